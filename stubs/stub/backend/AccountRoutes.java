/*
 * Stand-in endpoints for the borrower app's account and security screens (not the real backend):
 * mobile pre-check, captcha, OTP sending and channel choice, login (password, OTP, biometric),
 * register, set and change password, migrate, merge, secure check, delete, logout and the
 * one-tap carrier logins. It keeps accounts, passwords, codes and tokens in the server's tables,
 * so a registered number can log in and a wrong password or code is refused:
 *   users      mobile number -> account map (registered, password, identityNumber, name,
 *              biometricCredential, secureCheck, migration, deleted, ...), shared with the
 *              start-up and lender endpoints
 *   tokens     user token -> mobile number, shared with them
 *   otps       "PURPOSE:mobile" -> the code last sent (what the user's phone shows), as the lender
 *              endpoints keep them; otpChannels: the same key -> the channel it went by;
 *              otpSentAt: "PURPOSE:mobile:channel" -> when a code last went by that channel
 *   secureChecks "mobile:purposeWarnCode" -> the checks still open (IDENTITY, SMS_CODE, LIVING_INFO);
 *              an account's "secureCheck" list is asked after each login
 *   captchas   captcha key -> code (what the captcha image shows)
 *   migrated   mobile number -> the identity moved off a recycled number
 *   precheck   mobile -> number of pre-checks without a captcha
 *   livenessResults liveness id -> the number whose face the vendor check saw (what CreditRoutes
 *              reads); a face check for a purpose passes with one of the number's results;
 *              faceChecks "mobile:purposeWarnCode" -> the liveness id that passed it;
 *              mergeFaces mobile -> the other account the user's face was checked against
 *   carrierChecks / carrierSessions  a one-tap check's id -> number; a session the carrier
 *              confirmed -> number (what the carrier login presents)
 *   contact    "current" -> the official contact (its telephone is the hotline the screens name)
 *   marketingPoint "current" -> the phone-entry page's marketing point {renderType, expStyle,
 *              webParams}; none: the native style A2
 *   settings   "captchaAfter" (pre-checks before a captcha is asked, default 3),
 *              "ipRegisterProvider" (offered to new numbers), "verificationList" (channels),
 *              "simNumber" (the number of the phone's SIM, as its carrier knows it),
 *              "waOtpSDKEnable" (the numbers whose codes WhatsApp hands to the app itself)
 * The one-tap logins of the SDK providers present what the carriers' verification stand-ins
 * (stub.brinomex, stub.cyteto) issued for the number. The paths the lender module calls too are
 * served here once; the lender's requests (SDK type IDN_FIN) go to LenderRoutes.
 */
package stub.backend;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.security.SecureRandom;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Map;
import java.util.UUID;
import java.util.concurrent.ConcurrentHashMap;

import javax.imageio.ImageIO;

import stub.brinomex.NumberVerifyServer;
import stub.cyteto.CellularAuthServer;

public final class AccountRoutes implements LendingServer.Module {

    /** Status codes the app reads (EasyCashResponseCode). */
    static final int MOBILE_ALREADY_EXIST = 2003;
    static final int INVALID_CAPTCHA = 3009;
    static final int SEND_SMS_TOO_FAST = 3011;
    static final int NEED_CHECK_CAPTCHA = 30017;
    /** Refusals of this stand-in: a wrong password or code, an unknown number. */
    static final int WRONG_PASSWORD = 2002;
    static final int WRONG_CODE = 2005;
    static final int NO_SUCH_USER = 2014;
    static final int INVALID_PASSWORD = 2010;

    /** The security check asked after a login or registration (SECURE_CHECK_AFTER_LOGIN_OR_REGISTER). */
    static final int AFTER_LOGIN = 40000110;

    /** Seconds before another code may be sent for the same number and purpose. */
    static final long RESEND_SECONDS = 60;

    private static final String PASSWORD_PATTERN = "^[A-Za-z0-9_~!@#$%&*()+\\-=/\\\\|,.]{6,32}$";
    private static final SecureRandom RANDOM = new SecureRandom();

    static {
        LendingServer.addModule(AccountRoutes.class);
    }

    private LendingServer server;

