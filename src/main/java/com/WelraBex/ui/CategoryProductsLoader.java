/*
 * Fetches a category's products off the UI thread with one JSON-RPC call, parses them into
 * activity.items and posts either the adapter runnable or the empty runnable back to the UI
 * thread. The progress bar is shown before the call and hidden afterwards. An RPC failure's
 * message is kept in error and shown by onPostExecute, which runs on the UI thread once
 * doInBackground has returned.
 */
package com.WelraBex.ui;

import android.os.AsyncTask;
import android.view.View;

import com.WelraBex.JSONParser.ErrorParser;
import com.WelraBex.JSONParser.ItemsDetailsGetter;
import com.WelraBex.volley.AppController;
import com.WelraBex.volley.Const;
import com.pridador.jsonrpclibrary.JSONRPCClient;
import com.pridador.jsonrpclibrary.JSONRPCException;
import com.pridador.jsonrpclibrary.JSONRPCParams;

class CategoryProductsLoader extends AsyncTask<Void, Void, String> {
    final ShopActivity activity;
    /** The failed call's message, shown once the task is back on the UI thread. */
    String error;

    CategoryProductsLoader(ShopActivity activity) {
        this.activity = activity;
    }


    @Override
    protected String doInBackground(Void... params) {
        JSONRPCClient client = JSONRPCClient.create(activity.drawer,
                "https://shop.example/index.php/api/jsonrpc",
                JSONRPCParams.Versions.VERSION_2);
        try {

            // Arguments go in this order: category, store id, currency code.
            Object[] id = new Object[]{activity.category, AppController.getInstance().StoreID, Const.strCurrencyCode};

            String result = client.callString("call", activity.sessionId, "productlist.bycategory", id);


            ItemsDetailsGetter list = new ItemsDetailsGetter();

            activity.items = list.getItems(result);
            if (activity.items.size() == 0) {
                activity.drawer.runOnUiThread(new CategoryEmptyRunnable(this));
                // Set on the background thread after the empty runnable is posted; the adapter
                // runnable sets it back to true. SortDialogItemListener ignores sort picks while
                // it is false.
                activity.hasItems = false;
            } else {
                activity.drawer.runOnUiThread(new CategoryAdapterRunnable(this));
            }

        } catch (JSONRPCException j) {
            j.printStackTrace();
            error = String.valueOf(j.getMessage());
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
        if (error != null) {
            new ErrorParser(activity.drawer).showTextError(error);
        }
        super.onPostExecute(result);
    }
}
