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
 *   instalmentMatchMode "current" -> {instalmentMatchMode, supportPage}: how debt products match
 *                borrowers (MANUAL_INSTALMENT_MATCH lists instalments to choose), given on the home
 * Codes the app reads: 4001 not logged in, 3009 wrong captcha, 400001xx a security check is needed.
 * The paths the borrower app calls too (pre-check, login, codes, security check, deletion, ...) are
 * registered once by AccountRoutes, which hands the lender's requests to the handlers here.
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
    /** The security-check status of a password change (400001xx asks the app for a check). */
    static final int MODIFY_PASSWORD_CHECK = 40000103;

    private static final String F = "api/financing/";

    static {
        LendingServer.addModule(LenderRoutes.class);
    }

    private LendingServer server;

    @Override
    public void register(LendingServer server) {
        this.server = server;
        server.route(F + "user/refreshToken", this::refreshToken)
                .route(F + "user/logout", this::logout)
                .route(F + "invest/v3/home", this::home)
                .route(F + "floatingIcon", request -> orEmpty(server.table("floatingIcon").get("current")))
                .route(F + "official/getContact", this::contact)
                .route(F + "realName/verificationV2", this::verificationStatus)
                .route(F + "dialogs", this::actionDialogs)
                .route(F + "operation/checkUpdate", this::checkUpdate)
                .route(F + "user/v2/me", this::me)
                .route("api/customerService/url", this::customerService)
                .route("api/appResource/report", this::appResourceReport)
                .route(F + "mobile/sendVerificationWithoutCaptcha", this::sendOtp)
                .route("api/v2/user/union/register", this::register)
                .route("api/user/union/checkCertificateInfo/{mobileNumber}", this::certificateInfo)
                .route("api/user/union/forgetPassword", this::forgetPassword)
                .route(F + "user/modifyPassword", this::modifyPassword)
                .route(F + "user/generateCaptcha", request -> UUID.randomUUID().toString())
                .route("api/user/questionnaire", this::questionnaire)
                .route(F + "invitation/config", this::invitationConfig)
                .route("api/user/initAccount", this::initAccount)
                .route(F + "realName/canModifyInformation", this::canModifyInformation)
                .route(F + "birthday/modify", this::modifyBirthday)
                .route(F + "operation/staticText/getByKey", this::staticText)
                .route("api/versionConfig/downloadUrl", this::downloadUrl);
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
        LenderMoneyRoutes.addMoneyFields(server, mobile, body);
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

    /** Ends the lender's session: its token is no longer accepted. */
    private Object logout(LendingServer.Request request) throws LendingServer.ApiError {
        requireMobile(request);
        server.table("tokens").remove(StartupRoutes.token(request));
        request.addResponseHeader("Set-Cookie", "userToken=; Path=/");
        return true;
    }

    private Object me(LendingServer.Request request) throws LendingServer.ApiError {
        return profile(requireMobile(request));
    }

    Object fetchUser(LendingServer.Request request) throws LendingServer.ApiError {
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
        Object matchMode = server.table("instalmentMatchMode").get("current");
        if (matchMode != null) {
            body.add("instalmentMatchModeResult", server.gson().toJsonTree(matchMode));
        }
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
        // The eKYC check of the identity on file, as the eKYC and home screens read it. A field whose
        // value the check refused ("refusedIdentity") is to be changed while the identity still holds it.
        body.addProperty("status", user.get("identity") != null ? "SUCCESS" : "FAILED");
        JsonArray errorFields = new JsonArray();
        Map<String, Object> identity = LenderMoneyRoutes.map(user.get("identity")), refused = LenderMoneyRoutes.map(user.get("refusedIdentity"));
        for (Map.Entry<String, Object> field : refused == null || identity == null ? Collections.<String, Object>emptyMap().entrySet() : refused.entrySet()) {
            if (field.getValue().equals(identity.get(field.getKey()))) {
                errorFields.add(field.getKey().replaceAll("([A-Z])", "_$1").toUpperCase(java.util.Locale.ROOT));
            }
        }
        if (errorFields.size() > 0) {
            body.addProperty("status", "NEED_MODIFY");
            body.addProperty("authStep", "UPLOAD_IDENTITY");
            body.add("errorFields", errorFields);
            body.addProperty("errorMessage", "Not as on the KTP: " + errorFields.toString().replaceAll("[\\[\\]\"]", ""));
        }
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

    /** Keeps the resources the app reports having shown. */
    private Object appResourceReport(LendingServer.Request request) {
        List<Object> reports = new ArrayList<>(list(server.table("appResourceReports").get("all")));
        reports.add(request.json == null ? request.params : request.json.toString());
        server.table("appResourceReports").put("all", reports);
        return null;
    }

    private boolean registered(String mobile) {
        Object user = server.table("users").get(mobile);
        return user instanceof Map && ((Map<?, ?>) user).get("password") != null
                || user instanceof Map && Boolean.TRUE.equals(((Map<?, ?>) user).get("registered"));
    }

    /** A known number logs in (by password when it has one), a new one registers. */
    Object mobileNumberPreCheck(LendingServer.Request request) throws LendingServer.ApiError {
        String mobile = request.require("mobileNumber");
        boolean known = registered(mobile) && !Boolean.TRUE.equals(user(mobile).get("deleted"));
        JsonObject body = new JsonObject();
        body.addProperty("nextPage", known ? "LOGIN" : "REGISTER");
        body.addProperty("hasPassword", known && user(mobile).get("password") != null);
        body.addProperty("showingMarketingProtocolPopup", false);
        return body;
    }

    /** Sends a new six-digit code for the purpose; the test reads it from the "otps" table. */
    Object sendOtp(LendingServer.Request request) throws LendingServer.ApiError {
        String mobile = request.require("mobileNumber");
        String purpose = request.require("verificationPurpose");
        String code = String.valueOf(100000 + new java.util.Random().nextInt(900000));
        server.table("otps").put(purpose + ":" + mobile, code);
        return true;
    }

    /** Checks and uses up the code last sent to the number for the purpose. */
    void checkOtp(String purpose, String mobile, String code) throws LendingServer.ApiError {
        if (!server.takeCode(purpose, mobile, code)) {
            throw new LendingServer.ApiError(WRONG_CODE, "The verification code is wrong");
        }
    }

    private JsonObject session(LendingServer.Request request, String mobile) {
        startSession(request, mobile);
        JsonObject body = new JsonObject();
        body.addProperty("mobileNumber", mobile);
        body.addProperty("name", String.valueOf(user(mobile).getOrDefault("name", "")));
        body.addProperty("traceId", "U" + Math.abs(mobile.hashCode()));
        JsonArray types = new JsonArray();
        types.add("IDN_FIN");
        body.add("sdkTypeList", types);
        body.addProperty("selectedSdkType", "IDN_FIN");
        return body;
    }

    /** By password (loginMode PASSWORD) or by the LOGIN code (loginMode OTP). */
    Object login(LendingServer.Request request) throws LendingServer.ApiError {
        String mobile = request.require("mobileNumber");
        if (!registered(mobile) || Boolean.TRUE.equals(user(mobile).get("deleted"))) {
            throw new LendingServer.ApiError(USER_NOT_FOUND, "This number is not registered");
        }
        if ("OTP".equals(request.param("loginMode"))) {
            checkOtp("LOGIN", mobile, request.require("otp"));
        } else if (!request.require("password").equals(user(mobile).get("password"))) {
            throw new LendingServer.ApiError(WRONG_PASSWORD, "Incorrect password");
        }
        return session(request, mobile);
    }

    private Object register(LendingServer.Request request) throws LendingServer.ApiError {
        String mobile = request.require("mobileNumber");
        if (registered(mobile) && !Boolean.TRUE.equals(user(mobile).get("deleted"))) {
            throw new LendingServer.ApiError(2003, "This number is already registered");
        }
        checkOtp("REGISTER", mobile, request.require("verificationCode"));
        Map<String, Object> user = user(mobile);
        user.remove("deleted");
        user.put("registered", true);
        if (request.param("password") != null && !request.param("password").isEmpty()) {
            user.put("password", request.param("password"));
        }
        if (request.param("inviteCode") != null) {
            user.put("inviteCode", request.param("inviteCode"));
        }
        return session(request, mobile);
    }

    private Object certificateInfo(LendingServer.Request request) {
        String mobile = request.path.substring(request.path.lastIndexOf('/') + 1);
        JsonObject body = new JsonObject();
        body.addProperty("hasIdentityNumber", user(mobile).get("identityNumber") != null);
        return body;
    }

    Object acceptPromotionPush(LendingServer.Request request) throws LendingServer.ApiError {
        user(requireMobile(request)).put("acceptPromotionPush", request.require("acceptPromotionPush"));
        return true;
    }

    private Object forgetPassword(LendingServer.Request request) throws LendingServer.ApiError {
        String mobile = request.require("mobileNumber");
        if (!registered(mobile)) {
            throw new LendingServer.ApiError(USER_NOT_FOUND, "This number is not registered");
        }
        checkOtp("FORGET_PASSWORD", mobile, request.require("verificationCode"));
        Object identity = user(mobile).get("identityNumber");
        if (identity != null && !identity.equals(request.param("identityNumber"))) {
            throw new LendingServer.ApiError(1003, "The identity number does not match");
        }
        user(mobile).put("password", request.require("password"));
        return session(request, mobile);
    }

    Object setPassword(LendingServer.Request request) throws LendingServer.ApiError {
        String mobile = requireMobile(request);
        checkOtp("SET_PASSWORD", mobile, request.require("verificationCode"));
        user(mobile).put("password", request.require("password"));
        return true;
    }

    private Object modifyPassword(LendingServer.Request request) throws LendingServer.ApiError {
        String mobile = requireMobile(request);
        requireSecureCheck(mobile, MODIFY_PASSWORD_CHECK);
        if (!request.require("oldPassword").equals(user(mobile).get("password"))) {
            throw new LendingServer.ApiError(WRONG_PASSWORD, "Incorrect password");
        }
        user(mobile).put("password", request.require("newPassword"));
        JsonObject body = new JsonObject();
        body.addProperty("mobileNumber", mobile);
        return body;
    }

    /** The survey of the event type the user has not answered yet (table "questionnaires": type -> survey). */
    private Object questionnaire(LendingServer.Request request) throws LendingServer.ApiError {
        Map<String, Object> user = user(requireMobile(request));
        String type = request.require("eventType");
        JsonObject body = new JsonObject();
        Object survey = server.table("questionnaires").get(type);
        if (survey != null && !Boolean.TRUE.equals(user.get("answered:" + type))) {
            body.add("userQuestionnaire", server.gson().toJsonTree(survey));
        }
        return body;
    }

    /** The invitation page of the web server, with the user's own code. */
    private Object invitationConfig(LendingServer.Request request) throws LendingServer.ApiError {
        String mobile = requireMobile(request);
        JsonObject body = new JsonObject();
        body.addProperty("url", server.baseUrl() + "webview/invitation?code=" + profile(mobile).get("invitationCode").getAsString());
        return body;
    }

    /** Opens the lender account of the logged-in user for the SDK. */
    private Object initAccount(LendingServer.Request request) throws LendingServer.ApiError {
        user(requireMobile(request)).put("account:" + request.require("sdk"), true);
        return true;
    }

    /** Personal data can be changed until a change is pending. */
    private Object canModifyInformation(LendingServer.Request request) throws LendingServer.ApiError {
        Map<String, Object> user = user(requireMobile(request));
        JsonObject body = new JsonObject();
        body.addProperty("modifyStatus", user.get("birthday") == null ? "CAN_MODIFY" : "MODIFIED");
        return body;
    }

    private Object modifyBirthday(LendingServer.Request request) throws LendingServer.ApiError {
        Map<String, Object> user = user(requireMobile(request));
        if (user.get("birthday") != null) {
            throw new LendingServer.ApiError(1004, "The birthday can be changed only once");
        }
        user.put("birthday", request.require("birthday"));
        return null;
    }

    /** A text of the "staticTexts" table by key. */
    private Object staticText(LendingServer.Request request) throws LendingServer.ApiError {
        String key = request.require("key");
        Object text = server.table("staticTexts").get(key);
        if (text == null) {
            throw new LendingServer.ApiError(404, "No text for " + key);
        }
        JsonObject body = new JsonObject();
        body.addProperty("id", key);
        body.addProperty("content", String.valueOf(text));
        return body;
    }

    /** The download page of the build asked for. */
    private Object downloadUrl(LendingServer.Request request) throws LendingServer.ApiError {
        JsonObject body = new JsonObject();
        body.addProperty("url", server.baseUrl() + "download/" + request.require("build"));
        return body;
    }

    /**
     * A user with "secureCheck" aspects (e.g. [SMS_CODE, IDENTITY]) must pass them before the
     * operation: the first call answers the check's status code, and a passed check lets one call
     * through. Table "secureChecks": "mobile:code" -> the aspects still to pass.
     */
    void requireSecureCheck(String mobile, int code) throws LendingServer.ApiError {
        List<Object> aspects = list(user(mobile).get("secureCheck"));
        if (aspects.isEmpty()) {
            return;
        }
        String key = mobile + ":" + code;
        Object remaining = server.table("secureChecks").get(key);
        if (remaining != null && list(remaining).isEmpty()) {
            server.table("secureChecks").remove(key);
            return;
        }
        server.table("secureChecks").put(key, aspects);
        throw new LendingServer.ApiError(code, "Please verify your identity first");
    }

    private List<Object> remainingAspects(LendingServer.Request request) throws LendingServer.ApiError {
        return list(server.table("secureChecks").get(request.require("mobileNumber") + ":" + request.require("purposeWarnCode")));
    }

    Object secureSteps(LendingServer.Request request) throws LendingServer.ApiError {
        JsonObject body = new JsonObject();
        body.addProperty("content", "Please verify your identity");
        body.add("aspects", server.gson().toJsonTree(remainingAspects(request)));
        return body;
    }

    Object sendSecureOtp(LendingServer.Request request) throws LendingServer.ApiError {
        String code = String.valueOf(100000 + new java.util.Random().nextInt(900000));
        server.table("otps").put("SECURE_" + request.require("purposeWarnCode") + ":" + request.require("mobileNumber"), code);
        return true;
    }

    /** Passes one aspect; answers the aspects still to pass. */
    private Object passAspect(LendingServer.Request request, String aspect) throws LendingServer.ApiError {
        List<Object> remaining = remainingAspects(request);
        remaining.remove(aspect);
        server.table("secureChecks").put(request.require("mobileNumber") + ":" + request.require("purposeWarnCode"), remaining);
        return remaining;
    }

    Object secureVerifyOtp(LendingServer.Request request) throws LendingServer.ApiError {
        checkOtp("SECURE_" + request.require("purposeWarnCode"), request.require("mobileNumber"), request.require("verificationCode"));
        return passAspect(request, "SMS_CODE");
    }

    Object secureVerifyIdentity(LendingServer.Request request) throws LendingServer.ApiError {
        Object identity = user(request.require("mobileNumber")).get("identityNumber");
        if (identity == null || !identity.equals(request.require("identityNumber"))) {
            throw new LendingServer.ApiError(1003, "The identity number does not match");
        }
        return passAspect(request, "IDENTITY");
    }

    /** Deletion is blocked while money is left in the account. */
    Object canDelete(LendingServer.Request request) throws LendingServer.ApiError {
        Map<String, Object> user = user(requireMobile(request));
        JsonArray reasons = new JsonArray();
        if (amount(user, "balance").signum() > 0) {
            JsonObject reason = new JsonObject();
            reason.addProperty("type", "TO_WITHDRAW");
            reason.addProperty("msg", "Withdraw your balance first");
            reasons.add(reason);
        }
        if (amount(user, "fixedAmount").signum() > 0) {
            JsonObject reason = new JsonObject();
            reason.addProperty("type", "TO_DEAL_WITH");
            reason.addProperty("msg", "Wait for your lending to end");
            reasons.add(reason);
        }
        JsonObject body = new JsonObject();
        body.addProperty("allow", reasons.size() == 0);
        body.addProperty("hasIdentity", user.get("identityNumber") != null);
        body.addProperty("hasLivingInfo", user.get("livingInfo") != null);
        body.add("conditionMessages", reasons);
        return body;
    }

    /** The identity number (when the user has one) and the DELETE_USER code. */
    Object identityAndOtp(LendingServer.Request request) throws LendingServer.ApiError {
        String mobile = requireMobile(request);
        Object identity = user(mobile).get("identityNumber");
        if (identity != null && !identity.equals(request.param("identityNumber"))) {
            throw new LendingServer.ApiError(1003, "The identity number does not match");
        }
        checkOtp("DELETE_USER", mobile, request.require("verificationCode"));
        user(mobile).put("deleteVerified", true);
        return true;
    }

    /** Deletes the verified account at once and ends its sessions. */
    Object deleteApply(LendingServer.Request request) throws LendingServer.ApiError {
        String mobile = requireMobile(request);
        Map<String, Object> user = user(mobile);
        if (!Boolean.TRUE.equals(user.remove("deleteVerified"))) {
            throw new LendingServer.ApiError(1005, "Please verify first");
        }
        user.put("deleted", true);
        user.put("deleteReasons", request.json == null ? "" : request.json.toString());
        server.table("tokens").values().removeIf(mobile::equals);
        JsonObject body = new JsonObject();
        body.addProperty("deleteStatus", "COMPLETE");
        return body;
    }

    static List<Object> list(Object value) {
        return value instanceof List ? new ArrayList<>((List<?>) value) : Collections.emptyList();
    }
}
