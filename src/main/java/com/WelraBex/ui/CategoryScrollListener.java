/*
 * Animates the activity's footer and header when the list's scroll direction flips. Each onScroll
 * compares the list's first visible position with the one seen last time. Only the first move in a
 * new direction starts both animations; later moves the same way do nothing until the direction
 * reverses. The views are reached through parent.loader.activity, the chain that created this
 * listener.
 */
package com.WelraBex.ui;

import android.util.Log;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.TranslateAnimation;
import android.widget.AbsListView;

class CategoryScrollListener implements android.widget.AbsListView.OnScrollListener {
    TranslateAnimation topDownAnimation, topUpAnimation, bottomDownAnimation, bottomUpAnimation;

    // Scroll direction states
    private static final int UPSCROLL = 0;
    private static final int DOWNSCROLL = 1;
    /**
     * UNDEFINED is the starting state, so the first movement in either direction counts as a
     * change and animates.
     */
    private static final int UNDEFINED = 3;

    final CategoryAdapterRunnable parent;

    CategoryScrollListener(CategoryAdapterRunnable parent) {
        this.parent = parent;
        scrollDirection = UNDEFINED;
    }

    @Override
    public void onScrollStateChanged(android.widget.AbsListView view, int scrollState) {
    }

    @Override
    public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
        // Read from the list itself rather than from the firstVisibleItem argument. Example:
        // moving from 0 to 2 is down and animates, 2 to 4 stays down and does nothing, and 4 to 3
        // is up and animates; an unchanged position leaves the direction as it was.
        final int currentFirstVisibleItem = parent.loader.activity.itemList.getFirstVisiblePosition();
        if (currentFirstVisibleItem > lastFirstVisible) {
            if (scrollDirection != DOWNSCROLL) {
                Log.d(ShopActivity.TAG, "Scrolling down");
                // Slides the footer down by its own full height (Y from 0 to 1 of its size) over
                // 500 ms. The listener shows it at the start and sets it to GONE at the end, so it
                // stays hidden while scrolling down.
                topDownAnimation = new TranslateAnimation(Animation.RELATIVE_TO_PARENT, 0
                        , Animation.RELATIVE_TO_PARENT, 0, Animation.RELATIVE_TO_SELF, 0,
                        Animation.RELATIVE_TO_SELF, 1);
                topDownAnimation.setDuration(500);
                parent.loader.activity.footerLayout.startAnimation(topDownAnimation);

                topDownAnimation.setAnimationListener(new Animation.AnimationListener() {
                    @Override
                    public void onAnimationStart(Animation animation) {
                        parent.loader.activity.footerLayout.setVisibility(View.VISIBLE);
                    }

                    @Override
                    public void onAnimationEnd(Animation animation) {
                        parent.loader.activity.footerLayout.setVisibility(View.GONE);
                    }

                    @Override
                    public void onAnimationRepeat(Animation animation) {
                    }
                });


                // Moves the header up by its own height, from its top to top minus height. Its
                // listener does nothing, so the header's visibility is never changed here.
                bottomDownAnimation = new TranslateAnimation(0, 0, parent.loader.activity.headerView.getTop(),
                        parent.loader.activity.headerView.getTop() - parent.loader.activity.headerView.getHeight());
                bottomDownAnimation.setDuration(500);
                parent.loader.activity.headerView.startAnimation(bottomDownAnimation);

                bottomDownAnimation.setAnimationListener(new Animation.AnimationListener() {
                    @Override
                    public void onAnimationStart(Animation animation) {
                    }

                    @Override
                    public void onAnimationEnd(Animation animation) {
                    }

                    @Override
                    public void onAnimationRepeat(Animation animation) {
                    }
                });

            }
            scrollDirection = DOWNSCROLL;


        } else if (currentFirstVisibleItem < lastFirstVisible) {
            if (scrollDirection != UPSCROLL) {
                Log.d(ShopActivity.TAG, "Scrolling up");

                Log.d(ShopActivity.TAG, "Scrolling down");


                // Reverse of the down case: the footer slides from one own height below back into
                // place and is made visible at the start; the end handler leaves visibility alone.
                topUpAnimation = new TranslateAnimation(Animation.RELATIVE_TO_PARENT, 0
                        , Animation.RELATIVE_TO_PARENT, 0, Animation.RELATIVE_TO_SELF, 1
                        , Animation.RELATIVE_TO_SELF, 0);
                topUpAnimation.setDuration(500);
                parent.loader.activity.footerLayout.startAnimation(topUpAnimation);

                topUpAnimation.setAnimationListener(new Animation.AnimationListener() {
                    @Override
                    public void onAnimationStart(Animation animation) {

                        parent.loader.activity.footerLayout.setVisibility(View.VISIBLE);
                    }

                    @Override
                    public void onAnimationEnd(Animation animation) {

                    }

                    @Override
                    public void onAnimationRepeat(Animation animation) {

                    }
                });

                // Moves the header from one height above its top back to its top over 500 ms.
                bottomUpAnimation = new TranslateAnimation(0, 0, parent.loader.activity.headerView.getTop() - parent.loader.activity.headerView.getHeight(),
                        parent.loader.activity.headerView.getTop());
                bottomUpAnimation.setDuration(500);
                parent.loader.activity.headerView.startAnimation(bottomUpAnimation);


                bottomUpAnimation.setAnimationListener(new Animation.AnimationListener() {
                    @Override
                    public void onAnimationStart(Animation animation) {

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
        // Updated on every call, even when nothing moved, so the next comparison is always against
        // the latest position.
        lastFirstVisible = currentFirstVisibleItem;

    }

    /**
     * Starts at 0, the top of the list, so a first call that reads 0 is neither up nor down.
     */
    private int lastFirstVisible;
    private int scrollDirection;

}
