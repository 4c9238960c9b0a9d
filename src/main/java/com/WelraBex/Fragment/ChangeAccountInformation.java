/*
 * Shows an editable first name, last name and email form for the logged-in customer and submits
 * it. onCreateView reads the stored password hash from the login preferences and builds a
 * non-cancelable progress dialog. It then asks the local "User" bucket to fill the fields through
 * AccountInfoCallback. The save button runs AccountUpdateTask, which reads these package-private
 * fields and the session id directly; cancel finishes the host activity.
 */
package com.WelraBex.Fragment;

import android.app.ProgressDialog;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;

import com.WelraBex.R;
import com.colintmiller.simplenosql.NoSQL;

import org.json.JSONObject;

public class ChangeAccountInformation extends Fragment implements View.OnClickListener {

    EditText firstNameField;
    EditText lastNameField;
    EditText emailField;
    String tag = ChangeAccountInformation.class.getSimpleName();
    ProgressDialog progressDialog;
    String sessionId;
    /**
     * The local user record set by AccountInfoCallback. It stays null until the bucket read
     * returns, and AccountUpdateTask writes the edited values back into it.
     */
    JSONObject userData;
    String passwordHash;

    public ChangeAccountInformation(String sessionId) {
        this.sessionId = sessionId;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Empty string when no password was stored, and that value is what AccountUpdateTask sends
        // as password_hash.
        passwordHash = getActivity().getSharedPreferences(getActivity().getResources().getString(R.string.login_Preference),getActivity().MODE_PRIVATE).getString(getResources().getString(R.string.pre_pass),"");
        View rootView = inflater.inflate(R.layout.change_account_info, container, false);
        progressDialog = new ProgressDialog(this.getActivity());
        progressDialog.setMessage(getResources().getString(R.string.loading));
        progressDialog.setCancelable(false);

        rootView.findViewById(R.id.btn_edit_account_info).setOnClickListener(this);
        rootView.findViewById(R.id.btn_cancel).setOnClickListener(this);


        firstNameField = (EditText)rootView.findViewById(R.id.et_fname);
        lastNameField = (EditText) rootView.findViewById(R.id.et_lname);
        emailField = (EditText)rootView.findViewById(R.id.et_Email);

        // Fill the fields from the locally stored user record
        NoSQL.with(getActivity()).using(JSONObject.class)
                .bucketId("User")
                .retrieve(new AccountInfoCallback(this));

        return rootView;
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()){
            case R.id.btn_edit_account_info:
                updateAccount();

                break;
            case R.id.btn_cancel:
                getActivity().finish();

                break;
        }
    }

    private void updateAccount(){
        // The task's onPreExecute shows the same dialog again, so show runs twice per save.
        progressDialog.show();
        new AccountUpdateTask(this).execute(new Void[0]);
    }

}
