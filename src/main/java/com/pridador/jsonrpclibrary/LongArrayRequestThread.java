/*
 * Runs one JSON-RPC call on its own thread, using positional parameters, and converts "result"
 * into a single Long. Unlike the other request threads, it checks for a null response and turns it
 * into an ERROR carrying a JSONRPCException. A failing getLong is retried by parsing the result
 * string with Long.parseLong. Every outcome is wrapped in a MessageObject and posted to the
 * handler.
 */
package com.pridador.jsonrpclibrary;

import android.os.Handler;

import com.pridador.jsonrpclibrary.JSONRPCThreadedClient.Description;
import com.pridador.jsonrpclibrary.JSONRPCThreadedClient.MessageObject;

import org.json.JSONException;
import org.json.JSONObject;

class LongArrayRequestThread extends Thread {

    final JSONRPCThreadedClient client;
    final String methodName;
    final Object[] params;
    final Handler handler;

    LongArrayRequestThread(JSONRPCThreadedClient client, String methodName, Object[] params, Handler handler) {
        this.client = client;
        this.methodName = methodName;
        this.params = params;
        this.handler = handler;
    }

    @Override
    public void run() {
        MessageObject messageObject;
        // Visible to the JSONException handler, which parses the result again from this response.
        JSONObject response = null;

        try {
            response = client.doRequest(methodName, params);
            // A null response is reported as an ERROR naming the method, so getLong is never
            // called on null.
            if (response == null) {
                messageObject = client.new MessageObject(Description.ERROR, new JSONRPCException("Cannot call method: " + methodName));
            } else {
                messageObject = client.new MessageObject(Description.NORMAL_RESPONSE, new Long(response.getLong("result")));
            }
        } catch (JSONException e) {
            // Quizá el resultado no pueda convertirse a entero, pero sí
            // a través de otro formato numérico. Se prueba antes de
            // notificar error.
            try {
                // Long.parseLong("42") gives 42, but "4.2" or "abc" throws NumberFormatException,
                // which is caught below as an ERROR.
                messageObject = client.new MessageObject(Description.NORMAL_RESPONSE, Long.parseLong(response.getString("result")));
            } catch (NumberFormatException nfe) {
                messageObject = client.new MessageObject(Description.ERROR, nfe);
            } catch (JSONException jsone) {
                messageObject = client.new MessageObject(Description.ERROR, jsone);
            }
        } catch (JSONRPCException e) {
            messageObject = client.new MessageObject(Description.ERROR, e);
        }

        // Sent with code 5, as in the other request threads. The handler looks only at obj.
        handler.sendMessage(handler.obtainMessage(5, messageObject));
    }
}
