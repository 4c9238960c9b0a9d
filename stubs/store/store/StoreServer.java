// Stand-in for the store backend (the real one can't be had here): serves the Store over HTTPS
// on 127.0.0.1:443 for every host name the app uses (stubs/hosts
// points them here). It answers JSON-RPC on any path ending in /index.php/api/jsonrpc, the
// product images it hands out, and the PayPal payment page of the checkout.
package store;

import com.fasterxml.jackson.databind.JsonNode;
import com.fasterxml.jackson.databind.node.ObjectNode;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpsConfigurator;
import com.sun.net.httpserver.HttpsServer;

import java.io.ByteArrayOutputStream;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.BindException;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.security.KeyStore;
import java.util.HashMap;
import java.util.Map;
import java.util.zip.CRC32;
import java.util.zip.Deflater;

import javax.net.ssl.KeyManagerFactory;
import javax.net.ssl.SSLContext;

public class StoreServer {

    static final String SUCCESS_URL = "https://shop.example/magento/magentoapp/checkout/onepage/success/";
    private static Store store;

    /** Starts the stand-in once; later calls, and calls while another copy already listens, do nothing. */
    public static synchronized void start() throws Exception {
        if (store != null) {
            return;
        }
        Store created = new Store();
        try {
            HttpsServer https = HttpsServer.create(new InetSocketAddress("127.0.0.1", 443), 0);
            https.setHttpsConfigurator(new HttpsConfigurator(sslContext()));
            https.createContext("/", exchange -> handle(created, exchange));
            https.start();
        } catch (BindException alreadyRunning) {
            // Another copy in this machine already answers on this port.
        }
        store = created;
    }

    private static SSLContext sslContext() throws Exception {
        String password = System.getProperty("store.pass", "storepass");
        KeyStore keys = KeyStore.getInstance("PKCS12");
        try (InputStream in = new FileInputStream(System.getProperty("store.keyStore", "target/store-key.p12"))) {
            keys.load(in, password.toCharArray());
        }
        KeyManagerFactory factory = KeyManagerFactory.getInstance(KeyManagerFactory.getDefaultAlgorithm());
        factory.init(keys, password.toCharArray());
        SSLContext context = SSLContext.getInstance("TLS");
        context.init(factory.getKeyManagers(), null, null);
        return context;
    }

    private static void handle(Store store, HttpExchange exchange) throws IOException {
        String path = exchange.getRequestURI().getPath();
        try {
            if (path.endsWith("/index.php/api/jsonrpc") && exchange.getRequestMethod().equals("POST")) {
                reply(exchange, 200, "application/json", rpc(store, read(exchange.getRequestBody())).getBytes("UTF-8"), null);
            } else if (path.startsWith("/media/") && path.endsWith(".png")) {
                reply(exchange, 200, "image/png", placeholderPng(), null);
            } else if (path.endsWith("/paypalpayment/pay")) {
                // The cart is marked paid on any request to this path, with no buyer login or
                // approval, whereas a real PayPal payment completes only after the buyer approves
                // it.
                store.markPaid(store.payPalCart(query(exchange)));
                reply(exchange, 200, "text/plain", "paid".getBytes("UTF-8"), null);
            } else if (path.endsWith("/paypalpayment/")) {
                Store.Cart cart = store.payPalCart(query(exchange));
                ObjectNode order = store.payPalCheckout(cart);
                if (order == null) {
                    page(exchange, 200, "PayPal", "Awaiting PayPal payment for cart " + cart.id + ".", null);
                } else {
                    page(exchange, 302, "PayPal", "Order " + order.get("increment_id").asText() + " placed.", SUCCESS_URL);
                }
            } else if (path.endsWith("/checkout/onepage/success/")) {
                page(exchange, 200, "Thank you", "Your order has been received.", null);
            } else {
                page(exchange, 404, "Not found", path, null);
            }
        } catch (Store.StoreException e) {
            page(exchange, 400, "Error", "<script>alert('" + e.getMessage().replace("'", "") + "');</script>", null);
        }
    }

