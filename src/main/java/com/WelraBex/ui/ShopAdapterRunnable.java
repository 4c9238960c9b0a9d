/*
 * Runs on the UI thread after products load. It wraps the loaded items in a shop adapter, keeps
 * the empty view for when the adapter is empty, and attaches the footer-animating scroll listener.
 */
package com.WelraBex.ui;

import com.WelraBex.adapter.ShopItemsAdapter;

class ShopAdapterRunnable implements Runnable {
    final BrandProductsLoader task;

    ShopAdapterRunnable(BrandProductsLoader task) {
        this.task = task;
    }

    public void run() {
        task.listing.itemList.setEmptyView(task.listing.emptyView);
        task.listing.adapter = new ShopItemsAdapter(task.listing.drawer, task.listing.items);
        task.listing.itemList.setAdapter(task.listing.adapter);
        task.listing.itemList.setOnScrollListener(new ScrollAnimationListener(ShopAdapterRunnable.this));
    }
}
