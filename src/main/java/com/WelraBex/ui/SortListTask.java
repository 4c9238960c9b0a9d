/*
 * Fetches the sort choices for a category in the background and stores them in listing.sorts,
 * which the filtered product fetch later indexes with sortIndex. doInBackground makes a single
 * sortinglist.bysort call with the category ID and parses the reply with SortGetter. onPostExecute
 * does nothing beyond calling the base class.
 */
package com.WelraBex.ui;

import android.os.AsyncTask;
import android.util.Log;

import com.WelraBex.JSONParser.SortGetter;
import com.pridador.jsonrpclibrary.JSONRPCClient;
import com.pridador.jsonrpclibrary.JSONRPCException;
import com.pridador.jsonrpclibrary.JSONRPCParams;

class SortListTask extends AsyncTask<Void, Void, String> {
    final String categoryId;
    final DirectCategoryProductListing listing;

    SortListTask(DirectCategoryProductListing listing, String categoryId) {
        this.listing = listing;
        this.categoryId = categoryId;
    }

    @Override
    protected void onPostExecute(String s) {
        onSortListLoaded(s);
    }

    protected String fetchSortList(Void... voids) {
        JSONRPCClient client = JSONRPCClient.create(listing.drawer,
                "https://store.example/demo/magento/magentoapp/" + "index.php/api/jsonrpc", JSONRPCParams.Versions.VERSION_2);
        try {
            // Sends only the category ID, unlike the other calls here, which also send the store
            // ID and the currency code.
            String response = client.callString("call", listing.sessionId, "sortinglist.bysort", categoryId);
            System.out.println("Sorting Response::" + response);
            SortGetter sortGetter = new SortGetter(listing.drawer);
            listing.sorts = sortGetter.getSort(response);
            Log.d(DirectCategoryProductListing.tag, "Sort size::" + listing.sorts.size());
        } catch (JSONRPCException e) {
            // On an RPC failure the stack trace is printed and listing.sorts keeps its earlier
            // value.
            e.printStackTrace();
        }
        return null;
    }

    protected void onSortListLoaded(String s) {
        super.onPostExecute(s);
    }

    @Override
    protected String doInBackground(Void... voids) {
        return fetchSortList(voids);
    }
}
