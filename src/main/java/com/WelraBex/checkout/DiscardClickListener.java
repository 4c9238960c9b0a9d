/*
 * Discard-button listener for the address form: rather than discarding at once, it shows a yes/no
 * dialog on the checkout pager's activity. Yes goes to ConfirmDiscardListener and no goes to
 * CancelDialogListener, and both get this listener so they can reach the form.
 */
package com.WelraBex.checkout;

import android.app.AlertDialog;
import android.view.View;

class DiscardClickListener implements View.OnClickListener
{
	final GuestBillingAddress address;
	
	DiscardClickListener(GuestBillingAddress address)
	{
		this.address = address;
	}
	
	@Override
	public void onClick(View v)
	{
		//confirm the discard
		new AlertDialog.Builder(address.checkoutPager.getActivity())
        .setMessage("Are you sure you want to discard an changes?")
        .setPositiveButton(android.R.string.yes, new ConfirmDiscardListener(DiscardClickListener.this))
        .setNegativeButton(android.R.string.no, new CancelDialogListener(DiscardClickListener.this)).show();
	}
}