    static String rpc(Store store, String body) {
        ObjectNode response = Store.obj().put("jsonrpc", "2.0");
        try {
            JsonNode request = Store.MAPPER.readTree(body);
            response.set("id", request.get("id"));
            // Any method name other than login goes to call, so an unknown method is not rejected
            // with a method-not-found error as a JSON-RPC 2.0 server would do, and a request
            // without an id, which JSON-RPC treats as a notification, still gets a reply.
            Object result = request.path("method").asText().equals("login")
                    ? store.login(request.path("params")) : store.call(request.path("params"));
            response.set("result", Store.MAPPER.valueToTree(result));
        } catch (Store.StoreException e) {
            response.putObject("error").put("code", 1).put("message", e.getMessage());
        } catch (Exception e) {
            response.putObject("error").put("code", -32603).put("message", String.valueOf(e));
        }
        return response.toString();
    }

    private static Map<String, String> query(HttpExchange exchange) throws IOException {
        Map<String, String> result = new HashMap<>();
        String query = exchange.getRequestURI().getRawQuery();
        for (String pair : query == null ? new String[0] : query.split("&")) {
            String[] parts = pair.split("=", 2);
            result.put(URLDecoder.decode(parts[0], "UTF-8"), parts.length > 1 ? URLDecoder.decode(parts[1], "UTF-8") : "");
        }
        return result;
    }

    private static String read(InputStream in) throws IOException {
        ByteArrayOutputStream bytes = new ByteArrayOutputStream();
        byte[] buffer = new byte[4096];
        for (int n; (n = in.read(buffer)) != -1; ) {
            bytes.write(buffer, 0, n);
        }
        return bytes.toString("UTF-8");
    }

    private static void page(HttpExchange exchange, int status, String title, String body, String location) throws IOException {
        String html = "<html><head><title>" + title + "</title></head><body><h1>" + title + "</h1><p>" + body + "</p></body></html>";
        reply(exchange, status, "text/html; charset=utf-8", html.getBytes("UTF-8"), location);
    }

    private static void reply(HttpExchange exchange, int status, String type, byte[] body, String location) throws IOException {
        exchange.getResponseHeaders().set("Content-Type", type);
        if (location != null) {
            exchange.getResponseHeaders().set("Location", location);
        }
        exchange.sendResponseHeaders(status, body.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(body);
        }
    }

    /** A 16x16 solid grey PNG, the one placeholder image for every product, brand and banner. */
    private static byte[] placeholderPng() throws IOException {
        ByteArrayOutputStream raw = new ByteArrayOutputStream();
        for (int y = 0; y < 16; y++) {
            raw.write(0);
            for (int x = 0; x < 16 * 3; x++) {
                raw.write(0xBD);
            }
        }
        Deflater deflater = new Deflater();
        deflater.setInput(raw.toByteArray());
        deflater.finish();
        byte[] compressed = new byte[1024];
        int length = deflater.deflate(compressed);
        ByteArrayOutputStream png = new ByteArrayOutputStream();
        png.write(new byte[]{(byte) 0x89, 'P', 'N', 'G', '\r', '\n', 0x1a, '\n'});
        chunk(png, "IHDR", new byte[]{0, 0, 0, 16, 0, 0, 0, 16, 8, 2, 0, 0, 0});
        chunk(png, "IDAT", java.util.Arrays.copyOf(compressed, length));
        chunk(png, "IEND", new byte[0]);
        return png.toByteArray();
    }

    private static void chunk(ByteArrayOutputStream out, String type, byte[] data) throws IOException {
        CRC32 crc = new CRC32();
        crc.update(type.getBytes("US-ASCII"));
        crc.update(data);
        out.write(new byte[]{(byte) (data.length >>> 24), (byte) (data.length >>> 16), (byte) (data.length >>> 8), (byte) data.length});
        out.write(type.getBytes("US-ASCII"));
        out.write(data);
        long value = crc.getValue();
        out.write(new byte[]{(byte) (value >>> 24), (byte) (value >>> 16), (byte) (value >>> 8), (byte) value});
    }

    /** Runs the stand-in alone until the process is stopped. */
    public static void main(String[] args) throws Exception {
        start();
        System.out.println("Store stand-in listening on 127.0.0.1:443 (https)");
        Thread.currentThread().join();
    }
}
