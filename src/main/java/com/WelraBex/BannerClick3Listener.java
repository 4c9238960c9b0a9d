/*
 * Opens the product listing for the third home banner when it is tapped. It reads index 2 of the
 * parsed banner list at click time and passes that banner's category and title to the listing.
 */
package com.WelraBex;

import android.util.Log;
import android.view.View;

import com.WelraBex.ui.DirectCategoryProductListing;

class BannerClick3Listener implements android.view.View.OnClickListener {
   final MainActivity activity;

   BannerClick3Listener(MainActivity activity) {
      this.activity = activity;
   }
   
   public void onClick(View v) {
	   Log.d(activity.TAG, "Bannner Click 3");
	   activity.navigationDrawer.setFragment(new DirectCategoryProductListing(
				activity.navigationDrawer, activity.homePageParser.getHomeBanner().get(2).banner_category,activity.homePageParser.getHomeBanner().get(2).banner_title));
	}
}
