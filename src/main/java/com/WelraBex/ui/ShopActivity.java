/*
 * Shows the products of one category as a list or a two-column grid, with sort and filter popups
 * over the shared shop layout. onCreateView starts a CategoryProductsLoader while items is null,
 * or else rebuilds the inner ShopItemAdapter from items, and then starts a SortLoader for the
 * category. Rows are drawn according to the app-wide Config.VIEW_TYPE, which the view-type button
 * switches before asking the adapter to redraw. Filter choices are made on tempFilters, a copy of
 * selectedFilters, in a full-screen filter popup; a second popup lists one filter's options.
 * showFilterPopup and showFilterOptions reuse both popups.
 */
package com.WelraBex.ui;

import android.app.Activity;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.graphics.Paint;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.text.Html;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.WelraBex.NavigationDrawer;
import com.WelraBex.R;
import com.WelraBex.adapter.FilterAdapter;
import com.WelraBex.adapter.FilterOptionAdapter;
import com.WelraBex.config.Config;
import com.WelraBex.model.Item;
import com.WelraBex.model.filter;
import com.WelraBex.model.sort;
import com.squareup.picasso.Picasso;

import java.util.ArrayList;

public class ShopActivity extends Fragment implements View.OnClickListener {
	static String TAG = ShopActivity.class.getSimpleName();
	ArrayList<Item> items;
	ShopItemAdapter itemAdapter;
	ArrayList<sort> sorts;
	ArrayList<filter> filters;
	ListView filterList;
	ListView filterOptionList;
	ListView itemList;
	TextView emptyView;
	LinearLayout footerLayout;
	PopupWindow filterPopup;
	PopupWindow filterOptionPopup;
	ProgressBar progressBar;
	int sortIndex = 0;
	boolean hasItems = false;
	String sessionId = "";
	private TextView filterNameText;
	private ImageView viewTypeImage;
	private TextView viewTypeText;
	ArrayList<filter> selectedFilters = new ArrayList<filter>();
	ArrayList<filter> tempFilters = new ArrayList<filter>();
	NavigationDrawer drawer;
	String category;
	View headerView;
	ProgressDialog loadingDialog;

	/**
	 * The loading dialog is built once here and made non-cancelable, so the back key does not
	 * dismiss it.
	 */
	public ShopActivity(NavigationDrawer drawer, String category,
			String categoryName, View headerView) {
		Log.d(TAG, "ShopActivity Constucter Category: " + categoryName);
		this.drawer = drawer;
		this.category = category;
		this.headerView = headerView;

		this.sessionId = drawer.sessionID;
		loadingDialog = new ProgressDialog(drawer);
		loadingDialog.setMessage(drawer.getResources().getString(R.string.loading));
		loadingDialog.setCancelable(false);

	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		View view = inflater.inflate(R.layout.shop, container, false);

		headerView.setVisibility(View.VISIBLE);

		progressBar = (ProgressBar) view.findViewById(R.id.ProgressBar);
		itemList = (ListView) view.findViewById(R.id.lvShopItems);
		footerLayout = (LinearLayout) view.findViewById(R.id.footer_layout);
		viewTypeImage = (ImageView) view.findViewById(R.id.img_view_type);
		viewTypeText = (TextView) view.findViewById(R.id.tv_view_type);
		emptyView = (TextView) view.findViewById(R.id.empty);

		if (Config.VIEW_TYPE == Config.GRIDVIEW) {
			viewTypeImage.setImageResource(R.drawable.ic_list);
		} else if (Config.VIEW_TYPE == Config.LISTVIEW) {
			viewTypeImage.setImageResource(R.drawable.ic_gridview);
		}

		view.findViewById(R.id.ll_view_type).setOnClickListener(this);
		view.findViewById(R.id.ll_sort).setOnClickListener(this);
		view.findViewById(R.id.ll_filter).setOnClickListener(this);

		// Top and bottom padding are set to fixed pixel values, and the left and right padding
		// from the layout are kept; the header and footer heights are only logged.
		itemList.setPadding(itemList.getPaddingLeft(), 110,
				itemList.getPaddingRight(), 10);
		Log.d(TAG, "product" + itemList.getPaddingLeft() + " "
				+ (headerView.getHeight() + 10) + " "
				+ itemList.getPaddingRight() + " " + (footerLayout.getHeight()
				+ 10));
		// Sorts are requested on every view creation, even when items are reused, but the request
		// is skipped if loadItems or showItems throws first.
		try {
			if (items == null) {
				loadItems(category);
			} else {
				showItems();
			}
			loadSorts(category);
		} catch (Exception e) {
			Log.d(TAG, "Exception :: " + e.toString());
		}
		return view;
	}

