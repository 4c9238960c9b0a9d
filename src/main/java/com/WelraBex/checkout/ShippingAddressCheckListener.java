/*
 * Checked-change handler for one row of the shipping address list. Any change records this row's
 * position as the adapter's selected index, then marks the adapter's data invalid so the list
 * rebuilds its rows.
 */
package com.WelraBex.checkout;

import android.widget.CompoundButton;

class ShippingAddressCheckListener implements CompoundButton.OnCheckedChangeListener {

    final ShippingAddressList.ShippingAddressAdapter adapter;
    /**
     * The row index fixed when the listener was made, so each row needs its own listener.
     */
    final int position;

    ShippingAddressCheckListener(ShippingAddressList.ShippingAddressAdapter adapter, int position) {
        this.adapter = adapter;
        this.position = position;
    }

    @Override
    public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
        adapter.selectedIndex = position;
        adapter.notifyDataSetInvalidated();
    }
}
