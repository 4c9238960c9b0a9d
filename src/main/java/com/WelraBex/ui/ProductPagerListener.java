/*
 * Couples the vertical pager of one product's details to the outer product pager and to the image
 * indicator.
 */
package com.WelraBex.ui;

import android.support.v4.view.ViewPager;

class ProductPagerListener implements ViewPager.OnPageChangeListener {
    final ProductDetails details;

    ProductPagerListener(ProductDetails details) {
        this.details = details;
    }

    @Override
    public void onPageSelected(int position) {
        // Page 0 is the top page: horizontal product paging is allowed there and the indicator
        // steps back one. Any other page steps the indicator forward and locks horizontal paging,
        // e.g. moving to page 1 from indicator item 2 shows item 3.
        if (position == 0) {
            MainProductListing.ProductPager.setPagingEnabled(true);
            details.imageIndicator.setCurrentItem(details.imageIndicator.getCurrentItem() - 1);
        } else {
            details.imageIndicator.setCurrentItem(details.imageIndicator.getCurrentItem() + 1);
            MainProductListing.ProductPager.setPagingEnabled(false);
        }
    }

    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
        // Swiping is allowed only while the scroll starts from the last page, e.g. page 1 of 2.
        if (position == details.verticalPager.getAdapter().getCount() - 1) {
            details.verticalPager.setSwipeable(true);
        } else {
            details.verticalPager.setSwipeable(false);
        }
    }

    @Override
    public void onPageScrollStateChanged(int state) {

    }
}
