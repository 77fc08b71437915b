/*
 * Stand-in for the lending API servers, which can't be had here (not the real backend): a small HTTP server on a
 * free loopback port. It answers in the envelope the app parses ({"status":{code,detail,...},"body":...}), keeps
 * what the app posts in memory and computes its replies from the requests. Each area registers its endpoints in
 * a class of its own (see MODULES); the start command and the tests start it and point the app's base URLs at it.
 */
package stub.backend;

import com.google.gson.Gson;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.UUID;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.Executors;

public final class LendingServer {

    /** One area's endpoints. */
    public interface Module {
        void register(LendingServer server);
    }

    /** Computes the body of a reply; throws ApiError for a refusal in the envelope. */
    public interface Handler {
        Object handle(Request request) throws ApiError;
    }

    /** A refusal: a non-zero status code with its detail. */
    public static final class ApiError extends Exception {
        public final int code;

        public ApiError(int code, String detail) {
            super(detail);
            this.code = code;
        }
    }

    /** The areas' endpoint classes, registered at start. */
    private static final List<Class<? extends Module>> MODULES = new ArrayList<>();

    public static synchronized void addModule(Class<? extends Module> module) {
        if (!MODULES.contains(module)) {
            MODULES.add(module);
        }
    }

    private static volatile LendingServer running;

    private final Gson gson = new Gson();
    private final Map<String, Handler> routes = new ConcurrentHashMap<>();
    /** The modules' instances, by class (a path two areas share is registered by one, with the other's handler). */
    private final Map<Class<?>, Module> modules = new LinkedHashMap<>();
    private final List<String> log = Collections.synchronizedList(new ArrayList<>());
    /**
     * In-memory tables by name: what the app has posted (accounts, tokens, orders, ...). Table "outages": path ->
     * what the reply's detail says; a path listed there answers HTTP 500, as a server that is down.
     */
    private final Map<String, Map<String, Object>> tables = new ConcurrentHashMap<>();
    private HttpServer http;
    private com.sun.net.httpserver.HttpsServer https;

