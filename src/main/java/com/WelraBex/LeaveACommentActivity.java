/*
 * Fragment where the user rates and reviews a product: a name, a comment, a "let us know" text and
 * a star rating. Cancel asks the host NavigationDrawer to finish the current fragment. Save checks
 * that every field is filled before starting ReviewSubmitTask with this fragment. The product id
 * and the drawer's session id are fixed when the fragment is constructed.
 */
package com.WelraBex;

import android.annotation.SuppressLint;
import android.app.ProgressDialog;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.RatingBar;

import com.WelraBex.JSONParser.ErrorParser;

/**
 * Silences the lint check on fragments that need constructor arguments, which this one does.
 */
@SuppressLint("ValidFragment")
public class LeaveACommentActivity extends Fragment implements View.OnClickListener {
	static String TAG = LeaveACommentActivity.class.getSimpleName();
	EditText nameEditText, commentEditText, letUsKnowEditText;
	RatingBar ratingBar;
	ProgressDialog progressDialog;
	String sessionId = "";
	NavigationDrawer navigationDrawer;
	int productId;

	/**
	 * Copies the drawer's sessionID once here, so a session that changes later is not seen by this
	 * fragment.
	 */
	public LeaveACommentActivity(NavigationDrawer navigationDrawer, int productId) {
		this.navigationDrawer = navigationDrawer;
		this.productId = productId;
		sessionId = navigationDrawer.sessionID;
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		View view = inflater.inflate(R.layout.leave_comment, container, false);
		nameEditText = (EditText) view.findViewById(R.id.editText_Name);
		commentEditText = (EditText) view.findViewById(R.id.editText_comment);
		letUsKnowEditText = (EditText) view.findViewById(R.id.editText_let_us_know);
		ratingBar = (RatingBar) view.findViewById(R.id.ratinProduct);
		view.findViewById(R.id.btnComment_cancel).setOnClickListener(this);
		view.findViewById(R.id.btnComment_save).setOnClickListener(this);
		// Uses the drawer activity as the dialog's context, not the inflater or container.
		progressDialog = new ProgressDialog(navigationDrawer);
		progressDialog.setMessage(getResources().getString(R.string.loading));
		progressDialog.setCancelable(false);
		return view;
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.btnComment_cancel:
			navigationDrawer.finishCurrentFragment();
			break;
		case R.id.btnComment_save:
			// Saving requires all three texts to be non-empty and a rating above zero. For
			// example, a 0-star rating with every text filled still shows the error.
			if (commentEditText.getText().toString().equals("") || nameEditText.getText().toString().equals("")
					|| letUsKnowEditText.getText().toString().equals("") || ratingBar.getRating() <= 0) {
				new ErrorParser(navigationDrawer).showTextError("Your Name, Review or Rattings are Required...");
			} else {
				doComment();
			}
			break;
		}
	}

	/**
	 * Passes this fragment itself to the task rather than copies of the field values.
	 */
	public void doComment() {
		new ReviewSubmitTask(this).execute();
	}

}
