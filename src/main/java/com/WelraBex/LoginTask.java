/*
 * Opens a new API session. It logs in with a fixed username and API key, then stores the session
 * id in the login preferences and on FirstActivity. Next it fetches the store's default display
 * currency and saves its code, symbol and name; Const.strCurrencyCode is set from it, and later
 * cart calls pass that value. It finishes by calling activity.setCheckoutStatus(false). A JSON-RPC
 * or JSON failure stops the chain, and its message is shown on the UI thread.
 */
package com.WelraBex;

import android.content.SharedPreferences;
import android.os.AsyncTask;
import android.util.Log;

import com.WelraBex.JSONParser.ErrorParser;
import com.WelraBex.volley.Const;
import com.pridador.jsonrpclibrary.JSONRPCClient;
import com.pridador.jsonrpclibrary.JSONRPCException;
import com.pridador.jsonrpclibrary.JSONRPCParams;

import org.json.JSONException;
import org.json.JSONObject;

class LoginTask extends AsyncTask<Void, Void, String> {

    final FirstActivity activity;

    LoginTask(FirstActivity activity) {
        this.activity = activity;
    }

    @Override
    protected String doInBackground(Void... params) {
        JSONRPCClient client = JSONRPCClient.create(activity, "https://api.example/magento/magentoapp/index.php/api/jsonrpc",
                JSONRPCParams.Versions.VERSION_2);
        try {
            JSONObject object = new JSONObject();
            object.put("username", "apiuser");
            object.put("apiKey", "YOUR_API_KEY");

            String response = client.callString("login", object);
            SharedPreferences.Editor edit = activity.login_preference.edit();
            edit.putString(activity.getResources().getString(R.string.pre_session), response);
            // Committed before the currency call, so the session id is saved even if that call
            // fails.
            edit.commit();
            Log.d(activity.logTag, "Session ID received");
            activity.sessionId = response;


            String s2 = client.callString("call", activity.sessionId, "storecurrancy.clist");


            // Only the display_default_currency entry of the reply is used.
            JSONObject jsonObject = new JSONObject(s2).getJSONObject("display_default_currency");

            Const.strCurrencyCode = jsonObject.getString("code");
            edit.putString(activity.getResources().getString(R.string.pre_currency), Const.strCurrencyCode);
            edit.putString(activity.getResources().getString(R.string.pre_currency_symbol), jsonObject.getString("symbol"));
            edit.putString(activity.getResources().getString(R.string.pre_currency_name), jsonObject.getString("name"));
            edit.commit();

            activity.setCheckoutStatus(false);

        } catch (JSONRPCException e) {
            e.printStackTrace();
            return String.valueOf(e.getMessage());
        } catch (JSONException e) {
            e.printStackTrace();
            return String.valueOf(e.getMessage());
        }

        return null;
    }

    @Override
    protected void onPostExecute(String error) {
        if (error != null) {
            new ErrorParser(activity).showTextError(error);
        }
    }


}
