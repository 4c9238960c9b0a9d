package com.WelraBex.ui;

import android.view.View;
import android.view.animation.Animation;

/**
 * Shows the footer at the end of its slide animation.
 */
class ChildFooterShowListener implements Animation.AnimationListener {
    final ChildCategoryScrollListener scrollListener;

    ChildFooterShowListener(ChildCategoryScrollListener scrollListener) {
        this.scrollListener = scrollListener;
    }

    @Override
    public void onAnimationStart(Animation animation) {
    }

    @Override
    public void onAnimationEnd(Animation animation) {
        scrollListener.listing.footerLayout.setVisibility(View.VISIBLE);
    }

    @Override
    public void onAnimationRepeat(Animation animation) {
    }
}
