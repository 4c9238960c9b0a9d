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
		pager.updateHederStep(pager.fragmentManager.getBackStackEntryCount() - 2);

		if (pager.fragmentManager.getBackStackEntryCount() == 1) {
			pager.drawer.fragmentManager.popBackStack();
		}

	}

}
