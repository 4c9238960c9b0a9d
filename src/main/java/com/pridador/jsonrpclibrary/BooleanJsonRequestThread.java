/*
 * Runs one JSON-RPC call on its own thread, using named parameters passed as a JSONObject, and
 * reads the response's "result" member as a boolean. The outcome is wrapped in a MessageObject and
 * posted to a Handler. A success carries a Boolean tagged NORMAL_RESPONSE, and a caught exception
 * is tagged ERROR, so no checked exception escapes run. The caller creates the thread with a
 * client, method name, parameters and handler, then starts it.
 */
package com.pridador.jsonrpclibrary;

import android.os.Handler;

import com.pridador.jsonrpclibrary.JSONRPCThreadedClient.Description;
import com.pridador.jsonrpclibrary.JSONRPCThreadedClient.MessageObject;

import org.json.JSONException;
import org.json.JSONObject;

class BooleanJsonRequestThread extends Thread {

    final JSONRPCThreadedClient client;
    final String methodName;
    final JSONObject jsonParams;
    final Handler handler;

    BooleanJsonRequestThread(JSONRPCThreadedClient client, String methodName, JSONObject jsonParams, Handler handler) {
        this.client = client;
        this.methodName = methodName;
        this.jsonParams = jsonParams;
        this.handler = handler;
    }

    @Override
    public void run() {
        MessageObject messageObject;
        // Declared before the try so the JSONException fallback reads the same response that
        // getBoolean failed on.
        JSONObject response = null;

        try {
            response = client.doRequest(methodName, jsonParams);
            messageObject = client.new MessageObject(Description.NORMAL_RESPONSE, new Boolean(response.getBoolean("result")));
        } catch (JSONRPCException e) {
            messageObject = client.new MessageObject(Description.ERROR, e);
        } catch (JSONException e) {
            // Second attempt reads the result as text. new Boolean(String) yields true only for
            // "true" in any letter case, so "TRUE" gives true and any other text gives false
            // rather than an error.
            try {
                // Se pretende recuperar cualquier posible error si el tipo de retorno una String cuyo
                // contenido es un correcto "true" o "false"
                messageObject = client.new MessageObject(Description.NORMAL_RESPONSE, new Boolean(response.getString("result")));
            } catch (JSONException e1) {
                messageObject = client.new MessageObject(Description.ERROR, e1);
            }

        }

        // The MessageObject travels as obj with message code 5. The handler's handleMessage then
        // runs later on the handler's own thread, not on this one.
        handler.sendMessage(handler.obtainMessage(5, messageObject));
    }
}
