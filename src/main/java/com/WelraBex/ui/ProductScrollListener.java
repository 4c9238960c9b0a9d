/*
 * Slides the product listing's footer off the bottom while the item list scrolls down, and back in
 * when it scrolls up. The direction comes from comparing the list's first visible position with
 * the value from the previous callback. scrollDirection keeps each 500 ms animation from
 * restarting until the direction flips. The listing is reached through the runnable that installed
 * this listener.
 */
package com.WelraBex.ui;

import android.util.Log;
import android.view.animation.Animation;
import android.view.animation.TranslateAnimation;
import android.widget.AbsListView;

class ProductScrollListener implements AbsListView.OnScrollListener {
    final ProductAdapterRunnable parent;

    TranslateAnimation footerHideAnimation;
    TranslateAnimation footerShowAnimation;
    /**
     * Holds 1 after moving down and 0 after moving up. It is 3 at the start, so the first move in
     * either direction animates.
     */
    private int scrollDirection;
    private int lastFirstVisible;

    ProductScrollListener(ProductAdapterRunnable parent) {
        this.parent = parent;
        this.scrollDirection = 3;
    }

    @Override
    public void onScrollStateChanged(final AbsListView av, final int scrollState) {

    }

    @Override
    public void onScroll(final AbsListView av, final int firstVisibleItem, final int visibleItemCount,
                         final int totalItemCount) {
        // Reads itemList directly instead of using the firstVisibleItem argument. An unchanged
        // position skips both branches.
        int firstVisible = parent.parent.listing.itemList.getFirstVisiblePosition();
        if (firstVisible > lastFirstVisible) {
            if (scrollDirection != 1) {
                Log.d(DirectCategoryProductListing.tag, "Scrolling down");
                // Y goes from 0 to 1.0 of the footer's own height, which moves it down by its full
                // height; X stays put.
                footerHideAnimation = new TranslateAnimation(Animation.RELATIVE_TO_PARENT,
                        0.0f, Animation.RELATIVE_TO_PARENT, 0.0f, Animation.RELATIVE_TO_SELF, 0.0f,
                        Animation.RELATIVE_TO_SELF, 1.0f);
                footerHideAnimation.setDuration(500);
                parent.parent.listing.footerLayout.startAnimation(footerHideAnimation);
                footerHideAnimation.setAnimationListener(new ProductFooterHideListener(this));
            }
            // Set on every downward step, so repeated steps down start no new animation.
            scrollDirection = 1;
        } else if (firstVisible < lastFirstVisible) {
            if (scrollDirection != 0) {
                Log.d(DirectCategoryProductListing.tag, "Scrolling up");
                Log.d(DirectCategoryProductListing.tag, "Scrolling down");
                // Mirror of the hide: the footer moves from one height below back to its place.
                footerShowAnimation = new TranslateAnimation(Animation.RELATIVE_TO_PARENT,
                        0.0f, Animation.RELATIVE_TO_PARENT, 0.0f, Animation.RELATIVE_TO_SELF, 1.0f,
                        Animation.RELATIVE_TO_SELF, 0.0f);
                footerShowAnimation.setDuration(500);
                parent.parent.listing.footerLayout.startAnimation(footerShowAnimation);
                footerShowAnimation.setAnimationListener(new ProductFooterShowListener(this));
            }
            scrollDirection = 0;
        }
        // Saved on every callback, so each comparison uses the latest position.
        lastFirstVisible = firstVisible;
    }
}
