/*
 * Applies the pending filters on the shop screen. The applied list is emptied and refilled from
 * tempFilters, the popup closes, and the items for the current category are reloaded.
 */
package com.WelraBex.ui;

import android.util.Log;
import android.view.View;

class ShopFilterApplyClick implements View.OnClickListener {
    final ShopActivity activity;

    ShopFilterApplyClick(ShopActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(final View v) {
        // Clearing first makes the applied list equal to the pending one instead of merging the
        // two.
        activity.selectedFilters.clear();
        activity.selectedFilters.addAll(activity.tempFilters);
        Log.d(ShopActivity.TAG, "SelectedfilterTemp Size: " + activity.tempFilters.size());
        Log.d(ShopActivity.TAG, "Selectedfilter Size : " + activity.selectedFilters.size());
        activity.filterPopup.dismiss();
        activity.loadFilteredItems(activity.category);
    }
}
