/*
 * Routes the confirm button by the chosen payment method code. Offline methods submit the order at
 * once, card methods open the PaymentDetails step, and paypal_direct opens paymentStep and waits
 * for its result.
 */
package com.WelraBex.checkout;

import android.content.Intent;
import android.view.View;

import com.WelraBex.config.Config;

class PaymentMethodClickListener implements View.OnClickListener {

	final CartLoadTask task;

	PaymentMethodClickListener(CartLoadTask _task) {
		this.task = _task;
	}

	@Override
	public void onClick(View v) {
		String method = this.task.order.paymentMethod.code;
		// matches requires the whole code to equal one of the alternatives, so a code outside all
		// three branches makes the click do nothing.
		if (method.matches("cashondelivery|checkmo")) {
			task.order.submitOrder();
		} else if (method.matches("ccsave|authorizenet")) {
			PaymentDetails details = new PaymentDetails(
					task.order.checkoutPager, task.order.cart,
					task.order.paymentMethod);
			task.order.checkoutPager.addChildFragment(details,
					"PaymentDetails");
		} else if (method.equals("paypal_direct")) {

			Intent intent = new Intent(task.order.checkoutPager.getActivity(),
					paymentStep.class);
			task.order
					.startActivityForResult(
							intent,
							Config.REQUEST_CODE_SET_PAYMENT_STEP);

		}
	}

}
