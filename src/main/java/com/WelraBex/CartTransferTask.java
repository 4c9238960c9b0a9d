/*
 * Copies the products of an earlier quote into the current cart, then continues the login flow. In
 * the background it lists the products of quoteId. For each one it sends cart_product.add to
 * AppController's CART_ID with the product id, sku and quantity, plus its configurable and custom
 * options where present. The progress dialog is shown before and hidden after. When customer data
 * was given, Login.fetchCartData is then called with it and the password.
 */
package com.WelraBex;

import android.os.AsyncTask;
import android.util.Log;

import com.WelraBex.JSONParser.CartProductsGetter;
import com.WelraBex.model.Cart;
import com.WelraBex.model.CartItems;
import com.WelraBex.volley.AppController;
import com.WelraBex.volley.Const;
import com.pridador.jsonrpclibrary.JSONRPCClient;
import com.pridador.jsonrpclibrary.JSONRPCParams;

import org.json.JSONArray;
import org.json.JSONObject;

class CartTransferTask extends AsyncTask<Void, Void, String> {
    final Login login;
    final String quoteId;
    final JSONObject customerData;
    final String password;

    CartTransferTask(Login login, String quoteId, JSONObject customerData, String password) {
        this.login = login;
        this.quoteId = quoteId;
        this.customerData = customerData;
        this.password = password;
    }

    @Override
    protected String doInBackground(Void... params) {
        Log.d(this.login.TAG,"cartTransfer");
        JSONRPCParams.Versions version = JSONRPCParams.Versions.VERSION_2;
        JSONRPCClient client = JSONRPCClient.create(this.login,"https://shop.example/demo/magento/magentoapp/index.php/api/jsonrpc", version);

        try {
            JSONObject productjson = null;

            // The source is the quoteId passed in, not CART_ID, which is only the target of the
            // adds below.
            Object mList[] = {quoteId, AppController.getInstance().StoreID, Const.strCurrencyCode};
            String strProductList = client.callString("call", this.login.sessionId, "cart_product.list", mList);
            Log.d(this.login.TAG, "Cart Products::" + strProductList);

            CartProductsGetter jsonhandler = new CartProductsGetter();
            Cart cart = new Cart();
            cart.products = jsonhandler.getcartProducts(strProductList);
            // copy each product of the old quote into the current cart
            for (CartItems cart_item : cart.products) {
                // A fresh object for each item keeps one product's option keys from carrying over
                // to the next.
                productjson= new JSONObject();
                productjson.put("product_id",cart_item.product_id+"");
                productjson.put("sku",cart_item.sku+"");
                productjson.put("qty",cart_item.qty+"");
                // Each option block is added in its own try, so an item without config_options, or
                // without a super_attribute key, is still added without that block. The same holds
                // for custom options under optionvalue.
                try {
                    productjson.put("super_attribute", cart_item.config_options.getJSONObject("super_attribute"));
                }catch (Exception e){
                    e.printStackTrace();
                }
                try {
                    productjson.put("options", cart_item.custom_options.getJSONObject("optionvalue"));
                }catch (Exception e){
                    e.printStackTrace();
                }

                JSONArray productarr = new JSONArray();
                productarr.put(productjson);

                // Each product goes in its own call as a one-element array. An exception on any
                // item ends the loop, so the items after it are not copied.
                Object mList1[] = {AppController.getInstance().CART_ID,productarr};
                String strupdateProductList = client.callString("call", this.login.sessionId, "cart_product.add", mList1);
                Log.d(this.login.TAG, "Add to Cart result::" + strupdateProductList);
            }

        } catch (Exception e) {
            e.printStackTrace();
        }
        return null;
    }

    @Override
    protected void onPostExecute(String result) {
        super.onPostExecute(result);
        this.login.progressDialog.hide();
        if(customerData!=null)
            login.fetchCartData(customerData,password);
    }

    @Override
    protected void onPreExecute(){
        this.login.progressDialog.show();
    }
}
