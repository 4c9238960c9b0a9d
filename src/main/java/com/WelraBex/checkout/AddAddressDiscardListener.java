/*
 * Button handler that asks before leaving AddAddress: a click opens a yes/no dialog whose yes
 * button finishes the activity through AddAddressConfirmListener and whose no button,
 * AddAddressCancelListener, only closes the dialog.
 */
package com.WelraBex.checkout;

import android.app.AlertDialog;
import android.view.View;

class AddAddressDiscardListener implements View.OnClickListener {
    final AddAddress activity;

    AddAddressDiscardListener(AddAddress addAddress) {
        this.activity = addAddress;
    }
    @Override
    public void onClick(View v) {
        // The activity is the dialog's context, and each click builds and shows a new dialog.
        new AlertDialog.Builder(activity)
                .setMessage("Are you sure you want to discard an changes?")
                .setPositiveButton(android.R.string.yes, new AddAddressConfirmListener(this))
                .setNegativeButton(android.R.string.no, new AddAddressCancelListener(this))
                .show();
    }
}
