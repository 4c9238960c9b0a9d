/*
 * Save-button listener that hands each click to the GuestBillingAddress it was built with, which
 * does the actual save.
 */
package com.WelraBex.checkout;

import android.view.View;

class AddressSaveClickListener implements View.OnClickListener
{
	final GuestBillingAddress address;
	
	AddressSaveClickListener(GuestBillingAddress address)
	{
		this.address = address;
	}
	
	@Override
	public void onClick(View v)
	{
		address.saveBillingAddress();
	}
}
