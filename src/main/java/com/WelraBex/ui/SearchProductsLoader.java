/*
 * Runs the listing's keyword search in the background through one JSON-RPC call, parses the hits
 * into listing.items and posts the adapter runnable or the empty runnable to the UI thread. The
 * progress bar stays visible while the call runs.
 */
package com.WelraBex.ui;

import android.os.AsyncTask;
import android.view.View;

import com.WelraBex.JSONParser.ItemsDetailsGetter;
import com.WelraBex.volley.AppController;
import com.WelraBex.volley.Const;
import com.pridador.jsonrpclibrary.JSONRPCClient;
import com.pridador.jsonrpclibrary.JSONRPCException;
import com.pridador.jsonrpclibrary.JSONRPCParams;

class SearchProductsLoader extends AsyncTask<Void, Void, String> {

    final SearchProductListing listing;

    SearchProductsLoader(SearchProductListing listing) {
        this.listing = listing;
    }


    @Override
    protected String doInBackground(Void... params) {
        JSONRPCClient client = JSONRPCClient.create(listing.navigationDrawer,
                "https://shop.example/index.php/api/jsonrpc",
                JSONRPCParams.Versions.VERSION_2);
        try {

            // Arguments go in this order: keyword, store id, currency code.
            String[] id = new String[]{listing.keyword, AppController.getInstance().StoreID, Const.strCurrencyCode};

            String result = client.callString("call", listing.sessionId, "catalog.search", id);

            ItemsDetailsGetter itemsDetailsGetter = new ItemsDetailsGetter();

            listing.items = itemsDetailsGetter.getSearchItems(result);
            // The runnable is queued on the UI thread while the task is still running;
            // onPostExecute only hides the progress bar.
            if (listing.items.size() == 0) {
                listing.navigationDrawer.runOnUiThread(new SearchEmptyRunnable(this));
            } else {
                listing.navigationDrawer.runOnUiThread(new SearchAdapterRunnable(this));
            }

        } catch (JSONRPCException j) {
            // Only RPC failures are caught, and they are just printed; no runnable is posted, so
            // the list keeps what it showed before.
            j.printStackTrace();
        }

        return null;
    }

    @Override
    protected void onPreExecute() {
        listing.progressBar.setVisibility(View.VISIBLE);
    }

    @Override
    protected void onPostExecute(String result) {

        listing.progressBar.setVisibility(View.GONE);
        super.onPostExecute(result);
    }
}
