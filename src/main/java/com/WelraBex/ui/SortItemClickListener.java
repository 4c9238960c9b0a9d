/*
 * Handles a pick in the sort dialog. When products have loaded, it stores the picked position as
 * sortIndex and refetches; the dialog closes in either case.
 */
package com.WelraBex.ui;

import android.app.Dialog;
import android.view.View;
import android.widget.AdapterView;

class SortItemClickListener implements AdapterView.OnItemClickListener {
    final Dialog dialog;
    final DirectCategoryProductListing listing;

    SortItemClickListener(DirectCategoryProductListing listing, Dialog dialog) {
        this.listing = listing;
        this.dialog = dialog;
    }

    @Override
    public void onItemClick(final AdapterView<?> av, final View v, final int position, final long id) {
        // Before products have loaded, the pick is ignored and sortIndex keeps its value.
        if (listing.loaded) {
            listing.sortIndex = position;
            listing.fetchFilteredProducts();
        }
        dialog.dismiss();
    }
}
