/*
 * Loads the country list for the address form with a JSON-RPC call and hands it to the
 * changeUserAddress screen. On the worker thread, CountryGetter parses the directory_country.list
 * reply straight into owner.countries. Back on the UI thread the dialog is dismissed, the same
 * list is stored in AppController, and owner.populateCountries fills the spinner. If the call
 * throws, owner.countries keeps whatever it held before, and that value is still stored and
 * populated.
 */
package com.WelraBex.Fragment;

import android.os.AsyncTask;
import android.util.Log;

import com.WelraBex.JSONParser.CountryGetter;
import com.WelraBex.volley.AppController;
import com.pridador.jsonrpclibrary.JSONRPCClient;
import com.pridador.jsonrpclibrary.JSONRPCException;
import com.pridador.jsonrpclibrary.JSONRPCParams;

/**
 * Task that fetches countries and applies them.
 */
class CountriesLoadTask extends AsyncTask<Void, Void, String> {
    final changeUserAddress owner;

    CountriesLoadTask(changeUserAddress owner) {
        this.owner = owner;
    }

    @Override
    protected String doInBackground(Void... params) {
        return fetchCountries(params);
    }

    @Override
    protected void onPostExecute(String s) {
        applyCountries(s);
    }

    protected String fetchCountries(Void... params) {
        JSONRPCClient client = JSONRPCClient.create(owner,
                "https://store-demo.example/magento/magentoapp/index.php/api/jsonrpc",
                JSONRPCParams.Versions.VERSION_2);
        try {
            String response = client.callString("call", owner.sessionId, "directory_country.list");
            Log.d(changeUserAddress.TAG, "Country Response::" + response);
            owner.countries = new CountryGetter(owner).getCountry(response);
        } catch (JSONRPCException e) {
            e.printStackTrace();
        }
        return null;
    }

    @Override
    protected void onPreExecute() {
        owner.progressDialog.show();
        super.onPreExecute();
    }

    protected void applyCountries(String s) {
        owner.progressDialog.dismiss();
        AppController.getInstance().countries = owner.countries;
        owner.populateCountries();
        super.onPostExecute(s);
    }
}
