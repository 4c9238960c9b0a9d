/*
 * Runs on the UI thread to show the listing's empty view by removing the list's adapter.
 */
package com.WelraBex.ui;

class EmptyListRunnable implements Runnable {
    final BrandProductsLoader task;

    EmptyListRunnable(BrandProductsLoader task) {
        this.task = task;
    }

    public void run() {
        task.listing.itemList.setEmptyView(task.listing.emptyView);
        task.listing.itemList.setAdapter(null);
    }
}
