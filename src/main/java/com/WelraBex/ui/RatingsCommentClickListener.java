/*
 * Opens the comment screen for the fragment's item: it builds a LeaveACommentActivity from the
 * drawer and itemId and hands it to the drawer's setFragment.
 */
package com.WelraBex.ui;

import android.view.View;

import com.WelraBex.LeaveACommentActivity;

class RatingsCommentClickListener implements View.OnClickListener {

    final RatingsFragment ratingsFragment;

    RatingsCommentClickListener(RatingsFragment ratingsFragment) {
        this.ratingsFragment = ratingsFragment;
    }

    @Override
    public void onClick(View v) {
        LeaveACommentActivity fragment = new LeaveACommentActivity(ratingsFragment.drawer, ratingsFragment.itemId);
        ratingsFragment.drawer.setFragment(fragment);
    }
}
