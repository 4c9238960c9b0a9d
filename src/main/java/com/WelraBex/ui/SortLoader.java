/*
 * Fetches the sort options for sortKey with one JSON-RPC call in the background and replaces
 * activity.sorts with the parsed list. FilteredItemsLoader later indexes that list with sortIndex.
 * No progress is shown, and onPostExecute adds nothing to the base behaviour.
 */
package com.WelraBex.ui;

import android.os.AsyncTask;
import android.util.Log;

import com.WelraBex.JSONParser.SortGetter;
import com.pridador.jsonrpclibrary.JSONRPCClient;
import com.pridador.jsonrpclibrary.JSONRPCException;
import com.pridador.jsonrpclibrary.JSONRPCParams;

class SortLoader extends AsyncTask<Void, Void, String> {

    final ShopActivity activity;
    final String sortKey;

    SortLoader(ShopActivity activity, String sortKey) {
        this.activity = activity;
        this.sortKey = sortKey;
    }

    @Override
    protected String doInBackground(Void... params) {
        JSONRPCClient client = JSONRPCClient.create(activity.drawer,
                "https://shop.example/index.php/api/jsonrpc",
                JSONRPCParams.Versions.VERSION_2);
        try {
            // sortKey is the call's only argument after the resource path; an RPC failure is
            // printed and leaves sorts unchanged.
            String result = client.callString("call", activity.sessionId, "sortinglist.bysort", sortKey);

            SortGetter sortGetter = new SortGetter(activity.drawer);

            activity.sorts = sortGetter.getSort(result);
            Log.d(ShopActivity.TAG, "Sort size::" + activity.sorts.size());

        } catch (JSONRPCException j) {
            j.printStackTrace();
        }
        return null;
    }

    @Override
    protected void onPostExecute(String result) {

        super.onPostExecute(result);
    }
}
