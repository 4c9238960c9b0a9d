/*
 * Fetches the logged-in customer's saved addresses from the store server and shows them in the
 * fragment's list. The background step parses the JSON-RPC reply into fragment.addresses.
 * showAddresses then runs on the UI thread: it hides the progress dialog and either reports the
 * recorded error or builds a new adapter over those addresses. The customer id comes from the
 * app-wide AppController instance and the session id from the fragment.
 */
package com.WelraBex.Fragment;

import android.os.AsyncTask;
import android.util.Log;

import com.WelraBex.JSONParser.ErrorParser;
import com.WelraBex.JSONParser.UserDetailsGetter;
import com.WelraBex.volley.AppController;
import com.pridador.jsonrpclibrary.JSONRPCClient;
import com.pridador.jsonrpclibrary.JSONRPCException;
import com.pridador.jsonrpclibrary.JSONRPCParams;

class LoadAddressesTask extends AsyncTask<Void, Void, String> {
    final ListAddressEntries fragment;
    /** The failed call's message, shown once the task is back on the UI thread. */
    String error;

    LoadAddressesTask(ListAddressEntries listAddressEntries) {
        super();
        fragment = listAddressEntries;
    }

    @Override
    protected String doInBackground(Void... params) {
        return fetchAddresses(params);
    }

    protected void onPostExecute(String userDetails) {

        showAddresses(userDetails);
    }

    protected String fetchAddresses(Void... voids) {
        JSONRPCClient client = JSONRPCClient.create(fragment.getActivity(), "https://shop.example/index.php/api/jsonrpc", JSONRPCParams.Versions.VERSION_2);
        try {
            Log.d(fragment.tag, "Customer ID:: " + AppController.getInstance().CustomerId);
            // Appending an empty string sends the customer id as a string argument, whatever its
            // declared type.
            Object[] params = {AppController.getInstance().CustomerId + ""};

            String result = client.callString("call", fragment.sessionId, "customer_address.list", params);
            fragment.addresses = new UserDetailsGetter().getPlaces(result);

        } catch (JSONRPCException e) {
            e.printStackTrace();
            // String.valueOf turns a null message into the text "null". So error is non-null
            // whenever any exception was caught, which is exactly what showAddresses tests.
            error = String.valueOf(e.getMessage());
        } catch (Exception e) {
            e.printStackTrace();
            error = String.valueOf(e.getMessage());
        }
        return null;
    }

    @Override
    protected void onPreExecute() {

        fragment.progressDialog.show();
        super.onPreExecute();
    }

    protected void showAddresses(String urlresult) {
        fragment.progressDialog.hide();
        if (error != null) {
            new ErrorParser(fragment.getActivity()).showTextError(error);
            return;
        }
        // This line is reached only when the fetch succeeded, so the adapter is built over the
        // freshly parsed list.
        fragment.adapter = fragment.new AddressAdapter(fragment.getActivity(), fragment.addresses);
        fragment.addressListView.setAdapter(fragment.adapter);
        super.onPostExecute(urlresult);

    }
}
