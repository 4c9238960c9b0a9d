/*
 * Button handler that closes the AddAddress activity with finish, without asking first and without
 * calling saveAddress.
 */
package com.WelraBex.checkout;

import android.view.View;

class AddAddressCloseListener implements View.OnClickListener {
    final AddAddress activity;

    AddAddressCloseListener(AddAddress addAddress) {
        this.activity = addAddress;
    }

    @Override
    public void onClick(View v) {
        activity.finish();
    }
}
