/*
 * Contact form screen. onCreate sets the layout and installs a custom action bar with a back
 * arrow, titled "Contact Us". It also builds a non-cancelable loading dialog and looks up the
 * email, name and question fields and the send and cancel buttons. The activity itself is
 * registered as the back arrow's click listener, so any handling of that click goes through
 * onClick.
 */
package com.WelraBex;

import android.app.ProgressDialog;
import android.os.Bundle;
import android.support.v7.app.ActionBar;
import android.support.v7.app.ActionBarActivity;
import android.support.v7.widget.Toolbar;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

public class ContactUsActivity extends ActionBarActivity implements
		OnClickListener {

	private EditText emailField;
	private EditText nameField;
	private EditText questionField;
	private ProgressDialog progressDialog;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.contact_us);
		setupCustomActionBar();
		// Built once up front with the shared loading text. Being non-cancelable, it cannot be
		// dismissed by the back key or an outside touch.
		progressDialog = new ProgressDialog(this);
		progressDialog.setMessage(getResources().getString(R.string.loading));
		progressDialog.setCancelable(false);

		emailField = (EditText) findViewById(R.id.edt_email);
		nameField = (EditText) findViewById(R.id.edt_name);
		questionField = (EditText) findViewById(R.id.edt_question);
		Button sendButton = (Button) findViewById(R.id.bContactUs_send);
		Button cancelButton = (Button) findViewById(R.id.bContactUs_cancel);

	}

	/**
	 * Same custom bar setup as the other screens, except the back arrow is wired to this
	 * activity's onClick rather than to its own listener.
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
		customView.findViewById(R.id.img_back).setOnClickListener(this);
		customView.findViewById(R.id.rl_cart).setVisibility(View.GONE);
		actionBar.setDisplayOptions(ActionBar.DISPLAY_SHOW_CUSTOM);
		// After setCustomView the parent is the Toolbar, and zeroing its insets on the next line
		// removes the default left gap.
		actionBar.setCustomView(customView);
		((Toolbar) customView.getParent()).setContentInsetsAbsolute(0, 0);
	}

	@Override
	public void onClick(View v) {
	}

}
