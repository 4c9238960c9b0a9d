/*
 * Loads the country list for the sign-up screen. It shows a progress dialog, fetches the countries
 * over JSON-RPC with the saved session id and parses them into SignUp.countries. It then hides the
 * dialog, copies the list to the app-wide controller and rebuilds the adapter. The task result is
 * always null, because the data moves through these shared fields.
 */
package com.WelraBex;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.AsyncTask;
import android.util.Log;

import com.WelraBex.JSONParser.CountryGetter;
import com.WelraBex.volley.AppController;
import com.pridador.jsonrpclibrary.JSONRPCClient;
import com.pridador.jsonrpclibrary.JSONRPCException;
import com.pridador.jsonrpclibrary.JSONRPCParams;

class CountryListTask extends AsyncTask {
   final SignUp signUp;

   CountryListTask(SignUp signUp) {
      this.signUp = signUp;
   }
   
   @Override
	protected Object doInBackground(Object[] params) {
	   return fetchCountries();
	}

   @Override
	protected void onPostExecute(Object result) {
	   onCountriesLoaded((String) result);
	}
	protected String fetchCountries(Void... params) {
		
		SharedPreferences sp = signUp.getSharedPreferences(
				signUp.getResources().getString(R.string.login_Preference),
				Context.MODE_PRIVATE);

		// When no session is saved, the default is an empty string, and that empty string is still
		// sent to the server.
		String sessionId = sp.getString(
				signUp.getResources().getString(R.string.pre_session), "");
		JSONRPCClient client = JSONRPCClient.create(signUp,
				"https://shop.example/demo/magento/magentoapp/index.php/api/jsonrpc",
				JSONRPCParams.Versions.VERSION_2);
		try {
			
			String respObj = client.callString("call",  sessionId, "directory_country.list");
			Log.d(signUp.TAG, "Country Response::" + respObj);
			CountryGetter getter = new CountryGetter(signUp);
			// Parsing runs on the background thread and writes straight into the activity's field,
			// which is read only after the task returns to the UI thread.
			signUp.countries = getter.getCountry(respObj);
	
		} catch (JSONRPCException e) {
			e.printStackTrace();
		}
		return null;
	}

	@Override
	protected void onPreExecute() {

		 signUp.progressDialog.show();
		super.onPreExecute();
	}

	/**
	 * If the call failed, countries keeps its previous value, and that value is still copied to
	 * AppController and handed to setAdapter.
	 */
	protected void onCountriesLoaded(String result) {
		signUp.progressDialog.dismiss();
		AppController.getInstance().countries = signUp.countries;

		signUp.setAdapter();
		super.onPostExecute(result);
	}
}
