/*
 * Shows a contact screen whose icons each hand off to another app through an Intent. The choices
 * are composing mail through a chooser, opening the dialer, opening a calling-app URI, opening a
 * web profile page, and opening a social profile that prefers the installed app over the browser.
 * onCreate inflates the layout and swaps in a custom action bar whose back arrow finishes the
 * activity. It then registers this activity as the single click listener for all five icons, so
 * onClick dispatches on the clicked view's id.
 */
package com.WelraBex;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.support.v7.app.ActionBar;
import android.support.v7.app.ActionBarActivity;
import android.support.v7.widget.Toolbar;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.LinearLayout;
import android.widget.TextView;

public class AboutActivity extends ActionBarActivity implements
		OnClickListener {

	String logTag = AboutActivity.class.getSimpleName();
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.about);
		setupCustomActionBar();
		findViewById(R.id.ivAbout_email).setOnClickListener(this);
		findViewById(R.id.ivAbout_call).setOnClickListener(this);
		findViewById(R.id.ivAbout_skype)
				.setOnClickListener(this);
		findViewById(R.id.ivAbout_linkin)
				.setOnClickListener(this);
		findViewById(R.id.ivAbout_tweeter)
				.setOnClickListener(this);

	}

	@Override
	public void onClick(View view) {
		// Any id not listed falls to default and does nothing.
		switch (view.getId()) {
		case R.id.ivAbout_email:
			Intent email = new Intent(Intent.ACTION_SEND);
			// NEW_TASK lets the mail app open in its own task rather than on top of this screen's
			// stack.
			email.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
			email.setType("vnd.android.cursor.item/email");
			String to[] = { "sales@company.example" };
			email.putExtra(Intent.EXTRA_EMAIL, to);
			// createChooser makes the system ask which mail app to use on every tap instead of
			// remembering a default.
			startActivity(Intent.createChooser(email, "Send mail using..."));
			break;

		case R.id.ivAbout_call:
			try {
				// ACTION_DIAL only prefills the dialer, so no call is placed until the user
				// confirms it there.
				startActivity(new Intent(Intent.ACTION_DIAL, Uri
						.parse("tel:+10000000000")));
			} catch (Exception e) {
				e.printStackTrace();
			}

			break;

		case R.id.ivAbout_skype:
			// The custom scheme resolves only if an installed app claims it; otherwise
			// startActivity throws, the exception is printed and the screen stays as it was.
			try {
				Intent skypeintent = new Intent(Intent.ACTION_VIEW,
						Uri.parse("skype:example.user?call"));
				startActivity(skypeintent);
			} catch (Exception e) {
				e.printStackTrace();
			}
			break;
		case R.id.ivAbout_linkin:
			try {
				startActivity(new Intent(Intent.ACTION_VIEW, Uri
						.parse("https://www.linkedin.com/company/example-company")));
			} catch (Exception e) {

				e.printStackTrace();
			}

			break;
		case R.id.ivAbout_tweeter:

			Intent intent;
			try {
				// getPackageInfo throws when the package is absent, which sends control to the
				// catch and the web URL, so intent is always assigned before use below.
				getPackageManager()
						.getPackageInfo("com.twitter.android", 0);
				intent = new Intent(
						Intent.ACTION_VIEW,
						Uri.parse("twitter://user?user_id=100000000"));
				intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
			} catch (Exception e) {
				e.printStackTrace();
				intent = new Intent(Intent.ACTION_VIEW,
						Uri.parse("https://twitter.com/examplecompany"));
			}

			// This call sits outside the try, so a failure to launch either intent is not caught
			// here.
			startActivity(intent);
			break;

		default:
			break;
		}

	}

	/**
	 * Replaces the default action bar with actionbar_layout, titled "Contact Us", with the menu
	 * and cart icons hidden and a back arrow that closes this activity.
	 */
	private void setupCustomActionBar() {
		ActionBar actionBar = getSupportActionBar();
		LayoutInflater inflater = (LayoutInflater) getSystemService(LAYOUT_INFLATER_SERVICE);
		LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(
				LinearLayout.LayoutParams.MATCH_PARENT,
				LinearLayout.LayoutParams.MATCH_PARENT);
		View customView = inflater.inflate(R.layout.actionbar_layout, null);
		customView.setLayoutParams(layoutParams);
		((TextView) customView.findViewById(R.id.tv_app_name))
				.setText("Contact Us");
		customView.findViewById(R.id.img_navigation_menu).setVisibility(
				View.GONE);
		customView.findViewById(R.id.img_back).setVisibility(View.VISIBLE);
		customView.findViewById(R.id.rl_cart).setVisibility(View.GONE);
		customView.findViewById(R.id.img_back).setOnClickListener(
				new OnClickListener() {

					@Override
					public void onClick(View v) {
						finish();
					}
				});
		// DISPLAY_SHOW_CUSTOM alone hides the standard title and home views, so only the custom
		// view shows.
		actionBar.setDisplayOptions(ActionBar.DISPLAY_SHOW_CUSTOM);
		// Once set, the custom view's parent is the Toolbar, and the next statement zeroes its
		// content insets so the view spans the full width with no left gap.
		actionBar.setCustomView(customView);
		((Toolbar) customView.getParent())
				.setContentInsetsAbsolute(0, 0);
	}


}
