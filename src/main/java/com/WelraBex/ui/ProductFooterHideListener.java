package com.WelraBex.ui;

import android.view.View;
import android.view.animation.Animation;

/**
 * Hides the footer at the end of its slide animation.
 */
class ProductFooterHideListener implements Animation.AnimationListener {
    final ProductScrollListener scrollListener;

    ProductFooterHideListener(ProductScrollListener scrollListener) {
        this.scrollListener = scrollListener;
    }

    @Override
    public void onAnimationStart(Animation animation) {
    }

    @Override
    public void onAnimationEnd(Animation animation) {
        scrollListener.parent.parent.listing.footerLayout.setVisibility(View.GONE);
    }

    @Override
    public void onAnimationRepeat(Animation animation) {
    }
}
