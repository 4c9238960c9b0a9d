/*
 * Sets a new quantity for one cart line through "cart_product.update". It sends product id, sku
 * and quantity, plus any configurable or custom options the line has. The progress dialog covers
 * the call. The reply is kept in the result field, and handleResult reloads the cart only when it
 * is exactly "true"; otherwise the shown cart stays as it was.
 */
package com.WelraBex;

import android.os.AsyncTask;
import android.util.Log;

import com.WelraBex.model.CartItems;
import com.WelraBex.volley.AppController;
import com.pridador.jsonrpclibrary.JSONRPCClient;
import com.pridador.jsonrpclibrary.JSONRPCParams;

import org.json.JSONArray;
import org.json.JSONObject;

class UpdateCartItemTask extends AsyncTask<Void, Void, String> {

    /**
     * Empty until the call returns, so a call that throws never matches "true".
     */
    String result ="";

    final CartView cartView;
    final int position;
    final int quantity;

    UpdateCartItemTask(CartView cartView, int position, int quantity) {
        this.cartView = cartView;
        this.position = position;
        this.quantity = quantity;

    }

    @Override
    protected String doInBackground(Void... params) {
        JSONRPCClient client = JSONRPCClient.create(cartView.drawer, "https://api.example/magento/magentoapp/index.php/api/jsonrpc", JSONRPCParams.Versions.VERSION_2);

        try {
            CartItems items=cartView.cart.products.get(position);
            JSONObject jsonObject=new JSONObject();
            jsonObject.put("product_id",items.product_id);
            jsonObject.put("sku",items.sku);
            jsonObject.put("qty",quantity);
            // Each options lookup has its own catch, so a missing key or a null options object
            // just leaves that field out.
            try{
                jsonObject.put("super_attribute",items.config_options.getJSONObject("super_attribute"));}
            catch (Exception e){}
            try{
                jsonObject.put("options",items.custom_options.getJSONObject("optionvalue"));}

            catch (Exception e){}
            JSONArray jsonArray=new JSONArray();

            jsonArray.put(jsonObject);
            // The cart id and a one-element array of lines are the positional arguments.
            result = client.callString("call", cartView.sessionId, "cart_product.update", new Object[] {AppController.getInstance().CART_ID, jsonArray });


            Log.d(CartView.logTag, "Cart Products Remove::" + result);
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
        super.onPreExecute();
    }

    protected  void handleResult(String result){

        super.onPostExecute(result);
        cartView.progressDialog.dismiss();
        if ("true".equals(this.result)){

            cartView.loadCart();

        }
    }


}
