/*
 * Reloads the cart on a background thread. "cart_product.list" supplies the items and
 * "cart.totals" the totals, both for the cart id, store id and currency code held in AppController
 * and Const. The new Cart replaces cartView.cart only after both calls and both parses succeed; on
 * any exception the old cart stays in place. handleResult redraws through UpdateCart and then
 * dismisses the progress dialog, which this task never shows itself.
 */
package com.WelraBex;

import android.os.AsyncTask;
import android.util.Log;

import com.WelraBex.JSONParser.CartProductsGetter;
import com.WelraBex.model.Cart;
import com.WelraBex.volley.AppController;
import com.WelraBex.volley.Const;
import com.pridador.jsonrpclibrary.JSONRPCClient;
import com.pridador.jsonrpclibrary.JSONRPCParams;

class LoadCartTask extends AsyncTask<Void, Void, String> {

   final CartView cartView;

    LoadCartTask(CartView cartView) {
        this.cartView = cartView;

    }

    @Override
    protected String doInBackground(Void... params) {
        JSONRPCClient client = JSONRPCClient.create
                (cartView.drawer, "https://api.example/magento/magentoapp/index.php/api/jsonrpc", JSONRPCParams.Versions.VERSION_2);
        Cart cart = new Cart();
        try {
            Log.d(CartView.logTag, "StroreID" + AppController.getInstance().StoreID);
            String s2 = client.callString("call", cartView.sessionId, "cart_product.list", new Object[]{AppController.getInstance().CART_ID, AppController.getInstance().StoreID, Const.strCurrencyCode});
            CartProductsGetter cartProductsJSONParser = new CartProductsGetter();
            cart.products = cartProductsJSONParser.getcartProducts(s2);
            s2 = client.callString("call", cartView.sessionId, "cart.totals", new Object[]{AppController.getInstance().CART_ID, AppController.getInstance().StoreID, Const.strCurrencyCode});
            Log.d(CartView.logTag, "Cart Total::" + s2);

            cart.totals = cartProductsJSONParser.getCartTotals(s2);
            // Assigned last, so a partly filled Cart is never published.
            cartView.cart = cart;

        } catch (Exception e1) {
            e1.printStackTrace();
        }
        return null;
    }

    @Override
    protected void onPostExecute(String result) {
        handleResult(result);
    }

    protected void handleResult(String result) {

        cartView.UpdateCart();
        super.onPostExecute(result);
        cartView.progressDialog.dismiss();
    }


}
