/*
 * Shows a password-reset screen with an email field and Send and Cancel buttons under a custom
 * action bar. Cancel closes the activity. Send checks only that the email is not blank and shows
 * an error through ErrorParser when it is; it starts no request. The title bar's back image closes
 * the screen through ForgetPasswordCloseListener.
 */
package com.WelraBex;

import android.app.ProgressDialog;
import android.os.Bundle;
import android.support.v7.app.ActionBar;
import android.support.v7.app.ActionBarActivity;
import android.support.v7.widget.Toolbar;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.WelraBex.JSONParser.ErrorParser;

public class ForgetPassword extends ActionBarActivity implements View.OnClickListener{
	private Button cancelButton,sendButton;
	private EditText emailEditText;
	private ProgressDialog progressDialog;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.forget_password);
		
		setupActionBar();
		
		// Not cancelable, so the back key cannot dismiss the dialog while it is showing.
		progressDialog = new ProgressDialog(this);
		progressDialog.setMessage(getResources().getString(R.string.loading));
		progressDialog.setCancelable(false);
		cancelButton = (Button)findViewById(R.id.button_cancel);
		sendButton = (Button)findViewById(R.id.button_send);
		emailEditText = (EditText)findViewById(R.id.edittext_forgetemail);
		
		cancelButton.setOnClickListener(this);
		sendButton.setOnClickListener(this);
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.button_cancel:
			finish();
			break;

		case R.id.button_send:
			// Only an exactly empty string counts as missing, so input made only of spaces passes
			// this check.
			if(emailEditText.getText().toString().equals("")){
				new ErrorParser(this).showTextError("A email was required ");
			}
			break;
		default:
			break;
		}
	}
	
	/**
	 * Swaps the default title for actionbar_layout, titles it "Forget Password", hides the menu
	 * and cart icons, and shows the back icon wired to close this activity.
	 */
	private void setupActionBar() {
		ActionBar mActionBar = getSupportActionBar();

		LayoutInflater mInflater = (LayoutInflater) getSystemService(LAYOUT_INFLATER_SERVICE);
		LinearLayout.LayoutParams titleParams = new LinearLayout.LayoutParams(
				LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.MATCH_PARENT);

		View mTitleView = mInflater.inflate(R.layout.actionbar_layout, null);
		mTitleView.setLayoutParams(titleParams);
		final TextView tv_appName = (TextView) mTitleView.findViewById(R.id.tv_app_name);
		tv_appName.setText("Forget Password");
		View navIcon = mTitleView.findViewById(R.id.img_navigation_menu);
		navIcon.setVisibility(View.GONE);
		View img_back = mTitleView.findViewById(R.id.img_back);
		img_back.setVisibility(View.VISIBLE);
		
		View img_cart = mTitleView.findViewById(R.id.rl_cart);
		img_cart.setVisibility(View.GONE);
		img_back.setOnClickListener(new ForgetPasswordCloseListener(this));
		mActionBar.setDisplayOptions(android.support.v7.app.ActionBar.DISPLAY_SHOW_CUSTOM);
		// Must come before the inset call below, because setCustomView attaches the view and makes
		// the Toolbar its parent; zeroing that toolbar's insets lets the title view span the full
		// width.
		mActionBar.setCustomView(mTitleView);

		((Toolbar) mTitleView.getParent()).setContentInsetsAbsolute(0, 0);

	}

}
