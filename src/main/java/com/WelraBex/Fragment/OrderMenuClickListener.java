/*
 * Opens a popup menu anchored to a row of singleOrderHistory's cart item list. It hands menu
 * choices to OrderMenuItemListener, which reads the adapter and row position kept here.
 */
package com.WelraBex.Fragment;

import android.view.View;
import android.widget.PopupMenu;

import com.WelraBex.R;

class OrderMenuClickListener implements View.OnClickListener {
    final singleOrderHistory.CartItemsAdapter adapter;
    final int position;

    OrderMenuClickListener(singleOrderHistory.CartItemsAdapter cartItemsAdapter, int pos) {
        adapter = cartItemsAdapter;
        position = pos;
    }

    @Override
    public void onClick(View v) {
        PopupMenu popup = new PopupMenu(adapter.outer, v);
        popup.inflate(R.menu.main);
        popup.show();
        popup.setOnMenuItemClickListener(new OrderMenuItemListener(this));
    }

}
