/*
 * Fetches the listing's products under the chosen sort and applied filters and puts them into the
 * item list. doInBackground builds a JSON object that maps attribute code to option ID from
 * selectedFilters. It calls sortinglist.bysortvalue with that object and parses the reply into
 * listing.items, and the empty flag records whether any items came back. onPostExecute hides the
 * progress bar and then either clears the adapter or installs a new ShopItemsAdapter and marks the
 * listing loaded.
 */
package com.WelraBex.ui;

import android.os.AsyncTask;
import android.util.Log;
import android.view.View;

import com.WelraBex.JSONParser.ItemsDetailsGetter;
import com.WelraBex.adapter.ShopItemsAdapter;
import com.WelraBex.model.filter;
import com.WelraBex.model.option;
import com.WelraBex.volley.AppController;
import com.WelraBex.volley.Const;
import com.pridador.jsonrpclibrary.JSONRPCClient;
import com.pridador.jsonrpclibrary.JSONRPCParams;

import org.json.JSONArray;
import org.json.JSONObject;

class FilteredProductsTask extends AsyncTask<Void, Void, String> {
    final DirectCategoryProductListing listing;
    /**
     * Starts true and turns false only when parsing yields a non-empty list, so any exception
     * leaves the list cleared.
     */
    boolean empty = true;

    FilteredProductsTask(DirectCategoryProductListing listing) {
        this.listing = listing;
    }

    @Override
    protected void onPreExecute() {
        listing.progressBar.setVisibility(View.VISIBLE);
    }

    @Override
    protected void onPostExecute(String s) {
        onFilteredProductsLoaded(s);
    }

    protected String fetchFilteredProducts(Void... voids) {
        JSONRPCClient client = JSONRPCClient.create(listing.drawer,
                "https://store.example/demo/magento/magentoapp/" + "index.php/api/jsonrpc", JSONRPCParams.Versions.VERSION_2);
        try {
            JSONObject jo = new JSONObject();
            for (filter filter : listing.selectedFilters) {
                Log.d(DirectCategoryProductListing.tag, "Label " + filter.label);
                for (option option : filter.option) {
                    Log.d(DirectCategoryProductListing.tag, "Label " + option.label);
                    // Each attribute code is a single key, so when a filter holds several options
                    // the last one put wins. For example, options 5 then 8 leave 8.
                    jo.put(filter.attribute_code, option.option_id);
                }
            }
            JSONArray pjaFilter = new JSONArray();
            pjaFilter.put(jo);
            Object[] psParams = new Object[6];
            // sortIndex must be a valid index into listing.sorts.
            psParams[0] = listing.sorts.get(listing.sortIndex).attribute_id;
            // Splits the attribute code on hyphens, takes the second part and removes spaces, so
            // "price - asc" gives "asc". A code without a hyphen throws here, which the catch
            // below turns into an empty result.
            psParams[1] = listing.sorts.get(listing.sortIndex).attribute_code.split("-")[1].replace(" ", "");
            psParams[2] = listing.category;
            psParams[3] = AppController.getInstance().StoreID;
            psParams[4] = jo;
            psParams[5] = Const.strCurrencyCode;
            String response = client.callString("call",
                    listing.sessionId, "sortinglist.bysortvalue",
                    psParams);
            ItemsDetailsGetter getItemsDetails = new ItemsDetailsGetter();
            // The previous items are replaced before the check, even when the new list is empty.
            listing.items = getItemsDetails.getItemsforFilter(response);
            if (listing.items != null && listing.items.size() != 0) {
                empty = false;
            }
        } catch (Exception e) {
            // Any failure, whether a bad sort code, an RPC error or a parse error, is printed and
            // leaves empty true.
            e.printStackTrace();
        }
        return null;
    }

    protected void onFilteredProductsLoaded(String s) {
        listing.progressBar.setVisibility(View.GONE);
        // In the empty case the adapter is removed, but loaded keeps its earlier value.
        if (empty) {
            listing.itemList.setAdapter(null);
        } else {
            listing.loaded = true;
            listing.adapter = new ShopItemsAdapter(listing.drawer,
                    listing.items);
            listing.itemList.setAdapter(listing.adapter);
        }
        super.onPostExecute(s);
    }

    @Override
    protected String doInBackground(Void... voids) {
        return fetchFilteredProducts(voids);
    }
}
