/*
 * Runs on the UI thread when a product fetch returns no items. It shows the listing's empty view
 * and removes the list adapter.
 */
package com.WelraBex.ui;

class EmptyProductsRunnable implements Runnable {
    final ProductListTask parent;

    EmptyProductsRunnable(ProductListTask parent) {
        this.parent = parent;
    }

    @Override
    public void run() {
        parent.listing.itemList.setEmptyView(parent.listing.emptyView);
        parent.listing.itemList.setAdapter(null);
    }
}
