/*
 * Runs on the UI thread after a category fetch returns items: it marks the activity as having
 * items, binds a new ShopItemAdapter over the fetched list and installs the scroll listener that
 * animates the footer and header.
 */
package com.WelraBex.ui;

class CategoryAdapterRunnable implements Runnable {

    final CategoryProductsLoader loader;

    CategoryAdapterRunnable(CategoryProductsLoader loader) {
        this.loader = loader;
    }

    @Override
    public void run() {
        loader.activity.hasItems = true;
        loader.activity.itemList.setEmptyView(loader.activity.emptyView);
        loader.activity.itemAdapter = loader.activity.new ShopItemAdapter(loader.activity.items);
        loader.activity.itemList.setAdapter(loader.activity.itemAdapter);
        loader.activity.itemList.setOnScrollListener(new CategoryScrollListener(this));
    }
}
