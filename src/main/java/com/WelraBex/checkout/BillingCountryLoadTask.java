/*
 * Fetches the country list for the guest billing form off the main thread. doInBackground calls
 * directory_country.list with the form's session id and parses the reply into address.countries.
 * onPostExecute dismisses the progress dialog, publishes the list as AppController.countries and
 * calls populateCountries.
 */
package com.WelraBex.checkout;

import android.os.AsyncTask;
import android.util.Log;

import com.WelraBex.JSONParser.CountryGetter;
import com.WelraBex.volley.AppController;
import com.pridador.jsonrpclibrary.JSONRPCClient;
import com.pridador.jsonrpclibrary.JSONRPCException;
import com.pridador.jsonrpclibrary.JSONRPCParams;

class BillingCountryLoadTask extends AsyncTask<Void, Void, String>
{
	final GuestBillingAddress address;
	
	BillingCountryLoadTask(GuestBillingAddress address)
	{
		this.address = address;
	}

	@Override
	protected String doInBackground(Void... params)
	{
		return fetchCountries(params);
	}

	@Override
	protected void onPostExecute(String result)
	{
		onCountriesFetched(result);
	}

	protected String fetchCountries(Void... params)
	{
		JSONRPCClient client = JSONRPCClient.create(address.checkoutPager.getActivity(), "https://shop.example/demo/magento/magentoapp/index.php/api/jsonrpc", JSONRPCParams.Versions.VERSION_2);
		try
		{
			String countries_list = client.callString("call", address.sessionId, "directory_country.list");
			
			Log.d(address.tag, "Country Response::"+countries_list);
			
			address.countries = new CountryGetter(address.checkoutPager.getActivity()).getCountry(countries_list);
			
		}
		catch (JSONRPCException e)
		{
			// On an RPC failure countries keeps its previous value, and the post-execute steps
			// still run with it.
			e.printStackTrace();
		}
		
		return null;
	}

	@Override
	protected void onPreExecute()
	{
		address.progressDialog.show();
		super.onPreExecute();
	}

	protected void onCountriesFetched(String result)
	{
		address.progressDialog.dismiss();
		// Set before populateCountries runs.
		AppController.getInstance().countries = address.countries;
		address.populateCountries();
		super.onPostExecute(result);
	}
}
