/*
 * Fetches the products related to the listing's product in the background and posts either the
 * adapter runnable or the empty runnable to the UI thread. The progress bar stays visible while
 * the call runs. Any exception is only printed, so a failure posts nothing and leaves the list as
 * it was.
 */
package com.WelraBex.ui;

import android.os.AsyncTask;
import android.view.View;

import com.WelraBex.JSONParser.Related_ItemsInitiator;
import com.WelraBex.model.RelatesProducts;
import com.WelraBex.volley.AppController;
import com.WelraBex.volley.Const;
import com.pridador.jsonrpclibrary.JSONRPCClient;
import com.pridador.jsonrpclibrary.JSONRPCParams;

class RelatedProductsLoader extends AsyncTask<Void, Void, String> {

    final RelatedProductListing listing;

    RelatedProductsLoader(RelatedProductListing listing) {
        this.listing = listing;
    }

    @Override
    protected String doInBackground(Void... params) {
        JSONRPCClient client = JSONRPCClient.create(listing.navigationDrawer,
                "https://shop.example/index.php/api/jsonrpc",
                JSONRPCParams.Versions.VERSION_2);
        try {

            // Appending "" turns the product id into text, so all three arguments go as strings:
            // product id, store id, currency code.
            String[] id = new String[]{listing.productId + "", AppController.getInstance().StoreID, Const.strCurrencyCode};

            String result = client.callString("call", listing.sessionId, "productlist.relatedproductlist", id);
            Related_ItemsInitiator list = new Related_ItemsInitiator(listing.navigationDrawer);

            RelatesProducts related_items = list.getItems(result);
            // Only the related_product list from the parsed response is kept.
            listing.items = related_items.related_product;
            if (listing.items.size() == 0) {
                listing.navigationDrawer.runOnUiThread(new RelatedEmptyRunnable(this));
            } else {
                listing.navigationDrawer.runOnUiThread(new RelatedAdapterRunnable(this));
            }

        } catch (Exception e) {
            e.printStackTrace();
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
