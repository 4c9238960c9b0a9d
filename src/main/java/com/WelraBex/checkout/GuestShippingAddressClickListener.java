/*
 * Button handler that passes each click to saveAddress on the GuestShippingAddress fragment given
 * at construction.
 */
package com.WelraBex.checkout;

import android.view.View;

class GuestShippingAddressClickListener implements View.OnClickListener {

    final GuestShippingAddress fragment;

    GuestShippingAddressClickListener(GuestShippingAddress shippingFragment) {
        this.fragment = shippingFragment;
    }

    @Override
    public void onClick(View v) {
        fragment.saveAddress();
    }
}
