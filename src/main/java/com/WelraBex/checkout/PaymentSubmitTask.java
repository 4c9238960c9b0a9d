/*
 * Submits the chosen payment method and card details for the current cart. When the store accepts
 * them, it places the order and starts a new cart. The background step sends cart_payment.method
 * and, only on a reply of exactly true, cart.order and cart.create, then saves the new cart id in
 * AppController and in the login preferences. onPaymentSubmitted then records an analytics screen
 * view and restarts at NavigationDrawer with the task stack cleared. The progress dialog is shown
 * before the background work and hidden after it, and the error field carries any failure message
 * across threads.
 */
package com.WelraBex.checkout;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.AsyncTask;
import android.util.Log;

import com.WelraBex.JSONParser.ErrorParser;
import com.WelraBex.NavigationDrawer;
import com.WelraBex.R;
import com.WelraBex.volley.AppController;
import com.pridador.jsonrpclibrary.JSONRPCClient;
import com.pridador.jsonrpclibrary.JSONRPCException;
import com.pridador.jsonrpclibrary.JSONRPCParams;
import com.google.android.gms.analytics.HitBuilders;

import org.json.JSONObject;

class PaymentSubmitTask extends AsyncTask<Void, Void, String> {

    final PaymentDetails fragment;
    /**
     * Holds the raw payment reply; it stays empty until the call returns.
     */
    String response = "";
    /** The failed call's message, shown once the task is back on the UI thread. */
    String error;

    PaymentSubmitTask(PaymentDetails paymentDetails) {
        this.fragment = paymentDetails;
    }

    @Override
    protected String doInBackground(Void... params) {
        return submitPayment(params);
    }

    @Override
    protected void onPostExecute(String response) {
        onPaymentSubmitted(response);
    }

    /**
     * Runs on the background thread. Returns the payment call's raw reply, or null when any step
     * throws, including steps after the payment was accepted; error then holds its message.
     */
    protected String submitPayment(Void... params) {
        String base_URL = "https://store.example/index.php/api/jsonrpc";
        JSONRPCClient client = JSONRPCClient.create(fragment.pager.getActivity(), base_URL, JSONRPCParams.Versions.VERSION_2);
        try {

            JSONObject jObject = new JSONObject();
            // org.json's put removes the key when the value is null, so po_number is left out of
            // the request.
            jObject.put("po_number", null);
            jObject.put("method", fragment.paymentMethod.code);
            jObject.put("cc_cid", "");
            // For authorizenet the cardholder name is sent empty; every other method sends the
            // card-name field text.
            if (fragment.paymentMethod.code.equals("authorizenet")) {
                jObject.put("cc_owner", "");
            } else {
                jObject.put("cc_owner", fragment.cardName.getText().toString());
            }
            jObject.put("cc_number", fragment.cardNumber.getText().toString());
            // The card-type spinner's selected item id is used as an index into the method's card
            // types, so the spinner items must be in the same order as cc_types_ar.
            jObject.put("cc_type", fragment.paymentMethod.cc_types_ar.get((int) fragment.cardTypeSpinner.getSelectedItemId()).key);
            jObject.put("cc_exp_year", fragment.expYearSpinner.getSelectedItem().toString());
            jObject.put("cc_exp_month", fragment.expMonthSpinner.getSelectedItem().toString());

            // No debug log: the request carries the card number.
            client.setDebug(false);
            response = client.callString("call", fragment.sessionId, "cart_payment.method", new Object[]{AppController.getInstance().CART_ID, jObject});

            // The order and new-cart steps run only on the literal reply true; any other reply is
            // returned as it is, and the UI step then neither shows an error nor navigates.
            if (response.equals("true")) {
                // The order call's reply is not checked; if it throws, the catch leaves the old
                // cart id in AppController and the method returns null.
                client.callString("call", fragment.sessionId, "cart.order", AppController.getInstance().CART_ID);

                // cart.create for the store id replaces the cart id and resets the item count to
                // zero, so later calls target the new empty cart.
                int cart_id = client.callInt("call", fragment.sessionId, "cart.create", AppController.getInstance().StoreID);
                AppController.getInstance().CART_ID = cart_id;
                AppController.getInstance().cartItem = 0;

                // The new id is saved under the pre_cart key in the login preferences, and commit
                // writes synchronously on this worker thread.
                SharedPreferences prefdata = fragment.pager.getActivity().getSharedPreferences(fragment.pager.getActivity().getResources().getString(R.string.login_Preference), Context.MODE_PRIVATE);
                SharedPreferences.Editor editor = prefdata.edit();
                editor.putInt(fragment.getResources().getString(R.string.pre_cart), cart_id);
                editor.commit();

                // sendAnalytics runs on the worker thread, before the UI step sends its own screen
                // view.
                fragment.sendAnalytics();

            }
            return response;
        } catch (JSONRPCException e) {
            e.printStackTrace();
            error = String.valueOf(e.getMessage());
        } catch (Exception e) {
            e.printStackTrace();
            error = String.valueOf(e.getMessage());
        }
        // This line is reached only through a catch, so a null result always comes with error set.
        return null;
    }

    @Override
    protected void onPreExecute() {
        fragment.progressDialog.show();
        super.onPreExecute();
    }

    protected void onPaymentSubmitted(String response) {
        fragment.progressDialog.hide(); // stop loader
        // The error is shown and the method goes on, but response is null in that case, so the
        // success branch is skipped.
        if (error != null) {
            new ErrorParser(fragment.pager.getActivity()).showTextError(error);
        }
        if (response != null && response.equals("true")) {
            // The screen name carries the payment method code; for example, authorizenet gives
            // Order ~authorizenet.
            fragment.tracker.setScreenName("Order ~" + fragment.paymentMethod.code);

            // Send a screen view.
            fragment.tracker.send(new HitBuilders.ScreenViewBuilder().build());
            Log.d(fragment.TAG, "Payment Done");

            Intent nav = new Intent(fragment.pager.getActivity(), NavigationDrawer.class);
            // NEW_TASK with CLEAR_TASK drops the whole back stack so back cannot return to
            // checkout, and finish also closes the checkout activity.
            nav.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
            fragment.startActivity(nav);
            fragment.pager.getActivity().finish();

        }

        super.onPostExecute(response);
    }
}
