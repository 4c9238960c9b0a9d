/*
 * Delivers results of long-valued RPC calls to an OnLongResultListener. It turns a MessageObject
 * posted by a request thread into either sendError with the stored exception or manageResult with
 * the unboxed long, all on the handler's thread.
 */
package com.pridador.jsonrpclibrary;

import android.os.Handler;
import android.os.Message;

import com.pridador.jsonrpclibrary.JSONRPCThreadedClient.Description;
import com.pridador.jsonrpclibrary.JSONRPCThreadedClient.MessageObject;
import com.pridador.jsonrpclibrary.JSONRPCThreadedClient.OnLongResultListener;

/**
 * Interfaz de llamadas a métodos RPC que devuelven long. La devolución realizada mediante
 * la interfaz OnLongResultListener
 */
class LongResultHandler extends Handler {

    final JSONRPCThreadedClient client;
    final OnLongResultListener listener;

    LongResultHandler(JSONRPCThreadedClient client, OnLongResultListener listener) {
        this.client = client;
        this.listener = listener;
    }

    @Override
    public void handleMessage(Message msg) {
        // Only obj is tested here. The message itself is dereferenced directly, unlike the
        // handlers that also test msg for null.
        if (msg.obj == null) {
            listener.sendErrorMessageNull();
            return;
        }

        MessageObject response = (MessageObject) msg.obj;
        if (response.description == Description.ERROR) {
            listener.sendError((Exception) response.content);
        }
        else {
            // The success content must be a Long, as the request threads store it. It is unboxed
            // to a primitive long.
            listener.manageResult(((Long) response.content).longValue());
        }
    }
}
