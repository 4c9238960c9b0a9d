/*
 * Loads the regions of one country for the address form and switches the form between a region
 * spinner and a free-text region field. On the worker thread it calls region.list with the given
 * country code and stores the parsed list in owner.states. Back on the UI thread, applyStates
 * dismisses the dialog, shows any error text, and then sets up the inputs from that list.
 */
package com.WelraBex.Fragment;

import android.os.AsyncTask;
import android.util.Log;
import android.view.View;
import android.widget.ArrayAdapter;

import com.WelraBex.JSONParser.ErrorParser;
import com.WelraBex.JSONParser.StatesGetter;
import com.WelraBex.R;
import com.pridador.jsonrpclibrary.JSONRPCClient;
import com.pridador.jsonrpclibrary.JSONRPCException;
import com.pridador.jsonrpclibrary.JSONRPCParams;

import java.util.ArrayList;

/**
 * Task for loading states for a specified country.
 */
class StatesLoadTask extends AsyncTask<Void, Void, String> {
    final changeUserAddress owner;
    final String countryCode;
    /** The failed call's message, shown once the task is back on the UI thread. */
    String error;

    StatesLoadTask(changeUserAddress owner, String countryCode) {
        this.owner = owner;
        this.countryCode = countryCode;
    }

    @Override
    protected String doInBackground(Void... params) {
        return fetchStates(params);
    }

    @Override
    protected void onPostExecute(String s) {
        applyStates(s);
    }

    protected String fetchStates(Void... params) {
        JSONRPCClient client = JSONRPCClient.create(owner,
                "https://store-demo.example/magento/magentoapp/index.php/api/jsonrpc",
                JSONRPCParams.Versions.VERSION_2);
        client.setDebug(true);
        try {
            String response = client.callString("call", owner.sessionId, "region.list", countryCode);
            Log.d(changeUserAddress.TAG, "region Response::" + response);
            // Written on the worker thread. On JSONRPCException the country has no known regions,
            // so applyStates shows the free-text region field rather than an earlier country's.
            owner.states = new StatesGetter(owner).getStates(response);
        } catch (JSONRPCException e) {
            e.printStackTrace();
            error = String.valueOf(e.getMessage());
            owner.states = new ArrayList<>();
        }
        return null;
    }

    @Override
    protected void onPreExecute() {
        owner.progressDialog.show();
        super.onPreExecute();
    }

    protected void applyStates(String s) {
        owner.progressDialog.dismiss();
        // Showing the error does not end the method, so the inputs are still switched afterwards.
        if (error != null) {
            new ErrorParser(owner).showTextError(error);
        }
        // A country with, say, 3 regions gets a 3-entry spinner and a hidden text field. A country
        // with 0 regions hides the spinner and shows regionText, whose text AddressSaveTask then
        // sends with region_id "0".
        if (owner.states.size() > 0) {
            owner.stateSpinner.setVisibility(View.VISIBLE);
            owner.regionText.setVisibility(View.GONE);
            // Names are copied in list order, so spinner position i maps to owner.states.get(i),
            // the index AddressSaveTask uses for region_id and region.
            String[] stateName = new String[owner.states.size()];
            for (int i = 0; i < owner.states.size(); i++) {
                stateName[i] = owner.states.get(i).name;
            }

            ArrayAdapter adapter = new ArrayAdapter(owner,
                    R.layout.textview_for_spinner, stateName);
            owner.stateSpinner.setAdapter(adapter);
        } else {
            owner.stateSpinner.setVisibility(View.GONE);
            owner.regionText.setVisibility(View.VISIBLE);
        }

        super.onPostExecute(s);
    }
}
