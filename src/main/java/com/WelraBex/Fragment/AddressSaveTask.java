/*
 * Saves the address form of a changeUserAddress screen to the store with one JSON-RPC call. The
 * call either creates a new address or updates the one being edited, and in both cases marks it as
 * the default billing and shipping address. onPreExecute shows the owner's progress dialog, and
 * saveAddress reads every form field on the worker thread and makes the call. Back on the UI
 * thread, finishWithResult shows the recorded error message or returns RESULT_OK and closes the
 * activity. The error field is the only thing that carries the outcome from the worker thread to
 * the UI thread.
 */
package com.WelraBex.Fragment;

import android.content.Intent;
import android.os.AsyncTask;
import android.util.Log;

import com.WelraBex.JSONParser.ErrorParser;
import com.WelraBex.model.Country;
import com.WelraBex.model.States;
import com.WelraBex.volley.AppController;
import com.pridador.jsonrpclibrary.JSONRPCClient;
import com.pridador.jsonrpclibrary.JSONRPCException;
import com.pridador.jsonrpclibrary.JSONRPCParams;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * Task that performs address saving.
 */
class AddressSaveTask extends AsyncTask<Void, Void, String> {
    final changeUserAddress owner;
    /** The failed call's message, shown once the task is back on the UI thread. */
    String error;

    AddressSaveTask(changeUserAddress owner) {
        this.owner = owner;
    }

    @Override
    protected String doInBackground(Void... params) {
        return saveAddress(params);
    }

    @Override
    protected void onPostExecute(String s) {
        finishWithResult(s);
    }

    protected String saveAddress(Void... params) {
        String response = null;
        JSONRPCClient client = JSONRPCClient.create(owner,
                "https://store-demo.example/magento/magentoapp/index.php/api/jsonrpc",
                JSONRPCParams.Versions.VERSION_2);
        try {
            JSONArray street = new JSONArray();
            street.put(owner.address1.getText());
            street.put(owner.address2.getText());
            JSONObject json = new JSONObject();
            json.put("city", owner.city.getText());
            json.put("company", owner.company.getText());
            // The country is read from the owner's countries list at the spinner's selected index,
            // so that list must already be loaded and in the same order as the spinner's entries.
            json.put("country_id", owner.countries.get(owner.countrySpinner.getSelectedItemPosition()).country_id);
            json.put("fax", owner.fax.getText());
            json.put("firstname", owner.firstName.getText());
            json.put("lastname", owner.lastName.getText());
            json.put("postcode", owner.postcode.getText());
            // When the selected country has known regions, the ID and name come from the state
            // spinner. Otherwise region_id is "0" and the region is the free text the user typed.
            if (owner.states.size() > 0) {
                json.put("region_id", owner.states.get(owner.stateSpinner.getSelectedItemPosition()).region_id);
                json.put("region", owner.states.get(owner.stateSpinner.getSelectedItemPosition()).name);
            } else {
                json.put("region_id", "0");
                json.put("region", owner.regionText.getText().toString());
                Log.d("region", owner.regionText.getText().toString());
            }

            json.put("street", street);
            json.put("telephone", owner.telephone.getText());
            json.put("is_default_billing", true);
            json.put("is_default_shipping", true);
            String method, id;
            // The operation "Edit" updates the existing address by its addressId. Any other value
            // creates a new address under the logged-in customer's ID from AppController.
            if (owner.operation.equals("Edit")) {
                id = owner.addressId;
                method = "customer_address.update";
            } else {
                id = AppController.getInstance().CustomerId + "";
                method = "customer_address.create";
            }
            Log.d(changeUserAddress.TAG, "Id : " + id);
            Object[] object = {id, json};
            client.setDebug(true);
            response = client.callString("call", owner.sessionId, method, object);
            System.out.println("Response Edit AddressBook::" + response);
        } catch (JSONRPCException e) {
            e.printStackTrace();
            // String.valueOf keeps error non-null even when the exception has no message, so
            // finishWithResult still treats the save as failed.
            error = String.valueOf(e.getMessage());
        } catch (Exception e) {
            e.printStackTrace();
            error = String.valueOf(e.getMessage());
        }
        // The response is not passed on. finishWithResult reports RESULT_OK unless the call threw.
        return null;
    }

    @Override
    protected void onPreExecute() {
        owner.progressDialog.show();
        super.onPreExecute();
    }

    protected void finishWithResult(String s) {
        owner.progressDialog.dismiss();
        // A failed save leaves the activity open and only shows the message. A successful one ends
        // the activity with RESULT_OK and an empty Intent.
        if (error != null) {
            new ErrorParser(owner).showTextError(error);
            return;
        }
        Intent intent = new Intent();
        owner.setResult(changeUserAddress.RESULT_OK, intent);
        owner.finish();
        super.onPostExecute(s);
    }
}
