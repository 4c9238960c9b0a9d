package com.WelraBex.checkout;

import android.view.View;

/**
 * Closes AddAddress at once, with no confirmation, unlike AddAddressDiscardListener.
 */
class AddAddressCloseListener implements View.OnClickListener {
    final AddAddress fragment;

    AddAddressCloseListener(AddAddress addAddress) {
        this.fragment = addAddress;
    }

    @Override
    public void onClick(View v) {
        fragment.finish();
    }
}
