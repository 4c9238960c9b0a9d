/*
 * Dismisses the given dialog on click and does nothing else; onClick never reads the stored
 * cartView.
 */
package com.WelraBex;

import android.app.Dialog;
import android.view.View;

class DialogDismissListener implements View.OnClickListener {

    final CartView cartView;
    final Dialog dialog;

    DialogDismissListener(CartView cartView, Dialog dialog) {
        this.cartView = cartView;
        this.dialog = dialog;
    }

    @Override
    public void onClick(View v) {
        dialog.dismiss();
    }
}
