/*
 * Shows a category's subcategories as swipeable pages under a tab strip, one page per child
 * category. The drawer and category come in through the constructor. onCreateView sets the action
 * bar title and back icon and styles the tabs. Only when the category has children does it attach
 * a CategoryPagerAdapter. That adapter gives a ChildCategoryListing to children with their own
 * children and a ShopActivity to leaf categories, and hands each page the tab strip.
 */
package com.WelraBex.ui;

import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;
import android.util.Log;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.WelraBex.NavigationDrawer;
import com.WelraBex.R;
import com.WelraBex.model.Category;
import com.WelraBex.volley.AppController;
import com.astuetz.PagerSlidingTabStrip;
import com.google.android.gms.analytics.HitBuilders;
import com.google.android.gms.analytics.Tracker;

import java.util.ArrayList;

public class CategorListPager extends Fragment {
	String tag = CategorListPager.class.getSimpleName();
	private String title;
	private ViewPager viewPager;
	private PagerSlidingTabStrip tabStrip;
	Category category;
	private NavigationDrawer drawer;
	Tracker tracker;

	/**
	 * The title and analytics tracker are fixed here, from the category's name and the
	 * application's default tracker, before any view exists.
	 */
	public CategorListPager(NavigationDrawer _drawer, Category _category) {
		drawer = _drawer;
		category = _category;
		title = category.name;
		AppController application = (AppController) drawer.getApplication();
		tracker = application.getDefaultTracker();
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {

		View rootView = inflater.inflate(
				R.layout.layout_category_pager, container, false);

		drawer.setActionBarTitle(title);
		drawer.setBackIcon(View.VISIBLE);
		
		tabStrip = (PagerSlidingTabStrip) rootView.findViewById(R.id.tabs);
		tabStrip.setDividerColor(getResources().getColor(R.color.primary_blue));
		tabStrip.setIndicatorColor(getResources().getColor(R.color.white));
		tabStrip.setIndicatorHeight(8);
		tabStrip.setTextSize(32);

		viewPager = (ViewPager) rootView.findViewById(R.id.pager);
		// 4 dp converted to pixels for the current screen, for example 8 px at a density of 2.0.
		int pageMargin = (int) TypedValue.applyDimension(
				TypedValue.COMPLEX_UNIT_DIP, 4, getResources()
						.getDisplayMetrics());
		viewPager.setPageMargin(pageMargin);
		Log.d(tag, "" + category.children.size());
		try {
			// With no children no adapter is set, and the pager and tabs stay empty. Only the
			// first child's name is reported as the screen view, because the pager opens on page
			// 0.
			if (category.children != null && category.children.size() > 0) {
				CategoryPagerAdapter adapter = new CategoryPagerAdapter(
						category.children);

				Log.d(tag, "Send ScreenName:Category~"
						+ category.children.get(0).name);
				tracker.setScreenName("Category~" + category.children.get(0).name);
				tracker.send(new HitBuilders.ScreenViewBuilder().build());

				viewPager.setAdapter(adapter);

				// The strip is bound only after the pager has its adapter, because it reads the
				// page count and titles from it.
				tabStrip.setViewPager(viewPager);
				tabStrip.setTextColor(Color.WHITE);
				tabStrip.setAllCaps(false);
				tabStrip.setOnPageChangeListener(new CategoryPageListener(this));

			}
		} catch (Exception e) {
			e.printStackTrace();
		}

		return rootView;
	}

	// extend FragmentPagerAdapter
	class CategoryPagerAdapter extends FragmentPagerAdapter {
		ArrayList<Category> categories;

		// construct the adapter
		public CategoryPagerAdapter(ArrayList<Category> categories) {
			// The child fragment manager nests the page fragments inside this fragment instead of
			// under the activity.
			super(getChildFragmentManager());
			this.categories = categories;
			Log.d(tag,"MyPagerAdapter");
		}

		// return the title
		@Override
		public CharSequence getPageTitle(int position) {
			return categories.get(position).name;
		}

		// get the total number of pages
		@Override
		public int getCount() {
			return categories.size();
		}

		// instantiate the fragment for the given page
		@Override
		public Fragment getItem(int position) {
			// Children with their own children open another level of subcategory list. Leaf
			// categories open the product list for their category id. Both kinds of page get the
			// tab strip as their anchor view.
			if (categories.get(position).children.size()>0) {
				return new ChildCategoryListing(drawer,
						categories.get(position),tabStrip);
			} else {
				return new ShopActivity(drawer,categories.get(position).category_id,categories.get(position).name,tabStrip);
			}
		}
	}
	
	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		Log.d(tag, "onActivityResult");
		super.onActivityResult(requestCode, resultCode, data);
	}

}
