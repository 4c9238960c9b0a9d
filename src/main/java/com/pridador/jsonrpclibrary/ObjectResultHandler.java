/*
 * Passes an untyped RPC outcome from a posted MessageObject to an OnObjectResultListener on the
 * handler's thread.
 */
package com.pridador.jsonrpclibrary;

import android.os.Handler;
import android.os.Message;

import com.pridador.jsonrpclibrary.JSONRPCThreadedClient.Description;
import com.pridador.jsonrpclibrary.JSONRPCThreadedClient.MessageObject;
import com.pridador.jsonrpclibrary.JSONRPCThreadedClient.OnObjectResultListener;

/**
 * Interfaz de llamadas a métodos RPC que devuelven Object. La devolución realizada mediante
 * la interfaz OnObjectResultListener
 */
class ObjectResultHandler extends Handler {
    final JSONRPCThreadedClient client;
    final OnObjectResultListener listener;

    ObjectResultHandler(JSONRPCThreadedClient client,OnObjectResultListener listener) {
        this.client = client;
        this.listener = listener;
    }

    @Override
    public void handleMessage(Message msg) {

        // Only the payload is tested for null, and msg is assumed to be non-null.
        if (msg.obj == null) {
            listener.sendErrorMessageNull();
            return;
        }

        MessageObject response = (MessageObject) msg.obj;

        if (response.description == Description.ERROR) {
            // Error content holds the exception the request thread caught, so the cast to
            // Exception matches it.
            listener.sendError((Exception) response.content);
        }
        else {
            // The content is delivered without a cast, so the listener must check the runtime type
            // itself, for example JSONArray against String.
            listener.manageResult(response.content);
        }
    }
}
