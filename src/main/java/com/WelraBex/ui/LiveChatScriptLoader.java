/*
 * Loads the live chat widget into a WebView. The loading dialog shows before the call. The
 * background step fetches the chat script through the JSON-RPC session, and the UI step hides the
 * dialog and loads the returned HTML.
 */
package com.WelraBex.ui;

import android.os.AsyncTask;
import android.util.Log;
import android.webkit.WebView;

import com.pridador.jsonrpclibrary.JSONRPCClient;
import com.pridador.jsonrpclibrary.JSONRPCException;
import com.pridador.jsonrpclibrary.JSONRPCParams;

import org.json.JSONArray;
import org.json.JSONObject;

class LiveChatScriptLoader extends AsyncTask<Void, Void, String> {
    final LiveChat chat;
    final WebView webView;

    LiveChatScriptLoader(LiveChat chat, WebView webView) {
        this.chat = chat;
        this.webView = webView;
    }

    @Override
    protected String doInBackground(Void... voids) {
        return fetchScriptCode(voids);
    }

    @Override
    protected void onPostExecute(String result) {
        applyScript(result);
    }

    protected String fetchScriptCode(Void... voids) {
        String result = null;
        JSONRPCClient client = JSONRPCClient.create(chat.drawer, "https://shop.example/demo/magento/magentoapp/index.php/api/jsonrpc", JSONRPCParams.Versions.VERSION_2);
        try {
            // Called with no parameters beyond the session id; on failure result stays null.
            result = client.callString("call", chat.sessionId, "olarkchat.scriptcode");
            Log.d(chat.tag, result);
        } catch (JSONRPCException e) {
            e.printStackTrace();
        }
        return result;
    }

    /**
     * The reply must be a JSON array whose first object carries the HTML in widget_parameters; a
     * null or malformed reply is caught and nothing is loaded.
     */
    protected void applyScript(String result) {
        chat.loadingDialog.hide();
        try {
            JSONArray array = new JSONArray(result);
            JSONObject object = array.getJSONObject(0);
            chat.chatHtml = object.getString("widget_parameters");
            webView.loadData(chat.chatHtml, "text/html; charset=UTF-8", null);
        } catch (Exception e) {
            e.printStackTrace();
        }
        super.onPostExecute(result);
    }

    protected void onPreExecute() {
        chat.loadingDialog.show();
    }
}
