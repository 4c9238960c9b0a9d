/*
 * Handles a tap on a category grid cell. A category with an empty children list opens its product
 * listing directly from its id and name; any other category opens a pager built from the whole
 * category object, through the adapter's activity.
 */
package com.WelraBex.adapter;

import android.view.View;

import com.WelraBex.ui.CategorListPager;
import com.WelraBex.ui.DirectCategoryProductListing;

class CategoryClickListener implements View.OnClickListener {

    final CategoryGirdAdapter adapter;
    final int position;

    CategoryClickListener(CategoryGirdAdapter adapter, int position) {
        this.adapter = adapter;
        this.position = position;
    }

    @Override
    public void onClick(View view) {
        // The category is looked up by the position captured when the cell was bound, so the
        // adapter's list must still hold it at that index.
        if( adapter.categories.get(position).children.size() == 0){
            //no sub category , direct show the category
            adapter.activity.setFragment(new DirectCategoryProductListing(adapter.activity, adapter.categories.get(position).category_id,adapter.categories.get(position).name));
        }else {
            adapter.activity.setFragment(new CategorListPager(adapter.activity, adapter.categories.get(position)));
        }
    }
}
