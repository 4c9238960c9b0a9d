package com.WelraBex.ui;

import android.util.Log;
import android.view.View;

class FilterApplyClick implements View.OnClickListener {
    final DirectCategoryProductListing listing;

    FilterApplyClick(DirectCategoryProductListing listing) {
        this.listing = listing;
    }

    @Override
    public void onClick(final View v) {
        // Applied filters are replaced by the pending ones, then the popup closes and
        // fetchFilteredProducts reloads with them.
        listing.selectedFilters.clear();
        listing.selectedFilters.addAll(listing.tempFilters);
        Log.d(DirectCategoryProductListing.tag, "SelectedfilterTemp Size: " + listing.tempFilters.size());
        Log.d(DirectCategoryProductListing.tag, "Selectedfilter Size : " + listing.selectedFilters.size());
        listing.filterPopup.dismiss();
        listing.fetchFilteredProducts();
    }
}
