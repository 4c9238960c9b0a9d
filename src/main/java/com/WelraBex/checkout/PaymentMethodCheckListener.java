/*
 * Checked-change handler for one row of the payment method list. Any change, check or uncheck,
 * records this row's position as the adapter's selected index and notifies the adapter so the list
 * redraws.
 */
package com.WelraBex.checkout;

import android.widget.CompoundButton;

class PaymentMethodCheckListener implements CompoundButton.OnCheckedChangeListener {

    final PaymentMethodList.PaymentMethodAdapter adapter;
    /**
     * The row index fixed when the listener was made, so each row needs its own listener.
     */
    final int position;

    PaymentMethodCheckListener(PaymentMethodList.PaymentMethodAdapter adapter, int position) {
        this.adapter = adapter;
        this.position = position;
    }

    @Override
    public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
        this.adapter.selectedIndex = position;
        this.adapter.notifyDataSetChanged();
    }
}
