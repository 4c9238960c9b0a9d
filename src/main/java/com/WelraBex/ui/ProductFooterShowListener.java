/*
 * Reaches the listing's footer layout through two parent links of the product scroll listener and
 * sets VISIBLE as the end state.
 */
package com.WelraBex.ui;

import android.view.View;

/**
 * Shows the footer at the end of its slide.
 */
class ProductFooterShowListener extends VisibilityOnEndListener {

    ProductFooterShowListener(ProductScrollListener scrollListener) {
        super(scrollListener.parent.parent.listing.footerLayout, View.VISIBLE);
    }
}
