/*
 * Dispatches a posted MessageObject whose success content is a JSONArray to an
 * OnJSONArrayResultListener. The dispatch runs on the thread owning this handler's Looper. Errors
 * arrive as exceptions in the content and go to sendError.
 */
package com.pridador.jsonrpclibrary;

import android.os.Handler;
import android.os.Message;

import com.pridador.jsonrpclibrary.JSONRPCThreadedClient.Description;
import com.pridador.jsonrpclibrary.JSONRPCThreadedClient.MessageObject;
import com.pridador.jsonrpclibrary.JSONRPCThreadedClient.OnJSONArrayResultListener;

import org.json.JSONArray;

/**
 * Interfaz de llamadas a métodos RPC que devuelven JSONArray. La devolución realizada mediante
 * la interfaz OnJSONArrayResultListener
 */
class JSONArrayResultHandler extends Handler {

    final JSONRPCThreadedClient client;
    final OnJSONArrayResultListener listener;

    JSONArrayResultHandler(JSONRPCThreadedClient client, OnJSONArrayResultListener listener ) {
        this.client = client;
        this.listener= listener;
    }

    @Override
    public void handleMessage(Message msg) {

        // Both a null message and a null obj take this path, and the listener then gets
        // sendErrorMessageNull instead of a result.
        if (null == msg || null == msg.obj) {
            listener.sendErrorMessageNull();
            return;
        }

        MessageObject response= (MessageObject) msg.obj;

        if (response.description == Description.ERROR) {
            // On ERROR the content is the exception that the request thread caught.
            listener.sendError((Exception) response.content);
        }
        else {
            // The content is handed over as the same JSONArray object that was posted, with no
            // copy made here.
            listener.manageResult((JSONArray) response.content);
        }
    }
}
