/*
 * Stand-in for the carrier number-verification service (not the real service): a small HTTP server on a free
 * loopback port. It serves the configuration, the coverage check, the authentication and the report uploads the
 * SDK posts. Each request carries its seed encrypted with the app key; each reply is AES-GCM encrypted with a key
 * from that seed. Registered app keys and covered number prefixes are set by the start code, the number the
 * "network" sees for the device by the test; replies are computed from the requests. The start code starts it once
 * and points the app's setting "brinomex.server" at baseUrl().
 */
package stub.brinomex;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.security.SecureRandom;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Base64;
import java.util.Collections;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.UUID;
import java.util.concurrent.ConcurrentHashMap;

import javax.crypto.Cipher;
import javax.crypto.spec.GCMParameterSpec;
import javax.crypto.spec.IvParameterSpec;
import javax.crypto.spec.SecretKeySpec;

public final class NumberVerifyServer {
    /** The IV the SDK's CipherUtils.aesEncryptWithKey uses. */
    private static final byte[] SEED_IV = "irl203080506aPk&".getBytes(StandardCharsets.UTF_8);

    private final HttpServer http;
    private final Set<String> appKeys = ConcurrentHashMap.newKeySet();
    /** Number prefixes (country code included) to the operator that covers them. */
    private final Map<String, String> operators = new ConcurrentHashMap<>();
    /** Issued tokens: token to the verified number. */
    private final Map<String, String> tokens = new ConcurrentHashMap<>();
    /** Report types in the order they arrived. */
    private final List<String> reports = Collections.synchronizedList(new ArrayList<>());
    private volatile String subscriber;

    private static NumberVerifyServer running;

    /** The service of this process, started on first use. */
    public static synchronized NumberVerifyServer start() {
        if (running == null) {
            try {
                running = new NumberVerifyServer();
            } catch (IOException e) {
                throw new IllegalStateException(e);
            }
        }
        return running;
    }

    public static NumberVerifyServer get() {
        return running;
    }

    private NumberVerifyServer() throws IOException {
        http = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), 0), 0);
        http.createContext("/", this::serve);
        http.start();
    }

    public String baseUrl() {
        return "http://" + http.getAddress().getAddress().getHostAddress() + ":" + http.getAddress().getPort();
    }

    public NumberVerifyServer appKey(String appKey) {
        appKeys.add(appKey);
        return this;
    }

    public NumberVerifyServer cover(String prefix, String operator) {
        operators.put(prefix, operator);
        return this;
    }

    /** The number (country code included) the operator's network reports for the device. */
    public NumberVerifyServer subscriber(String msisdn) {
        subscriber = msisdn;
        return this;
    }

    public String numberFor(String token) {
        return tokens.get(token);
    }

    public List<String> reports() {
        synchronized (reports) {
            return new ArrayList<>(reports);
        }
    }

    /** Forgets the app keys, the coverage, the issued tokens, the reports and the subscriber, as a new service. */
    public NumberVerifyServer reset() {
        appKeys.clear();
        operators.clear();
        tokens.clear();
        reports.clear();
        subscriber = null;
        return this;
    }

    private void serve(HttpExchange exchange) throws IOException {
        String appKey = exchange.getRequestHeaders().getFirst("X-App-Key");
        JsonObject body;
        String seed;
        try {
            body = JsonParser.parseString(new String(exchange.getRequestBody().readAllBytes(), StandardCharsets.UTF_8)).getAsJsonObject();
            seed = decryptSeed(body.get("seed").getAsString(), appKey);
        } catch (Exception e) {
            exchange.sendResponseHeaders(400, -1);
            exchange.close();
            return;
        }
        JsonObject reply = new JsonObject();
        if (!appKeys.contains(appKey)) {
            reply.addProperty("code", 4001);
            reply.addProperty("msg", "unknown app key");
        } else {
            JsonObject data = handle(exchange.getRequestURI().getPath(), body, reply);
            if (data != null) {
                reply.addProperty("code", 2000);
                reply.add("data", data);
            }
        }
        byte[] out = encrypt(reply.toString(), seed);
        exchange.sendResponseHeaders(appKeys.contains(appKey) ? 200 : 403, out.length);
        try (OutputStream os = exchange.getResponseBody()) {
            os.write(out);
        }
    }

    /** The data of a successful reply, or null after putting a refusal into reply. */
    private JsonObject handle(String path, JsonObject body, JsonObject reply) {
        JsonObject data = new JsonObject();
        switch (path) {
            case "/": {
                String root = baseUrl();
                data.addProperty("sign", Integer.toHexString((root + appKeys).hashCode()));
                data.add("cg", array(2013, 2018, 2019));
                for (String key : new String[]{"https_report", "ipv6", "reg", "cmd"}) {
                    JsonArray hosts = new JsonArray();
                    hosts.add(root);
                    data.add(key, hosts);
                }
                return data;
            }
            case "/coverage": {
                String operator = operatorOf(body.get("phone").getAsString());
                data.addProperty("available", operator != null);
                if (operator != null) {
                    data.addProperty("operator", operator);
                }
                return data;
            }
            case "/auth": {
                String number = body.get("country_code").getAsString() + body.get("phone").getAsString();
                if (operatorOf(number) == null || !number.equals(subscriber)) {
                    reply.addProperty("code", 4003);
                    reply.addProperty("msg", "number does not match the network");
                    return null;
                }
                String token = UUID.randomUUID().toString().replace("-", "");
                tokens.put(token, number);
                data.addProperty("token", token);
                return data;
            }
            case "/report":
                reports.add(body.get("type").getAsString());
                return data;
            case "/ipv6":
                reports.add("ipv6");
                return data;
            default:
                reply.addProperty("code", 4004);
                reply.addProperty("msg", "no such endpoint");
                return null;
        }
    }

    private String operatorOf(String number) {
        for (Map.Entry<String, String> e : operators.entrySet()) {
            if (number.startsWith(e.getKey())) {
                return e.getValue();
            }
        }
        return null;
    }

    private static JsonArray array(int... values) {
        JsonArray array = new JsonArray();
        for (int v : values) {
            array.add(v);
        }
        return array;
    }

    private static SecretKeySpec key(String secret) {
        return new SecretKeySpec(Arrays.copyOf(secret.getBytes(StandardCharsets.UTF_8), 16), "AES");
    }

    private static String decryptSeed(String encrypted, String appKey) throws Exception {
        Cipher cipher = Cipher.getInstance("AES/CBC/PKCS5Padding");
        cipher.init(Cipher.DECRYPT_MODE, key(appKey), new IvParameterSpec(SEED_IV));
        return new String(cipher.doFinal(Base64.getDecoder().decode(encrypted)), StandardCharsets.UTF_8);
    }

    private static byte[] encrypt(String text, String seed) {
        try {
            byte[] iv = new byte[12];
            new SecureRandom().nextBytes(iv);
            Cipher cipher = Cipher.getInstance("AES/GCM/NoPadding");
            cipher.init(Cipher.ENCRYPT_MODE, key(seed), new GCMParameterSpec(128, iv));
            byte[] sealed = cipher.doFinal(text.getBytes(StandardCharsets.UTF_8));
            byte[] out = Arrays.copyOf(iv, iv.length + sealed.length);
            System.arraycopy(sealed, 0, out, iv.length, sealed.length);
            return out;
        } catch (Exception e) {
            throw new IllegalStateException(e);
        }
    }
}
