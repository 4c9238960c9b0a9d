package com.WelraBex.ui;

import android.view.View;
import android.view.animation.Animation;

/**
 * Hides the header at the end of its slide animation.
 */
class ChildHeaderHideListener implements Animation.AnimationListener {
    final ChildCategoryScrollListener scrollListener;

    ChildHeaderHideListener(ChildCategoryScrollListener scrollListener) {
        this.scrollListener = scrollListener;
    }

    @Override
    public void onAnimationStart(Animation animation) {
    }

    @Override
    public void onAnimationEnd(Animation animation) {
        scrollListener.listing.anchorView.setVisibility(View.GONE);
    }

    @Override
    public void onAnimationRepeat(Animation animation) {
    }
}
