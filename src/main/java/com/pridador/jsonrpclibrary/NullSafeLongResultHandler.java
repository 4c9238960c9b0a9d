/*
 * Forwards a long-valued RPC outcome from a posted MessageObject to an OnLongResultListener on the
 * handler's thread. It handles a missing message or payload first, then sends ERROR content to
 * sendError and other content to manageResult.
 */
package com.pridador.jsonrpclibrary;

import android.os.Handler;
import android.os.Message;

import com.pridador.jsonrpclibrary.JSONRPCThreadedClient.Description;
import com.pridador.jsonrpclibrary.JSONRPCThreadedClient.MessageObject;
import com.pridador.jsonrpclibrary.JSONRPCThreadedClient.OnLongResultListener;

class NullSafeLongResultHandler extends Handler {
    final JSONRPCThreadedClient client;
    final OnLongResultListener listener;

    NullSafeLongResultHandler(JSONRPCThreadedClient client, OnLongResultListener listener) {
        this.client = client;
        this.listener = listener;
    }

    @Override
    public void handleMessage(Message msg) {
        // Both a null message and a null payload are checked, so neither reaches the cast below.
        if (null == msg || null == msg.obj) {
            listener.sendErrorMessageNull();
            return;
        }

        MessageObject response = (MessageObject) msg.obj;
        if (response.description == Description.ERROR) {
            listener.sendError((Exception) response.content);
        }
        else {
            // The content is cast to Long, matching the Long objects that the long request threads
            // store.
            listener.manageResult((Long) response.content);
        }

    }
}
