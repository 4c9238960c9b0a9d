/*
 * Tests JSONRPCClient and JSONRPCThreadedClient against a real HTTP endpoint that the JDK's
 * HttpServer serves on a free local port, started before each test and stopped after it. The
 * endpoint records every parsed request in requests and picks its answer by method name: an error
 * object for fail, the text 17 for number, an array for list, and otherwise an object echoing the
 * params. The tests check how calls and their arguments are encoded, how results of each shape
 * come back as text or numbers, and that an error answer is thrown as a JSONRPCException. The last
 * test checks that the threaded client hands its typed result to the listener on the main looper.
 */
package com.pridador.jsonrpclibrary;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import com.sun.net.httpserver.HttpServer;

import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.util.ArrayList;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class JSONRPCClientTest {

    private HttpServer server;
    private final List<JSONObject> requests = new ArrayList<>();
    private String url;

    /** Answers each request with the result (or error) the method name asks for. */
    @Before
    public void startEndpoint() throws Exception {
        // Port 0 lets the system pick a free port; the port actually bound is read back into url
        // once the server has started.
        server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        server.createContext("/rpc", exchange -> {
            try {
                InputStream in = exchange.getRequestBody();
                ByteArrayOutputStream body = new ByteArrayOutputStream();
                // Copies the request body byte by byte until the end of the stream.
                for (int b; (b = in.read()) != -1; ) body.write(b);
                JSONObject request = new JSONObject(body.toString("UTF-8"));
                // The handler runs on the server's thread rather than the test's, so the shared
                // list is locked while adding.
                synchronized (requests) { requests.add(request); }
                // The reply carries the request's own id, as JSON-RPC requires for matching
                // answers to calls.
                JSONObject response = new JSONObject().put("jsonrpc", "2.0").put("id", request.get("id"));
                String method = request.getString("method");
                if (method.equals("fail")) {
                    response.put("error", new JSONObject().put("code", 1).put("message", "Session expired"));
                } else if (method.equals("number")) {
                    // The result is the string "17", so callInt and callLong are expected to turn
                    // text into the number 17.
                    response.put("result", "17");
                } else if (method.equals("list")) {
                    response.put("result", new JSONArray().put("a").put(2));
                } else {
                    response.put("result", new JSONObject().put("echo", request.get("params")));
                }
                byte[] bytes = response.toString().getBytes("UTF-8");
                exchange.sendResponseHeaders(200, bytes.length);
                OutputStream out = exchange.getResponseBody();
                out.write(bytes);
                out.close();
            } catch (Exception e) {
                // HttpHandler.handle may throw only IOException, so other checked exceptions, such
                // as org.json's, are wrapped.
                throw new RuntimeException(e);
            }
        });
        server.start();
        url = "http://127.0.0.1:" + server.getAddress().getPort() + "/rpc";
    }

    @After
    public void stopEndpoint() {
        // A delay of 0 stops the server at once, so each test starts with a fresh server and port.
        server.stop(0);
    }

    @Test
    public void callsGoOutAsJsonRpcAndResultsComeBackAsText() throws Exception {
        JSONRPCClient client = JSONRPCClient.create(null, url, JSONRPCParams.Versions.VERSION_2);

        String text = client.callString("call", "S1", "cart.totals", new Object[]{7, new String[]{"x", "y"}});
        // Positional arguments travel as one params array with nested arrays kept as they are,
        // which the echo shows: ["S1","cart.totals",[7,["x","y"]]].
        assertEquals("{\"echo\":[\"S1\",\"cart.totals\",[7,[\"x\",\"y\"]]]}", text);
        // Only the first request's envelope is checked here: the version 2.0 and the method name.
        JSONObject sent = requests.get(0);
        assertEquals("2.0", sent.getString("jsonrpc"));
        assertEquals("call", sent.getString("method"));

        String named = client.callString("login", new JSONObject().put("username", "apiuser"));
        // A single JSONObject argument is sent as named params, the object itself with no array
        // around it.
        assertEquals("{\"echo\":{\"username\":\"apiuser\"}}", named);

        assertEquals(17, client.callInt("number", "1"));
        // A call with no arguments still gets an answer, and an array result comes back as its
        // JSON text.
        assertEquals("[\"a\",2]", client.callString("list"));
    }

    @Test
    public void errorAnswerIsThrown() {
        JSONRPCClient client = JSONRPCClient.create(null, url, JSONRPCParams.Versions.VERSION_2);
        try {
            client.callString("fail", "x");
            fail("no exception");
        } catch (JSONRPCException e) {
            // The exception's message is the message field of the endpoint's error object.
            assertEquals("Session expired", e.getMessage());
        }
    }

    @Test
    public void threadedCallDeliversTypedResultOnMainLooper() throws Exception {
        // Slot 0 receives the result, or a marker for whichever error path ran; slot 1 receives
        // the looper the listener ran on.
        final Object[] got = new Object[2];
        JSONRPCThreadedClient client = new JSONRPCThreadedClient(url);
        client.callLong("number", new JSONRPCThreadedClient.OnLongResultListener() {
            public void manageResult(long result) {
                got[0] = result;
                got[1] = Looper.myLooper();
            }
            public void sendError(Exception e) { got[0] = e; }
            public void sendErrorMessageNull() { got[0] = "null"; }
        }, "x");
        // Polls up to 500 times, 10 ms apart, which is about five seconds. Each round idles the
        // paused main looper so that a result posted to it is delivered.
        for (int i = 0; i < 500 && got[0] == null; i++) {
            Thread.sleep(10);
            shadowOf(Looper.getMainLooper()).idle();
        }
        // Expects 17L, a Long, because the listener's long is boxed when it is stored in the
        // Object array.
        assertEquals(17L, got[0]);
        assertTrue(got[1] == Looper.getMainLooper());
    }
}
