/*
 * Supplies rows of Item objects to a horizontal AbsHListView. Each row shows the item's name and a
 * Picasso-loaded image. A LatestProductClickListener receives the adapter and the row index, since
 * getItem returns null.
 */
package com.WelraBex.adapter;

import android.content.Context;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.WelraBex.R;
import com.WelraBex.model.Item;
import com.squareup.picasso.Picasso;

import it.sephiroth.android.library.widget.AbsHListView;

import java.util.ArrayList;

/**
 * Horizontal list of latest products. Every row's width is fixed to the itemWidth value passed
 * in.
 */
public class LatestProductAdapter extends BaseAdapter {
	ArrayList<Item> items;
	Context context;
	private String TAG = LatestProductAdapter.class.getSimpleName();
	private int itemWidth;

	public LatestProductAdapter(Context context, ArrayList<Item> itemsList,
			int itemWidth) {
		this.items = itemsList;
		this.context = context;
		this.itemWidth = itemWidth;

		// Logs the item width in pixels that every row will use.
		Log.d(TAG, "Screensize "+itemWidth);
	}

	@Override
	public int getCount() {
		return items.size();
	}

	@Override
	public Object getItem(int arg0) {
		return null;
	}

	@Override
	public long getItemId(int arg0) {
		return 0;
	}

	@Override
	public View getView(int index, View cachedView, ViewGroup arg2) {
		LayoutInflater inflater = (LayoutInflater) context
				.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		// A new view is inflated on every call and cachedView is not reused.
		View view = inflater.inflate(R.layout.single_latest_item_listview,
				null, false);
		ImageView image = (ImageView) view.findViewById(R.id.ivshop_single_image1);
		TextView name = (TextView) view.findViewById(R.id.tvshop_single_name1);
		TextView price = (TextView) view.findViewById(R.id.tvshop_single_price1);
		//Set click listener
		view.setOnClickListener(new LatestProductClickListener(this, index));
		name.setText(items.get(index).name);
		String image_url = items.get(index).image;
		if (items.get(index).special_price != null) {
		}
		// The image is loaded only when a URL is present; otherwise the ImageView keeps what the
		// layout gives it.
		if (image_url != null) {
			Picasso.with(context).load(image_url).into(image);
		}
		// Uses the horizontal list's own layout params type. Width is itemWidth pixels and height
		// wraps the content.
		view.setLayoutParams(new AbsHListView.LayoutParams(this.itemWidth,
				AbsHListView.LayoutParams.WRAP_CONTENT));
		return view;
	}

}
