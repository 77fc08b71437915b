/*
 * Stand-in endpoints for the borrower's credit application and KYC (not the real backend): the auth
 * order and its copy, personal info, work and income, area data, contacts, KTP upload and identity,
 * liveness, risk-data channels, supported banks and e-wallets, bank binding and the final
 * submission. It keeps what each step submits, so the auth order moves on as steps are done.
 * Tables (per user by mobile number unless noted):
 *   creditOrder     mobile -> list of step hexes the user must pass (default ORDER)
 *   creditDone      mobile -> set of finished step hexes
 *   creditData      mobile -> {what each step submitted: ktp, identity, personalInfo, employment,
 *                   contact, living, bankAccount, tongDun, additionalContacts, reUpload, supplement}
 *   creditWebAuth   step hex (string) -> H5 page that serves that step instead of a native one
 *   creditOptions   option list name -> [{label, value, children}]: the choices the forms offer
 *   areas           parent area code ("" for provinces) -> [{label, value}]
 *   ktpImages       image key -> {mobile, size, type}: every KTP photo accepted
 *   identities      KTP number -> mobile: who confirmed which identity
 *   extraContacts   mobile -> how many more contacts the server asks for
 *   reUploadTypes   mobile -> documents the server asks to take again
 *   tongDunChannels channel code -> {channelDesc, isRequired, taskType, logoUrl}
 *   spiderTasks     task id -> {mobile, url, cookie}: risk-data logins registered
 *   bankAccounts    credential id -> account bound by a user
 *   backPopups      popup type -> dialog shown when a user leaves an auth step
 *   awards          award step -> material shown on that step's page
 *   creditSettings  setting -> value: ktpPhotographyType (A auto, B manual, C both)
 *   limitUses       mobile:limitType -> the day of each ask for a limited step (limitUseTime)
 * Refusals use code 400 (a bad or missing field) and 409 (a step taken out of order).
 */
package stub.backend;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.security.MessageDigest;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.UUID;

public final class CreditRoutes implements LendingServer.Module {

    static final int KTP = 1;
    static final int LIVING = 1 << 1;
    static final int PERSONAL_INFO = 1 << 3;
    static final int CONTACT = 1 << 4;
    static final int COMPANY = 1 << 9;
    static final int BIND_CARD = 1 << 13;
    static final int TONG_DUN = 1 << 17;
    static final int SUBMIT = 1 << 23;
    /** The steps a new applicant goes through, in order. */
    static final List<Integer> ORDER = Arrays.asList(KTP, LIVING, PERSONAL_INFO, CONTACT, COMPANY, TONG_DUN, BIND_CARD, SUBMIT);

    /** How long a credit review takes, in seconds (the in-review pages' countdown). */
    static final long REVIEW_SECONDS = 600;
    static final int BAD_REQUEST = 400;
    static final int OUT_OF_ORDER = 409;

    static {
        LendingServer.addModule(CreditRoutes.class);
    }

    private LendingServer server;

    @Override
    public void register(LendingServer server) {
        this.server = server;
        seed();
        server.route("api/loan/v2/getAuthOrder", this::authOrder)
                .route("api/loan/popup", request -> {
                    Object popup = server.table("backPopups").get(String.valueOf(request.param("popupType")));
                    return popup != null ? popup : object("type", "NONE");
                })
                .route("api/loan/authcomplete/award/material", request -> {
                    Object award = server.table("awards").get(String.valueOf(request.param("step")));
                    return award != null ? award : new JsonObject();
                })
                .route("api/idn/cashloan/getInitCopyWriting", this::bindCardCopy)
                // KTP
                .route("api/loan/getFrontLivingIdCardImageOptionV2", this::idCardOptionV2)
                .route("api/loan/getFrontLivingIdCardImageOption", this::idCardOption)
                .route("api/loan/ktp/upload", this::uploadKtp)
                .route("api/loan/uploadIdentityInfoV3", this::uploadIdentity)
                .route("api/loan/reupload/getTypes", this::reUploadTypes)
                .route("api/loan/reupload", this::reUpload)
                // Liveness
                .route("api/loan/verifyLivenessMethod", this::livenessMethod)
                .route("api/loan/v3/uploadLivingInfo", this::uploadLiving)
                .route("api/loan/v6/uploadLivingInfo", this::uploadLiving)
                .route("api/secure/livenessDetection", this::livenessDetection)
                .route("api/loan/submitSupplementRiskV2", this::submitSupplement)
                .route("api/loan/limitUseTime", this::limitUseTime)
                // Forms
                .route("api/loan/getRelationshipListV2", request -> {
                    JsonObject body = new JsonObject();
                    body.add("first", options("relationshipFirst"));
                    body.add("second", options("relationshipSecond"));
                    return body;
                })
                .route("api/loan/getAuthOptionList", request -> options(request.require("optionType")))
                .route("api/loan/getLoanUse", request -> options("loanUse"))
                .route("api/loan/getIndustryStandardTree", request -> options("industry"))
                .route("api/user/getSourceOfIncome", request -> options("sourceOfIncome"))
                .route("api/loan/getLoanAmountList", request -> options("otherPlatformLoanAmount"))
                .route("api/loan/getOtherPlatformStatus", request -> options("otherPlatformStatus"))
                .route("api/user/getAreaDataList", this::areas)
                .route("api/loan/uploadPersonalInfoV2", this::uploadPersonalInfo)
                .route("api/loan/uploadCashLoanEmploymentInfoV4", this::uploadEmployment)
                .route("api/loan/getContactInfo", this::contactInfo)
                .route("api/loan/uploadContactInfoNew", this::uploadContact)
                .route("api/loan/fetchImmediateContactListV2", this::extraContactList)
                .route("api/loan/submitLoanAccountAdditionalInfo", this::submitExtraContacts)
                // Risk data
                .route("api/loan/getTongDunInfoV2", this::tongDunInfo)
                .route("api/spider/registerTask", this::registerSpiderTask)
                .route("api/loan/updateTongDunDataSource", this::updateTongDunChannel)
                .route("api/loan/finishTongDunAuthorization", this::finishTongDun)
                // Bank card or e-wallet
                .route("api/cashloan/getSupportedBankV2", request -> banks("banks"))
                .route("api/idn/cashloan/getSupportedBank", request -> banks("banks"))
                .route("api/idn/cashloan/getSupportedEwallet", request -> banks("ewallets"))
                .route("api/v2/cashloan/addBankAccount", this::addBankAccount)
                .route("api/idn/cashloan/addBankAccount", this::addBankAccount)
                .route("api/v2/cashloan/queryBankAccount", this::queryBankAccount)
                .route("api/idn/cashloan/queryBankAccount", this::queryBankAccount)
                .route("api/loan/uploadBindCardInfo", request -> {
                    String mobile = mobile(request);
                    requireNext(mobile, BIND_CARD);
                    if (data(mobile).get("bankAccount") == null) {
                        throw new LendingServer.ApiError(BAD_REQUEST, "Please bind a bank account first");
                    }
                    done(mobile).add(BIND_CARD);
                    return true;
                })
                .route("api/loan/submitCreditsApplication", this::submitCredits)
                .route("api/loan/creditsInfo", this::creditsInfo);
    }

