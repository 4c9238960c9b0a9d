/*
 * Opens a product listing for the tapped manufacturer by replacing the activity's fragment,
 * passing the manufacturer's id as a string and its legend.
 */
package com.WelraBex.adapter;

import android.view.View;

import com.WelraBex.ui.ManufactrerProductListing;

class ManufacturerClickListener implements View.OnClickListener {

    final ManufactrerAdapter adapter;
    final int position;

    ManufacturerClickListener(ManufactrerAdapter adapter, int position) {
        this.adapter = adapter;
        this.position = position;
    }

    @Override
    public void onClick(View view) {
        adapter.activity.setFragment(new ManufactrerProductListing(adapter.activity, adapter.manufacturers.get(position).id+"",adapter.manufacturers.get(position).legend));
    }
}
