/*
 * Slides the listing's footer out when the list starts scrolling down and back in when it starts
 * scrolling up. Each onScroll compares the list's first visible position with the last one seen,
 * and only a change of direction starts an animation. Repeated moves the same way do nothing.
 */
package com.WelraBex.ui;

import android.util.Log;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.TranslateAnimation;
import android.widget.AbsListView;

class RelatedScrollListener implements AbsListView.OnScrollListener {

    TranslateAnimation upAnimation, downAnimation;

    // Scroll direction states
    private static final int UPSCROLL = 0;
    private static final int DOWNSCROLL = 1;
    /**
     * UNDEFINED is the starting state, so the first movement either way counts as a change.
     */
    private static final int UNDEFINED = 3;

    final RelatedAdapterRunnable parent;

    RelatedScrollListener(RelatedAdapterRunnable parent) {
        this.parent = parent;
        scrollDirection = UNDEFINED;
    }

    @Override
    public void onScrollStateChanged(AbsListView view, int scrollState) {
    }

    @Override
    public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
        // Read from the list rather than from the firstVisibleItem argument. Example: 0 to 3 is
        // down and animates, 3 to 5 stays down and does nothing, and 5 to 4 is up and animates.
        final int currentFirstVisibleItem = parent.loader.listing.listView.getFirstVisiblePosition();
        if (currentFirstVisibleItem > lastFirstVisible) {
            if (scrollDirection != DOWNSCROLL) {
                Log.d(RelatedProductListing.TAG, "Scrolling down");
                // Moves the footer down by its own height over 500 ms. Its listener makes it
                // visible at the start and GONE at the end, so it stays hidden while scrolling
                // down.
                downAnimation = new TranslateAnimation(Animation.RELATIVE_TO_PARENT, 0
                        , Animation.RELATIVE_TO_PARENT, 0, Animation.RELATIVE_TO_SELF, 0,
                        Animation.RELATIVE_TO_SELF, 1);
                downAnimation.setDuration(500);
                parent.loader.listing.footerLayout.startAnimation(downAnimation);

                downAnimation.setAnimationListener(new Animation.AnimationListener() {
                    @Override
                    public void onAnimationStart(Animation animation) {
                        parent.loader.listing.footerLayout.setVisibility(View.VISIBLE);
                    }

                    @Override
                    public void onAnimationEnd(Animation animation) {
                        parent.loader.listing.footerLayout.setVisibility(View.GONE);
                    }

                    @Override
                    public void onAnimationRepeat(Animation animation) {
                    }
                });


            }
            scrollDirection = DOWNSCROLL;


        } else if (currentFirstVisibleItem < lastFirstVisible) {
            if (scrollDirection != UPSCROLL) {
                Log.d(RelatedProductListing.TAG, "Scrolling up");

                Log.d(RelatedProductListing.TAG, "Scrolling down");


                // The reverse slide, from one own height below back into place; the footer is
                // visible from the start and nothing changes at the end.
                upAnimation = new TranslateAnimation(Animation.RELATIVE_TO_PARENT, 0
                        , Animation.RELATIVE_TO_PARENT, 0, Animation.RELATIVE_TO_SELF, 1
                        , Animation.RELATIVE_TO_SELF, 0);
                upAnimation.setDuration(500);
                parent.loader.listing.footerLayout.startAnimation(upAnimation);

                upAnimation.setAnimationListener(new Animation.AnimationListener() {
                    @Override
                    public void onAnimationStart(Animation animation) {

                        parent.loader.listing.footerLayout.setVisibility(View.VISIBLE);
                    }

                    @Override
                    public void onAnimationEnd(Animation animation) {

                    }

                    @Override
                    public void onAnimationRepeat(Animation animation) {

                    }
                });
            }
            scrollDirection = UPSCROLL;

        }
        // Updated on every call, so the next comparison is against the latest position even when
        // nothing moved.
        lastFirstVisible = currentFirstVisibleItem;

    }

    private int scrollDirection;
    private int lastFirstVisible;
}
