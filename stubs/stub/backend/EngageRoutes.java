/*
 * Stand-in endpoints for the borrower app's engagement, push and background jobs (not the real backend):
 * coupons, marketing resources (their reports are LenderRoutes') and their N-select-one choices and activities, satisfaction surveys, the push
 * token and in-app push check, app-list, device and referrer uploads, the open-app events and the Me tab's
 * amount centre (opening its lender account is LenderRoutes'). Replies are computed from the request and these tables:
 *   coupons          mobile number -> list of coupons (status VALID/PENDING/USED/EXPIRED/INVALID, timeExpired ms)
 *   appResources     resource type -> list of resources ({resourceId, resourceType, detail})
 *   choices          mobile number + "/" + activityId -> chosen taskId
 *   joinedActivities mobile number + "/" + activityId -> true
 *   surveys          survey id -> survey ({id, appSceneType, pageContents, ...})
 *   surveyAnswers    survey id -> list of submissions ({mobile, complete, answer})
 *   pushTokens       token -> {mobile, notification}
 *   pushChecks       checked push data -> times checked
 *   appLists         path -> list of uploads ({mobile, body})
 *   sceneConfigs     app-list scene -> {title, content, showDialog, forceUpload}
 *   openAppEvents    "all" -> every start-up event ({path, params}); "firstOpen" -> device ids seen
 *   amountCenter     mobile number -> {pageAddress}
 */
package stub.backend;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

public final class EngageRoutes implements LendingServer.Module {

    static {
        LendingServer.addModule(EngageRoutes.class);
    }

    private LendingServer server;

    @Override
    public void register(LendingServer server) {
        this.server = server;
        server.route("api/loan/user/coupons", this::coupons)
                .route("api/appResourceV2", this::appResources)
                .route("api/activity/choice/chooseOneV2", this::chooseOne)
                .route("api/loan/activity/commonJoinActivity", this::joinActivity)
                .route("api/userSatisfactionSurvey/getSurvey", this::survey)
                .route("api/userSatisfactionSurvey/getSurveyById", this::surveyById)
                .route("api/userSatisfactionSurvey/submitAnswer", this::submitAnswer)
                .route("api/operation/saveFirebaseToken", this::saveFirebaseToken)
                .route("api/appPushShowCheck", this::pushShowCheck)
                .route("api/loan/al/sceneConfig", this::sceneConfig)
                .route("api/loan/uploanAppInfo", this::appList)
                .route("api/loan/uploadAppInfoWithType", this::appList)
                .route("api/user/uploadDeviceAppInfoWithType", this::appList)
                .route("api/advertisement/device/saveDeviceInfo", this::appList)
                .route("api/advertisement/saveMetaUtmContent", this::appList)
                .route("api/app/startup", this::openAppEvent)
                .route("api/realTimeEvent/openApp", this::openAppEvent)
                .route("api/realTimeEvent/openApp/firebase", this::openAppEvent)
                .route("api/realTimeEvent/openApp/appsflyer", this::openAppEvent)
                .route("api/realTimeEvent/openApp/adjust", this::openAppEvent)
                .route("api/realTimeEvent/firstOpenApp", this::firstOpenApp)
                .route("api/cashloan/amountCenter/entrance", request -> {
                    Object info = server.table("amountCenter").get(requireMobile(request));
                    return info != null ? info : new JsonObject();
                });
    }

    private String mobile(LendingServer.Request request) {
        String token = StartupRoutes.token(request);
        return token == null ? null : (String) server.table("tokens").get(token);
    }

    private String requireMobile(LendingServer.Request request) throws LendingServer.ApiError {
        String mobile = mobile(request);
        if (mobile == null) {
            throw new LendingServer.ApiError(StartupRoutes.UNAUTHORIZED, "Please log in first");
        }
        return mobile;
    }

