/*
 * In grid mode row r shows items 2r and 2r+1. Its two columns get a ShopEvenItemClickListener and
 * a ShopOddItemClickListener, both given the row index r. In list mode each row shows one item and
 * its ShopItemClickListener gets the item index. Prices are rendered as HTML; when special_price
 * is present it replaces the price, and the original price is shown struck through. getCount reads
 * items.size() directly, while the grid's second-column checks use itemCount, so updateSize must
 * keep itemCount equal to the list size.
 */
package com.WelraBex.adapter;

import android.content.Context;
import android.graphics.Paint;
import android.text.Html;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.WelraBex.R;
import com.WelraBex.config.Config;
import com.WelraBex.model.Item;
import com.squareup.picasso.Picasso;

import java.util.ArrayList;

/**
 * Product adapter whose layout follows Config.VIEW_TYPE. GRIDVIEW is a grid with two items per
 * row, LISTVIEW is one item per row, and any other value yields no rows.
 */
public class ShopItemsAdapter extends BaseAdapter {
	Context context;
	ArrayList<Item> items;
	private int itemCount;

	// Constructor
	public ShopItemsAdapter(Context context, ArrayList<Item> itemslist) {
		this.context = context;
		this.items = itemslist;
		// itemCount is a copy taken here and changes only through updateSize; the grid's
		// second-column and last-row checks depend on it.
		itemCount = itemslist.size();
	}

	@Override
	public boolean isEmpty() {
		// BaseAdapter reports empty when getCount() is 0, so an unknown view type also counts as
		// empty.
		return super.isEmpty();
	}

	// Get count of rows for the current view type
	@Override
	public int getCount() {
		if (Config.VIEW_TYPE == Config.GRIDVIEW) {
			// Odd counts round up: 5 items give 3 rows (items 0-1, 2-3 and 4), and 4 items give 2
			// rows.
			return (((items.size() % 2 == 1) ? (items.size() / 2) + 1 : (items
					.size() / 2)));
		} else if (Config.VIEW_TYPE == Config.LISTVIEW) {
			return items.size();
		}
		// Any other view type gives no rows, so getView, which would return null in that mode, is
		// never asked for one.
		return 0;
	}

	// update size of item array
	public void updateSize(int size) {
		// Must be called whenever the items list grows or shrinks, or the second column of the
		// last grid row is filled or hidden by the old size.
		this.itemCount = size;
	}

	@Override
	public Object getItem(int position) {
		return null;
	}

	@Override
	public long getItemId(int position) {
		return 0;
	}