    @Override
    public void register(LendingServer server) {
        this.server = server;
        // The paths the lender module calls too: its requests are LenderRoutes'.
        LenderRoutes lender = server.module(LenderRoutes.class);
        server.route("api/user/union/mobileNumberPreCheck", LendingServer.bySdk(lender::mobileNumberPreCheck, this::preCheck))
                .route("api/user/generateCaptcha", this::generateCaptcha)
                .route("api/user/getCaptchaImage/{key}", this::captchaImage)
                .route("api/user/getMarketingPoint", this::marketingPoint)
                .route("api/user/acceptPromotionPush", LendingServer.bySdk(lender::acceptPromotionPush, this::acceptPromotionPush))
                .route("api/mobile/sendVerificationWithoutCaptcha", LendingServer.bySdk(lender::sendOtp, this::sendCodeWithCaptcha))
                .route("api/loan/mobile/sendVerificationWithoutCaptcha", this::sendCodeToUser)
                .route("api/mobile/sendSecureCheckVerificationCode", LendingServer.bySdk(lender::sendSecureOtp, this::sendSecureCode))
                .route("api/loan/mobile/getVerificationDialog", this::verificationDialog)
                .route("api/v2/user/union/login", LendingServer.bySdk(lender::login, this::login))
                .route("api/v2/user/union/registerOrLogin", this::register)
                .route("api/user/union/setPassword", LendingServer.bySdk(lender::setPassword, this::setPassword))
                .route("api/v2/user/modifyPassword", this::modifyPassword)
                .route("api/user/logout", this::logout)
                .route("api/v2/user/fetch", LendingServer.bySdk(lender::fetchUser, this::fetchUser))
                .route("api/user/enableBiometricCredential", this::enableBiometric)
                .route("api/user/disableBiometricCredential", this::disableBiometric)
                .route("api/user/chooseMigrate", this::chooseMigrate)
                .route("api/user/migrate", this::migrate)
                .route("api/user/forceMergeAccount/check", this::mergeCheck)
                .route("api/user/forceMergeAccount/confirm", this::mergeConfirm)
                .route("api/secure/step", LendingServer.bySdk(lender::secureSteps, this::secureSteps))
                .route("api/secure/verify/identityNumber", LendingServer.bySdk(lender::secureVerifyIdentity, this::secureVerifyIdentity))
                .route("api/secure/verify/verificationCode", LendingServer.bySdk(lender::secureVerifyOtp, this::secureVerifyCode))
                .route("api/user/canModifyMobileNumber", this::canModifyMobileNumber)
                .route("api/secure/verify/livingInfoForAdvance/withRecordAndLimit", this::faceWithRecord)
                .route("api/secure/verify/livingInfoForAdvance", this::faceForOtherAccount)
                .route("api/user/canDelete", LendingServer.bySdk(lender::canDelete, this::canDelete))
                .route("api/secure/verify/identityAndOtp", LendingServer.bySdk(lender::identityAndOtp, this::identityAndOtp))
                .route("api/user/deleteApply", LendingServer.bySdk(lender::deleteApply, this::deleteApply))
                .route("api/user/alibaba/verifyUrl", this::aliVerifyUrl)
                .route("api/user/cyteto/registerOrLogin", request -> carrierLogin(request, "code"))
                .route("api/user/ali/registerOrLogin", request -> carrierLogin(request, "sessionId"))
                .route("api/user/jiguang/registerOrLogin", request -> carrierLogin(request, "token"));
        server.table("contact").put("current", new ConcurrentHashMap<>(Map.of("telephone", "1500123")));
    }

    // ---- tables ----

    @SuppressWarnings("unchecked")
    private Map<String, Object> account(String mobile) {
        Object user = mobile == null ? null : server.table("users").get(mobile);
        return user instanceof Map ? (Map<String, Object>) user : null;
    }

    /** A registered account that was not deleted, or null. */
    private Map<String, Object> registered(String mobile) {
        Map<String, Object> account = account(mobile);
        boolean registered = account != null && !Boolean.TRUE.equals(account.get("deleted"))
                && (account.get("password") != null || Boolean.TRUE.equals(account.get("registered")));
        return registered ? account : null;
    }

    /** Registers the number (again, after a deletion) and returns its account. */
    private Map<String, Object> accountOrNew(String mobile) {
        Map<String, Object> account = registered(mobile);
        if (account == null) {
            account = new ConcurrentHashMap<>();
            account.put("mobileNumber", mobile);
            account.put("registered", Boolean.TRUE);
            account.put("newlyRegistered", Boolean.TRUE);
            server.table("users").put(mobile, account);
        }
        return account;
    }

    private String loggedIn(LendingServer.Request request) throws LendingServer.ApiError {
        String token = StartupRoutes.token(request);
        Object mobile = token == null ? null : server.table("tokens").get(token);
        if (mobile == null) {
            throw new LendingServer.ApiError(StartupRoutes.UNAUTHORIZED, "Please log in first");
        }
        return (String) mobile;
    }

    private Object setting(String key, Object fallback) {
        Object value = server.table("settings").get(key);
        return value != null ? value : fallback;
    }

