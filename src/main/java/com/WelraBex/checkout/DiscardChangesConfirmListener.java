/*
 * Positive-button handler for the shipping-form discard prompt: it reaches GuestShippingAddress
 * through the parent click listener and asks that fragment's pager to finish the current fragment.
 */
package com.WelraBex.checkout;

import android.content.DialogInterface;

class DiscardChangesConfirmListener implements DialogInterface.OnClickListener {
    final DiscardChangesClickListener parent;

    DiscardChangesConfirmListener(DiscardChangesClickListener discardButtonListener) {
        this.parent = discardButtonListener;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        this.parent.fragment.pager.finishCurrentFragment();
    }
}
