/*
 * Click handler for one category row. It takes the category at its stored index in the adapter's
 * list and, through the drawer, opens either a pager of that category's subcategories or a product
 * listing for it.
 */
package com.WelraBex.ui;

import android.view.View;

class ChildCategoryClick implements View.OnClickListener {
    final ChildCategoryListing.CategoryItemAdapter holder;
    final int index;

    ChildCategoryClick(ChildCategoryListing.CategoryItemAdapter holder, int index) {
        this.holder = holder;
        this.index = index;
    }

    @Override
    public void onClick(final View v) {
        // A null children list counts the same as an empty one, so such a category goes straight
        // to its products.
        boolean hasChildren = holder.categories.get(index).children != null && holder.categories.get(index).children.size() != 0;
        if (hasChildren) {
            holder.listing.drawer.setFragment(new CategorListPager(holder.listing.drawer,
                    holder.categories.get(index)));
        } else {
            holder.listing.drawer.setFragment(new DirectCategoryProductListing(holder.listing.drawer,
                    holder.categories.get(index).category_id, holder.categories.get(index).name));
        }
    }
}
