/*
 * Hands a double-valued RPC outcome, carried in a MessageObject, to an OnDoubleResultListener on
 * the handler's thread. It rejects null messages and payloads first, then chooses between the
 * error and result callbacks by the message's description.
 */
package com.pridador.jsonrpclibrary;

import android.os.Handler;
import android.os.Message;

import com.pridador.jsonrpclibrary.JSONRPCThreadedClient.Description;
import com.pridador.jsonrpclibrary.JSONRPCThreadedClient.MessageObject;
import com.pridador.jsonrpclibrary.JSONRPCThreadedClient.OnDoubleResultListener;

class NullSafeDoubleResultHandler extends Handler {

    final JSONRPCThreadedClient client;
    final OnDoubleResultListener listener;

    NullSafeDoubleResultHandler(JSONRPCThreadedClient client,OnDoubleResultListener listener) {
        this.client = client;
        this.listener = listener;
    }

    @Override
    public void handleMessage(Message msg) {

        // An absent message or payload ends dispatch here with sendErrorMessageNull.
        if (null == msg || null == msg.obj) {
            listener.sendErrorMessageNull();
            return;
        }

        MessageObject response = (MessageObject) msg.obj;
        if (response.description == Description.ERROR) {
            listener.sendError((Exception) response.content);
        }
        else {
            // The payload must be a Double. doubleValue gives the primitive that manageResult
            // receives.
            listener.manageResult(((Double) response.content).doubleValue());
        }
    }

}
