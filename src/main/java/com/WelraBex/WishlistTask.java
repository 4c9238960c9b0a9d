/*
 * Refreshes the shared list of wishlisted product ids for the current customer, then opens the
 * navigation drawer. In the background it calls wishlist.wlist with the customer id as a string,
 * parses the reply into wishlist entries and replaces AppController's wishlist with their product
 * ids.
 */
package com.WelraBex;

import android.os.AsyncTask;

import com.WelraBex.JSONParser.UserDetailsGetter;
import com.WelraBex.model.wishlist;
import com.WelraBex.volley.AppController;
import com.pridador.jsonrpclibrary.JSONRPCClient;
import com.pridador.jsonrpclibrary.JSONRPCException;
import com.pridador.jsonrpclibrary.JSONRPCParams;

import java.util.ArrayList;

class WishlistTask extends AsyncTask<Void,Void,String> {
    final FirstActivity activity;

    WishlistTask(FirstActivity activity) {
        this.activity = activity;
    }

    @Override
    protected String doInBackground(Void... params){

        JSONRPCParams.Versions version = JSONRPCParams.Versions.VERSION_2;
        JSONRPCClient client = JSONRPCClient.create(this.activity,"https://shop.example/demo/magento/magentoapp/index.php/api/jsonrpc", version);
        try {

            String mList[] = {AppController.getInstance().CustomerId + ""};
            String str = client.callString("call", this.activity.sessionId, "wishlist.wlist", mList);
            System.out.println("Response Wishlist::" + str);
            UserDetailsGetter jsonhandler=new UserDetailsGetter();
            ArrayList<wishlist> wishlists = jsonhandler.getWishList(str);
            // The list is cleared only after the call and the parse succeed, so on failure the
            // previous ids stay. Failures are only printed, and the drawer opens either way.
            AppController.getInstance().wishlist.clear();
            for (wishlist wishlist_item : wishlists) {
                AppController.getInstance().wishlist.add(wishlist_item.product_id);
            }

        } catch(JSONRPCException e){
            e.printStackTrace();
        }
        catch (Exception e) {
            e.printStackTrace();
        }
        return null;
    }

    @Override
    protected void onPreExecute(){
        super.onPreExecute();
    }

    @Override
    protected void onPostExecute(String result){
        this.activity.openNavigationDrawer();
        super.onPostExecute(result);
    }
}
