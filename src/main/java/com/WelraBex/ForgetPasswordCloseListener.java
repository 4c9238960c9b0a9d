/*
 * Closes the ForgetPassword screen by finishing that activity when the view this listener is
 * attached to is clicked.
 */
package com.WelraBex;

import android.view.View;

class ForgetPasswordCloseListener implements View.OnClickListener {
    final ForgetPassword forgetPassword;

    ForgetPasswordCloseListener(ForgetPassword forgetPassword) {
        this.forgetPassword = forgetPassword;
    }

    @Override
    public void onClick(View v){

        forgetPassword.finish();
    }
}
