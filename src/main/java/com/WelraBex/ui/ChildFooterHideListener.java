package com.WelraBex.ui;

import android.view.View;
import android.view.animation.Animation;

/**
 * Hides the footer at the end of its slide animation.
 */
class ChildFooterHideListener implements Animation.AnimationListener {
    final ChildCategoryScrollListener scrollListener;

    ChildFooterHideListener(ChildCategoryScrollListener scrollListener) {
        this.scrollListener = scrollListener;
    }

    @Override
    public void onAnimationStart(Animation animation) {
    }

    @Override
    public void onAnimationEnd(Animation animation) {
        scrollListener.listing.footerLayout.setVisibility(View.GONE);
    }

    @Override
    public void onAnimationRepeat(Animation animation) {
    }
}
