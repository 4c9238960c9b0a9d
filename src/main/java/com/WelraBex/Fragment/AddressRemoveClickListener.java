/*
 * Asks the list fragment to delete one address when a row's remove button is clicked.
 */
package com.WelraBex.Fragment;

import android.view.View;

class AddressRemoveClickListener implements View.OnClickListener {
    final ListAddressEntries.AddressAdapter adapter;
    final String addressId;
    final int position;

    AddressRemoveClickListener(ListAddressEntries.AddressAdapter addressAdapter, String addressId, int position) {

        adapter = addressAdapter;
        this.addressId = addressId;
        this.position = position;
    }

    @Override
    public void onClick(View v) {
        // indexOf returns the index of the first entry equal to the item at position. For a list
        // without equal entries, that is position itself.
        adapter.listAddressEntries.deleteAddress(addressId, adapter.addresses.indexOf(adapter.addresses.get(position)));
    }
}