    // ---- users and steps

    private String mobile(LendingServer.Request request) throws LendingServer.ApiError {
        String token = StartupRoutes.token(request);
        Object mobile = token == null ? null : server.table("tokens").get(token);
        if (mobile == null) {
            throw new LendingServer.ApiError(StartupRoutes.UNAUTHORIZED, "Please log in first");
        }
        return (String) mobile;
    }

    @SuppressWarnings("unchecked")
    private List<Integer> order(String mobile) {
        Object order = server.table("creditOrder").get(mobile);
        return order instanceof List ? (List<Integer>) order : ORDER;
    }

    @SuppressWarnings("unchecked")
    Set<Integer> done(String mobile) {
        return (Set<Integer>) server.table("creditDone").computeIfAbsent(mobile, k -> Collections.synchronizedSet(new LinkedHashSet<>()));
    }

    @SuppressWarnings("unchecked")
    Map<String, Object> data(String mobile) {
        return (Map<String, Object>) server.table("creditData").computeIfAbsent(mobile, k -> Collections.synchronizedMap(new LinkedHashMap<>()));
    }

    /** A step may be submitted only while it is one the user still has to pass. */
    private void requireNext(String mobile, int step) throws LendingServer.ApiError {
        if (!order(mobile).contains(step) || done(mobile).contains(step)) {
            throw new LendingServer.ApiError(OUT_OF_ORDER, "This step is not waiting for you");
        }
    }

    private Object authOrder(LendingServer.Request request) throws LendingServer.ApiError {
        String mobile = mobile(request);
        JsonArray unfinished = new JsonArray();
        JsonArray finished = new JsonArray();
        for (int step : order(mobile)) {
            JsonObject item = new JsonObject();
            item.addProperty("hex", step);
            item.addProperty("desc", stepName(step));
            item.addProperty("hideInProgressBar", step == SUBMIT);
            Object webAuthUrl = server.table("creditWebAuth").get(String.valueOf(step));
            if (webAuthUrl != null) {
                item.addProperty("webAuthUrl", String.valueOf(webAuthUrl));
            }
            (done(mobile).contains(step) ? finished : unfinished).add(item);
        }
        JsonObject body = new JsonObject();
        body.add("unfinishedSteps", unfinished);
        body.add("finishedSteps", finished);
        body.add("minimaListPersonalInfoTypeList", server.gson().toJsonTree(personalInfoTypes()));
        body.addProperty("canEnterMinimaListProcess", false);
        body.addProperty("hitH5HalfUser", false);
        body.addProperty("mustEnterMergeAccount", false);
        HomeRoutes.addLoanIntention(server, mobile, body);
        return body;
    }

    private static String stepName(int step) {
        switch (step) {
            case KTP: return "Identity card";
            case LIVING: return "Face recognition";
            case PERSONAL_INFO: return "Personal info";
            case CONTACT: return "Contacts";
            case COMPANY: return "Work info";
            case TONG_DUN: return "Extra data";
            case BIND_CARD: return "Bank account";
            default: return "Submit";
        }
    }

    /** The personal-info sections the page shows ("creditOptions" personalInfoTypes). */
    private List<String> personalInfoTypes() {
        List<String> types = new ArrayList<>();
        for (Object option : (List<?>) server.table("creditOptions").get("personalInfoTypes")) {
            types.add(String.valueOf(((Map<?, ?>) option).get("value")));
        }
        return types;
    }

    private Object bindCardCopy(LendingServer.Request request) {
        JsonObject body = new JsonObject();
        body.addProperty("bankTitleText", "Bank account");
        body.addProperty("bankTypeText", "Bank");
        body.addProperty("bankNameText", "Account holder name");
        body.addProperty("bankAccountText", "Account number");
        body.addProperty("ewalletTitleText", "E-wallet");
        body.addProperty("ewalletTypeText", "E-wallet");
        body.addProperty("ewalletNameText", "Account holder name");
        body.addProperty("ewalletAccountText", "E-wallet number");
        // The tips above each form; the "add colour" part is the one the page highlights.
        body.addProperty("bankTitleReminder", "The account must be in the name on your KTP");
        body.addProperty("bankTypeReminder", "Choose the bank of your account.");
        body.addProperty("bankAddColourReminder", "Savings accounts only");
        body.addProperty("ewalletTitleReminder", "The e-wallet must be in the name on your KTP");
        body.addProperty("ewalletTypeReminder", "Choose your e-wallet.");
        body.addProperty("ewalletAddColourReminder", "Verified accounts only");
        JsonArray wallets = new JsonArray();
        for (Object wallet : (List<?>) server.table("creditOptions").get("ewallets")) {
            JsonObject info = object("ewalletName", String.valueOf(((Map<?, ?>) wallet).get("label")));
            info.addProperty("ewalletAddColourReminder", "Upgrade to a premium account");
            info.addProperty("ewalletReminder", "to receive the loan in " + ((Map<?, ?>) wallet).get("label"));
            info.addProperty("explainUrl", server.baseUrl() + "webview/ewallet/" + ((Map<?, ?>) wallet).get("value") + "/register");
            info.addProperty("upgradeUrl", server.baseUrl() + "webview/ewallet/" + ((Map<?, ?>) wallet).get("value") + "/upgrade");
            wallets.add(info);
        }
        body.add("ewalletInfoList", wallets);
        return body;
    }