	/**
	 * Reads Config.VIEW_TYPE on every call, so after a mode change notifyDataSetChanged alone
	 * redraws the same items as grid pairs or single rows. itemCount is fixed when the adapter is
	 * built, while getCount reads items.size() each time.
	 */
	class ShopItemAdapter extends BaseAdapter {
		final ShopActivity activity = ShopActivity.this;
		ArrayList<Item> items;
		private int itemCount;

		public ShopItemAdapter(ArrayList<Item> items) {
			this.items = items;
			itemCount = items.size();
		}

		@Override
		public boolean isEmpty() {
			return super.isEmpty();

		}

		@Override
		public int getCount() {
			// For example, 5 items give 3 rows and 4 items give 2 rows. Any view type other than
			// GRIDVIEW or LISTVIEW gives 0 rows.
			if (Config.VIEW_TYPE == Config.GRIDVIEW) {
				// two items per row in grid mode
				return items.size() % 2 == 1 ? (items.size() / 2) + 1
						: items.size() / 2;
			} else if (Config.VIEW_TYPE == Config.LISTVIEW) {
				return items.size();
			}
			return 0;
		}

		/**
		 * getItem and getItemId carry no data; row clicks go through listeners that are built with
		 * the adapter and the row position.
		 */
		@Override
		public Object getItem(int arg0) {
			return null;
		}

		@Override
		public long getItemId(int arg0) {
			return 0;
		}

		/**
		 * Returns null only for a mode that getCount also treats as zero rows.
		 */
		@Override
		public View getView(int position, View convertView, ViewGroup parent) {
			View itemView = null;
			if (Config.VIEW_TYPE == Config.GRIDVIEW) {
				itemView = createGridItemView(position, convertView, parent);
			} else if (Config.VIEW_TYPE == Config.LISTVIEW) {
				itemView = createListItemView(position, convertView, parent);
			}
			return itemView;
		}

