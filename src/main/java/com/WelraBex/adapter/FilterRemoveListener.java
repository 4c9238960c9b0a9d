/*
 * Removes the selected filter whose attribute code matches the tapped filter row, then refreshes
 * the adapter.
 */
package com.WelraBex.adapter;

import android.view.View;

import com.WelraBex.model.filter;

class FilterRemoveListener implements View.OnClickListener {

    final FilterAdapter adapter;
    final int position;

    FilterRemoveListener(FilterAdapter adapter, int position) {
        this.adapter = adapter;
        this.position = position;
    }

    @Override
    public void onClick(View v) {
        for (filter selected_filter : adapter.selectedFilters) {
            if (selected_filter.attribute_code.equals(adapter.filters.get(position).attribute_code)) {
                adapter.selectedFilters.remove(selected_filter);
                // Only the first match is removed, and leaving the loop right after the removal
                // keeps the for-each iterator from stepping on the changed list.
                break;

            }
        }
        adapter.notifyDataSetChanged();
    }
}
