/*
 * Closes the filter popup without touching either filter list, so pending choices in tempFilters
 * stay as they were.
 */
package com.WelraBex.ui;

import android.view.View;

class FilterDismissClick implements View.OnClickListener {
    final DirectCategoryProductListing listing;

    FilterDismissClick(DirectCategoryProductListing listing) {
        this.listing = listing;
    }

    @Override
    public void onClick(final View v) {
        listing.filterPopup.dismiss();
    }
}
