/*
 * Negative-button handler for the discard prompt that AddAddressDiscardListener shows; its empty
 * onClick lets the dialog close and leaves the activity open.
 */
package com.WelraBex.checkout;

import android.content.DialogInterface;

class AddAddressCancelListener implements DialogInterface.OnClickListener {


    final AddAddressDiscardListener parent;

    AddAddressCancelListener(AddAddressDiscardListener discardButtonListener) {
        parent = discardButtonListener;

    }

    @Override
    public void onClick(DialogInterface dialog, int which) {

    }
}
