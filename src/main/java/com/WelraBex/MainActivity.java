/*
 * Builds the store home screen: four banners, horizontal strips of latest products, specials,
 * manufacturers and categories, and a category grid. The home page and category tree JSON live in
 * static fields shared by every instance, so a new instance can render from them without a
 * request; passing isRefresh clears only the home page copy. onCreateView finds the lists and
 * measures the screen so item widths can be split from it, then loads both parts. When a copy is
 * missing, HomeBannerTask or CategoryTreeTask is started with this fragment; showHomePage and
 * showCategories render from the cached text.
 */
package com.WelraBex;

import android.annotation.SuppressLint;
import android.app.ProgressDialog;
import android.content.Context;
import android.graphics.Point;
import android.os.Build;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.util.Log;
import android.view.Display;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.ListAdapter;
import android.widget.TextView;

import com.WelraBex.JSONParser.CategoryGetter;
import com.WelraBex.JSONParser.HomePageParser;
import com.WelraBex.adapter.CategoryGirdAdapter;
import com.WelraBex.adapter.LatestProductAdapter;
import com.WelraBex.adapter.ManufactrerAdapter;
import com.WelraBex.adapter.SpecialProductAdapter;
import com.WelraBex.model.Category;
import com.WelraBex.volley.AppController;
import com.google.android.gms.analytics.HitBuilders;
import com.google.android.gms.analytics.Tracker;
import com.squareup.picasso.Picasso;

import it.sephiroth.android.library.widget.HListView;

import java.util.ArrayList;

public class MainActivity extends Fragment {

	private ImageView banner1View;

	private ImageView banner2View;

	private ImageView banner3View;

	private ImageView banner4View;

	private GridView categoryGridView;

	private HListView latestProductListView;

	private HListView specialProductListView;

	private HListView manufacturerListView;

	private HListView categoryListView;

	private int windowWidth;

	private Tracker tracker;

	String TAG = MainActivity.class.getSimpleName();

	String sessionId = "";

	/**
	 * Null means not yet loaded. Being static, both copies outlive the fragment, and nothing in
	 * this class ever clears the category copy.
	 */
	static String cachedHomePageJson, cachedCategoryJson;

	/**
	 * The category row at this index is drawn highlighted; it starts at the first row.
	 */
	int selectedCategoryIndex = 0;

	/**
	 * Usable widths in pixels set by measureViews, later divided by the number of items meant to
	 * fit on screen.
	 */
	private int latestProductWidth = 0, specialProductWidth = 0, manufacturerWidth = 0;

	NavigationDrawer navigationDrawer;

	ProgressDialog progressDialog;

	HomePageParser homePageParser;

	/**
	 * The UI setup here runs at construction, before any view exists, so the drawer must be a live
	 * activity already. A true isRefresh forces a fresh home page request on the next load.
	 */
	public MainActivity(NavigationDrawer navigationDrawer, boolean isRefresh) {
		if (isRefresh) {
			cachedHomePageJson = null;
		}
		this.navigationDrawer = navigationDrawer;
		navigationDrawer.setActionBarTitle(navigationDrawer.getResources().getString(R.string.app_name));
		progressDialog = new ProgressDialog(navigationDrawer);
		progressDialog.setMessage(navigationDrawer.getResources().getString(R.string.loading));
		progressDialog.setCancelable(false);
		sessionId = navigationDrawer.sessionID;
		tracker = ((AppController) navigationDrawer.getApplication()).getDefaultTracker();

	}

	/**
	 * Sends a screen view each time the fragment resumes, not only when it is first created.
	 */
	@Override
	public void onResume() {
		tracker.setScreenName("Home Screen");
		tracker.send(new HitBuilders.ScreenViewBuilder().build());
		super.onResume();
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		navigationDrawer.setActionBarTitle(navigationDrawer.getResources().getString(R.string.app_name));
		View view = inflater.inflate(R.layout.intro, container, false);
		navigationDrawer.setBackIcon(View.GONE);
		// widgt intializations
		manufacturerListView = (HListView) view.findViewById(R.id.hlv_manufacturer);
		categoryListView = (HListView) view.findViewById(R.id.hlv_category);
		latestProductListView = (HListView) view.findViewById(R.id.hlv_latest_product);
		specialProductListView = (HListView) view.findViewById(R.id.hlv_special_product);

		// Must follow the lookups above because it reads the lists' padding, and must precede
		// loadHomePage, whose adapters divide the widths it sets.
		measureViews();
		banner1View = (ImageView) view.findViewById(R.id.imgBanner1);
		banner2View = (ImageView) view.findViewById(R.id.imgBanner2);
		banner3View = (ImageView) view.findViewById(R.id.imgBanner3);
		banner4View = (ImageView) view.findViewById(R.id.imgBanner4);
		categoryGridView = (GridView) view.findViewById(R.id.grid_category);
		loadHomePage();
		loadCategories();
		return view;
	}

