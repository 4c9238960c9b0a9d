/*
 * Logs a customer in off the main thread and records the login locally. onPreExecute shows the
 * login's progress dialog. doInBackground calls customerlogin.byuser and, on success, fills the
 * AppController login fields, saves email, password and cart id to the login preferences and
 * stores the user record with NoSQL. onPostExecute hides the dialog and passes the record to
 * handleCartMerge together with the cart id the task was built with, or shows a toast when the
 * result is null.
 */
package com.WelraBex;

import android.content.SharedPreferences;
import android.os.AsyncTask;
import android.util.Log;
import android.widget.Toast;

import com.WelraBex.volley.AppController;
import com.pridador.jsonrpclibrary.JSONRPCClient;
import com.pridador.jsonrpclibrary.JSONRPCParams;
import com.colintmiller.simplenosql.NoSQL;
import com.colintmiller.simplenosql.NoSQLEntity;

import org.json.JSONArray;
import org.json.JSONObject;

class UserLoginTask extends AsyncTask<Void,Void,JSONObject> {
    final Login login;
    final String oldCartID;
    final String email;
    final String password;

    UserLoginTask(Login login, String email, String password, String oldCartID) {
        this.login = login;
        this.email = email;
        this.password = password;
        this.oldCartID = oldCartID;
    }

    @Override
    protected JSONObject doInBackground(Void... params){

        JSONObject UserData=null;
        JSONRPCParams.Versions version = JSONRPCParams.Versions.VERSION_2;
        JSONRPCClient client = JSONRPCClient.create(this.login,"https://shop.example/demo/magento/magentoapp/index.php/api/jsonrpc", version);
        try {

                JSONArray UserDataArray = null;
                String mList[] = {this.email, this.password};
                // The String[] is itself an Object[], so JSONRPCClient sends it as a nested array:
                // params become [session, "customerlogin.byuser", [email, password]].
                String str =  client.callString("call", this.login.sessionId, "customerlogin.byuser", mList);
                Log.d("Response:: Login", str);
                // The reply holds the user record at index 0 and, at index 1, an object with
                // quote_id and subscribe_status; a shorter array or a missing key throws and ends
                // as a failed login.
                UserDataArray = new JSONArray(str);
                UserData = UserDataArray.getJSONObject(0);

                AppController.getInstance().isLogin = true;
                AppController.getInstance().CustomerId = UserData.getInt("entity_id");
            AppController.getInstance().CART_ID=UserDataArray.getJSONObject(1).getInt("quote_id");
            AppController.getInstance().UNAME = UserData.getString("firstname");

            SharedPreferences.Editor editor = login.sharedPreferences.edit();
                editor.putString(this.login.getResources().getString(R.string.pre_email), email);
                editor.putString(this.login.getResources().getString(R.string.pre_pass), password);

                editor.putInt(this.login.getResources().getString(R.string.pre_cart), AppController.getInstance().CART_ID);
                // commit writes before returning; here that happens on the background thread.
                editor.commit();
                // Copies subscribe_status into the user record, so it is kept with the record
                // saved below and returned to onPostExecute.
                UserData.put("subscribe_status",UserDataArray.getJSONObject(1).getBoolean("subscribe_status"));

            // The record is saved in the User bucket, keyed by the customer's entity_id.
            NoSQLEntity<JSONObject> USERJSON = new NoSQLEntity<>("User",UserData.getString("entity_id"));
                USERJSON.setData(UserData);
                NoSQL.with(this.login).using(JSONObject.class).save(USERJSON);



        } catch (Exception e) {
            // Any failure, whether RPC, HTTP or a missing JSON key, becomes a null result, which
            // onPostExecute reports as wrong credentials.
            e.printStackTrace();
            UserData = null;
        }
        return UserData;
    }

    @Override
    protected void onPreExecute(){
        this.login.progressDialog.show();
        super.onPreExecute();
    }

    @Override
    protected void onPostExecute(JSONObject UserData){
        this.login.progressDialog.hide();
        if(UserData!=null) {
            this.login.handleCartMerge(this.oldCartID,UserData,password);
        }else{
            Toast.makeText(this.login,"Email id and Password is Wrong", 2000).show();
        }
        super.onPostExecute(UserData);
    }
}
