/*
 * Runs one JSON-RPC call on its own thread, using named parameters given as a JSONObject, and
 * extracts "result" as a double. It first tries the numeric getter, then falls back to parsing the
 * result as text. Whichever path succeeds yields a Double in a NORMAL_RESPONSE MessageObject, and
 * any failure yields an ERROR one carrying the exception. The message is then posted to the
 * handler.
 */
package com.pridador.jsonrpclibrary;

import android.os.Handler;

import com.pridador.jsonrpclibrary.JSONRPCThreadedClient.Description;
import com.pridador.jsonrpclibrary.JSONRPCThreadedClient.MessageObject;

import org.json.JSONException;
import org.json.JSONObject;

class DoubleJsonRequestThread extends Thread {

    final JSONRPCThreadedClient client;
    final String methodName;
    final JSONObject jsonParams;
    final Handler handler;

    DoubleJsonRequestThread(JSONRPCThreadedClient client, String methodName, JSONObject jsonParams, Handler handler) {
        this.client = client;
        this.methodName = methodName;
        this.jsonParams = jsonParams;
        this.handler = handler;
    }

    @Override
    public void run() {
        MessageObject messageObject;
        // Held outside the try so the fallback parse can use the response obtained before
        // getDouble failed.
        JSONObject response = null;

        try {
            response = client.doRequest(methodName, jsonParams);
            messageObject = client.new MessageObject(Description.NORMAL_RESPONSE, new Double(response.getDouble("result")));
        } catch (JSONRPCException e) {
            messageObject = client.new MessageObject(Description.ERROR, e);
        } catch (JSONException e) {
            // Quizá el resultado no pueda convertirse a double, pero sí
            // a través de otro formato numérico. Se prueba antes de
            // notificar error.
            try {
                // The fallback parses the result's text with new Double(String), so "2.5" becomes
                // 2.5. Text that is not a number throws NumberFormatException, which is reported
                // as an ERROR just like a missing member.
                messageObject = client.new MessageObject(Description.NORMAL_RESPONSE, new Double(response.getString("result")));
            } catch (NumberFormatException nfe) {
                messageObject = client.new MessageObject(Description.ERROR, nfe);
            } catch (JSONException jsone) {
                messageObject = client.new MessageObject(Description.ERROR, jsone);
            }
        }

        // Message code 5 carries the MessageObject. The handler's thread later unpacks it.
        handler.sendMessage(handler.obtainMessage(5, messageObject));
    }
}
