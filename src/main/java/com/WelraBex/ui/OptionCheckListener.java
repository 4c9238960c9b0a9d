/*
 * Forwards every checked change of a custom-option button, whether checking or unchecking, to the
 * fragment with the option and the button's position, leaving the fragment to act on it.
 */
package com.WelraBex.ui;

import android.widget.CompoundButton;

class OptionCheckListener implements CompoundButton.OnCheckedChangeListener {
    final ProductDetails.FirstFragment.CustomOptionAdapter holder;
    final int position;

    OptionCheckListener(ProductDetails.FirstFragment.CustomOptionAdapter holder, int position) {
        this.holder = holder;
        this.position = position;
    }

    @Override
    public void onCheckedChanged(CompoundButton compoundButton, boolean b) {
        holder.fragment.selectOptionValue(holder.option, position);
    }
}
