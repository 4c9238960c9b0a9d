/*
 * Slides the listing's footer out of view while the product list scrolls down, and back in when it
 * scrolls up. Direction is judged by comparing the list's first visible position with the value
 * seen on the previous scroll callback. An animation starts only when the direction changes, so a
 * run of callbacks in one direction animates once. The footer's visibility is switched only when
 * an animation ends.
 */
package com.WelraBex.ui;

import android.util.Log;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.TranslateAnimation;
import android.widget.AbsListView;

class ScrollAnimationListener implements AbsListView.OnScrollListener {
    final ShopAdapterRunnable parentTask;
    /**
     * 1 after a downward move and 0 after an upward one; it starts at 3 so that the first move in
     * either direction animates.
     */
    private int scrollDirection;
    /**
     * Starts at 0, the list's top position.
     */
    private int previousFirstVisible;
    TranslateAnimation slideDownAnimation, slideUpAnimation;

    ScrollAnimationListener(ShopAdapterRunnable parentTask) {
        this.parentTask = parentTask;
        scrollDirection = 3;
    }

    @Override
    public void onScrollStateChanged(AbsListView absListView, int i) {
    }

    @Override
    public void onScroll(AbsListView absListView, final int firstVisibileItem, int visibleItemCount, int totalItemCount) {
        final int currentFirstVisibleItem = parentTask.task.listing.itemList.getFirstVisiblePosition();

        // Equal positions change nothing, including the stored direction. Example: going from 0 to
        // 2 slides the footer out, 2 to 5 starts nothing new, and 5 to 4 slides it back in.
        if (currentFirstVisibleItem > previousFirstVisible) {
            if (scrollDirection != 1) {
                /** Scrolling down**/
                Log.d(ManufactrerProductListing.tag, "Scrolling down");

                // Moves the footer down from its place by its own height over 500 ms, after which
                // it is hidden.
                slideUpAnimation = new TranslateAnimation(Animation.RELATIVE_TO_PARENT, 0,
                        Animation.RELATIVE_TO_PARENT, 0, Animation.RELATIVE_TO_SELF, 0,
                        Animation.RELATIVE_TO_SELF, 1.0f);
                slideUpAnimation.setDuration(500);
                parentTask.task.listing.footerLayout.startAnimation(slideUpAnimation);

                slideUpAnimation.setAnimationListener(new Animation.AnimationListener() {
                    @Override
                    public void onAnimationStart(Animation animation) {

                    }

                    @Override
                    public void onAnimationEnd(Animation animation) {
                        parentTask.task.listing.footerLayout.setVisibility(View.GONE);
                    }

                    @Override
                    public void onAnimationRepeat(Animation animation) {

                    }
                });
            }
            scrollDirection = 1;

        } else if (currentFirstVisibleItem < previousFirstVisible) {
            if (scrollDirection != 0) {
                /** Scrolling up**/
                Log.d(ManufactrerProductListing.tag, "Scrolling up");
                Log.d(ManufactrerProductListing.tag, "Scrolling down");
                // The reverse move, from one footer height below back into place, after which the
                // footer is shown.
                slideDownAnimation = new TranslateAnimation(Animation.RELATIVE_TO_PARENT, 0,
                        Animation.RELATIVE_TO_PARENT, 0, Animation.RELATIVE_TO_SELF, 1.0f,
                        Animation.RELATIVE_TO_SELF, 0);
                slideDownAnimation.setDuration(500);
                parentTask.task.listing.footerLayout.startAnimation(slideDownAnimation);

                slideDownAnimation.setAnimationListener(new Animation.AnimationListener() {
                    @Override
                    public void onAnimationStart(Animation animation) {

                    }

                    @Override
                    public void onAnimationEnd(Animation animation) {
                        parentTask.task.listing.footerLayout.setVisibility(View.VISIBLE);
                    }

                    @Override
                    public void onAnimationRepeat(Animation animation) {

                    }
                });
            }
            scrollDirection = 0;
        }
        previousFirstVisible = currentFirstVisibleItem;

    }
}
