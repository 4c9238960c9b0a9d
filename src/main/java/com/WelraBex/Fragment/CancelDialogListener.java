/*
 * Does nothing on click, so the negative button of the discard prompt only closes the dialog and
 * leaves the activity and its edits as they were.
 */
package com.WelraBex.Fragment;

import android.content.DialogInterface;

/**
 * Listener that cancels the discard prompt.
 */
class CancelDialogListener implements DialogInterface.OnClickListener {
    final DiscardPromptListener parent;

    CancelDialogListener(DiscardPromptListener parent) {
        this.parent = parent;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        return;
    }
}
