/*
 * Receives the MessageObject posted by a boolean request thread on the handler's thread and
 * forwards it to an OnBooleanResultListener. An ERROR description becomes sendError with the
 * stored exception. Anything else is unboxed from a Boolean and passed to manageResult, and a
 * missing message or payload is reported through sendErrorMessageNull.
 */
package com.pridador.jsonrpclibrary;

import android.os.Handler;
import android.os.Message;

import com.pridador.jsonrpclibrary.JSONRPCThreadedClient.Description;
import com.pridador.jsonrpclibrary.JSONRPCThreadedClient.MessageObject;
import com.pridador.jsonrpclibrary.JSONRPCThreadedClient.OnBooleanResultListener;

class BooleanResultHandler extends Handler {
    final JSONRPCThreadedClient client;
    final OnBooleanResultListener listener;

    BooleanResultHandler(JSONRPCThreadedClient client,OnBooleanResultListener listener) {
        this.client = client;
        this.listener = listener;
    }

    @Override
    public void handleMessage(Message msg) {

        // Guards against both a null message and a message without obj, and returns before any
        // cast is attempted.
        if (null == msg || null == msg.obj) {
            listener.sendErrorMessageNull();
            return;
        }

        MessageObject response = (MessageObject) msg.obj;
        if (response.description == Description.ERROR) {
            Exception e = (Exception) response.content;
            listener.sendError(e);
        }
        else {
            // A non-ERROR payload must be a Boolean. Any other type would throw ClassCastException
            // here on the handler's thread.
            listener.manageResult(((Boolean) response.content).booleanValue());
        }
    }
}
