/*
 * Click handler that closes the activity's filter option popup; it keeps no state of its own.
 */
package com.WelraBex.ui;

import android.view.View;

class DialogDismissClickListener implements View.OnClickListener {
    final ShopActivity activity;

    DialogDismissClickListener(ShopActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.filterOptionPopup.dismiss();
    }
}
