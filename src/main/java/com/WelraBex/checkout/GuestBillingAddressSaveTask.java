/*
 * Saves a guest's customer details and billing address to the cart over JSON-RPC, then moves
 * checkout on to the shipping step. onPreExecute shows the fragment's progress dialog.
 * saveBillingAddress runs in the background and sends cart_customer.set and then
 * cart_customer.addresses for the cart id held by AppController. onBillingAddressSaved hides the
 * dialog and either shows the error or, once GuestBillingAddress.checkValidation accepts the
 * replies, adds a GuestShippingAddress child fragment. The error field is written on the worker
 * thread and read on the UI thread after the work completes.
 */
package com.WelraBex.checkout;

import android.os.AsyncTask;
import android.util.Log;

import com.WelraBex.JSONParser.ErrorParser;
import com.WelraBex.model.Place;
import com.WelraBex.volley.AppController;
import com.pridador.jsonrpclibrary.JSONRPCClient;
import com.pridador.jsonrpclibrary.JSONRPCException;
import com.pridador.jsonrpclibrary.JSONRPCParams;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONObject;

class GuestBillingAddressSaveTask extends AsyncTask<Void, Void, ArrayList<String>> {

    /**
     * Supplies the session id, the two street fields, the progress dialog and the checkout pager;
     * the task also writes the pager's billingAddress.
     */
    final GuestBillingAddress billingFragment;
    /**
     * Supplies the email, the names and every address field except the street lines, which are
     * read from the fragment's text fields.
     */
    final Place place;
    /** The failed call's message, shown once the task is back on the UI thread. */
    String error;

    GuestBillingAddressSaveTask(GuestBillingAddress billingFragment, Place place) {
        this.billingFragment = billingFragment;
        this.place = place;
    }

    @Override
    protected ArrayList<String> doInBackground(Void... params) {
        return saveBillingAddress(params);
    }

    @Override
    protected void onPostExecute(ArrayList<String> stringArrayList) {
        onBillingAddressSaved(stringArrayList);
    }

    /**
     * Runs on the background thread. The list holds one raw reply per call that finished, in call
     * order: customer first, address second. If a call throws, the list stops short and error
     * holds the call's message.
     */
    protected ArrayList<String> saveBillingAddress(Void... params) {
        ArrayList<String> response = new ArrayList<>();
        String url = "https://store.example/index.php/api/jsonrpc";
        JSONRPCClient client = JSONRPCClient.create(billingFragment.checkoutPager.getActivity(), url, JSONRPCParams.Versions.VERSION_2);
        try {
            client.setDebug(true);
            JSONObject jObject = new JSONObject();
            jObject.put("email", place.email);
            jObject.put("firstname", place.firstname);
            jObject.put("lastname", place.lastname);
            // Guest mode tells the cart call that the customer is a guest identified by the email
            // and names above.
            jObject.put("mode", "guest");

            client.setDebug(true);
            // The customer is set on the cart before the address call. If this call throws, the
            // address call is skipped and the list holds zero replies.
            String returnString = client.callString("call", billingFragment.sessionId, "cart_customer.set", new Object[]{AppController.getInstance().CART_ID, jObject});
            System.out.println("Response Set Customer::" + returnString);
            response.add(returnString);

            /**
             * setting cart Address *
             */
            JSONObject objAddress = new JSONObject();
            // The street is sent as a two-element array of the trimmed line-one and line-two field
            // texts, so an empty second line goes out as an empty string.
            JSONArray jsonArray = new JSONArray();
            jsonArray.put(billingFragment.address1Field.getText().toString().trim());
            jsonArray.put(billingFragment.address2Field.getText().toString().trim());


            objAddress.put("mode", "billing");
            objAddress.put("firstname", place.firstname);
            objAddress.put("lastname", place.lastname);
            objAddress.put("street", jsonArray);
            objAddress.put("city", place.city);
            objAddress.put("region", place.region);
            objAddress.put("region_id", place.region_id);
            objAddress.put("postcode", place.postcode);
            objAddress.put("country_id", place.country_id);
            objAddress.put("telephone", place.telephone);
            objAddress.put("company", place.company);
            objAddress.put("fax", place.fax);
            objAddress.put("is_default_billing", 1);

            JSONArray objArrayAddress = new JSONArray();
            objArrayAddress.put(objAddress);

            // The address is wrapped in a one-element array because the call takes a list of
            // addresses for the cart.
            String addressString = client.callString("call", billingFragment.sessionId, "cart_customer.addresses", new Object[]{AppController.getInstance().CART_ID, objArrayAddress});
            Log.d(billingFragment.tag, "Cart Address::" + addressString);
            // The pager's billing address is written from the worker thread, and only after the
            // address call returns without throwing, so a failed save leaves the previous value in
            // place.
            billingFragment.checkoutPager.billingAddress = objAddress;

            response.add(addressString);

        } catch (JSONRPCException e) {
            e.printStackTrace();
            // String.valueOf turns a null message into the text null, so error is non-null after
            // any caught exception and the UI step always takes its error branch.
            error = String.valueOf(e.getMessage());
        } catch (Exception e) {
            e.printStackTrace();
            error = String.valueOf(e.getMessage());
        }
        // A partial list is still returned on failure, but the UI step checks error first, so
        // checkValidation does not see it.
        return response;
    }

    @Override
    protected void onPreExecute() {
        billingFragment.progressDialog.show();
        super.onPreExecute();
    }

    /**
     * Runs on the UI thread. The shipping step is added only when both calls finished and
     * checkValidation accepts their replies.
     */
    protected void onBillingAddressSaved(ArrayList<String> stringArrayList) {
        // The dialog is hidden before either branch, so it does not stay up after a failure.
        billingFragment.progressDialog.hide();
        if (error != null) {
            new ErrorParser(billingFragment.checkoutPager.getActivity()).showTextError(error);
        } else if (billingFragment.checkValidation(stringArrayList)) {
            Log.d(billingFragment.tag, "true");
            // The shipping fragment gets the same checkout pager and is added under the tag
            // GuestShippingAddress.
            GuestShippingAddress shippingAddress = new GuestShippingAddress(billingFragment.checkoutPager);
            billingFragment.checkoutPager.addChildFragment(shippingAddress, "GuestShippingAddress");
        }
        super.onPostExecute(stringArrayList);
    }

}
