/*
 * Finishes the drawer activity as soon as its fragment back stack holds zero entries, so popping
 * the last fragment leaves the screen instead of showing an empty container.
 */
package com.WelraBex;

import android.support.v4.app.FragmentManager;

class BackStackListener implements FragmentManager.OnBackStackChangedListener {
   final NavigationDrawer drawer;

   BackStackListener(NavigationDrawer drawer) {
      this.drawer = drawer;
   }
   
   public void onBackStackChanged() {
		if (drawer.fragmentManager.getBackStackEntryCount() == 0)
			drawer.finish();
	}
}
