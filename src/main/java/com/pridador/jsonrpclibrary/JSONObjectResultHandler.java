/*
 * Forwards results of JSON-object RPC calls to an OnJSONObjectResultListener on the handler's
 * thread. The payload is a MessageObject whose description selects between sendError with the
 * stored exception and manageResult with the JSONObject. A message without a payload triggers
 * sendErrorMessageNull.
 */
package com.pridador.jsonrpclibrary;

import android.os.Handler;
import android.os.Message;

import com.pridador.jsonrpclibrary.JSONRPCThreadedClient.Description;
import com.pridador.jsonrpclibrary.JSONRPCThreadedClient.MessageObject;
import com.pridador.jsonrpclibrary.JSONRPCThreadedClient.OnJSONObjectResultListener;

import org.json.JSONObject;

/**
 * Interfaz de llamadas a métodos RPC que devuelven JSONObject. La devolución realizada mediante
 * la interfaz OnJSONObjectResultListener
 */
class JSONObjectResultHandler extends Handler {

    final JSONRPCThreadedClient client;
    final OnJSONObjectResultListener listener;

    JSONObjectResultHandler(JSONRPCThreadedClient client,OnJSONObjectResultListener listener) {
        this.client = client;
        this.listener = listener;
    }

    @Override
    public void handleMessage(Message msg) {
        // Both a null message and an empty obj are reported once through sendErrorMessageNull, and
        // nothing else is called.
        if (null == msg || null == msg.obj) {
            listener.sendErrorMessageNull();
            return;
        }

        MessageObject response = (MessageObject) msg.obj;
        if (response.description == Description.ERROR) {
            listener.sendError((Exception) response.content);
        }
        else {
            // This relies on request threads storing a JSONObject as the content of every
            // NORMAL_RESPONSE.
            listener.manageResult((JSONObject) response.content);
        }
    }
}
