/*
 * Shows, in one list, the products related to a given product, using the shared shop layout with
 * its sort and filter controls hidden. When the view is created it either starts a
 * RelatedProductsLoader with this fragment or, if items is already set, builds a ShopItemsAdapter
 * from it at once. Once an adapter exists, the view-type button switches the app-wide
 * Config.VIEW_TYPE between grid and list and asks the adapter to redraw.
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

import java.util.ArrayList;

/**
 * Lists products related to a product. The items list stays null until the loader fills it, and
 * the whole fragment shares Config.VIEW_TYPE with the other listing screens.
 */
public class RelatedProductListing extends Fragment implements
		View.OnClickListener {
	static String TAG = RelatedProductListing.class.getSimpleName();
	ListView listView;
	TextView emptyView;
	ShopItemsAdapter adapter;
	ProgressBar progressBar;
	LinearLayout footerLayout;
	String sessionId = "";
	NavigationDrawer navigationDrawer;
	private ImageView viewTypeImage;
	private TextView viewTypeText;

	ArrayList<Item> items;
	String productId;

	/**
	 * The drawer's sessionID is read once here, so a later reassignment of that field on the
	 * drawer is not seen by this fragment.
	 */
	public RelatedProductListing(NavigationDrawer navigationDrawer,
			String productId) {
		this.navigationDrawer = navigationDrawer;
		this.productId = productId;
		this.sessionId = navigationDrawer.sessionID;

	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		View view = inflater.inflate(R.layout.shop, container, false);

		progressBar = (ProgressBar) view.findViewById(R.id.ProgressBar);
		listView = (ListView) view.findViewById(R.id.lvShopItems);
		footerLayout = (LinearLayout) view.findViewById(R.id.footer_layout);
		viewTypeImage = (ImageView) view.findViewById(R.id.img_view_type);
		viewTypeText = (TextView) view.findViewById(R.id.tv_view_type);
		emptyView = (TextView) view.findViewById(R.id.empty);
		// Config.GRIDVIEW shows the list icon and Config.LISTVIEW the grid icon. Any other value keeps
		// the icon from the layout.
		if (Config.VIEW_TYPE == Config.GRIDVIEW) {
			viewTypeImage.setImageResource(R.drawable.ic_list);
		} else if (Config.VIEW_TYPE == Config.LISTVIEW) {
			viewTypeImage.setImageResource(R.drawable.ic_gridview);
		}

		view.findViewById(R.id.ll_view_type).setOnClickListener(this);
		view.findViewById(R.id.ll_sort).setVisibility(View.GONE);
		view.findViewById(R.id.ll_filter).setVisibility(View.GONE);

		// When the view is rebuilt, items already held are shown again without reloading; an
		// exception from either path is printed, and the view is still returned.
		try {
			if (items == null) {
				loadItems();
			} else {
				showItems();
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
		return view;
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.ll_view_type:
			// The click does nothing until showItems has built an adapter, so a tap before loading
			// finishes, or after an empty first result, is ignored.
			if (adapter != null) {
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

		new RelatedProductsLoader(this).execute();
	}

	private void showItems() {
		Log.d(TAG, "initListview");
		// Both branches attach the empty view; with a null adapter the ListView shows emptyView in
		// place of rows.
		if (items.size() == 0) {

			listView.setEmptyView(emptyView);
			listView.setAdapter(null);
		} else {

			listView.setEmptyView(emptyView);
			// A new adapter over the same items list is built on each call.
			adapter = new ShopItemsAdapter(navigationDrawer, items);
			listView.setAdapter(adapter);

		}

	}

}
