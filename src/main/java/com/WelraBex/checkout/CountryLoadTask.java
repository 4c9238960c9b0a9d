/*
 * Loads the country list for the guest shipping form off the UI thread. onPreExecute shows the
 * fragment's progress dialog, and the background step calls the JSON-RPC directory_country.list
 * with the fragment's session id and parses the reply into fragment.countries. Back on the UI
 * thread, the task dismisses the dialog, copies the list to the AppController singleton and calls
 * fragment.populateCountries. The task reads and writes GuestShippingAddress fields directly, so
 * the fragment and its pager's activity must exist while it runs.
 */
package com.WelraBex.checkout;

import android.os.AsyncTask;
import android.util.Log;

import com.WelraBex.JSONParser.CountryGetter;
import com.WelraBex.volley.AppController;
import com.pridador.jsonrpclibrary.JSONRPCClient;
import com.pridador.jsonrpclibrary.JSONRPCException;
import com.pridador.jsonrpclibrary.JSONRPCParams;

class CountryLoadTask extends AsyncTask<Void, Void, String> {

    final GuestShippingAddress fragment;

    CountryLoadTask(GuestShippingAddress shippingAddress) {
        this.fragment = shippingAddress;
    }

    @Override
    protected String doInBackground(Void... params) {
        return loadCountries(params);
    }

    @Override
    protected void onPostExecute(String response) {
        onCountriesLoaded(response);
    }

    protected String loadCountries(Void... params){
        String base_URL = "https://store.example/index.php/api/jsonrpc";
        JSONRPCClient client = JSONRPCClient.create(fragment.pager.getActivity(), base_URL,JSONRPCParams.Versions.VERSION_2);
        try {
            String countryResponse = client.callString("call", fragment.sessionId, "directory_country.list");
            Log.d(fragment.TAG, "Country Response::" + countryResponse);
            fragment.countries = new CountryGetter(fragment.pager.getActivity()).getCountry(countryResponse);
        } catch (JSONRPCException e) {
            e.printStackTrace();
        }
        // The string result is always null; the countries reach the UI step through
        // fragment.countries instead.
        return null;
    }

    @Override
    protected void onPreExecute() {
        fragment.progressDialog.show();
        super.onPreExecute();
    }
    protected void onCountriesLoaded(String response) {
        fragment.progressDialog.dismiss();
        // The list is shared through the AppController singleton, not only through this fragment.
        AppController.getInstance().countries = fragment.countries;
        fragment.populateCountries();
        super.onPostExecute(response);
    }
}
