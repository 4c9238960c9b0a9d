/*
 * Opens the product pager for the second item of a two-item shop row. It passes the ids and names
 * of all shop items, so the pager can move across the whole list.
 */
package com.WelraBex.adapter;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import com.WelraBex.NavigationDrawer;
import com.WelraBex.config.Config;

class ShopOddItemClickListener implements View.OnClickListener {

    final ShopItemsAdapter adapter;
    final int position;

    ShopOddItemClickListener(ShopItemsAdapter adapter, int position) {
        this.adapter = adapter;
        this.position = position;
    }

    @Override
    public void onClick(View view) {
        // Show PD

        int[] ids = new int[adapter.items.size()];
        String[] names = new String[adapter.items.size()];

        // Both arrays follow the adapter's item order, so the flat index computed below selects
        // the same product in each.
        for (int index = 0; index < adapter.items.size(); index++) {
            ids[index] = adapter.items.get(index).product_id;
            names[index] = adapter.items.get(index).name;
        }

        Intent intent = new Intent(adapter.context, NavigationDrawer.class);

        Bundle b = new Bundle();
        b.putInt("ACTIVITY_CODE", Config.ACTIVITY_PRODUCT_LIST_PAGER);
        // The odd index follows the even one in the same row. Row 0 gives 1, and row 3 gives 3*2+1
        // = 7, while the even listener gives 6.
        b.putInt("SelectedProductPage", (position*2)+1);
        b.putIntArray("ProductIdArray", ids);
        b.putStringArray("ProductNameArray", names);
        intent.putExtras(b);

        adapter.context.startActivity(intent);

    }
}
