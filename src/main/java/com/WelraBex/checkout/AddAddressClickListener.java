/*
 * Button handler that passes each click straight to saveAddress on the AddAddress activity given
 * at construction.
 */
package com.WelraBex.checkout;

import android.view.View;

class AddAddressClickListener implements View.OnClickListener {

    final AddAddress activity;

    AddAddressClickListener(AddAddress addAddress) {
        this.activity = addAddress;
    }
    @Override
    public void onClick(View v) {
        activity.saveAddress();
    }
}
