/*
 * Fetches the logged-in customer's saved addresses for the billing step of checkout and fills the
 * BillingAddressList's list view with them. The JSON-RPC call and the parsing run in the
 * background. Back on the UI thread, the progress dialog is hidden and either the error is shown
 * or a fresh AddressAdapter replaces the list's adapter.
 */
package com.WelraBex.checkout;

import android.os.AsyncTask;
import android.support.v4.app.FragmentActivity;

import com.WelraBex.JSONParser.ErrorParser;
import com.WelraBex.JSONParser.PlaceGetter;
import com.WelraBex.model.Place;
import com.WelraBex.volley.AppController;
import com.pridador.jsonrpclibrary.JSONRPCClient;
import com.pridador.jsonrpclibrary.JSONRPCException;
import com.pridador.jsonrpclibrary.JSONRPCParams;

import java.util.ArrayList;

class BillingAddressLoadTask extends
		AsyncTask<Void, Void, ArrayList<Place>> {
	final BillingAddressList list;
	/** The failed call's message, shown once the task is back on the UI thread. */
	String error;

	BillingAddressLoadTask(BillingAddressList _list) {
		this.list = _list;
	}

	/* Async Thread for loading the customer's addresses */
	protected ArrayList<Place> loadAddresses(Void... unused) {
		String strResult = "";
		// The activity is read from the pager fragment on the worker thread and is used only as
		// the client's context.
		FragmentActivity activity = list.pager.getActivity();
		JSONRPCClient client = JSONRPCClient
				.create(activity,
						"https://shop.example/magento/magentoapp/index.php/api/jsonrpc",
						JSONRPCParams.Versions.VERSION_2);
		try {
			// customer_address.list takes just the customer id, and PlaceGetter parses the reply
			// into Place objects.
			strResult = client.callString("call", list.sessionId,
					"customer_address.list",
					AppController.getInstance().CustomerId);
			PlaceGetter getter = new PlaceGetter();
			// A parse failure lands in the generic catch below, so it is reported the same way as
			// a network error.
			return getter.getPlace(strResult);
		} catch (JSONRPCException e) {
			e.printStackTrace();
			// String.valueOf keeps error non-null even when the message is null, which routes
			// showAddresses to the error path.
			error = String.valueOf(e.getMessage());
		} catch (Exception e) {
			e.printStackTrace();
			error = String.valueOf(e.getMessage());
		}
		return null;
	}

	@Override
	protected void onPreExecute() {
		super.onPreExecute();
	}

	/* Show the addresses in the list view */
	protected void showAddresses(ArrayList<Place> result) {
		list.progressDialog.hide();
		if (error != null) {
			new ErrorParser(list.pager.getActivity()).showTextError(error);
			return;
		}

		// AddressAdapter is an inner class, so it is created through the list instance. It
		// replaces any earlier adapter, and CartAddressSaveTask later reads the selection from
		// list.addressAdapter.
		list.addressAdapter = list.new AddressAdapter(result);
		list.addressListView.setAdapter(list.addressAdapter);
		super.onPostExecute(result);

	}

	@Override
	protected ArrayList<Place> doInBackground(Void... params) {
		return loadAddresses(params);
	}

	@Override
	protected void onPostExecute(ArrayList<Place> result) {
		showAddresses(result);
	}

}
