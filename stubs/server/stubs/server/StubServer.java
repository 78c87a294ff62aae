/*
 * Replacement for the app's servers (the event API, the GPS tracking API and the Sport-ID account
 * API), for runs and tests on this machine: a small HTTP server on 127.0.0.1 whose state is
 * seeded from seed.json beside this folder and kept in memory. Each API is served under its own
 * path: /v1/ (event API), /gps/ (GPS tracking), /sportid/ (Sport-ID). Endpoints are added as
 * the app's parts call them.
 */
package stubs.server;

import com.squareup.moshi.JsonAdapter;
import com.squareup.moshi.Moshi;
import com.squareup.moshi.Types;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.Map;

public final class StubServer {
    /** The seed file, read from the working directory (the repository root). */
    public static final Path SEED = Path.of("stubs/server/seed.json");

    private static final JsonAdapter<Map<String, Object>> JSON = new Moshi.Builder().build()
            .adapter(Types.newParameterizedType(Map.class, String.class, Object.class));

    public final Map<String, Object> state;
    private final HttpServer server;

    private StubServer(Map<String, Object> state, HttpServer server) {
        this.state = state;
        this.server = server;
    }

    /** Starts on the given port (0 takes a free one) with a fresh state from the seed file. */
    public static StubServer start(int port) throws IOException {
        Map<String, Object> state = JSON.fromJson(Files.readString(SEED));
        HttpServer server = HttpServer.create(new InetSocketAddress("127.0.0.1", port), 0);
        StubServer stub = new StubServer(state, server);
        server.createContext("/", stub::handle);
        server.start();
        return stub;
    }

    public int port() {
        return server.getAddress().getPort();
    }

    /** Points the app's base URL settings (app.config.ServerSettings) at this server. */
    public void pointAppHere() {
        String base = "http://127.0.0.1:" + port();
        System.setProperty("eventapp.api.url", base + "/v1/");
        System.setProperty("eventapp.gps.url", base + "/gps/");
        System.setProperty("eventapp.sportid.url", base + "/sportid/");
    }

    /** The event API's base URL on this server. */
    public String url() {
        return "http://127.0.0.1:" + port() + "/v1/";
    }

    public void stop() {
        server.stop(0);
    }

    private void handle(HttpExchange exchange) throws IOException {
        try (exchange) {
            send(exchange, 404, Map.of("message", "No endpoint " + exchange.getRequestMethod() + " " + exchange.getRequestURI().getPath()));
        }
    }

    private static void send(HttpExchange exchange, int status, Object body) throws IOException {
        byte[] bytes = new Moshi.Builder().build().adapter(Object.class).toJson(body).getBytes(StandardCharsets.UTF_8);
        exchange.getResponseHeaders().set("Content-Type", "application/json");
        exchange.sendResponseHeaders(status, bytes.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(bytes);
        }
    }

    /** Runs standalone: java stubs.server.StubServer [port]. */
    public static void main(String[] args) throws IOException {
        StubServer stub = start(args.length > 0 ? Integer.parseInt(args[0]) : 8080);
        System.out.println("stub server on http://127.0.0.1:" + stub.port());
    }
}
