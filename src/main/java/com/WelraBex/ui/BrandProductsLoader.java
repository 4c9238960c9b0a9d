/*
 * Loads a manufacturer's product list over JSON-RPC off the main thread and hands the result to
 * the listing screen. The progress bar is shown before the call and hidden afterwards. The list
 * itself is filled by a runnable posted to the UI thread: an empty view when there are no items,
 * otherwise the shop adapter.
 */
package com.WelraBex.ui;

import android.os.AsyncTask;
import android.view.View;

import com.WelraBex.JSONParser.ItemsDetailsGetter;
import com.WelraBex.volley.Const;
import com.pridador.jsonrpclibrary.JSONRPCClient;
import com.pridador.jsonrpclibrary.JSONRPCException;
import com.pridador.jsonrpclibrary.JSONRPCParams;

class BrandProductsLoader extends AsyncTask<Void, Void, String> {
    final ManufactrerProductListing listing;

    BrandProductsLoader(ManufactrerProductListing listing) {
        this.listing = listing;
    }

    @Override
    protected String doInBackground(Void... voids) {
        return fetchProducts(voids);
    }

    @Override
    protected void onPostExecute(String result) {
        hideLoading(result);
    }

    /**
     * Parses the reply into listing.items before posting, so the posted runnable reads the new
     * items; if the call fails, nothing is posted and the list keeps its previous state.
     */
    protected String fetchProducts(Void... voids) {
        JSONRPCClient client = JSONRPCClient.create(listing.drawer, "https://shop.example/demo/magento/magentoapp/index.php/api/jsonrpc", JSONRPCParams.Versions.VERSION_2);
        try {
            String[] params = new String[]{listing.manufacturerId, Const.strCurrencyCode};
            String result = client.callString("call", listing.sessionId, "productlist.bybrandlist", params);
            listing.items = new ItemsDetailsGetter().getItems(result);
            if (listing.items.size() == 0) {
                // Views may only be touched on the main thread, hence runOnUiThread from the
                // background step.
                listing.drawer.runOnUiThread(new EmptyListRunnable(BrandProductsLoader.this));
            } else {
                listing.drawer.runOnUiThread(new ShopAdapterRunnable(BrandProductsLoader.this));
            }
        } catch (JSONRPCException e) {
            e.printStackTrace();
        }
        return null;
    }

    protected void onPreExecute() {
        listing.progressBar.setVisibility(View.VISIBLE);
    }

    protected void hideLoading(String result) {
        listing.progressBar.setVisibility(View.GONE);
        super.onPostExecute(result);
    }
}
