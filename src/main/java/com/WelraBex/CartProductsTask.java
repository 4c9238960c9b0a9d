/*
 * Recounts the items in the current cart. In the background it lists the products of
 * AppController's cart id for the store and stores the list size in cartItem, then on the UI
 * thread asks the activity to refresh its profile view.
 */
package com.WelraBex;

import android.os.AsyncTask;
import android.util.Log;

import com.WelraBex.JSONParser.CartProductsGetter;
import com.WelraBex.model.Cart;
import com.WelraBex.volley.AppController;
import com.pridador.jsonrpclibrary.JSONRPCClient;
import com.pridador.jsonrpclibrary.JSONRPCParams;

class CartProductsTask extends AsyncTask<Void,Void,Integer> {
    final FirstActivity activity;

    CartProductsTask(FirstActivity activity) {
        this.activity = activity;
    }

    @Override
    protected Integer doInBackground(Void... params){

        JSONRPCParams.Versions version = JSONRPCParams.Versions.VERSION_2;
        JSONRPCClient client = JSONRPCClient.create(this.activity,"https://shop.example/demo/magento/magentoapp/index.php/api/jsonrpc", version);
        Cart cart=new Cart();

        try {
            CartProductsGetter jsonhandler=new CartProductsGetter();


            // Unlike the other cart listings, this call passes the cart id and store id as
            // separate arguments, with no currency code.
            String strProductList=client.callString("call", this.activity.sessionId,"cart_product.list",AppController.getInstance().CART_ID,AppController.getInstance().StoreID);
            Log.d(this.activity.logTag,"Cart Products::"+strProductList);
            cart.products = jsonhandler.getcartProducts(strProductList);
            AppController.getInstance().cartItem = cart.products.size();
        } catch (Exception e) {
            // Any failure is only printed; cartItem keeps its previous value and refreshProfile
            // still runs.
            e.printStackTrace();
        }
        return null;
    }

    @Override
    protected void onPreExecute(){
        super.onPreExecute();
    }

    @Override
    protected void onPostExecute(Integer c){

     this.activity.refreshProfile();
        super.onPostExecute(c);
    }
}
