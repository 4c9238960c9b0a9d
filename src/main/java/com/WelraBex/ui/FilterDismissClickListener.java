/*
 * Click handler that closes the activity's filter popup, not the option popup; it keeps no state
 * of its own.
 */
package com.WelraBex.ui;

import android.view.View;

class FilterDismissClickListener implements View.OnClickListener {

    final ShopActivity activity;

    FilterDismissClickListener(ShopActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.filterPopup.dismiss();
    }
}
