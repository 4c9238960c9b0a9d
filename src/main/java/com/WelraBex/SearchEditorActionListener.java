/*
 * Starts a product search from the search box. When the keyboard's search action fires on
 * non-empty text, it hides the soft keyboard and shows a search listing for that text in the
 * drawer activity.
 */
package com.WelraBex;

import android.content.Context;
import android.util.Log;
import android.view.KeyEvent;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputMethodManager;
import android.widget.TextView;

import com.WelraBex.ui.SearchProductListing;

class SearchEditorActionListener implements android.widget.TextView.OnEditorActionListener {
   final NavigationDrawer drawer;

   SearchEditorActionListener(NavigationDrawer drawer) {
      this.drawer = drawer;
   }
   
   @Override
	public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
		boolean isProcessed = false;
		// Only the search action on typed text is consumed; returning false otherwise lets the
		// default handling run.
		if (actionId == EditorInfo.IME_ACTION_SEARCH && v.getText().length() > 0) {
			Log.d(NavigationDrawer.TAG, "EditText Edited " + v.getText().toString());
			InputMethodManager imm = (InputMethodManager) drawer.getSystemService(Context.INPUT_METHOD_SERVICE);

			// The keyboard is hidden through the window token of the currently focused view.
			// HIDE_NOT_ALWAYS leaves the keyboard up if it was shown forced.
			imm.hideSoftInputFromWindow(drawer
					.getCurrentFocus().getWindowToken(),
					InputMethodManager.HIDE_NOT_ALWAYS);

			// For example, typing "shoes" and pressing search creates a SearchProductListing for
			// "shoes". Blank input is only logged, and returning false leaves it to default
			// handling.
			drawer.setFragment(new SearchProductListing(drawer, v
					.getText().toString()));
			isProcessed = true;
		} else {
			Log.d(NavigationDrawer.TAG, "EditText not Edited");
		}
		return isProcessed;
	}
}
