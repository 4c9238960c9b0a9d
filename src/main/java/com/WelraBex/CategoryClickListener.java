/*
 * Handles a tap on one category row. It records the row as the selected category, redraws the
 * list, and then opens either a pager over the subcategories or that category's product listing.
 */
package com.WelraBex;

import android.view.View;

import com.WelraBex.ui.CategorListPager;
import com.WelraBex.ui.DirectCategoryProductListing;

class CategoryClickListener implements android.view.View.OnClickListener {
   final MainActivity.CategoryAdapter adapter;
   final int position;

   CategoryClickListener(MainActivity.CategoryAdapter adapter, int position) {
      this.adapter = adapter;
      this.position = position;
   }
   
   public void onClick(View v) {
	
		// The index is stored before notifyDataSetChanged so that the redraw sees the new
		// selection.
		adapter.mainActivity.selectedCategoryIndex = position;
		adapter.notifyDataSetChanged();
		
		// A category with children opens the pager over them. An empty child list goes straight to
		// the product listing, keyed by category id and name.
		if (adapter.cat.get(position).children.size() != 0) {
			adapter.mainActivity.navigationDrawer
					.setFragment(new CategorListPager(
							adapter.mainActivity.navigationDrawer,
							adapter.cat.get(position)));
		} else {
			adapter.mainActivity.navigationDrawer
					.setFragment(new DirectCategoryProductListing(
							adapter.mainActivity.navigationDrawer, adapter.cat
									.get(position).category_id,adapter.cat
									.get(position).name));
		}
	}
}