    // ---- KTP

    /** A KTP photo already accepted but not yet confirmed opens the confirm page again. */
    private Object idCardOptionV2(LendingServer.Request request) throws LendingServer.ApiError {
        String mobile = mobile(request);
        JsonObject body = new JsonObject();
        body.addProperty("timeForAutoKTPTimeInSeconds", 20);
        // The capture mode the server asks for ("creditSettings" ktpPhotographyType; manual by default);
        // the automatic modes get a scanner token with it.
        String type = String.valueOf(server.table("creditSettings").getOrDefault("ktpPhotographyType", "B"));
        body.addProperty("ktpPhotographyType", type);
        if (!"B".equals(type)) {
            String token = UUID.randomUUID().toString().replace("-", "");
            server.table("faceBizTokens").put(token, mobile);
            body.addProperty("bizToken", token);
        }
        body.addProperty("displayType", "ALL_NEW_PAGE_B");
        body.addProperty("showBirthDate", false);
        Object ktp = data(mobile).get("ktp");
        if (ktp instanceof Map && !done(mobile).contains(KTP)) {
            body.addProperty("imgKey", String.valueOf(((Map<?, ?>) ktp).get("imgKey")));
        }
        return body;
    }

    /** A fresh token for the automatic KTP scanner. */
    private Object idCardOption(LendingServer.Request request) throws LendingServer.ApiError {
        String mobile = mobile(request);
        String token = UUID.randomUUID().toString().replace("-", "");
        server.table("faceBizTokens").put(token, mobile);
        JsonObject body = new JsonObject();
        body.addProperty("sdk", "MEGVII");
        body.addProperty("token", token);
        return body;
    }

    /** Accepts a JPEG or PNG photo of the card; anything else is refused. */
    private Object uploadKtp(LendingServer.Request request) throws LendingServer.ApiError {
        String mobile = mobile(request);
        byte[] image = request.files.get("ktpImage");
        if (image == null || !isImage(image)) {
            throw new LendingServer.ApiError(BAD_REQUEST, "The KTP photo is not clear, please take it again");
        }
        String imgKey = digest(image);
        Map<String, Object> record = new LinkedHashMap<>();
        record.put("mobile", mobile);
        record.put("size", image.length);
        record.put("type", request.param("type"));
        record.put("imgKey", imgKey);
        server.table("ktpImages").put(imgKey, record);
        data(mobile).put("ktp", record);
        JsonObject body = new JsonObject();
        body.addProperty("imgKey", imgKey);
        body.addProperty("downloadUrl", server.baseUrl() + "api/loan/ktp/image/" + imgKey);
        body.addProperty("showBirthDate", false);
        body.addProperty("nextPage", "KTP_CONFIRM_PAGE");
        return body;
    }

    static boolean isImage(byte[] bytes) {
        boolean jpeg = bytes.length > 3 && (bytes[0] & 0xFF) == 0xFF && (bytes[1] & 0xFF) == 0xD8;
        boolean png = bytes.length > 8 && bytes[0] == (byte) 0x89 && bytes[1] == 'P' && bytes[2] == 'N' && bytes[3] == 'G';
        return jpeg || png;
    }

    static String digest(byte[] bytes) {
        try {
            StringBuilder hex = new StringBuilder();
            for (byte b : MessageDigest.getInstance("SHA-1").digest(bytes)) {
                hex.append(String.format("%02x", b));
            }
            return hex.toString();
        } catch (java.security.NoSuchAlgorithmException e) {
            throw new IllegalStateException(e);
        }
    }

    private Object uploadIdentity(LendingServer.Request request) throws LendingServer.ApiError {
        String mobile = mobile(request);
        requireNext(mobile, KTP);
        JsonObject info = parse(request.require("idInfo"));
        String idNo = string(info, "idNo");
        String name = string(info, "name");
        Object image = server.table("ktpImages").get(string(info, "frontImage"));
        if (!(image instanceof Map) || !mobile.equals(((Map<?, ?>) image).get("mobile"))) {
            throw new LendingServer.ApiError(BAD_REQUEST, "Please take a photo of your KTP first");
        }
        if (!idNo.matches("\\d{16}")) {
            throw new LendingServer.ApiError(BAD_REQUEST, "The KTP number must have 16 digits");
        }
        if (name.isEmpty() || string(info, "motherLastName").isEmpty()) {
            throw new LendingServer.ApiError(BAD_REQUEST, "Please fill in your name and your mother's name");
        }
        server.table("identities").put(idNo, mobile);
        data(mobile).put("identity", server.gson().fromJson(info, Map.class));
        Object user = server.table("users").computeIfAbsent(mobile, k -> Collections.synchronizedMap(new LinkedHashMap<>()));
        cast(user).put("name", name);
        done(mobile).add(KTP);
        JsonObject body = new JsonObject();
        body.addProperty("success", true);
        body.addProperty("canMergeAccount", false);
        return body;
    }

