/*
 * Runs on the UI thread when no related products came back; a null adapter makes the list show its
 * empty view.
 */
package com.WelraBex.ui;

class RelatedEmptyRunnable implements Runnable {

    final RelatedProductsLoader loader;

    RelatedEmptyRunnable(RelatedProductsLoader loader) {
        this.loader = loader;
    }

    @Override
    public void run() {
        loader.listing.listView.setEmptyView(loader.listing.emptyView);
        loader.listing.listView.setAdapter(null);
    }
}
