/*
 * Click handler for the left cell of a two-column row. Row index n maps to category n*2, which
 * then opens a subcategory pager when it has children and a product listing otherwise.
 */
package com.WelraBex.ui;

import android.view.View;

class ChildCategoryEvenClick implements View.OnClickListener {
    final ChildCategoryListing.CategoryItemAdapter holder;
    final int index;

    ChildCategoryEvenClick(ChildCategoryListing.CategoryItemAdapter holder, int index) {
        this.holder = holder;
        this.index = index;
    }

    @Override
    public void onClick(final View v) {
        // Row 3 reads category 6. A null or empty children list sends the click to the product
        // listing.
        boolean hasChildren = holder.categories.get(index * 2).children != null && holder.categories.get(index * 2).children.size() != 0;
        if (hasChildren) {
            holder.listing.drawer.setFragment(new CategorListPager(holder.listing.drawer, holder.categories.get(index * 2)));
        } else {
            holder.listing.drawer.setFragment(new DirectCategoryProductListing(holder.listing.drawer, holder.categories.get(index * 2).category_id, holder.categories.get(index * 2).name));
        }
    }
}
