/*
 * Replaces the ordered cart with a new empty one and returns to the main screen. In the background
 * it asks the API for a new cart in the current store and stores its id in AppController and in
 * the login preferences. It also resets the item count and reports the order to analytics. On the
 * UI thread it shows any error; otherwise it restarts NavigationDrawer in a cleared task and
 * finishes the checkout activity.
 */
package com.WelraBex.checkout;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.AsyncTask;

import com.WelraBex.JSONParser.ErrorParser;
import com.WelraBex.NavigationDrawer;
import com.WelraBex.R;
import com.WelraBex.volley.AppController;
import com.pridador.jsonrpclibrary.JSONRPCClient;
import com.pridador.jsonrpclibrary.JSONRPCException;
import com.pridador.jsonrpclibrary.JSONRPCParams;
import com.google.android.gms.analytics.HitBuilders;

class CreateCartTask extends AsyncTask<Void, Void, Void> {
	final ConfirmOrder order;
	/** The failed call's message, shown once the task is back on the UI thread. */
	String error;

	CreateCartTask(ConfirmOrder _order) {
		this.order = _order;
	}

	/* Async Thread for creating a new cart after the order */
	protected Void createCart(Void... unused) {

		JSONRPCClient client = JSONRPCClient
				.create(order.checkoutPager.getActivity(),
						"https://shop.example/magento/magentoapp/index.php/api/jsonrpc",
						JSONRPCParams.Versions.VERSION_2);
		try {
			// cart.create returns the new cart's id as an int.
			int cartId = client.callInt("call", order.sessionId, "cart.create",
					AppController.getInstance().StoreID);

			// Every later cart call in this package reads CART_ID from AppController, so those
			// calls now target the empty cart.
			AppController.getInstance().CART_ID = cartId;
			AppController.getInstance().cartItem = 0;
			SharedPreferences.Editor editor = order.checkoutPager
					.getActivity()
					.getSharedPreferences(
							order.checkoutPager.getActivity().getResources()
									.getString(R.string.login_Preference),
							Context.MODE_PRIVATE).edit();
			editor.putInt(order.checkoutPager.getActivity().getResources()
					.getString(R.string.pre_cart), cartId);
			// commit writes synchronously, which is acceptable here because this runs on the
			// worker thread.
			editor.commit();

			// The screen name embeds the payment method code; for example, checkmo gives "Order
			// ~checkmo".
			order.tracker.setScreenName("Order ~" + order.paymentMethod.code);
			order.tracker.send(new HitBuilders.ScreenViewBuilder().build());
			// Analytics is sent only after the new cart exists, so a failed cart call skips it.
			order.trackTransaction();
		} catch (JSONRPCException e) {
			e.printStackTrace();
			error = String.valueOf(e.getMessage());
		} catch (Exception e) {
			e.printStackTrace();
			error = String.valueOf(e.getMessage());
		}

		return null;
	}

	@Override
	protected void onPreExecute() {
		order.progressDialog.show();

		super.onPreExecute();

	}

	protected void onCartCreated(Void result) {
		order.progressDialog.hide();
		if (error != null) {
			new ErrorParser(order.checkoutPager.getActivity()).showTextError(error);
			return;
		}
		Intent intent = new Intent(order.checkoutPager.getActivity(),
				NavigationDrawer.class);
		// NEW_TASK with CLEAR_TASK drops the whole back stack, so Back cannot return into the
		// finished checkout.
		intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK
				| Intent.FLAG_ACTIVITY_CLEAR_TASK);
		order.startActivity(intent);
		order.checkoutPager.getActivity().finish();
		super.onPostExecute(result);

	}

	@Override
	protected Void doInBackground(Void... params) {
		return createCart(params);
	}

	@Override
	protected void onPostExecute(Void result) {
		onCartCreated(result);
	}
}