    // ---- pre-check, captcha, marketing point ----

    /** Asks for a captcha after too many checks; else tells login (with or without password) from register. */
    private Object preCheck(LendingServer.Request request) throws LendingServer.ApiError {
        String mobile = request.require("mobileNumber");
        String captcha = request.param("captcha");
        String key = request.param("captchaKey");
        if (captcha != null && key != null) {
            Object expected = server.table("captchas").remove(key);
            if (expected == null || !expected.toString().equalsIgnoreCase(captcha)) {
                throw new LendingServer.ApiError(INVALID_CAPTCHA, "Wrong captcha, please try again");
            }
            server.table("precheck").remove(mobile);
        } else {
            int count = ((Number) server.table("precheck").getOrDefault(mobile, 0)).intValue() + 1;
            server.table("precheck").put(mobile, count);
            if (count > ((Number) setting("captchaAfter", 3)).intValue()) {
                return preCheckBody(mobile, "CAPTCHA", false, null);
            }
        }
        Map<String, Object> account = registered(mobile);
        if (account == null) {
            return preCheckBody(mobile, "REGISTER", false, (String) setting("ipRegisterProvider", "EASY_CASH"));
        }
        boolean hasPassword = account.get("password") != null;
        String next = account.get("biometricCredential") != null ? "LOGIN_BIOMETRIC"
                : hasPassword ? "LOGIN" : "LOGIN_WITH_OTP";
        return preCheckBody(mobile, next, hasPassword, null);
    }

    private JsonObject preCheckBody(String mobile, String nextPage, boolean hasPassword, String provider) {
        JsonObject body = new JsonObject();
        body.addProperty("nextPage", nextPage);
        body.addProperty("hasPassword", hasPassword);
        body.addProperty("notifyType", "SMS");
        body.addProperty("waOtpSDKEnable", ((List<?>) setting("waOtpSDKEnable", List.of())).contains(mobile));
        body.addProperty("selectedSDKType", "IDN_YQD");
        body.addProperty("showingMarketingProtocolPopup", false);
        if (provider != null) {
            body.addProperty("ipRegisterProvider", provider);
        }
        return body;
    }

    /** A new 6-digit code under a new key (the length the app's code input completes at); the image shows it. */
    private Object generateCaptcha(LendingServer.Request request) {
        String key = UUID.randomUUID().toString();
        server.table("captchas").put(key, String.format("%06d", RANDOM.nextInt(1_000_000)));
        return key;
    }

    /** The captcha's picture: the code stored for the key, drawn on a PNG. */
    private Object captchaImage(LendingServer.Request request) throws LendingServer.ApiError {
        Object code = server.table("captchas").get(request.path.substring(request.path.lastIndexOf('/') + 1));
        if (code == null) {
            throw new LendingServer.ApiError(INVALID_CAPTCHA, "No such captcha");
        }
        java.awt.image.BufferedImage image = new java.awt.image.BufferedImage(240, 80, java.awt.image.BufferedImage.TYPE_INT_RGB);
        java.awt.Graphics2D graphics = image.createGraphics();
        graphics.setColor(java.awt.Color.WHITE);
        graphics.fillRect(0, 0, 240, 80);
        graphics.setColor(java.awt.Color.DARK_GRAY);
        graphics.setFont(new java.awt.Font(java.awt.Font.MONOSPACED, java.awt.Font.BOLD, 40));
        graphics.drawString(code.toString(), 20, 54);
        graphics.dispose();
        ByteArrayOutputStream png = new ByteArrayOutputStream();
        try {
            ImageIO.write(image, "png", png);
        } catch (IOException e) {
            throw new IllegalStateException(e);
        }
        return png.toByteArray();
    }

    /**
     * The input page's marketing point: the one in "marketingPoint" (or the native style A2), for the
     * opener's group (first-time openers, openTimes below 1, are REGISTER, others LOGIN).
     */
    private Object marketingPoint(LendingServer.Request request) {
        Object point = server.table("marketingPoint").get("current");
        JsonObject body = point != null ? server.gson().toJsonTree(point).getAsJsonObject() : new JsonObject();
        if (point == null) {
            body.addProperty("renderType", "NATIVE");
            body.addProperty("expStyle", "A2");
        }
        String times = request.param("openTimes");
        body.addProperty("expGroup", times == null || Long.parseLong(times) < 1 ? "REGISTER" : "LOGIN");
        return body;
    }

    private Object acceptPromotionPush(LendingServer.Request request) throws LendingServer.ApiError {
        Map<String, Object> account = account(loggedIn(request));
        account.put("acceptPromotionPush", Boolean.parseBoolean(request.param("acceptPromotionPush")));
        return true;
    }

