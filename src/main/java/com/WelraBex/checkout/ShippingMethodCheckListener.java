/*
 * Per-row listener for the delivery-method list: each instance keeps its row position, and any
 * checked-state change makes that position the adapter's selection.
 */
package com.WelraBex.checkout;

import android.widget.CompoundButton;

class ShippingMethodCheckListener implements CompoundButton.OnCheckedChangeListener
{
	final int position;
	final DeliveryMethodList.DeliveryMethodAdapter adapter;
	
	ShippingMethodCheckListener(DeliveryMethodList.DeliveryMethodAdapter adapter, int position)
	{
		this.adapter = adapter;
		this.position = position;
	}
	
	@Override
	public void onCheckedChanged(CompoundButton buttonView, boolean isChecked)
	{
		// isChecked is not read, so an uncheck event also selects this row.
		adapter.selectedPosition = position;
		// Redraws every row against the new selectedPosition.
		adapter.notifyDataSetChanged();
	}
	
}
