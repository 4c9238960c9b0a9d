/*
 * Handles the apply button of the coupon dialog. A non-empty code closes the dialog and goes to
 * CartView.applyCoupon; an empty code leaves the dialog open and shows a warning.
 */
package com.WelraBex;

import android.app.Dialog;
import android.view.View;
import android.widget.EditText;

class CouponApplyListener implements View.OnClickListener {
    final CartView cartView;
    final EditText couponField;
    final Dialog dialog;

    CouponApplyListener(CartView cartView, EditText couponField, Dialog dialog) {
        this.cartView = cartView;
        this.couponField = couponField;
        this.dialog = dialog;
    }

    @Override
    public void onClick(View v) {
        String couponCode = couponField.getText().toString();
        // The text is not trimmed, so a code made only of spaces is sent as it is.
        if(!couponCode.equals("")){
            dialog.dismiss();
            cartView.applyCoupon(couponCode);
        }else{
            cartView.errorParser.showTextError("Warning: Please enter a coupon code!");
        }
    }
}
