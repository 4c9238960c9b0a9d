/*
 * Finishes the UserAccount activity whenever a back stack change, push or pop, leaves exactly one
 * entry in its fragment manager.
 */
package com.WelraBex;

import android.support.v4.app.FragmentManager;

class AccountBackStackListener implements FragmentManager.OnBackStackChangedListener{

    final UserAccount account;

    AccountBackStackListener(UserAccount account) {
        this.account = account;
    }

    @Override
    public void onBackStackChanged() {

        if (account.fragmentManager.getBackStackEntryCount() == 1) {
            account.finish();
        }
    }
}