    private Object reUploadTypes(LendingServer.Request request) throws LendingServer.ApiError {
        Object types = server.table("reUploadTypes").get(mobile(request));
        JsonArray body = new JsonArray();
        if (types instanceof List) {
            for (Object type : (List<?>) types) {
                JsonObject item = object("value", String.valueOf(type));
                item.addProperty("label", "ID".equals(type) ? "KTP photo" : "Photo holding KTP");
                body.add(item);
            }
        }
        return body;
    }

    /** Each document asked for must come with a photo this user uploaded; the request is then cleared. */
    private Object reUpload(LendingServer.Request request) throws LendingServer.ApiError {
        String mobile = mobile(request);
        Object asked = server.table("reUploadTypes").get(mobile);
        if (!(asked instanceof List) || ((List<?>) asked).isEmpty()) {
            throw new LendingServer.ApiError(OUT_OF_ORDER, "No document needs to be uploaded again");
        }
        Map<String, Object> documents = new LinkedHashMap<>();
        JsonArray sent = request.json == null ? new JsonArray() : request.json.getAsJsonArray("documents");
        for (JsonElement document : sent) {
            JsonObject data = document.getAsJsonObject().getAsJsonObject("data");
            String key = data != null && data.has("frontImage") ? data.get("frontImage").getAsString() : "";
            Object image = server.table("ktpImages").get(key);
            if (image instanceof Map && mobile.equals(((Map<?, ?>) image).get("mobile"))) {
                documents.put(document.getAsJsonObject().get("name").getAsString(), key);
            }
        }
        for (Object type : (List<?>) asked) {
            if (!documents.containsKey(String.valueOf(type))) {
                throw new LendingServer.ApiError(BAD_REQUEST, "Please take the photo again");
            }
        }
        data(mobile).put("reUpload", documents);
        server.table("reUploadTypes").remove(mobile);
        return true;
    }

    // ---- liveness

    /** The liveness vendor ("livenessSource" in configs, FACEPP_V5 by default). */
    private Object livenessMethod(LendingServer.Request request) throws LendingServer.ApiError {
        mobile(request);
        Object source = server.table("configs").get("livenessSource");
        JsonObject body = new JsonObject();
        body.addProperty("source", source != null ? String.valueOf(source) : "FACEPP_V5");
        return body;
    }

    /** A liveness result for the auth step: a vendor id (ADVANCE) or a biz token this server issued (FACEPP_V5). */
    private Object uploadLiving(LendingServer.Request request) throws LendingServer.ApiError {
        String mobile = mobile(request);
        requireNext(mobile, LIVING);
        String id = request.path.contains("v6") ? request.require("bizToken") : request.require("livenessId");
        if (request.path.contains("v6") && !mobile.equals(server.table("faceBizTokens").get(id))) {
            throw new LendingServer.ApiError(BAD_REQUEST, "Face recognition failed, please try again");
        }
        if (!request.path.contains("v6") && !mobile.equals(server.table("livenessResults").get(id))) {
            throw new LendingServer.ApiError(BAD_REQUEST, "The face recognition result is not ready, please upload again");
        }
        data(mobile).put("living", id);
        done(mobile).add(LIVING);
        if (request.path.contains("v6")) {
            JsonObject body = new JsonObject();
            body.addProperty("success", true);
            return body;
        }
        return true;
    }

    private Object livenessDetection(LendingServer.Request request) throws LendingServer.ApiError {
        String mobile = mobile(request);
        JsonObject context = parse(request.require("livenessDetectionContext"));
        if (!mobile.equals(server.table("faceBizTokens").get(string(context, "bizToken")))) {
            throw new LendingServer.ApiError(BAD_REQUEST, "Face recognition failed, please try again");
        }
        data(mobile).put("supplementLiving", string(context, "bizToken"));
        // The lender's face check (authFlag) puts the face on file for the account.
        Map<String, Object> account = LenderMoneyRoutes.map(server.table("users").get(mobile));
        if (account != null && Boolean.parseBoolean(request.param("authFlag"))) {
            account.put("livingInfo", true);
        }
        return new JsonObject();
    }

    private Object submitSupplement(LendingServer.Request request) throws LendingServer.ApiError {
        String mobile = mobile(request);
        if (data(mobile).get("supplementLiving") == null) {
            throw new LendingServer.ApiError(OUT_OF_ORDER, "Please verify your face first");
        }
        String id = UUID.randomUUID().toString();
        data(mobile).put("supplement", id);
        return object("supplementId", id);
    }

    // ---- forms

    private JsonElement options(String name) throws LendingServer.ApiError {
        Object list = server.table("creditOptions").get(name);
        if (list == null) {
            throw new LendingServer.ApiError(BAD_REQUEST, "Unknown option list: " + name);
        }
        return server.gson().toJsonTree(list);
    }

    private Object areas(LendingServer.Request request) {
        String pid = request.param("pid") == null ? "" : request.param("pid");
        Object list = server.table("areas").get(pid);
        return server.gson().toJsonTree(list != null ? list : Collections.emptyList());
    }

    /** Whether value is one of the list's option values (at any level). */
    private boolean isOption(String list, String value) {
        return value != null && contains((List<?>) server.table("creditOptions").get(list), value);
    }

    private static boolean contains(List<?> options, String value) {
        for (Object option : options == null ? Collections.emptyList() : options) {
            Map<?, ?> map = (Map<?, ?>) option;
            if (value.equals(map.get("value")) || (map.get("children") instanceof List && contains((List<?>) map.get("children"), value))) {
                return true;
            }
        }
        return false;
    }

