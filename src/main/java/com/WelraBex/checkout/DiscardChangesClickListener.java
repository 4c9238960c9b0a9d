/*
 * Button handler on the guest shipping form that asks before discarding. Each click shows a yes/no
 * dialog built on the pager's activity. The yes button, DiscardChangesConfirmListener, finishes
 * the current checkout fragment, and the no button, DiscardChangesCancelListener, leaves it open.
 */
package com.WelraBex.checkout;

import android.app.AlertDialog;
import android.view.View;

class DiscardChangesClickListener implements View.OnClickListener {
    final GuestShippingAddress fragment;

    DiscardChangesClickListener(GuestShippingAddress shippingFragment) {
        this.fragment = shippingFragment;
    }

    @Override
    public void onClick(View v) {
        new AlertDialog.Builder(fragment.pager.getActivity())
                .setMessage("Are you sure you want to discard an changes?")
                .setPositiveButton(android.R.string.yes, new DiscardChangesConfirmListener(this))
                .setNegativeButton(android.R.string.no, new DiscardChangesCancelListener(this))
                .show();
    }
}
