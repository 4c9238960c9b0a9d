/*
 * Negative-button handler for the discard confirmation; it does nothing, so the dialog just closes
 * and the entered address stays as it is.
 */
package com.WelraBex.checkout;

import android.content.DialogInterface;

class CancelDialogListener implements DialogInterface.OnClickListener
{
	final DiscardClickListener discardListener;
	
	CancelDialogListener(DiscardClickListener discardListener)
	{
		this.discardListener = discardListener;
	}
	
	@Override
	public void onClick(DialogInterface dialog, int which)
	{
		//do nothing
	}
}
