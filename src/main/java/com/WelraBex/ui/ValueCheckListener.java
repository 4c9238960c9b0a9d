/*
 * Handles picking a value of a configurable option. The checked position becomes the adapter's
 * selection and the list redraws. The option built from that position is then added to the
 * fragment's config options first, and passed to updateOption with true after that.
 */
package com.WelraBex.ui;

import android.widget.CompoundButton;

class ValueCheckListener implements CompoundButton.OnCheckedChangeListener {
    final ProductDetails.FirstFragment.ConfigOptionAdapter adapter;
    final int position;

    ValueCheckListener(ProductDetails.FirstFragment.ConfigOptionAdapter adapter, int position) {
        this.adapter = adapter;
        this.position = position;
    }

    @Override
    public void onCheckedChanged(CompoundButton compoundButton, boolean b) {
        // Only the button that became checked selects its value; an uncheck selects nothing.
        if (!b) {
            return;
        }
        adapter.selectedPosition = position;
        adapter.notifyDataSetInvalidated();
        adapter.fragment.addConfigOption(adapter.buildSelectedOption(position));
        adapter.fragment.updateOption(adapter.buildSelectedOption(position), true);
    }
}
