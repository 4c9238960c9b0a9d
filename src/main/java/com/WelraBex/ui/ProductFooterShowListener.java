package com.WelraBex.ui;

import android.view.View;
import android.view.animation.Animation;

/**
 * Shows the footer at the end of its slide animation.
 */
class ProductFooterShowListener implements Animation.AnimationListener {
    final ProductScrollListener scrollListener;

    ProductFooterShowListener(ProductScrollListener scrollListener) {
        this.scrollListener = scrollListener;
    }

    @Override
    public void onAnimationStart(Animation animation) {
    }

    @Override
    public void onAnimationEnd(Animation animation) {
        scrollListener.parent.parent.listing.footerLayout.setVisibility(View.VISIBLE);
    }

    @Override
    public void onAnimationRepeat(Animation animation) {
    }
}
