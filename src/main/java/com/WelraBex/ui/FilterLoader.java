/*
 * Loads the available filters for the activity's category in the background, parsing the JSON-RPC
 * response with Jackson straight into activity.filters. Once the list is parsed, the filter popup
 * is built on the UI thread. A loading dialog covers the call, and both the socket timeout and the
 * connection timeout are set to 60000.
 */
package com.WelraBex.ui;

import android.os.AsyncTask;
import android.util.Log;

import com.WelraBex.model.filter;
import com.WelraBex.volley.AppController;
import com.WelraBex.volley.Const;
import com.pridador.jsonrpclibrary.JSONRPCClient;
import com.pridador.jsonrpclibrary.JSONRPCException;
import com.pridador.jsonrpclibrary.JSONRPCParams;
import com.fasterxml.jackson.databind.ObjectMapper;

import java.util.ArrayList;
import java.util.List;

class FilterLoader extends AsyncTask<Void, Void, ArrayList<String>> {

    final ShopActivity activity;

    FilterLoader(ShopActivity activity) {
        this.activity = activity;
    }

    @Override
    protected ArrayList<String> doInBackground(Void... params) {
        JSONRPCClient client = JSONRPCClient.create(activity.drawer,
                "https://shop.example/index.php/api/jsonrpc",
                JSONRPCParams.Versions.VERSION_2);
        client.setSoTimeout(60000);
        client.setConnectionTimeout(60000);
        try {

            Object[] id = new Object[]{activity.category, AppController.getInstance().StoreID, Const.strCurrencyCode};

            String result = client.callString("call", activity.sessionId, "filterlist.byfilter", id);
            Log.d(ShopActivity.TAG, result);
            try {
                ObjectMapper mapper = new ObjectMapper();
                // A parse failure is only logged and leaves activity.filters as it was.
                activity.filters = mapper.readValue(result,
                        mapper.getTypeFactory().constructCollectionType(List.class, filter.class));
            } catch (Exception e) {
                Log.d(ShopActivity.TAG, "Exception " + e.toString());
            }
        } catch (JSONRPCException j) {
            j.printStackTrace();
        }
        // The declared ArrayList result is always null; results travel through activity.filters
        // instead.
        return null;
    }

    @Override
    protected void onPreExecute() {

        activity.loadingDialog.show();
    }

    @Override
    protected void onPostExecute(ArrayList<String> result) {
        activity.loadingDialog.hide();
        super.onPostExecute(result);
        // The popup is built only when a filter list exists, so a failed first load shows nothing
        // after the dialog hides.
        if (activity.filters != null) {
            activity.createFilterPopup();
        }
    }
}
