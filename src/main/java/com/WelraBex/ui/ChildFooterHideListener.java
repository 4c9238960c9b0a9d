/*
 * Binds VisibilityOnEndListener to the footer layout of the scroll listener's category listing,
 * with GONE as the end state.
 */
package com.WelraBex.ui;

import android.view.View;

/**
 * Hides the footer at the end of its slide.
 */
class ChildFooterHideListener extends VisibilityOnEndListener {

    ChildFooterHideListener(ChildCategoryScrollListener scrollListener) {
        super(scrollListener.listing.footerLayout, View.GONE);
    }
}
