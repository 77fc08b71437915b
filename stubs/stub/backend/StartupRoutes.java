/*
 * Stand-in endpoints for the borrower app's start-up path (not the real backend): general config,
 * splash, bottom tabs, token refresh, home and the user endpoints the launcher, the splash and the
 * main page call. Replies are computed from the request and the server's tables:
 *   configs      config name -> value
 *   tokens       user token -> mobile number
 *   users        mobile number -> {displayStatus, exactStatus, name, pageVersion, ...}
 *   splash       "current" -> {id, imageUrl, redirectUrl, title, content}
 *   contact      "current" -> {telephone, email, whatsapp, workingTime}
 *   bottomTabs   sdk type -> list of tab maps; "easyPlusBottomAbResult" -> the A/B result (default "A")
 *   messages     mobile number -> list of {id, read}
 *   instalments  mobile number -> list of {status, overdue}
 *   versions     "latest" -> {latestVersion, url, desc, type}
 *   attributions every deep link the app reported, in order
 *   offer        "display" -> {creditsTitle, credits, creditsTip, rateTitle, rate, periodTitle, period,
 *                buttonName}: the offer the home page shows before an order (defaults below)
 */
package stub.backend;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Map;
import java.util.UUID;

public final class StartupRoutes implements LendingServer.Module {

    /** Status code of a request that needs a logged-in user (EasyCashResponseCode.SECURE_API_UNAUTHORIZED_USER). */
    static final int UNAUTHORIZED = 4001;

    static {
        LendingServer.addModule(StartupRoutes.class);
    }

    private LendingServer server;

    @Override
    public void register(LendingServer server) {
        this.server = server;
        server.route("api/generalConfig", this::generalConfig)
                .route("api/splashScreen", this::splashScreen)
                .route("api/bottomTab", this::bottomTab)
                .route("api/v2/user/refreshToken", this::refreshToken)
                .route("api/v5/cashloan/home", this::home)
                .route("loan/user/pointContent", this::userStatus)
                .route("api/loan/me", this::me)
                .route("api/messages/unreadCount", this::unreadCount)
                .route("api/cashloan/billingOrderCountTip", this::billingOrderCountTip)
                .route("api/cashloan/checkUpdate", this::checkUpdate)
                .route("api/official/getContact", this::serviceContact)
                .route("api/cashloan/getAppAuthConfig", this::appAuthConfig)
                .route("api/advertisement/openApp", request -> null)
                .route("api/advertisement/deeplink/attribution", this::deeplinkAttribution)
                // Asked by the main page for a logged-out user: no gift package.
                .route("api/activity/giftPackage/divide", request -> null);
        // No web page for the bills tab (this stand-in serves none): the app shows its native one.
        server.table("configs").putIfAbsent("app_config.bill_h5_url", "");
    }

    /** The user token the app sends as its userToken cookie or its platform token header. */
    static String token(LendingServer.Request request) {
        String cookie = request.header("Cookie");
        if (cookie != null) {
            for (String part : cookie.split(";")) {
                String[] kv = part.trim().split("=", 2);
                if (kv.length == 2 && kv[0].equals("userToken") && !kv[1].isEmpty()) {
                    return kv[1];
                }
            }
        }
        String header = request.header("YQG-PLATFORM-USER-TOKEN");
        return header == null || header.isEmpty() ? null : header;
    }

    /** The logged-in user's mobile number, or null. */
    String mobile(LendingServer.Request request) {
        String token = token(request);
        return token == null ? null : (String) server.table("tokens").get(token);
    }

    @SuppressWarnings("unchecked")
    private Map<String, Object> user(String mobile) {
        Object user = mobile == null ? null : server.table("users").get(mobile);
        return user instanceof Map ? (Map<String, Object>) user : Collections.emptyMap();
    }

    private String requireMobile(LendingServer.Request request) throws LendingServer.ApiError {
        String mobile = mobile(request);
        if (mobile == null) {
            throw new LendingServer.ApiError(UNAUTHORIZED, "Please log in first");
        }
        return mobile;
    }

    /** keys=a,b,c: the ones the table holds, with their values. */
    private Object generalConfig(LendingServer.Request request) throws LendingServer.ApiError {
        JsonArray configs = new JsonArray();
        for (String key : request.require("keys").split(",")) {
            Object value = server.table("configs").get(key.trim());
            if (value != null) {
                JsonObject config = new JsonObject();
                config.addProperty("configName", key.trim());
                config.addProperty("configValue", String.valueOf(value));
                configs.add(config);
            }
        }
        JsonObject body = new JsonObject();
        body.add("configs", configs);
        return body;
    }

    /** No body when no splash is set. */
    private Object splashScreen(LendingServer.Request request) {
        return server.table("splash").get("current");
    }

