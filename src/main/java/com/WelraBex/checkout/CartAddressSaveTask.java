/*
 * Sends the address selected in the billing list to the cart as its billing address, then opens
 * the shipping address step. The background part builds one billing entry from the selected Place,
 * calls cart_customer.addresses with the cart id and keeps the reply in result. It also stores the
 * sent object on the pager as billingAddress, which PlaceOrderTask reuses for the next cart. The
 * UI part moves on only when the reply is the text "true".
 */
package com.WelraBex.checkout;

import android.os.AsyncTask;
import android.support.v4.app.FragmentActivity;

import com.WelraBex.model.Place;
import com.WelraBex.volley.AppController;
import com.pridador.jsonrpclibrary.JSONRPCClient;
import com.pridador.jsonrpclibrary.JSONRPCException;
import com.pridador.jsonrpclibrary.JSONRPCParams;

import org.json.JSONArray;
import org.json.JSONObject;

class CartAddressSaveTask extends AsyncTask<Void, Void, String> {
	final BillingAddressList list;
	/**
	 * Starts empty, so the equals check in onAddressesUpdated never sees null, even when the call
	 * throws.
	 */
	String result = "";

	CartAddressSaveTask(BillingAddressList _list) {
		this.list = _list;
	}

	/* Async Thread for setting the selected address as the cart's billing address */
	protected String saveCartAddresses(Void... unused) {
		String strResult = "";
		FragmentActivity activity = list.pager.getActivity();
		JSONRPCClient client = JSONRPCClient
				.create(activity,
						"https://shop.example/magento/magentoapp/index.php/api/jsonrpc",
						JSONRPCParams.Versions.VERSION_2);
		try {
			// Needs an adapter from a finished address load. Without one, the exception is caught
			// and the step does not advance.
			Place selectedPlace = list.addressAdapter.getSelectedAddress();
			JSONObject addressObj = new JSONObject();
			// mode marks this entry as billing, and address_id links it to the saved customer
			// address.
			addressObj.put("mode", "billing");
			addressObj.put("address_id", selectedPlace.customer_address_id);
			addressObj.put("firstname", selectedPlace.firstname);
			addressObj.put("lastname", selectedPlace.lastname);
			addressObj.put("company", selectedPlace.company);
			addressObj.put("street", selectedPlace.street);
			addressObj.put("city", selectedPlace.city);
			addressObj.put("postcode", selectedPlace.postcode);
			addressObj.put("region", selectedPlace.region);
			addressObj.put("country_id", selectedPlace.country_id);
			addressObj.put("telephone", selectedPlace.telephone);
			
			// The API takes a list of address entries, so the single billing entry is wrapped in
			// an array.
			JSONArray arr=new JSONArray();
			arr.put(addressObj);
			Object[] params = { AppController.getInstance().CART_ID,
					arr };
			strResult = client.callString("call", list.sessionId,
					"cart_customer.addresses", params);
			result = strResult;
			// Set whenever the call returns without throwing, whatever its reply, so the pager
			// holds the last address the server was sent.
			list.pager.billingAddress = addressObj;
		} catch (JSONRPCException e) {
			e.printStackTrace();
		} catch (Exception e) {
			e.printStackTrace();
		}
		// The reply travels through the result field, not through this return value.
		return null;
	}

	@Override
	protected void onPreExecute() {
		list.progressDialog.show();
		super.onPreExecute();

	}

	/* Move on to the shipping address step once the cart accepted the address */
	protected void onAddressesUpdated(String strResult) {
		list.progressDialog.hide();
		// Any other reply, or an exception, leaves the user on the billing list with no message.
		if (result.equals("true")) {
			ShippingAddressList shippingFragment = new ShippingAddressList(
					list.pager);

			list.pager.addChildFragment(shippingFragment, "ShippingAddressList");
		}

		super.onPostExecute(strResult);

	}

	@Override
	protected String doInBackground(Void... params) {
		return saveCartAddresses(params);
	}

	@Override
	protected void onPostExecute(String result) {
		onAddressesUpdated(result);
	}

}
