/*
 * Only the first retrieved entity is used. It is kept as fragment.userData, so SaveNewsletterTask
 * can later update and save that same record.
 */
package com.WelraBex.Fragment;

import com.colintmiller.simplenosql.NoSQLEntity;
import com.colintmiller.simplenosql.RetrievalCallback;

import java.util.List;

import org.json.JSONObject;

// Callback for the locally saved user details; restores the newsletter subscription state in the UI
class NewsLetterRetrievalCallback implements RetrievalCallback<JSONObject> {
    final NewsLetter fragment;

    NewsLetterRetrievalCallback(NewsLetter newsLetter) {
        fragment = newsLetter;
    }

    @Override
    public void retrievedResults(List<NoSQLEntity<JSONObject>> list) {
        // An empty result leaves both userData and the switch unchanged.
        if (list.size() > 0) {
            try {
                fragment.userData = list.get(0).getData();
                // A missing or non-boolean subscribe_status throws a JSONException, which is
                // caught below. By then userData has already been set.
                fragment.newsletterSwitch.setChecked(fragment.userData.getBoolean("subscribe_status"));

            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }
}