		/**
		 * Grid row position holds items 2*position and 2*position+1. For 5 items, row 2 shows item
		 * 4; 2*2+1 equals itemCount 5, so the second column is not filled and gets no click
		 * listener, and because 2 equals 5/2 and 5 is odd, that column is hidden. With 4 items,
		 * row 1 shows items 2 and 3, and both columns stay visible. Each call inflates a new row
		 * view and does not use convertView.
		 */
		private View createGridItemView(final int position, View convertView,
				ViewGroup parent) {
			View v = null;
			LayoutInflater inflater = (LayoutInflater) drawer
					.getSystemService(Activity.LAYOUT_INFLATER_SERVICE);
			v = inflater.inflate(R.layout.shop_single_item_gridview, null,
					false);
			LinearLayout llEven = (LinearLayout) v
					.findViewById(R.id.llsingle_item_col1);
			ImageView ivEven = (ImageView) v
					.findViewById(R.id.ivshop_single_image1);
			TextView tvEvenName = (TextView) v
					.findViewById(R.id.tvshop_single_name1);
			TextView tvEvenPrice = (TextView) v
					.findViewById(R.id.tvshop_single_price1);

			LinearLayout llOdd = (LinearLayout) v
					.findViewById(R.id.llsingle_item_col2);
			ImageView ivOdd = (ImageView) v
					.findViewById(R.id.ivshop_single_image2);
			TextView tvOddName = (TextView) v
					.findViewById(R.id.tvshop_single_name2);
			TextView tvOddPrice = (TextView) v
					.findViewById(R.id.tvshop_single_price2);
			TextView tvEvenSPrice = (TextView) v
					.findViewById(R.id.tvshop_single_dprice1);
			TextView tvOddSPrice = (TextView) v
					.findViewById(R.id.tvshop_single_dprice2);
			llEven.setOnClickListener(new ShopEvenProductClick(this, position));
			tvEvenName.setText(items.get(position * 2).name);
			tvEvenPrice.setText(Html.fromHtml(items.get(position * 2).price));

			String imgUrl = items.get(position * 2).image;
			// With a special price, the main price field shows the special price, and the second
			// field shows the regular price struck through and made visible; otherwise only the
			// regular price is set.
			if (items.get(position * 2).special_price != null) {
				tvEvenPrice.setText(Html.fromHtml(items.get(position * 2).special_price));
				tvEvenSPrice.setText(Html.fromHtml(items.get(position * 2).price));
				tvEvenSPrice.setPaintFlags(tvEvenSPrice.getPaintFlags()
						| Paint.STRIKE_THRU_TEXT_FLAG);
				tvEvenSPrice.setVisibility(View.VISIBLE);
			}
			// A null image URL leaves the image view as inflated; otherwise Picasso loads the URL,
			// with the logo as a placeholder.
			if (imgUrl != null) {
				Picasso.with(drawer).load(imgUrl)
						.placeholder(R.drawable.logo1).into(ivEven);
			}

			if (position * 2 + 1 != itemCount) {
				tvOddName.setText(items.get(position * 2 + 1).name);
				tvOddPrice
						.setText(Html.fromHtml(items.get(position * 2 + 1).price));

				imgUrl = items.get(position * 2 + 1).image;
				if (items.get(position * 2 + 1).special_price != null) {
					tvOddPrice.setText(Html.fromHtml(items.get(position * 2 + 1).special_price));
					tvOddSPrice.setText(Html.fromHtml(items.get(position * 2 + 1).price));
					tvOddSPrice.setPaintFlags(tvOddSPrice.getPaintFlags()
							| Paint.STRIKE_THRU_TEXT_FLAG);
					tvOddSPrice.setVisibility(View.VISIBLE);
				}
				if (imgUrl != null) {
					Picasso.with(drawer).load(imgUrl)
							.placeholder(R.drawable.logo1).into(ivOdd);
				}
				llOdd.setOnClickListener(new ShopOddProductClick(this, position));

			}
			if (position == itemCount / 2 && itemCount % 2 == 1) {
				llOdd.setVisibility(View.INVISIBLE);
			}

			return v;
		}