    /** The sections the page was told to show must be filled; contacts need a valid phone number. */
    private Object uploadPersonalInfo(LendingServer.Request request) throws LendingServer.ApiError {
        String mobile = mobile(request);
        requireNext(mobile, PERSONAL_INFO);
        JsonObject contact = parse(request.require("contactInfo"));
        JsonObject employment = parse(request.require("cashLoanEmploymentInfo"));
        List<String> types = personalInfoTypes();
        if (types.contains("DEGREE") && !isOption("EDUCATION", string(contact, "education"))) {
            throw new LendingServer.ApiError(BAD_REQUEST, "Please choose your education");
        }
        if (types.contains("INDUSTRY_AND_OCCUPATION") && !isOption("industry", string(employment, "profession"))) {
            throw new LendingServer.ApiError(BAD_REQUEST, "Please choose your industry and job");
        }
        if (types.contains("LOAN_USE") && !isOption("loanUse", string(employment, "loanUse"))) {
            throw new LendingServer.ApiError(BAD_REQUEST, "Please choose the loan use");
        }
        if (types.contains("MONTHLY_INCOME") && !string(employment, "monthlyIncome").matches("\\d+")) {
            throw new LendingServer.ApiError(BAD_REQUEST, "Please fill in your monthly income");
        }
        if (types.contains("COMPANY_ADDRESS") && string(employment, "companyVillage").isEmpty()) {
            throw new LendingServer.ApiError(BAD_REQUEST, "Please choose your work address");
        }
        if (types.contains("FIRST_IMMEDIATE_CONTACT")) {
            checkContact(mobile, contact.getAsJsonObject("immediateContact"), "relationshipFirst");
        }
        if (types.contains("SECOND_IMMEDIATE_CONTACT")) {
            checkContact(mobile, contact.getAsJsonObject("secondImmediateContact"), "relationshipSecond");
        }
        data(mobile).put("personalInfo", server.gson().fromJson(contact, Map.class));
        data(mobile).put("employment", server.gson().fromJson(employment, Map.class));
        done(mobile).add(PERSONAL_INFO);
        return true;
    }

    private void checkContact(String mobile, JsonObject contact, String relations) throws LendingServer.ApiError {
        String phone = contact == null ? "" : string(contact, "mobilePhoneNo");
        if (contact == null || string(contact, "name").isEmpty() || !isOption(relations, string(contact, "relationship"))) {
            throw new LendingServer.ApiError(BAD_REQUEST, "Please complete the emergency contact");
        }
        if (!isPhone(phone) || phone.equals(mobile)) {
            throw new LendingServer.ApiError(BAD_REQUEST, "The contact's phone number is not valid: " + phone);
        }
    }

    /** Indonesian mobile numbers as the app writes them: 08 and 8 to 11 more digits. */
    private static boolean isPhone(String phone) {
        return phone != null && phone.matches("08\\d{8,11}");
    }

    private Object uploadEmployment(LendingServer.Request request) throws LendingServer.ApiError {
        String mobile = mobile(request);
        requireNext(mobile, COMPANY);
        JsonObject employment = parse(request.require("cashLoanEmploymentInfo"));
        if (!isOption("industry", string(employment, "profession")) || !isOption("sourceOfIncome", string(employment, "sourceOfIncome"))) {
            throw new LendingServer.ApiError(BAD_REQUEST, "Please choose your job and source of income");
        }
        if (!string(employment, "monthlyIncome").matches("\\d+") || string(employment, "companyVillage").isEmpty()) {
            throw new LendingServer.ApiError(BAD_REQUEST, "Please complete your income and work address");
        }
        data(mobile).put("employment", server.gson().fromJson(employment, Map.class));
        done(mobile).add(COMPANY);
        return true;
    }

    /** The living address on record: the one the user gave before, else none. */
    private Object contactInfo(LendingServer.Request request) throws LendingServer.ApiError {
        Object contact = data(mobile(request)).get("contact");
        JsonObject body = new JsonObject();
        if (contact instanceof Map && ((Map<?, ?>) contact).get("addressDetail") != null) {
            body.addProperty("livingAddress", String.valueOf(((Map<?, ?>) contact).get("addressDetail")));
        }
        return body;
    }

    private Object uploadContact(LendingServer.Request request) throws LendingServer.ApiError {
        String mobile = mobile(request);
        requireNext(mobile, CONTACT);
        JsonObject contact = parse(request.require("contactInfo"));
        if (string(contact, "addressVillage").isEmpty() || string(contact, "addressDetail").length() < 6) {
            throw new LendingServer.ApiError(BAD_REQUEST, "Please complete your living address");
        }
        if (!isOption("EDUCATION", string(contact, "education")) || !isOption("HOUSE_TYPE", string(contact, "houseType"))
                || string(contact, "marryStatus").isEmpty()) {
            throw new LendingServer.ApiError(BAD_REQUEST, "Please complete your personal details");
        }
        checkContact(mobile, contact.getAsJsonObject("immediateContact"), "relationshipFirst");
        checkContact(mobile, contact.getAsJsonObject("secondImmediateContact"), "relationshipSecond");
        data(mobile).put("contact", server.gson().fromJson(contact, Map.class));
        done(mobile).add(CONTACT);
        return true;
    }

    /** Every contact the user gave so far (auth steps and extra ones). */
    private List<Map<String, Object>> knownContacts(String mobile) {
        List<Map<String, Object>> contacts = new ArrayList<>();
        for (String source : new String[]{"personalInfo", "contact"}) {
            Object info = data(mobile).get(source);
            if (info instanceof Map) {
                for (String key : new String[]{"immediateContact", "secondImmediateContact"}) {
                    if (((Map<?, ?>) info).get(key) instanceof Map) {
                        contacts.add(cast(((Map<?, ?>) info).get(key)));
                    }
                }
            }
        }
        Object extra = data(mobile).get("additionalContacts");
        if (extra instanceof List) {
            for (Object contact : (List<?>) extra) {
                contacts.add(cast(contact));
            }
        }
        return contacts;
    }

    private Object extraContactList(LendingServer.Request request) throws LendingServer.ApiError {
        String mobile = mobile(request);
        Object count = server.table("extraContacts").get(mobile);
        JsonObject body = new JsonObject();
        body.addProperty("addCount", count instanceof Number ? ((Number) count).intValue() : 0);
        body.add("contactInfos", server.gson().toJsonTree(knownContacts(mobile)));
        return body;
    }

