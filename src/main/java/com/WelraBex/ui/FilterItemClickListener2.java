package com.WelraBex.ui;

import android.view.View;
import android.widget.AdapterView;

class FilterItemClickListener2 implements AdapterView.OnItemClickListener {
    final DirectCategoryProductListing listing;

    FilterItemClickListener2(DirectCategoryProductListing listing) {
        this.listing = listing;
    }

    @Override
    public void onItemClick(final AdapterView<?> av, final View v, final int position, final long id) {
        // With no option popup yet, showFilterOptions is used; after that showOptionPopup is used
        // for the tapped filter.
        if (listing.optionPopup == null)
            listing.showFilterOptions(listing.filters.get(position));
        else
            listing.showOptionPopup(listing.filters.get(position));
    }
}