    /** The operation tabs of the requested sdk types; A/B result "A". */
    private Object bottomTab(LendingServer.Request request) {
        List<Object> tabs = new ArrayList<>();
        String types = request.param("sdkTypeList");
        if (types != null) {
            for (String type : types.split(",")) {
                Object list = server.table("bottomTabs").get(type.trim());
                if (list instanceof List) {
                    tabs.addAll((List<?>) list);
                }
            }
        }
        JsonObject body = new JsonObject();
        body.add("bottomTabList", server.gson().toJsonTree(tabs));
        Object abResult = server.table("bottomTabs").get("easyPlusBottomAbResult");
        body.addProperty("easyPlusBottomAbResult", abResult == null ? "A" : abResult.toString());
        return body;
    }

    /** Replaces the caller's token with a new one, sent back as the userToken cookie. */
    private Object refreshToken(LendingServer.Request request) throws LendingServer.ApiError {
        String mobile = requireMobile(request);
        String token = UUID.randomUUID().toString();
        server.table("tokens").remove(token(request));
        server.table("tokens").put(token, mobile);
        request.addResponseHeader("Set-Cookie", "userToken=" + token + "; Path=/");
        JsonObject body = new JsonObject();
        body.addProperty("mobileNumber", mobile);
        body.addProperty("name", String.valueOf(user(mobile).getOrDefault("name", "")));
        return body;
    }

    /** The home page by the user's state: NOT_LOGIN without a token, else the stored status. */
    private Object home(LendingServer.Request request) {
        String mobile = mobile(request);
        Map<String, Object> user = user(mobile);
        JsonObject userInfo = new JsonObject();
        userInfo.addProperty("displayStatus", mobile == null ? "NOT_LOGIN"
                : String.valueOf(user.getOrDefault("displayStatus", "NOT_APPLIED")));
        userInfo.addProperty("exactStatus", mobile == null ? "NOT_LOGIN"
                : String.valueOf(user.getOrDefault("exactStatus", "NEVER_APPLIED")));
        userInfo.add("canOrderPageResponse", new JsonObject());
        addDisplayOffer(userInfo);
        // The home's layout: the user's pageVersion (V1, V2 or V3), V1 when unset.
        JsonObject pageConfig = new JsonObject();
        pageConfig.addProperty("version", String.valueOf(user.getOrDefault("pageVersion", "V1")));
        JsonObject body = new JsonObject();
        body.add("userInfo", userInfo);
        body.add("pageConfig", pageConfig);
        HomeRoutes.addLoanState(server, mobile, body);
        HomeRoutes.addHomeContent(server, mobile, body);
        return body;
    }

    /** The credits, rate and period the home page shows a user without an order. */
    @SuppressWarnings("unchecked")
    private void addDisplayOffer(JsonObject userInfo) {
        Object stored = server.table("offer").get("display");
        Map<String, Object> offer = stored instanceof Map ? (Map<String, Object>) stored : Collections.emptyMap();
        JsonObject credits = new JsonObject();
        credits.addProperty("title", String.valueOf(offer.getOrDefault("creditsTitle", "Loan up to (Rp)")));
        credits.addProperty("credits", new java.math.BigDecimal(String.valueOf(offer.getOrDefault("credits", "12000000"))));
        if (offer.get("creditsTip") != null) {
            credits.addProperty("tip", String.valueOf(offer.get("creditsTip")));
        }
        JsonObject rate = new JsonObject();
        rate.addProperty("title", String.valueOf(offer.getOrDefault("rateTitle", "Interest rate")));
        rate.addProperty("content", String.valueOf(offer.getOrDefault("rate", "0.1%/day")));
        JsonObject period = new JsonObject();
        period.addProperty("title", String.valueOf(offer.getOrDefault("periodTitle", "Tenor")));
        period.addProperty("content", String.valueOf(offer.getOrDefault("period", "up to 12 months")));
        userInfo.add("defaultDisplayCredits", credits);
        userInfo.add("defaultDisplayRate", rate);
        userInfo.add("defaultDisplayPeriod", period);
        userInfo.addProperty("buttonName", String.valueOf(offer.getOrDefault("buttonName", "Apply now")));
    }

    private Object userStatus(LendingServer.Request request) {
        JsonObject body = new JsonObject();
        body.addProperty("scene", request.param("scene"));
        body.addProperty("exactStatus", String.valueOf(user(mobile(request)).getOrDefault("exactStatus",
                mobile(request) == null ? "NOT_LOGIN" : "NEVER_APPLIED")));
        return body;
    }