		/**
		 * In list mode the row position indexes items directly, with the same special-price swap
		 * and strike-through as the grid.
		 */
		private View createListItemView(int position, View convertView,
				ViewGroup parent) {
			View v = null;
			LayoutInflater inflater = (LayoutInflater) drawer
					.getSystemService(Activity.LAYOUT_INFLATER_SERVICE);
			v = inflater.inflate(R.layout.shop_single_item_listview, null,
					false);
			LinearLayout llShowDetails = (LinearLayout) v
					.findViewById(R.id.llsingle_item_col1);
			ImageView ivEven = (ImageView) v
					.findViewById(R.id.ivshop_single_image1);
			TextView tvEvenName = (TextView) v
					.findViewById(R.id.tvshop_single_name1);
			TextView tvEvenPrice = (TextView) v
					.findViewById(R.id.tvshop_single_price1);
			TextView tvEvenSPrice = (TextView) v
					.findViewById(R.id.tvshop_single_dprice1);

			llShowDetails.setOnClickListener(new ShopProductClick(this,
					position));
			tvEvenName.setText(items.get(position).name);
			tvEvenPrice.setText(Html.fromHtml(items.get(position).price));

			String imgUrl = items.get(position).image;
			if (items.get(position).special_price != null) {
				tvEvenPrice.setText(Html.fromHtml(items.get(position).special_price));
				tvEvenSPrice.setText(Html.fromHtml(items.get(position).price));
				tvEvenSPrice.setPaintFlags(tvEvenSPrice.getPaintFlags()
						| Paint.STRIKE_THRU_TEXT_FLAG);
			}
			if (imgUrl != null) {
				Picasso.with(drawer).load(imgUrl)
						.placeholder(R.drawable.logo1).into(ivEven);
			}

			return v;
		}
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.ll_view_type:
			// The toggle acts only after showItems has built an adapter with at least one row;
			// otherwise the click does nothing.
			boolean result = (itemAdapter != null && itemAdapter.getCount() != 0);
			if (result) {
				if (Config.VIEW_TYPE == Config.GRIDVIEW) {
					Config.VIEW_TYPE = Config.LISTVIEW;
					viewTypeImage.setImageResource(R.drawable.ic_gridview);
					viewTypeText.setText(getResources().getString(R.string.grid));
				} else {
					Config.VIEW_TYPE = Config.GRIDVIEW;
					viewTypeImage.setImageResource(R.drawable.ic_list);
					viewTypeText.setText(getResources().getString(R.string.list));
				}

				itemAdapter.notifyDataSetChanged();
			}
			break;

