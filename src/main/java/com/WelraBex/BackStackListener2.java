package com.WelraBex;

import android.support.v4.app.FragmentManager;

class BackStackListener2 implements FragmentManager.OnBackStackChangedListener{

    final UserAccount account;

    BackStackListener2(UserAccount account) {
        this.account = account;
    }

    @Override
    public void onBackStackChanged() {

        if (account.fragmentManager.getBackStackEntryCount() == 1) {
            account.finish();
        }
    }
}
