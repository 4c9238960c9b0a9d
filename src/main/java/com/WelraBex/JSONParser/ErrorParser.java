/*
 * Shows a message as a long toast built from the toast_error_msg layout, with the text placed in
 * its tv_error_msg view.
 */
package com.WelraBex.JSONParser;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;
import android.widget.Toast;

import com.WelraBex.R;

public class ErrorParser {
	Context context;
	String logTag = ErrorParser.class.getSimpleName();

	public ErrorParser(Context context) {
		this.context = context;
	}

	public void showTextError(String message) {
		LayoutInflater inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		// No parent is passed because the toast takes the inflated view as its own.
		View layout = inflater.inflate(R.layout.toast_error_msg, null);
		Toast toast = new Toast(context);
		toast.setView(layout);
		// If the layout lacks this id, findViewById returns null and setText throws.
		TextView tv_error = (TextView) layout.findViewById(R.id.tv_error_msg);
		tv_error.setText(message);
		toast.setDuration(Toast.LENGTH_LONG);
		toast.show();

	}

}