		// The sort dialog uses the colour popup layout and lists each sort's attribute_code in the
		// order of sorts; SortDialogItemListener receives this fragment and the dialog to handle a
		// pick. Nothing opens while sorts is null.
		case R.id.ll_sort:
			if (sorts != null) {
				Dialog dialog = new Dialog(drawer, R.style.FullHeightDialog);
				dialog.setContentView(R.layout.view_product_color_popup);
				ListView sortList = (ListView) dialog
						.findViewById(R.id.lvColorPopup_color);
				String arr[] = new String[sorts.size()];
				for (int i = 0; i < sorts.size(); i++) {
					arr[i] = sorts.get(i).attribute_code;
				}
				sortList.setAdapter(new ArrayAdapter(drawer,
						android.R.layout.simple_list_item_1, arr));
				sortList.setOnItemClickListener(new SortDialogItemListener(
						this, dialog));

				dialog.show();
			}
			break;
		case R.id.ll_filter:
			// When filters is already set, the existing popup is reopened; otherwise a
			// FilterLoader is started with this fragment.
			if (filters != null) {
				showFilterPopup();
			} else {
				loadFilters();
			}
			break;
		default:
			break;
		}
	}

	private void loadItems(String category) {
		Log.d(TAG, "Call GetItems : " + category);

		new CategoryProductsLoader(this).execute();
	}

	/**
	 * An empty list clears the list's adapter and leaves hasItems and itemAdapter as they were;
	 * only a non-empty list sets hasItems and builds a new adapter.
	 */
	private void showItems() {

		if (items.size() == 0) {

			itemList.setAdapter(null);

		} else {
			hasItems = true;
			itemAdapter = new ShopItemAdapter(items);
			itemList.setAdapter(itemAdapter);

		}

	}

	/**
	 * Starts a FilteredItemsLoader with this fragment and the given category, separately from the
	 * plain category loader.
	 */
	void loadFilteredItems(String category) {

		new FilteredItemsLoader(this, category).execute();
	}

	private void loadSorts(String category) {
		new SortLoader(this, category).execute();
	}

	private void loadFilters() {

		new FilterLoader(this).execute();

	}

	/**
	 * Each call builds a new full-screen popup and replaces filterPopup and filterList. The
	 * adapter works on tempFilters, which is first refilled from selectedFilters so the popup
	 * starts from the current selection. The back, apply and reset controls each get a listener
	 * that holds this fragment.
	 */
	final void createFilterPopup() {
		tempFilters.clear();
		tempFilters.addAll(selectedFilters);
		LayoutInflater inflater = (LayoutInflater) drawer
				.getSystemService(Activity.LAYOUT_INFLATER_SERVICE);
		View layout = inflater.inflate(R.layout.product_filtergroup_view, null);
		filterPopup = new PopupWindow(layout, ViewGroup.LayoutParams.MATCH_PARENT,
				ViewGroup.LayoutParams.MATCH_PARENT, true);
		filterPopup.setFocusable(true);
		filterList = (ListView) layout.findViewById(R.id.lv_filter);
		filterList.setAdapter(new FilterAdapter(drawer, filters, tempFilters));
		filterList.setOnItemClickListener(new FilterItemClickListener(this));
		filterPopup.setBackgroundDrawable(new ColorDrawable(
				android.graphics.Color.TRANSPARENT));
		filterPopup.setOutsideTouchable(false);
		layout.findViewById(R.id.img_back).setOnClickListener(new FilterDismissClickListener(this));
		layout.findViewById(R.id.tv_apply_filter).setOnClickListener(new ShopFilterApplyClick(this));
		layout.findViewById(R.id.tv_reset).setOnClickListener(new ShopFilterResetClick(this));
		filterPopup.showAtLocation(footerLayout, Gravity.BOTTOM, 0, 0);
	}

	/**
	 * Reuses filterOptionPopup, filterOptionList and filterNameText, so createFilterOptionPopup
	 * must have run first; only the adapter and the label are replaced.
	 */
	void showFilterOptions(filter filter) {

		filterOptionList.setAdapter(new FilterOptionAdapter(drawer, filter));
		filterNameText.setText(filter.label);
		filterOptionPopup.showAtLocation(footerLayout, Gravity.BOTTOM, 0, 0);
	}

	/**
	 * Relies on filterPopup and filterList from an earlier createFilterPopup call. It refills
	 * tempFilters from selectedFilters and rebuilds the adapter, so whatever tempFilters held from
	 * a previous opening is replaced.
	 */
	private void showFilterPopup() {
		tempFilters.clear();
		tempFilters.addAll(selectedFilters);
		filterList.setAdapter(new FilterAdapter(drawer, filters, tempFilters));
		filterPopup.showAtLocation(footerLayout, Gravity.BOTTOM, 0, 0);
	}

	/**
	 * Builds the options popup from the shop_categories layout, using its lvShopItems list for the
	 * filter's options and its tv_filter_name text for the label, then shows it at once.
	 */
	void createFilterOptionPopup(filter filter) {
		LayoutInflater inflater = (LayoutInflater) drawer
				.getSystemService(Activity.LAYOUT_INFLATER_SERVICE);
		View layout = inflater.inflate(R.layout.shop_categories, null);
		filterOptionPopup = new PopupWindow(layout,
				ViewGroup.LayoutParams.MATCH_PARENT,
				ViewGroup.LayoutParams.MATCH_PARENT, true);
		filterOptionPopup.setFocusable(true);
		filterOptionList = (ListView) layout.findViewById(R.id.lvShopItems);
		filterOptionList.setAdapter(new FilterOptionAdapter(drawer, filter));
		filterOptionList.setOnItemClickListener(new FilterDialogItemListener(
				this));
		filterNameText = (TextView) layout.findViewById(R.id.tv_filter_name);
		filterOptionPopup.setBackgroundDrawable(new ColorDrawable(
				android.graphics.Color.TRANSPARENT));
		filterOptionPopup.setOutsideTouchable(false);
		filterNameText.setText(filter.label);
		layout.findViewById(R.id.img_back).setOnClickListener(new DialogDismissClickListener(this));
		filterOptionPopup.showAtLocation(footerLayout, Gravity.BOTTOM, 0, 0);
	}
}
