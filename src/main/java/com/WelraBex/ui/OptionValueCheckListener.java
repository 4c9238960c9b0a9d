/*
 * Handles a single-choice custom option value button. When the button becomes checked, it records
 * the value id on the adapter and tells the fragment which value was chosen. It then invalidates
 * the adapter so every row redraws against the new selection.
 */
package com.WelraBex.ui;

import android.widget.CompoundButton;

class OptionValueCheckListener implements CompoundButton.OnCheckedChangeListener {
    final ProductDetails.FirstFragment.CustomOptionAdapter holder;
    final int position;

    OptionValueCheckListener(ProductDetails.FirstFragment.CustomOptionAdapter holder, int position) {
        this.holder = holder;
        this.position = position;
    }

    @Override
    public void onCheckedChanged(CompoundButton compoundButton, boolean b) {
        // Only the button that became checked selects its value; an uncheck selects nothing.
        if (!b) {
            return;
        }
        holder.selectedValueId = holder.option.option_data.get(position).option_type_id;
        holder.fragment.selectOptionValue(holder.option, position);
        holder.notifyDataSetInvalidated();
    }
}