    @SuppressWarnings("unchecked")
    private List<Object> list(String table, String key) {
        return (List<Object>) server.table(table).computeIfAbsent(key, k -> Collections.synchronizedList(new ArrayList<>()));
    }

    /**
     * status=ENABLED: the usable coupons (VALID, PENDING, not expired); DISABLED: the others, an
     * expired one reported as EXPIRED.
     */
    private Object coupons(LendingServer.Request request) throws LendingServer.ApiError {
        String mobile = requireMobile(request);
        boolean enabledGroup = "ENABLED".equals(request.require("status"));
        Object all = server.table("coupons").get(mobile);
        JsonArray coupons = new JsonArray();
        if (all instanceof List) {
            long now = System.currentTimeMillis();
            for (Object item : (List<?>) all) {
                JsonObject coupon = server.gson().toJsonTree(item).getAsJsonObject();
                String status = coupon.has("status") ? coupon.get("status").getAsString() : "VALID";
                long expired = coupon.has("timeExpired") ? coupon.get("timeExpired").getAsLong() : 0;
                boolean usable = ("VALID".equals(status) || "PENDING".equals(status)) && (expired == 0 || expired > now);
                if (!usable && ("VALID".equals(status) || "PENDING".equals(status))) {
                    coupon.addProperty("status", "EXPIRED");
                }
                if (usable == enabledGroup) {
                    coupons.add(coupon);
                }
            }
        }
        JsonObject body = new JsonObject();
        body.add("coupons", coupons);
        return body;
    }

    /**
     * The resources of the requested types; an N-select-one popup whose activity the user has
     * already chosen in is left out.
     */
    private Object appResources(LendingServer.Request request) throws LendingServer.ApiError {
        if (request.json == null || !request.json.has("types")) {
            throw new LendingServer.ApiError(400, "Missing parameter: types");
        }
        String mobile = mobile(request);
        JsonObject info = new JsonObject();
        for (JsonElement type : request.json.getAsJsonArray("types")) {
            Object resources = server.table("appResources").get(type.getAsString());
            if (!(resources instanceof List)) {
                continue;
            }
            JsonArray kept = new JsonArray();
            for (Object resource : (List<?>) resources) {
                JsonObject json = server.gson().toJsonTree(resource).getAsJsonObject();
                String activityId = activityId(json);
                if (activityId == null || mobile == null || !server.table("choices").containsKey(mobile + "/" + activityId)) {
                    kept.add(json);
                }
            }
            info.add(type.getAsString(), kept);
        }
        JsonObject body = new JsonObject();
        body.add("appResourceInfo", info);
        return body;
    }

    private static String activityId(JsonObject resource) {
        if (!resource.has("detail") || !resource.get("detail").isJsonObject()) {
            return null;
        }
        JsonElement popup = resource.getAsJsonObject("detail").get("popupInfo");
        if (popup != null && popup.isJsonPrimitive()) {
            popup = JsonParser.parseString(popup.getAsString());
        }
        if (popup == null || !popup.isJsonObject() || !popup.getAsJsonObject().has("activityId")) {
            return null;
        }
        return popup.getAsJsonObject().get("activityId").getAsString();
    }

    /** One choice per activity and user; a second one is refused. */
    private Object chooseOne(LendingServer.Request request) throws LendingServer.ApiError {
        String mobile = requireMobile(request);
        String key = mobile + "/" + request.require("activityId");
        if (server.table("choices").putIfAbsent(key, request.require("taskId")) != null) {
            throw new LendingServer.ApiError(400, "Already chosen");
        }
        return true;
    }

    private Object joinActivity(LendingServer.Request request) throws LendingServer.ApiError {
        server.table("joinedActivities").put(requireMobile(request) + "/" + request.require("activityId"), true);
        return true;
    }

