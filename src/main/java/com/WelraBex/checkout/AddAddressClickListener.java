package com.WelraBex.checkout;

import android.view.View;

/**
 * Click handler that delegates entirely to AddAddress.saveAddress.
 */
class AddAddressClickListener implements View.OnClickListener {

    final AddAddress fragment;

    AddAddressClickListener(AddAddress addAddress) {
        this.fragment = addAddress;
    }
    @Override
    public void onClick(View v) {
        fragment.saveAddress();
    }
}
