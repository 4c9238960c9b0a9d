/*
 * Loads the filter list for the listing's category in the background and opens the filter popup
 * once it arrives. onPreExecute shows the loading dialog. doInBackground calls fetchFilterList,
 * which makes one JSON-RPC call and stores the parsed list in listing.filters. onPostExecute hides
 * the dialog and shows the popup only if listing.filters is non-null. The task always returns
 * null, so results travel only through the shared listing fields.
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

import java.util.List;

class FilterListTask extends AsyncTask<Void, Void, String> {
    final DirectCategoryProductListing listing;

    FilterListTask(DirectCategoryProductListing listing) {
        this.listing = listing;
    }

    @Override
    protected void onPreExecute() {
        listing.loadingDialog.show();
    }

    @Override
    protected void onPostExecute(String s) {
        onFilterListLoaded(s);
    }

    protected String fetchFilterList(Void... voids) {
        JSONRPCClient client = JSONRPCClient
                .create(listing.drawer,
                        "https://store.example/demo/magento/magentoapp/"
                                + "index.php/api/jsonrpc",
                        JSONRPCParams.Versions.VERSION_2);
        // The read and connect timeouts are each 60000 ms, one minute.
        client.setSoTimeout(60000);
        client.setConnectionTimeout(60000);
        try {
            // Positional parameters for filterlist.byfilter, in this order: category, store ID,
            // currency code.
            String[] psParams = new String[3];
            psParams[0] = listing.category;
            psParams[1] = AppController.getInstance().StoreID;
            psParams[2] = Const.strCurrencyCode;
            // Sent through the generic call method together with the session ID and the remote
            // method name.
            String response = client.callString("call", listing.sessionId,
                    "filterlist.byfilter",
                    psParams);
            Log.d(DirectCategoryProductListing.tag, response);
            try {
                ObjectMapper objectMapper = new ObjectMapper();
                // Jackson maps the JSON array onto a List of filter. On a parse error the message
                // is logged and listing.filters keeps its earlier value.
                listing.filters = objectMapper.readValue(
                        response,
                        objectMapper.getTypeFactory()
                                .constructCollectionType(List.class, filter.class));
            } catch (Exception e) {
                Log.d(DirectCategoryProductListing.tag, "Exception " + e.toString());
            }
        } catch (JSONRPCException e) {
            // An RPC failure is only printed. listing.filters is left unchanged, so the popup can
            // still open with a list from an earlier load.
            e.printStackTrace();
        }
        return null;
    }

    protected void onFilterListLoaded(String s) {
        super.onPostExecute(s);
        // Uses hide rather than dismiss, so the same dialog object is shown again by the next
        // task's onPreExecute.
        listing.loadingDialog.hide();
        // A null value here means no list has been parsed yet, so the popup stays closed.
        if (listing.filters != null) {
            listing.showFilterPopup();
        }
    }

    @Override
    protected String doInBackground(Void... voids) {
        return fetchFilterList(voids);
    }
}
