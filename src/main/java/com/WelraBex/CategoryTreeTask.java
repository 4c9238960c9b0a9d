/*
 * Fetches the category tree over JSON-RPC on a background thread, then asks the main activity to
 * show categories on the UI thread. The response travels through the static
 * MainActivity.cachedCategoryJson rather than through the task result, which is always null.
 */
package com.WelraBex;

import android.os.AsyncTask;

import com.pridador.jsonrpclibrary.JSONRPCClient;
import com.pridador.jsonrpclibrary.JSONRPCException;
import com.pridador.jsonrpclibrary.JSONRPCParams;

import org.json.JSONException;
import org.json.JSONObject;

class CategoryTreeTask extends AsyncTask {
   final MainActivity activity;

   CategoryTreeTask(MainActivity activity) {
      this.activity = activity;
   }
   
   @Override
	protected Object doInBackground(Object[] params) {
	   return fetchCategoryTree();
	}

   @Override
	protected void onPostExecute(Object result) {
	   onCategoryTreeLoaded((String) result);
	}
	protected String fetchCategoryTree(Void... params) {
		JSONRPCClient client = JSONRPCClient.create(activity.navigationDrawer,
				"https://shop.example/demo/magento/magentoapp/index.php/api/jsonrpc",
				JSONRPCParams.Versions.VERSION_2);
		// The session id and resource path go to the call as direct arguments. If the call throws,
		// the cached value keeps its previous content and showCategories still runs.
		try {
			
			JSONObject jsonObject = new JSONObject();
			jsonObject.put("sessionId", activity.sessionId);
			jsonObject.put("resourcePath", "catalog_category.tree");
			
			client.setDebug(true);
			// retreving the category
			 MainActivity.cachedCategoryJson =  client.callString("call",activity.sessionId,
			 "catalog_category.tree");

		} catch (JSONRPCException e) {
			e.printStackTrace();
		} catch (JSONException e) {
			e.printStackTrace();
		}
		return null;
	}

	/**
	 * Runs on the UI thread after the fetch, whether the fetch succeeded or not.
	 */
	protected void onCategoryTreeLoaded(String result) {
		activity.showCategories();

		super.onPostExecute(result);
	}
	
}
