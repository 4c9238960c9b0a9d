/*
 * Asks the store whether checkout is enabled, records the answer in AppController, and then
 * continues start-up along one of several paths. When restoring a saved session, it restores the
 * store id and then either reopens the saved cart, fetches initial data or logs the saved customer
 * back in. Otherwise it loads the store data. A failure during restore starts a fresh LoginTask;
 * any other failure returns its message, which onPostExecute shows on the UI thread.
 */
package com.WelraBex;

import android.os.AsyncTask;
import android.util.Log;

import com.WelraBex.JSONParser.ErrorParser;
import com.WelraBex.volley.AppController;
import com.pridador.jsonrpclibrary.JSONRPCClient;
import com.pridador.jsonrpclibrary.JSONRPCParams;

import org.json.JSONObject;

class CheckoutStatusTask extends AsyncTask<Void, Void, String> {

    final FirstActivity activity;
    /**
     * True when resuming a saved session; it picks both the follow-up step and how a failure is
     * handled.
     */
    final boolean restoring;

    CheckoutStatusTask(FirstActivity activity, boolean restoring) {
        this.activity = activity;
        this.restoring = restoring;
    }


    @Override
    protected String doInBackground(Void... params) {

        JSONRPCClient client = JSONRPCClient.create
                (activity, "https://api.example/magento/magentoapp/index.php/api/jsonrpc", JSONRPCParams.Versions.VERSION_2);
        try {

            String response = client.callString("call", activity.sessionId, "checkout.status");
            Log.d(activity.logTag, response);
            JSONObject object = new JSONObject(response);
            // Only a status of exactly "0" disables checkout; any other value, such as "1",
            // enables it.
            if (object.getString("status").equals("0")) {
                AppController.getInstance().checkOutEnable = false;
            } else {
                AppController.getInstance().checkOutEnable = true;
            }

            if (restoring) {
                AppController.getInstance().StoreID = activity.login_preference.getString(activity.getResources().getString(R.string.pre_store), "");
                // An empty email or password resumes the cart by its saved id, and a cart id of 0
                // falls back to loading initial data.
                if (activity.email.equals("") || activity.password.equals("")) {
                    AppController.getInstance().CART_ID = activity.cartId;
                    Log.d(activity.logTag, "Cart ID" + activity.cartId);

                    if (AppController.getInstance().CART_ID != 0) {
                        activity.refreshCart();
                    } else {
                        activity.getInitData();
                    }
                } else {
                    activity.login(activity.email, activity.password);
                }
            } else {
                activity.getInitStoreData();
            }

        } catch (Exception e) {
            e.printStackTrace();
            // A saved session the store no longer knows is replaced by a new one, as on a first
            // start; any other failure is shown.
            if (restoring) {
                new LoginTask(activity).execute();
            } else {
                return String.valueOf(e.getMessage());
            }
        }

        return null;
    }

    @Override
    protected void onPostExecute(String error) {
        if (error != null) {
            new ErrorParser(activity).showTextError(error);
        }
    }
}