    /** Numbers that are invalid, the user's own or already given come back with their reason; else all are kept. */
    private Object submitExtraContacts(LendingServer.Request request) throws LendingServer.ApiError {
        String mobile = mobile(request);
        Object count = server.table("extraContacts").get(mobile);
        JsonArray sent = request.json == null ? null : request.json.getAsJsonArray("contactInfos");
        if (!(count instanceof Number) || ((Number) count).intValue() <= 0 || sent == null || sent.size() < ((Number) count).intValue()) {
            throw new LendingServer.ApiError(BAD_REQUEST, "Please add the contacts asked for");
        }
        List<String> known = new ArrayList<>();
        for (Map<String, Object> contact : knownContacts(mobile)) {
            known.add(String.valueOf(contact.get("mobilePhoneNo")));
        }
        JsonArray rejected = new JsonArray();
        List<Object> accepted = new ArrayList<>();
        for (JsonElement element : sent) {
            JsonObject contact = element.getAsJsonObject();
            String phone = string(contact, "mobilePhoneNo");
            String error = !isPhone(phone) ? "Invalid phone number" : phone.equals(mobile) ? "This is your own number"
                    : known.contains(phone) ? "This contact was already given" : null;
            if (error != null) {
                contact.addProperty("errorMsg", error);
                rejected.add(contact);
            } else {
                known.add(phone);
                accepted.add(server.gson().fromJson(contact, Map.class));
            }
        }
        if (rejected.size() == 0) {
            List<Object> all = new ArrayList<>();
            Object before = data(mobile).get("additionalContacts");
            if (before instanceof List) {
                all.addAll((List<?>) before);
            }
            all.addAll(accepted);
            data(mobile).put("additionalContacts", all);
            server.table("extraContacts").remove(mobile);
        }
        JsonObject body = new JsonObject();
        body.add("contactInfos", rejected);
        return body;
    }

    // ---- risk data

    @SuppressWarnings("unchecked")
    private Map<String, Object> filledChannels(String mobile) {
        return (Map<String, Object>) data(mobile).computeIfAbsent("tongDun", k -> Collections.synchronizedMap(new LinkedHashMap<>()));
    }

    private Object tongDunInfo(LendingServer.Request request) throws LendingServer.ApiError {
        String mobile = mobile(request);
        JsonArray channels = new JsonArray();
        for (Map.Entry<String, Object> entry : server.table("tongDunChannels").entrySet()) {
            Map<?, ?> channel = (Map<?, ?>) entry.getValue();
            JsonObject info = new JsonObject();
            info.addProperty("channelCode", entry.getKey());
            info.addProperty("channelDesc", String.valueOf(channel.get("channelDesc")));
            info.addProperty("isRequired", Boolean.TRUE.equals(channel.get("isRequired")));
            info.addProperty("isFilled", filledChannels(mobile).containsKey(entry.getKey()));
            JsonObject vo = new JsonObject();
            vo.add("channelInfo", info);
            vo.addProperty("taskType", String.valueOf(channel.get("taskType")));
            if ("SPIDER_SERVICE_ORIGIN".equals(channel.get("taskType"))) {
                JsonObject origin = new JsonObject();
                origin.addProperty("loginUrl", server.baseUrl() + "spider/" + entry.getKey() + "/login");
                origin.addProperty("loginFailedUrl", server.baseUrl() + "spider/" + entry.getKey() + "/failed");
                origin.addProperty("registerTaskUrl", server.baseUrl() + "api/spider/registerTask?channelCode=" + entry.getKey());
                JsonObject action = new JsonObject();
                action.addProperty("stepUrl", server.baseUrl() + "spider/" + entry.getKey() + "/home");
                action.addProperty("times", 1);
                JsonArray actions = new JsonArray();
                actions.add(action);
                origin.add("redirectUrlActionResponseList", actions);
                vo.add("spiderOriginParam", origin);
            } else {
                vo.add("spiderWebParam", object("webUrl", server.baseUrl() + "spider/" + entry.getKey() + "/web"));
            }
            channels.add(vo);
        }
        JsonObject body = new JsonObject();
        body.add("channelInfoVos", channels);
        return body;
    }

    /** A login to a channel's site: its cookie registers a task the app then reports. */
    private Object registerSpiderTask(LendingServer.Request request) throws LendingServer.ApiError {
        String mobile = mobile(request);
        JsonObject cookieInfo = request.json == null ? null : request.json.getAsJsonObject("spiderCookieRequestInfo");
        if (cookieInfo == null || string(cookieInfo, "cookie").isEmpty()) {
            JsonObject body = object("code", "LOGIN_REQUIRED");
            body.addProperty("msg", "The login was not completed");
            return body;
        }
        String taskId = UUID.randomUUID().toString();
        Map<String, Object> task = new LinkedHashMap<>();
        task.put("mobile", mobile);
        task.put("channelCode", request.param("channelCode"));
        task.put("url", string(cookieInfo, "url"));
        task.put("cookie", string(cookieInfo, "cookie"));
        server.table("spiderTasks").put(taskId, task);
        JsonObject body = object("code", "SUCCESS");
        body.addProperty("taskId", taskId);
        return body;
    }

    private Object updateTongDunChannel(LendingServer.Request request) throws LendingServer.ApiError {
        String mobile = mobile(request);
        String channel = request.require("channelCode");
        Object task = server.table("spiderTasks").get(request.require("taskId"));
        if (!server.table("tongDunChannels").containsKey(channel) || !(task instanceof Map)
                || !mobile.equals(((Map<?, ?>) task).get("mobile"))) {
            throw new LendingServer.ApiError(BAD_REQUEST, "The data of this channel could not be collected");
        }
        filledChannels(mobile).put(channel, request.param("taskId"));
        return true;
    }

