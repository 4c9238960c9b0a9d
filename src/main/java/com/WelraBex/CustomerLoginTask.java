/*
 * Logs a customer in with email and password and records the session in shared state, in
 * preferences and in a local store. In the background it calls customerlogin.byuser, takes the
 * first array element as the user record and the second for the subscribe status, and fills
 * AppController's login flag, customer id, name and cart id. It saves the credentials, saves the
 * record in the User bucket keyed by entity_id, and asks the activity to refresh its cart. On any
 * failure it keeps the message and resets the login state; on the UI thread the error is shown and
 * the start continues through getInitData.
 */
package com.WelraBex;

import android.content.SharedPreferences;
import android.os.AsyncTask;
import android.util.Log;

import com.WelraBex.JSONParser.ErrorParser;
import com.WelraBex.volley.AppController;
import com.pridador.jsonrpclibrary.JSONRPCClient;
import com.pridador.jsonrpclibrary.JSONRPCException;
import com.pridador.jsonrpclibrary.JSONRPCParams;
import com.colintmiller.simplenosql.NoSQL;
import com.colintmiller.simplenosql.NoSQLEntity;

import org.json.JSONArray;
import org.json.JSONObject;

class CustomerLoginTask extends AsyncTask<Void,Void,JSONObject> {
    final FirstActivity activity;
    final String email;
    final String password;
    /** The failed call's message, shown once the task is back on the UI thread. */
    String error;

    CustomerLoginTask(FirstActivity activity, String email, String password) {
        this.activity = activity;
        this.email = email;
        this.password = password;
    }

    @Override
    protected JSONObject doInBackground(Void... params){

        JSONObject UserData=null;
        JSONArray UserDataArray=null;
        JSONRPCParams.Versions version = JSONRPCParams.Versions.VERSION_2;
        JSONRPCClient client = JSONRPCClient.create(this.activity,"https://shop.example/demo/magento/magentoapp/index.php/api/jsonrpc", version);
        try {

                String mList[] = {this.email, this.password};
                String str =  client.callString("call", this.activity.sessionId, "customerlogin.byuser", mList);
                System.out.println("Response::" + str);
                UserDataArray = new JSONArray(str);
                // The response must be an array whose element 0 holds entity_id and firstname and
                // whose element 1 holds subscribe_status. A shorter array or a missing key throws,
                // and the login ends as a failure.
                UserData = UserDataArray.getJSONObject(0);

                AppController.getInstance().isLogin = true;
                AppController.getInstance().CustomerId = UserData.getInt("entity_id");

                AppController.getInstance().UNAME = UserData.getString("firstname");
                // The cart id comes from the activity, not from the login response.
                AppController.getInstance().CART_ID=activity.cartId;
            Log.d(this.activity.logTag,"Cart ID"+activity.cartId);

            SharedPreferences.Editor editor = this.activity.login_preference.edit();

                editor.putString(this.activity.getResources().getString(R.string.pre_email), email);
                editor.putString(this.activity.getResources().getString(R.string.pre_pass), password);
                 editor.commit();



                // subscribe_status is copied onto the user record so that the saved entity carries
                // it.
                UserData.put("subscribe_status",UserDataArray.getJSONObject(1).getBoolean("subscribe_status"));


                Log.d(this.activity.logTag,"login "+UserData);
                NoSQLEntity<JSONObject> USERJSON = new NoSQLEntity<>("User",UserData.getString("entity_id"));
                USERJSON.setData(UserData);
                NoSQL.with(this.activity).using(JSONObject.class).save(USERJSON);

                // refreshCart is called from the background thread, before the result reaches
                // onPostExecute.
                activity.refreshCart();
                return UserData;

        } catch(JSONRPCException e){
            e.printStackTrace();
            error = String.valueOf(e.getMessage());
        }
        catch (Exception e) {
            e.printStackTrace();
            error = String.valueOf(e.getMessage());
        }
        // A login that did not finish leaves the user logged out.
        AppController.getInstance().isLogin = false;
        AppController.getInstance().CustomerId = 0;
        return null;
    }

    @Override
    protected void onPreExecute(){
        super.onPreExecute();
    }

    @Override
    protected void onPostExecute(JSONObject UserData){
        super.onPostExecute(UserData);
        // The start goes on as a guest's, with the saved cart, and says why.
        if (UserData == null) {
            new ErrorParser(activity).showTextError(error);
            activity.getInitData();
        }
    }
}
