package com.WelraBex.ui;

import android.view.View;
import android.widget.AdapterView;

import com.WelraBex.adapter.FilterAdapter;
import com.WelraBex.model.filter;
import com.WelraBex.model.option;

import java.util.ArrayList;

class FilterOptionClickListener implements AdapterView.OnItemClickListener {
    final DirectCategoryProductListing listing;

    FilterOptionClickListener(DirectCategoryProductListing listing) {
        this.listing = listing;
    }

    @Override
    public void onItemClick(final AdapterView<?> av, final View v, final int position, final long id) {
        listing.optionPopup.dismiss();
        filter filter = (filter)listing.optionList.getAdapter().getItem(position);
        // Works on a copy that replaces tempFilters as a whole below. An earlier choice for the
        // same attribute is dropped, so each attribute keeps one option.
        ArrayList<filter> localArrayList1 = new ArrayList<>(listing.tempFilters);
        for (filter arr : localArrayList1)
            if (arr.attribute_code.equals(filter.attribute_code)) {
                localArrayList1.remove(arr);
                // Stopping right after the removal is needed, since going on iterating a list just
                // changed may throw.
                break;
            }
        com.WelraBex.model.filter localfilter2 = new com.WelraBex.model.filter();
        ArrayList<option> option =  new ArrayList<>();
        option.add(filter.option.get(position));
        localfilter2.option = option;
        localfilter2.attribute_code = filter.attribute_code;
        localfilter2.label = filter.label;
        localArrayList1.add(localfilter2);
        listing.tempFilters = localArrayList1;
        // Rebuilding the adapter makes the filter list show the new pending choice.
        listing.filterList.setAdapter(new FilterAdapter(listing.drawer, listing.filters, listing.tempFilters));
    }
}
