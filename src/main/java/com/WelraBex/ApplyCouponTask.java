/*
 * Applies a coupon code to the current cart through the store's "cart_coupon.add" JSON-RPC call on
 * a background thread, with the CartView's progress dialog shown while it runs. doInBackground
 * keeps the server reply in the result field and returns null, so handleResult reads that field
 * and not its parameter. Only a reply of exactly "true" reloads the cart.
 */
package com.WelraBex;

import android.os.AsyncTask;
import android.util.Log;

import com.WelraBex.volley.AppController;
import com.pridador.jsonrpclibrary.JSONRPCClient;
import com.pridador.jsonrpclibrary.JSONRPCParams;

class ApplyCouponTask extends AsyncTask<Void, Void, String> {
    final String couponCode;
    /**
     * Starts as the empty string, so a call that throws never matches "true" and no reload
     * follows.
     */
    String result="";
    final CartView cartView;
     ApplyCouponTask(CartView cartView, String couponCode) {
         this.cartView = cartView;
        this.couponCode = couponCode;
    }

    @Override
    protected String doInBackground(Void... params) {

        JSONRPCClient client = JSONRPCClient.create
                (cartView.drawer, "https://api.example/magento/magentoapp/index.php/api/jsonrpc", JSONRPCParams.Versions.VERSION_2);

        try {

            // The arguments are positional: cart id, coupon code and store id, all read from
            // AppController when the call is made.
            Object[] couponParams=new Object[] { AppController.getInstance().CART_ID, couponCode, AppController.getInstance().StoreID};
            result =  client.callString("call", cartView.sessionId, "cart_coupon.add",couponParams );

            Log.d(CartView.logTag, "Cart Coupon code ::" + result);

        } catch (Exception e1) {
            e1.printStackTrace();
        }
        return null;
    }

    @Override
    protected void onPostExecute(String result) {
        handleResult(result);
    }

    @Override
    protected void onPreExecute() {

        cartView.progressDialog.show();
    }

    protected  void handleResult(String result){

        super.onPostExecute(result);
        cartView.progressDialog.dismiss();
        if(this.result != null && this.result.equals("true")){
            cartView.loadCart();
        }

    }
}
