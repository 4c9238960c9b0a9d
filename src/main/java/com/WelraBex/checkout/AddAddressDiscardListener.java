package com.WelraBex.checkout;

import android.app.AlertDialog;
import android.view.View;

/**
 * Confirms before closing the add-address screen. AddAddress itself is the dialog's Context, and
 * the positive button finishes it.
 */
class AddAddressDiscardListener implements View.OnClickListener {
    final AddAddress fragment;

    AddAddressDiscardListener(AddAddress addAddress) {
        this.fragment = addAddress;
    }
    @Override
    public void onClick(View v) {
        new AlertDialog.Builder(fragment)
                .setMessage("Are you sure you want to discard an changes?")
                .setPositiveButton(android.R.string.yes, new AddAddressConfirmListener(this))
                .setNegativeButton(android.R.string.no, new AddAddressCancelListener(this))
                .show();
    }
}
