/*
 * Adds the shown product to the store cart with a quantity of one, then refreshes the cart item
 * count shown in the activity. The background step builds the product entry from the fragment's
 * chosen configurable values and custom options. It calls cart_product.add over JSON-RPC with the
 * session id, and on a "true" reply fetches the cart product list and totals. The UI step reads
 * the result field written by the background step rather than its argument. It shows a toast on
 * success and always dismisses the fragment's progress dialog.
 */
package com.WelraBex.ui;

import android.os.AsyncTask;
import android.util.Log;
import android.widget.Toast;

import com.WelraBex.model.CustomOption;
import com.WelraBex.model.CustomOptionValue;
import com.WelraBex.volley.AppController;
import com.WelraBex.volley.Const;
import com.pridador.jsonrpclibrary.JSONRPCClient;
import com.pridador.jsonrpclibrary.JSONRPCException;
import com.pridador.jsonrpclibrary.JSONRPCParams;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

class AddToCartTask extends AsyncTask<Void, Void, String> {
    final ProductDetails.FirstFragment fragment;
    /**
     * Stays "false" unless the add call returns; showCartResult compares against it, so any
     * failure skips the success toast.
     */
    String result = "false";

    AddToCartTask(ProductDetails.FirstFragment firstFragment) {
        this.fragment = firstFragment;
    }

    @Override
    protected String doInBackground(Void... params) {
        return addToCart(params);
    }

    @Override
    protected void onPostExecute(String cart) {
        showCartResult(cart);
    }

    /**
     * Returns null on every path; the outcome travels through the result field and the shared cart
     * count in AppController.
     */
    protected String addToCart(Void... params) {
        JSONRPCClient client = JSONRPCClient.create(fragment.details.activity, "https://shop.example/demo/magento/magentoapp/index.php/api/jsonrpc", JSONRPCParams.Versions.VERSION_2);
        com.WelraBex.model.Cart cart = new com.WelraBex.model.Cart();
        try {
            JSONObject superAttribute = new JSONObject();
            // Maps each configurable option id to its selected value id, e.g. one chosen attribute
            // gives {"92":"14"}.
            for (CustomOption option : fragment.details.configOptions) {
                superAttribute.put(option.option_id, option.Selectedoption_type_id);
            }
            JSONObject CustomOptions = new JSONObject();
            for (CustomOption option : fragment.selectedOptions) {
                // A multi-value option is sent as an array of value id strings and a single value
                // as the bare id; an option with no values is left out.
                if (option.option_data.size() > 1) {
                    JSONArray valueArray = new JSONArray();
                    for (CustomOptionValue optionVal : option.option_data) {
                        valueArray.put(optionVal.option_type_id.toString());
                    }
                    CustomOptions.put(option.option_id, valueArray);
                } else if (option.option_data.size() == 1) {
                    CustomOptions.put(option.option_id, option.option_data.get(0).option_type_id);
                }
            }
            JSONObject CartProduct = new JSONObject();
            CartProduct.put("product_id", fragment.details.productId + "");
            CartProduct.put("sku", fragment.details.itemDetails.sku + "");
            CartProduct.put("qty", "1");
            CartProduct.put("super_attribute", superAttribute);
            CartProduct.put("options", CustomOptions);
            Log.d(fragment.details.logTag, "super_attribute" + superAttribute);
            Log.d(fragment.details.logTag, "Options" + CustomOptions);
            JSONArray products = new JSONArray();
            products.put(CartProduct);
            // Parameters go in the order the remote method reads them: cart id, then a one-element
            // product array.
            Object[] filters = new Object[]{AppController.getInstance().CART_ID, products};
            result = client.callString("call", fragment.details.sessionId, "cart_product.add", filters);
            Log.d(fragment.details.logTag, "Add to Cart result::" + result);
            // The list and totals are fetched only on success; the product count becomes the
            // global cart item count, which is left unchanged when the list parses to null.
            if (result.equals("true")) {
                filters = new Object[]{AppController.getInstance().CART_ID, AppController.getInstance().StoreID, Const.strCurrencyCode};
                String cartResult = client.callString("call", fragment.details.sessionId, "cart_product.list", filters);
                com.WelraBex.JSONParser.CartProductsGetter cartParser = new com.WelraBex.JSONParser.CartProductsGetter();
                cart.products = cartParser.getcartProducts(cartResult);
                filters = new Object[]{AppController.getInstance().CART_ID, AppController.getInstance().StoreID, Const.strCurrencyCode};
                cartResult = client.callString("call", fragment.details.sessionId, "cart.totals", filters);
                cart.totals = cartParser.getCartTotals(cartResult);
                if (cart.products != null)
                    AppController.getInstance().cartItem = cart.products.size();
            }
        } catch (JSONRPCException e) {
            e.printStackTrace();
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return null;

    }

    protected void showCartResult(String cart) {
        super.onPostExecute(cart);
        // Uses the field, not the argument, because the background step always returns null.
        if (result.equals("true")) {
            fragment.details.activity.SetCartSize(AppController.getInstance().cartItem + "");
            Toast.makeText(fragment.details.activity, fragment.details.itemDetails.name + " has been added to your shopping cart", 2000).show();
        }
        // Dismissed on every outcome, including failed calls.
        fragment.details.progressDialog.dismiss();
    }
}
