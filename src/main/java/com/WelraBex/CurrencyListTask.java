/*
 * Fetches the store's currency list over JSON-RPC while a progress dialog shows. It stores the raw
 * response in Preference.currencyQuery and opens the currency dialog once the task is back on the
 * UI thread.
 */
package com.WelraBex;

import android.os.AsyncTask;

import com.pridador.jsonrpclibrary.JSONRPCClient;
import com.pridador.jsonrpclibrary.JSONRPCException;
import com.pridador.jsonrpclibrary.JSONRPCParams;

class CurrencyListTask extends AsyncTask {
   final Preference preference;

   CurrencyListTask(Preference preference) {
      this.preference = preference;
   }
   
   @Override
	protected Object doInBackground(Object[] params) {
	   return fetchCurrencyList();
	}

   @Override
	protected void onPostExecute(Object result) {
	   onCurrencyListLoaded((String) result);
	}
	protected String fetchCurrencyList(Void... params) {
		 String result = null;
		JSONRPCClient client = JSONRPCClient.create(preference,
				"https://shop.example/demo/magento/magentoapp/index.php/api/jsonrpc",
				JSONRPCParams.Versions.VERSION_2);
		client.setDebug(true);
		try {
			
			// retrieving the store currencies
			 preference.currencyQuery =  client.callString("call",preference.sessionId,
			 "storecurrancy.clist");
			 // The same string becomes the task result, which stays null if the call throws.
			 result = preference.currencyQuery;

		} catch (JSONRPCException e) {
			e.printStackTrace();
		}
		return result;
	}

	protected void onCurrencyListLoaded(String result) {
		// hide keeps the dialog object so the next run can show it again.
		preference.progressDialog.hide();

		// The check reads the shared field rather than the result. A failed call leaves
		// currencyQuery unchanged, so a response from an earlier run still opens the dialog.
		if (preference.currencyQuery != null) {
			preference.showCurrencyDialog();
		}
		
	}

	@Override
	protected void onPreExecute() {
		preference.progressDialog.show();
	}
	
}
