/*
 * Fetches the category tree with one JSON-RPC call in the background and stores the raw response
 * string in the static CategoryListing.cachedCategoryJson. It then asks the listing to show
 * categories on the UI thread. The progress bar stays visible while the call runs.
 */
package com.WelraBex.ui;

import android.os.AsyncTask;
import android.view.View;

import com.pridador.jsonrpclibrary.JSONRPCClient;
import com.pridador.jsonrpclibrary.JSONRPCException;
import com.pridador.jsonrpclibrary.JSONRPCParams;

import org.json.JSONException;
import org.json.JSONObject;

class CategoryTreeLoader extends AsyncTask<Void, Void, String> {

    final CategoryListing listing;

    CategoryTreeLoader(CategoryListing listing) {
        this.listing = listing;
    }

    @Override
    protected String doInBackground(Void... params) {
        JSONRPCClient client = JSONRPCClient.create(listing.drawer, "https://shop.example/index.php/api/jsonrpc", JSONRPCParams.Versions.VERSION_2);
        try {

            JSONObject json = new JSONObject();
            json.put("sessionId", listing.sessionId);
            json.put("resourcePath", "catalog_category.tree");

            // The result is stored unparsed, exactly as returned; on an RPC failure the cached
            // value keeps whatever it held before.
            CategoryListing.cachedCategoryJson = client.callString("call", listing.sessionId, "catalog_category.tree");


        } catch (JSONRPCException j) {
            j.printStackTrace();
        } catch (JSONException e) {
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
        // Called whether or not the fetch succeeded.
        listing.showCategories();
        super.onPostExecute(result);

    }
}
