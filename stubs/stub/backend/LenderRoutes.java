/*
 * Stand-in endpoints for the lender module (com.almerix.lender), not the real backend: the launch,
 * home, account, security-check, profile and account-deletion calls of the lender screens. They
 * share the accounts of the start-up endpoints and compute every reply from the request and the
 * server's tables:
 *   users        mobile number -> {name, password, hasPassword, deleted, lender fields ...}
 *   tokens       user token -> mobile number
 *   configs      config name -> value
 *   otps         "purpose:mobile" -> the code last sent
 *   products     product id -> {name, annualRate, term, remainingAmount, ...}
 *   contact      "current" -> {telephone, email, whatsapp, workingTime, holidayTime}
 *   versions     "latest" -> {latestBuild, url, desc, forceUpdate}
 *   secureSteps  check scene -> list of aspects (LIVING_INFO, IDENTITY, SMS_CODE) the next check asks
 * Codes the app reads: 4001 not logged in, 3009 wrong captcha, 400001xx a security check is needed.
 */
package stub.backend;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Map;
import java.util.UUID;
import java.util.concurrent.ConcurrentHashMap;

public final class LenderRoutes implements LendingServer.Module {

    static final int UNAUTHORIZED = 4001;
    static final int WRONG_PASSWORD = 1001;
    static final int WRONG_CODE = 3008;
    static final int USER_NOT_FOUND = 1002;

    private static final String F = "api/financing/";

    static {
        LendingServer.addModule(LenderRoutes.class);
    }

    private LendingServer server;

    @Override
    public void register(LendingServer server) {
        this.server = server;
        server.route(F + "user/refreshToken", this::refreshToken)
                .route(F + "invest/v3/home", this::home)
                .route(F + "invest/home/pendingEventCount", this::pendingEventCount)
                .route(F + "floatingIcon", request -> orEmpty(server.table("floatingIcon").get("current")))
                .route(F + "official/getContact", this::contact)
                .route(F + "realName/verificationV2", this::verificationStatus)
                .route(F + "dialogs", this::actionDialogs)
                .route(F + "operation/checkUpdate", this::checkUpdate)
                .route(F + "user/v2/me", this::me)
                .route("api/v2/user/fetch", this::fetchUser)
                .route("api/customerService/url", this::customerService);
    }

    /** The logged-in user's mobile number, or null. */
    String mobile(LendingServer.Request request) {
        String token = StartupRoutes.token(request);
        return token == null ? null : (String) server.table("tokens").get(token);
    }

    String requireMobile(LendingServer.Request request) throws LendingServer.ApiError {
        String mobile = mobile(request);
        if (mobile == null) {
            throw new LendingServer.ApiError(UNAUTHORIZED, "Please log in first");
        }
        return mobile;
    }

    /** The user's record, created empty on first use. */
    @SuppressWarnings("unchecked")
    Map<String, Object> user(String mobile) {
        return (Map<String, Object>) server.table("users").computeIfAbsent(mobile, k -> new ConcurrentHashMap<>());
    }

    private static BigDecimal amount(Map<String, Object> user, String key) {
        Object value = user.get(key);
        return value == null ? BigDecimal.ZERO : new BigDecimal(String.valueOf(value));
    }

    /** Starts a session for the mobile number: a new token, sent back as the userToken cookie. */
    String startSession(LendingServer.Request request, String mobile) {
        String token = UUID.randomUUID().toString();
        server.table("tokens").put(token, mobile);
        request.addResponseHeader("Set-Cookie", "userToken=" + token + "; Path=/");
        return token;
    }

    /** The profile the lender screens read (UserResponse.BodyBean). */
    private JsonObject profile(String mobile) {
        Map<String, Object> user = user(mobile);
        JsonObject body = new JsonObject();
        body.addProperty("mobileNumber", mobile);
        body.addProperty("name", String.valueOf(user.getOrDefault("name", "")));
        body.addProperty("invitationCode", "INV" + Math.abs(mobile.hashCode() % 100000));
        body.addProperty("balance", amount(user, "balance"));
        body.addProperty("asset", amount(user, "balance").add(amount(user, "fixedAmount")));
        body.addProperty("fixedAmount", amount(user, "fixedAmount"));
        body.addProperty("demandAmount", BigDecimal.ZERO);
        body.addProperty("remainWithdrawTimes", 3);
        body.addProperty("status", String.valueOf(user.getOrDefault("verificationStatus", "UNVERIFIED")));
        Object latest = server.table("versions").get("latest");
        if (latest instanceof Map) {
            body.addProperty("latestBuild", Long.parseLong(String.valueOf(((Map<?, ?>) latest).get("latestBuild"))));
        }
        return body;
    }