    private Object finishTongDun(LendingServer.Request request) throws LendingServer.ApiError {
        String mobile = mobile(request);
        requireNext(mobile, TONG_DUN);
        for (Map.Entry<String, Object> entry : server.table("tongDunChannels").entrySet()) {
            if (Boolean.TRUE.equals(((Map<?, ?>) entry.getValue()).get("isRequired")) && !filledChannels(mobile).containsKey(entry.getKey())) {
                throw new LendingServer.ApiError(BAD_REQUEST, "Please complete " + ((Map<?, ?>) entry.getValue()).get("channelDesc"));
            }
        }
        done(mobile).add(TONG_DUN);
        return true;
    }

    // ---- bank account

    /** The banks (or e-wallets) accepted; the first is the one the server recommends. */
    private Object banks(String list) throws LendingServer.ApiError {
        JsonArray banks = options(list).getAsJsonArray();
        for (int i = 0; i < banks.size(); i++) {
            banks.get(i).getAsJsonObject().addProperty("recommended", i == 0);
        }
        JsonObject body = new JsonObject();
        body.add("banks", banks);
        return body;
    }

    /**
     * The holder must be the name on the confirmed KTP; the account number 8 to 16 digits (a wallet:
     * a phone number). A good one is AVAILABLE at once; a wrong name is refused with the hint.
     */
    private Object addBankAccount(LendingServer.Request request) throws LendingServer.ApiError {
        String mobile = mobile(request);
        String bankCode = request.require("bankCode");
        String number = request.require("cardNumber").replaceAll("\\s", "");
        String name = request.require("name").trim();
        boolean wallet = isOption("ewallets", bankCode);
        if (!wallet && !isOption("banks", bankCode)) {
            throw new LendingServer.ApiError(BAD_REQUEST, "This bank is not supported");
        }
        Object user = server.table("users").get(mobile);
        String kycName = user instanceof Map && ((Map<?, ?>) user).get("name") != null ? String.valueOf(((Map<?, ?>) user).get("name")) : "";
        JsonObject body = new JsonObject();
        String credentialId = UUID.randomUUID().toString();
        body.addProperty("credentialId", credentialId);
        body.addProperty("bankCode", bankCode);
        body.addProperty("accountNumber", number);
        body.addProperty("name", name);
        body.addProperty("ewallet", wallet);
        body.addProperty("bankName", label(wallet ? "ewallets" : "banks", bankCode));
        if (wallet ? !isPhone(number) : !number.matches("\\d{8,16}")) {
            body.addProperty("status", "UNAVAILABLE");
            body.addProperty("errRemindForBankAccount", "Please check the account number");
        } else if (!name.equalsIgnoreCase(kycName)) {
            body.addProperty("status", "UNAVAILABLE");
            body.addProperty("canModifyName", true);
            body.addProperty("errRemindForName", "The account holder must be " + kycName);
        } else {
            body.addProperty("status", "AVAILABLE");
            data(mobile).put("bankAccount", server.gson().fromJson(body, Map.class));
        }
        server.table("bankAccounts").put(credentialId, server.gson().fromJson(body, Map.class));
        return body;
    }

    /** The account asked for, or the user's bound one; no status when there is none. */
    private Object queryBankAccount(LendingServer.Request request) throws LendingServer.ApiError {
        String mobile = mobile(request);
        String id = request.param("loanBankAccountId");
        Object account = id != null ? server.table("bankAccounts").get(id) : data(mobile).get("bankAccount");
        return account != null ? server.gson().toJsonTree(account) : new JsonObject();
    }

    private String label(String list, String value) {
        for (Object option : (List<?>) server.table("creditOptions").get(list)) {
            if (value.equals(((Map<?, ?>) option).get("value"))) {
                return String.valueOf(((Map<?, ?>) option).get("label"));
            }
        }
        return value;
    }

    /** The application goes in once every other step is done; the user is then in review. */
    private Object submitCredits(LendingServer.Request request) throws LendingServer.ApiError {
        String mobile = mobile(request);
        requireNext(mobile, SUBMIT);
        for (int step : order(mobile)) {
            if (step != SUBMIT && !done(mobile).contains(step)) {
                throw new LendingServer.ApiError(OUT_OF_ORDER, "Please finish " + stepName(step) + " first");
            }
        }
        done(mobile).add(SUBMIT);
        Object user = server.table("users").computeIfAbsent(mobile, k -> Collections.synchronizedMap(new LinkedHashMap<>()));
        cast(user).put("displayStatus", "REVIEW");
        cast(user).put("exactStatus", "IN_REVIEW");
        cast(user).put("reviewSince", System.currentTimeMillis());
        return true;
    }

    /**
     * Where the credit review stands, by the user's status: IN_REVIEW with the time passed since
     * the application (of REVIEW_SECONDS), else ACCEPTED, REJECTED or NOT_APPLIED; a user asked
     * for a supplementary face check is sent to it.
     */
    private Object creditsInfo(LendingServer.Request request) throws LendingServer.ApiError {
        Object user = server.table("users").get(mobile(request));
        Map<?, ?> values = user instanceof Map ? (Map<?, ?>) user : Collections.emptyMap();
        String status = String.valueOf(values.get("displayStatus"));
        JsonObject body = new JsonObject();
        if ("REVIEW".equals(status)) {
            body.addProperty("creditsStatus", "IN_REVIEW");
            JsonObject review = new JsonObject();
            Object since = values.get("reviewSince");
            review.addProperty("passedTime", since instanceof Number ? System.currentTimeMillis() - ((Number) since).longValue() : 0);
            review.addProperty("waitingSecond", REVIEW_SECONDS);
            body.add("inReviewResponse", review);
        } else {
            body.addProperty("creditsStatus", "REJECTED".equals(status) ? "REJECTED"
                    : values.get("credit") != null ? "ACCEPTED" : "NOT_APPLIED");
        }
        body.addProperty("jumpToLiving", "NEED_SUPPLEMENT".equals(status));
        return body;
    }