    // ---- verification codes ----

    /** The sign-up/login code: a captcha is needed after the first send within the resend window. */
    private Object sendCodeWithCaptcha(LendingServer.Request request) throws LendingServer.ApiError {
        String mobile = request.require("mobileNumber");
        String purpose = request.require("verificationPurpose");
        String captcha = request.param("captcha");
        String key = request.param("captchaKey");
        if (captcha != null && !captcha.isEmpty()) {
            Object expected = key == null ? null : server.table("captchas").remove(key);
            if (expected == null || !expected.toString().equalsIgnoreCase(captcha)) {
                throw new LendingServer.ApiError(INVALID_CAPTCHA, "Wrong captcha, please try again");
            }
        } else if (tooSoon(mobile, purpose, request.param("notifType"))) {
            throw new LendingServer.ApiError(NEED_CHECK_CAPTCHA, "Please enter the picture code");
        }
        sendCode(mobile, purpose, request.param("notifType"));
        return true;
    }

    /** Codes for a logged-in user's own number (bank, delete, order): refused within the resend window. */
    private Object sendCodeToUser(LendingServer.Request request) throws LendingServer.ApiError {
        String mobile = request.require("mobileNumber");
        String purpose = request.require("verificationPurpose");
        if (tooSoon(mobile, purpose, request.param("notifType"))) {
            throw new LendingServer.ApiError(SEND_SMS_TOO_FAST, "Codes are sent at most once a minute");
        }
        sendCode(mobile, purpose, request.param("notifType"));
        return null;
    }

    private Object sendSecureCode(LendingServer.Request request) throws LendingServer.ApiError {
        String mobile = request.require("mobileNumber");
        String purpose = "SECURE_" + request.require("purposeWarnCode");
        if (tooSoon(mobile, purpose, request.param("notifType"))) {
            throw new LendingServer.ApiError(SEND_SMS_TOO_FAST, "Codes are sent at most once a minute");
        }
        sendCode(mobile, purpose, request.param("notifType"));
        return true;
    }

    /** A code was sent to the number for the purpose by the same channel within the resend window. */
    private boolean tooSoon(String mobile, String purpose, String channel) {
        Object sentAt = server.table("otpSentAt").get(purpose + ":" + mobile + ":" + channelOf(channel));
        return sentAt instanceof Long && System.currentTimeMillis() - (Long) sentAt < RESEND_SECONDS * 1000;
    }

    private void sendCode(String mobile, String purpose, String channel) {
        server.table("otps").put(purpose + ":" + mobile, String.format("%06d", RANDOM.nextInt(1_000_000)));
        server.table("otpSentAt").put(purpose + ":" + mobile + ":" + channelOf(channel), System.currentTimeMillis());
        server.table("otpChannels").put(purpose + ":" + mobile, channelOf(channel));
    }

    private static String channelOf(String channel) {
        return channel == null || channel.isEmpty() ? "SMS" : channel;
    }

    /** Checks and uses up the last code sent for the number and purpose. */
    private void checkCode(String mobile, String purpose, String code) throws LendingServer.ApiError {
        if (!server.takeCode(purpose, mobile, code)) {
            throw new LendingServer.ApiError(WRONG_CODE, "The verification code is wrong");
        }
    }

    /** The other channels a code can be sent by (settings "verificationList", default WhatsApp and SMS). */
    private Object verificationDialog(LendingServer.Request request) {
        JsonArray list = new JsonArray();
        for (Object type : (List<?>) setting("verificationList", Arrays.asList("WHATSAPP", "SMS"))) {
            JsonObject item = new JsonObject();
            item.addProperty("notifyType", type.toString());
            item.addProperty("iconUrl", "");
            list.add(item);
        }
        JsonObject body = new JsonObject();
        body.addProperty("showEntry", list.size() > 0);
        body.add("verificationList", list);
        return body;
    }

    // ---- login, register, session ----

    /** PASSWORD, OTP or BIOMETRIC login of a registered number; a session token comes back as a cookie. */
    private Object login(LendingServer.Request request) throws LendingServer.ApiError {
        String mobile = request.require("mobileNumber");
        Map<String, Object> account = registered(mobile);
        if (account == null) {
            throw new LendingServer.ApiError(NO_SUCH_USER, "This number is not registered");
        }
        String mode = request.require("loginMode");
        switch (mode) {
            case "PASSWORD":
                if (account.get("password") == null || !account.get("password").equals(request.param("password"))) {
                    throw new LendingServer.ApiError(WRONG_PASSWORD, "Wrong password");
                }
                break;
            case "OTP":
                checkCode(mobile, "LOGIN", request.param("otp"));
                break;
            case "BIOMETRIC":
                Object credential = account.get("biometricCredential");
                if (credential == null || !credential.equals(request.param("biometricCredential"))) {
                    throw new LendingServer.ApiError(WRONG_PASSWORD, "Biometric login failed, please log in again");
                }
                break;
            default:
                throw new LendingServer.ApiError(400, "Unknown login mode " + mode);
        }
        account.put("newlyRegistered", Boolean.FALSE);
        // The device black box the login came with, which the backend's risk check reads.
        account.put("blackbox", String.valueOf(request.header("blackbox")));
        return session(request, account);
    }

