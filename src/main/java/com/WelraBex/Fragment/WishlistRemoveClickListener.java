/*
 * Asks the wishlist fragment to remove one product when a row's remove button is clicked.
 */
package com.WelraBex.Fragment;

import android.view.View;

class WishlistRemoveClickListener implements View.OnClickListener {
    final ChangeWishlist.WishlistAdapter adapter;
    final String productId;
    final int position;

    WishlistRemoveClickListener(ChangeWishlist.WishlistAdapter wishlistAdapter, String productId, int position) {

        adapter = wishlistAdapter;
        this.productId = productId;
        this.position = position;
    }

    @Override
    public void onClick(View v) {
        // The row's item is taken from the adapter's own list, and its index is then looked up in
        // the fragment's list. The index passed on is therefore that item's place in the
        // fragment's list.
        adapter.changeWishlist.removeWishlistItem(productId, adapter.changeWishlist.wishlists.indexOf(adapter.wishlists.get(position)));
    }
}
