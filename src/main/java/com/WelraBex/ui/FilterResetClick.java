/*
 * Clears both the applied and the pending filters, closes the filter popup, and asks the listing
 * to reload products with the now empty selection.
 */
package com.WelraBex.ui;

import android.util.Log;
import android.view.View;

class FilterResetClick implements View.OnClickListener {
    final DirectCategoryProductListing listing;

    FilterResetClick(DirectCategoryProductListing listing) {
        this.listing = listing;
    }

    @Override
    public void onClick(final View v) {
        // Both lists are cleared in place, so any other holder of these same list objects sees
        // them empty too.
        listing.selectedFilters.clear();
        listing.tempFilters.clear();
        Log.d(DirectCategoryProductListing.tag, "SelectedfilterTemp Size: " + listing.tempFilters.size());
        Log.d(DirectCategoryProductListing.tag, "Selectedfilter Size : " + listing.selectedFilters.size());
        listing.filterPopup.dismiss();
        listing.fetchFilteredProducts();
    }
}
