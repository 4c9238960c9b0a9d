/*
 * Fetches the payment methods available to the current cart and shows them in the
 * PaymentMethodList fragment. loadPaymentMethods calls cart_payment.list for AppController's cart
 * id on the worker thread and parses the reply with PaymentMethodGetter. showPaymentMethods, on
 * the UI thread, hides the progress dialog and then either shows the stored error or builds a
 * PaymentMethodAdapter over the list and wires up the next button. onPreExecute shows nothing
 * itself; this task only hides the fragment's dialog.
 */
package com.WelraBex.checkout;

import android.os.AsyncTask;
import android.util.Log;

import com.WelraBex.JSONParser.ErrorParser;
import com.WelraBex.JSONParser.PaymentMethodGetter;
import com.WelraBex.model.PaymentMethodModel;
import com.WelraBex.volley.AppController;
import com.pridador.jsonrpclibrary.JSONRPCClient;
import com.pridador.jsonrpclibrary.JSONRPCParams;

import java.util.ArrayList;

class PaymentMethodLoadTask extends AsyncTask<Void, Void, ArrayList<PaymentMethodModel>> {

    final PaymentMethodList fragment;
    /**
     * Holds the raw reply; it starts empty and stays empty if the call throws.
     */
    String response = "";
    /** The failed call's message, shown once the task is back on the UI thread. */
    String error;

    PaymentMethodLoadTask(PaymentMethodList paymentMethodList) {
        this.fragment = paymentMethodList;
    }

    @Override
    protected ArrayList<PaymentMethodModel> doInBackground(Void... params) {
        return loadPaymentMethods(params);
    }

    @Override
    protected void onPostExecute(ArrayList<PaymentMethodModel> paymentMethodModelArrayList) {
        showPaymentMethods(paymentMethodModelArrayList);
    }

    /**
     * Returns null when the call or parsing throws; showPaymentMethods then shows the error
     * instead of the list.
     */
    protected ArrayList<PaymentMethodModel> loadPaymentMethods(Void... params) {
        ArrayList<PaymentMethodModel> arrayList = null;
        String base_URL = "https://store.example/index.php/api/jsonrpc";
        JSONRPCClient client = JSONRPCClient.create(fragment.pager.getActivity(), base_URL, JSONRPCParams.Versions.VERSION_2);
        try {
            Log.d(PaymentMethodList.TAG, "Customer ID::" + AppController.getInstance().CART_ID);
            client.setDebug(true);
            // The cart id is the only argument, so the methods listed are the ones for that cart.
            response = client.callString("call", fragment.sessionId, "cart_payment.list", AppController.getInstance().CART_ID);
            arrayList = new PaymentMethodGetter().getPaymentmethod(response);
        } catch (Exception e) {
            e.printStackTrace();
            // String.valueOf gives the text null for an exception without a message, so error is
            // set on every caught failure.
            error = String.valueOf(e.getMessage());
        }
        return arrayList;
    }

    @Override
    protected void onPreExecute() {
        super.onPreExecute();
    }

    protected void showPaymentMethods(ArrayList<PaymentMethodModel> paymentMethodModelArrayList) {
        fragment.progressDialog.hide();
        // The early return leaves the list and the next button untouched when loading failed.
        if (error != null) {
            new ErrorParser(fragment.pager.getActivity()).showTextError(error);
            return;
        }
        // The adapter is an inner class of the fragment, hence the qualified new, and it is built
        // only when no error was recorded.
        fragment.paymentAdapter = fragment.new PaymentMethodAdapter(paymentMethodModelArrayList);
        fragment.listView.setAdapter(fragment.paymentAdapter);
        // The next button gets the fragment as its listener only after a successful load.
        fragment.nextView.setOnClickListener(fragment);
        super.onPostExecute(paymentMethodModelArrayList);
    }
}
