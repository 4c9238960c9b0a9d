/*
 * Runs on the UI thread when a search found nothing; a null adapter makes the list show its empty
 * view.
 */
package com.WelraBex.ui;

class SearchEmptyRunnable implements Runnable {

    final SearchProductsLoader loader;

    SearchEmptyRunnable(SearchProductsLoader loader) {
        this.loader = loader;
    }

    @Override
    public void run() {

        loader.listing.listView.setEmptyView(loader.listing.emptyView);
        loader.listing.listView.setAdapter(null);
    }
}
