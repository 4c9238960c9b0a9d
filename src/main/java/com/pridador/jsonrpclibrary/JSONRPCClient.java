/*
 * Sends one JSON-RPC request per call over a new HttpURLConnection and returns the parsed reply.
 * Each public call goes through doRequest to send, which builds the envelope with a process-wide
 * id and posts it with the configured timeouts. send rejects non-200 statuses and replies that
 * carry an error, and otherwise returns the whole response object. callString and callInt then
 * take the result member. Settings are plain fields read on each send, so setters affect later
 * calls only.
 */
package com.pridador.jsonrpclibrary;

import android.content.Context;
import android.util.Log;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;

/**
 * JSON-RPC 2.0 client over HTTP POST. Array parameters go out as JSON arrays; results come back
 * as text, and a JSON-RPC error or an HTTP failure is thrown as a JSONRPCException.
 */
public class JSONRPCClient {

    private static final String TAG = "JSONRPCClient";
    /**
     * Shared by every client in the process and raised under the class lock in send, so concurrent
     * requests get distinct ids; past Integer.MAX_VALUE it wraps to negative values.
     */
    private static int lastId;

    final String url;
    private boolean debug;
    /**
     * Milliseconds to wait for the connection to open.
     */
    private int connectionTimeout = 15000;
    /**
     * Milliseconds to wait for data while reading; a timeout arrives as an IOException and is
     * rethrown as "IO error".
     */
    private int soTimeout = 30000;

    JSONRPCClient(String url) {
        this.url = url;
    }

    public static JSONRPCClient create(Context context, String url, JSONRPCParams.Versions version) {
        return new JSONRPCClient(url);
    }

    public void setDebug(boolean debug) {
        this.debug = debug;
    }

    public void setConnectionTimeout(int connectionTimeout) {
        this.connectionTimeout = connectionTimeout;
    }

    public void setSoTimeout(int soTimeout) {
        this.soTimeout = soTimeout;
    }

    /**
     * The varargs array always becomes a JSON array through toJson. For example,
     * callString("call", "s1", "cart.info", 5) posts params ["s1","cart.info",5].
     */
    public String callString(String method, Object... params) throws JSONRPCException {
        // A JSON null result comes back from get as JSONObject.NULL, so callString returns the
        // text "null" instead of throwing.
        return result(doRequest(method, params)).toString();
    }

    /**
     * Sends named parameters as a JSON object instead of an array.
     */
    public String callString(String method, JSONObject namedParams) throws JSONRPCException {
        return result(doRequest(method, namedParams)).toString();
    }

    /**
     * getInt throws when result is missing or cannot be read as an int, and both cases become a
     * JSONRPCException.
     */
    public int callInt(String method, Object... params) throws JSONRPCException {
        try {
            return doRequest(method, params).getInt("result");
        } catch (JSONException e) {
            throw new JSONRPCException("Cannot convert result to int", e);
        }
    }

    private static Object result(JSONObject response) throws JSONRPCException {
        try {
            return response.get("result");
        } catch (JSONException e) {
            throw new JSONRPCException("Response has no result", e);
        }
    }

    JSONObject doRequest(String method, Object[] params) throws JSONRPCException {
        return send(method, toJson(params));
    }

    JSONObject doRequest(String method, JSONObject params) throws JSONRPCException {
        return send(method, params);
    }

    /**
     * Recurses into any Object[], including String[] and nested arrays, and turns null into
     * JSONObject.NULL so array slots are kept. An int[] is not an Object[], and like all other
     * values it is returned unchanged.
     */
    private static Object toJson(Object value) {
        if (value instanceof Object[]) {
            JSONArray array = new JSONArray();
            for (Object element : (Object[]) value) {
                array.put(toJson(element));
            }
            return array;
        }
        return value == null ? JSONObject.NULL : value;
    }

    private JSONObject send(String method, Object params) throws JSONRPCException {
        try {
            JSONObject request = new JSONObject();
            request.put("jsonrpc", "2.0");
            synchronized (JSONRPCClient.class) {
                request.put("id", ++lastId);
            }
            request.put("method", method);
            request.put("params", params);
            if (debug) {
                Log.d(TAG, "Request: " + request);
            }

            // Opens a new connection for every request to the url fixed at construction.
            HttpURLConnection connection = (HttpURLConnection) new URL(url).openConnection();
            connection.setConnectTimeout(connectionTimeout);
            connection.setReadTimeout(soTimeout);
            connection.setDoOutput(true);
            connection.setRequestMethod("POST");
            connection.setRequestProperty("Content-Type", "application/json");
            OutputStream out = connection.getOutputStream();
            out.write(request.toString().getBytes("UTF-8"));
            out.close();

            // A non-200 reply is rejected before its body is read, so any JSON-RPC error it
            // carries is reported only by its status.
            int status = connection.getResponseCode();
            if (status != HttpURLConnection.HTTP_OK) {
                throw new JSONRPCException("HTTP error " + status);
            }
            String body = read(connection.getInputStream());
            if (debug) {
                Log.d(TAG, "Response: " + body);
            }
            JSONObject response = new JSONObject(body);
            // An error member that is JSON null counts as success. An error object yields its
            // message text, or its full JSON when message is absent, and any other error value is
            // passed on unchanged.
            if (response.has("error") && !response.isNull("error")) {
                Object error = response.get("error");
                throw new JSONRPCException(error instanceof JSONObject
                        ? ((JSONObject) error).optString("message", error.toString()) : error);
            }
            return response;
        } catch (IOException e) {
            // Includes connection failures and timeouts.
            throw new JSONRPCException("IO error", e);
        } catch (JSONException e) {
            // Covers an unparseable reply body as well as a failed put while building the request.
            throw new JSONRPCException("Invalid JSON response", e);
        }
    }

    private static String read(InputStream in) throws IOException {
        ByteArrayOutputStream bytes = new ByteArrayOutputStream();
        byte[] buffer = new byte[4096];
        // Bytes are collected first and decoded only at the end, so a multi-byte UTF-8 character
        // split across two 4096-byte reads still decodes correctly.
        for (int n; (n = in.read(buffer)) != -1; ) {
            bytes.write(buffer, 0, n);
        }
        in.close();
        return bytes.toString("UTF-8");
    }
}
