/*
 * Binds VisibilityOnEndListener to the footer layout of the scroll listener's category listing,
 * with VISIBLE as the end state.
 */
package com.WelraBex.ui;

import android.view.View;

/**
 * Shows the footer at the end of its slide.
 */
class ChildFooterShowListener extends VisibilityOnEndListener {

    ChildFooterShowListener(ChildCategoryScrollListener scrollListener) {
        super(scrollListener.listing.footerLayout, View.VISIBLE);
    }
}
