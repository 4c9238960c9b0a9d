/*
 * Negative-button handler for the GuestShippingAddress discard prompt; onClick does nothing, so
 * the dialog closes and the fragment stays on screen.
 */
package com.WelraBex.checkout;

import android.content.DialogInterface;

class DiscardChangesCancelListener implements DialogInterface.OnClickListener {

    final DiscardChangesClickListener parent;

    DiscardChangesCancelListener(DiscardChangesClickListener discardButtonListener) {
        parent = discardButtonListener;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {

    }
}
