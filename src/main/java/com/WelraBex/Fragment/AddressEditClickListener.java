/*
 * Opens the address form in edit mode for one list row. It passes the row's address id and its
 * Place object, so the form can be prefilled and the edited address identified.
 */
package com.WelraBex.Fragment;

import android.content.Intent;
import android.view.View;

import java.io.Serializable;

import com.WelraBex.config.Config;

class AddressEditClickListener implements View.OnClickListener {
    final ListAddressEntries.AddressAdapter adapter;
    final String addressId;
    final int position;

    AddressEditClickListener(ListAddressEntries.AddressAdapter addressAdapter, String addressId, int position) {

        adapter = addressAdapter;
        this.addressId = addressId;
        this.position = position;
    }

    @Override
    public void onClick(View v) {
        Intent intent = new Intent(adapter.listAddressEntries.getActivity(), changeUserAddress.class);
        intent.putExtra("address_id", addressId);
        // The Place is cast to Serializable so it can travel in the intent. changeUserAddress
        // reads it back with getSerializableExtra under the same "place" key.
        intent.putExtra("place", (Serializable) adapter.addresses.get(position));
        intent.putExtra("operation", "Edit");
        adapter.listAddressEntries.startActivityForResult(intent, Config.REQUEST_CODE_CHANGE_ADDRESS);
    }
}
