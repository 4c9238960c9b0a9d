/*
 * Changes the customer's password on the store server. Once the server accepts it, the new
 * password is stored in the login shared preferences. The new value is read from passwordField
 * twice, trimmed each time: once in the background to send it, and once on the UI thread to store
 * it. The field must stay unchanged while the task runs for the two values to match. Failures are
 * recorded in error and shown by ErrorParser, and the stored value is left untouched.
 */
package com.WelraBex.Fragment;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.AsyncTask;
import android.util.Log;

import com.WelraBex.JSONParser.ErrorParser;
import com.WelraBex.R;
import com.WelraBex.volley.AppController;
import com.pridador.jsonrpclibrary.JSONRPCClient;
import com.pridador.jsonrpclibrary.JSONRPCException;
import com.pridador.jsonrpclibrary.JSONRPCParams;

import org.json.JSONObject;

class UpdatePasswordTask extends AsyncTask<Void, Void, String> {
    final ChangePassword changePassword;
    /** The failed call's message, shown once the task is back on the UI thread. */
    String error;

    UpdatePasswordTask(ChangePassword changePassword) {
        super();
        this.changePassword = changePassword;
    }

    @Override
    protected String doInBackground(Void... params) {
        return sendPasswordUpdate(params);
    }

    protected void onPostExecute(String password) {

        storePassword(password);
    }

    protected String sendPasswordUpdate(Void... voids) {
        JSONRPCClient client = JSONRPCClient.create(changePassword.getActivity(), "https://shop.example/index.php/api/jsonrpc", JSONRPCParams.Versions.VERSION_2);
        try {
            // Debug output would log the request, which carries the new password
            client.setDebug(false);
            JSONObject json = new JSONObject();
            // The update data holds only password_hash, so customer.update receives no other
            // customer fields to change.
            json.put("password_hash", changePassword.passwordField.getText().toString().trim());

            // The customer id comes from the app-wide AppController, and the session id from the
            // ChangePassword fragment.
            Object[] params = {AppController.getInstance().CustomerId, json};

            String result = client.callString("call", changePassword.sessionId, "customer.update", params);

            Log.d(changePassword.tag, "User response::" + result);

        } catch (JSONRPCException e) {
            e.printStackTrace();
            error = String.valueOf(e.getMessage());
        } catch (Exception e) {
            e.printStackTrace();
            // String.valueOf makes error non-null even for an exception with no message, so
            // storePassword never stores the password after a failure.
            error = String.valueOf(e.getMessage());
        }
        return null;
    }

    @Override
    protected void onPreExecute() {

        changePassword.progressDialog.show();
        super.onPreExecute();
    }

    protected void storePassword(String userDetails) {
        changePassword.progressDialog.hide();
        // A refused change keeps the stored password, which still matches the store.
        if (error != null) {
            new ErrorParser(changePassword.getActivity()).showTextError(error);
            return;
        }

        // Storing login data in shared preferences
        SharedPreferences pref = changePassword.getActivity().getSharedPreferences(
                changePassword.getResources().getString(R.string.login_Preference), Context.MODE_PRIVATE);

        SharedPreferences.Editor editor = pref.edit();
        editor.putString(changePassword.getResources().getString(R.string.pre_pass), changePassword.passwordField.getText().toString().trim()); // password
        // commit writes the preference synchronously on the UI thread before the method returns.
        // The new password is stored under the key used at login.
        editor.commit();

        super.onPostExecute(userDetails);
    }
}
