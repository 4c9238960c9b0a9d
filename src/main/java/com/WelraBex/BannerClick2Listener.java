/*
 * Opens the product listing for the second home banner when it is tapped. It reads index 1 of the
 * parsed banner list at click time and passes that banner's category and title to the listing.
 */
package com.WelraBex;

import android.util.Log;
import android.view.View;

import com.WelraBex.ui.DirectCategoryProductListing;

class BannerClick2Listener implements android.view.View.OnClickListener {
   final MainActivity activity;

   BannerClick2Listener(MainActivity activity) {
      this.activity = activity;
   }
   
   public void onClick(View v) {
	   Log.d(activity.TAG, "Bannner Click 2");

	   activity.navigationDrawer.setFragment(new DirectCategoryProductListing(
				activity.navigationDrawer, activity.homePageParser.getHomeBanner().get(1).banner_category,activity.homePageParser.getHomeBanner().get(1).banner_title));
	}
}
