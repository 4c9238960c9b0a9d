package com.WelraBex.Fragment;

import android.content.DialogInterface;

/**
 * Listener that confirms and closes our activity and discards changes.
 */
class ConfirmDiscardListener implements DialogInterface.OnClickListener {
    final DiscardPromptListener parent;

    ConfirmDiscardListener(DiscardPromptListener parent) {
        this.parent = parent;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        // Finishes without saving or setting a result, so the caller receives the default
        // cancelled result.
        parent.owner.finish();
    }
}