    /** Starts the server (once per process) with every registered module. */
    public static synchronized LendingServer start() {
        if (running != null) {
            return running;
        }
        LendingServer server = new LendingServer();
        server.registerModules();
        try {
            server.http = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), 0), 0);
        } catch (IOException e) {
            throw new IllegalStateException(e);
        }
        server.http.createContext("/", server::serve);
        server.http.setExecutor(Executors.newCachedThreadPool(r -> {
            Thread t = new Thread(r, "lending-server");
            t.setDaemon(true);
            return t;
        }));
        server.http.start();
        running = server;
        return server;
    }

    private void registerModules() {
        modules.clear();
        for (Class<? extends Module> module : MODULES) {
            try {
                modules.put(module, module.getDeclaredConstructor().newInstance());
            } catch (ReflectiveOperationException e) {
                throw new IllegalStateException("Cannot register " + module, e);
            }
        }
        for (Module module : modules.values()) {
            module.register(this);
        }
    }

    /** The instance of a module that this server registers. */
    <T extends Module> T module(Class<T> type) {
        return type.cast(modules.get(type));
    }

    /**
     * A path that both apps call: the lender's requests, which carry its SDK type IDN_FIN, go to one handler,
     * the borrower's (IDN_YQD) to the other.
     */
    static Handler bySdk(Handler lender, Handler borrower) {
        return request -> ("IDN_FIN".equals(request.header("YQG-PLATFORM-SDK-TYPE")) ? lender : borrower).handle(request);
    }

    /** Empties the tables and the request log and registers each module's routes afresh, as at start. */
    public synchronized void reset() {
        routes.clear();
        tables.clear();
        log.clear();
        registerModules();
    }

    public static LendingServer get() {
        return running;
    }

    /** http://127.0.0.1:port/ */
    public String baseUrl() {
        return "http://" + http.getAddress().getAddress().getHostAddress() + ":" + http.getAddress().getPort() + "/";
    }

    /** https://127.0.0.1:port/: the same endpoints over TLS (see LoopbackTls), for clients that speak HTTPS only. */
    public synchronized String secureBaseUrl() {
        if (https == null) {
            https = LoopbackTls.serve(this::serve, http.getExecutor());
        }
        return "https://" + https.getAddress().getAddress().getHostAddress() + ":" + https.getAddress().getPort() + "/";
    }

    /** Registers a handler for a path (no leading slash, as Retrofit's relative paths), any method. */
    public LendingServer route(String path, Handler handler) {
        routes.put(strip(path), handler);
        return this;
    }

    /** The paths requested so far, in order ("POST api/..."). */
    public List<String> requests() {
        synchronized (log) {
            return new ArrayList<>(log);
        }
    }

    public Map<String, Object> table(String name) {
        return tables.computeIfAbsent(name, k -> new ConcurrentHashMap<>());
    }

    /** Uses up the code last sent to the number for the purpose (table otps); false when the code is not that one. */
    public boolean takeCode(String purpose, String mobile, String code) {
        Object sent = table("otps").get(purpose + ":" + mobile);
        if (sent == null || !sent.equals(code)) {
            return false;
        }
        table("otps").remove(purpose + ":" + mobile);
        return true;
    }

    public Gson gson() {
        return gson;
    }

    private static String strip(String path) {
        while (path.startsWith("/")) {
            path = path.substring(1);
        }
        return path;
    }

    private void serve(HttpExchange exchange) throws IOException {
        String path = strip(exchange.getRequestURI().getPath());
        log.add(exchange.getRequestMethod() + " " + path);
        JsonObject envelope = new JsonObject();
        JsonObject status = new JsonObject();
        int httpCode = 200;
        Handler handler = routes.get(path);
        if (handler == null) {
            handler = matchPattern(path);
        }
        Object outage = table("outages").get(path);
        if (outage != null) {
            httpCode = 500;
            status.addProperty("code", 500);
            status.addProperty("detail", String.valueOf(outage));
        } else if (handler == null) {
            httpCode = 404;
            status.addProperty("code", 404);
            status.addProperty("detail", "No such endpoint: " + path);
        } else {
            try {
                Object body = handler.handle(new Request(exchange, path, readAll(exchange.getRequestBody())));
                if (body instanceof byte[]) {
                    // A picture, sent as it is.
                    exchange.getResponseHeaders().set("Content-Type", "image/png");
                    exchange.sendResponseHeaders(200, ((byte[]) body).length);
                    try (OutputStream os = exchange.getResponseBody()) {
                        os.write((byte[]) body);
                    }
                    return;
                }
                status.addProperty("code", 0);
                status.addProperty("detail", "success");
                if (body != null) {
                    envelope.add("body", body instanceof JsonElement ? (JsonElement) body : gson.toJsonTree(body));
                }
            } catch (ApiError e) {
                status.addProperty("code", e.code);
                status.addProperty("detail", e.getMessage());
            } catch (RuntimeException e) {
                httpCode = 500;
                status.addProperty("code", 500);
                status.addProperty("detail", String.valueOf(e));
            }
        }
        if (httpCode != 200) {
            System.err.println("stand-in: HTTP " + httpCode + " for " + exchange.getRequestMethod() + " " + path + ": " + status.get("detail"));
        }
        status.addProperty("serverResponseTime", System.currentTimeMillis());
        status.addProperty("traceId", UUID.randomUUID().toString());
        envelope.add("status", status);
        byte[] out = gson.toJson(envelope).getBytes(StandardCharsets.UTF_8);
        exchange.getResponseHeaders().set("Content-Type", "application/json; charset=utf-8");
        exchange.sendResponseHeaders(httpCode, out.length);
        try (OutputStream os = exchange.getResponseBody()) {
            os.write(out);
        }
    }

    /** Routes registered with {name} segments match any value there. */
    private Handler matchPattern(String path) {
        String[] parts = path.split("/");
        for (Map.Entry<String, Handler> e : routes.entrySet()) {
            if (!e.getKey().contains("{")) {
                continue;
            }
            String[] p = e.getKey().split("/");
            if (p.length != parts.length) {
                continue;
            }
            boolean ok = true;
            for (int i = 0; i < p.length && ok; i++) {
                ok = p[i].startsWith("{") || p[i].equals(parts[i]);
            }
            if (ok) {
                return e.getValue();
            }
        }
        return null;
    }

    private static byte[] readAll(InputStream in) throws IOException {
        ByteArrayOutputStream bytes = new ByteArrayOutputStream();
        byte[] buf = new byte[8192];
        for (int n; (n = in.read(buf)) > 0; ) {
            bytes.write(buf, 0, n);
        }
        return bytes.toByteArray();
    }

    /** One request: query, form fields, JSON body or multipart parts, and headers. */
    public static final class Request {
        public final String method;
        public final String path;
        public final Map<String, String> params = new LinkedHashMap<>();
        public final Map<String, byte[]> files = new LinkedHashMap<>();
        public final JsonObject json;
        /** The body as sent (still compressed when a Content-Encoding header says so). */
        public final byte[] body;
        private final HttpExchange exchange;

        Request(HttpExchange exchange, String path, byte[] body) {
            this.exchange = exchange;
            this.method = exchange.getRequestMethod();
            this.path = path;
            parseForm(exchange.getRequestURI().getRawQuery());
            String type = String.valueOf(exchange.getRequestHeaders().getFirst("Content-Type"));
            JsonObject parsed = null;
            if (type.contains("application/json")) {
                JsonElement e = JsonParser.parseString(new String(body, StandardCharsets.UTF_8));
                parsed = e.isJsonObject() ? e.getAsJsonObject() : null;
                if (parsed != null) {
                    for (Map.Entry<String, JsonElement> f : parsed.entrySet()) {
                        params.put(f.getKey(), f.getValue().isJsonPrimitive() ? f.getValue().getAsString() : f.getValue().toString());
                    }
                }
            } else if (type.contains("multipart/")) {
                parseMultipart(body, type.substring(type.indexOf("boundary=") + 9).replace("\"", ""));
            } else if (header("Content-Encoding") == null) {
                parseForm(new String(body, StandardCharsets.UTF_8));
            }
            this.json = parsed;
            this.body = body;
        }

        public String header(String name) {
            return exchange.getRequestHeaders().getFirst(name);
        }

        /** Adds a header to the reply (e.g. Set-Cookie), before the reply is sent. */
        public void addResponseHeader(String name, String value) {
            exchange.getResponseHeaders().add(name, value);
        }

        public String param(String name) {
            return params.get(name);
        }

        /** A required parameter: refused with code 400 when missing or empty. */
        public String require(String name) throws ApiError {
            String v = params.get(name);
            if (v == null || v.isEmpty()) {
                throw new ApiError(400, "Missing parameter: " + name);
            }
            return v;
        }

        private void parseForm(String raw) {
            if (raw == null || raw.isEmpty()) {
                return;
            }
            for (String pair : raw.split("&")) {
                int eq = pair.indexOf('=');
                String k = eq < 0 ? pair : pair.substring(0, eq);
                String v = eq < 0 ? "" : pair.substring(eq + 1);
                params.put(URLDecoder.decode(k, StandardCharsets.UTF_8), URLDecoder.decode(v, StandardCharsets.UTF_8));
            }
        }

        private void parseMultipart(byte[] body, String boundary) {
            String text = new String(body, StandardCharsets.ISO_8859_1);
            for (String part : text.split("--" + java.util.regex.Pattern.quote(boundary))) {
                int split = part.indexOf("\r\n\r\n");
                if (split < 0) {
                    continue;
                }
                String head = part.substring(0, split);
                String content = part.substring(split + 4);
                if (content.endsWith("\r\n")) {
                    content = content.substring(0, content.length() - 2);
                }
                java.util.regex.Matcher name = java.util.regex.Pattern.compile("name=\"([^\"]*)\"").matcher(head);
                if (!name.find()) {
                    continue;
                }
                if (head.contains("filename=")) {
                    files.put(name.group(1), content.getBytes(StandardCharsets.ISO_8859_1));
                } else {
                    params.put(name.group(1), new String(content.getBytes(StandardCharsets.ISO_8859_1), StandardCharsets.UTF_8));
                }
            }
        }
    }
}
