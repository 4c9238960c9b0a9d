package com.WelraBex;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;

class CartItemClickListener implements AdapterView.OnItemClickListener {
    final CartView cartView;
    final int position;

    CartItemClickListener(CartView cartView, int position) {
        this.cartView = cartView;
        this.position = position;
    }



    @Override
    public void onItemClick(AdapterView<?> parent, View view, int selectedPosition, long id) {
        if ((selectedPosition < position)) {
            int[] productIds=new int[cartView.cart.products.size()];
            String[] productNames= new String[cartView.cart.products.size()];
            int i=0;
            while (i<cartView.cart.products.size())
            {
                productIds[i]= Integer.parseInt(cartView.cart.products.get(i).product_id);
                productNames[i]=cartView.cart.products.get(i).name;
                i++;



            }

            Intent intent = new Intent(cartView.drawer, NavigationDrawer.class);
            Bundle bundle = new Bundle();
            bundle.putInt("ACTIVITY_CODE", 17);
            bundle.putInt("SelectedProductPage", selectedPosition);
            bundle.putIntArray("ProductIdArray", productIds);
            bundle.putStringArray("ProductNameArray", productNames);
            intent.putExtras(bundle);
            cartView.drawer.startActivity(intent);

        }


    }





}
