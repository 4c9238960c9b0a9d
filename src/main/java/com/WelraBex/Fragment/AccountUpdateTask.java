/*
 * Sends the edited account form to the store's JSON-RPC customer.update call on a worker thread,
 * then mirrors the change locally on the UI thread. onPreExecute shows the owner's progress
 * dialog. doInBackground reads the three form fields, the stored password hash and the customer
 * id, and records any exception's message in error. saveAccountLocally then either shows that
 * message, or updates the global user name, the stored "User" record and the login email
 * preference. The task reads the owner's package-private fields directly, so the fragment must
 * have built its views before execute.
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
import com.colintmiller.simplenosql.NoSQL;
import com.colintmiller.simplenosql.NoSQLEntity;

import org.json.JSONObject;

class AccountUpdateTask extends AsyncTask {

    /**
     * Fragment whose form fields, session id, progress dialog and userData the task reads and
     * writes.
     */
    final ChangeAccountInformation owner;
    /** The failed call's message, shown once the task is back on the UI thread. */
    String error;

    AccountUpdateTask(ChangeAccountInformation changeAccountInformation) {
        owner = changeAccountInformation;
    }

    @Override
    protected Object doInBackground(Object[] params) {
        // The cast works because the fragment executes the task with a Void array; the parameters
        // themselves are not used.
        return sendAccountUpdate((Void[]) params);
    }

    @Override
    protected void onPostExecute(Object result) {
        // The result is the raw JSON-RPC response string, or null when the call threw.
        saveAccountLocally((String)result);
    }

    protected String sendAccountUpdate(Void... arg0) {

        JSONRPCClient client = JSONRPCClient.create(owner.getActivity(), "https://store.example/magento/index.php/api/jsonrpc", JSONRPCParams.Versions.VERSION_2);
        try {
            JSONObject userParams = new JSONObject();
            userParams.put("firstname", owner.firstNameField.getText().toString().trim());
            userParams.put("lastname", owner.lastNameField.getText().toString().trim());
            userParams.put("password_hash", owner.passwordHash);
            userParams.put("customer_id", AppController.getInstance().CustomerId);
            userParams.put("email", owner.emailField.getText().toString().trim());

            // customer.update takes the customer id and the field object as its two arguments, so
            // the id appears both here and inside userParams.
            Object[] user_params = {AppController.getInstance().CustomerId, userParams};
            // The first argument after the method name is the session id held by the fragment.
            String userRes = client.callString("call", owner.sessionId, "customer.update", user_params);
            Log.d(owner.tag, "User response::" + userRes);
            return userRes;
        }catch(JSONRPCException e){
            e.printStackTrace();
            error = String.valueOf(e.getMessage());
        }catch(Exception e){
            e.printStackTrace();
            error = String.valueOf(e.getMessage());
        }

        return null;
    }

    @Override
    protected void onPreExecute() {
        owner.progressDialog.show();
        super.onPreExecute();
    }

    protected void saveAccountLocally(String response) {
        owner.progressDialog.hide();
        // A failed update leaves the local record and the login's email as they were.
        if (error != null) {
            new ErrorParser(owner.getActivity()).showTextError(error);
            return;
        }

        // Reached only after the call succeeded, so the global user name follows the submitted
        // first name.
        AppController.getInstance().UNAME = owner.firstNameField.getText().toString().trim();

        // Keep the locally stored user record in sync with the edited values
        try {
            // Keyed by the entity_id of the record loaded into userData, in the same "User" bucket
            // the fragment reads from. If userData is still null, this throws, and the catch
            // leaves the stored record unchanged.
            NoSQLEntity<JSONObject> updateUser = new NoSQLEntity<JSONObject>("User",owner.userData.getString("entity_id"));
            owner.userData.put("firstname", owner.firstNameField.getText().toString().trim());
            owner.userData.put("lastname", owner.lastNameField.getText().toString().trim());
            owner.userData.put("email", owner.emailField.getText().toString().trim());
            updateUser.setData(owner.userData);

            NoSQL.with(owner.getActivity()).using(JSONObject.class).save(updateUser);
        } catch (Exception e) {
            e.printStackTrace();
        }

        // Storing the new email as the login's email in shared preferences
        SharedPreferences pref = owner.getActivity().getSharedPreferences(owner.getResources().getString(R.string.login_Preference), Context.MODE_PRIVATE);
        // commit writes the edited email into the same preference file the login values are read
        // from, under the pre_email key.
        pref.edit().putString(owner.getResources().getString(R.string.pre_email), owner.emailField.getText().toString().trim()).commit();

        super.onPostExecute(response);
    }
}
