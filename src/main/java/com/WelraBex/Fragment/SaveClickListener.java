package com.WelraBex.Fragment;

import android.view.View;

/**
 * Click listener that delegates to {@link changeUserAddress#loadStates()}.
 */
class SaveClickListener implements View.OnClickListener {
    final changeUserAddress owner;

    SaveClickListener(changeUserAddress owner) {
        this.owner = owner;
    }

    @Override
    public void onClick(View v) {
        // A click only calls loadStates; nothing is saved in this listener.
        owner.loadStates();
    }
}
