package com.WelraBex.Fragment;

import android.view.View;

/**
 * Listener for the close button click on the changeUserAddress activity.
 */
class CloseClickListener implements View.OnClickListener {
    final changeUserAddress owner;

    CloseClickListener(changeUserAddress owner) {
        this.owner = owner;
    }

    @Override
    public void onClick(View v) {
        // Closes at once, with no prompt and no result, unlike DiscardPromptListener.
        owner.finish();
    }
}
