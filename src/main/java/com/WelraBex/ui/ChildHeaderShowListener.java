/*
 * Binds VisibilityOnEndListener to the listing's anchorView, which serves as the header, with
 * VISIBLE as the end state.
 */
package com.WelraBex.ui;

import android.view.View;

/**
 * Shows the header at the end of its slide.
 */
class ChildHeaderShowListener extends VisibilityOnEndListener {

    ChildHeaderShowListener(ChildCategoryScrollListener scrollListener) {
        super(scrollListener.listing.anchorView, View.VISIBLE);
    }
}
