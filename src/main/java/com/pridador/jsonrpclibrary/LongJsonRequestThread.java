/*
 * Runs one JSON-RPC call on its own thread, using named parameters in a JSONObject, and turns the
 * response's "result" into a Long. getLong is tried first, then new Long(String) on the result's
 * text. Each failure path stores its exception in an ERROR MessageObject, and every outcome is
 * posted to the handler.
 */
package com.pridador.jsonrpclibrary;

import android.os.Handler;

import com.pridador.jsonrpclibrary.JSONRPCThreadedClient.Description;
import com.pridador.jsonrpclibrary.JSONRPCThreadedClient.MessageObject;

import org.json.JSONException;
import org.json.JSONObject;

class LongJsonRequestThread extends Thread {

    final JSONRPCThreadedClient client;
    final String methodName;
    final JSONObject params;
    final Handler handler;

    LongJsonRequestThread(JSONRPCThreadedClient client, String methodName, JSONObject params, Handler handler) {
        this.client = client;
        this.methodName = methodName;
        this.params = params;
        this.handler = handler;
    }

    @Override
    public void run() {
        MessageObject messageObject;
        // Kept outside the try so the catch block can retry the conversion against this response.
        JSONObject response = null;

        try {
            response = client.doRequest(methodName, params);
            messageObject = client.new MessageObject(Description.NORMAL_RESPONSE, new Long(response.getLong("result")));
        } catch (JSONRPCException e) {
            messageObject = client.new MessageObject(Description.ERROR, e);
        } catch (JSONException e) {
            try {
                // new Long(String) accepts only integer text, so "15" gives 15 and "15.0" throws
                // NumberFormatException.
                messageObject = client.new MessageObject(Description.NORMAL_RESPONSE, new Long(response.getString("result")));
            } catch (NumberFormatException e1) {
                messageObject = client.new MessageObject(Description.ERROR, e1);
            } catch (JSONException e1) {
                messageObject = client.new MessageObject(Description.ERROR, e1);
            }
        }

        // Message code 5 carries the outcome to the handler's thread.
        handler.sendMessage(handler.obtainMessage(5, messageObject));
    }
}
