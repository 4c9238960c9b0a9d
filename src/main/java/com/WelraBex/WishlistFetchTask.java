/*
 * Runs after login. It shows a progress dialog and fetches the customer's wishlist over JSON-RPC
 * using the login's session id, the given customer id and the current currency code. It rebuilds
 * the app-wide wishlist as product ids on the background thread. Back on the UI thread it
 * dismisses the dialog, sets RESULT_OK on the login activity and finishes it.
 */
package com.WelraBex;

import android.app.Activity;
import android.content.Intent;
import android.os.AsyncTask;

import com.WelraBex.JSONParser.UserDetailsGetter;
import com.WelraBex.model.wishlist;
import com.WelraBex.volley.AppController;
import com.WelraBex.volley.Const;
import com.pridador.jsonrpclibrary.JSONRPCClient;
import com.pridador.jsonrpclibrary.JSONRPCException;
import com.pridador.jsonrpclibrary.JSONRPCParams;

import java.util.ArrayList;

class WishlistFetchTask extends AsyncTask {
   final Login login;
   final String customerId;

   WishlistFetchTask(Login login,String customerId) {
	      this.login = login;
	      this.customerId = customerId;
   }
   
   @Override
   protected Object doInBackground(Object[] params) {
	   return fetchWishlist();
   }

	@Override
	protected void onPostExecute(Object result) {
		handleWishlistResult((String) result);
	}
   protected String fetchWishlist(Void... params) {
		JSONRPCClient client = JSONRPCClient.create(login,
				"https://shop.example/demo/magento/magentoapp/index.php/api/jsonrpc",
				JSONRPCParams.Versions.VERSION_2);
		try {
			// Parameters are the customer id given to this task and the current currency code.
			String[] n = {customerId, Const.strCurrencyCode};
			String respObj = client.callString("call", login.sessionId, "wishlist.wlist",n);
			System.out.println("Response Wishlist::" + respObj);
			UserDetailsGetter getter = new UserDetailsGetter();
			
			ArrayList<wishlist> userdetails = getter.getWishList(respObj);
			// The shared list is cleared only after the response has been parsed, so if the call
			// or the parse throws, the previous ids stay in place.
			AppController.getInstance().wishlist.clear();

			// Only the product_id of each entry is kept.
			for(wishlist wishlist : userdetails){
				AppController.getInstance().wishlist.add(wishlist.product_id);
			}
		} catch (JSONRPCException e) {
			e.printStackTrace();
		} catch (Exception e) {
			e.printStackTrace();
		}
		return null;
	}

	@Override
	protected void onPreExecute() {
		
		login.progressDialog.show();
		super.onPreExecute();
	}
	/**
	 * RESULT_OK is set and the login activity closes whether or not the wishlist fetch succeeded.
	 */
	protected void handleWishlistResult(String result) {
		login.progressDialog.dismiss();
		Intent data = new Intent();
		// The Intent carries no extras, so only the result code reaches the caller.
		login.setResult(Activity.RESULT_OK, data);
		login.finish();
	
		super.onPostExecute(result);
	}
}
