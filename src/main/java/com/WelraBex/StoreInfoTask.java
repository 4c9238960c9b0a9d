/*
 * Loads the active store's ids and carries the app's start on. In the background it reads
 * active.storeinfo, takes store_id and group_id from active_store and website_id from
 * active_website, and saves all three in preferences. It then sets AppController's StoreID and
 * calls the activity's getInitData. The result is null on success or the exception's message,
 * which onPostExecute shows.
 */
package com.WelraBex;

import android.content.SharedPreferences;
import android.os.AsyncTask;
import android.util.Log;

import com.WelraBex.JSONParser.ErrorParser;
import com.WelraBex.volley.AppController;
import com.pridador.jsonrpclibrary.JSONRPCClient;
import com.pridador.jsonrpclibrary.JSONRPCParams;

import org.json.JSONObject;

class StoreInfoTask extends AsyncTask<Void,Void,String> {
    final FirstActivity activity;

    StoreInfoTask(FirstActivity activity) {
        this.activity = activity;
    }

    @Override
    protected String doInBackground(Void... params){
       
        String result = null;
        JSONRPCParams.Versions version = JSONRPCParams.Versions.VERSION_2;
        JSONRPCClient client = JSONRPCClient.create(this.activity,"https://shop.example/demo/magento/magentoapp/index.php/api/jsonrpc", version);
        try {

            String Storetdata = client.callString("call", this.activity.sessionId ,"active.storeinfo") ;
            Log.d(this.activity. logTag,"Store Response :"+Storetdata);
            JSONObject SearchObj = new JSONObject(Storetdata);
            // A missing object or key throws before anything is saved, so a malformed reply skips
            // the preferences, StoreID and getInitData.
            JSONObject rootObjectOne = SearchObj.getJSONObject("active_store");

            String store_id=rootObjectOne.getString("store_id");
            String group_id=rootObjectOne.getString("group_id");

            JSONObject rootObjectTwo = SearchObj.getJSONObject("active_website");
            String website_id=rootObjectTwo.getString("website_id");

            SharedPreferences.Editor editor = this.activity.login_preference.edit();
            editor.putString(this.activity.getResources().getString(R.string.pre_store), store_id);
            editor.putString(this.activity.getResources().getString(R.string.pre_group), group_id);
            editor.putString(this.activity.getResources().getString(R.string.pre_website), website_id);

          editor.commit();

            // StoreID is set before getInitData runs, so anything that reads it from that point on
            // sees the new store.
            AppController.getInstance().StoreID=store_id;

           activity.getInitData();

        } catch (Exception e) {
            e.printStackTrace();
            result = String.valueOf(e.getMessage());
        }
        // null once the start has gone on, else the failed call's message.
        return result;
    }

    @Override
    protected void onPostExecute(String result) {
        if (result != null) {
            new ErrorParser(activity).showTextError(result);
        }
    }


}
