/*
 * Receives the records read from the local "User" bucket and copies the first one into
 * ChangeAccountInformation, both as its userData and into the three form fields.
 */
package com.WelraBex.Fragment;

import com.colintmiller.simplenosql.NoSQLEntity;
import com.colintmiller.simplenosql.RetrievalCallback;

import java.util.List;

import org.json.JSONObject;

class AccountInfoCallback implements RetrievalCallback<JSONObject> {
    final ChangeAccountInformation owner;

    AccountInfoCallback(ChangeAccountInformation changeAccountInformation) {
        owner = changeAccountInformation;
    }

    @Override
    public void retrievedResults(List<NoSQLEntity<JSONObject>> userResponse) {
        // An empty bucket leaves the fields blank and userData null; a missing key makes getString
        // throw, and the fields after it stay unset.
        if (userResponse.size() > 0) {
            try {
                owner.userData = userResponse.get(0).getData();

                owner.firstNameField.setText(owner.userData.getString("firstname"));
                owner.lastNameField.setText(owner.userData.getString("lastname"));
                owner.emailField.setText(owner.userData.getString("email"));
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }
}
