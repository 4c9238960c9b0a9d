/*
 * Loads the products of the listing's category in the background. onPreExecute shows the progress
 * bar. doInBackground makes one productlist.bycategory call, parses the reply into listing.items,
 * and then posts either EmptyProductsRunnable or ProductAdapterRunnable to the UI thread.
 * onPostExecute hides the progress bar.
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

class ProductListTask extends AsyncTask<Void, Void, String> {
    final DirectCategoryProductListing listing;

    ProductListTask(DirectCategoryProductListing listing) {
        this.listing = listing;
    }

    @Override
    protected void onPreExecute() {
        listing.progressBar.setVisibility(View.VISIBLE);
    }

    @Override
    protected void onPostExecute(String s) {
        onProductsLoaded(s);
    }

    protected String loadProducts(Void... voids) {
        JSONRPCClient client = JSONRPCClient.create(listing.drawer,
                "https://store.example/demo/magento/magentoapp/" + "index.php/api/jsonrpc", JSONRPCParams.Versions.VERSION_2);
        try {
            // Positional parameters, in this order: category, store ID, currency code.
            Object[] psParams = new Object[3];
            psParams[0] = listing.category;
            psParams[1] = AppController.getInstance().StoreID;
            psParams[2] = Const.strCurrencyCode;
            String response = client.callString("call",
                    listing.sessionId, "productlist.bycategory",
                    psParams);
            ItemsDetailsGetter getItemsDetails = new ItemsDetailsGetter();
            listing.items = getItemsDetails.getItems(response);
            // An empty list posts the empty view, and a non-empty one posts the adapter setup.
            if (listing.items.size() == 0) {
                listing.drawer.runOnUiThread(new EmptyProductsRunnable(this));
                // loaded is cleared here on the background thread, while the non-empty path sets
                // it to true inside the posted runnable.
                listing.loaded = false;
            } else {
                listing.drawer.runOnUiThread(new ProductAdapterRunnable(this));
            }
        } catch (JSONRPCException e) {
            // Only JSON-RPC failures are caught here. In that case neither runnable is posted and
            // the list keeps what it showed.
            e.printStackTrace();
        }
        return null;
    }

    protected void onProductsLoaded(String s) {
        // The progress bar is hidden whether or not the fetch succeeded.
        listing.progressBar.setVisibility(View.GONE);
        super.onPostExecute(s);
    }

    @Override
    protected String doInBackground(Void... voids) {
        return loadProducts(voids);
    }
}
