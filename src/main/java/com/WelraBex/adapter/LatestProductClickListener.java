/*
 * Opens the product pager for a tapped latest-product item. It copies every item's id and name
 * into parallel arrays, then starts NavigationDrawer with the pager activity code, those arrays
 * and the tapped position, so the pager can page across all items starting at the one tapped.
 */
package com.WelraBex.adapter;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import com.WelraBex.NavigationDrawer;
import com.WelraBex.config.Config;

class LatestProductClickListener implements View.OnClickListener {

    final LatestProductAdapter adapter;
    final int position;

    LatestProductClickListener(LatestProductAdapter adapter, int position) {
        this.adapter = adapter;
        this.position = position;
    }

    @Override
    public void onClick(View view) {
        // Show PD

        int[] ids = new int[adapter.items.size()];
        String[] names = new String[adapter.items.size()];

        // Index k in both arrays refers to the same item, so the pager can pair each id with its
        // name.
        for (int index = 0; index < adapter.items.size(); index++) {
            ids[index] = adapter.items.get(index).product_id;
            names[index] = adapter.items.get(index).name;
        }

        Intent intent = new Intent(adapter.context, NavigationDrawer.class);

        Bundle b = new Bundle();
        b.putInt("ACTIVITY_CODE", Config.ACTIVITY_PRODUCT_LIST_PAGER);
        // The position is used unchanged as the array index: the third cell opens page 2.
        b.putInt("SelectedProductPage", position);
        b.putIntArray("ProductIdArray", ids);
        b.putStringArray("ProductNameArray", names);
        intent.putExtras(b);

        adapter.context.startActivity(intent);

    }
}
