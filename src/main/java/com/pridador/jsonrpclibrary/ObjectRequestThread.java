/*
 * Runs one JSON-RPC call on its own thread, with positional parameters, and passes the response's
 * "result" on without converting its type. Only a missing result member or a JSONRPCException
 * produces an ERROR MessageObject. All outcomes are posted to the handler.
 */
package com.pridador.jsonrpclibrary;

import android.os.Handler;

import com.pridador.jsonrpclibrary.JSONRPCThreadedClient.Description;
import com.pridador.jsonrpclibrary.JSONRPCThreadedClient.MessageObject;

import org.json.JSONException;
import org.json.JSONObject;

class ObjectRequestThread extends Thread {
    final JSONRPCThreadedClient client;
    final String methodName;
    final Object[] params;
    final Handler handler;

    ObjectRequestThread(JSONRPCThreadedClient client, String methodName, Object[] params, Handler handler) {
        this.client = client;
        this.methodName = methodName;
        this.params = params;
        this.handler = handler;
    }

    @Override
    public void run() {
        MessageObject messageObject;
        // The response is only read inside the try, since this thread has no fallback branch.
        JSONObject response = null;
        try {
            response = client.doRequest(methodName, params);
            // JSONObject.get returns the stored value as is, which may be a JSONObject, JSONArray,
            // String, Number, Boolean or JSONObject.NULL. It throws JSONException only when
            // "result" is absent.
            messageObject = client.new MessageObject(Description.NORMAL_RESPONSE, response.get("result"));
        } catch (JSONException e) {
            messageObject = client.new MessageObject(Description.ERROR, e);
        } catch (JSONRPCException e) {
            messageObject = client.new MessageObject(Description.ERROR, e);
        }

        // Code 5 again. The receiving handler distinguishes outcomes only by the MessageObject
        // description.
        handler.sendMessage(handler.obtainMessage(5, messageObject));
    }
}
