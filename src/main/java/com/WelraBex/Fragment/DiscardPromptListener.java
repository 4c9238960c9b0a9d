/*
 * Opens a yes/no prompt before the address form is left. The positive button goes through
 * ConfirmDiscardListener, which finishes the owning activity. The negative button uses
 * CancelDialogListener, which does nothing, so the edits stay.
 */
package com.WelraBex.Fragment;

import android.app.AlertDialog;
import android.view.View;

/**
 * Listener for the changeUserAddress discard prompt opener.
 */
class DiscardPromptListener implements View.OnClickListener {
    final changeUserAddress owner;

    DiscardPromptListener(changeUserAddress owner) {
        this.owner = owner;
    }

    @Override
    public void onClick(View v) {
        new AlertDialog.Builder(owner)
                .setMessage("Are you sure you want to discard an changes?")
                .setPositiveButton(android.R.string.yes,
                        new ConfirmDiscardListener(this))
                .setNegativeButton(android.R.string.no,
                        new CancelDialogListener(this)).show();
    }
}
