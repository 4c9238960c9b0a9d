/*
 * Calls finish on the held SignUp instance whenever the attached view is clicked.
 */
package com.WelraBex;

import android.view.View;

class FinishClickListener implements View.OnClickListener{
    final SignUp signUp;
    FinishClickListener(SignUp signUp) {
        this.signUp =signUp;
    }
    @Override
    public void onClick(View v) {
       signUp.finish();
    }
}
