/*
 * Runs on the UI thread when a search found products: it binds a new ShopItemsAdapter over the
 * listing's items and attaches the scroll listener that animates the footer.
 */
package com.WelraBex.ui;

import com.WelraBex.adapter.ShopItemsAdapter;

class SearchAdapterRunnable implements Runnable {

    final SearchProductsLoader loader;

    SearchAdapterRunnable(SearchProductsLoader loader) {
        this.loader = loader;
    }

    @Override
    public void run() {
        loader.listing.listView.setEmptyView(loader.listing.emptyView);
        loader.listing.adapter = new ShopItemsAdapter(loader.listing.navigationDrawer, loader.listing.items);
        loader.listing.listView.setAdapter(loader.listing.adapter);
        loader.listing.listView.setOnScrollListener(new SearchScrollListener(this));
    }
}
