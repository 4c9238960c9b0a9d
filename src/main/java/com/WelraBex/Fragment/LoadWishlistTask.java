/*
 * Fetches the customer's wishlist from the store server and stores the parsed entries in the
 * ChangeWishlist fragment. It then shows them and makes each row open the product pager. The
 * customer id and currency code are sent as strings. Exceptions are only printed, so on failure
 * the fragment keeps whatever wishlists held before, and showWishlist still builds an adapter over
 * it.
 */
package com.WelraBex.Fragment;

import android.os.AsyncTask;

import com.WelraBex.JSONParser.UserDetailsGetter;
import com.WelraBex.volley.AppController;
import com.WelraBex.volley.Const;
import com.pridador.jsonrpclibrary.JSONRPCClient;
import com.pridador.jsonrpclibrary.JSONRPCException;
import com.pridador.jsonrpclibrary.JSONRPCParams;

class LoadWishlistTask extends AsyncTask<Void, Void, String> {
    final ChangeWishlist changeWishlist;

    LoadWishlistTask(ChangeWishlist changeWishlist) {
        super();
        this.changeWishlist = changeWishlist;
    }

    @Override
    protected String doInBackground(Void... params) {
        return fetchWishlist(params);
    }

    protected void onPostExecute(String userDetails) {

        showWishlist(userDetails);
    }

    protected String fetchWishlist(Void... voids) {
        JSONRPCClient client = JSONRPCClient.create(changeWishlist.getActivity(), "https://shop.example/index.php/api/jsonrpc", JSONRPCParams.Versions.VERSION_2);
        try {
            String[] params = {AppController.getInstance().CustomerId + "", Const.strCurrencyCode};

            String result = client.callString("call", changeWishlist.sessionId, "wishlist.wlist", params);

            System.out.println("Response Wishlist::" + result);
            changeWishlist.wishlists = new UserDetailsGetter().getWishList(result);

        } catch (JSONRPCException e) {
            e.printStackTrace();
        } catch (Exception e) {
            e.printStackTrace();
        }
        return null;
    }

    @Override
    protected void onPreExecute() {

        changeWishlist.progressDialog.show();
        super.onPreExecute();
    }

    protected void showWishlist(String urlresult) {
        changeWishlist.progressDialog.hide();
        changeWishlist.adapter = changeWishlist.new WishlistAdapter(changeWishlist.getActivity(), changeWishlist.wishlists);
        changeWishlist.wishlistView.setAdapter(changeWishlist.adapter);

        // The listener keeps a reference to this task and reaches the fragment's wishlist through
        // it. It therefore reads the list as it is when a row is tapped, including any later
        // removals.
        changeWishlist.wishlistView.setOnItemClickListener(new WishlistItemClickListener(this));

        super.onPostExecute(urlresult);
    }
}