    private Object refreshToken(LendingServer.Request request) throws LendingServer.ApiError {
        String mobile = requireMobile(request);
        server.table("tokens").remove(StartupRoutes.token(request));
        startSession(request, mobile);
        return profile(mobile);
    }

    private Object me(LendingServer.Request request) throws LendingServer.ApiError {
        return profile(requireMobile(request));
    }

    private Object fetchUser(LendingServer.Request request) throws LendingServer.ApiError {
        String mobile = requireMobile(request);
        Map<String, Object> user = user(mobile);
        JsonObject body = new JsonObject();
        body.addProperty("mobileNumber", mobile);
        body.addProperty("name", String.valueOf(user.getOrDefault("name", "")));
        body.addProperty("hasPassword", user.get("password") != null);
        body.addProperty("traceId", "U" + Math.abs(mobile.hashCode()));
        return body;
    }

    /** The products of the products table, and the user's balances when logged in. */
    private Object home(LendingServer.Request request) {
        String mobile = mobile(request);
        JsonObject body = new JsonObject();
        JsonArray products = new JsonArray();
        for (Map.Entry<String, Object> entry : server.table("products").entrySet()) {
            JsonObject product = server.gson().toJsonTree(entry.getValue()).getAsJsonObject();
            product.addProperty("id", entry.getKey());
            products.add(product);
        }
        body.add("productList", products);
        body.add("banners", new JsonArray());
        if (mobile != null) {
            Map<String, Object> user = user(mobile);
            body.addProperty("name", String.valueOf(user.getOrDefault("name", "")));
            body.addProperty("mobileNumber", mobile);
            body.addProperty("balance", amount(user, "balance"));
            body.addProperty("asset", amount(user, "balance").add(amount(user, "fixedAmount")));
            body.addProperty("status", String.valueOf(user.getOrDefault("verificationStatus", "UNVERIFIED")));
        }
        return body;
    }

    private Object pendingEventCount(LendingServer.Request request) throws LendingServer.ApiError {
        requireMobile(request);
        JsonObject body = new JsonObject();
        body.addProperty("pendingEventCount", 0);
        return body;
    }

    private Object contact(LendingServer.Request request) {
        return orEmpty(server.table("contact").get("current"));
    }

    /** The pop-up dialogs of the requested types (table "popDialogs": type -> dialog). */
    private Object actionDialogs(LendingServer.Request request) {
        JsonArray dialogs = new JsonArray();
        String types = request.param("types");
        if (types != null) {
            for (String type : types.split(",")) {
                Object dialog = server.table("popDialogs").get(type.trim());
                if (dialog != null) {
                    dialogs.add(server.gson().toJsonTree(dialog));
                }
            }
        }
        JsonObject body = new JsonObject();
        body.add("popDialogList", dialogs);
        return body;
    }

    /** A table entry, or an empty object when nothing is set. */
    private static Object orEmpty(Object value) {
        return value == null ? new JsonObject() : value;
    }

    private Object verificationStatus(LendingServer.Request request) throws LendingServer.ApiError {
        Map<String, Object> user = user(requireMobile(request));
        JsonObject body = new JsonObject();
        body.addProperty("verificationStatus", String.valueOf(user.getOrDefault("verificationStatus", "UNVERIFIED")));
        return body;
    }

    /** The latest version when it is newer than the build the app sends. */
    private Object checkUpdate(LendingServer.Request request) {
        Object latest = server.table("versions").get("latest");
        String build = request.header("build");
        if (!(latest instanceof Map) || build == null
                || Long.parseLong(String.valueOf(((Map<?, ?>) latest).get("latestBuild"))) <= Long.parseLong(build)) {
            return null;
        }
        return latest;
    }

    /** A page of the web server for the screen's key. */
    private Object customerService(LendingServer.Request request) throws LendingServer.ApiError {
        JsonObject body = new JsonObject();
        body.addProperty("url", server.baseUrl() + "webview/customer-service?key=" + request.require("key"));
        return body;
    }

    static List<Object> list(Object value) {
        return value instanceof List ? new ArrayList<>((List<?>) value) : Collections.emptyList();
    }
}
