/*
 * Binds VisibilityOnEndListener to the listing's anchorView, which serves as the header, with GONE
 * as the end state.
 */
package com.WelraBex.ui;

import android.view.View;

/**
 * Hides the header at the end of its slide.
 */
class ChildHeaderHideListener extends VisibilityOnEndListener {

    ChildHeaderHideListener(ChildCategoryScrollListener scrollListener) {
        super(scrollListener.listing.anchorView, View.GONE);
    }
}
