/*
 * Keeps the action bar title and analytics in step with the product shown in the main product
 * pager. Each selected page looks up its name by position in productNames, which must therefore
 * match the pager's page order.
 */
package com.WelraBex.ui;

import android.support.v4.view.ViewPager;
import android.util.Log;

import com.google.android.gms.analytics.HitBuilders;

class ProductPageChangeListener implements ViewPager.OnPageChangeListener {
    final MainProductListing listing;

    ProductPageChangeListener(MainProductListing listing) {
        this.listing = listing;
    }

    @Override
    public void onPageSelected(int position) {
        listing.drawer.setActionBarTitle(listing.productNames[position]);

        Log.d(listing.tag, "Send ScreenName:Product~" + listing.productNames[position]);
        // Set screen name.
        listing.tracker.setScreenName("Product~" + listing.productNames[position]);

        // Send a screen view.
        listing.tracker.send(new HitBuilders.ScreenViewBuilder().build());
    }

    @Override
    public void onPageScrolled(int arg0, float arg1, int arg2) {
    }

    @Override
    public void onPageScrollStateChanged(int arg0) {
    }
}
