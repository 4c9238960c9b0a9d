/*
 * Runs one JSON-RPC call on its own thread, using positional parameters passed as an Object array,
 * and reads the response's "result" member as a boolean. Every caught exception is turned into an
 * ERROR MessageObject and every success into a NORMAL_RESPONSE holding a Boolean. Either one is
 * then posted to the given Handler. It mirrors the named-parameter variant, differing only in the
 * doRequest overload it calls.
 */
package com.pridador.jsonrpclibrary;

import android.os.Handler;

import com.pridador.jsonrpclibrary.JSONRPCThreadedClient.Description;
import com.pridador.jsonrpclibrary.JSONRPCThreadedClient.MessageObject;

import org.json.JSONException;
import org.json.JSONObject;

class BooleanRequestThread extends Thread {

    final JSONRPCThreadedClient client;
    final String methodName;
    final Object[] params;
    final Handler handler;

    BooleanRequestThread(JSONRPCThreadedClient client, String methodName, Object[] params, Handler handler) {
        this.client = client;
        this.methodName = methodName;
        this.params = params;
        this.handler = handler;
    }

    @Override
    public void run() {
        MessageObject messageObject;
        // Kept outside the try so the fallback branch can reread the result from this response.
        JSONObject response = null;

        try {
            response = client.doRequest(methodName, params);
            messageObject = client.new MessageObject(Description.NORMAL_RESPONSE, new Boolean(response.getBoolean("result")));
        } catch (JSONRPCException e) {
            messageObject = client.new MessageObject(Description.ERROR, e);
        } catch (JSONException e) {
            // The fallback reads the result as a string. new Boolean("true") or new
            // Boolean("True") gives true, while any other text, such as "yes", gives false without
            // throwing.
            try {
                // Se pretende recuperar cualquier posible error si el tipo de retorno una String cuyo
                // contenido es un correcto "true" o "false"
                messageObject = client.new MessageObject(Description.NORMAL_RESPONSE, new Boolean(response.getString("result")));
            } catch (JSONException e1) {
                messageObject = client.new MessageObject(Description.ERROR, e1);
            }

        }

        // Posts with message code 5. Delivery to handleMessage happens on the handler's thread
        // after run returns.
        handler.sendMessage(handler.obtainMessage(5, messageObject));
    }
}