	private void loadCategories() {
		// A cached copy skips the task and renders at once.
		boolean noCache = (cachedCategoryJson == null);
		if (noCache) {
			new CategoryTreeTask(this).execute();
		} else {
			showCategories();
		}
	}

	/**
	 * Relies on cachedCategoryJson already being filled, either by an earlier load or by the task
	 * before it calls back here.
	 */
	final void showCategories() {
		CategoryGetter categoryGetter = new CategoryGetter();
		ArrayList<Category> categoryList = categoryGetter.getCategories(cachedCategoryJson);
		categoryListView.setAdapter(new CategoryAdapter(categoryList));
	}

	private void loadHomePage() {
		boolean noCache = (cachedHomePageJson == null);
		if (noCache) {
			new HomeBannerTask(this).execute();
		} else {
			showHomePage();
		}
	}

	/**
	 * Parses the cached text again on each call, then fills the product lists before loading the
	 * banner images.
	 */
	final void showHomePage() {
		homePageParser = new HomePageParser(cachedHomePageJson);
		setupProductLists();
		loadBanners();
	}

	private void loadBanners() {
		// Each of the four slots is filled only when its entry is not null; a null entry leaves
		// that image view empty and without a click listener.
		if (homePageParser.getHomeBanner().get(0) != null) {
			Log.d(TAG, "imgBanner0" + homePageParser.getHomeBanner().get(0).banner_image_path);
			Picasso.with(navigationDrawer).load(homePageParser.getHomeBanner().get(0).banner_image_path).into(banner1View);
			banner1View.setOnClickListener(new BannerClick1Listener(this));
		}
		if (homePageParser.getHomeBanner().get(1) != null) {
			Picasso.with(navigationDrawer).load(homePageParser.getHomeBanner().get(1).banner_image_path).into(banner2View);
			banner2View.setOnClickListener(new BannerClick2Listener(this));
		}
		if (homePageParser.getHomeBanner().get(2) != null) {
			Picasso.with(navigationDrawer).load(homePageParser.getHomeBanner().get(2).banner_image_path).into(banner3View);
			banner3View.setOnClickListener(new BannerClick3Listener(this));
		}
		if (homePageParser.getHomeBanner().get(3) != null) {
			Picasso.with(navigationDrawer).load(homePageParser.getHomeBanner().get(3).banner_image_path).into(banner4View);
			banner4View.setOnClickListener(new BannerClick4Listener(this));
		}

	}

	private void setupProductLists() {
		Log.d(TAG, "iniitProduct");
		Log.d(TAG, "hlvLatestProdct Width" + latestProductWidth);
		Log.d(TAG, "hlvLatestProdct Width" + specialProductWidth);
		Log.d(TAG, "hlvManufacturerWidth Width" + manufacturerWidth);
		if (homePageParser.GetLetestProductlist() != null) {
			// Latest products and manufacturers fit three per screen and specials two. For
			// example, 1080 px minus 16 px of padding on each side gives 1048 px, so latest items
			// get 349 px each (integer division) and specials get 524 px.
			latestProductListView.setAdapter(new LatestProductAdapter(navigationDrawer, homePageParser.GetLetestProductlist(), latestProductWidth / 3));
		}
		if (homePageParser.GetSpecialProductlist() != null) {
			specialProductListView.setAdapter(new SpecialProductAdapter(navigationDrawer, homePageParser.GetSpecialProductlist(), specialProductWidth / 2));
		}
		if (homePageParser.getManufacturers() != null) {
			manufacturerListView.setAdapter(new ManufactrerAdapter(navigationDrawer, homePageParser.getManufacturers(), manufacturerWidth / 3));
		}
		if (homePageParser.getCategory() != null) {
			categoryGridView.setAdapter(new CategoryGirdAdapter(navigationDrawer, homePageParser.getCategory()));
			setGridViewHeight(categoryGridView);
		}

	}

