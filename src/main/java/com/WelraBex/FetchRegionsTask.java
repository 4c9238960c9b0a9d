/*
 * Loads the regions of one country with the store's "region.list" JSON-RPC call and shows them on
 * the sign-up form. The background step parses the reply with StatesGetter into SignUp.states. On
 * failure it replaces that list with an empty one and keeps the message in error. handleResult
 * then runs on the UI thread and shows any error. It fills stateSpinner with the region names, or,
 * when the list is empty, hides the spinner and shows the free-text stateInput instead.
 * CreateAccountTask later reads the same states list to decide which field's value to send.
 */
package com.WelraBex;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.AsyncTask;
import android.util.Log;
import android.view.View;
import android.widget.ArrayAdapter;

import com.WelraBex.JSONParser.ErrorParser;
import com.WelraBex.JSONParser.StatesGetter;
import com.WelraBex.model.States;
import com.pridador.jsonrpclibrary.JSONRPCClient;
import com.pridador.jsonrpclibrary.JSONRPCException;
import com.pridador.jsonrpclibrary.JSONRPCParams;

import java.util.ArrayList;

class FetchRegionsTask extends AsyncTask<Void, Void, String> {
    final CountrySelectedListener parent;
    final String isoCode;
    /** The failed call's message, shown once the task is back on the UI thread. */
    String error;

    FetchRegionsTask(CountrySelectedListener parent, String isoCode) {
        this.parent = parent;
        this.isoCode = isoCode;
    }

    @Override
    protected String doInBackground(Void... params) {

        StatesGetter statesGetter;

        // The session id is read from the login preferences, with an empty default when none is
        // stored.
        SharedPreferences preferences =
                parent.signUp.getSharedPreferences(parent.signUp.getResources().getString(R.string.login_Preference), Context.MODE_PRIVATE);
        String sessionId = preferences.getString(parent.signUp.getResources().getString(R.string.pre_session), "");

        JSONRPCClient client = JSONRPCClient.create
                (parent.signUp, "https://api.example/magento/magentoapp/index.php/api/jsonrpc", JSONRPCParams.Versions.VERSION_2);

        try {
            String temp = client.callString("call", sessionId, "region.list", isoCode);

            Log.d(parent.signUp.TAG, "region Response::" + temp);


            statesGetter = new StatesGetter(parent.signUp);
            parent.signUp.states = statesGetter.getStates(temp);

        } catch (JSONRPCException e) {
            e.printStackTrace();
            // The country has no known regions, so the free-text region field shows rather than
            // an earlier country's regions.
            error = String.valueOf(e.getMessage());
            parent.signUp.states = new ArrayList<>();
        }
        return null;
    }

    @Override
    protected void onPostExecute(String result) {
        handleResult(result);
    }

    @Override
    protected void onPreExecute() {
        parent.signUp.progressDialog.show();
        super.onPreExecute();
    }

    protected void handleResult(String result) {
        parent.signUp.progressDialog.dismiss();
        if (error != null) {
            new ErrorParser(parent.signUp).showTextError(error);
        }
        // An empty list means either that the country has no regions or that the call failed; both
        // cases fall back to the text field.
        if (parent.signUp.states.size() > 0) {

            parent.signUp.stateSpinner.setVisibility(View.VISIBLE);
            parent.signUp.stateInput.setVisibility(View.GONE);

            // Names are copied in list order, so spinner position i matches states.get(i), which
            // CreateAccountTask relies on when it reads stateSpinner's position.
            String[] statesNames = new String[parent.signUp.states.size()];

            int i = 0;
            while (i < parent.signUp.states.size()) {
                States state = parent.signUp.states.get(i);
                statesNames[i] = state.name;
                i++;

            }

            ArrayAdapter<String> adapter = new ArrayAdapter<String>(parent.signUp, R.layout.textview_for_spinner, statesNames);

            parent.signUp.stateSpinner.setAdapter(adapter);
        } else {
            parent.signUp.stateSpinner.setVisibility(View.GONE);
            parent.signUp.stateInput.setVisibility(View.VISIBLE);
        }
        super.onPostExecute(result);
    }
}
