/*
 * Loads the customer's saved addresses and shows them as a selectable list in ShippingAddressList.
 * loadAddresses calls customer_address.list on the worker thread and parses the reply with
 * PlaceGetter. showAddresses, on the UI thread, hides the progress dialog and then either shows
 * the stored error or sets a new ShippingAddressAdapter over the list. onPreExecute shows nothing
 * itself.
 */
package com.WelraBex.checkout;

import android.os.AsyncTask;

import com.WelraBex.JSONParser.ErrorParser;
import com.WelraBex.JSONParser.PlaceGetter;
import com.WelraBex.model.Place;
import com.WelraBex.volley.AppController;
import com.pridador.jsonrpclibrary.JSONRPCClient;
import com.pridador.jsonrpclibrary.JSONRPCException;
import com.pridador.jsonrpclibrary.JSONRPCParams;

import java.util.ArrayList;

class ShippingAddressLoadTask extends AsyncTask<Void, Void, ArrayList<Place>> {

    final ShippingAddressList fragment;
    /** The failed call's message, shown once the task is back on the UI thread. */
    String error;

    ShippingAddressLoadTask(ShippingAddressList shippingAddressList) {
        this.fragment = shippingAddressList;
    }

    @Override
    protected ArrayList<Place> doInBackground(Void... params) {
        return loadAddresses(params);
    }

    @Override
    protected void onPostExecute(ArrayList<Place> places) {
        showAddresses(places);
    }

    /**
     * Queries by AppController.CustomerId. Returns the parsed list, or null when the call or
     * parsing throws; showAddresses then shows the error instead of the list.
     */
    protected ArrayList<Place> loadAddresses(Void... params) {
        String base_URL = "https://store.example/index.php/api/jsonrpc";
        JSONRPCClient client = JSONRPCClient.create(fragment.pager.getActivity(), base_URL, JSONRPCParams.Versions.VERSION_2);
        try {
            // The session id and the customer id are the only inputs; the cart id is not used
            // here.
            String placeResponse = client.callString("call", fragment.sessionId, "customer_address.list", AppController.getInstance().CustomerId);
            return new PlaceGetter().getPlace(placeResponse);
        } catch (JSONRPCException e) {
            e.printStackTrace();
            error = String.valueOf(e.getMessage());
        } catch (Exception e) {
            // Parse failures are recorded the same way as call failures, so both reach the error
            // branch.
            e.printStackTrace();
            error = String.valueOf(e.getMessage());
        }
        // This line is reached only after a catch, so a null result always comes with error set,
        // even when the exception had no message.
        return null;
    }

    @Override
    protected void onPreExecute() {
        super.onPreExecute();
    }

    protected void showAddresses(ArrayList<Place> places) {
        fragment.progressDialog.hide();
        if (error != null) {
            new ErrorParser(fragment.pager.getActivity()).showTextError(error);
            return;
        }
        // Each successful load replaces any earlier adapter with a new one over the returned list.
        fragment.addressAdapter = fragment.new ShippingAddressAdapter(places);
        fragment.listView.setAdapter(fragment.addressAdapter);
        super.onPostExecute(places);
    }
}
