/*
 * Dispatches a JSONObject RPC outcome from a posted MessageObject to an OnJSONObjectResultListener
 * on the handler's thread. It tests both the message and its payload for null before casting. The
 * description then decides between reporting the stored exception and delivering the result
 * object.
 */
package com.pridador.jsonrpclibrary;

import android.os.Handler;
import android.os.Message;

import com.pridador.jsonrpclibrary.JSONRPCThreadedClient.Description;
import com.pridador.jsonrpclibrary.JSONRPCThreadedClient.MessageObject;
import com.pridador.jsonrpclibrary.JSONRPCThreadedClient.OnJSONObjectResultListener;

import org.json.JSONObject;

class NullSafeJSONObjectResultHandler extends Handler {

    final JSONRPCThreadedClient client;
    final OnJSONObjectResultListener listener;

    NullSafeJSONObjectResultHandler(JSONRPCThreadedClient client,OnJSONObjectResultListener listener) {
        this.client = client;
        this.listener = listener;
    }

    @Override
    public void handleMessage(Message msg) {
        // Null checks run in this order so msg.obj is only read when msg exists.
        if (null == msg || null == msg.obj) {
            listener.sendErrorMessageNull();
            return;
        }

        MessageObject response = (MessageObject) msg.obj;

        if (response.description == Description.ERROR) {
            listener.sendError((Exception) response.content);
        }
        else {
            // The JSONObject is passed as posted. Its type comes from the request thread that
            // built the MessageObject.
            listener.manageResult((JSONObject) response.content);
        }
    }
}
