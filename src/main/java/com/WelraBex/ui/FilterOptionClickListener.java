/*
 * Records one option pick in the pending filter list. It closes the option popup, replaces any
 * pending entry for the same attribute with a new one that holds only the picked option, and
 * rebuilds the filter list adapter so the choice is shown.
 */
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
        // The loop edits a copy. Only the first entry with a matching attribute code is removed,
        // and the break ends the loop right after that removal.
        ArrayList<filter> newFilters = new ArrayList<>(listing.tempFilters);
        for (filter earlier : newFilters)
            if (earlier.attribute_code.equals(filter.attribute_code)) {
                newFilters.remove(earlier);
                break;
            }
        // The new entry copies the label and attribute code and carries a one-element option list.
        com.WelraBex.model.filter choice = new com.WelraBex.model.filter();
        ArrayList<option> option =  new ArrayList<>();
        option.add(filter.option.get(position));
        choice.option = option;
        choice.attribute_code = filter.attribute_code;
        choice.label = filter.label;
        newFilters.add(choice);
        // tempFilters now refers to the new list, not to the one it was copied from.
        listing.tempFilters = newFilters;
        listing.filterList.setAdapter(new FilterAdapter(listing.drawer, listing.filters, listing.tempFilters));
    }
}
