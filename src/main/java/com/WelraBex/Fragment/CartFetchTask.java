/*
 * Refreshes the cart count for singleOrderHistory. On a worker thread it lists the cart's products
 * and its totals over JSON-RPC, parses both with CartProductsGetter, and stores the product count
 * in AppController.cartItem. The UI-thread step then writes that global count into the owner's
 * cart text and dismisses the progress dialog shown in onPreExecute. The Cart built here is local
 * and dropped; only the count survives.
 */
package com.WelraBex.Fragment;

import android.os.AsyncTask;
import android.util.Log;

import com.WelraBex.JSONParser.CartProductsGetter;
import com.WelraBex.model.Cart;
import com.WelraBex.volley.AppController;
import com.WelraBex.volley.Const;
import com.pridador.jsonrpclibrary.JSONRPCClient;
import com.pridador.jsonrpclibrary.JSONRPCParams;

class CartFetchTask extends AsyncTask {

    final singleOrderHistory owner;

    CartFetchTask(singleOrderHistory singleOrderHistory) {
        owner = singleOrderHistory;
    }

    @Override
    protected Object doInBackground(Object[] params) {
        return fetchCart();
    }

    @Override
    protected void onPostExecute(Object result) {
        // The background step always returns null, so the count travels through AppController
        // rather than through the result.
        updateCartCount((Integer) result);
    }

    protected Integer fetchCart(Void... params){

        JSONRPCClient client = JSONRPCClient.create(
                owner,
                "https://store.example/magento/index.php/api/jsonrpc",
                JSONRPCParams.Versions.VERSION_2);

        Cart cart = new Cart();
        try {
            client.setDebug(true);

            CartProductsGetter _productsGetter = new CartProductsGetter();
            String cartRes = client.callString("call",owner.sessionId,"cart_product.list",AppController.getInstance().CART_ID,"1");

            Log.d(owner.logTag,"Cart Products::" + cartRes);

            cart.products = _productsGetter.getcartProducts(cartRes);
            Object[] object = {AppController.getInstance().CART_ID,AppController.getInstance().StoreID, Const.strCurrencyCode};
            String cartTotals = client.callString("call",owner.sessionId,"cart.totals",object);
            Log.d(owner.logTag,"Cart Total::" + cartTotals);

            cart.totals = _productsGetter.getCartTotals(cartTotals);

            // This is set only when both calls and both parses succeed; after any exception the
            // previous count stays and is shown again.
            AppController.getInstance().cartItem = cart.products.size();
        }catch(Exception e){
            e.printStackTrace();
        }

        return null;
    }

    @Override
    protected void onPreExecute() {
        owner.progressDialog.show();
        super.onPreExecute();
    }

    protected void updateCartCount(Integer o) {
        owner.setCartText(AppController.getInstance().cartItem + "");
        super.onPostExecute(o);
        owner.progressDialog.dismiss();
    }
}
