/*
 * Places the order for the current cart and starts the next cart. The background run first sets
 * the payment method. Only when that call answers "true" does it order the cart, create a new cart
 * and store its id in AppController and the preferences. It then copies the last billing address
 * to the new cart, links the cart to the customer and tracks the transaction. The returned string
 * is the first reply, and the UI thread returns to the main screen only when it is "true".
 */
package com.WelraBex.checkout;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.AsyncTask;
import android.util.Log;

import com.WelraBex.NavigationDrawer;
import com.WelraBex.R;
import com.WelraBex.volley.AppController;
import com.pridador.jsonrpclibrary.JSONRPCClient;
import com.pridador.jsonrpclibrary.JSONRPCException;
import com.pridador.jsonrpclibrary.JSONRPCParams;
import com.google.android.gms.analytics.HitBuilders;

import org.json.JSONArray;
import org.json.JSONObject;

class PlaceOrderTask extends AsyncTask<Void, Void, String> {
	final ConfirmOrder order;
	String result = "";

	PlaceOrderTask(ConfirmOrder _order) {
		this.order = _order;
	}

	/* Async Thread for setting the payment method and placing the order */
	protected String placeOrder(Void... unused) {
		String strResult = null;
		JSONRPCClient client = JSONRPCClient
				.create(order.checkoutPager.getActivity(),
						"https://shop.example/magento/magentoapp/index.php/api/jsonrpc",
						JSONRPCParams.Versions.VERSION_2);

		try {
			JSONObject paramObj = new JSONObject();
			// org.json's put with a null value removes the key, so po_number is not sent at all.
			paramObj.put("po_number", null);
			paramObj.put("method", order.paymentMethod.code);
			paramObj.put("cc_cid", "");
			paramObj.put("cc_owner", "");
			paramObj.put("cc_number", "");
			paramObj.put("cc_type", "");
			paramObj.put("cc_exp_year", "");
			paramObj.put("cc_exp_month", "");

			Object[] objs = { AppController.getInstance().CART_ID, paramObj };
			result = client.callString("call", order.sessionId,
					"cart_payment.method", objs);

			// result is the payment call's raw reply, and only the exact text "true" goes on to
			// ordering.
			if (result.equals("true")) {
				// The reply of cart.order is not checked, so only a thrown exception stops the
				// steps after it.
				client.callString("call", order.sessionId,
						"cart.order", AppController.getInstance().CART_ID);

				int cartId = client.callInt("call", order.sessionId,
						"cart.create", AppController.getInstance().StoreID);

				// From here on, the new cart replaces the ordered one wherever CART_ID is read, as
				// in CreateCartTask.
				AppController.getInstance().CART_ID = cartId;
				AppController.getInstance().cartItem = 0;
				SharedPreferences.Editor editor = order.checkoutPager
						.getActivity()
						.getSharedPreferences(
								order.checkoutPager.getActivity()
										.getResources()
										.getString(R.string.login_Preference),
								Context.MODE_PRIVATE).edit();
				editor.putInt(order.checkoutPager.getActivity().getResources()
						.getString(R.string.pre_cart), cartId);
				editor.commit();

				// The address copy has its own catch, so a failure there still lets the new cart
				// be linked to the customer and the transaction be tracked.
				try {
					// The new cart starts with the billing address this order was billed to.
					JSONObject addressObj = order.checkoutPager.billingAddress;

					JSONArray arr = new JSONArray();
					arr.put(addressObj);
					Object[] params = { AppController.getInstance().CART_ID,
							arr };
					String addressResult = client.callString("call", order.sessionId,
							"cart_customer.addresses", params);
					Log.d(order.tag, "Cart Address::" + addressResult);
				} catch (Exception e) {
					e.printStackTrace();
				}

				// Passes the new cart id together with the customer id.
				Object[] Params = { AppController.getInstance().CART_ID,
						AppController.getInstance().CustomerId };
				client.callString("call", order.sessionId,
						"customercart.update", Params);
				order.trackTransaction();
			}
			// An exception leaves strResult null, which onOrderPlaced treats as not placed.
			strResult = result;
		} catch (JSONRPCException e) {
			e.printStackTrace();
		} catch (Exception e) {
			e.printStackTrace();
		}
		return strResult;
	}

	@Override
	protected void onPreExecute() {
		order.progressDialog.show();
		super.onPreExecute();
	}

	/* Return to the main screen once the order was placed */
	protected void onOrderPlaced(String strResult) {
		order.progressDialog.hide();
		// The null check covers the exception path. No message is shown when the order is not
		// placed.
		if (strResult != null && strResult.equals("true")) {
			// Report the order to Google Analytics
			order.tracker.setScreenName("Order ~" + order.paymentMethod.code);
			order.tracker.send(new HitBuilders.ScreenViewBuilder().build());
			Log.d(order.tag, "COD :true");
			Intent intent = new Intent(order.checkoutPager.getActivity(),
					NavigationDrawer.class);
			intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK
					| Intent.FLAG_ACTIVITY_CLEAR_TASK);
			order.startActivity(intent);
			order.checkoutPager.getActivity().finish();
		}

		super.onPostExecute(strResult);
	}

	@Override
	protected String doInBackground(Void... params) {
		return placeOrder(params);
	}

	@Override
	protected void onPostExecute(String result) {
		onOrderPlaced(result);
	}

}
