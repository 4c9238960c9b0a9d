/*
 * Performs one JSON-RPC call on its own thread, using named parameters held in a JSONObject, and
 * takes the response's "result" member as a nested JSONObject. There is no fallback: a result that
 * is absent or not an object makes getJSONObject throw. That exception, like a JSONRPCException
 * from the call, becomes an ERROR MessageObject. The message is posted to the handler.
 */
package com.pridador.jsonrpclibrary;

import android.os.Handler;

import com.pridador.jsonrpclibrary.JSONRPCThreadedClient.Description;
import com.pridador.jsonrpclibrary.JSONRPCThreadedClient.MessageObject;

import org.json.JSONException;
import org.json.JSONObject;

class JSONObjectJsonRequestThread extends Thread {

        final JSONRPCThreadedClient client;
        final String methodName;
        final JSONObject jsonParams;
        final Handler handler;

    JSONObjectJsonRequestThread(JSONRPCThreadedClient client, String methodName, JSONObject jsonParams, Handler handler) {
        this.client = client;
        this.methodName = methodName;
        this.jsonParams = jsonParams;
        this.handler = handler;
    }

        @Override
        public void run() {
            MessageObject messageObject;

            try {
                JSONObject response = client.doRequest(methodName, jsonParams);
                // getJSONObject throws JSONException when "result" is missing or holds a number,
                // string or array.
                messageObject = client.new MessageObject(Description.NORMAL_RESPONSE, response.getJSONObject("result"));
            } catch (JSONRPCException e) {
                messageObject = client.new MessageObject(Description.ERROR, e);
            } catch (JSONException e) {
                // A result of the wrong JSON type is reported the same way as an RPC failure, with
                // the exception as the content.
                messageObject = client.new MessageObject(Description.ERROR, e);
            }

            // Code 5 is used for every outcome. Success and failure are told apart only by the
            // MessageObject description.
            handler.sendMessage(handler.obtainMessage(5, messageObject));
        }
}
