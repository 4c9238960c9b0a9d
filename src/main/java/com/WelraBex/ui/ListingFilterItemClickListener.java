/*
 * Opens the options of a tapped filter row. The row position indexes listing.filters directly, so
 * the rows must keep the order of that list.
 */
package com.WelraBex.ui;

import android.view.View;
import android.widget.AdapterView;

class ListingFilterItemClickListener implements AdapterView.OnItemClickListener {
    final DirectCategoryProductListing listing;

    ListingFilterItemClickListener(DirectCategoryProductListing listing) {
        this.listing = listing;
    }

    @Override
    public void onItemClick(final AdapterView<?> av, final View v, final int position, final long id) {
        // The first tap builds the option popup with showOptionPopup; later taps refill and show it
        // with showFilterOptions.
        if (listing.optionPopup == null)
            listing.showOptionPopup(listing.filters.get(position));
        else
            listing.showFilterOptions(listing.filters.get(position));
    }
}