    /** Registers a new number (or logs in a registered one) with the code sent to it. */
    private Object register(LendingServer.Request request) throws LendingServer.ApiError {
        String mobile = request.require("mobileNumber");
        checkCode(mobile, "REGISTER_OR_LOGIN", request.param("verificationCode"));
        Map<String, Object> account = accountOrNew(mobile);
        String password = request.param("password");
        if (password != null && account.get("password") == null) {
            if (!password.matches(PASSWORD_PATTERN)) {
                throw new LendingServer.ApiError(INVALID_PASSWORD, "A password has 6 to 32 characters");
            }
            account.put("password", password);
        }
        return session(request, account);
    }

    /**
     * One-tap login with the carrier's credential, which must have been issued for this number: a
     * session from the carrier check below (once), a token of the number-verification service
     * (jiguang) or a code of the cellular verification service (cyteto), which name the number
     * with its country code.
     */
    private Object carrierLogin(LendingServer.Request request, String credential) throws LendingServer.ApiError {
        String mobile = request.require("mobileNumber");
        String issued = request.require(credential);
        Object verified = "sessionId".equals(credential) ? server.table("carrierSessions").remove(issued)
                : "token".equals(credential) ? NumberVerifyServer.get().numberFor(issued)
                : CellularAuthServer.get().numberFor(issued);
        if (verified == null || !verified.toString().replaceFirst("^62", "0").equals(mobile)) {
            throw new LendingServer.ApiError(WRONG_CODE, "The carrier could not confirm the number");
        }
        return session(request, accountOrNew(mobile));
    }

    /** Where the phone asks its carrier, over mobile data, to confirm the number (Alibaba's IP check). */
    private Object aliVerifyUrl(LendingServer.Request request) throws LendingServer.ApiError {
        String mobile = request.require("mobileNumber");
        String transId = UUID.randomUUID().toString();
        server.table("carrierChecks").put(transId, mobile);
        JsonObject body = new JsonObject();
        body.addProperty("transId", transId);
        body.addProperty("verifyUrl", Carrier.url() + "?transId=" + transId);
        return body;
    }

    /**
     * Stand-in for the carrier's number check that the verify URL names (not a real carrier): it
     * answers in the carrier's own plain JSON, confirming the check's number when it is the SIM's
     * (settings "simNumber") with a session id the login then presents.
     */
    static final class Carrier {
        private static com.sun.net.httpserver.HttpServer http;

        static synchronized String url() {
            if (http == null) {
                try {
                    http = com.sun.net.httpserver.HttpServer.create(
                            new java.net.InetSocketAddress(java.net.InetAddress.getLoopbackAddress(), 0), 0);
                } catch (java.io.IOException e) {
                    throw new IllegalStateException(e);
                }
                http.createContext("/verify", Carrier::verify);
                http.start();
            }
            return "http://127.0.0.1:" + http.getAddress().getPort() + "/verify";
        }

        private static void verify(com.sun.net.httpserver.HttpExchange exchange) throws java.io.IOException {
            LendingServer server = LendingServer.get();
            String query = String.valueOf(exchange.getRequestURI().getQuery());
            Object mobile = server.table("carrierChecks").remove(query.replaceFirst("^transId=", ""));
            JsonObject reply = new JsonObject();
            boolean confirmed = mobile != null && mobile.equals(server.table("settings").get("simNumber"));
            reply.addProperty("success", confirmed);
            if (confirmed) {
                String session = UUID.randomUUID().toString();
                server.table("carrierSessions").put(session, mobile);
                reply.addProperty("session_id", session);
                reply.addProperty("session_payload", Integer.toHexString(session.hashCode()));
            } else {
                reply.addProperty("message", "The number is not this SIM's");
            }
            byte[] out = reply.toString().getBytes(java.nio.charset.StandardCharsets.UTF_8);
            exchange.sendResponseHeaders(200, out.length);
            try (java.io.OutputStream os = exchange.getResponseBody()) {
                os.write(out);
            }
        }
    }