    /**
     * Whether the user may take a limited step once more (limitType, e.g. SUPPLEMENT_LIVING_TIME_LIMIT):
     * each ask counts, up to the configs' "limit." + type (3 by default) a day.
     */
    @SuppressWarnings("unchecked")
    private Object limitUseTime(LendingServer.Request request) throws LendingServer.ApiError {
        String key = mobile(request) + ":" + request.require("limitType");
        long day = System.currentTimeMillis() / (24L * 3600 * 1000);
        List<Long> uses = (List<Long>) server.table("limitUses").computeIfAbsent(key, k -> Collections.synchronizedList(new ArrayList<>()));
        uses.removeIf(d -> d != day);
        int limit = Integer.parseInt(String.valueOf(server.table("configs").getOrDefault("limit." + request.param("limitType"), "3")));
        if (uses.size() >= limit) {
            throw new LendingServer.ApiError(BAD_REQUEST, "You have tried too many times today, please try again tomorrow");
        }
        uses.add(day);
        return true;
    }

    // ---- helpers and the stand-in's own choices

    @SuppressWarnings("unchecked")
    private static Map<String, Object> cast(Object map) {
        return (Map<String, Object>) map;
    }

    private static JsonObject parse(String json) throws LendingServer.ApiError {
        try {
            return JsonParser.parseString(json).getAsJsonObject();
        } catch (RuntimeException e) {
            throw new LendingServer.ApiError(BAD_REQUEST, "Malformed data");
        }
    }

    private static String string(JsonObject object, String key) {
        JsonElement value = object == null ? null : object.get(key);
        return value == null || value.isJsonNull() ? "" : value.getAsString().trim();
    }

    private static JsonObject object(String key, String value) {
        JsonObject object = new JsonObject();
        object.addProperty(key, value);
        return object;
    }

    private static Map<String, Object> option(String label, String value, Map<?, ?>... children) {
        Map<String, Object> option = new LinkedHashMap<>();
        option.put("label", label);
        option.put("value", value);
        if (children.length > 0) {
            option.put("children", Arrays.asList(children));
        }
        return option;
    }

    private void options(String name, Map<?, ?>... options) {
        server.table("creditOptions").putIfAbsent(name, Arrays.asList(options));
    }

    /** The choices and areas a fresh server offers; tests and the start command may replace them. */
    private void seed() {
        options("personalInfoTypes", option("Education", "DEGREE"), option("Monthly income", "MONTHLY_INCOME"),
                option("Loan use", "LOAN_USE"), option("First contact", "FIRST_IMMEDIATE_CONTACT"));
        options("EDUCATION", option("Primary school", "SD"), option("Junior high school", "SMP"),
                option("Senior high school", "SMA"), option("Diploma", "D3"), option("Bachelor", "S1"), option("Master", "S2"));
        options("HOUSE_TYPE", option("Own house", "OWN"), option("Family house", "FAMILY"), option("Rented", "RENT"));
        options("relationshipFirst", option("Parent", "PARENT"), option("Spouse", "SPOUSE"), option("Sibling", "SIBLING"));
        options("relationshipSecond", option("Friend", "FRIEND"), option("Colleague", "COLLEAGUE"), option("Relative", "RELATIVE"));
        options("loanUse", option("Daily needs", "DAILY"), option("Education", "EDUCATION"), option("Business", "BUSINESS"));
        options("sourceOfIncome", option("Salary", "SALARY"), option("Business", "BUSINESS"), option("Family", "FAMILY"));
        options("otherPlatformStatus", option("Never borrowed elsewhere", "NOT_APPLIED"), option("Borrowed and paid off", "PAID_OFF"),
                option("Borrowed, not paid off yet", "NOT_PAY_OFF"));
        options("otherPlatformLoanAmount", option("Below Rp 1.000.000", "LOW"), option("Rp 1.000.000 or more", "HIGH"));
        options("industry", option("Services", "SERVICES", option("Driver", "DRIVER"), option("Shop staff", "SHOP_STAFF")),
                option("Office", "OFFICE", option("Administrator", "ADMIN"), option("Engineer", "ENGINEER")));
        options("banks", option("Bank Central Asia", "BCA"), option("Bank Mandiri", "MANDIRI"), option("Bank Rakyat Indonesia", "BRI"));
        options("ewallets", option("DANA", "DANA"), option("OVO", "OVO"));
        // How many face actions the liveness check asks for (the app's general config).
        server.table("configs").putIfAbsent("app_config.living_info_action_number", "{\"others\":4,\"auth\":1}");
        server.table("areas").putIfAbsent("", Arrays.asList(option("DKI Jakarta", "31"), option("Jawa Barat", "32")));
        server.table("areas").putIfAbsent("31", Arrays.asList(option("Jakarta Selatan", "3174")));
        server.table("areas").putIfAbsent("3174", Arrays.asList(option("Kebayoran Baru", "317401")));
        server.table("areas").putIfAbsent("317401", Arrays.asList(option("Senayan", "3174011"), option("Gunung", "3174012")));
        server.table("areas").putIfAbsent("32", Arrays.asList(option("Kota Bandung", "3273")));
        server.table("areas").putIfAbsent("3273", Arrays.asList(option("Coblong", "327301")));
        server.table("areas").putIfAbsent("327301", Arrays.asList(option("Dago", "3273011")));
        Map<String, Object> channel = new LinkedHashMap<>();
        channel.put("channelDesc", "E-commerce account");
        channel.put("isRequired", true);
        channel.put("taskType", "SPIDER_SERVICE_ORIGIN");
        server.table("tongDunChannels").putIfAbsent("ECOMMERCE", channel);
    }
}
