/*
 * Stores the tapped row's position as the adapter's selected index whenever its check state
 * changes, in either direction, then invalidates the data set so the address list redraws.
 */
package com.WelraBex.checkout;

import android.widget.CompoundButton;

class AddressCheckedListener implements CompoundButton.OnCheckedChangeListener {
	final BillingAddressList.AddressAdapter adapter;
	final int position;

	AddressCheckedListener(BillingAddressList.AddressAdapter _adapter, int _position) {
		this.adapter = _adapter;
		this.position = _position;
	}

	@Override
	public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
		adapter.selectedIndex = position;
		adapter.notifyDataSetInvalidated();
	}
}
