/*
 * Makes sure a cart id exists before the app's start continues. On a background thread it either
 * asks the store for a new cart or reuses the id saved in the activity's preferences, records that
 * id in the shared AppController state with a zero item count, then attaches a billing address to
 * the cart. A JSON-RPC failure is kept in the error field. Back on the UI thread the task either
 * shows that message or opens the navigation drawer, so the drawer opens only once the cart step
 * got through.
 */
package com.WelraBex;

import android.content.SharedPreferences;
import android.os.AsyncTask;
import android.util.Log;

import com.WelraBex.JSONParser.ErrorParser;
import com.WelraBex.volley.AppController;
import com.pridador.jsonrpclibrary.JSONRPCClient;
import com.pridador.jsonrpclibrary.JSONRPCException;
import com.pridador.jsonrpclibrary.JSONRPCParams;

import org.json.JSONArray;
import org.json.JSONObject;

class CartCreateTask extends AsyncTask<Void,Void,String> {
    final FirstActivity activity;
    /** The failed call's message, shown once the task is back on the UI thread. */
    String error;

    CartCreateTask(FirstActivity activity) {
        this.activity = activity;
    }

    @Override
    protected String doInBackground(Void... params){

        String result = null;
        JSONRPCParams.Versions version = JSONRPCParams.Versions.VERSION_2;
        JSONRPCClient client = JSONRPCClient.create(this.activity,"https://shop.example/demo/magento/magentoapp/index.php/api/jsonrpc", version);
        try {
            // Whether the preference key is present, not its value, decides the branch, so a
            // stored id of 0 still counts as a saved cart and is reused as is.
            if (!this.activity.login_preference.contains(activity.getResources().getString(R.string.pre_cart))) {

                // cart.create returns the new id as an int. If this call throws, nothing below it
                // in the outer try runs and the preference stays unset, so the next run tries
                // again.
                int cart_id = client.callInt("call", this.activity.sessionId ,"cart.create",AppController.getInstance().StoreID) ;
                AppController.getInstance().CART_ID = cart_id;
                AppController.getInstance().cartItem = 0;
                SharedPreferences.Editor editor = this.activity.login_preference.edit();
                editor.putInt(this.activity.getResources().getString(R.string.pre_cart), cart_id);
                editor.commit();
            }else{
                AppController.getInstance().CART_ID = this.activity.login_preference.getInt(this.activity.getResources().getString(R.string.pre_cart),0);
                AppController.getInstance().cartItem = 0;
            }

            // placeholder billing address for the cart
            try{
                // Failures of the address call are caught by this inner try and only printed, so
                // they never set error and never stop the drawer from opening.
                JSONObject addrs= new JSONObject();
                addrs.put("mode","billing");
                addrs.put("firstname","Test");
                addrs.put("lastname","TestLasname");
                addrs.put("street","street 24");
                addrs.put("city","Amsterdam");
                addrs.put("postcode","3454 BM");
                addrs.put("region_id","10");
                addrs.put("country_id","US");
                addrs.put("telephone","565765765765");
                JSONArray addrsarr = new JSONArray();
                addrsarr.put(addrs);
                Object params1[] = {AppController.getInstance().CART_ID,addrsarr};
                String strCartaddrs=client.callString("call",this.activity.sessionId,"cart_customer.addresses",params1);
                Log.d(this.activity.logTag, "Cart Address::" + strCartaddrs);

            }catch (Exception e){
                e.printStackTrace();
            }
        }catch(JSONRPCException e){
            e.printStackTrace();
            error = String.valueOf(e.getMessage());
        }
        return result;
    }

    @Override
    protected void onPostExecute(String result){
        super.onPostExecute(result);
        // Without a cart the start stops here and says why.
        if (error != null) {
            new ErrorParser(activity).showTextError(error);
            return;
        }
        this.activity.openNavigationDrawer();
    }
}
