/*
 * Removes one product from the customer's wishlist on the store server. On success it also removes
 * the product from the app-wide wishlist in AppController and from the fragment's list, then shows
 * the rebuilt list. Local state changes only after callString returns. A failed call therefore
 * leaves both lists as they were, and the recorded error is shown instead.
 */
package com.WelraBex.Fragment;

import android.os.AsyncTask;
import android.widget.Toast;

import com.WelraBex.JSONParser.ErrorParser;
import com.WelraBex.volley.AppController;
import com.pridador.jsonrpclibrary.JSONRPCClient;
import com.pridador.jsonrpclibrary.JSONRPCException;
import com.pridador.jsonrpclibrary.JSONRPCParams;

class RemoveWishlistTask extends AsyncTask<Void, Void, String> {
    final ChangeWishlist fragment;
    final String productId;
    final int position;
    /** The failed call's message, shown once the task is back on the UI thread. */
    String error;

    RemoveWishlistTask(ChangeWishlist changeWishlist, String productId, int position) {
        super();
        fragment = changeWishlist;
        this.productId = productId;
        this.position = position;
    }

    @Override
    protected String doInBackground(Void... params) {
        return removeFromWishlist(params);
    }

    protected void onPostExecute(String userDetails) {

        showRemoveResult(userDetails);
    }

    protected String removeFromWishlist(Void... voids) {
        JSONRPCClient client = JSONRPCClient.create(fragment.getActivity(), "https://shop.example/index.php/api/jsonrpc", JSONRPCParams.Versions.VERSION_2);
        try {
            String[] params = {AppController.getInstance().CustomerId + "", productId, "1"};

            String result = client.callString("call", fragment.sessionId, "wishlist.wremove", params);

            System.out.println("Response Remove Wishlist::" + result);
            // The app-wide wishlist is updated by product id, while the fragment's list is updated
            // by position. Both must refer to the same product.
            AppController.getInstance().wishlist.remove(productId);
            fragment.wishlists.remove(position);
            // The adapter is rebuilt here, in the background step, and only attached to the list
            // view later on the UI thread.
            fragment.adapter = fragment.new WishlistAdapter(fragment.getActivity(), fragment.wishlists);

        } catch (JSONRPCException e) {
            e.printStackTrace();
            error = String.valueOf(e.getMessage());
        } catch (Exception e) {
            e.printStackTrace();
            // String.valueOf makes error non-null even when the exception carries no message. That
            // keeps the failure check in showRemoveResult reliable.
            error = String.valueOf(e.getMessage());
        }
        return null;
    }

    @Override
    protected void onPreExecute() {

        fragment.progressDialog.show();
        super.onPreExecute();
    }

    /**
     * The success toast and the new adapter are shown only when no error was recorded.
     */
    protected void showRemoveResult(String urlresult) {
        fragment.progressDialog.hide();
        if (error != null) {
            new ErrorParser(fragment.getActivity()).showTextError(error);
            return;
        }
        Toast.makeText(fragment.getActivity(), "Product are removed in wishlist", 2000).show();
        fragment.wishlistView.setAdapter(fragment.adapter);
        super.onPostExecute(urlresult);

    }
}
