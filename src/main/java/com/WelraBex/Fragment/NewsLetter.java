/*
 * Shows a newsletter subscription switch with send and cancel buttons. On creation it reads the
 * local "User" bucket through NewsLetterRetrievalCallback, which receives this fragment. Send
 * starts SaveNewsletterTask with this fragment, and cancel finishes the host activity.
 */
package com.WelraBex.Fragment;

import android.app.ProgressDialog;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Switch;

import com.WelraBex.R;
import com.colintmiller.simplenosql.NoSQL;

import org.json.JSONObject;

public class NewsLetter extends Fragment implements View.OnClickListener {

    String sessionId;
    Switch newsletterSwitch;
    ProgressDialog progressDialog;
    JSONObject userData;

    public NewsLetter(String sessionId){
        this.sessionId = sessionId;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // The dialog is built before the bucket read starts, and this fragment never shows it
        // itself.
        progressDialog = new ProgressDialog(this.getActivity());
        progressDialog.setMessage(getResources().getString(R.string.loading));
        progressDialog.setCancelable(false);
        View rootView = inflater.inflate(R.layout.fragment_newsletter, container, false);
        newsletterSwitch = (Switch)rootView.findViewById(R.id.switch_newsLetter);
        rootView.findViewById(R.id.button_cancel).setOnClickListener(this);
        rootView.findViewById(R.id.button_send).setOnClickListener(this);

        NoSQL.with(getActivity()).using(JSONObject.class)
                .bucketId("User")
                .retrieve(new NewsLetterRetrievalCallback(this));

        return rootView;
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()){
            case R.id.button_cancel:
                getActivity().finish();

                break;
            case R.id.button_send:
                submitNewsletter();
                break;
        }
    }

    private void submitNewsletter(){
        // No progress dialog is shown here; the task gets this fragment, including its dialog.
        new SaveNewsletterTask(this).execute();
    }


}
