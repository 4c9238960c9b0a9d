/*
 * Closes the listing's option popup when its view is clicked and changes nothing else on the
 * listing.
 */
package com.WelraBex.ui;

import android.view.View;

class DialogDismissClick implements View.OnClickListener {
    final DirectCategoryProductListing listing;

    DialogDismissClick(DirectCategoryProductListing listing) {
        this.listing = listing;
    }

    @Override
    public void onClick(final View v) {
        listing.optionPopup.dismiss();
    }
}
