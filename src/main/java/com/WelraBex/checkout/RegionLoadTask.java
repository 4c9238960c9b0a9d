/*
 * Loads the regions of one country for the guest shipping form and switches the form between a
 * state spinner and a free-text state field. The background step calls region.list for the given
 * country id and parses the reply into fragment.states. showRegions, on the UI thread, dismisses
 * the progress dialog. It then fills the spinner with region names when the list is non-empty, or
 * hides the spinner and shows the text field when it is empty. The regions reach the UI step
 * through the shared fragment field, not the task result, which is always null.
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

class RegionLoadTask extends AsyncTask<Void,Void, String> {

    final GuestShippingAddress fragment;
    /**
     * The country code sent to region.list; an AsyncTask can run only once, so each country choice
     * needs a new task.
     */
    final String countryId;

    RegionLoadTask(GuestShippingAddress shippingAddress, String countryId) {
        this.fragment = shippingAddress;
        this.countryId = countryId;
    }

    @Override
    protected String doInBackground(Void... params) {
        return loadRegions(params);
    }

    @Override
    protected void onPostExecute(String response) {
        showRegions(response);
    }

    protected String loadRegions(Void... params){
        String base_URL = "https://store.example/index.php/api/jsonrpc";
        JSONRPCClient client = JSONRPCClient.create(fragment.pager.getActivity(), base_URL,JSONRPCParams.Versions.VERSION_2);
        client.setDebug(true);
        try {
            String regionResponse= client.callString("call", fragment.sessionId, "region.list", countryId);
            Log.d(fragment.TAG, "region Response::" + regionResponse);
            fragment.states = new StatesGetter(fragment.pager.getActivity()).getStates(regionResponse);
        } catch (JSONRPCException e) {
            // A failed call only prints its stack trace, so fragment.states keeps its previous
            // contents and those are what showRegions displays.
            e.printStackTrace();
        }
        return null;
    }

    @Override
    protected void onPreExecute() {
        fragment.progressDialog.show();
        super.onPreExecute();
    }

    protected void showRegions(String response) {
        fragment.progressDialog.dismiss();
        // A country whose reply parses to zero regions takes the else branch and uses the
        // free-text field instead of the spinner.
        if (fragment.states.size() > 0) {
            fragment.stateSpinner.setVisibility(View.VISIBLE);
            fragment.stateText.setVisibility(View.GONE);
            try {
                String[] stateName = new String[fragment.states.size()];
                // Names are copied in list order, so spinner position i matches
                // fragment.states.get(i).
                for (int i = 0; i < fragment.states.size(); i++) {
                    States states = fragment.states.get(i);
                    stateName[i] = states.name;
                }
                ArrayAdapter<String> stateAdapter = new ArrayAdapter<String>(fragment.pager.getActivity(), R.layout.textview_for_spinner, stateName);
                fragment.stateSpinner.setAdapter(stateAdapter);
            }catch (Exception e){
                // Do Nothing
            }
        } else {
            fragment.stateSpinner.setVisibility(View.GONE);
            fragment.stateText.setVisibility(View.VISIBLE);
        }
        super.onPostExecute(response);
    }
}
