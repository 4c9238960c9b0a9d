package com.WelraBex;

import android.app.Dialog;
import android.view.View;
import android.widget.EditText;

class QuantityUpdateListener implements View.OnClickListener {
    final CartView cartView;
    final int position;
    final Dialog dialog;
    final EditText quantityNewField;

    QuantityUpdateListener(CartView cartView, int position, EditText quantityNewField, Dialog dialog) {
        this.cartView = cartView;
        this.position = position;
        this.quantityNewField = quantityNewField;
        this.dialog = dialog;
    }


    @Override
    public void onClick(View v) {
        cartView.updateCartItemQuantity(position, Integer.parseInt(quantityNewField.getText().toString()));
        dialog.dismiss();
    }
}
