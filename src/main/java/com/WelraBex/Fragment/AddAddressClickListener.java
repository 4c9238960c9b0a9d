/*
 * Opens the address form in add mode when the add button is clicked. It starts the form from the
 * list fragment, so the result comes back to that fragment under the change-address request code.
 */
package com.WelraBex.Fragment;

import android.content.Intent;
import android.view.View;

import com.WelraBex.config.Config;

class AddAddressClickListener implements View.OnClickListener {
    final ListAddressEntries fragment;

    AddAddressClickListener(ListAddressEntries listAddressEntries) {
        fragment = listAddressEntries;
    }

    @Override
    public void onClick(View v) {
        Intent intent = new Intent(fragment.getActivity(), changeUserAddress.class);
        intent.putExtra("operation", "Add");
        fragment.startActivityForResult(intent, Config.REQUEST_CODE_CHANGE_ADDRESS);
    }
}
