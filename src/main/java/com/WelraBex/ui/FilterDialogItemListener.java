/*
 * Handles a tap in the filter option popup. It closes the popup and records the tapped choice in
 * the activity's pending tempFilters, replacing any earlier choice for the same attribute_code. It
 * then rebuilds the filter list adapter so the list shows the change.
 */
package com.WelraBex.ui;

import android.view.View;
import android.widget.AdapterView;

import com.WelraBex.adapter.FilterAdapter;
import com.WelraBex.model.filter;
import com.WelraBex.model.option;

import java.util.ArrayList;

class FilterDialogItemListener implements AdapterView.OnItemClickListener {

    final ShopActivity activity;

    FilterDialogItemListener(ShopActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        activity.filterOptionPopup.dismiss();
        filter Tempfilter = (filter) activity.filterOptionList.getAdapter().getItem(position);
        // Works on a copy and assigns it back whole, so the activity's previous list object is
        // never mutated.
        ArrayList<filter> tempFilterArray = new ArrayList<filter>(activity.tempFilters);

        for (filter earlier : tempFilterArray) {
            if (earlier.attribute_code.equals(Tempfilter.attribute_code)) {
                tempFilterArray.remove(earlier);
                // Stopping right after the removal avoids continuing a for-each loop over a list
                // that has just been modified, which would throw.
                break;
            }
        }

        filter Seletedfilter = new filter();
        ArrayList<option> options = new ArrayList<option>();
        options.add(Tempfilter.option.get(position));
        Seletedfilter.option = options;
        Seletedfilter.attribute_code = Tempfilter.attribute_code;
        Seletedfilter.label = Tempfilter.label;
        tempFilterArray.add(Seletedfilter);
        activity.tempFilters = tempFilterArray;
        activity.filterList.setAdapter(new FilterAdapter(activity.drawer, activity.filters, activity.tempFilters));
    }
}
