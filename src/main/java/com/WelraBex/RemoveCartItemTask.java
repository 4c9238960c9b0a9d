/*
 * Removes one cart line with "cart_product.remove". The line is identified by product id and sku,
 * plus its configurable and custom options when present. The progress dialog covers the whole
 * call, and handleResult reloads the cart whenever the result field is non-null.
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

class RemoveCartItemTask extends AsyncTask<Void, Void, String> {
    final CartView cartView;
    final int position;
    /**
     * Starts as the empty string, so handleResult still reloads the cart after a call that threw.
     */
    String result;

    RemoveCartItemTask(CartView cartView, int position) {
        this.cartView = cartView;
        this.position = position;
        result="";
    }

    @Override
    protected String doInBackground(Void... params) {
        JSONRPCClient client = JSONRPCClient.create(cartView.drawer, "https://api.example/magento/magentoapp/index.php/api/jsonrpc", JSONRPCParams.Versions.VERSION_2);

        try {
            CartItems items = cartView.cart.products.get(position);
            JSONObject jsonObject = new JSONObject();
            jsonObject.put("product_id", items.product_id);
            jsonObject.put("sku", items.sku);
            // Each options lookup may throw on a missing key or a null object. Each is caught on
            // its own, so the other lookup and the main call still go ahead.
            try {
                jsonObject.put("super_attribute", items.config_options.getJSONObject("super_attribute"));
            } catch (Exception e) {
            }
            try {
                jsonObject.put("options", items.custom_options.getJSONObject("optionvalue"));
            } catch (Exception e) {
                e.printStackTrace();
            }
            JSONArray jsonArray = new JSONArray();
            jsonArray.put(jsonObject);
            // The cart id and a one-element array of lines are the positional arguments; the
            // session id is the CartView's.
            result = client.callString("call", cartView.sessionId, "cart_product.remove", new Object[]{AppController.getInstance().CART_ID, jsonArray});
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

    protected void handleResult(String result) {
        super.onPostExecute(result);
        cartView.progressDialog.dismiss();
        if (this.result != null) {
            cartView.loadCart();
        }
    }
}
