/*
 * Loads the regions of one country for the guest billing form and switches the form between a
 * state spinner and a free-text state field. The request runs off the UI thread with the owner's
 * session id and the country code given at construction, and it stores the parsed list in
 * owner.states. onStatesFetched then runs on the UI thread, hides the progress dialog and picks
 * which input to show from the list's size.
 */
package com.WelraBex.checkout;

import android.os.AsyncTask;
import android.util.Log;
import android.view.View;
import android.widget.ArrayAdapter;

import com.WelraBex.JSONParser.StatesGetter;
import com.WelraBex.R;
import com.WelraBex.model.States;
import com.pridador.jsonrpclibrary.JSONRPCClient;
import com.pridador.jsonrpclibrary.JSONRPCException;
import com.pridador.jsonrpclibrary.JSONRPCParams;

class BillingStatesTask extends AsyncTask<Void, Void, String> {
    private final GuestBillingAddress owner;
    private final String countryCode;

    BillingStatesTask(GuestBillingAddress owner, String countryCode) {
        this.owner = owner;
        this.countryCode = countryCode;
    }

    @Override
    protected String doInBackground(Void... params) {
        return requestStates(params);
    }

    protected String requestStates(Void... params) {
        final JSONRPCClient client = JSONRPCClient.create(owner.checkoutPager.getActivity(),
                "https://store.example/demo/magento/magentoapp/index.php/api/jsonrpc", JSONRPCParams.Versions.VERSION_2);
        client.setDebug(true);
        try {
            // region.list is called with the country code as its extra argument; a failure is only
            // printed and leaves owner.states as it was.
            String result = client.callString("call", owner.sessionId, "region.list", countryCode);
            Log.d(owner.tag, "region Response::" + result);
            owner.states = new StatesGetter(owner.checkoutPager.getActivity()).getStates(result);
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

    @Override
    protected void onPostExecute(final String result) {

        onStatesFetched(result);
    }

    protected void onStatesFetched(String result) {
        owner.progressDialog.dismiss();
        // A non-empty list means the country has known regions, so the spinner replaces the text
        // field; an empty list, for example for a country with no regions, shows the text field
        // instead.
        if (owner.states.size() > 0) {
            owner.stateSpinner.setVisibility(View.VISIBLE);
            owner.stateField.setVisibility(View.GONE);
            try {
                // Spinner labels are the region names in list order, so spinner position i matches
                // owner.states index i.
                String[] stateNames = new String[owner.states.size()];
                for (int i = 0; i < owner.states.size(); i++) {
                    States state = owner.states.get(i);
                    stateNames[i] = state.name;

                }
                ArrayAdapter adapter = new ArrayAdapter(owner.checkoutPager.getActivity(), R.layout.textview_for_spinner, stateNames);
                owner.stateSpinner.setAdapter(adapter);
            } catch (Exception es) {
            }

        } else {
            owner.stateSpinner.setVisibility(View.GONE);
            owner.stateField.setVisibility(View.VISIBLE);
        }
        super.onPostExecute(result);
    }

}
