/*
 * Button handler that passes each click to submitPayment on the PaymentDetails fragment given at
 * construction.
 */
package com.WelraBex.checkout;

import android.view.View;

class PaymentDetailsClickListener implements View.OnClickListener {

    final PaymentDetails fragment;

    PaymentDetailsClickListener(PaymentDetails paymentDetails) {
        this.fragment = paymentDetails;
    }

    @Override
    public void onClick(View v) {
        fragment.submitPayment();
    }
}
