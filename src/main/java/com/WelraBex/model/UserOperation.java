/*
 * Starts logout for the signed-in user. The constructor prepares a non-cancelable loading dialog
 * and reads the stored session from private shared preferences. doLogout then hands this object to
 * a LogoutTask and runs it.
 */
package com.WelraBex.model;

import android.app.ProgressDialog;
import android.content.Context;
import android.content.SharedPreferences;
import android.util.Log;

import com.WelraBex.R;

public class UserOperation {

	SharedPreferences preferences;
	String session;
	Context context;
	ProgressDialog progressDialog;
	String tag = "Logout";

	public UserOperation(Context context) {

		this.context = context;
		progressDialog = new ProgressDialog(context);
		progressDialog.setMessage(context.getResources().getString(
				R.string.loading));
		progressDialog.setCancelable(false);
		preferences = this.context.getSharedPreferences(this.context
				.getResources().getString(R.string.login_Preference),
				Context.MODE_PRIVATE);
		// Read once here, with "" as the default when nothing is stored; later changes to the
		// preference are not seen by this instance.
		session = preferences.getString(
				this.context.getResources().getString(R.string.pre_session), "");

	}

	public void doLogout() {
		Log.d(tag, "getSession");
		LogoutTask task = new LogoutTask(this);
		task.execute();
	}

}
