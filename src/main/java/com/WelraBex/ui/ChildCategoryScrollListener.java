/*
 * Hides the footer and header of the child category screen while the list scrolls down, and brings
 * them back when it scrolls up. It finds the direction by comparing the list's first visible
 * position with the one seen on the previous scroll callback. scrollDirection remembers the last
 * direction acted on, so each pair of animations starts only once per change of direction and not
 * on every callback. Every animation is a 500 ms translation, and each one started gets a listener
 * that is handed this object.
 */
package com.WelraBex.ui;

import android.util.Log;
import android.view.animation.Animation;
import android.view.animation.TranslateAnimation;
import android.widget.AbsListView;

class ChildCategoryScrollListener implements AbsListView.OnScrollListener {
    final ChildCategoryListing listing;
    TranslateAnimation footerHideAnimation;
    TranslateAnimation footerShowAnimation;
    TranslateAnimation headerHideAnimation;
    TranslateAnimation headerShowAnimation;
    /**
     * Holds 1 after a downward step and 0 after an upward one. It starts at 3 so that the first
     * movement in either direction triggers its animations.
     */
    private int scrollDirection;
    /**
     * Starts at 0, the top position, and is overwritten at the end of every onScroll call.
     */
    private int lastFirstVisible;

    ChildCategoryScrollListener(ChildCategoryListing listing) {
        this.listing = listing;
        this.scrollDirection = 3;
    }

    @Override
    public void onScrollStateChanged(final AbsListView view, final int scrollState) {

    }

    @Override
    public void onScroll(final AbsListView view, final int firstVisibleItem, final int visibleItemCount, final int totalItemCount) {
        // Reads the position from listing.listView rather than from the firstVisibleItem argument.
        // When the position is equal to the stored one, both branches are skipped.
        int firstVisible = listing.listView.getFirstVisiblePosition();
        if (firstVisible > lastFirstVisible) {
            if (scrollDirection != 1) {
                Log.d(ChildCategoryListing.tag, "Scrolling down");
                // The footer moves from its own place down by its full height (Y goes from 0 to
                // 1.0 of itself), which takes it off the bottom; X stays fixed.
                footerHideAnimation = new TranslateAnimation(Animation.RELATIVE_TO_PARENT,
                        0.0f, Animation.RELATIVE_TO_PARENT, 0.0f, Animation.RELATIVE_TO_SELF, 0.0f, Animation.RELATIVE_TO_SELF, 1.0f);
                footerHideAnimation.setDuration(500);
                listing.footerLayout.startAnimation(footerHideAnimation);
                footerHideAnimation.setAnimationListener(new ChildFooterHideListener(this));
                // Top Animation
                headerHideAnimation = new TranslateAnimation(0, 0, listing.anchorView.getTop(), listing.anchorView.getTop() - listing.anchorView.getHeight());
                // The header animation above slides the anchor view up by its own height, from top
                // to top minus height. For example, with top 0 and height 120 px it moves from 0
                // to -120.
                headerHideAnimation.setDuration(500);
                listing.anchorView.startAnimation(headerHideAnimation);
                headerHideAnimation.setAnimationListener(new ChildHeaderHideListener(this));
            }
            // Recorded even when no animation ran, so continued downward scrolling does not
            // restart the hide.
            scrollDirection = 1;
        } else if (firstVisible < lastFirstVisible) {
            if (scrollDirection != 0) {
                Log.d(ChildCategoryListing.tag, "Scrolling up");
                Log.d(ChildCategoryListing.tag, "Scrolling down");
                // Reverse of the hide: the footer comes in from one height below its place (Y goes
                // from 1.0 of itself to 0).
                footerShowAnimation = new TranslateAnimation(Animation.RELATIVE_TO_PARENT,
                        0.0f, Animation.RELATIVE_TO_PARENT, 0.0f, Animation.RELATIVE_TO_SELF, 1.0f, Animation.RELATIVE_TO_SELF, 0.0f);
                footerShowAnimation.setDuration(500);
                listing.footerLayout.startAnimation(footerShowAnimation);
                footerShowAnimation.setAnimationListener(new ChildFooterShowListener(this));
//                Top Animation
                headerShowAnimation = new TranslateAnimation(0, 0, listing.anchorView.getTop() - listing.anchorView.getHeight(), listing.anchorView.getTop());
                // The header slides down from top minus height back to its top, which undoes the
                // hide offset.
                headerShowAnimation.setDuration(500);
                listing.anchorView.startAnimation(headerShowAnimation);
                headerShowAnimation.setAnimationListener(new ChildHeaderShowListener(this));
            }
            scrollDirection = 0;
        }
        // Stored on every call, including unchanged ones, so the next comparison uses the latest
        // position.
        lastFirstVisible = firstVisible;
    }
}
