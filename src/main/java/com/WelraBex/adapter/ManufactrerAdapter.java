/*
 * Shows manufacturer thumbnails in a horizontal AbsHListView, where each cell has the width
 * itemWidth. The image is loaded by Picasso with a logo1 placeholder, or set to ic_launcher when
 * there is no URL. Clicks are handled by a ManufacturerClickListener on the image alone rather
 * than on the whole cell.
 */
package com.WelraBex.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;

import com.WelraBex.NavigationDrawer;
import com.WelraBex.R;
import com.WelraBex.model.manufacturers;
import com.squareup.picasso.Picasso;

import it.sephiroth.android.library.widget.AbsHListView;

import java.util.ArrayList;

public class ManufactrerAdapter extends BaseAdapter {
	ArrayList<manufacturers> manufacturers;
	NavigationDrawer activity;
	private int itemWidth;

	// To show manufacturer thumbnails
	public ManufactrerAdapter(NavigationDrawer activity, ArrayList<manufacturers> manufacturerGridItemsArray, int itemWidth) {
		this.manufacturers = manufacturerGridItemsArray;
		this.activity = activity;
		this.itemWidth = itemWidth;
	}

	@Override
	public int getCount() {
		return manufacturers.size();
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
		LayoutInflater inflater = (LayoutInflater) activity
				.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		View view = inflater.inflate(R.layout.single_thumbnail_color_item, null, false);
		
		ImageView image = (ImageView) view.findViewById(R.id.ivSingleThumbNail_image);
		
		String image_url = manufacturers.get(index).image;
		if (image_url != null) {
			Picasso.with(activity).load(image_url).placeholder(R.drawable.logo1)
					.into(image);
		} else {
			// A manufacturer without an image URL shows the launcher icon instead.
			image.setImageResource(R.drawable.ic_launcher);
		}
		//Set on click listener
		image.setOnClickListener(new ManufacturerClickListener(this, index));
		
		// Each cell is itemWidth pixels wide, and its height wraps the content.
		view.setLayoutParams(new AbsHListView.LayoutParams(this.itemWidth, AbsHListView.LayoutParams.WRAP_CONTENT));
		return view;
	}

}
