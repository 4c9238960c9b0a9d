/*
 * Runs on the UI thread after products load. It marks the listing loaded, sets the empty view,
 * wraps listing.items in a new ShopItemsAdapter for the item list, and attaches a scroll listener.
 */
package com.WelraBex.ui;

import com.WelraBex.adapter.ShopItemsAdapter;

class ProductAdapterRunnable implements Runnable {
    final ProductListTask parent;

    ProductAdapterRunnable(ProductListTask parent) {
        this.parent = parent;
    }

    @Override
    public void run() {
        parent.listing.loaded = true;
        parent.listing.itemList.setEmptyView(parent.listing.emptyView);
        parent.listing.adapter = new ShopItemsAdapter(parent.listing.drawer,
                parent.listing.items);
        parent.listing.itemList.setAdapter(parent.listing.adapter);
        // The listener receives this runnable and reaches the listing through parent.parent.
        parent.listing.itemList.setOnScrollListener(new ProductScrollListener(this));
    }
}
