/*
 * Positive-button handler for the discard confirmation: through the held DiscardClickListener it
 * reaches the form's checkout pager and finishes the current fragment.
 */
package com.WelraBex.checkout;

import android.content.DialogInterface;

class ConfirmDiscardListener implements DialogInterface.OnClickListener
{
	final DiscardClickListener discardListener;
	
	ConfirmDiscardListener(DiscardClickListener discardListener)
	{
		this.discardListener = discardListener;
	}
	
	@Override
	public void onClick(DialogInterface dialog, int which)
	{
		//discard the address entered
		discardListener.address.checkoutPager.finishCurrentFragment();
	}
}
