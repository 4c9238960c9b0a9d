/*
 * Loads the home page banner data over JSON-RPC behind a progress dialog, sending the session id
 * and the current currency code. The raw response is stored in the static
 * MainActivity.cachedHomePageJson. After the fetch the dialog is dismissed and showHomePage runs
 * on the UI thread; the task result itself is always null.
 */
package com.WelraBex;

import android.os.AsyncTask;

import com.WelraBex.volley.Const;
import com.pridador.jsonrpclibrary.JSONRPCClient;
import com.pridador.jsonrpclibrary.JSONRPCException;
import com.pridador.jsonrpclibrary.JSONRPCParams;

class HomeBannerTask extends AsyncTask {
   final MainActivity activity;

   HomeBannerTask(MainActivity activity) {
      this.activity = activity;
   }
   
   @Override
	protected Object doInBackground(Object[] params) {
	   return fetchHomeBanners();
	}

	@Override
	protected void onPostExecute(Object result) {
		onHomeBannersLoaded((String) result);
	}
	protected String fetchHomeBanners(Void... params) {
		JSONRPCClient client = JSONRPCClient.create(activity.navigationDrawer,
				"https://shop.example/demo/magento/magentoapp/index.php/api/jsonrpc",
				JSONRPCParams.Versions.VERSION_2);
		// Every exception is caught and logged, not only JSON-RPC ones, so showHomePage still runs
		// with whatever value was cached before. The currency code is read when the task runs, so
		// a currency chosen before this task starts is the one sent.
		try {
			// retreving the home Banners
			MainActivity.cachedHomePageJson = client.callString("call", activity.sessionId,
					 "home.banner" , Const.strCurrencyCode);
		} catch (JSONRPCException e) {
			e.printStackTrace();
		} catch (Exception e) {
			e.printStackTrace();
		}
		return null;
	}

	@Override
	protected void onPreExecute() {
		activity.progressDialog.show();
		super.onPreExecute();
	}

	protected void onHomeBannersLoaded(String result) {
		activity.progressDialog.dismiss();
		activity.showHomePage();
		super.onPostExecute(result);
	}
	
}