    /** A new token for the account, sent as the userToken cookie, and the user body. */
    private JsonObject session(LendingServer.Request request, Map<String, Object> account) {
        String mobile = (String) account.get("mobileNumber");
        String token = UUID.randomUUID().toString();
        server.table("tokens").put(token, mobile);
        request.addResponseHeader("Set-Cookie", "userToken=" + token + "; Path=/");
        JsonObject body = userBody(account);
        body.addProperty("traceId", token.split("-")[1]);
        // An account with a security check set is asked it after each login (purpose 40000110).
        Object check = account.get("secureCheck");
        boolean secure = check instanceof List && !((List<?>) check).isEmpty();
        if (secure) {
            server.table("secureChecks").put(mobile + ":" + AFTER_LOGIN, new ArrayList<>((List<?>) check));
        }
        body.addProperty("nextPage", secure ? "SECURE_LIVING" : "HOME");
        body.addProperty("migration", Boolean.TRUE.equals(account.get("migration")));
        return body;
    }

    private JsonObject userBody(Map<String, Object> account) {
        JsonObject body = new JsonObject();
        body.addProperty("mobileNumber", (String) account.get("mobileNumber"));
        body.addProperty("name", String.valueOf(account.getOrDefault("name", "")));
        body.addProperty("hasPassword", account.get("password") != null);
        body.addProperty("newlyRegistered", Boolean.TRUE.equals(account.get("newlyRegistered")));
        body.addProperty("selectedSDKType", "IDN_YQD");
        return body;
    }

    /** The logged-in user: the account of the session's number (as far as it holds anything yet). */
    private Object fetchUser(LendingServer.Request request) throws LendingServer.ApiError {
        String mobile = loggedIn(request);
        JsonObject body = userBody(account(mobile) != null ? account(mobile) : Map.of());
        body.addProperty("mobileNumber", mobile);
        body.addProperty("traceId", "U" + Math.abs(mobile.hashCode()));
        return body;
    }

    /** Ends the caller's session: its token is no longer accepted. */
    private Object logout(LendingServer.Request request) {
        String token = StartupRoutes.token(request);
        if (token != null) {
            server.table("tokens").remove(token);
        }
        request.addResponseHeader("Set-Cookie", "userToken=; Path=/");
        return null;
    }

    /** Sets a first password, with the SET_PASSWORD code sent to the user's number. */
    private Object setPassword(LendingServer.Request request) throws LendingServer.ApiError {
        String mobile = loggedIn(request);
        checkCode(mobile, "SET_PASSWORD", request.param("verificationCode"));
        String password = request.require("password");
        if (!password.matches(PASSWORD_PATTERN)) {
            throw new LendingServer.ApiError(INVALID_PASSWORD, "A password has 6 to 32 characters");
        }
        account(mobile).put("password", password);
        return true;
    }

    private Object modifyPassword(LendingServer.Request request) throws LendingServer.ApiError {
        String mobile = loggedIn(request);
        Map<String, Object> account = account(mobile);
        if (account.get("password") == null || !account.get("password").equals(request.param("oldPassword"))) {
            throw new LendingServer.ApiError(WRONG_PASSWORD, "The old password is wrong");
        }
        String password = request.require("newPassword");
        if (!password.matches(PASSWORD_PATTERN)) {
            throw new LendingServer.ApiError(INVALID_PASSWORD, "A password has 6 to 32 characters");
        }
        account.put("password", password);
        return userBody(account);
    }

    private Object enableBiometric(LendingServer.Request request) throws LendingServer.ApiError {
        account(loggedIn(request)).put("biometricCredential", request.require("biometricCredential"));
        return true;
    }

    private Object disableBiometric(LendingServer.Request request) throws LendingServer.ApiError {
        account(loggedIn(request)).remove("biometricCredential");
        return true;
    }

    // ---- migrate and merge ----

    /**
     * A number whose account holds another person's identity (account "migration": a recycled
     * number) asks at login whether that identity is the user's own.
     */
    private Object chooseMigrate(LendingServer.Request request) throws LendingServer.ApiError {
        Map<String, Object> account = account(loggedIn(request));
        if (!Boolean.TRUE.equals(account.get("migration"))) {
            throw new LendingServer.ApiError(NO_SUCH_USER, "Nothing to migrate");
        }
        JsonObject body = new JsonObject();
        body.addProperty("maskedIdentityNumber", mask(String.valueOf(account.getOrDefault("identityNumber", ""))));
        body.addProperty("maskedName", mask(String.valueOf(account.getOrDefault("name", ""))));
        body.addProperty("content", "This number was used with another identity");
        body.addProperty("migrateTitle", "Start a new account");
        body.addProperty("migrateContent", "The other identity is moved off this number");
        body.addProperty("keepOriginContent", "Keep using this account");
        return body;
    }

