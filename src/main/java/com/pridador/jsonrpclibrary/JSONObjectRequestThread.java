/*
 * Performs one JSON-RPC call on its own thread, with positional Object parameters, and expects
 * "result" to be a JSON object. A success posts that JSONObject as a NORMAL_RESPONSE. A
 * JSONRPCException, or a result that is not an object, posts an ERROR carrying the exception.
 */
package com.pridador.jsonrpclibrary;

import android.os.Handler;

import com.pridador.jsonrpclibrary.JSONRPCThreadedClient.Description;
import com.pridador.jsonrpclibrary.JSONRPCThreadedClient.MessageObject;

import org.json.JSONException;
import org.json.JSONObject;

class JSONObjectRequestThread extends Thread {

    final JSONRPCThreadedClient client;
    final String methodName;
    final Object[] params;
    final Handler handler;

    JSONObjectRequestThread(JSONRPCThreadedClient client, String methodName, Object[] params, Handler handler) {
        this.client = client;
        this.methodName = methodName;
        this.params = params;
        this.handler = handler;
    }

    @Override
    public void run() {
        MessageObject messageObject;

        try {
            JSONObject response = client.doRequest(methodName, params);
            // A non-object result, for example a plain string, makes getJSONObject throw a
            // JSONException.
            messageObject = client.new MessageObject(Description.NORMAL_RESPONSE, response.getJSONObject("result"));
        } catch (JSONRPCException e) {
            messageObject = client.new MessageObject(Description.ERROR, e);
        } catch (JSONException e) {
            messageObject = client.new MessageObject(Description.ERROR, e);
        }

        // The handler receives the MessageObject in obj with code 5 after this thread has finished
        // its work.
        handler.sendMessage(handler.obtainMessage(5, messageObject));
    }
}
