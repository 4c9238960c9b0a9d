/*
 * Deletes a cart item on click by passing a stored position to the adapter's cartView.
 */
package com.WelraBex;

import android.view.View;

class RemoveItemListener implements View.OnClickListener {

    final CartView.CartAdapter holder;
    /**
     * Fixed at construction and reused unchanged on every click.
     */
    final int position;

    RemoveItemListener(CartView.CartAdapter holder, int position) {

        this.holder = holder;
        this.position = position;
    }

    @Override
    public void onClick(View v) {
        holder.cartView.deleteCartItem(position);
    }
}
