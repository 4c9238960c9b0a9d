/*
 * Opens the product pager for a tapped cart row. It passes the ids and names of every product in
 * the cart, so the pager can move across all of them, starting at the tapped one.
 */
package com.WelraBex;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;

import com.WelraBex.config.Config;

class CartItemClickListener implements AdapterView.OnItemClickListener {
    final CartView cartView;
    final int cartSize;

    CartItemClickListener(CartView cartView, int cartSize) {
        this.cartView = cartView;
        this.cartSize = cartSize;
    }



    @Override
    public void onItemClick(AdapterView<?> parent, View view, int selectedPosition, long id) {
        // Positions at or past cartSize are ignored; with cartSize 3, a tap at position 3 does
        // nothing.
        if ((selectedPosition < cartSize)) {
            int[] productIds=new int[cartView.cart.products.size()];
            String[] productNames= new String[cartView.cart.products.size()];
            int i=0;
            while (i<cartView.cart.products.size())
            {
                // product_id is held as a string and parsed here, so a non-numeric id throws
                // NumberFormatException out of the click handler.
                productIds[i]= Integer.parseInt(cartView.cart.products.get(i).product_id);
                productNames[i]=cartView.cart.products.get(i).name;
                i++;



            }

            Intent intent = new Intent(cartView.drawer, NavigationDrawer.class);
            Bundle bundle = new Bundle();
            bundle.putInt("ACTIVITY_CODE", Config.ACTIVITY_PRODUCT_LIST_PAGER);
            bundle.putInt("SelectedProductPage", selectedPosition);
            bundle.putIntArray("ProductIdArray", productIds);
            bundle.putStringArray("ProductNameArray", productNames);
            intent.putExtras(bundle);
            cartView.drawer.startActivity(intent);

        }


    }





}
