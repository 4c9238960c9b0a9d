/*
 * Opens the quantity dialog through the adapter's CartView, for the cart row whose position was
 * captured when the listener was created.
 */
package com.WelraBex;

import android.view.View;

class EditItemListener implements View.OnClickListener {
    final CartView.CartAdapter holder;
    final int position;

    EditItemListener(CartView.CartAdapter holder, int position) {
        this.holder = holder;
        this.position = position;
    }

    @Override
    public void onClick(View v) {
        holder.cartView.showQuantityDialog(position);
    }
}
