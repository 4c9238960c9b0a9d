/*
 * Runs one JSON-RPC call on its own thread, using positional parameters given as an Object array,
 * and produces a double from the response's "result". A failing numeric read is retried by parsing
 * the result string. Parse and lookup failures are both wrapped as ERROR MessageObjects rather
 * than thrown. The resulting message is posted to the supplied handler.
 */
package com.pridador.jsonrpclibrary;

import android.os.Handler;

import com.pridador.jsonrpclibrary.JSONRPCThreadedClient.Description;
import com.pridador.jsonrpclibrary.JSONRPCThreadedClient.MessageObject;

import org.json.JSONException;
import org.json.JSONObject;

class DoubleRequestThread extends Thread {

    final JSONRPCThreadedClient client;
    final String methodName;
    final Object[] params;
    final Handler handler;

    DoubleRequestThread(JSONRPCThreadedClient client, String methodName, Object[] params, Handler handler) {
        this.client = client;
        this.methodName = methodName;
        this.params = params;
        this.handler = handler;
    }

    @Override
    public void run() {
        MessageObject messageObject;
        // Declared here so the catch block can reread the result from the same response.
        JSONObject response = null;

        try {
            response = client.doRequest(methodName, params);
            messageObject = client.new MessageObject(Description.NORMAL_RESPONSE, new Double(response.getDouble("result")));
        } catch (JSONRPCException e) {
            messageObject = client.new MessageObject(Description.ERROR, e);
        } catch (JSONException e) {
            // Quizá el resultado no pueda convertirse a double, pero sí
            // a través de otro formato numérico. Se prueba antes de
            // notificar error.
            try {
                // Text such as "7" parses to 7.0 through new Double(String). Unparseable text
                // raises NumberFormatException, which is caught next.
                messageObject = client.new MessageObject(Description.NORMAL_RESPONSE, new Double(response.getString("result")));
            } catch (NumberFormatException nfe) {
                messageObject = client.new MessageObject(Description.ERROR, nfe);
            } catch (JSONException jsone) {
                messageObject = client.new MessageObject(Description.ERROR, jsone);
            }
        }

        // Posts with code 5. The handler reads only obj, not the code.
        handler.sendMessage(handler.obtainMessage(5, messageObject));
    }
}
