/*
 * Opens the product pager for the right cell of a two-column row. It copies every item's ID and
 * name into parallel arrays, bundles them with the pager activity code and the start page, and
 * starts NavigationDrawer with them.
 */
package com.WelraBex.ui;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import com.WelraBex.NavigationDrawer;
import com.WelraBex.config.Config;

class ShopOddProductClick implements View.OnClickListener {
    final ShopActivity.ShopItemAdapter holder;
    final int position;

    ShopOddProductClick(ShopActivity.ShopItemAdapter holder, int position) {
        this.holder = holder;
        this.position = position;
    }

    @Override
    public void onClick(final View v) {
        // Both arrays follow the order of holder.items, so entry i in each array belongs to the
        // same item.
        int[] product_id = new int[holder.items.size()];
        String[] product_name = new String[holder.items.size()];
        for(int i=0; i<holder.items.size(); i++){
            product_id[i] = holder.items.get(i).product_id;
            product_name[i] = holder.items.get(i).name;
        }
        Intent product_detailpage = new Intent(holder.activity.drawer, NavigationDrawer.class);
        Bundle b = new Bundle();
        b.putInt("ACTIVITY_CODE", Config.ACTIVITY_PRODUCT_LIST_PAGER);
        // Row n starts at item n*2+1, so row 4 opens page 9.
        b.putInt("SelectedProductPage", position * 2 + 1);
        b.putIntArray("ProductIdArray", product_id);
        b.putStringArray("ProductNameArray", product_name);
        product_detailpage.putExtras(b);
        holder.activity.drawer.startActivity(product_detailpage);
    }
}
