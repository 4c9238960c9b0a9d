/*
 * Runs on the UI thread when a category has no items; setting a null adapter makes the list show
 * its empty view.
 */
package com.WelraBex.ui;

class CategoryEmptyRunnable implements Runnable {

    final CategoryProductsLoader loader;

    CategoryEmptyRunnable(CategoryProductsLoader loader) {
        this.loader = loader;
    }

    @Override
    public void run() {
        loader.activity.itemList.setEmptyView(loader.activity.emptyView);
        loader.activity.itemList.setAdapter(null);
    }
}
