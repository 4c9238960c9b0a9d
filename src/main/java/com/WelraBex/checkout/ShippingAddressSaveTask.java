/*
 * Sends the guest shipping address typed into GuestShippingAddress to the current cart and, if the
 * reply passes validation, moves checkout on to DeliveryMethodList. saveShippingAddress builds one
 * shipping-mode address from the Place plus the two trimmed street fields and calls
 * cart_customer.addresses for AppController's cart id. onShippingAddressSaved hides the progress
 * dialog and passes the reply list to fragment.checkValidation. Failures only print a stack trace,
 * so the UI step gets an empty list rather than an error message.
 */
package com.WelraBex.checkout;

import android.os.AsyncTask;

import com.WelraBex.model.Place;
import com.WelraBex.volley.AppController;
import com.pridador.jsonrpclibrary.JSONRPCClient;
import com.pridador.jsonrpclibrary.JSONRPCException;
import com.pridador.jsonrpclibrary.JSONRPCParams;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONObject;

class ShippingAddressSaveTask extends AsyncTask<Void, Void, ArrayList<String>> {

    final GuestShippingAddress fragment;
    final Place place;

    ShippingAddressSaveTask(GuestShippingAddress shippingAddress, Place place) {
        this.fragment = shippingAddress;
        this.place = place;
    }

    @Override
    protected ArrayList<String> doInBackground(Void... params) {
        return saveShippingAddress(params);
    }

    @Override
    protected void onPostExecute(ArrayList<String> stringArrayList) {
        onShippingAddressSaved(stringArrayList);
    }

    protected ArrayList<String> saveShippingAddress(Void... params) {
        String base_URL = "https://store.example/index.php/api/jsonrpc";
        JSONRPCClient client = JSONRPCClient.create(fragment.pager.getActivity(), base_URL, JSONRPCParams.Versions.VERSION_2);
        // Holds at most one reply, and it stays empty when anything in the try throws.
        ArrayList<String> response = new ArrayList<>();
        try {
            client.setDebug(true);

            JSONObject jObject = null;

                /*  setting cart address  */

               /* send address*/
            jObject = new JSONObject();
            JSONArray jsonArray = new JSONArray();
            // The street is sent as a two-element array, line one then line two, each trimmed.
            jsonArray.put(fragment.address1.getText().toString().trim());
            jsonArray.put(fragment.address2.getText().toString().trim());

            jObject.put("mode", "shipping");
            jObject.put("firstname", place.firstname);
            jObject.put("lastname", place.lastname);
            jObject.put("street", jsonArray);
            jObject.put("city", place.city);
            jObject.put("region", place.region);
            jObject.put("region_id", place.region_id);
            jObject.put("postcode", place.postcode);
            jObject.put("country_id", place.country_id);
            jObject.put("telephone", place.telephone);
            jObject.put("company", place.company);
            jObject.put("fax", place.fax);
            jObject.put("is_default_billing", 1);

            JSONArray array = new JSONArray();
            // The address is wrapped in a one-element array because the call takes a list of
            // addresses.
            array.put(jObject);
            // Targets the same cart id in AppController that the billing step wrote its customer
            // and address to.
            String returnString = client.callString("call", fragment.sessionId, "cart_customer.addresses", new Object[]{AppController.getInstance().CART_ID, array});
            response.add(returnString);

        } catch (JSONRPCException e) {
            e.printStackTrace();
        } catch (Exception e) {
            e.printStackTrace();
        }
        return response;
    }

    @Override
    protected void onPreExecute() {
        fragment.progressDialog.show();
        super.onPreExecute();
    }

    protected void onShippingAddressSaved(ArrayList<String> stringArrayList) {
        fragment.progressDialog.hide();
        // checkValidation decides on the list alone, so an empty list from a failed call is passed
        // to it as well.
        if (fragment.checkValidation(stringArrayList)) {
            DeliveryMethodList deliveryMethodList = new DeliveryMethodList(fragment.pager);
            // DeliveryMethodList is added with the same pager under the tag DeliveryMethodLists.
            fragment.pager.addChildFragment(deliveryMethodList,"DeliveryMethodLists");
        }
        super.onPostExecute(stringArrayList);
    }
}