    private Object me(LendingServer.Request request) throws LendingServer.ApiError {
        String mobile = requireMobile(request);
        JsonObject profile = new JsonObject();
        profile.addProperty("mobileNumber", mobile);
        profile.addProperty("name", String.valueOf(user(mobile).getOrDefault("name", "")));
        JsonObject body = new JsonObject();
        body.add("userProfile", profile);
        // Fingerprint login is on while the account holds a credential (AccountRoutes).
        JsonObject biometric = new JsonObject();
        biometric.addProperty("enabled", user(mobile).get("biometricCredential") != null);
        body.add("biometricCredentialInfo", biometric);
        // The quick-payment entry shows while the user has a direct-debit account (HomeRoutes) linked.
        body.addProperty("showDirectDebitEntrance", HomeRoutes.hasDirectDebitAccount(server, mobile));
        // The credit line (CreditInfo) by the user's status and credit: what is left of the credit
        // and a way to borrow it, else the review, the refusal or the way to apply.
        Object status = user(mobile).get("displayStatus");
        JsonObject credit = new JsonObject();
        JsonObject button = new JsonObject();
        if ("REVIEW".equals(status) || "REJECTED".equals(status)) {
            credit.addProperty("creditQuotaStatus", "REVIEW".equals(status) ? "CALC_CREDITS_IN_REVIEW" : "CALC_CREDITS_REJECTED");
            credit.addProperty("content", "REVIEW".equals(status) ? "Your credit is in review" : "Your application was not approved");
        } else if (user(mobile).get("credit") != null) {
            java.math.BigDecimal total = new java.math.BigDecimal(String.valueOf(user(mobile).get("credit")));
            java.math.BigDecimal left = server.module(HomeRoutes.class).remainingCredit(mobile);
            credit.addProperty("creditQuotaStatus", "CAN_WITHDRAW");
            credit.addProperty("quotaTotal", total);
            credit.addProperty("quotaUsed", total.subtract(left));
            credit.addProperty("homepageRemainCredits", left);
            credit.addProperty("usingHomepageRemainCredits", true);
            button.addProperty("content", "Borrow now");
            button.addProperty("url", server.baseUrl() + "native/subhome-loan");
        } else {
            credit.addProperty("creditQuotaStatus", "AUTH_UNCOMPLETED");
            credit.addProperty("content", "Complete your data to get your credit");
            button.addProperty("content", "Apply now");
        }
        if (button.size() > 0) {
            credit.add("buttonInfo", button);
        }
        body.add("creditInfo", credit);
        return body;
    }

    /** Messages of the user not marked read. */
    private Object unreadCount(LendingServer.Request request) throws LendingServer.ApiError {
        Object messages = server.table("messages").get(requireMobile(request));
        int unread = 0;
        if (messages instanceof List) {
            for (Object message : (List<?>) messages) {
                if (!(message instanceof Map) || !Boolean.TRUE.equals(((Map<?, ?>) message).get("read"))) {
                    unread++;
                }
            }
        }
        JsonObject body = new JsonObject();
        body.addProperty("unreadCount", unread);
        return body;
    }

    /** Counts of the user's unpaid instalments (table "instalments": mobile -> list of {status, overdue}). */
    private Object billingOrderCountTip(LendingServer.Request request) throws LendingServer.ApiError {
        Object instalments = server.table("instalments").get(requireMobile(request));
        int unpaid = 0;
        boolean overdue = false;
        if (instalments instanceof List) {
            for (Object item : (List<?>) instalments) {
                if (item instanceof Map && !"PAID".equals(((Map<?, ?>) item).get("status"))) {
                    unpaid++;
                    overdue |= Boolean.TRUE.equals(((Map<?, ?>) item).get("overdue"));
                }
            }
        }
        JsonObject body = new JsonObject();
        body.addProperty("repayingInstalmentCount", unpaid);
        body.addProperty("repayingOrderCount", unpaid);
        body.addProperty("overdue", overdue);
        return body;
    }

    /** An update only when the table holds a version newer than the app's build header. */
    private Object checkUpdate(LendingServer.Request request) {
        Object latest = server.table("versions").get("latest");
        if (!(latest instanceof Map)) {
            return null;
        }
        Object version = ((Map<?, ?>) latest).get("latestVersion");
        int build = parseInt(request.header("build"));
        return version instanceof Number && ((Number) version).intValue() > build ? latest : null;
    }

    private Object serviceContact(LendingServer.Request request) {
        Object contact = server.table("contact").get("current");
        return contact != null ? contact : new JsonObject();
    }

    /** Permission switches: the "permission." entries of the config table, without the prefix. */
    private Object appAuthConfig(LendingServer.Request request) {
        JsonObject body = new JsonObject();
        for (Map.Entry<String, Object> entry : server.table("configs").entrySet()) {
            if (entry.getKey().startsWith("permission.")) {
                body.addProperty(entry.getKey().substring("permission.".length()), String.valueOf(entry.getValue()));
            }
        }
        return body;
    }

    @SuppressWarnings("unchecked")
    private Object deeplinkAttribution(LendingServer.Request request) throws LendingServer.ApiError {
        String url = request.require("attributionUrl");
        List<Object> list = (List<Object>) server.table("attributions").computeIfAbsent("all",
                k -> Collections.synchronizedList(new ArrayList<>()));
        list.add(url);
        return null;
    }

    private static int parseInt(String value) {
        try {
            return value == null ? 0 : Integer.parseInt(value.trim());
        } catch (NumberFormatException e) {
            return 0;
        }
    }
}