	// Switch view (list or grid) according to view type
	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		View currentView = null;
		if (Config.VIEW_TYPE == Config.GRIDVIEW) {
			currentView = getGridItemView(position, convertView, parent);
		} else if (Config.VIEW_TYPE == Config.LISTVIEW) {
			currentView = getListItemView(position, convertView, parent);
		}
		return currentView;
	}

	private View getGridItemView(final int location, View convertView,
			ViewGroup parent) {
		LayoutInflater inflator = (LayoutInflater) context
				.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		View view = inflator.inflate(R.layout.shop_single_item_gridview, null,
				false);

		// FIRST ITEM
		LinearLayout col1 = (LinearLayout) view
				.findViewById(R.id.llsingle_item_col1);
		ImageView image1 = (ImageView) view
				.findViewById(R.id.ivshop_single_image1);
		TextView name1 = (TextView) view.findViewById(R.id.tvshop_single_name1);
		TextView price1 = (TextView) view
				.findViewById(R.id.tvshop_single_price1);
		TextView dprice1 = (TextView) view
				.findViewById(R.id.tvshop_single_dprice1);
		TextView dprice2 = (TextView) view
				.findViewById(R.id.tvshop_single_dprice2);

		// SECOND ITEM
		LinearLayout col2 = (LinearLayout) view
				.findViewById(R.id.llsingle_item_col2);
		ImageView img2 = (ImageView) view
				.findViewById(R.id.ivshop_single_image2);
		TextView name2 = (TextView) view.findViewById(R.id.tvshop_single_name2);
		TextView price2 = (TextView) view
				.findViewById(R.id.tvshop_single_price2);

		col1.setOnClickListener(new ShopEvenItemClickListener(this, location));
		// The first column shows item location*2: row 2 shows item 4.
		name1.setText(items.get(location * 2).name);
		price1.setText(Html.fromHtml(items.get(location * 2).price));
		String image_url = items.get(location * 2).image;

		if (items.get(location * 2).special_price != null) {
			price1.setText(Html.fromHtml(items.get(location * 2).special_price));
			dprice1.setText(Html.fromHtml(items.get(location * 2).price));
			dprice1.setPaintFlags(dprice1.getPaintFlags()
					| Paint.STRIKE_THRU_TEXT_FLAG);
			// In grid mode the struck-through original price is made visible here; otherwise it
			// keeps the visibility from the layout.
			dprice1.setVisibility(View.VISIBLE);
		}

		// Set image
		if (image_url != null) {
			Picasso.with(context).load(image_url).into(image1);
		}
		// The second column is filled only when index 2r+1 is not itemCount. With itemCount 5, row
		// 2 gives 2*2+1 = 5, so that column is left unfilled and gets no click listener.
		if ((location * 2) + 1 != itemCount) {
			name2.setText(items.get((location * 2) + 1).name);
			price2.setText(Html.fromHtml(items.get((location * 2) + 1).price));
			String secondImage_url = items.get((location * 2) + 1).image;

			if (items.get((location * 2) + 1).special_price != null) {
				price2.setText(Html.fromHtml(items.get((location * 2) + 1).special_price));
				dprice2.setText(Html.fromHtml(items.get((location * 2) + 1).price));
				dprice2.setPaintFlags(dprice2.getPaintFlags()
						| Paint.STRIKE_THRU_TEXT_FLAG);
				dprice2.setVisibility(View.VISIBLE);
			}
			// Set image
			if (secondImage_url != null) {
				Picasso.with(context).load(secondImage_url).into(img2);
			}
			// The odd-column listener receives the row index, not the item index 2r+1.
			col2.setOnClickListener(new ShopOddItemClickListener(this, location));
		}
		// For odd items in the array
		if (location == itemCount / 2 && itemCount % 2 == 1) {
			col2.setVisibility(View.INVISIBLE);
		}
		return view;
	}

	// 1 row per item in list view
	private View getListItemView(final int location, View convertView,
			ViewGroup parent) {
		LayoutInflater inflator = (LayoutInflater) context
				.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		View view = inflator.inflate(R.layout.shop_single_item_listview, null,
				false);

		// FIRST ITEM
		LinearLayout col1 = (LinearLayout) view
				.findViewById(R.id.llsingle_item_col1);
		ImageView image1 = (ImageView) view
				.findViewById(R.id.ivshop_single_image1);
		TextView name1 = (TextView) view.findViewById(R.id.tvshop_single_name1);
		TextView price1 = (TextView) view
				.findViewById(R.id.tvshop_single_price1);
		TextView dprice1 = (TextView) view
				.findViewById(R.id.tvshop_single_dprice1);

		// In list mode the row index is the item index, unlike the grid rows.
		col1.setOnClickListener(new ShopItemClickListener(this, location));
		name1.setText(items.get(location).name);
		price1.setText(Html.fromHtml(items.get(location).price));
		String image_url = items.get(location).image;

		// Unlike the grid, this path does not change dprice1's visibility, so whether the struck
		// price appears depends on the list layout.
		if (items.get(location).special_price != null) {
			price1.setText(Html.fromHtml(items.get(location).special_price));
			dprice1.setText(Html.fromHtml(items.get(location).price));
			dprice1.setPaintFlags(dprice1.getPaintFlags()
					| Paint.STRIKE_THRU_TEXT_FLAG);
		}

		// Set image
		if (image_url != null) {
			Picasso.with(context).load(image_url).into(image1);
		}

		return view;

	}
}
