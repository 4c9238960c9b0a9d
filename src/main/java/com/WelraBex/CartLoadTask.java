/*
 * Reads the current cart for a customer who has just logged in, then hands the customer's details
 * on to Login. In the background it lists the cart's products and totals for the cart id, store
 * and currency held in AppController, and sets the shared item count from the product list; any
 * failure is only printed. On the UI thread it hides the progress dialog shown in onPreExecute and
 * asks Login to fetch the customer. It then passes the email, names, saved password and ids to
 * setCustomer.
 */
package com.WelraBex;

import android.content.res.Resources;
import android.os.AsyncTask;
import android.util.Log;

import com.WelraBex.JSONParser.CartProductsGetter;
import com.WelraBex.model.Cart;
import com.WelraBex.volley.AppController;
import com.WelraBex.volley.Const;
import com.pridador.jsonrpclibrary.JSONRPCClient;
import com.pridador.jsonrpclibrary.JSONRPCParams;

import org.json.JSONException;
import org.json.JSONObject;

class CartLoadTask extends AsyncTask<Void, Void, String> {
    final Login login;
    final JSONObject customerData;

    CartLoadTask(Login login, JSONObject customerData) {
        this.login = login;
        this.customerData = customerData;
    }

    @Override
    protected String doInBackground(Void... params) {
        Log.d(this.login.TAG,"GetCart");
        JSONRPCParams.Versions version = JSONRPCParams.Versions.VERSION_2;
        JSONRPCClient client = JSONRPCClient.create(this.login,"https://shop.example/demo/magento/magentoapp/index.php/api/jsonrpc", version);
        // The Cart built here is local to this method; only cartItem outlives the task.
        Cart cart=new Cart();


        try {

            Object mList[] = {AppController.getInstance().CART_ID, AppController.getInstance().StoreID, Const.strCurrencyCode};
            String strProductList = client.callString("call", this.login.sessionId, "cart_product.list", mList);
            Log.d(this.login.TAG, "Cart Products::" + strProductList);

            CartProductsGetter jsonhandler = new CartProductsGetter();
            cart.products = jsonhandler.getcartProducts(strProductList);
            Object mList2[] = {AppController.getInstance().CART_ID, AppController.getInstance().StoreID, Const.strCurrencyCode};
            String strTotals = client.callString("call", this.login.sessionId, "cart.totals", mList2);
            cart.totals = jsonhandler.getCartTotals(strTotals);
            // Reached only if both calls and both parses succeed, so after a failure cartItem
            // keeps its earlier value.
            AppController.getInstance().cartItem = cart.products.size();

        } catch (Exception e) {
            e.printStackTrace();
        }
        return null;
    }

    @Override
    protected void onPostExecute(String result) {
        this.login.progressDialog.hide();
        this.login.fetchCustomer(""+AppController.getInstance().CustomerId);
        super.onPostExecute(result);
try {
    // customerData must hold email, firstname and lastname. A missing key throws JSONException,
    // which is printed, and setCustomer is then never called.
    login.setCustomer(this.customerData.get("email").toString(), this.customerData.get("firstname").toString(), this.customerData.get("lastname").toString(), login.sharedPreferences.getString(this.login.getResources().getString(R.string.pre_pass), ""), AppController.getInstance().CustomerId, AppController.getInstance().CART_ID);
}catch (Resources.NotFoundException e) {
    e.printStackTrace();
}catch (JSONException e) {
    e.printStackTrace();
}
    }

    @Override
    protected void onPreExecute(){
     this.login.progressDialog.show();
    }
}
