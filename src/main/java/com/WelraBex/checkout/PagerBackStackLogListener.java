/*
 * Logs the size of the pager's child back stack on every change. It changes no state.
 */
package com.WelraBex.checkout;

import android.support.v4.app.FragmentManager;
import android.util.Log;

class PagerBackStackLogListener implements FragmentManager.OnBackStackChangedListener {
	final CheckoutPager pager;

	PagerBackStackLogListener(CheckoutPager _pager) {
		this.pager = _pager;
	}

	@Override
	public void onBackStackChanged() {
		Log.d(pager.tag,
				"removeOnBackStack : Fragment count : "
						+ pager.fragmentManager.getBackStackEntryCount());

	}
}