    /** The first survey of the scene that this user has not completed; none, no body. */
    private Object survey(LendingServer.Request request) throws LendingServer.ApiError {
        String scene = request.require("scene");
        String mobile = mobile(request);
        for (Map.Entry<String, Object> entry : new java.util.TreeMap<>(server.table("surveys")).entrySet()) {
            Map<?, ?> survey = (Map<?, ?>) entry.getValue();
            if (scene.equals(survey.get("appSceneType")) && !completed(entry.getKey(), mobile)) {
                return survey;
            }
        }
        return null;
    }

    private boolean completed(String surveyId, String mobile) {
        Object submissions = server.table("surveyAnswers").get(surveyId);
        if (submissions instanceof List) {
            for (Object submission : new ArrayList<>((List<?>) submissions)) {
                Map<?, ?> map = (Map<?, ?>) submission;
                if ("TRUE".equals(map.get("complete")) && String.valueOf(mobile).equals(String.valueOf(map.get("mobile")))) {
                    return true;
                }
            }
        }
        return false;
    }

    private Object surveyById(LendingServer.Request request) throws LendingServer.ApiError {
        Object survey = server.table("surveys").get(request.require("id"));
        if (survey == null) {
            throw new LendingServer.ApiError(404, "No such survey");
        }
        return survey;
    }

    /** Kept per survey; complete=TRUE closes the survey for the user. */
    private Object submitAnswer(LendingServer.Request request) throws LendingServer.ApiError {
        String surveyId = request.require("surveyId");
        if (!server.table("surveys").containsKey(surveyId)) {
            throw new LendingServer.ApiError(404, "No such survey");
        }
        Map<String, Object> submission = new LinkedHashMap<>();
        submission.put("mobile", mobile(request));
        submission.put("complete", request.require("complete"));
        submission.put("answer", request.json.get("answer"));
        list("surveyAnswers", surveyId).add(submission);
        return null;
    }

    /** The token is the device's: it moves to the user now logged in, if any. */
    private Object saveFirebaseToken(LendingServer.Request request) throws LendingServer.ApiError {
        Map<String, Object> entry = new HashMap<>();
        entry.put("mobile", mobile(request));
        entry.put("notification", request.require("notification"));
        server.table("pushTokens").put(request.require("token"), entry);
        return null;
    }

    /** An in-app push is shown once: the first check of its data says show, later ones do not. */
    private Object pushShowCheck(LendingServer.Request request) throws LendingServer.ApiError {
        int times = (Integer) server.table("pushChecks").merge(request.require("checkParam"), 1,
                (a, b) -> (Integer) a + (Integer) b);
        JsonObject body = new JsonObject();
        body.addProperty("show", times == 1);
        return body;
    }

    private Object sceneConfig(LendingServer.Request request) throws LendingServer.ApiError {
        Object config = server.table("sceneConfigs").get(request.require("scene"));
        if (config != null) {
            return config;
        }
        JsonObject body = new JsonObject();
        body.addProperty("showDialog", false);
        body.addProperty("forceUpload", false);
        return body;
    }

    /** App lists, device info and referrers: kept by path with the user, if logged in. */
    private Object appList(LendingServer.Request request) {
        Map<String, Object> upload = new LinkedHashMap<>();
        upload.put("mobile", mobile(request));
        upload.put("body", request.json != null ? request.json : new LinkedHashMap<>(request.params));
        list("appLists", request.path).add(upload);
        return null;
    }

    private Object openAppEvent(LendingServer.Request request) {
        Map<String, Object> event = new LinkedHashMap<>();
        event.put("path", request.path);
        event.put("params", new LinkedHashMap<>(request.params));
        list("openAppEvents", "all").add(event);
        return null;
    }

    /** True only the first time a device reports its first open. */
    private Object firstOpenApp(LendingServer.Request request) {
        openAppEvent(request);
        String device = String.valueOf(request.header("YQG-PLATFORM-DEVICE-TOKEN"));
        return !list("openAppEvents", "firstOpen").contains(device) && list("openAppEvents", "firstOpen").add(device);
    }
}
