/*
 * Loads the current cart for the order confirmation screen: its products and its totals, fetched
 * by two JSON-RPC calls that both take the cart id, store id and currency code. One
 * CartProductsGetter parses both replies into a Cart, which is stored on the ConfirmOrder only if
 * both calls succeed. On the UI thread it either shows the error or binds the cart to the list. It
 * then wires the confirm button to the payment flow, which reaches the order through this task.
 */
package com.WelraBex.checkout;

import android.os.AsyncTask;
import android.util.Log;

import com.WelraBex.JSONParser.ErrorParser;
import com.WelraBex.JSONParser.CartProductsGetter;
import com.WelraBex.model.Cart;
import com.WelraBex.volley.AppController;
import com.WelraBex.volley.Const;
import com.pridador.jsonrpclibrary.JSONRPCClient;
import com.pridador.jsonrpclibrary.JSONRPCParams;

class CartLoadTask extends AsyncTask<Void, Void, String> {
	final ConfirmOrder order;
	/** The failed call's message, shown once the task is back on the UI thread. */
	String error;

	CartLoadTask(ConfirmOrder _order) {
		this.order = _order;
	}

	/* Async Thread for Loading a Cart */
	protected String loadCart(Void... unused) {
		String strResult = "";
		JSONRPCClient client = JSONRPCClient
				.create(order.checkoutPager.drawer,
						"https://shop.example/magento/magentoapp/index.php/api/jsonrpc",
						JSONRPCParams.Versions.VERSION_2);
		// Built locally and assigned last, so a failure in the second call leaves order.cart
		// unchanged.
		Cart cart = new Cart();
		try {
			Log.d(order.tag, "StroreID"
					+ AppController.getInstance().StoreID);

			Object[] Params = { AppController.getInstance().CART_ID,
					AppController.getInstance().StoreID, Const.strCurrencyCode };
			strResult = client.callString("call", order.sessionId,
					"cart_product.list", Params);

			CartProductsGetter cartGetter = new CartProductsGetter();
			cart.products = cartGetter.getcartProducts(strResult);

			Object[] objs = { AppController.getInstance().CART_ID,
					AppController.getInstance().StoreID, Const.strCurrencyCode };
			// cart.totals takes the same three arguments as the product list call.
			String total = client.callString("call", order.sessionId,
					"cart.totals", objs);
			Log.d(order.tag, "Cart Total::" + total);
			cart.totals = cartGetter.getCartTotals(total);
			order.cart = cart;
		} catch (Exception e) {
			e.printStackTrace();
			// The single catch covers both RPC and parse failures, and String.valueOf keeps error
			// non-null even for a null message.
			error = String.valueOf(e.getMessage());
		}
		return null;
	}

	/* Show the cart items in the list view and enable the confirm button */

	protected void showCart(String result) {
		if (error != null) {
			order.progressDialog.dismiss();
			new ErrorParser(order.checkoutPager.getActivity()).showTextError(error);
			return;
		}

		ConfirmOrder.OrderItemAdapter adapter = order.new OrderItemAdapter(order.cart);
		order.listView.setAdapter(adapter);
		// The confirm button gets its payment handler only after a successful load.
		order.confirmButton
				.setOnClickListener(new PaymentMethodClickListener(this));
		super.onPostExecute(result);
		order.progressDialog.dismiss();
	}
	@Override
	protected String doInBackground(Void... params) {
		return loadCart(params);
	}

	@Override
	protected void onPostExecute(String result) {
		showCart(result);
	}

}
