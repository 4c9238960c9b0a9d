/*
 * Reloads the item list in the background with the selected filters and the chosen sort, using one
 * JSON-RPC call, then rebinds the list on the UI thread. doInBackground only sets activity.items
 * and the empty flag. onPostExecute reads the flag and either clears the adapter or installs a new
 * ShopItemAdapter.
 */
package com.WelraBex.ui;

import android.os.AsyncTask;
import android.util.Log;
import android.view.View;

import com.WelraBex.JSONParser.ItemsDetailsGetter;
import com.WelraBex.model.filter;
import com.WelraBex.model.option;
import com.WelraBex.volley.AppController;
import com.WelraBex.volley.Const;
import com.pridador.jsonrpclibrary.JSONRPCClient;
import com.pridador.jsonrpclibrary.JSONRPCParams;

import org.json.JSONArray;
import org.json.JSONObject;

class FilteredItemsLoader extends AsyncTask<Void, Void, String> {

    final ShopActivity activity;
    final String category;
    /**
     * Starts true, so any exception in the background step ends with the list's adapter cleared.
     */
    boolean empty = true;

    FilteredItemsLoader(ShopActivity activity, String category) {
        this.activity = activity;
        this.category = category;

    }

    @Override
    protected String doInBackground(Void... params) {
        JSONRPCClient client = JSONRPCClient.create(activity.drawer,
                "https://shop.example/index.php/api/jsonrpc",
                JSONRPCParams.Versions.VERSION_2);
        try {
            JSONObject filterArray = new JSONObject();
            for (filter selectedFilter : activity.selectedFilters) {
                Log.d(ShopActivity.TAG, "Label " + selectedFilter.label);
                for (option options : selectedFilter.option) {
                    Log.d(ShopActivity.TAG, "Label " + options.label);
                    // JSONObject.put replaces an existing key, so when a filter carries several
                    // options only the last option_id for its attribute_code is sent.
                    filterArray.put(selectedFilter.attribute_code, options.option_id);
                }
            }

            JSONArray filters = new JSONArray();
            filters.put(filterArray);

            // Arguments: attribute_id, sort direction, category, store id, the filter object and
            // currency code. The direction is the second hyphen-separated part of attribute_code
            // with its spaces removed: "price - asc" splits into "price " and " asc", which gives
            // "asc". A code with no hyphen throws here and ends as an empty result.
            Object[] sortArray = new Object[]{activity.sorts.get(activity.sortIndex).attribute_id
                    , activity.sorts.get(activity.sortIndex).attribute_code.split("-")[1].replace(" ", ""), category
                    , AppController.getInstance().StoreID, filterArray, Const.strCurrencyCode};
            String result = client.callString("call", activity.sessionId, "sortinglist.bysortvalue", sortArray);


            ItemsDetailsGetter list = new ItemsDetailsGetter();
            activity.items = list.getItemsforFilter(result);
            if (activity.items == null || activity.items.size() == 0) {
                empty = true;
            } else {
                empty = false;
            }
        } catch (Exception e) {
            e.printStackTrace();

        }
        return null;

    }

    @Override
    protected void onPreExecute() {
        activity.progressBar.setVisibility(View.VISIBLE);
    }


    @Override
    protected void onPostExecute(String result) {

        activity.progressBar.setVisibility(View.GONE);
        if (empty) {
            activity.itemList.setAdapter(null);
        } else {
            activity.hasItems = true;
            activity.itemAdapter = activity.new ShopItemAdapter(activity.items);
            activity.itemList.setAdapter(activity.itemAdapter);
        }
        super.onPostExecute(result);
    }
}
