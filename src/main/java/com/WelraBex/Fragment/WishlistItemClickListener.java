/*
 * Opens the product pager in NavigationDrawer at the tapped wishlist item. It passes the ids and
 * names of every wishlist product, so the pager can page through the whole list.
 */
package com.WelraBex.Fragment;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;

import com.WelraBex.NavigationDrawer;
import com.WelraBex.config.Config;

class WishlistItemClickListener implements AdapterView.OnItemClickListener {
    final LoadWishlistTask task;

    WishlistItemClickListener(LoadWishlistTask task) {
        this.task = task;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {

        // Both arrays are sized from the current wishlist and filled in the same order. Index i in
        // each therefore refers to the same product, and the tapped position matches that
        // product's page.
        int[] productIdArray = new int[task.changeWishlist.wishlists.size()];
        String[] productNameArray = new String[task.changeWishlist.wishlists.size()];

        for (int i = 0; i < task.changeWishlist.wishlists.size(); i++) {
            // Every product_id must be a decimal integer string; Integer.parseInt throws
            // NumberFormatException otherwise.
            productIdArray[i] = Integer.parseInt(task.changeWishlist.wishlists.get(i).product_id);
            productNameArray[i] = task.changeWishlist.wishlists.get(i).product_name;
        }

        Intent intent = new Intent(task.changeWishlist.getActivity(), NavigationDrawer.class);
        Bundle bundle = new Bundle();
        bundle.putInt("ACTIVITY_CODE", Config.ACTIVITY_PRODUCT_LIST_PAGER);
        bundle.putInt("SelectedProductPage", position);  //page to set which should be active
        bundle.putIntArray("ProductIdArray", productIdArray);
        bundle.putStringArray("ProductNameArray", productNameArray);
        intent.putExtras(bundle);

        task.changeWishlist.startActivity(intent);
    }
}
