/*
 * Drops all applied and pending filters on the shop screen, closes the filter popup, and reloads
 * the items for the current category.
 */
package com.WelraBex.ui;

import android.util.Log;
import android.view.View;

class ShopFilterResetClick implements View.OnClickListener {
    final ShopActivity activity;

    ShopFilterResetClick(ShopActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(final View v) {
        // Both lists are emptied in place before the reload is requested.
        activity.selectedFilters.clear();
        activity.tempFilters.clear();
        Log.d(ShopActivity.TAG, "SelectedfilterTemp Size: " + activity.tempFilters.size());
        Log.d(ShopActivity.TAG, "Selectedfilter Size : " + activity.selectedFilters.size());
        activity.filterPopup.dismiss();
        activity.loadFilteredItems(activity.category);
    }
}
