/*
 * Sends an analytics screen view through the category pager's tracker whenever a page is selected,
 * named "Category~" plus the name of the child category at that position; scroll callbacks do
 * nothing.
 */
package com.WelraBex.ui;

import android.support.v4.view.ViewPager;
import android.util.Log;

import com.google.android.gms.analytics.HitBuilders;

class CategoryPageListener implements ViewPager.OnPageChangeListener {

	final CategorListPager pager;

	CategoryPageListener(CategorListPager categorListPager) {
		this.pager = categorListPager;
	}

	@Override
	public void onPageScrollStateChanged(int arg0) {

	}

	@Override
	public void onPageScrolled(int arg0, float arg1, int arg2) {
	}

	@Override
	public void onPageSelected(int position) {
		Log.d(pager.tag, "pos" + position);
		Log.d(pager.tag,
				"Send ScreenName:Category~"
						+ pager.category.children.get(position).name);
		// The selected position is used directly as an index into pager.category.children, so it
		// must be a valid index into that list.
		pager.tracker.setScreenName("Category~"
				+ pager.category.children.get(position).name);
		pager.tracker.send(new HitBuilders.ScreenViewBuilder().build());
	}

}
