/*
 * Finishes the About activity when the view this listener is attached to is clicked.
 */
package com.WelraBex;

import android.view.View;

class FinishOnClickListener implements android.view.View.OnClickListener {
   final AboutActivity activity;

   FinishOnClickListener(AboutActivity activity) {
      this.activity = activity;
   }
   
   public void onClick(View arg0) {

    // Runs when the button is clicked
    activity.finish();

   }
}
