/*
 * Re-adds one item from a past order to the shopping cart through a JSON-RPC call, off the UI
 * thread. onPreExecute shows the owning activity's progress dialog. doInBackground sends a
 * cart_product.add call with the cart ID from AppController and one product entry, and
 * onPostExecute passes the raw string reply to onAddToCartResult. history.refreshCart runs only
 * when the reply is exactly "true". Any other reply, including null after an exception, just hides
 * the dialog.
 */
package com.WelraBex.Fragment;

import android.os.AsyncTask;
import android.util.Log;

import com.WelraBex.model.OrderItem;
import com.WelraBex.volley.AppController;
import com.pridador.jsonrpclibrary.JSONRPCClient;
import com.pridador.jsonrpclibrary.JSONRPCException;
import com.pridador.jsonrpclibrary.JSONRPCParams;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Adds one ordered item back to the shopping cart, then refreshes the cart through refreshCart.
 */
class AddToCartTask extends AsyncTask<Void, Void, String> {
    final singleOrderHistory history;
    final OrderItem item;

    AddToCartTask(singleOrderHistory history, OrderItem item) {
        this.history = history;
        this.item = item;
    }

    @Override
    protected String doInBackground(Void... params) {
        return addToCart(params);
    }

    @Override
    protected void onPostExecute(String s) {
        onAddToCartResult(s);
    }

    /**
     * Builds a one-element product array, so the call's arguments are [cart ID, [product]].
     * product_id and sku are sent as strings by concatenating them with an empty string, so a null
     * reference would go out as the text "null". Returns null if building the JSON or the call
     * throws.
     */
    protected String addToCart(Void... params) {
        JSONRPCClient client = JSONRPCClient.create(history,
                "https://store-demo.example/magento/magentoapp/index.php/api/jsonrpc",
                JSONRPCParams.Versions.VERSION_2);
        String result = null;
        try {

            client.setDebug(true);
            JSONObject object = new JSONObject();
            object.put("product_id", item.product_id + "");
            object.put("sku", item.sku + "");
            object.put("qty", item.qty_ordered);
            object.put("super_attribute",item.super_attribute);

            JSONArray array = new JSONArray();
            array.put(object);

            Object[] attr = new Object[2];
            attr[0] = AppController.getInstance().CART_ID;
            attr[1] = array;

            String response = client.callString("call", history.sessionId, "cart_product.add", attr);

            Log.d(history.logTag, "Add to Cart result::" + response);
            result = response;
        } catch (JSONRPCException e) {
            e.printStackTrace();
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return result;
    }

    @Override
    protected void onPreExecute() {
        history.progressDialog.show();
        super.onPreExecute();
    }

    protected void onAddToCartResult(String result) {

        if ("true".equals(result)) {
            history.refreshCart();
        }
        super.onPostExecute(result);
        history.progressDialog.hide();
    }
}
