/*
 * Adapter for the popular-categories grid shown from NavigationDrawer. Each cell shows the
 * category name, an "N Items" count and an image loaded by Picasso. A CategoryClickListener
 * receives the adapter and the index. getItem returns null and getItemId returns 0, so the index
 * is the only way to identify a cell.
 */
package com.WelraBex.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.WelraBex.NavigationDrawer;
import com.WelraBex.R;
import com.WelraBex.model.Category;
import com.squareup.picasso.Picasso;

import java.util.ArrayList;

public class CategoryGirdAdapter extends BaseAdapter {
	NavigationDrawer activity;
	ArrayList<Category> categories;

	// Adapter for the popular categories grid
	public CategoryGirdAdapter(NavigationDrawer activity,
			ArrayList<Category> categoryGridItemArray) {
		this.activity = activity;
		this.categories = categoryGridItemArray;
	}

	@Override
	public int getCount() {
		return categories.size();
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
	public View getView(int index, View cachedview, ViewGroup arg2) {
		LayoutInflater inflater = (LayoutInflater) activity
				.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		// A fresh view is inflated on every call and cachedview is never reused.
		View view = inflater.inflate(R.layout.single_popularcategory_layout_list,
				null, false);
		TextView name = (TextView) view.findViewById(R.id.tvshop_single_name1);
		name.setText(categories.get(index).name);
		TextView price = (TextView) view.findViewById(R.id.tvshop_single_price1);
		// The count text is set only when total_product is non-null, for example "12" becomes "12
		// Items"; otherwise the layout's own text remains.
		if (categories.get(index).total_product != null) {
			price.setText(categories.get(index).total_product + " Items");
		}
		String image_url = categories.get(index).image;
		ImageView image = (ImageView) view.findViewById(R.id.ivshop_single_image1);
		// The logo1 placeholder is shown until Picasso finishes loading the image.
		Picasso.with(activity).load(image_url).placeholder(R.drawable.logo1)
				.into(image);
		//Set onclick listener
		view.setOnClickListener(new CategoryClickListener(this,index));
		return view;
	}
}