	@SuppressWarnings("deprecation")
	private void measureViews() {

		Display display = navigationDrawer.getWindowManager().getDefaultDisplay();
		// API 13 and below read the deprecated display width. Newer versions take the real size,
		// which counts the full physical display.
		if (Build.VERSION.SDK_INT <= 13) {
			windowWidth = display.getWidth();
		} else {
			Point size = new Point();
			display.getRealSize(size);
			windowWidth = size.x;
		}

		Log.d(TAG, "windowWidth" + windowWidth);

		// Each list's width is the screen width minus its own left and right padding.
		latestProductWidth = windowWidth - latestProductListView.getPaddingLeft() - latestProductListView.getPaddingRight();
		specialProductWidth = windowWidth - specialProductListView.getPaddingLeft() - specialProductListView.getPaddingRight();
		manufacturerWidth = windowWidth - manufacturerListView.getPaddingLeft() - manufacturerListView.getPaddingRight();

	}

	/**
	 * Sizes the grid to show all of its rows without scrolling, treating it as two columns. Only
	 * even-index items are measured, one per row. For example, five items each 200 px tall give
	 * rows at indices 0, 2 and 4: 600 px plus two 10 px gaps makes 620 px.
	 */
	private void setGridViewHeight(GridView gridView) {
		
		ListAdapter gridViewAdapter = gridView.getAdapter();
		if (gridViewAdapter != null) {
			// Calculate height on the basis of no. of items
			Log.i("getGridViewSize", "size : " + gridViewAdapter.getCount());
			int totalHeight = 0;
			int count = 0;
			for (int index = 0; index < gridViewAdapter.getCount(); index++) {
				// Get view of each item
				View v = gridViewAdapter.getView(index, null, gridView);
				// A measure spec of 0 means unspecified with size 0, so each item reports its
				// natural size.
				v.measure(0, 0);
				if ((index % 2) == 0) {
					count++;
					// Get this item's measured height
					totalHeight += (v.getMeasuredHeight());
					Log.i("getGridViewSize", "Total Height : " + totalHeight);
				}

			}
			// Setting Actual height of Grid view
			ViewGroup.LayoutParams params = gridView.getLayoutParams();
			int margin = 10;
			params.height = totalHeight + (margin * (count - 1));
			gridView.setLayoutParams(params);

			Log.i("height of GRiditem:", String.valueOf(totalHeight));
		}
	}

	@Override
	public void onDestroy() {
		super.onDestroy();
	}

	/**
	 * Builds a fresh row on every call and ignores convertView, hence the suppressed ViewHolder
	 * warning. getItem and getItemId return fixed placeholders, so callers must go through
	 * position.
	 */
	class CategoryAdapter extends BaseAdapter {
		final MainActivity mainActivity = MainActivity.this;
		ArrayList<Category> cat;

		public CategoryAdapter(ArrayList<Category> category) {
			this.cat = category;
		}

		@Override
		public int getCount() {
			return cat.size();
		}

		@Override
		public Object getItem(int position) {
			return null;
		}

		@Override
		public long getItemId(int position) {
			return 0;
		}

		@SuppressLint("ViewHolder")
		@Override
		public View getView(int position, View convertView, ViewGroup parent) {
			LayoutInflater inflater = (LayoutInflater) navigationDrawer.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
			View rowView = inflater.inflate(R.layout.layout_single_category_header, null, false);
			TextView tvCategoryName = (TextView) rowView.findViewById(R.id.tv_StepName);
			tvCategoryName.setText(cat.get(position).name);
			// Only the row at the selected index shows the white underline and the blue text.
			if (position == selectedCategoryIndex) {
				rowView.findViewById(R.id.white_line).setVisibility(View.VISIBLE);
				tvCategoryName.setTextColor(navigationDrawer.getResources().getColor(R.color.primary_blue));
			}
			// Each row gets its own listener that holds this adapter and the row's position.
			rowView.setOnClickListener(new CategoryClickListener(this, position));
			return rowView;
		}
	}

}
