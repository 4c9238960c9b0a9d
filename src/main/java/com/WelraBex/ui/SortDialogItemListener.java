/*
 * Handles a pick in the sort dialog. When the activity has items, it stores the picked index and
 * reloads the filtered list. It dismisses the dialog in every case.
 */
package com.WelraBex.ui;

import android.app.Dialog;
import android.view.View;
import android.widget.AdapterView;

class SortDialogItemListener implements AdapterView.OnItemClickListener {

    final ShopActivity activity;
    final Dialog dialog;

    SortDialogItemListener(ShopActivity activity, Dialog dialog) {
        this.activity = activity;
        this.dialog = dialog;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        if (activity.hasItems) {
            // FilteredItemsLoader picks the sort from activity.sorts at this index.
            activity.sortIndex = position;
            activity.loadFilteredItems(activity.category);
        }
        dialog.dismiss();
    }
}