    /** "Not me": the other identity is moved off the number (table "migrated"), which starts afresh. */
    private Object migrate(LendingServer.Request request) throws LendingServer.ApiError {
        String mobile = loggedIn(request);
        Map<String, Object> account = account(mobile);
        if (!Boolean.TRUE.equals(account.get("migration"))) {
            throw new LendingServer.ApiError(NO_SUCH_USER, "Nothing to migrate");
        }
        Map<String, Object> moved = new ConcurrentHashMap<>();
        moved.put("identityNumber", account.remove("identityNumber"));
        moved.put("name", account.remove("name"));
        server.table("migrated").put(mobile, moved);
        account.put("migration", Boolean.FALSE);
        return null;
    }

    /** Another account holding this identity is offered for merging. */
    private Object mergeCheck(LendingServer.Request request) throws LendingServer.ApiError {
        String mobile = loggedIn(request);
        String idNo = request.require("idNo");
        JsonObject body = new JsonObject();
        String other = otherAccountWithIdentity(mobile, idNo);
        body.addProperty("result", other == null ? "NO_NEED_MERGE" : "NEED_MERGE");
        body.addProperty("targetOldUserId", other);
        body.addProperty("showConfirmDialog", other != null);
        if (other != null) {
            body.addProperty("rawText", "This KTP belongs to another account. Verify your face to merge them.");
        }
        return body;
    }

    /** The other account holding the identity is merged in once the user's face was checked against it. */
    private Object mergeConfirm(LendingServer.Request request) throws LendingServer.ApiError {
        String mobile = loggedIn(request);
        String idNo = request.require("idNo");
        String other = otherAccountWithIdentity(mobile, idNo);
        if (other != null) {
            if (!other.equals(server.table("mergeFaces").remove(mobile))) {
                throw new LendingServer.ApiError(WRONG_CODE, "Please verify your face first");
            }
            account(other).put("deleted", Boolean.TRUE);
            server.table("tokens").values().removeIf(other::equals);
        }
        Map<String, Object> account = account(mobile);
        account.put("identityNumber", idNo);
        server.table("identities").put(idNo, mobile);
        account.put("name", request.param("userName"));
        JsonObject body = new JsonObject();
        body.addProperty("userName", request.param("userName"));
        return body;
    }

    /** Another account holding the identity, or the one that confirmed it in the credit flow (table "identities"). */
    private String otherAccountWithIdentity(String mobile, String idNo) {
        Object confirmed = server.table("identities").get(idNo);
        if (confirmed != null && !confirmed.equals(mobile) && registered((String) confirmed) != null) {
            return (String) confirmed;
        }
        for (Map.Entry<String, Object> e : server.table("users").entrySet()) {
            if (!e.getKey().equals(mobile) && e.getValue() instanceof Map
                    && idNo.equals(((Map<?, ?>) e.getValue()).get("identityNumber"))
                    && !Boolean.TRUE.equals(((Map<?, ?>) e.getValue()).get("deleted"))) {
                return e.getKey();
            }
        }
        return null;
    }

    // ---- secure check ----

    /** The checks still open for the number and purpose. */
    private List<Object> aspects(LendingServer.Request request) throws LendingServer.ApiError {
        Object open = server.table("secureChecks").get(request.require("mobileNumber") + ":" + request.require("purposeWarnCode"));
        return open instanceof List ? new ArrayList<>((List<?>) open) : new ArrayList<>();
    }

    private Object secureSteps(LendingServer.Request request) throws LendingServer.ApiError {
        JsonObject body = new JsonObject();
        body.addProperty("content", "Please confirm it is you");
        body.add("aspects", server.gson().toJsonTree(aspects(request)));
        return body;
    }

    /** A passed check is removed; the remaining ones come back. */
    private Object pass(LendingServer.Request request, String aspect) throws LendingServer.ApiError {
        List<Object> remaining = aspects(request);
        remaining.remove(aspect);
        server.table("secureChecks").put(request.require("mobileNumber") + ":" + request.require("purposeWarnCode"), remaining);
        return remaining;
    }

    private Object secureVerifyIdentity(LendingServer.Request request) throws LendingServer.ApiError {
        Map<String, Object> account = account(request.require("mobileNumber"));
        if (account == null || !request.require("identityNumber").equals(account.get("identityNumber"))) {
            throw new LendingServer.ApiError(WRONG_CODE, "The identity number does not match");
        }
        return pass(request, "IDENTITY");
    }

