package com.WelraBex.Fragment;

import android.view.View;

/**
 * Click listener that delegates to {@link changeUserAddress#saveAddress()}.
 */
class SaveClickListener implements View.OnClickListener {
    final changeUserAddress owner;

    SaveClickListener(changeUserAddress owner) {
        this.owner = owner;
    }

    @Override
    public void onClick(View v) {
        // The save itself runs in the task that saveAddress starts.
        owner.saveAddress();
    }
}
