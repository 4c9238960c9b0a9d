/*
 * Reaches the listing's footer layout through two parent links of the product scroll listener and
 * sets GONE as the end state.
 */
package com.WelraBex.ui;

import android.view.View;

/**
 * Hides the footer at the end of its slide.
 */
class ProductFooterHideListener extends VisibilityOnEndListener {

    ProductFooterHideListener(ProductScrollListener scrollListener) {
        super(scrollListener.parent.parent.listing.footerLayout, View.GONE);
    }
}
