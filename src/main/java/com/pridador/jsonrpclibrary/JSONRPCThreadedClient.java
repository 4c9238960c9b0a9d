/*
 * Provides non-blocking versions of the client calls. Each callX method builds a request thread
 * and a result handler that wraps the listener, starts the thread and returns at once, with no
 * value and nothing to cancel. Every thread receives this client, so it uses this client's url,
 * timeouts and debug flag. Overloads with positional parameters pair with the plain handlers, and
 * JSONObject overloads pair with the NullSafe ones.
 */
package com.pridador.jsonrpclibrary;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * Runs each call on its own thread and hands the typed result to a listener on the looper of
 * the thread that made the call.
 */
public class JSONRPCThreadedClient extends JSONRPCClient {

    /**
     * Tags a MessageObject as a normal result or as an error.
     */
    public enum Description {
        NORMAL_RESPONSE, ERROR
    }

    /**
     * An inner, not static, class, so each instance belongs to a client instance; it pairs a
     * Description with its payload.
     */
    public class MessageObject {
        public final Description description;
        public final Object content;

        public MessageObject(Description description, Object content) {
            this.description = description;
            this.content = content;
        }
    }

    /**
     * All listener interfaces share these three callbacks and differ only in the parameter type of
     * manageResult.
     */
    public interface OnObjectResultListener {
        void manageResult(Object result);
        void sendError(Exception e);
        void sendErrorMessageNull();
    }

    public interface OnBooleanResultListener {
        void manageResult(boolean result);
        void sendError(Exception e);
        void sendErrorMessageNull();
    }

    public interface OnDoubleResultListener {
        void manageResult(double result);
        void sendError(Exception e);
        void sendErrorMessageNull();
    }

    public interface OnLongResultListener {
        void manageResult(long result);
        void sendError(Exception e);
        void sendErrorMessageNull();
    }

    public interface OnJSONObjectResultListener {
        void manageResult(JSONObject result);
        void sendError(Exception e);
        void sendErrorMessageNull();
    }

    public interface OnJSONArrayResultListener {
        void manageResult(JSONArray result);
        void sendError(Exception e);
        void sendErrorMessageNull();
    }

    /**
     * Public, unlike the package-private base constructor, so code outside the package can create
     * this type directly.
     */
    public JSONRPCThreadedClient(String url) {
        super(url);
    }

    /**
     * Each call starts its own thread, so calls made one after another run at the same time.
     */
    public void callObject(String method, OnObjectResultListener listener, Object... params) {
        new ObjectRequestThread(this, method, params, new ObjectResultHandler(this, listener)).start();
    }

    /**
     * Uses ObjectRequestThread like callObject; only the handler differs, so anything specific to
     * JSONArray lives in JSONArrayResultHandler.
     */
    public void callJSONArray(String method, OnJSONArrayResultListener listener, Object... params) {
        new ObjectRequestThread(this, method, params, new JSONArrayResultHandler(this, listener)).start();
    }

    public void callBoolean(String method, OnBooleanResultListener listener, Object... params) {
        new BooleanRequestThread(this, method, params, new BooleanResultHandler(this, listener)).start();
    }

    public void callBoolean(String method, OnBooleanResultListener listener, JSONObject params) {
        new BooleanJsonRequestThread(this, method, params, new NullSafeBooleanResultHandler(this, listener)).start();
    }

    public void callDouble(String method, OnDoubleResultListener listener, Object... params) {
        new DoubleRequestThread(this, method, params, new DoubleResultHandler(this, listener)).start();
    }

    public void callDouble(String method, OnDoubleResultListener listener, JSONObject params) {
        new DoubleJsonRequestThread(this, method, params, new NullSafeDoubleResultHandler(this, listener)).start();
    }

    public void callLong(String method, OnLongResultListener listener, Object... params) {
        new LongArrayRequestThread(this, method, params, new LongResultHandler(this, listener)).start();
    }

    public void callLong(String method, OnLongResultListener listener, JSONObject params) {
        new LongJsonRequestThread(this, method, params, new NullSafeLongResultHandler(this, listener)).start();
    }

    public void callJSONObject(String method, OnJSONObjectResultListener listener, Object... params) {
        new JSONObjectRequestThread(this, method, params, new JSONObjectResultHandler(this, listener)).start();
    }

    public void callJSONObject(String method, OnJSONObjectResultListener listener, JSONObject params) {
        new JSONObjectJsonRequestThread(this, method, params, new NullSafeJSONObjectResultHandler(this, listener)).start();
    }
}
