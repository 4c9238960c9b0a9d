/*
 * Opens the option choices for the tapped filter. The first tap creates the option popup; later
 * taps reuse it through showFilterOptions.
 */
package com.WelraBex.ui;

import android.view.View;
import android.widget.AdapterView;

class FilterItemClickListener implements AdapterView.OnItemClickListener {

    final ShopActivity activity;

    FilterItemClickListener(ShopActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        if(activity.filterOptionPopup == null) {
            activity.createFilterOptionPopup(activity.filters.get(position));
        }
        else {
            activity.showFilterOptions(activity.filters.get(position));
        }
    }
}
