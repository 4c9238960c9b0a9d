/*
 * Signs a user in and carries the result through a chain of background tasks. onCreate wires the
 * buttons and reads the stored session, website and group ids from private preferences. The login
 * button calls login, which shows the progress dialog and starts UserLoginTask with the current
 * app-wide cart id as text. handleCartMerge, fetchCartData, setCustomer and fetchCustomer each
 * start one further task and hand it this activity; handleCartMerge chooses between moving an
 * earlier cart and loading the cart directly. A sign-up screen launched for a result closes this
 * screen with RESULT_OK when it succeeds.
 */
package com.WelraBex;

import android.app.ProgressDialog;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.support.v7.app.ActionBar;
import android.support.v7.app.ActionBarActivity;
import android.support.v7.widget.Toolbar;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.WelraBex.JSONParser.ErrorParser;
import com.WelraBex.volley.AppController;

import org.json.JSONObject;

public class Login extends ActionBarActivity implements View.OnClickListener {
	private EditText emailEditText, passwordEditText;
	/**
	 * Each holds "" when its preference key has never been written.
	 */
	String websiteId, sessionId, groupId;

	ProgressDialog progressDialog;
	SharedPreferences sharedPreferences;

	String TAG = Login.class.getSimpleName();

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_login);

		setupActionBar();
		progressDialog = new ProgressDialog(this);
		progressDialog.setMessage(getResources().getString(R.string.loading));
		progressDialog.setCancelable(false);
		emailEditText = (EditText) findViewById(R.id.edittext_email);
		passwordEditText = (EditText) findViewById(R.id.edittext_password);
		findViewById(R.id.button_login).setOnClickListener(this);

		// button sign up
		findViewById(R.id.button_sign_up).setOnClickListener(this);
		findViewById(R.id.textview_forgot_password).setOnClickListener(this);
		progressDialog.setCanceledOnTouchOutside(false);

		// The preference file name and the key names all come from string resources, not literals.
		sharedPreferences = getSharedPreferences(getResources().getString(R.string.login_Preference), MODE_PRIVATE);
		sessionId = sharedPreferences.getString(getResources().getString(R.string.pre_session), "");
		websiteId = sharedPreferences.getString(getResources().getString(R.string.pre_website), "");
		groupId = sharedPreferences.getString(getResources().getString(R.string.pre_group), "");
	}

	private void setupActionBar() {
		ActionBar mActionBar = getSupportActionBar();

		LayoutInflater mInflater = (LayoutInflater) getSystemService(LAYOUT_INFLATER_SERVICE);
		LinearLayout.LayoutParams titleParams = new LinearLayout.LayoutParams(
				LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.MATCH_PARENT);

		View mTitleView = mInflater.inflate(R.layout.actionbar_layout, null);
		mTitleView.setLayoutParams(titleParams);
		final TextView tv_appName = (TextView) mTitleView.findViewById(R.id.tv_app_name);
		tv_appName.setText("Login");
		View navIcon = mTitleView.findViewById(R.id.img_navigation_menu);
		navIcon.setVisibility(View.GONE);
		View img_back = mTitleView.findViewById(R.id.img_back);
		img_back.setVisibility(View.VISIBLE);
		// Routes the back image through this activity's onClick, where the img_back case finishes
		// the screen.
		img_back.setOnClickListener(this);
		View img_cart = mTitleView.findViewById(R.id.rl_cart);
		img_cart.setVisibility(View.GONE);
		mActionBar.setDisplayOptions(android.support.v7.app.ActionBar.DISPLAY_SHOW_CUSTOM);
		mActionBar.setDisplayShowHomeEnabled(false);
		mActionBar.setDisplayShowCustomEnabled(true);
		mActionBar.setDisplayShowTitleEnabled(false);
		mActionBar.setCustomView(mTitleView);

		((Toolbar) mTitleView.getParent()).setContentInsetsAbsolute(0, 0);

	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.img_back:
			finish();
			break;
		case R.id.textview_forgot_password:
			startActivity(new Intent(this, ForgetPassword.class));
			break;
		case R.id.button_login: {
			String email = emailEditText.getText().toString();
			String password = passwordEditText.getText().toString();

			// Only the email is checked, so an empty password still reaches login.
			if (!email.equals(""))

				login(email, password);
			else {
				new ErrorParser(this).showTextError("Warning: No match for E-Mail Address and/or Password.");
			}
			break;
		}

		case R.id.button_sign_up:
			Intent i = new Intent(getBaseContext(), SignUp.class);
			// Request code 14 is the value onActivityResult matches to recognise a finished
			// sign-up.
			startActivityForResult(i, 14);
			break;

		default:
			break;
		}
	}

	/** Called when the activity has produced some output */
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		// Only a RESULT_OK from request 14 closes this screen, passing RESULT_OK and an empty
		// intent back to whatever started Login. Cancelled results and other codes just reach
		// super.
		if (resultCode == RESULT_OK) {
			switch (requestCode) {
			case 14:
				// signup completed
				Intent returnIntent = new Intent();
				setResult(RESULT_OK, returnIntent);
				finish();
				break;
			default:
				break;
			}
		}
		super.onActivityResult(requestCode, resultCode, data);
	}

	private void login(String email, String password) {
		progressDialog.show();
		// String concatenation turns CART_ID into text. A cart id of 0 becomes "0", which
		// handleCartMerge reads as no earlier cart to move.
		String oldCartID = AppController.getInstance().CART_ID + "";
		Log.d(TAG, "oldCartID" + oldCartID);
		new UserLoginTask(this, email, password, oldCartID).execute();

	}

	/**
	 * With an old id such as "57", CartTransferTask moves that cart. With "0", it goes straight to
	 * fetchCartData. The customer data and password are passed along either way.
	 */
	final void handleCartMerge(String oldCartID, JSONObject customerData, final String password) {
		progressDialog.show();
		Log.d(TAG, "oldCartID" + oldCartID);
		Log.d(TAG, "NewCartID" + AppController.getInstance().CART_ID);

		if (!oldCartID.equals("0")) {
			new CartTransferTask(this, oldCartID, customerData, password).execute();
		} else {
			fetchCartData(customerData, password);
		}

	}

	/**
	 * Shows the dialog again because this step can be reached directly from handleCartMerge.
	 */
	void fetchCartData(final JSONObject customerData, final String password) {
		progressDialog.show();
		new CartLoadTask(this, customerData).execute();

	}

	/**
	 * Gives the signed-in customer's details and cart id to CustomerSetTask in one call.
	 */
	final void setCustomer(String email, String firstName, String lastName, String password, int customerId,
			int cartId) {
		Log.d(TAG, "SetCustomer");
		new CustomerSetTask(this, email, firstName, lastName, password, customerId, cartId).execute();
	}

	/**
	 * Starts WishlistFetchTask for this customer id as text.
	 */
	void fetchCustomer(String customerId) {
		new WishlistFetchTask(this, customerId).execute();
	}
}
