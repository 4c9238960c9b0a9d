/*
 * Collects a new password twice and, after checks on the UI thread, starts UpdatePasswordTask with
 * this fragment as its owner. The checks run in order: first the two entries must match exactly,
 * then the first must be at least 4 characters. Either failure shows a message through ErrorParser
 * and sends nothing. Cancel finishes the host activity.
 */
package com.WelraBex.Fragment;

import android.app.ProgressDialog;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;

import com.WelraBex.JSONParser.ErrorParser;
import com.WelraBex.R;

public class ChangePassword extends Fragment implements View.OnClickListener {

    EditText passwordField;
    EditText confirmPasswordField;
    String tag = ChangePassword.class.getSimpleName();
    ProgressDialog progressDialog;
    String sessionId;

    public ChangePassword(String sessionId) {
        this.sessionId = sessionId;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View rootView = inflater.inflate(R.layout.change_password, container, false);
        progressDialog = new ProgressDialog(this.getActivity());
        progressDialog.setMessage(getResources().getString(R.string.loading));
        progressDialog.setCancelable(false);

        rootView.findViewById(R.id.button_ChangePassword).setOnClickListener(this);
        rootView.findViewById(R.id.button_cancel).setOnClickListener(this);

        passwordField = (EditText)rootView.findViewById(R.id.edittext_password1);
        confirmPasswordField = (EditText) rootView.findViewById(R.id.edittext_password2);


        return rootView;
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()){
            case R.id.button_ChangePassword:
                // Compares the raw text without trimming, so "abcd" and "abcd " differ and are
                // rejected.
                if(!passwordField.getText().toString().equals(confirmPasswordField.getText().toString())){
                    new ErrorParser(getActivity()).showTextError("Conform Password not Match!!!");
                    return;
                }
                // Only the lower bound is enforced here: 3 characters are rejected, 4 or more
                // pass.
                if (passwordField.length() < 4) {
                    new ErrorParser(getActivity()).showTextError("Password must be between 4 and 20 characters!");
                    return;
                }
                changePassword();

                break;
            case R.id.button_cancel:
                getActivity().finish();
                break;
        }
    }

    private void changePassword(){
        progressDialog.show();
        // Reached only when both checks passed; this fragment never hides the dialog shown above.
        new UpdatePasswordTask(this).execute();

    }

}
