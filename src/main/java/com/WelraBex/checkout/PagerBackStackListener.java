/*
 * Keeps the checkout step header in line with the pager's child back stack. Once only the pager's
 * own entry is left, it leaves checkout by popping the drawer's manager.
 */
package com.WelraBex.checkout;

import android.support.v4.app.FragmentManager;
import android.util.Log;

class PagerBackStackListener implements FragmentManager.OnBackStackChangedListener {
	final CheckoutPager pager;

	PagerBackStackListener(CheckoutPager _pager) {
		pager = _pager;
	}

	@Override
	public void onBackStackChanged() {
		Log.d(pager.tag,
				"addOnBackStack: Fragment count : "
						+ pager.fragmentManager.getBackStackEntryCount());
		Log.d(pager.tag, "sel Pos" + pager.headerAdapter.getSelectedStep());
		// The step index is the entry count minus two; for example, three entries select step 1.
		pager.updateHederStep(pager.fragmentManager.getBackStackEntryCount() - 2);

		// Only the pager itself left means the first step was popped, so checkout is left too. The
		// pager's own entry is also reported while it is being created (not yet resumed): that
		// one must not close it.
		if (pager.fragmentManager.getBackStackEntryCount() == 1 && pager.isResumed()) {
			pager.drawer.fragmentManager.popBackStack();
		}

	}

}
