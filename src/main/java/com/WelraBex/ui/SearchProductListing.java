/*
 * Lists products matching a search keyword in the shared shop layout, with sort and filter hidden
 * and the keyword as the action bar title. The view either starts a SearchProductsLoader with this
 * fragment while items is still null, or shows the items it already holds. Each resume sends an
 * analytics screen view named after the keyword. The view-type button switches the app-wide
 * Config.VIEW_TYPE between grid and list.
 */
package com.WelraBex.ui;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.WelraBex.NavigationDrawer;
import com.WelraBex.R;
import com.WelraBex.adapter.ShopItemsAdapter;
import com.WelraBex.config.Config;
import com.WelraBex.model.Item;
import com.WelraBex.volley.AppController;
import com.google.android.gms.analytics.HitBuilders;
import com.google.android.gms.analytics.Tracker;

import java.util.ArrayList;

public class SearchProductListing extends Fragment implements
		View.OnClickListener {
	static String TAG = SearchProductListing.class.getSimpleName();
	ListView listView;
	TextView emptyView;
	ShopItemsAdapter adapter;
	ProgressBar progressBar;
	LinearLayout footerLayout;
	String sessionId = "";
	NavigationDrawer navigationDrawer;
	String keyword;
	private ImageView viewTypeImage;
	private TextView viewTypeText;
	ArrayList<Item> items;
	private Tracker tracker;

	/**
	 * The drawer's application must be an AppController, because the default analytics tracker is
	 * fetched from it here; the cast throws otherwise.
	 */
	public SearchProductListing(NavigationDrawer navigationDrawer,
			String keyword) {
		this.navigationDrawer = navigationDrawer;
		this.sessionId = navigationDrawer.sessionID;
		this.keyword = keyword;
		tracker = ((AppController) navigationDrawer.getApplication())
				.getDefaultTracker();
	}

	@Override
	public void onResume() {
		// This runs on every resume, so each return to this screen sends a new hit; a null keyword
		// gives a name ending in "null".
		String ScreenName = "Search KeyWord ~" + keyword;
		tracker.setScreenName(ScreenName);
		tracker.send(new HitBuilders.ScreenViewBuilder().build());

		super.onResume();
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		View view = inflater.inflate(R.layout.shop, container, false);

		if (keyword != null) {
			navigationDrawer.setActionBarTitle(keyword);
		}
		navigationDrawer.setBackIcon(View.VISIBLE);
		progressBar = (ProgressBar) view.findViewById(R.id.ProgressBar);
		listView = (ListView) view.findViewById(R.id.lvShopItems);
		footerLayout = (LinearLayout) view.findViewById(R.id.footer_layout);
		viewTypeImage = (ImageView) view.findViewById(R.id.img_view_type);
		viewTypeText = (TextView) view.findViewById(R.id.tv_view_type);
		emptyView = (TextView) view.findViewById(R.id.empty);
		// The icon shows the mode a tap would switch to: the list icon in grid mode and the grid
		// icon in list mode.
		if (Config.VIEW_TYPE == Config.GRIDVIEW) {
			viewTypeImage.setImageResource(R.drawable.ic_list);
		} else if (Config.VIEW_TYPE == Config.LISTVIEW) {
			viewTypeImage.setImageResource(R.drawable.ic_gridview);
		}

		view.findViewById(R.id.ll_view_type).setOnClickListener(this);
		view.findViewById(R.id.ll_sort).setVisibility(View.GONE);
		view.findViewById(R.id.ll_filter).setVisibility(View.GONE);

		try {
			if (items == null) {
				loadItems();
			} else {
				showItems();
			}
		} catch (Exception e) {
			Log.d(TAG, "Exception :: " + e.toString());
		}
		return view;
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.ll_view_type:
			// Besides a missing adapter, an adapter with zero rows also blocks the toggle, so the
			// mode stays unchanged until there is something to show.
			if (adapter != null && adapter.getCount() != 0) {
				if (Config.VIEW_TYPE == Config.GRIDVIEW) {
					Config.VIEW_TYPE = Config.LISTVIEW;
					viewTypeImage.setImageResource(R.drawable.ic_gridview);
					viewTypeText.setText(getResources().getString(R.string.grid));
				} else {
					Config.VIEW_TYPE = Config.GRIDVIEW;
					viewTypeImage.setImageResource(R.drawable.ic_list);
					viewTypeText.setText(getResources().getString(R.string.list));
				}

				adapter.notifyDataSetChanged();
			}
			break;
		default:
			break;
		}
	}

	private void loadItems() {
		new SearchProductsLoader(this).execute();
	}

	private void showItems() {

		// An empty result clears the list's adapter without replacing the adapter field, so that
		// field keeps whatever it held before, and the view-type button stays inactive if it was
		// null.
		if (items.size() == 0) {

			listView.setAdapter(null);

		} else {
			adapter = new ShopItemsAdapter(navigationDrawer, items);
			listView.setAdapter(adapter);

		}

	}

}
