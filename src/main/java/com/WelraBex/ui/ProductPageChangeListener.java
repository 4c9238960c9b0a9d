package com.WelraBex.ui;

import android.support.v4.view.ViewPager;
import android.util.Log;

import com.google.android.gms.analytics.HitBuilders;

class ProductPageChangeListener implements ViewPager.OnPageChangeListener {
    final MainProductListing activity;

    ProductPageChangeListener(MainProductListing activity) {
        this.activity = activity;
    }

    @Override
    public void onPageSelected(int position) {
        activity.drawer.setActionBarTitle(activity.productNames[position]);

        Log.d(activity.tag, "Send ScreenName:Product~" + activity.productNames[position]);
        // Set screen name.
        activity.tracker.setScreenName("Product~" + activity.productNames[position]);

        // Send a screen view.
        activity.tracker.send(new HitBuilders.ScreenViewBuilder().build());
    }

    @Override
    public void onPageScrolled(int arg0, float arg1, int arg2) {
    }

    @Override
    public void onPageScrollStateChanged(int arg0) {
    }
}
