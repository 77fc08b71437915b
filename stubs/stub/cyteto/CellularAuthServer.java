/*
 * Stand-in for the cellular phone-verification server (not the real service): a small HTTP server on a free
 * loopback port with the coverage endpoint and the OpenID Connect authorization endpoint the SDK calls. The
 * operators it covers and the registered clients are set by the start code, the number the "network" sees for the
 * device by the test; replies are computed from the requests. The start code starts it once and points the app's
 * setting "cyteto.server" at baseUrl().
 */
package stub.cyteto;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.net.URLEncoder;
import java.nio.charset.StandardCharsets;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.Set;
import java.util.UUID;
import java.util.concurrent.ConcurrentHashMap;

public final class CellularAuthServer {
    private static final String REALM = "/auth/realms/cyteto";

    private final HttpServer http;
    /** Operator codes (MCC + MNC) whose network supports the verification. */
    private final Set<String> operators = ConcurrentHashMap.newKeySet();
    /** Registered clients: client_id to redirect URI. */
    private final Map<String, String> clients = new ConcurrentHashMap<>();
    /** Pending carrier checks: session to the authorization request's parameters. */
    private final Map<String, Map<String, String>> sessions = new ConcurrentHashMap<>();
    /** Issued codes: code to the verified number. */
    private final Map<String, String> codes = new ConcurrentHashMap<>();
    /** The number the operator's network reports for the device (the SIM's MSISDN). */
    private volatile String subscriber;

    private static CellularAuthServer running;

    /** The service of this process, started on first use. */
    public static synchronized CellularAuthServer start() {
        if (running == null) {
            try {
                running = new CellularAuthServer();
            } catch (IOException e) {
                throw new IllegalStateException(e);
            }
        }
        return running;
    }

    public static CellularAuthServer get() {
        return running;
    }

    private CellularAuthServer() throws IOException {
        http = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), 0), 0);
        http.createContext("/", this::serve);
        http.start();
    }

    /** http://127.0.0.1:port, without a trailing slash (the SDK appends the paths). */
    public String baseUrl() {
        return "http://" + http.getAddress().getAddress().getHostAddress() + ":" + http.getAddress().getPort();
    }

    public CellularAuthServer cover(String operatorCode) {
        operators.add(operatorCode);
        return this;
    }

    public CellularAuthServer client(String clientId, String redirectUri) {
        clients.put(clientId, redirectUri);
        return this;
    }

    public CellularAuthServer subscriber(String msisdn) {
        subscriber = msisdn;
        return this;
    }

    /** The number verified for an issued code, or null. */
    public String numberFor(String code) {
        return codes.get(code);
    }

    /** Forgets the coverage, the clients, the pending checks, the issued codes and the subscriber, as a new service. */
    public CellularAuthServer reset() {
        operators.clear();
        clients.clear();
        sessions.clear();
        codes.clear();
        subscriber = null;
        return this;
    }

    private void serve(HttpExchange exchange) throws IOException {
        Map<String, String> q = query(exchange.getRequestURI().getRawQuery());
        String path = exchange.getRequestURI().getPath();
        if (path.equals(REALM + "/coverage")) {
            if (!clients.containsKey(String.valueOf(q.get("client_id")))) {
                json(exchange, 401, "{\"error\":\"invalid_client\",\"error_description\":\"unknown client\"}");
                return;
            }
            json(exchange, 200, "{\"available\":" + operators.contains(q.get("mcc") + q.get("mnc")) + "}");
        } else if (path.equals(REALM + "/protocol/openid-connect/auth")) {
            authorize(exchange, q);
        } else if (path.equals(REALM + "/carrier/verify")) {
            verify(exchange, sessions.remove(String.valueOf(q.get("session"))));
        } else {
            json(exchange, 404, "{\"error\":\"not_found\"}");
        }
    }

    /** Checks the client and the request, then hands over to the carrier step on the same network. */
    private void authorize(HttpExchange exchange, Map<String, String> q) throws IOException {
        String redirect = clients.get(String.valueOf(q.get("client_id")));
        if (redirect == null || !redirect.equals(q.get("redirect_uri"))) {
            json(exchange, 400, "{\"error\":\"invalid_request\",\"error_description\":\"unknown client or redirect_uri\"}");
            return;
        }
        if (!"code".equals(q.get("response_type"))) {
            redirect(exchange, back(q, "error=unsupported_response_type"));
        } else if (!operators.contains(q.get("mcc") + q.get("mnc"))) {
            redirect(exchange, back(q, "error=access_denied&error_description=" + enc("operator not covered")));
        } else {
            String session = UUID.randomUUID().toString();
            sessions.put(session, q);
            redirect(exchange, REALM + "/carrier/verify?session=" + session);
        }
    }

    /** The operator compares the number asked for with the one its network sees for the device. */
    private void verify(HttpExchange exchange, Map<String, String> q) throws IOException {
        if (q == null) {
            json(exchange, 400, "{\"error\":\"invalid_request\",\"error_description\":\"unknown session\"}");
        } else if (subscriber == null || !subscriber.equals(q.get("login_hint"))) {
            redirect(exchange, back(q, "error=access_denied&error_description=" + enc("number does not match the network")));
        } else {
            String code = UUID.randomUUID().toString().replace("-", "");
            codes.put(code, subscriber);
            redirect(exchange, back(q, "code=" + code));
        }
    }

    private static String back(Map<String, String> q, String result) {
        String state = q.get("state");
        return q.get("redirect_uri") + "?" + result + (state == null ? "" : "&state=" + enc(state));
    }

    private static String enc(String s) {
        return URLEncoder.encode(s, StandardCharsets.UTF_8);
    }

    private static Map<String, String> query(String raw) {
        Map<String, String> out = new LinkedHashMap<>();
        if (raw != null) {
            for (String pair : raw.split("&")) {
                int eq = pair.indexOf('=');
                if (eq > 0) {
                    out.put(URLDecoder.decode(pair.substring(0, eq), StandardCharsets.UTF_8),
                            URLDecoder.decode(pair.substring(eq + 1), StandardCharsets.UTF_8));
                }
            }
        }
        return out;
    }

    private static void redirect(HttpExchange exchange, String location) throws IOException {
        exchange.getResponseHeaders().set("Location", location);
        exchange.sendResponseHeaders(302, -1);
        exchange.close();
    }

    private static void json(HttpExchange exchange, int status, String body) throws IOException {
        byte[] out = body.getBytes(StandardCharsets.UTF_8);
        exchange.getResponseHeaders().set("Content-Type", "application/json");
        exchange.sendResponseHeaders(status, out.length);
        try (OutputStream os = exchange.getResponseBody()) {
            os.write(out);
        }
    }
}
