/*
 * Sends the newsletter switch's current state to the store server. Once the server accepts it, the
 * same state is written into the locally saved user record. The switch is read twice: by the
 * background step to send it, and again on the UI thread when saving locally. The server's reply
 * string is shown as a toast when present. The local save needs fragment.userData to have been
 * loaded by NewsLetterRetrievalCallback; if userData is null, the save throws and the exception is
 * only printed.
 */
package com.WelraBex.Fragment;

import android.os.AsyncTask;
import android.widget.Toast;

import com.WelraBex.JSONParser.ErrorParser;
import com.WelraBex.volley.AppController;
import com.pridador.jsonrpclibrary.JSONRPCClient;
import com.pridador.jsonrpclibrary.JSONRPCException;
import com.pridador.jsonrpclibrary.JSONRPCParams;
import com.colintmiller.simplenosql.NoSQL;
import com.colintmiller.simplenosql.NoSQLEntity;

import org.json.JSONObject;

class SaveNewsletterTask extends AsyncTask<Void, Void, String> {
    final NewsLetter fragment;
    /** The failed call's message, shown once the task is back on the UI thread. */
    String error;

    SaveNewsletterTask(NewsLetter newsLetter) {
        super();
        fragment = newsLetter;
    }

    protected String doInBackground(Void... params) {

        return sendSubscription(params);
    }

    protected void onPostExecute(String urlresult) {
        saveSubscriptionLocally(urlresult);
    }

    protected String sendSubscription(Void... json) {
        JSONRPCClient client = JSONRPCClient.create(fragment.getActivity(), "https://shop.example/index.php/api/jsonrpc", JSONRPCParams.Versions.VERSION_2);

        try {
            // The switch is encoded as 1 for on and 0 for off. The customer and store ids come
            // from AppController.
            Object[] params = {AppController.getInstance().CustomerId, AppController.getInstance().StoreID,
                    (fragment.newsletterSwitch.isChecked()) ? 1 : 0};
            client.setDebug(true);
            String result = client.callString("call", fragment.sessionId, "Newsletter.subscribe", params);
            // The message is shown on the UI thread in onPostExecute
            return result;

        } catch (JSONRPCException e) {
            e.printStackTrace();
            error = String.valueOf(e.getMessage());
        } catch (Exception e) {
            e.printStackTrace();
            // String.valueOf makes error non-null even when the exception has no message, so
            // saveSubscriptionLocally always takes the error path after a failure.
            error = String.valueOf(e.getMessage());
        }
        return null;
    }

    @Override
    protected void onPreExecute() {

        fragment.progressDialog.show();
        super.onPreExecute();
    }

    protected void saveSubscriptionLocally(String o) {

        fragment.progressDialog.dismiss();
        // A failed subscription change leaves the local record as it was.
        if (error != null) {
            new ErrorParser(fragment.getActivity()).showTextError(error);
            return;
        }

        // A null reply with no error shows no toast but still goes on to the local save.
        if (o != null) {
            Toast.makeText(fragment.getActivity(), o, 2000).show();
        }

        try {
            // The entity is keyed by the "User" bucket and the record's own entity_id. A record
            // without entity_id throws here, so nothing is saved.
            NoSQLEntity<JSONObject> noSQLEntity = new NoSQLEntity<>("User", fragment.userData.getString("entity_id"));
            // The flag is written into userData before it is attached to the entity, so the
            // in-memory copy and the saved copy agree.
            fragment.userData.put("subscribe_status", fragment.newsletterSwitch.isChecked());

            noSQLEntity.setData(fragment.userData);
            NoSQL.with(fragment.getActivity()).using(JSONObject.class).save(noSQLEntity);
        } catch (Exception e) {
            e.printStackTrace();
        }

        super.onPostExecute(o);
    }
}
