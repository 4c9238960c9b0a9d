/*
 * Lets a tap on the checkout step header go back to an earlier step. It moves the header's
 * selection, shows that step in the pager and redraws the header.
 */
package com.WelraBex.checkout;

import android.util.Log;
import android.view.View;

class StepClickListener implements View.OnClickListener {
	final CheckoutPager.StepHeaderAdapter adapter;
	final int position;

	StepClickListener(CheckoutPager.StepHeaderAdapter _adapter, int _position) {
		this.adapter = _adapter;
		this.position = _position;
	}

	@Override
	public void onClick(View view) {
		Log.d(adapter.pager.tag,"onclick");
		// Only steps before the current one can be revisited
		if (position < adapter.selectedStep) {
			adapter.selectedStep = position;
			adapter.pager.showStep(position);
			adapter.notifyDataSetChanged();
		}
	}
}
