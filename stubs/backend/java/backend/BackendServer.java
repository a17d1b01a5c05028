/*
 * Stands in for the app's backend, which can't be had. A small HTTP server on localhost:18520 that
 * answers the app's API from in-memory state loaded from seed.json (see Store), and serves the
 * service/privacy pages and a placeholder image for every /images/*.png. Used by the tests only.
 */
package backend;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParseException;
import com.google.gson.JsonParser;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.io.UncheckedIOException;
import java.net.BindException;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.util.Arrays;
import java.util.List;
import java.util.concurrent.CountDownLatch;

/**
 * The HTTP side of the backend stand-in: routing, request decoding, static files.
 */
public final class BackendServer {
    /** The port of Config.getHttp() in the app. */
    public static final int PORT = 18520;

    /** Paths whose parameters come form-urlencoded; every other API path takes a JSON body. */
    private static final List<String> FORM_PATHS = Arrays.asList(
            "/login/phone", "/login/wechat", "/coupon/product/detail", "/coupon/product/order/submit");

    private static final Gson GSON = new GsonBuilder().disableHtmlEscaping().create();
    private static final Store STORE = new Store();
    private static HttpServer server;

    private BackendServer() {
    }

    /**
     * Starts the server in this JVM unless it already runs here, then reloads the seed state
     * (which also forgets tokens and SMS codes). If the port is taken by a server running
     * elsewhere, that one is used as it is.
     */
    public static synchronized void reset() {
        if (server == null) {
            try {
                HttpServer s = HttpServer.create(new InetSocketAddress(PORT), 0);
                s.createContext("/", BackendServer::handle);
                // Started from a daemon thread: the dispatcher thread inherits that, so the server
                // does not keep a test JVM alive.
                Thread starter = new Thread(s::start);
                starter.setDaemon(true);
                starter.start();
                starter.join();
                server = s;
            } catch (BindException e) {
                System.out.println("Backend port " + PORT + " is taken; using the server running there");
            } catch (IOException e) {
                throw new UncheckedIOException(e);
            } catch (InterruptedException e) {
                Thread.currentThread().interrupt();
                throw new IllegalStateException(e);
            }
        }
        STORE.load();
    }

    /** Stops the server in this JVM, so requests fail as with an unreachable backend; reset() starts it again. */
    public static synchronized void stop() {
        if (server != null) {
            server.stop(0);
            server = null;
        }
    }

    /** Runs the server alone until the process is stopped. */
    public static void main(String[] args) throws InterruptedException {
        reset();
        System.out.println("Backend listening on http://localhost:" + PORT);
        new CountDownLatch(1).await();
    }

    private static void handle(HttpExchange ex) throws IOException {
        try {
            String path = ex.getRequestURI().getPath();
            if (path.startsWith("/api/")) {
                String body = new String(ex.getRequestBody().readAllBytes(), StandardCharsets.UTF_8);
                String apiPath = path.substring("/api".length());
                JsonObject reply;
                try {
                    JsonObject params = FORM_PATHS.contains(apiPath) ? parseForm(body) : parseJson(body);
                    reply = STORE.call(apiPath, params, ex.getRequestHeaders().getFirst("token"));
                } catch (JsonParseException e) {
                    reply = Store.fail("参数错误");
                }
                send(ex, 200, "application/json; charset=utf-8", GSON.toJson(reply).getBytes(StandardCharsets.UTF_8));
            } else if (path.matches("/html/[\\w-]+\\.html")) {
                sendResource(ex, "/backend" + path, "text/html; charset=utf-8");
            } else if (path.matches("/images/.+\\.png")) {
                sendResource(ex, "/backend/placeholder.png", "image/png");
            } else {
                send(ex, 404, "text/plain; charset=utf-8", "Not found".getBytes(StandardCharsets.UTF_8));
            }
        } finally {
            ex.close();
        }
    }

    /** Form fields as string members; a field without '=' gets an empty value. */
    private static JsonObject parseForm(String body) {
        JsonObject params = new JsonObject();
        for (String pair : body.split("&")) {
            if (pair.isEmpty()) {
                continue;
            }
            int eq = pair.indexOf('=');
            String key = eq < 0 ? pair : pair.substring(0, eq);
            String value = eq < 0 ? "" : pair.substring(eq + 1);
            params.addProperty(URLDecoder.decode(key, StandardCharsets.UTF_8),
                    URLDecoder.decode(value, StandardCharsets.UTF_8));
        }
        return params;
    }

    /** A JSON object body; an empty body (or one that is not an object) gives no parameters. */
    private static JsonObject parseJson(String body) {
        if (body.isBlank()) {
            return new JsonObject();
        }
        JsonElement element = JsonParser.parseString(body);
        return element.isJsonObject() ? element.getAsJsonObject() : new JsonObject();
    }

    private static void sendResource(HttpExchange ex, String name, String type) throws IOException {
        try (InputStream in = BackendServer.class.getResourceAsStream(name)) {
            if (in == null) {
                send(ex, 404, "text/plain; charset=utf-8", "Not found".getBytes(StandardCharsets.UTF_8));
            } else {
                send(ex, 200, type, in.readAllBytes());
            }
        }
    }

    private static void send(HttpExchange ex, int status, String type, byte[] bytes) throws IOException {
        ex.getResponseHeaders().set("Content-Type", type);
        ex.sendResponseHeaders(status, bytes.length == 0 ? -1 : bytes.length);
        try (OutputStream out = ex.getResponseBody()) {
            out.write(bytes);
        }
    }
}
