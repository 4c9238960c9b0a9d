/*
 * Stores a view and a target visibility and applies it only in onAnimationEnd. Start and repeat do
 * nothing, so the view keeps its current visibility for the whole animation.
 */
package com.WelraBex.ui;

import android.view.View;
import android.view.animation.Animation;

/**
 * Sets a view's visibility once its slide animation ends: the footer and header listeners of the
 * list scroll listeners.
 */
class VisibilityOnEndListener implements Animation.AnimationListener {
    final View view;
    final int visibility;

    VisibilityOnEndListener(View view, int visibility) {
        this.view = view;
        this.visibility = visibility;
    }

    @Override
    public void onAnimationStart(Animation animation) {
    }

    @Override
    public void onAnimationEnd(Animation animation) {
        // Runs once per finished animation; a repeating animation sets visibility only when it
        // finally ends.
        view.setVisibility(visibility);
    }

    @Override
    public void onAnimationRepeat(Animation animation) {
    }
}