    private Object secureVerifyCode(LendingServer.Request request) throws LendingServer.ApiError {
        checkCode(request.require("mobileNumber"), "SECURE_" + request.require("purposeWarnCode"), request.param("verificationCode"));
        return pass(request, "SMS_CODE");
    }

    // ---- change number and delete ----

    private Object canModifyMobileNumber(LendingServer.Request request) throws LendingServer.ApiError {
        Map<String, Object> account = account(loggedIn(request));
        JsonObject body = new JsonObject();
        body.addProperty("canModify", account.get("identityNumber") != null);
        return body;
    }

    /** Deletion is refused while a loan is unpaid (table "instalments", as StartupRoutes reads it). */
    private Object canDelete(LendingServer.Request request) throws LendingServer.ApiError {
        String mobile = loggedIn(request);
        Map<String, Object> account = account(mobile);
        JsonArray reasons = new JsonArray();
        Object instalments = server.table("instalments").get(mobile);
        if (instalments instanceof List) {
            for (Object item : (List<?>) instalments) {
                if (item instanceof Map && !"PAID".equals(((Map<?, ?>) item).get("status"))) {
                    JsonObject reason = new JsonObject();
                    reason.addProperty("title", "Unpaid loan");
                    reason.addProperty("content", "Please repay your loan first");
                    reasons.add(reason);
                    break;
                }
            }
        }
        JsonObject body = new JsonObject();
        body.addProperty("allow", reasons.size() == 0);
        body.addProperty("hasIdentity", account.get("identityNumber") != null);
        body.addProperty("hasLivingInfo", account.get("livingInfo") != null);
        body.add("conditionMessages", reasons);
        return body;
    }

    /** The vendor's liveness id must be a result for this number. */
    private void checkFace(String mobile, LendingServer.Request request) throws LendingServer.ApiError {
        if (!mobile.equals(server.table("livenessResults").get(request.require("livenessId")))) {
            throw new LendingServer.ApiError(WRONG_CODE, "Face recognition failed, please try again");
        }
    }

    /** A face check for a purpose (changing the number): the LIVING_INFO check of it passes. */
    private Object faceWithRecord(LendingServer.Request request) throws LendingServer.ApiError {
        String mobile = loggedIn(request);
        if (!mobile.equals(request.require("mobileNumber"))) {
            throw new LendingServer.ApiError(WRONG_CODE, "The number does not match");
        }
        checkFace(mobile, request);
        server.table("faceChecks").put(mobile + ":" + request.require("purposeWarnCode"), request.require("livenessId"));
        pass(request, "LIVING_INFO");
        return true;
    }

    /** A face check against another account (verifyUserId), as merging asks; the open checks come back. */
    private Object faceForOtherAccount(LendingServer.Request request) throws LendingServer.ApiError {
        String mobile = loggedIn(request);
        String other = request.require("verifyUserId");
        if (registered(other) == null) {
            throw new LendingServer.ApiError(WRONG_CODE, "The account to verify does not exist");
        }
        checkFace(mobile, request);
        server.table("mergeFaces").put(mobile, other);
        return pass(request, "LIVING_INFO");
    }

    /** The DELETE_USER code and, when the account has one, the identity number. */
    private Object identityAndOtp(LendingServer.Request request) throws LendingServer.ApiError {
        String mobile = loggedIn(request);
        Map<String, Object> account = account(mobile);
        Object identity = account.get("identityNumber");
        if (identity != null && !identity.equals(request.param("identityNumber"))) {
            throw new LendingServer.ApiError(WRONG_CODE, "The identity number does not match");
        }
        checkCode(mobile, "DELETE_USER", request.param("verificationCode"));
        account.put("deleteVerified", Boolean.TRUE);
        return true;
    }

    /** Deletes a verified account and ends its sessions. */
    private Object deleteApply(LendingServer.Request request) throws LendingServer.ApiError {
        String mobile = loggedIn(request);
        Map<String, Object> account = account(mobile);
        if (!Boolean.TRUE.equals(account.remove("deleteVerified"))) {
            throw new LendingServer.ApiError(WRONG_CODE, "Please verify first");
        }
        account.put("deleted", Boolean.TRUE);
        account.put("deleteReasons", request.params.getOrDefault("reasons", ""));
        server.table("tokens").values().removeIf(mobile::equals);
        JsonObject body = new JsonObject();
        body.addProperty("deleteStatus", "COMPLETE");
        return body;
    }

    private static String mask(String value) {
        if (value.length() <= 4) {
            return value;
        }
        return value.substring(0, 2) + "*".repeat(value.length() - 4) + value.substring(value.length() - 2);
    }
}
