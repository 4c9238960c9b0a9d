/*
 * Logs the user out over JSON-RPC on a background thread, then resets the local session on the UI
 * thread. A UserOperation supplies the context, session id, preferences, progress dialog and log
 * tag. The dialog is shown before the calls and hidden after them. logout() asks the server to
 * drop the login and then creates and stores a fresh cart. Only a non-null result makes
 * onLogoutResult clear the saved user, the shared AppController state and the stored credentials,
 * then restart NavigationDrawer. A null result shows the recorded error instead.
 */
package com.WelraBex.model;

import android.content.Intent;
import android.content.SharedPreferences.Editor;
import android.os.AsyncTask;
import android.util.Log;
import android.widget.Toast;

import com.WelraBex.JSONParser.ErrorParser;
import com.WelraBex.NavigationDrawer;
import com.WelraBex.R;
import com.WelraBex.volley.AppController;
import com.pridador.jsonrpclibrary.JSONRPCClient;
import com.pridador.jsonrpclibrary.JSONRPCException;
import com.pridador.jsonrpclibrary.JSONRPCParams;
import com.colintmiller.simplenosql.NoSQL;

import org.json.JSONArray;
import org.json.JSONObject;

class LogoutTask extends AsyncTask<Void, Void, String> {
    /**
     * The only source of context, session, preferences, dialog and tag; every step of the task
     * reads from it.
     */
    final UserOperation operation;
    /** The failed call's message, shown once the task is back on the UI thread. */
    String error;

    LogoutTask(UserOperation _operation) {
        operation = _operation;
    }

    /**
     * Returns null unless both the logout call and the cart creation succeed. When they do, it
     * returns the logout reply, or the address call's reply if that call also returns.
     */
    protected String logout(Void... params) {
        String cartResult = null;
        JSONRPCClient client = JSONRPCClient.create(operation.context,
                "https://shop.example/demo/magento/magentoapp/index.php/api/jsonrpc",
                JSONRPCParams.Versions.VERSION_2);
        // No debug log: the requests carry the session id.
        client.setDebug(false);

        try {
            // Step one: the server drops the login for this session. A null reply skips the cart
            // steps, and the task returns null.
            String removetoken = client.callString(
                    "call", operation.session, "customerlogin.bylogoutuser");

            if (removetoken != null) {
                try {
                    // A new cart is created for AppController.StoreID. Its id is kept both in
                    // AppController and in preferences under the pre_cart key, so it survives a
                    // restart.
                    int cartID = client.callInt(
                            "call", operation.session, "cart.create", AppController.getInstance().StoreID);

                    AppController.getInstance().CART_ID = cartID;
                    AppController.getInstance().cartItem = 0;
                    Editor editor = operation.preferences.edit();
                    editor.putInt(
                            operation.context.getResources().getString(R.string.pre_cart), cartID);
                    editor.commit();
                    // The logout is complete once the new cart is saved; the address below is
                    // not needed for it.
                    cartResult = removetoken;
                    // A failure here is only printed. cartResult is already set by this point, so
                    // it cannot turn a finished logout into a failure.
                    try {
                        JSONObject jb = new JSONObject();

                        jb.put("mode", "billing");
                        jb.put("firstname", "Test");
                        jb.put("lastname", "TestLasname");
                        jb.put("street", "street 24");
                        jb.put("city", "Amsterdam");
                        jb.put("postcode", "3454 BM");
                        jb.put("region_id", "10");
                        jb.put("country_id", "US");
                        jb.put("telephone", "565765765765");

                        JSONArray ja = new JSONArray();
                        ja.put(jb);

                        // The call takes the current cart id and a one-element array holding the
                        // billing address.
                        Object[] pram1 = {AppController.getInstance().CART_ID, ja};

                        cartResult = client.callString(
                                "call",
                                operation.session,
                                "cart_customer.addresses", pram1);

                        Log.d(operation.tag, "Cart Address::" + cartResult);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                } catch (JSONRPCException ex) {
                    ex.printStackTrace();
                    error = String.valueOf(ex.getMessage());
                }
            }
        } catch (JSONRPCException ex) {
            ex.printStackTrace();
            error = String.valueOf(ex.getMessage());
        }
        return cartResult;
    }

    @Override
    protected void onPreExecute() {
        operation.progressDialog.show();
    }

    @Override
    protected String doInBackground(Void... params) {
        return logout(params);
    }

    @Override
    protected void onPostExecute(String result) {
        onLogoutResult(result);
    }

    /**
     * Runs on the UI thread, so it is free to touch views, the dialog and AppController fields.
     */
    protected void onLogoutResult(String result) {
        operation.progressDialog.hide();
        if (result != null) {
            Toast.makeText(operation.context, "Sussesfully logout", 2000).show();
            // Deletes the whole "User" bucket from local NoSQL storage, removing the saved user
            // record.
            NoSQL.with(operation.context).using(JSONObject.class)
                    .bucketId("User").delete();
            AppController.getInstance().cartItem = 0;
            AppController.getInstance().isLogin = false;
            AppController.getInstance().UNAME = "";
            AppController.getInstance().CustomerId = 0;
            AppController.getInstance().wishlist.clear();

            // Only the stored email and password are removed. The pre_cart id saved during logout
            // stays.
            Editor editor = operation.preferences.edit();
            editor.remove(operation.context.getResources().getString(
                    R.string.pre_email));
            editor.remove(operation.context.getResources().getString(
                    R.string.pre_pass));
            editor.commit();

            Intent intent = new Intent(operation.context, NavigationDrawer.class);
            // NEW_TASK with CLEAR_TASK discards the current back stack, so Back cannot return to
            // screens from before the logout. NEW_TASK also lets operation.context be a
            // non-activity context.
            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
            operation.context.startActivity(intent);
        } else {
            new ErrorParser(operation.context).showTextError(error);
        }
    }
}
