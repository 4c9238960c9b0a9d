/*
 * Points the cart's shipping address at a saved customer address chosen in ShippingAddressList
 * and, on success, opens DeliveryMethodList. selectAddress reads the adapter's selected Place and
 * sends one shipping-mode entry to cart_customer.addresses, with the Place's customer_address_id
 * as both address_id and entity_id. It stores the reply in the response field. onAddressSelected
 * hides the progress dialog and moves on only when that field equals true. The reply reaches the
 * UI step through the field, not the task result, which is always null.
 */
package com.WelraBex.checkout;

import android.os.AsyncTask;

import com.WelraBex.model.Place;
import com.WelraBex.volley.AppController;
import com.pridador.jsonrpclibrary.JSONRPCClient;
import com.pridador.jsonrpclibrary.JSONRPCException;
import com.pridador.jsonrpclibrary.JSONRPCParams;

import org.json.JSONArray;
import org.json.JSONObject;

class ShippingAddressSelectTask extends AsyncTask<Void, Void, String> {

    final ShippingAddressList fragment;
    /**
     * Starts empty, so a call that throws leaves it empty and the UI step does not move on.
     */
    String response = "";

    ShippingAddressSelectTask(ShippingAddressList shippingAddressList) {
        this.fragment = shippingAddressList;
    }

    @Override
    protected String doInBackground(Void... params) {
        return selectAddress(params);
    }

    @Override
    protected void onPostExecute(String s) {
        onAddressSelected(s);
    }

    protected String selectAddress(Void... params) {
        String base_URL = "https://store.example/index.php/api/jsonrpc";
        JSONRPCClient client = JSONRPCClient.create(fragment.pager.getActivity(), base_URL, JSONRPCParams.Versions.VERSION_2);
        try {
            // Read inside the try, so any exception from reading the selection, or from a null
            // Place, is caught and no request is sent.
            Place place = fragment.addressAdapter.getSelectedAddress();
            client.setDebug(true);

            JSONObject jObj = new JSONObject();
            jObj.put("mode", "shipping");
            jObj.put("address_id", place.customer_address_id);
            jObj.put("entity_id", place.customer_address_id);
            JSONArray jsonArray = new JSONArray();
            jsonArray.put(jObj);

            response = client.callString("call", fragment.sessionId, "cart_customer.addresses", new Object[]{AppController.getInstance().CART_ID, jsonArray});
        } catch (JSONRPCException e) {
            e.printStackTrace();
        } catch (Exception e) {
            e.printStackTrace();
        }
        return null;
    }

    @Override
    protected void onPreExecute() {
        fragment.progressDialog.show();
        super.onPreExecute();
    }

    protected void onAddressSelected(String s) {
        fragment.progressDialog.hide();

        // Only the exact reply true moves on; any other text, or the empty start value, leaves the
        // list on screen.
        if (response.equals("true")) {
            DeliveryMethodList deliveryMethodList = new DeliveryMethodList(fragment.pager);
            fragment.pager.addChildFragment(deliveryMethodList, "DeliveryMethodLists");
        }
        super.onPostExecute(s);
    }
}
