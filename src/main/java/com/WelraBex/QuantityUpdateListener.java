/*
 * Reads a new quantity from the dialog and passes it to CartView.updateCartItemQuantity for the
 * row at position; the dialog closes whether or not the value was accepted.
 */
package com.WelraBex;

import android.app.Dialog;
import android.view.View;
import android.widget.EditText;
import android.widget.Toast;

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
        String strValue = quantityNewField.getText().toString().trim();
        // Accepts one to nine digits after trimming, so the value always fits in an int. For
        // example, "12" and "0" pass, while "-1" or "1.5" show a toast instead.
        if (strValue.matches("[0-9]{1,9}")) {
            cartView.updateCartItemQuantity(position, Integer.parseInt(strValue));
        } else {
            Toast.makeText(cartView.drawer, "Enter value", Toast.LENGTH_LONG).show();
        }
        dialog.dismiss();
    }
}
