package com.WelraBex.ui;

import android.view.View;
import android.view.animation.Animation;

/**
 * Shows the header at the end of its slide animation.
 */
class ChildHeaderShowListener implements Animation.AnimationListener {
    final ChildCategoryScrollListener scrollListener;

    ChildHeaderShowListener(ChildCategoryScrollListener scrollListener) {
        this.scrollListener = scrollListener;
    }

    @Override
    public void onAnimationStart(Animation animation) {
    }

    @Override
    public void onAnimationEnd(Animation animation) {
        scrollListener.listing.anchorView.setVisibility(View.VISIBLE);
    }

    @Override
    public void onAnimationRepeat(Animation animation) {
    }
}
