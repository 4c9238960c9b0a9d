/*
 * Adds the shown product to, or removes it from, the customer's wishlist, and updates the wishlist
 * button. The progress dialog shows first. The background step calls the add or remove method with
 * the customer, product and store ids, and mirrors the change in the app-wide wishlist set of
 * product id strings. The UI step reads the reply from the result field, picks the icon from its
 * status and dismisses the dialog.
 */
package com.WelraBex.ui;

import android.os.AsyncTask;

import com.WelraBex.R;
import com.WelraBex.volley.AppController;
import com.pridador.jsonrpclibrary.JSONRPCClient;
import com.pridador.jsonrpclibrary.JSONRPCException;
import com.pridador.jsonrpclibrary.JSONRPCParams;

import org.json.JSONObject;

class WishlistTask extends AsyncTask<Void, Void, String> {
    final ProductDetails.FirstFragment fragment;
    final boolean add;
    /**
     * Stays "false" when the call fails; that text is not a JSON object, so the UI step leaves the
     * icon unchanged.
     */
    String result = "false";

    WishlistTask(ProductDetails.FirstFragment firstFragment, boolean add) {
        this.fragment = firstFragment;
        this.add = add;
    }

    @Override
    protected String doInBackground(Void... params) {
        return updateWishlist(params);
    }

    @Override
    protected void onPostExecute(String wishlist) {
        updateWishlistIcon(wishlist);
    }

    protected String updateWishlist(Void... params) {
        JSONRPCClient client = JSONRPCClient.create(fragment.details.activity, "https://shop.example/demo/magento/magentoapp/index.php/api/jsonrpc", JSONRPCParams.Versions.VERSION_2);
        try {
            Object[] wishlistfilter = new Object[]{AppController.getInstance().CustomerId, fragment.details.productId, AppController.getInstance().StoreID};
            if (add) {
                result = client.callString("call", fragment.details.sessionId, "wishlist.wadd", wishlistfilter);
                // The local set changes only after the call returns without an exception, whatever
                // status the reply carries.
                AppController.getInstance().wishlist.add(fragment.details.productId + "");
            } else {
                result = client.callString("call", fragment.details.sessionId, "wishlist.wremove", wishlistfilter);
                AppController.getInstance().wishlist.remove(fragment.details.productId + "");
            }

        } catch (JSONRPCException e) {
            e.printStackTrace();
        }
        return null;
    }

    @Override
    protected void onPreExecute() {
        super.onPreExecute();
        fragment.details.progressDialog.show();
    }

    protected void updateWishlistIcon(String wishlist) {
        super.onPostExecute(wishlist);
        try {
            JSONObject json = new JSONObject(result);
            // status 1 is the store's success: an added product fills the heart, a removed one
            // empties it, and a refused change leaves the heart as it was.
            if ((json.getInt("status") == 1) == add)
                fragment.wishlistButton.setImageResource(R.drawable.ic_whishlist);
            else
                fragment.wishlistButton.setImageResource(R.drawable.ic_whishlist_white);
        } catch (Exception e) {
        }
        // Dismissed whether or not the reply parsed.
        fragment.details.progressDialog.dismiss();
    }
}
