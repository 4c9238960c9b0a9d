/*
 * Lists a category's child categories in either a two-column grid or a single column, on the shop
 * layout with sort and filter hidden. The mode comes from the static Config.VIEW_TYPE. The
 * view-type button flips that value, and notifyDataSetChanged makes CategoryItemAdapter recount
 * and rebuild its rows in the new mode. Row taps go to click handlers that receive the adapter and
 * the row position. Scrolling goes to ChildCategoryScrollListener, and the anchor view from the
 * caller is kept for it.
 */
package com.WelraBex.ui;

import android.content.Context;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.WelraBex.NavigationDrawer;
import com.WelraBex.R;
import com.WelraBex.config.Config;
import com.WelraBex.model.Category;
import com.squareup.picasso.Picasso;

import java.util.ArrayList;

public class ChildCategoryListing extends Fragment implements OnClickListener {
	NavigationDrawer drawer;
	ListView listView;
	LinearLayout footerLayout;
	private TextView viewTypeLabel;
	private ImageView viewTypeIcon;
	private Category category;
	static String tag = ChildCategoryListing.class.getSimpleName();
	private CategoryItemAdapter adapter;
	View anchorView;

	public ChildCategoryListing(NavigationDrawer _drawer, Category category,View anchorView) {
		drawer = _drawer;
		this.category = category;
		this.anchorView =anchorView;
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		
		View rootView = inflater.inflate(
				R.layout.shop, container, false);
		footerLayout = (LinearLayout) rootView
				.findViewById(R.id.footer_layout);
		viewTypeIcon = (ImageView) rootView
				.findViewById(R.id.img_view_type);
		viewTypeLabel = (TextView) rootView.findViewById(R.id.tv_view_type);

		listView = (ListView) rootView.findViewById(R.id.lvShopItems);
		listView.setEmptyView(rootView.findViewById(R.id.empty));

		// The icon shows the mode a tap would switch to. The label is only set on the first
		// toggle.
		if (Config.VIEW_TYPE == Config.GRIDVIEW) {
			viewTypeIcon.setImageResource(R.drawable.ic_list);
		} else if (Config.VIEW_TYPE == Config.LISTVIEW) {
			viewTypeIcon.setImageResource(R.drawable.ic_gridview);
		}
		rootView.findViewById(R.id.ll_view_type).setOnClickListener(this);
		rootView.findViewById(R.id.ll_sort).setVisibility(View.GONE);
		rootView.findViewById(R.id.ll_filter).setVisibility(View.GONE);

		adapter = new CategoryItemAdapter(category.children);
		
		
		listView.setAdapter(adapter);
		listView.setOnScrollListener(new ChildCategoryScrollListener(this));

		return rootView;
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.ll_view_type:
			// A toggle is ignored while there are no rows. Config.VIEW_TYPE is static, so the new
			// mode also applies to any other screen that reads it.
			if (adapter.getCount() != 0) {
				if (Config.VIEW_TYPE == Config.GRIDVIEW) {
					Config.VIEW_TYPE = Config.LISTVIEW;
					viewTypeIcon
							.setImageResource(R.drawable.ic_gridview);
					viewTypeLabel.setText(getResources().getString(
							R.string.grid));
				} else {
					Config.VIEW_TYPE = Config.GRIDVIEW;
					viewTypeIcon.setImageResource(R.drawable.ic_list);
					viewTypeLabel.setText(getResources().getString(
							R.string.list));
				}
				adapter.notifyDataSetChanged();
			}
			break;

		default:
			break;
		}
	}

	class CategoryItemAdapter extends BaseAdapter {
		final ChildCategoryListing listing = ChildCategoryListing.this;
		ArrayList<Category> categories;
		/**
		 * Captured once in the constructor, while getCount reads categories.size() live. The grid
		 * column checks rely on this count.
		 */
		int itemCount;

		public CategoryItemAdapter(ArrayList<Category> categories) {
			this.categories = categories;
			itemCount = categories.size();
		}

		@Override
		public boolean isEmpty() {
			return super.isEmpty();
		}

		@Override
		public int getCount() {
			int size = 0;
			// In grid mode each row holds two items, so the count rounds up. For example, 5
			// categories give 5/2+1 = 3 rows, and 4 give 2 rows. Any other VIEW_TYPE gives 0 rows.
			if (Config.VIEW_TYPE == Config.GRIDVIEW) {
				size = (categories.size() % 2) == 1 ? (categories.size() / 2) + 1
						: (categories.size() / 2);
			} else if (Config.VIEW_TYPE == Config.LISTVIEW) {
				size = categories.size();
			}
			return size;
		}

		@Override
		public Object getItem(int position) {
			return null;
		}

		@Override
		public long getItemId(int position) {
			return 0;
		}

		@Override
		public View getView(int position, View convertView, ViewGroup parent) {
			View view = null;

			if (Config.VIEW_TYPE == Config.GRIDVIEW) {
				view = createGridRow(position, convertView, parent);
				if (position == 0) {
					// The first row gets 90 px of top padding in either mode, which pushes it
					// below content drawn over the top of the list.
					view.setPadding(0, 90, 0, 10);
				}
			} else if (Config.VIEW_TYPE == Config.LISTVIEW) {
				view = createListItem(position, convertView, parent);
				if (position == 0) {
					view.setPadding(0, 90, 0, 10);
				}

			}

			return view;
		}

		private View createGridRow(int position, View convertView,
				ViewGroup parent) {
			LayoutInflater inflater = (LayoutInflater) drawer
					.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
			// The passed convertView is not used; a fresh row is inflated on every call.
			View rowView = inflater.inflate(
					R.layout.shop_single_item_gridview, null, false);
			LinearLayout llCol1 = (LinearLayout) rowView
					.findViewById(R.id.llsingle_item_col1);
			ImageView ivImg1 = (ImageView) rowView
					.findViewById(R.id.ivshop_single_image1);
			TextView tvName1 = (TextView) rowView
					.findViewById(R.id.tvshop_single_name1);
			LinearLayout llCol2 = (LinearLayout) rowView
					.findViewById(R.id.llsingle_item_col2);
			ImageView ivImg2 = (ImageView) rowView
					.findViewById(R.id.ivshop_single_image2);
			TextView tvName2 = (TextView) rowView
					.findViewById(R.id.tvshop_single_name2);
			// The left column shows item position*2. For example, row 2 shows item 4.
			llCol1.setOnClickListener(new ChildCategoryEvenClick(this,
					position));

			tvName1.setText(categories.get(position * 2).name);
			String imageUrlEven = categories.get(position * 2).image;
			if (imageUrlEven != null) {
				Picasso.with(drawer).load(imageUrlEven)
						.placeholder(R.drawable.logo1).into(ivImg1);
			}

			// the second column only holds an item if one is left for it
			if (((position * 2) + 1) != itemCount) {
				Log.d(tag, "size :" + itemCount);
				tvName2.setText(categories.get((position * 2) + 1).name);

				String imageUrlOdd = categories.get((position * 2) + 1).image;
				if (imageUrlOdd != null) {
					Picasso.with(drawer).load(imageUrlOdd)
							.placeholder(R.drawable.logo1).into(ivImg2);
				}
				llCol2.setOnClickListener(new ChildCategoryOddClick(this,
						position));
			}
			// On the last row of an odd-sized list, the empty right column is made INVISIBLE
			// rather than GONE, so the left item keeps half the width.
			if (position == (itemCount / 2)) {
				if ((itemCount % 2) == 1) {
					llCol2.setVisibility(View.INVISIBLE);
				}
			}
			return rowView;
		}

		/**
		 * List mode maps the row position directly to the category index.
		 */
		private View createListItem(int position, View convertView,
				ViewGroup parent) {
			LayoutInflater inflater = (LayoutInflater) drawer
					.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
			View rowView = inflater.inflate(
					R.layout.shop_single_item_listview, null, false);
			LinearLayout llCol1 = (LinearLayout) rowView
					.findViewById(R.id.llsingle_item_col1);

			ImageView ivImg1 = (ImageView) rowView
					.findViewById(R.id.ivshop_single_image1);

			TextView tvName1 = (TextView) rowView
					.findViewById(R.id.tvshop_single_name1);

			
			llCol1.setOnClickListener(new ChildCategoryClick(this, position));

			tvName1.setText(categories.get(position).name);
			String imageUrlEven = categories.get(position).image;
			if (imageUrlEven != null) {
				Picasso.with(drawer).load(imageUrlEven)
						.placeholder(R.drawable.logo1).into(ivImg1);
			}

			return rowView;
		}
	}
	

}
