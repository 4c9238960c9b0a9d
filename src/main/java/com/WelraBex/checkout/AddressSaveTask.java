/*
 * Creates a new customer address through the shop's JSON-RPC API for an AddAddress screen, off the
 * UI thread. The progress dialog is shown before the call. The request is built from the Place
 * plus the two street lines read from the activity's fields. On success the activity finishes with
 * RESULT_OK; any failure is kept in error and shown instead, and the screen stays open.
 */
package com.WelraBex.checkout;

import android.app.Activity;
import android.content.Intent;
import android.os.AsyncTask;

import com.WelraBex.JSONParser.ErrorParser;
import com.WelraBex.model.Place;
import com.WelraBex.volley.AppController;
import com.pridador.jsonrpclibrary.JSONRPCClient;
import com.pridador.jsonrpclibrary.JSONRPCException;
import com.pridador.jsonrpclibrary.JSONRPCParams;

import org.json.JSONArray;
import org.json.JSONObject;

class AddressSaveTask extends AsyncTask<Void, Void, String> {
	final AddAddress activity;
	final Place address;

	/** The failed call's message, shown once the task is back on the UI thread. */
	String error;

	AddressSaveTask(AddAddress _activity, Place _address) {
		this.activity = _activity;
		this.address = _address;
	}

	/* Async Thread for saving a new customer address */
	protected String saveAddress(Void... unused) {
		JSONRPCClient client = JSONRPCClient
				.create(activity,
						"https://shop.example/magento/magentoapp/index.php/api/jsonrpc",
						JSONRPCParams.Versions.VERSION_2);

		try {
			// The street is sent as a two-element array, line one then line two, read trimmed from
			// the activity's text fields rather than from the Place.
			JSONArray streetArray = new JSONArray();
			streetArray.put(activity.address1.getText().toString().trim());
			streetArray.put(activity.address2.getText().toString().trim());

			JSONObject addressObj = new JSONObject();

			addressObj.put("firstname", address.firstname);
			addressObj.put("lastname", address.lastname);
			addressObj.put("street", streetArray);
			addressObj.put("city", address.city);
			addressObj.put("region",address.region);
			addressObj.put("region_id", address.region_id);
			addressObj.put("postcode", address.postcode);
			addressObj.put("country_id", address.country_id);
			addressObj.put("telephone", address.telephone);
			addressObj.put("company", address.company);
			addressObj.put("fax", address.fax);
			addressObj.put("is_default_billing", 1);
			addressObj.put("is_default_billing", 1);

			// customer_address.create takes two arguments, the customer id from the shared
			// AppController and the address object.
			Object[] params = { AppController.getInstance().CustomerId,
					addressObj };
			// The reply string is ignored, so a thrown exception is the only way this save can
			// fail.
			client.callString("call", activity.sessionId,
					"customer_address.create", params);
		} catch (JSONRPCException e) {
			e.printStackTrace();
			// String.valueOf turns a null message into the text "null", so error is non-null after
			// any exception and onAddressSaved always takes the error path.
			error = String.valueOf(e.getMessage());
		} catch (Exception e) {
			e.printStackTrace();
			error = String.valueOf(e.getMessage());
		}
		// Always null; onAddressSaved decides from error, not from this value.
		return null;
	}

	@Override
	protected void onPreExecute() {
		activity.progressDialog.show();
		super.onPreExecute();

	}

	/**
	 * Runs on the UI thread from onPostExecute and hides the dialog first, so it never stays up
	 * after either outcome.
	 */
	protected void onAddressSaved(String result) {
		activity.progressDialog.hide();
		if (error != null) {
			new ErrorParser(activity).showTextError(error);
			return;
		}
		// The result carries no data; RESULT_OK alone reports the save.
		Intent intent = new Intent();
		activity.setResult(Activity.RESULT_OK, intent);
		activity.finish();

		super.onPostExecute(result);

	}

	@Override
	protected String doInBackground(Void... params) {
		return saveAddress(params);
	}

	@Override
	protected void onPostExecute(String result) {
		onAddressSaved(result);
	}
}
