/*
 * Positive-button handler for the discard prompt: it reaches the AddAddress activity through the
 * owning AddAddressDiscardListener and finishes it without calling saveAddress.
 */
package com.WelraBex.checkout;

import android.content.DialogInterface;

class AddAddressConfirmListener implements DialogInterface.OnClickListener {
    final AddAddressDiscardListener parent;

    AddAddressConfirmListener(AddAddressDiscardListener discardButtonListener) {
        this.parent = discardButtonListener;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        this.parent.activity.finish();
    }
}
