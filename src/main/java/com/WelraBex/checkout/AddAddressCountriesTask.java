/*
 * Fetches the store's country list for the AddAddress screen over JSON-RPC on a background thread
 * and hands it back on the UI thread. onPreExecute shows the screen's progress dialog, and
 * requestCountries reads the saved session id, calls directory_country.list and parses the reply
 * into address.countries. onCountriesFetched then dismisses the dialog, caches the list in
 * AppController and fills the country spinner. GuestShippingAddress reads the same AppController
 * cache, so a finished run lets that screen skip its own fetch.
 */
package com.WelraBex.checkout;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.AsyncTask;
import android.util.Log;

import com.WelraBex.JSONParser.CountryGetter;
import com.WelraBex.R;
import com.WelraBex.volley.AppController;
import com.pridador.jsonrpclibrary.JSONRPCClient;
import com.pridador.jsonrpclibrary.JSONRPCException;
import com.pridador.jsonrpclibrary.JSONRPCParams;

class AddAddressCountriesTask extends AsyncTask<Void, Void, String> {
    private final AddAddress address;

    AddAddressCountriesTask(AddAddress address) {
        this.address = address;
    }

    @Override
    protected String doInBackground(Void... params) {
        return requestCountries(params);
    }

    protected String requestCountries(Void... params) {
        SharedPreferences pref = address.getSharedPreferences(address.getResources().getString(R.string.login_Preference), Context.MODE_PRIVATE);
        // An empty string is the fallback when no session was stored, and the call is still sent
        // with it.
        String sessionId = pref.getString(address.getResources().getString(R.string.pre_session), "");

        final JSONRPCClient client = JSONRPCClient.create(address,
                "https://store.example/demo/magento/magentoapp/index.php/api/jsonrpc", JSONRPCParams.Versions.VERSION_2);
        try {
            String result = client.callString("call", sessionId, "directory_country.list");
            Log.d(AddAddress.TAG, "Country Response::" + result);
            // On a JSONRPCException this assignment is skipped, so address.countries keeps
            // whatever it held before, and the post-execute step still runs with that value.
            address.countries = new CountryGetter(address).getCountry(result);
        } catch (JSONRPCException e) {
            e.printStackTrace();
        }

        // The task's result is always null; the parsed list travels through address.countries, not
        // through the return value.
        return null;
    }

    @Override
    protected void onPreExecute() {
        address.progressDialog.show();
        super.onPreExecute();
    }

    @Override
    protected void onPostExecute(final String result) {

        onCountriesFetched(result);

    }

    protected void onCountriesFetched(String result)
    {
        address.progressDialog.dismiss();
        // The list is cached before the spinner is filled, so later screens reading
        // AppController.countries find it without another request.
        AppController.getInstance().countries = address.countries;
        address.populateCountries();
        super.onPostExecute(result);
    }

}
