/*
 * Click handler for the right cell of a two-column row. Row index n maps to category n*2+1, which
 * opens a subcategory pager when it has children and a product listing otherwise.
 */
package com.WelraBex.ui;

import android.view.View;

class ChildCategoryOddClick implements View.OnClickListener {
    final ChildCategoryListing.CategoryItemAdapter holder;
    final int index;

    ChildCategoryOddClick(ChildCategoryListing.CategoryItemAdapter holder, int index) {
        this.holder = holder;
        this.index = index;
    }

    @Override
    public void onClick(final View v) {
        // Row 3 reads category 7, so the list must hold at least n*2+2 entries for this cell of
        // row n.
        boolean hasChildren = holder.categories.get(index * 2 + 1).children != null && holder.categories.get(index * 2 + 1).children.size() != 0;
        if (hasChildren) {
            holder.listing.drawer.setFragment(new CategorListPager(holder.listing.drawer, holder.categories.get(index * 2 + 1)));
        } else {
            holder.listing.drawer.setFragment(new DirectCategoryProductListing(holder.listing.drawer, holder.categories.get(index * 2 + 1).category_id, holder.categories.get(index * 2 + 1).name));
        }
    }
}
