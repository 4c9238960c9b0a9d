/*
 * Handles the cart row popup menu: choosing reorder adds the item at the stored row position to
 * the cart through singleOrderHistory, but only when checkOutEnable is set globally.
 */
package com.WelraBex.Fragment;

import android.view.MenuItem;
import android.widget.PopupMenu;

import com.WelraBex.R;
import com.WelraBex.volley.AppController;

class OrderMenuItemListener implements PopupMenu.OnMenuItemClickListener {
    final OrderMenuClickListener owner;

    OrderMenuItemListener(OrderMenuClickListener orderMenuClickListener) {
        owner = orderMenuClickListener;
    }

    @Override
    public boolean onMenuItemClick(MenuItem item) {
        switch (item.getItemId()) {
            case R.id.product_Reorder:
                if(AppController.getInstance().checkOutEnable)
                    owner.adapter.outer.addItemToCart(owner.adapter.items.get(owner.position));
                break;
            default:
                break;
        }
        // Returns false for every item, reorder included.
        return false;
    }
}
