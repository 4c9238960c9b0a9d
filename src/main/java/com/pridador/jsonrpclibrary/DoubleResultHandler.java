/*
 * Unpacks the MessageObject posted by a double request thread and calls the matching
 * OnDoubleResultListener method on the handler's thread. It also reports a missing message or
 * payload through sendErrorMessageNull.
 */
package com.pridador.jsonrpclibrary;

import android.os.Handler;
import android.os.Message;

import com.pridador.jsonrpclibrary.JSONRPCThreadedClient.Description;
import com.pridador.jsonrpclibrary.JSONRPCThreadedClient.MessageObject;
import com.pridador.jsonrpclibrary.JSONRPCThreadedClient.OnDoubleResultListener;

/**
 * Interfaz de llamadas a métodos RPC que devuelven double. La devolución realizada mediante
 * la interfaz OnDoubleResultListener
 */
class DoubleResultHandler extends Handler {

    final JSONRPCThreadedClient client;
    final OnDoubleResultListener listener;

    DoubleResultHandler (JSONRPCThreadedClient client,OnDoubleResultListener listener) {
        this.client = client;
        this.listener = listener;
    }

    @Override
    public void handleMessage(Message msg) {
        // Returns early when there is no message or no payload, so the cast below never sees null.
        if (null == msg || null == msg.obj) {
            listener.sendErrorMessageNull();
            return;
        }

        MessageObject response = (MessageObject) msg.obj;
        if (response.description == Description.ERROR) {
            listener.sendError((Exception) response.content);
        }
        else {
            // Success payloads are expected to be Double. A different type would fail with
            // ClassCastException during dispatch.
            listener.manageResult(((Double) response.content).doubleValue());
        }
    }
}
