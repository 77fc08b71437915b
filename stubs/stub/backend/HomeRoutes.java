/*
 * Stand-in endpoints for the borrower app's loans, bills and repayment (not the real backend): the
 * loan offer on the home page, fees and coupons, the order check and the order, the bills, order
 * details and history, repayment accounts and calculation, direct debit and payment cards. Replies
 * are computed from the requests and these tables of the server:
 *   users               (StartupRoutes) mobile -> {displayStatus, exactStatus, name, credit}
 *   products            "all" -> list of {productId, timePeriod, terms, lowerLimit, upperLimit,
 *                       dailyRate}; DEFAULT_PRODUCTS when unset
 *   coupons             mobile -> list of {id, kind: AMOUNT|CUT_INTEREST, minAmount, deductAmount,
 *                       used}
 *   incentives          mobile -> {activityId, motivateAmount}: an award the order check offers
 *   orderOtp            mobile -> the OTP an order must carry (no OTP step when unset)
 *   rewards             mobile -> list of confirmed awards {amount, motivateAmount, activityId}
 *   orders              orderId -> Order
 *   repayments          mobile -> list of {amount, channel, time, instalmentIds}
 *   virtualAccounts     account number -> {mobile, channel, amount, instalmentIds}
 *   paymentCredentials  mobile -> list of bank accounts {credentialId, paymentMethod, bankCode,
 *                       bankName, accountNumber, name}
 *   directDebitAccounts accountId -> {mobile, bankValue, lastFourNumber, status, otp}
 *   directDebitPayments transNo -> {accountId, mobile, amount, status, otp}
 *   instalments         (StartupRoutes' bill count) mobile -> list of {status, overdue}, kept in
 *                       step with the orders here
 *   loanMarket          "platforms" -> the loan-market card's list, "url" -> the market's page
 *                       (see addHomeContent)
 * OTPs are "123456" unless the table says otherwise.
 */
package stub.backend;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.math.BigDecimal;
import java.math.RoundingMode;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.Date;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.TimeZone;
import java.util.concurrent.atomic.AtomicLong;

public final class HomeRoutes implements LendingServer.Module {

    static {
        LendingServer.addModule(HomeRoutes.class);
    }

    /** Refusal codes (a plain business refusal, and EasyCashResponseCode.HAVE_BILL_PAID_OFF). */
    static final int REFUSED = 40000;
    static final int BILL_PAID_OFF = 97203;
    static final String DEFAULT_OTP = "123456";
    static final BigDecimal STEP = new BigDecimal(100000);
    static final long DAY = 24L * 3600 * 1000;

    /** Offered when the products table is empty: {productId, timePeriod, terms, lowerLimit, upperLimit, dailyRate}. */
    static final List<Object[]> DEFAULT_PRODUCTS = Arrays.asList(
            new Object[]{"P14X1", 14, 1, "600000", "3000000", "0.002"},
            new Object[]{"P30X3", 30, 3, "1000000", "20000000", "0.0015"},
            new Object[]{"P30X6", 30, 6, "2000000", "20000000", "0.0012"});

    private static final AtomicLong IDS = new AtomicLong(1000);

    private LendingServer server;

    /** One loan order and its instalments. */
    public static final class Order {
        public String orderId;
        public String mobile;
        public String productId;
        public BigDecimal principal;
        public BigDecimal interest;
        public BigDecimal deduct;
        public int terms;
        public int timePeriod;
        public long timeCreated;
        public String paymentCredentialId;
        public String couponId;
        public final List<Instalment> instalments = new ArrayList<>();

        public BigDecimal unpaid() {
            BigDecimal sum = BigDecimal.ZERO;
            for (Instalment i : instalments) {
                sum = sum.add(i.unpaid());
            }
            return sum;
        }

        public boolean paidOff() {
            return unpaid().signum() == 0;
        }

        public BigDecimal repayAmount() {
            return principal.add(interest).subtract(deduct);
        }
    }

    public static final class Instalment {
        public String instalmentId;
        public int index;
        public BigDecimal principal;
        public BigDecimal interest;
        public BigDecimal paid = BigDecimal.ZERO;
        public long dueDate;
        public long timeCompleted;

        public BigDecimal amount() {
            return principal.add(interest);
        }

        public BigDecimal unpaid() {
            return amount().subtract(paid);
        }
    }

    @Override
    public void register(LendingServer server) {
        this.server = server;
        registerCardChecks(server);
        registerLoanPurposePhotos(server);
        server.route("api/cashloan/subHomePage", request -> {
            JsonObject body = new JsonObject();
            JsonObject userInfo = new JsonObject();
            body.add("userInfo", userInfo);
            String mobile = StartupRoutes.token(request) == null ? null : (String) server.table("tokens").get(StartupRoutes.token(request));
            userInfo.addProperty("displayStatus", String.valueOf(user(mobile).getOrDefault("displayStatus", "NOT_LOGIN")));
            userInfo.addProperty("exactStatus", String.valueOf(user(mobile).getOrDefault("exactStatus", "NOT_LOGIN")));
            userInfo.add("canOrderPageResponse", new JsonObject());
            addLoanState(server, mobile, body);
            addStatusCard(userInfo);
            return body;
        })
                // Loan input
                .route("api/cashloan/getFeeData", this::feeData)
                .route("api/loan/order/user/coupons", request -> coupons(request, "AMOUNT"))
                .route("api/loan/order/user/cutInterestCoupons", request -> coupons(request, "CUT_INTEREST"))
                .route("api/cashloan/createOrderCheck", this::createOrderCheck)
                .route("api/v2/cashloan/createOrderCheck", this::createOrderCheck)
                .route("api/loan/orderReward/confirmReward", this::confirmReward)
                .route("api/v2/cashloan/createOrder", this::createOrder)
                // The contacts page comes first while CreditRoutes' extraContacts asks the user for more.
                .route("api/cashloan/afterCreateOrderCheck", request -> {
                    JsonObject body = new JsonObject();
                    body.addProperty("showUserImmediateContact", extraContactsAsked(server, requireMobile(request)) > 0);
                    return body;
                })
                .route("api/cashloan/getLatestOrder", this::latestOrder)
                // The home's floating icon (table floatingIcon, "borrower"): none unless one is set
                .route("api/loan/floatingIcon", request -> {
                    Object icon = server.table("floatingIcon").get("borrower");
                    return icon != null ? icon : new JsonObject();
                })
                // Quick order after a lowered credit
                .route("api/cashloan/productDetail", this::productDetail)
                .route("api/cashloan/creditsDecreaseQuickOrder", this::creditsDecreaseQuickOrder)
                .route("api/cashloan/ignoreCreditsDecreaseQuickOrder", request -> {
                    user(requireMobile(request)).put("displayStatus", "ENABLE_CREATE_ORDER");
                    return true;
                })
                // Bills, orders, history
                .route("api/cashloan/instalmentList", this::instalmentList)
                .route("api/cashloan/order/{id}", this::orderDetail)
                .route("api/cashloan/activityOrder/{id}", this::orderDetail)
                .route("api/cashloan/instalment/details", this::feeDetails)
                .route("api/cashloan/allOrders", this::allOrders)
                .route("api/cashloan/allActivityOrders", request -> {
                    requireMobile(request);
                    JsonObject body = new JsonObject();
                    body.addProperty("total", 0);
                    body.add("data", new JsonArray());
                    return body;
                })
                .route("api/v2/cashloan/listOrders", this::listOrders)
                .route("api/v2/cashloan/listRepayments", this::listRepayments)
                .route("api/operation/agreement/listAgreementUrl", LendingServer.bySdk(server.module(LenderMoneyRoutes.class)::listAgreementUrl, this::listAgreementUrl))
                // Repayment
                .route("api/cashloan/instalment/repayment/preCheck", this::repaymentPreCheck)
                .route("api/cashloan/instalment/repayment/calculate", this::repaymentCalculate)
                .route("api/v4/cashloan/getRepayAccount", this::repayAccounts)
                .route("api/v3/cashloan/getRepaymentAccountByChannel", this::repaymentAccountByChannel)
                // Direct debit
                .route("api/directDebit/accountList", this::directDebitAccountList)
                .route("api/directDebit/account/link", this::directDebitLink)
                .route("api/directDebit/account/otpAuthorize", this::directDebitLinkOtp)
                .route("api/directDebit/account/otpResend", request -> directDebitAccountBody(directDebitAccount(request)))
                .route("api/directDebit/account/query", request -> directDebitAccountBody(directDebitAccount(request)))
                .route("api/directDebit/account/operate", this::directDebitOperate)
                .route("api/directDebit/payment/create", this::directDebitPaymentCreate)
                .route("api/directDebit/payment/otpAuthorize", this::directDebitPaymentOtp)
                .route("api/directDebit/payment/query", request -> paymentBody(directDebitPayment(request)))
                // Payment cards
                .route("api/loan/listPaymentCredentials", this::listPaymentCredentials)
                .route("api/v3/loan/removePaymentCredential", this::removePaymentCredential)
                .route("api/v3/cashloan/addBankAccountWithIdNumber", this::addBankAccount);
        registerIntentionAndSigning(server);
    }

    // ------------------------------------------------------------------ home

    /**
     * Adds the loan state to a home body built by StartupRoutes: whether the user has a bank
     * account (payment credentials) to receive loans; a user with unpaid orders is in REPAYMENT
     * with their nearest bill; a user who may order (ENABLE_CREATE_ORDER) gets the credit
     * left and the products.
     */
    static void addLoanState(LendingServer server, String mobile, JsonObject body) {
        if (mobile == null) {
            return;
        }
        HomeRoutes routes = new HomeRoutes();
        routes.server = server;
        JsonObject userInfo = body.getAsJsonObject("userInfo");
        userInfo.addProperty("hasAvailableBankAccount", !routes.cards(mobile).isEmpty());
        if (routes.addSignState(mobile, userInfo)) {
            return;
        }
        List<Order> unpaid = routes.unpaidOrders(mobile);
        if (!unpaid.isEmpty()) {
            userInfo.addProperty("displayStatus", "REPAYMENT");
            userInfo.addProperty("exactStatus", "REPAYING");
            userInfo.add("repayment", routes.homeRepayment(unpaid));
            return;
        }
        if ("CREDITS_DECREASE_QUICK_ORDER".equals(String.valueOf(routes.user(mobile).get("displayStatus")))) {
            // The lowered credit, offered whole on the product of the user's last order.
            List<Order> orders = routes.orders(mobile);
            JsonObject quick = new JsonObject();
            quick.addProperty("lastProductId", orders.isEmpty() ? "P30X3" : orders.get(orders.size() - 1).productId);
            quick.addProperty("pageTitle", "Your credit is ready");
            quick.addProperty("tipsContent", "Borrow your whole credit in one step");
            quick.addProperty("creditUpdateContent", "Your credit is now " + rupiah(routes.credit(mobile)));
            userInfo.add("loanCreditsDecreaseQuickOrderPageResponse", quick);
            userInfo.addProperty("remainingCredit", routes.remainingCredit(mobile));
            return;
        }
        if (!"ENABLE_CREATE_ORDER".equals(String.valueOf(routes.user(mobile).get("displayStatus")))) {
            return;
        }
        BigDecimal remaining = routes.remainingCredit(mobile);
        userInfo.addProperty("remainingCredit", remaining);
        userInfo.addProperty("totalCredit", routes.credit(mobile));
        userInfo.addProperty("productAmountInputStrategy", "B");
        JsonObject product = new JsonObject();
        JsonArray data = new JsonArray();
        BigDecimal min = null;
        for (Map<String, Object> p : routes.products()) {
            BigDecimal lower = new BigDecimal(String.valueOf(p.get("lowerLimit")));
            BigDecimal upper = new BigDecimal(String.valueOf(p.get("upperLimit"))).min(remaining);
            if (upper.compareTo(lower) < 0) {
                continue;
            }
            int period = ((Number) p.get("timePeriod")).intValue();
            int terms = ((Number) p.get("terms")).intValue();
            JsonObject item = new JsonObject();
            item.addProperty("productId", String.valueOf(p.get("productId")));
            item.addProperty("terms", terms);
            item.addProperty("termsContent", terms + "x");
            item.addProperty("timePeriod", period);
            item.addProperty("timePeriodContent", period + " days");
            item.addProperty("periodContent", period + " days");
            item.addProperty("timeUnit", "DAY");
            item.addProperty("totalDays", period * terms);
            item.addProperty("displayTitle", terms + " x " + period + " days");
            item.addProperty("lowerLimit", lower);
            item.addProperty("upperLimit", upper);
            item.addProperty("stepAmount", STEP);
            data.add(item);
            min = min == null ? lower : min.min(lower);
        }
        product.add("data", data);
        if (data.size() > 0) {
            product.addProperty("defaultChooseProductId", data.get(0).getAsJsonObject().get("productId").getAsString());
        }
        product.addProperty("maxAmount", remaining);
        product.addProperty("minAmount", min == null ? remaining : min);
        product.addProperty("stepAmount", STEP);
        body.add("product", product);
    }

    /** The status card of each display status the home's card shows: title, content, button ("": none). */
    private static final Map<String, String[]> STATUS_CARDS = new java.util.HashMap<>();

    static {
        STATUS_CARDS.put("REVIEW", new String[]{"Your application is in review",
                "We are checking your data, this takes a few minutes", "See progress"});
        STATUS_CARDS.put("COMMON_ON_CHECKING", new String[]{"We are checking your data",
                "This takes a few minutes", "See progress"});
        STATUS_CARDS.put("NEED_SUPPLEMENT", new String[]{"Verify your face once more",
                "One more face check finishes your review", "Verify now"});
        STATUS_CARDS.put("IMAGE_REUPLOAD", new String[]{"Upload your KTP photo again",
                "We need a new photo of your KTP to go on with your review", "Upload KTP"});
        STATUS_CARDS.put("ORDER_PRE_CHECK", new String[]{"Sign your loan agreement",
                "Sign the agreement to receive your money", "Sign now"});
        STATUS_CARDS.put("PAYING", new String[]{"Your money is on its way",
                "We are sending the loan to your bank account", "See progress"});
        STATUS_CARDS.put("REJECTED", new String[]{"Your application was not approved",
                "You can apply again later", ""});
    }

    /** The status card's words (V1: userInfo's, V2: homePageMainCardInfo), keeping a title already given. */
    static void addStatusCard(JsonObject userInfo) {
        String[] words = STATUS_CARDS.get(userInfo.get("displayStatus").getAsString());
        if (words == null) {
            return;
        }
        String title = userInfo.has("title") ? userInfo.get("title").getAsString() : words[0];
        JsonObject card = new JsonObject();
        card.addProperty("title", title);
        card.addProperty("content", words[1]);
        card.addProperty("buttonContent", words[2]);
        userInfo.add("homePageMainCardInfo", card);
        userInfo.addProperty("title", title);
        userInfo.addProperty("content", words[1]);
        userInfo.addProperty("buttonName", words[2]);
    }

    /** How many more contacts CreditRoutes' extraContacts asks the user for (0: none). */
    static int extraContactsAsked(LendingServer server, String mobile) {
        Object count = server.table("extraContacts").get(mobile);
        return count instanceof Number ? ((Number) count).intValue() : 0;
    }

    /**
     * Adds what the home shows beside the loan state (StartupRoutes' home): its pop-ups
     * (homeMessage: an ADD_INFORMATION notice while the user is asked for more contacts, then
     * EngageRoutes' appResources HOME_MESSAGE resources), the status card of the user's display status,
     * and the V2 loan-market card while the table loanMarket lists platforms ("platforms" -> list
     * of {platformName, limitMax, tenor, type, url, urlImg}; "url" -> the whole market's page).
     */
    static void addHomeContent(LendingServer server, String mobile, JsonObject body) {
        JsonArray messages = new JsonArray();
        int contacts = mobile == null ? 0 : extraContactsAsked(server, mobile);
        if (contacts > 0) {
            JsonObject detail = new JsonObject();
            detail.addProperty("type", "ADD_INFORMATION");
            detail.addProperty("title", "Add contacts");
            detail.addProperty("content", "Add " + contacts + (contacts == 1 ? " more contact" : " more contacts") + " to keep your loan going");
            detail.addProperty("displayInterval", DAY);
            JsonObject resource = new JsonObject();
            resource.addProperty("resourceId", "add-contacts-" + mobile);
            resource.addProperty("resourceType", "HOME_MESSAGE");
            resource.add("detail", detail);
            messages.add(resource);
        }
        Object resources = server.table("appResources").get("HOME_MESSAGE");
        if (resources instanceof List) {
            messages.addAll(server.gson().toJsonTree(resources).getAsJsonArray());
        }
        if (messages.size() > 0) {
            JsonObject homeMessage = new JsonObject();
            homeMessage.addProperty("refreshTime", DAY);
            homeMessage.add("data", messages);
            body.add("homeMessage", homeMessage);
        }
        JsonObject userInfo = body.getAsJsonObject("userInfo");
        addStatusCard(userInfo);
        Object platforms = server.table("loanMarket").get("platforms");
        if (platforms instanceof List && !((List<?>) platforms).isEmpty()) {
            JsonObject elements = new JsonObject();
            JsonObject title = new JsonObject();
            title.addProperty("text", "More loan offers");
            elements.add("TITLE", title);
            JsonObject link = new JsonObject();
            link.addProperty("text", "See all");
            JsonObject params = new JsonObject();
            params.addProperty("redirectUrl", String.valueOf(server.table("loanMarket").getOrDefault("url", server.baseUrl() + "webview/loan-market")));
            JsonObject action = new JsonObject();
            action.addProperty("actionType", "REDIRECT");
            action.add("params", params);
            link.add("action", action);
            elements.add("LOAN_MARKET_FULL_URL", link);
            JsonObject list = new JsonObject();
            JsonObject listParam = new JsonObject();
            listParam.addProperty("loanListJsonStr", server.gson().toJson(platforms));
            list.add("elementParam", listParam);
            elements.add("LOAN_MARKET_DISPLAY_MAIN_AREA", list);
            JsonObject market = new JsonObject();
            market.add("loanMarketListCard", elements);
            market.addProperty("displayInH5", false);
            userInfo.add("loanMarketCardForV2Response", market);
        }
    }

    private JsonObject homeRepayment(List<Order> unpaid) {
        Instalment next = null;
        Order nextOrder = null;
        BigDecimal total = BigDecimal.ZERO;
        for (Order order : unpaid) {
            total = total.add(order.unpaid());
            for (Instalment i : order.instalments) {
                if (i.unpaid().signum() > 0 && (next == null || i.dueDate < next.dueDate)) {
                    next = i;
                    nextOrder = order;
                }
            }
        }
        JsonObject repayment = new JsonObject();
        repayment.addProperty("totalUnpaidAmount", total);
        repayment.addProperty("recentUnpaidAmount", next.unpaid());
        repayment.addProperty("recentUnpaidAmountDesc", "Unpaid amount of this term");
        repayment.addProperty("recentlyBillingDate", next.dueDate);
        repayment.addProperty("recentlyBillingDateDesc", "Due date of this term");
        repayment.addProperty("orderId", nextOrder.orderId);
        repayment.addProperty("overdue", next.dueDate < System.currentTimeMillis());
        repayment.addProperty("repaymentButtonContent", "Repay now");
        return repayment;
    }

    private Object latestOrder(LendingServer.Request request) throws LendingServer.ApiError {
        String mobile = requireMobile(request);
        Order latest = null;
        for (Order order : orders(mobile)) {
            if (latest == null || order.timeCreated > latest.timeCreated) {
                latest = order;
            }
        }
        JsonObject body = new JsonObject();
        body.addProperty("orderStatus", latest == null ? null : latest.paidOff() ? "COMPLETE" : "READY");
        return body;
    }

    // ------------------------------------------------------------------ loan input

    /**
     * The fees of a product for an amount (LoanFeeInfo): flat interest of dailyRate per day over
     * all the product's days, less the coupon (never below zero interest), repaid in equal parts.
     */
    private Object feeData(LendingServer.Request request) throws LendingServer.ApiError {
        String mobile = requireMobile(request);
        Map<String, Object> product = product(request.require("productId"));
        BigDecimal amount = amount(request.require("amount"));
        checkAmount(mobile, product, amount);
        Map<String, Object> coupon = coupon(mobile, request.param("couponId"), amount, product);
        int period = ((Number) product.get("timePeriod")).intValue();
        int terms = ((Number) product.get("terms")).intValue();
        BigDecimal interest = interest(product, amount);
        BigDecimal deduct = deduct(coupon, interest);
        BigDecimal repay = amount.add(interest).subtract(deduct);
        List<BigDecimal[]> plan = split(amount, interest.subtract(deduct), terms);

        JsonObject body = new JsonObject();
        body.addProperty("productId", String.valueOf(product.get("productId")));
        body.addProperty("terms", terms);
        body.addProperty("days", period * terms);
        body.addProperty("timePeriodInDayUnit", period * terms);
        body.addProperty("timePeriodContent", period + " days");
        body.addProperty("loanAmount", amount);
        body.addProperty("totalFee", interest);
        body.addProperty("totalFeeBeforeDeduct", interest);
        body.addProperty("totalDeductAmount", deduct);
        body.addProperty("repayAmount", repay);
        body.addProperty("repayAmountBeforeDeduct", amount.add(interest));
        body.addProperty("receivedAmount", amount);
        body.addProperty("firstRepayAmountNumber", plan.get(0)[0].add(plan.get(0)[1]));
        body.addProperty("firstRepayAmount", rupiah(plan.get(0)[0].add(plan.get(0)[1])));
        JsonArray rows = new JsonArray();
        rows.add(textRow("Loan amount", rupiah(amount)));
        rows.add(textRow("Interest", rupiah(interest)));
        if (deduct.signum() > 0) {
            rows.add(textRow("Coupon", "-" + rupiah(deduct)));
        }
        rows.add(textRow("Amount received", rupiah(amount)));
        rows.add(textRow("Total repayment", rupiah(repay)));
        body.add("feeAmountList", rows);
        JsonArray planList = new JsonArray();
        long now = System.currentTimeMillis();
        for (int i = 0; i < plan.size(); i++) {
            JsonObject item = new JsonObject();
            item.addProperty("termIdx", i + 1);
            item.addProperty("billingDate", now + (long) period * (i + 1) * DAY);
            item.addProperty("owedPrincipal", plan.get(i)[0]);
            item.addProperty("owedPostInterest", plan.get(i)[1]);
            item.addProperty("owedAmount", plan.get(i)[0].add(plan.get(i)[1]));
            planList.add(item);
        }
        body.add("instalmentPlanList", planList);
        JsonObject display = new JsonObject();
        if (terms > 1) {
            display.addProperty("monthProductPrompt", "Repaid in " + terms + " instalments, one every " + period + " days");
        }
        body.add("displayData", display);
        return body;
    }

    /** The fees of the quick order: the product and amount as the loan page prices them. */
    private Object productDetail(LendingServer.Request request) throws LendingServer.ApiError {
        JsonObject body = new JsonObject();
        body.addProperty("productId", request.require("productId"));
        body.addProperty("amount", amount(request.require("amount")));
        body.add("feeData", (JsonObject) feeData(request));
        return body;
    }

    /** The quick order: the whole amount on the given product, paid to the user's first account. */
    private Object creditsDecreaseQuickOrder(LendingServer.Request request) throws LendingServer.ApiError {
        String mobile = requireMobile(request);
        Map<String, Object> product = product(request.require("productId"));
        BigDecimal amount = amount(request.require("principal"));
        checkAmount(mobile, product, amount);
        Map<String, Object> card = cards(mobile).get(0);
        Order order = makeOrder(mobile, product, amount, card, coupon(mobile, request.param("couponId"), amount, product));
        user(mobile).put("displayStatus", "ENABLE_CREATE_ORDER");
        JsonObject body = new JsonObject();
        body.add("order", orderJson(order, card));
        return body;
    }

    /** The coupons of one kind for an amount (and product): enabled while unused and the amount reaches their minimum. */
    private Object coupons(LendingServer.Request request, String kind) throws LendingServer.ApiError {
        String mobile = requireMobile(request);
        BigDecimal amount = amount(request.require("amount"));
        Map<String, Object> product = request.param("productId") == null ? null : product(request.param("productId"));
        JsonArray enabled = new JsonArray();
        JsonArray disabled = new JsonArray();
        for (Map<String, Object> coupon : list("coupons", mobile)) {
            if (!kind.equals(coupon.get("kind")) || Boolean.TRUE.equals(coupon.get("used"))) {
                continue;
            }
            BigDecimal min = new BigDecimal(String.valueOf(coupon.getOrDefault("minAmount", "0")));
            boolean usable = amount.compareTo(min) >= 0;
            BigDecimal deduct = new BigDecimal(String.valueOf(coupon.get("deductAmount")));
            if (product != null) {
                deduct = deduct.min(interest(product, amount));
            }
            JsonObject item = new JsonObject();
            item.addProperty("id", ((Number) coupon.get("id")).longValue());
            item.addProperty("usageType", kind);
            item.addProperty("displayTitle", "Rp " + coupon.get("deductAmount") + " off");
            item.addProperty("expectDeductAmount", deduct);
            item.addProperty("isEnabled", usable);
            if (!usable) {
                item.addProperty("disableReason", "Minimum loan " + rupiah(min));
            }
            (usable ? enabled : disabled).add(item);
        }
        JsonObject body = new JsonObject();
        body.add("enabledCoupons", enabled);
        body.add("disabledCoupons", disabled);
        return body;
    }

    /**
     * Checks an order before it is made: the amount and product as for the order, a receiving
     * account of the user's; then lists the steps: the incentive award the user is offered, the
     * OTP when the user's orders need one, and START_CREATE_ORDER.
     */
    private Object createOrderCheck(LendingServer.Request request) throws LendingServer.ApiError {
        String mobile = requireMobile(request);
        Map<String, Object> product = product(request.require("selectedProductId"));
        checkAmount(mobile, product, amount(request.require("loanAmount")));
        credential(mobile, request.require("paymentCredentialId"));
        JsonObject body = new JsonObject();
        JsonArray steps = new JsonArray();
        Object incentive = server.table("incentives").get(mobile);
        if (incentive instanceof Map) {
            Map<?, ?> award = (Map<?, ?>) incentive;
            steps.add("CREATE_ORDER_INCENTIVE_ACTIVITY");
            JsonObject params = new JsonObject();
            params.addProperty("activityId", String.valueOf(award.get("activityId")));
            params.addProperty("motivateAmount", new BigDecimal(String.valueOf(award.get("motivateAmount"))));
            params.addProperty("conditionDesc", "Borrow now and get a reward");
            params.addProperty("awardDesc", "Reward for this order");
            params.addProperty("abandonDesc", "No, thanks");
            params.addProperty("buttonText", "Get reward");
            // The award list travels as a JSON string, as the app parses it.
            JsonArray awards = new JsonArray();
            JsonObject item = new JsonObject();
            item.addProperty("rewardType", "CASH");
            item.addProperty("rewardName", "Cash reward " + rupiah(new BigDecimal(String.valueOf(award.get("motivateAmount")))));
            item.addProperty("rewardDesc", "Paid after the loan is disbursed");
            awards.add(item);
            params.addProperty("awardList", awards.toString());
            JsonObject detail = new JsonObject();
            detail.addProperty("type", "CREATE_ORDER_INCENTIVE_ACTIVITY");
            detail.add("params", params);
            JsonObject resource = new JsonObject();
            resource.addProperty("resourceId", "incentive-" + award.get("activityId"));
            resource.addProperty("resourceType", "CREATE_ORDER_INCENTIVE_ACTIVITY");
            resource.add("detail", detail);
            JsonArray resources = new JsonArray();
            resources.add(resource);
            JsonObject info = new JsonObject();
            info.add("CREATE_ORDER_INCENTIVE_ACTIVITY", resources);
            JsonObject appResource = new JsonObject();
            appResource.add("appResourceInfo", info);
            body.add("appResourceResponse", appResource);
        }
        if (server.table("orderOtp").get(mobile) != null) {
            steps.add("CREATE_ORDER_POPUPTYPE");
            body.addProperty("createOrderPopupType", "OTP_POPUP");
        } else {
            body.addProperty("createOrderPopupType", "NO_POPUP");
        }
        steps.add("START_CREATE_ORDER");
        body.add("createOrderCheckStepList", steps);
        body.addProperty("currentStepIndex", 0);
        return body;
    }

    @SuppressWarnings("unchecked")
    private Object confirmReward(LendingServer.Request request) throws LendingServer.ApiError {
        String mobile = requireMobile(request);
        Object incentive = server.table("incentives").get(mobile);
        if (!(incentive instanceof Map) || !String.valueOf(((Map<?, ?>) incentive).get("activityId")).equals(request.require("activityId"))) {
            throw new LendingServer.ApiError(REFUSED, "No such reward");
        }
        Map<String, Object> reward = new LinkedHashMap<>();
        reward.put("amount", request.require("amount"));
        reward.put("motivateAmount", request.require("motivateAmount"));
        reward.put("activityId", request.require("activityId"));
        list("rewards", mobile).add(reward);
        server.table("incentives").remove(mobile);
        return true;
    }

    /**
     * Makes the order: refused when the amount is outside the product or over the credit left,
     * the receiving account is not the user's, or a required OTP is missing or wrong. The coupon
     * is used up; the instalments fall due one period apart.
     */
    private Object createOrder(LendingServer.Request request) throws LendingServer.ApiError {
        String mobile = requireMobile(request);
        Map<String, Object> product = product(request.require("productId"));
        BigDecimal amount = amount(request.require("loanAmount"));
        checkAmount(mobile, product, amount);
        Map<String, Object> card = credential(mobile, request.require("paymentCredentialId"));
        Object otp = server.table("orderOtp").get(mobile);
        if (otp != null && !String.valueOf(otp).equals(request.param("verificationCode"))) {
            throw new LendingServer.ApiError(REFUSED, "Wrong verification code");
        }
        Map<String, Object> coupon = coupon(mobile, request.param("couponId"), amount, product);
        Order order = makeOrder(mobile, product, amount, card, coupon);
        JsonObject body = new JsonObject();
        body.add("order", orderJson(order, card));
        // An order that takes all the credit left is warned of (markdown), with its first bill.
        if (remainingCredit(mobile).signum() == 0) {
            Instalment first = order.instalments.get(0);
            body.addProperty("message", "**This loan uses all of your credit**\n\nYou can borrow again once you repay. Your first bill of "
                    + rupiah(first.amount()) + " is due on " + date(first.dueDate) + ".");
        }
        return body;
    }

    /**
     * An order as the app would make it (for tests and the start command): the product and amount
     * must pass the same rules, paid to the user's first account, without a coupon.
     */
    public static Order placeOrder(LendingServer server, String mobile, String productId, BigDecimal amount) throws LendingServer.ApiError {
        HomeRoutes routes = new HomeRoutes();
        routes.server = server;
        Map<String, Object> product = routes.product(productId);
        routes.checkAmount(mobile, product, amount);
        return routes.makeOrder(mobile, product, amount, routes.cards(mobile).get(0), null);
    }

    private Order makeOrder(String mobile, Map<String, Object> product, BigDecimal amount, Map<String, Object> card,
                            Map<String, Object> coupon) {
        Order order = new Order();
        order.orderId = String.valueOf(IDS.incrementAndGet());
        order.mobile = mobile;
        order.productId = String.valueOf(product.get("productId"));
        order.principal = amount;
        order.interest = interest(product, amount);
        order.deduct = deduct(coupon, order.interest);
        order.terms = ((Number) product.get("terms")).intValue();
        order.timePeriod = ((Number) product.get("timePeriod")).intValue();
        order.timeCreated = System.currentTimeMillis();
        order.paymentCredentialId = String.valueOf(card.get("credentialId"));
        order.couponId = coupon == null ? null : String.valueOf(coupon.get("id"));
        List<BigDecimal[]> plan = split(amount, order.interest.subtract(order.deduct), order.terms);
        for (int i = 0; i < plan.size(); i++) {
            Instalment instalment = new Instalment();
            instalment.instalmentId = order.orderId + "-" + (i + 1);
            instalment.index = i + 1;
            instalment.principal = plan.get(i)[0];
            instalment.interest = plan.get(i)[1];
            instalment.dueDate = order.timeCreated + (long) order.timePeriod * (i + 1) * DAY;
            order.instalments.add(instalment);
        }
        if (coupon != null) {
            coupon.put("used", true);
        }
        server.table("orders").put(order.orderId, order);
        syncBillCount(mobile);
        return order;
    }

    // ------------------------------------------------------------------ bills

    /** UNPAID: the unpaid instalments of all orders, nearest first; PAID: the paid ones, latest first. */
    private Object instalmentList(LendingServer.Request request) throws LendingServer.ApiError {
        String mobile = requireMobile(request);
        boolean paid = "PAID".equals(request.require("status"));
        List<Object[]> rows = new ArrayList<>();
        BigDecimal totalUnpaid = BigDecimal.ZERO;
        for (Order order : orders(mobile)) {
            totalUnpaid = totalUnpaid.add(order.unpaid());
            for (Instalment i : order.instalments) {
                if ((i.unpaid().signum() == 0) == paid) {
                    rows.add(new Object[]{order, i});
                }
            }
        }
        rows.sort((a, b) -> paid
                ? Long.compare(((Instalment) b[1]).timeCompleted, ((Instalment) a[1]).timeCompleted)
                : Long.compare(((Instalment) a[1]).dueDate, ((Instalment) b[1]).dueDate));
        JsonArray list = new JsonArray();
        long now = System.currentTimeMillis();
        for (Object[] row : rows) {
            Order order = (Order) row[0];
            Instalment i = (Instalment) row[1];
            BigDecimal amount = paid ? i.amount() : i.unpaid();
            JsonObject item = new JsonObject();
            item.addProperty("orderId", order.orderId);
            item.addProperty("instalmentId", i.instalmentId);
            item.addProperty("amount", amount);
            item.addProperty("disable", false);
            item.addProperty("billingDate", i.dueDate);
            item.addProperty("millisToBillingDate", i.dueDate - now);
            item.addProperty("billingDateDesc", date(i.dueDate) + " (" + i.index + "/" + order.terms + ")");
            item.addProperty("loanOrderCreatedDateDesc", date(order.timeCreated));
            item.addProperty("amountToBillingWithDesc", "Unpaid " + rupiah(amount));
            item.addProperty("timeToBillingDesc", Math.max(0, (i.dueDate - now) / DAY) + " days left");
            item.addProperty("timeCompleted", i.timeCompleted);
            JsonObject details = new JsonObject();
            details.add("totalAmount", textRow("Bill amount", rupiah(i.amount())));
            JsonArray parts = new JsonArray();
            parts.add(textRow("Principal", rupiah(i.principal)));
            parts.add(textRow("Interest", rupiah(i.interest)));
            details.add("totalAmountList", parts);
            details.add("paidAmount", textRow("Paid", rupiah(i.paid)));
            details.add("unpaidAmount", textRow("Unpaid", rupiah(i.unpaid())));
            JsonObject button = new JsonObject();
            button.addProperty("title", "Fee calculation");
            button.addProperty("show", true);
            details.add("button", button);
            item.add("feeAmountDetails", details);
            list.add(item);
        }
        JsonObject body = new JsonObject();
        body.addProperty("total", list.size());
        body.addProperty("totalUnpaidAmount", totalUnpaid);
        body.add("instalmentList", list);
        body.add("jbpOrderList", new JsonArray());
        return body;
    }

    /** One order's detail text, by order id or by one of its instalment ids. */
    private Object orderDetail(LendingServer.Request request) throws LendingServer.ApiError {
        String mobile = requireMobile(request);
        String id = request.path.substring(request.path.lastIndexOf('/') + 1);
        Order order = order(mobile, id.contains("-") ? id.substring(0, id.indexOf('-')) : id);
        StringBuilder details = new StringBuilder();
        details.append("Order ").append(order.orderId).append('\n')
                .append("Loan amount: ").append(rupiah(order.principal)).append('\n')
                .append("Interest: ").append(rupiah(order.interest)).append('\n');
        if (order.deduct.signum() > 0) {
            details.append("Coupon: -").append(rupiah(order.deduct)).append('\n');
        }
        details.append("Total repayment: ").append(rupiah(order.repayAmount())).append('\n')
                .append("Unpaid: ").append(rupiah(order.unpaid())).append('\n');
        for (Instalment i : order.instalments) {
            details.append(i.index).append('/').append(order.terms).append("  ").append(date(i.dueDate))
                    .append("  ").append(rupiah(i.amount())).append(i.unpaid().signum() == 0 ? "  paid" : "").append('\n');
        }
        JsonObject body = new JsonObject();
        body.addProperty("details", details.toString());
        body.addProperty("status", order.paidOff() ? "COMPLETE" : "READY");
        body.addProperty("displayAgreement", true);
        return body;
    }

    /** The fee rows of one instalment and the rule of each instalment of its order (BillFeeDetailInfo). */
    private Object feeDetails(LendingServer.Request request) throws LendingServer.ApiError {
        String mobile = requireMobile(request);
        Order order = order(mobile, request.require("orderId"));
        String instalmentId = request.require("instalmentId");
        Instalment selected = null;
        JsonArray rules = new JsonArray();
        for (Instalment i : order.instalments) {
            if (i.instalmentId.equals(instalmentId)) {
                selected = i;
            }
            JsonArray lines = new JsonArray();
            lines.add(textLine("Instalment " + i.index + "/" + order.terms + ", due " + date(i.dueDate), "BLACK_TIP"));
            lines.add(textLine("Principal " + rupiah(i.principal) + " + interest " + rupiah(i.interest) + " = " + rupiah(i.amount()), "NORMAL"));
            JsonObject rule = new JsonObject();
            rule.add("textLineList", lines);
            rules.add(rule);
        }
        if (selected == null) {
            throw new LendingServer.ApiError(REFUSED, "No such instalment");
        }
        JsonArray fees = new JsonArray();
        fees.add(textRow("Principal", rupiah(selected.principal)));
        fees.add(textRow("Interest", rupiah(selected.interest)));
        fees.add(textRow("Paid", rupiah(selected.paid)));
        fees.add(textRow("Unpaid", rupiah(selected.unpaid())));
        JsonObject body = new JsonObject();
        body.add("loanProductInfoList", fees);
        body.add("loanInstalmentInfoList", rules);
        return body;
    }

    /** Order history: UN_FINISH_REPAY (unpaid), FINISH_REPAY (paid off) or all, newest first, paged. */
    private Object allOrders(LendingServer.Request request) throws LendingServer.ApiError {
        String mobile = requireMobile(request);
        String status = request.param("status");
        List<Order> selected = new ArrayList<>();
        for (Order order : orders(mobile)) {
            if (status == null || status.isEmpty()
                    || ("UN_FINISH_REPAY".equals(status) && !order.paidOff())
                    || ("FINISH_REPAY".equals(status) && order.paidOff())) {
                selected.add(order);
            }
        }
        selected.sort((a, b) -> Long.compare(b.timeCreated, a.timeCreated));
        JsonArray data = new JsonArray();
        for (Order order : page(selected, request)) {
            JsonObject item = new JsonObject();
            item.addProperty("orderId", order.orderId);
            item.addProperty("status", order.paidOff() ? "COMPLETE" : "READY");
            item.addProperty("principal", order.principal);
            item.addProperty("terms", order.terms);
            item.addProperty("unpaidAmount", order.unpaid());
            item.addProperty("displayTime", order.timeCreated);
            item.addProperty("repaymentTime", order.instalments.get(order.instalments.size() - 1).dueDate);
            data.add(item);
        }
        JsonObject body = new JsonObject();
        body.addProperty("total", selected.size());
        body.add("data", data);
        return body;
    }

    private Object listOrders(LendingServer.Request request) throws LendingServer.ApiError {
        String mobile = requireMobile(request);
        List<Order> all = orders(mobile);
        all.sort((a, b) -> Long.compare(b.timeCreated, a.timeCreated));
        JsonArray orders = new JsonArray();
        for (Order order : page(all, request)) {
            JsonObject item = new JsonObject();
            item.addProperty("orderId", order.orderId);
            item.addProperty("displayAgreement", true);
            item.addProperty("details", date(order.timeCreated) + "  Loan " + rupiah(order.principal) + ", "
                    + order.terms + " x " + order.timePeriod + " days, " + (order.paidOff() ? "paid off" : "unpaid " + rupiah(order.unpaid())));
            orders.add(item);
        }
        JsonObject body = new JsonObject();
        body.add("orders", orders);
        return body;
    }

    private Object listRepayments(LendingServer.Request request) throws LendingServer.ApiError {
        String mobile = requireMobile(request);
        List<Map<String, Object>> all = new ArrayList<>(list("repayments", mobile));
        Collections.reverse(all);
        JsonArray repayments = new JsonArray();
        for (Map<String, Object> repayment : page(all, request)) {
            JsonObject item = new JsonObject();
            item.addProperty("details", date(((Number) repayment.get("time")).longValue()) + "  Repaid "
                    + rupiah((BigDecimal) repayment.get("amount")) + " via " + repayment.get("channel"));
            repayments.add(item);
        }
        JsonObject body = new JsonObject();
        body.add("repayments", repayments);
        return body;
    }

    private Object listAgreementUrl(LendingServer.Request request) throws LendingServer.ApiError {
        String mobile = requireMobile(request);
        Order order = order(mobile, request.require("businessId"));
        JsonObject body = new JsonObject();
        JsonArray urls = new JsonArray();
        JsonObject url = new JsonObject();
        url.addProperty("url", server.baseUrl() + "webview/agreement?orderId=" + order.orderId);
        urls.add(url);
        body.add("urlListResponse", urls);
        return body;
    }

    // ------------------------------------------------------------------ repayment

    /** Whether the selection can be repaid: it must be unpaid bills of the user. */
    private Object repaymentPreCheck(LendingServer.Request request) throws LendingServer.ApiError {
        String mobile = requireMobile(request);
        List<Instalment> selected = selectedInstalments(mobile, request);
        if (selected.isEmpty()) {
            throw new LendingServer.ApiError(BILL_PAID_OFF, "The bills are paid off");
        }
        JsonObject body = new JsonObject();
        body.addProperty("canPartialRepayment", selected.size() == 1);
        body.addProperty("repaymentChannelPageDisplayStrategy", "A");
        return body;
    }

    /** No collection reduction: the amount stands as asked. */
    private Object repaymentCalculate(LendingServer.Request request) throws LendingServer.ApiError {
        requireMobile(request);
        JsonObject reduction = new JsonObject();
        reduction.addProperty("enabled", false);
        reduction.addProperty("adjustedAmount", amount(request.require("amount")));
        JsonObject body = new JsonObject();
        body.add("collectionReduction", reduction);
        return body;
    }

    /** The virtual-account channels and the user's enabled direct-debit account. */
    private Object repayAccounts(LendingServer.Request request) throws LendingServer.ApiError {
        String mobile = requireMobile(request);
        JsonArray channels = new JsonArray();
        for (String[] channel : new String[][]{{"BCA", "BCA Virtual Account"}, {"BNI", "BNI Virtual Account"}, {"MANDIRI", "Mandiri Virtual Account"}}) {
            JsonObject item = new JsonObject();
            item.addProperty("channelType", channel[0]);
            item.addProperty("channelName", channel[1]);
            item.addProperty("canBeUsed", true);
            item.addProperty("canCopy", true);
            JsonArray modes = new JsonArray();
            JsonObject mode = new JsonObject();
            mode.addProperty("mode", "ATM");
            mode.addProperty("desc", "1. Choose transfer to virtual account\n2. Enter the account number");
            modes.add(mode);
            item.add("modes", modes);
            channels.add(item);
        }
        JsonObject body = new JsonObject();
        body.add("virtualAccountList", channels);
        body.add("directDebitAccount", directDebitBank(mobile));
        return body;
    }

    /**
     * The virtual account for a channel and a selection: one number per user and channel, bound
     * to the latest selection. A transfer to it (payVirtualAccount) repays that selection.
     */
    private Object repaymentAccountByChannel(LendingServer.Request request) throws LendingServer.ApiError {
        String mobile = requireMobile(request);
        String channel = request.require("channel");
        List<Instalment> selected = selectedInstalments(mobile, request);
        if (selected.isEmpty()) {
            throw new LendingServer.ApiError(BILL_PAID_OFF, "The bills are paid off");
        }
        String number = "8808" + mobile.replaceAll("\\D", "") + Math.abs(channel.hashCode() % 10);
        Map<String, Object> account = new LinkedHashMap<>();
        account.put("mobile", mobile);
        account.put("channel", channel);
        account.put("amount", amount(request.require("amount")));
        List<String> ids = new ArrayList<>();
        for (Instalment i : selected) {
            ids.add(i.instalmentId);
        }
        account.put("instalmentIds", ids);
        server.table("virtualAccounts").put(number, account);
        JsonObject body = new JsonObject();
        body.addProperty("channelType", channel);
        body.addProperty("channelName", channel + " Virtual Account");
        body.addProperty("accountNumber", number);
        body.addProperty("canBeUsed", true);
        body.addProperty("canCopy", true);
        return body;
    }

    /**
     * The bank's side of a transfer to a virtual account (called by a test or the start command,
     * as the bank would notify the lender): repays the account's bills with the amount.
     */
    @SuppressWarnings("unchecked")
    public static BigDecimal payVirtualAccount(LendingServer server, String accountNumber, BigDecimal amount) throws LendingServer.ApiError {
        Object account = server.table("virtualAccounts").get(accountNumber);
        if (!(account instanceof Map)) {
            throw new LendingServer.ApiError(REFUSED, "No such virtual account");
        }
        Map<String, Object> va = (Map<String, Object>) account;
        HomeRoutes routes = new HomeRoutes();
        routes.server = server;
        return routes.repay((String) va.get("mobile"), (List<String>) va.get("instalmentIds"), amount, String.valueOf(va.get("channel")));
    }

    /**
     * Applies a payment to the given instalments in due order (all unpaid ones of the user when
     * none are given); returns what was left over.
     */
    BigDecimal repay(String mobile, List<String> instalmentIds, BigDecimal amount, String channel) {
        List<Instalment> targets = new ArrayList<>();
        for (Order order : orders(mobile)) {
            for (Instalment i : order.instalments) {
                if (i.unpaid().signum() > 0 && (instalmentIds == null || instalmentIds.isEmpty() || instalmentIds.contains(i.instalmentId))) {
                    targets.add(i);
                }
            }
        }
        targets.sort((a, b) -> Long.compare(a.dueDate, b.dueDate));
        BigDecimal left = amount;
        long now = System.currentTimeMillis();
        for (Instalment i : targets) {
            BigDecimal pay = left.min(i.unpaid());
            i.paid = i.paid.add(pay);
            left = left.subtract(pay);
            if (i.unpaid().signum() == 0) {
                i.timeCompleted = now;
            }
        }
        Map<String, Object> record = new LinkedHashMap<>();
        record.put("amount", amount.subtract(left));
        record.put("channel", channel);
        record.put("time", now);
        record.put("instalmentIds", instalmentIds);
        list("repayments", mobile).add(record);
        syncBillCount(mobile);
        return left;
    }

    // ------------------------------------------------------------------ direct debit

    /** The banks that debit directly: value, label, and the least and most one debit may take. */
    private static final String[][] DIRECT_DEBIT_BANKS = {{"BRI", "Bank BRI", "10000", "50000000"},
            {"MANDIRI", "Bank Mandiri", "10000", "50000000"}};

    /** A direct-debit bank (DirectDebitBankInfo) by its value, with its limits as numbers and as shown. */
    private static JsonObject directDebitBankInfo(Object bankValue) {
        JsonObject bank = new JsonObject();
        bank.addProperty("bankValue", String.valueOf(bankValue));
        bank.addProperty("provider", "DIRECT_DEBIT");
        for (String[] b : DIRECT_DEBIT_BANKS) {
            if (b[0].equals(bankValue)) {
                bank.addProperty("bankLabel", b[1]);
                bank.addProperty("minAmount", new BigDecimal(b[2]));
                bank.addProperty("maxAmount", new BigDecimal(b[3]));
                bank.addProperty("minAmountFormat", rupiah(new BigDecimal(b[2])));
                bank.addProperty("maxAmountFormat", rupiah(new BigDecimal(b[3])));
            }
        }
        return bank;
    }

    /** Whether the user has linked a direct-debit account (enabled or switched off since; not one awaiting its OTP). */
    static boolean hasDirectDebitAccount(LendingServer server, String mobile) {
        for (Object account : server.table("directDebitAccounts").values()) {
            Map<?, ?> values = (Map<?, ?>) account;
            if (mobile.equals(values.get("mobile")) && !"PENDING".equals(values.get("status"))) {
                return true;
            }
        }
        return false;
    }

    private JsonObject directDebitBank(String mobile) {
        JsonObject bean = new JsonObject();
        bean.addProperty("guidePageStrategy", "ORIGINAL_PAGE");
        bean.addProperty("provider", "DIRECT_DEBIT");
        JsonArray banks = new JsonArray();
        for (String[] bank : DIRECT_DEBIT_BANKS) {
            banks.add(directDebitBankInfo(bank[0]));
        }
        bean.add("supportBankList", banks);
        JsonArray linked = new JsonArray();
        for (Map.Entry<String, Object> e : server.table("directDebitAccounts").entrySet()) {
            Map<?, ?> account = (Map<?, ?>) e.getValue();
            if (mobile.equals(account.get("mobile")) && "ENABLED".equals(account.get("status"))) {
                JsonObject item = new JsonObject();
                item.addProperty("accountId", Integer.parseInt(e.getKey()));
                item.add("bankBasicInfo", directDebitBankInfo(account.get("bankValue")));
                item.addProperty("maskedAccountNumber", "****" + account.get("lastFourNumber"));
                item.addProperty("status", "ENABLED");
                linked.add(item);
            }
        }
        bean.add("linkedAccountList", linked);
        return bean;
    }

    private Object directDebitAccountList(LendingServer.Request request) throws LendingServer.ApiError {
        return directDebitBank(requireMobile(request));
    }

    /** Links a bank account for direct debit: PENDING until the OTP the bank sent is entered. */
    private Object directDebitLink(LendingServer.Request request) throws LendingServer.ApiError {
        String mobile = requireMobile(request);
        String lastFour = request.require("lastFourNumber");
        if (!lastFour.matches("\\d{4}")) {
            throw new LendingServer.ApiError(REFUSED, "Enter the last four digits of the account");
        }
        String bank = request.require("bankName");
        boolean supported = false;
        for (String[] b : DIRECT_DEBIT_BANKS) {
            supported |= b[0].equals(bank);
        }
        if (!supported) {
            throw new LendingServer.ApiError(REFUSED, "Bank not supported");
        }
        Map<String, Object> account = new LinkedHashMap<>();
        account.put("mobile", mobile);
        account.put("bankValue", bank);
        account.put("lastFourNumber", lastFour);
        account.put("status", "PENDING");
        account.put("otp", DEFAULT_OTP);
        String id = String.valueOf(IDS.incrementAndGet());
        server.table("directDebitAccounts").put(id, account);
        return directDebitAccountBody(new Object[]{id, account});
    }

    private Object directDebitLinkOtp(LendingServer.Request request) throws LendingServer.ApiError {
        Object[] account = directDebitAccount(request);
        Map<String, Object> values = cast(account[1]);
        if (!String.valueOf(values.get("otp")).equals(request.require("otp"))) {
            throw new LendingServer.ApiError(REFUSED, "Wrong OTP");
        }
        values.put("status", "ENABLED");
        return directDebitAccountBody(account);
    }

    private Object directDebitOperate(LendingServer.Request request) throws LendingServer.ApiError {
        Object[] account = directDebitAccount(request);
        String status = request.require("status");
        if (!"ENABLED".equals(status) && !"DISABLED".equals(status)) {
            throw new LendingServer.ApiError(REFUSED, "Unknown status");
        }
        cast(account[1]).put("status", status);
        return true;
    }

    private Object[] directDebitAccount(LendingServer.Request request) throws LendingServer.ApiError {
        String mobile = requireMobile(request);
        String id = request.require("accountId");
        Object account = server.table("directDebitAccounts").get(id);
        if (!(account instanceof Map) || !mobile.equals(((Map<?, ?>) account).get("mobile"))) {
            throw new LendingServer.ApiError(REFUSED, "No such account");
        }
        return new Object[]{id, account};
    }

    private JsonObject directDebitAccountBody(Object[] account) {
        Map<String, Object> values = cast(account[1]);
        JsonObject body = new JsonObject();
        body.addProperty("accountId", Integer.parseInt((String) account[0]));
        body.addProperty("status", String.valueOf(values.get("status")));
        body.addProperty("nextStep", "PENDING".equals(values.get("status")) ? "INPUT_OTP" : null);
        body.addProperty("mobileNumber", String.valueOf(values.get("mobile")));
        body.addProperty("maskedAccountNumber", "****" + values.get("lastFourNumber"));
        body.add("bankBasicInfo", directDebitBankInfo(values.get("bankValue")));
        return body;
    }

    /** A debit of an enabled account: PENDING until the OTP, then it repays the user's bills. */
    private Object directDebitPaymentCreate(LendingServer.Request request) throws LendingServer.ApiError {
        Object[] account = directDebitAccount(request);
        Map<String, Object> values = cast(account[1]);
        if (!"ENABLED".equals(values.get("status"))) {
            throw new LendingServer.ApiError(REFUSED, "The account is not enabled");
        }
        BigDecimal amount = amount(request.require("amount"));
        String mobile = (String) values.get("mobile");
        BigDecimal unpaid = BigDecimal.ZERO;
        for (Order order : unpaidOrders(mobile)) {
            unpaid = unpaid.add(order.unpaid());
        }
        if (amount.signum() <= 0 || amount.compareTo(unpaid) > 0) {
            throw new LendingServer.ApiError(REFUSED, "The amount is more than the unpaid bills");
        }
        Map<String, Object> payment = new LinkedHashMap<>();
        payment.put("accountId", account[0]);
        payment.put("mobile", mobile);
        payment.put("amount", amount);
        payment.put("status", "PENDING");
        payment.put("otp", DEFAULT_OTP);
        payment.put("time", System.currentTimeMillis());
        String transNo = "DD" + IDS.incrementAndGet();
        server.table("directDebitPayments").put(transNo, payment);
        return paymentBody(new Object[]{transNo, payment});
    }

    private Object directDebitPaymentOtp(LendingServer.Request request) throws LendingServer.ApiError {
        Object[] payment = directDebitPayment(request);
        Map<String, Object> values = cast(payment[1]);
        if (!"PENDING".equals(values.get("status"))) {
            return paymentBody(payment);
        }
        if (!String.valueOf(values.get("otp")).equals(request.require("otp"))) {
            throw new LendingServer.ApiError(REFUSED, "Wrong OTP");
        }
        repay((String) values.get("mobile"), null, (BigDecimal) values.get("amount"), "DIRECT_DEBIT");
        values.put("status", "SUCCESS");
        return paymentBody(payment);
    }

    private Object[] directDebitPayment(LendingServer.Request request) throws LendingServer.ApiError {
        String mobile = requireMobile(request);
        String transNo = request.require("transNo");
        Object payment = server.table("directDebitPayments").get(transNo);
        if (!(payment instanceof Map) || !mobile.equals(((Map<?, ?>) payment).get("mobile"))) {
            throw new LendingServer.ApiError(REFUSED, "No such payment");
        }
        return new Object[]{transNo, payment};
    }

    private JsonObject paymentBody(Object[] payment) {
        Map<String, Object> values = cast(payment[1]);
        JsonObject body = new JsonObject();
        body.addProperty("transNo", (String) payment[0]);
        body.addProperty("status", String.valueOf(values.get("status")));
        body.addProperty("nextStep", "PENDING".equals(values.get("status")) ? "INPUT_OTP" : null);
        body.addProperty("amount", (BigDecimal) values.get("amount"));
        body.addProperty("transTime", date(((Number) values.get("time")).longValue()));
        body.addProperty("retryInterval", 60);
        body.addProperty("retryTimes", 3);
        return body;
    }

    // ------------------------------------------------------------------ payment cards

    private Object listPaymentCredentials(LendingServer.Request request) throws LendingServer.ApiError {
        String mobile = requireMobile(request);
        JsonObject body = new JsonObject();
        body.add("paymentCredentials", server.gson().toJsonTree(cards(mobile)));
        return body;
    }

    /**
     * Removes a card (see checkCardChange): never the last one, nor the one an unpaid order was paid to.
     */
    private Object removePaymentCredential(LendingServer.Request request) throws LendingServer.ApiError {
        String mobile = requireMobile(request);
        Map<String, Object> card = credential(mobile, request.require("credentialId"));
        checkCardChange(mobile, request.param("verifyCode"));
        List<Map<String, Object>> cards = cards(mobile);
        if (cards.size() <= 1) {
            throw new LendingServer.ApiError(REFUSED, "Keep at least one bank account");
        }
        for (Order order : unpaidOrders(mobile)) {
            if (order.paymentCredentialId.equals(card.get("credentialId"))) {
                throw new LendingServer.ApiError(REFUSED, "This account has an unpaid loan");
            }
        }
        cards.remove(card);
        return null;
    }

    /** Adds a bank account in the user's name; the same account number twice is refused. */
    private Object addBankAccount(LendingServer.Request request) throws LendingServer.ApiError {
        String mobile = requireMobile(request);
        String number = request.require("cardNumber");
        if (!number.matches("\\d{8,20}")) {
            throw new LendingServer.ApiError(REFUSED, "Invalid account number");
        }
        request.require("identityNumber");
        checkCardChange(mobile, request.param("verifyCode"));
        List<Map<String, Object>> cards = cards(mobile);
        for (Map<String, Object> card : cards) {
            if (number.equals(card.get("accountNumber"))) {
                throw new LendingServer.ApiError(REFUSED, "This account is already added");
            }
        }
        Map<String, Object> card = new LinkedHashMap<>();
        card.put("credentialId", String.valueOf(IDS.incrementAndGet()));
        card.put("paymentMethod", "BANK_ACCOUNT");
        card.put("bankCode", request.require("bankCode"));
        card.put("bankName", request.require("bankCode"));
        card.put("accountNumber", number);
        card.put("name", request.require("name"));
        card.put("status", "AVAILABLE");
        cards.add(card);
        return server.gson().toJsonTree(card);
    }

    // ------------------------------------------------------------------ rules and tables

    /** The amount must be a whole step, within the product's limits and the credit left. */
    private void checkAmount(String mobile, Map<String, Object> product, BigDecimal amount) throws LendingServer.ApiError {
        if (amount.signum() <= 0 || amount.remainder(STEP).signum() != 0) {
            throw new LendingServer.ApiError(REFUSED, "The amount must be a multiple of " + rupiah(STEP));
        }
        BigDecimal lower = new BigDecimal(String.valueOf(product.get("lowerLimit")));
        BigDecimal upper = new BigDecimal(String.valueOf(product.get("upperLimit")));
        if (amount.compareTo(lower) < 0 || amount.compareTo(upper) > 0) {
            throw new LendingServer.ApiError(REFUSED, "This tenor takes " + rupiah(lower) + " to " + rupiah(upper));
        }
        if (amount.compareTo(remainingCredit(mobile)) > 0) {
            throw new LendingServer.ApiError(REFUSED, "The amount is more than your credit left");
        }
    }

    private BigDecimal credit(String mobile) {
        Object credit = user(mobile).get("credit");
        return credit == null ? BigDecimal.ZERO : new BigDecimal(String.valueOf(credit));
    }

    /** The credit less the principal still owed on the user's orders. */
    BigDecimal remainingCredit(String mobile) {
        BigDecimal owed = BigDecimal.ZERO;
        for (Order order : orders(mobile)) {
            for (Instalment i : order.instalments) {
                if (i.unpaid().signum() > 0) {
                    owed = owed.add(i.principal);
                }
            }
        }
        return credit(mobile).subtract(owed).max(BigDecimal.ZERO);
    }

    static BigDecimal interest(Map<String, Object> product, BigDecimal amount) {
        int days = ((Number) product.get("timePeriod")).intValue() * ((Number) product.get("terms")).intValue();
        return amount.multiply(new BigDecimal(String.valueOf(product.get("dailyRate"))))
                .multiply(new BigDecimal(days)).setScale(0, RoundingMode.HALF_UP);
    }

    static BigDecimal deduct(Map<String, Object> coupon, BigDecimal interest) {
        return coupon == null ? BigDecimal.ZERO
                : new BigDecimal(String.valueOf(coupon.get("deductAmount"))).min(interest);
    }

    /** Equal whole-rupiah parts of principal and interest; the last instalment takes the rest. */
    static List<BigDecimal[]> split(BigDecimal principal, BigDecimal interest, int terms) {
        BigDecimal n = new BigDecimal(terms);
        BigDecimal p = principal.divide(n, 0, RoundingMode.DOWN);
        BigDecimal r = interest.divide(n, 0, RoundingMode.DOWN);
        List<BigDecimal[]> plan = new ArrayList<>();
        for (int i = 0; i < terms; i++) {
            boolean last = i == terms - 1;
            plan.add(new BigDecimal[]{
                    last ? principal.subtract(p.multiply(new BigDecimal(terms - 1))) : p,
                    last ? interest.subtract(r.multiply(new BigDecimal(terms - 1))) : r});
        }
        return plan;
    }

    @SuppressWarnings("unchecked")
    private List<Map<String, Object>> products() {
        Object stored = server.table("products").get("all");
        if (stored instanceof List) {
            return (List<Map<String, Object>>) stored;
        }
        List<Map<String, Object>> products = new ArrayList<>();
        for (Object[] p : DEFAULT_PRODUCTS) {
            Map<String, Object> product = new LinkedHashMap<>();
            product.put("productId", p[0]);
            product.put("timePeriod", p[1]);
            product.put("terms", p[2]);
            product.put("lowerLimit", p[3]);
            product.put("upperLimit", p[4]);
            product.put("dailyRate", p[5]);
            products.add(product);
        }
        return products;
    }

    private Map<String, Object> product(String productId) throws LendingServer.ApiError {
        for (Map<String, Object> product : products()) {
            if (String.valueOf(product.get("productId")).equals(productId)) {
                return product;
            }
        }
        throw new LendingServer.ApiError(REFUSED, "No such product");
    }

    /** The user's unused coupon of that id when the amount reaches its minimum; null without an id. */
    private Map<String, Object> coupon(String mobile, String couponId, BigDecimal amount, Map<String, Object> product) throws LendingServer.ApiError {
        if (couponId == null || couponId.isEmpty()) {
            return null;
        }
        for (Map<String, Object> coupon : list("coupons", mobile)) {
            if (String.valueOf(((Number) coupon.get("id")).longValue()).equals(couponId)) {
                if (Boolean.TRUE.equals(coupon.get("used"))
                        || amount.compareTo(new BigDecimal(String.valueOf(coupon.getOrDefault("minAmount", "0")))) < 0) {
                    throw new LendingServer.ApiError(REFUSED, "The coupon cannot be used");
                }
                return coupon;
            }
        }
        throw new LendingServer.ApiError(REFUSED, "No such coupon");
    }

    private Map<String, Object> credential(String mobile, String credentialId) throws LendingServer.ApiError {
        for (Map<String, Object> card : cards(mobile)) {
            if (String.valueOf(card.get("credentialId")).equals(credentialId)) {
                return card;
            }
        }
        throw new LendingServer.ApiError(REFUSED, "No such bank account");
    }

    /** The user's orders, as the stand-in keeps them. */
    public static List<Order> orders(LendingServer server, String mobile) {
        HomeRoutes routes = new HomeRoutes();
        routes.server = server;
        return routes.orders(mobile);
    }

    List<Order> orders(String mobile) {
        List<Order> orders = new ArrayList<>();
        for (Object value : server.table("orders").values()) {
            if (value instanceof Order && mobile.equals(((Order) value).mobile)) {
                orders.add((Order) value);
            }
        }
        return orders;
    }

    private List<Order> unpaidOrders(String mobile) {
        List<Order> unpaid = new ArrayList<>();
        for (Order order : orders(mobile)) {
            if (!order.paidOff()) {
                unpaid.add(order);
            }
        }
        return unpaid;
    }

    private Order order(String mobile, String orderId) throws LendingServer.ApiError {
        Object order = server.table("orders").get(orderId);
        if (!(order instanceof Order) || !mobile.equals(((Order) order).mobile)) {
            throw new LendingServer.ApiError(REFUSED, "No such order");
        }
        return (Order) order;
    }

    /** The unpaid instalments named by instalmentIds in the request (JSON array), or none. */
    private List<Instalment> selectedInstalments(String mobile, LendingServer.Request request) {
        List<String> ids = new ArrayList<>();
        JsonElement given = request.json == null ? null : request.json.get("instalmentIds");
        if (given != null && given.isJsonArray()) {
            for (JsonElement id : given.getAsJsonArray()) {
                ids.add(id.getAsString());
            }
        }
        List<Instalment> selected = new ArrayList<>();
        for (Order order : orders(mobile)) {
            for (Instalment i : order.instalments) {
                if (ids.contains(i.instalmentId) && i.unpaid().signum() > 0) {
                    selected.add(i);
                }
            }
        }
        return selected;
    }

    /** Keeps StartupRoutes' bill count (table instalments) in step with the orders. */
    private void syncBillCount(String mobile) {
        List<Object> rows = new ArrayList<>();
        long now = System.currentTimeMillis();
        for (Order order : orders(mobile)) {
            for (Instalment i : order.instalments) {
                Map<String, Object> row = new LinkedHashMap<>();
                row.put("status", i.unpaid().signum() == 0 ? "PAID" : "UNPAID");
                row.put("overdue", i.unpaid().signum() > 0 && i.dueDate < now);
                rows.add(row);
            }
        }
        server.table("instalments").put(mobile, rows);
    }

    private JsonObject orderJson(Order order, Map<String, Object> card) {
        JsonObject json = new JsonObject();
        json.addProperty("id", order.orderId);
        json.addProperty("timeCreated", order.timeCreated);
        json.addProperty("displayStatus", "READY");
        json.addProperty("loanDays", order.timePeriod * order.terms);
        json.addProperty("terms", order.terms);
        json.addProperty("principal", order.principal);
        json.addProperty("interest", order.interest);
        json.addProperty("actualAmount", order.principal);
        json.addProperty("totalInitialRepayAmount", order.repayAmount());
        json.addProperty("billingDate", order.instalments.get(0).dueDate);
        json.add("credential", server.gson().toJsonTree(card));
        return json;
    }

    /**
     * The user's payment credentials; the first is the account bound when applying for credit
     * (CreditRoutes' creditData bankAccount), while it is usable.
     */
    @SuppressWarnings("unchecked")
    private List<Map<String, Object>> cards(String mobile) {
        List<Map<String, Object>> cards = list("paymentCredentials", mobile);
        Object data = server.table("creditData").get(mobile);
        Object bound = data instanceof Map ? ((Map<?, ?>) data).get("bankAccount") : null;
        if (cards.isEmpty() && bound instanceof Map && "AVAILABLE".equals(((Map<?, ?>) bound).get("status"))) {
            Map<String, Object> card = new LinkedHashMap<>((Map<String, Object>) bound);
            card.put("paymentMethod", Boolean.TRUE.equals(card.get("ewallet")) ? "E_WALLET" : "BANK_ACCOUNT");
            cards.add(card);
        }
        return cards;
    }

    @SuppressWarnings("unchecked")
    private List<Map<String, Object>> list(String table, String mobile) {
        return (List<Map<String, Object>>) server.table(table).computeIfAbsent(mobile,
                k -> Collections.synchronizedList(new ArrayList<>()));
    }

    @SuppressWarnings("unchecked")
    private Map<String, Object> user(String mobile) {
        Object user = mobile == null ? null : server.table("users").get(mobile);
        return user instanceof Map ? (Map<String, Object>) user : Collections.emptyMap();
    }

    @SuppressWarnings("unchecked")
    private static Map<String, Object> cast(Object map) {
        return (Map<String, Object>) map;
    }

    private String requireMobile(LendingServer.Request request) throws LendingServer.ApiError {
        String token = StartupRoutes.token(request);
        String mobile = token == null ? null : (String) server.table("tokens").get(token);
        if (mobile == null) {
            throw new LendingServer.ApiError(StartupRoutes.UNAUTHORIZED, "Please log in first");
        }
        return mobile;
    }

    private static <T> List<T> page(List<T> all, LendingServer.Request request) {
        int offset = parse(request.param("offset"), 0);
        int limit = parse(request.param("limit"), all.size());
        return all.subList(Math.min(offset, all.size()), Math.min(offset + limit, all.size()));
    }

    private static int parse(String value, int fallback) {
        try {
            return value == null ? fallback : Integer.parseInt(value);
        } catch (NumberFormatException e) {
            return fallback;
        }
    }

    private static BigDecimal amount(String value) throws LendingServer.ApiError {
        try {
            return new BigDecimal(value.replace(",", ""));
        } catch (NumberFormatException e) {
            throw new LendingServer.ApiError(REFUSED, "Invalid amount: " + value);
        }
    }

    private static JsonObject textRow(String title, String content) {
        JsonObject row = new JsonObject();
        row.addProperty("type", "NORMAL");
        row.addProperty("title", title);
        row.addProperty("content", content);
        return row;
    }

    private static JsonObject textLine(String content, String type) {
        JsonObject line = new JsonObject();
        line.addProperty("content", content);
        line.addProperty("type", type);
        return line;
    }

    static String rupiah(BigDecimal amount) {
        return "Rp" + String.format(Locale.US, "%,d", amount.setScale(0, RoundingMode.HALF_UP).longValue()).replace(',', '.');
    }

    private static String date(long millis) {
        SimpleDateFormat format = new SimpleDateFormat("dd/MM/yyyy", Locale.US);
        format.setTimeZone(TimeZone.getTimeZone("Asia/Jakarta"));
        return format.format(new Date(millis));
    }

    // ------------------------------------------------------------------ face check for changing payment cards

    /** EasyCashResponseCode.USER_SECURE_CHECK_EXPIRED: the change needs a (new) face check. */
    static final int SECURE_CHECK_EXPIRED = 400000;
    /** The purpose a card change's face check is kept under in AccountRoutes' faceChecks table. */
    static final String MODIFY_CARD = "MODIFY_BANK_CARD_INFO";

    /**
     * The face checks a card change may need (the setting app_config.user_modify_bank_info_verify_face,
     * on unless "false", as the app's default): Face++ with the uploaded image names or the images
     * themselves and its delta, or an ADVANCE liveness id that AccountRoutes' livenessResults holds
     * for this number. A passed check is kept in faceChecks under "mobile:MODIFY_BANK_CARD_INFO".
     */
    private void registerCardChecks(LendingServer server) {
        server.route("api/user/modifyBankCardInfo/verifyFacePP", request -> {
            String mobile = requireMobile(request);
            if (request.json == null || !request.json.has("livingImageList")
                    || request.json.getAsJsonArray("livingImageList").size() == 0) {
                throw new LendingServer.ApiError(REFUSED, "No face images were uploaded");
            }
            return passFace(mobile, request.require("delta"));
        })
                .route("api/user/modifyBankCardInfo/verifyFacePPV2", request -> {
                    String mobile = requireMobile(request);
                    if (request.files.isEmpty()) {
                        throw new LendingServer.ApiError(REFUSED, "No face images were sent");
                    }
                    return passFace(mobile, request.require("delta"));
                })
                .route("api/user/livingInfo/verifyAdvance", request -> {
                    String mobile = requireMobile(request);
                    String id = request.require("livenessId");
                    if (!mobile.equals(request.require("mobileNumber"))
                            || !mobile.equals(server.table("livenessResults").get(id))) {
                        throw new LendingServer.ApiError(REFUSED, "Face recognition failed, please try again");
                    }
                    server.table("faceChecks").put(mobile + ":" + request.require("secureCheckPurpose"), id);
                    return true;
                });
    }

    private boolean passFace(String mobile, String proof) {
        server.table("faceChecks").put(mobile + ":" + MODIFY_CARD, proof);
        return true;
    }

    /**
     * A card is added or removed with the code last sent to the number for BANK (AccountRoutes'
     * otps table, used up here) and, while the setting asks for it, a passed face check.
     */
    private void checkCardChange(String mobile, String code) throws LendingServer.ApiError {
        boolean faceNeeded = !"false".equals(String.valueOf(server.table("configs").get("app_config.user_modify_bank_info_verify_face")));
        if (faceNeeded && server.table("faceChecks").get(mobile + ":" + MODIFY_CARD) == null) {
            throw new LendingServer.ApiError(SECURE_CHECK_EXPIRED, "Please verify your face first");
        }
        if (!server.takeCode("BANK", mobile, code)) {
            throw new LendingServer.ApiError(REFUSED, "Wrong verification code");
        }
    }

    // ------------------------------------------------------------------ intention order, e-sign

    /*
     * The intention order (the loan the borrower asks for at the end of the credit application)
     * and the signing of a loan's contract before it is paid out. Tables:
     *   contracts  order id -> {mobile, businessType LOAN_ORDER, pages [{relatedId, status}]}: the
     *              contract of an order still to be signed, in LenderMoneyRoutes' form, whose
     *              privyIdRegister, sendContract and provider page (privy/sign/{relatedId}) serve
     *              borrowers and lenders alike (one e-sign account per person, users' privyId)
     *   users      also intentionStrategy: the intention page's layout (A1 to A5) of a user who is
     *              offered one (none: the auth order offers no intention page)
     * While an order's contract is unsigned the home is ORDER_PRE_CHECK with its sign state.
     */

    static final String LOAN_ORDER = "LOAN_ORDER";
    /** Constants.requestCodeFirst: a wrong verification code, to be typed again. */
    static final int WRONG_CODE = 9027;

    private void registerIntentionAndSigning(LendingServer server) {
        server.route("api/cashloan/order/intention/calculate", this::intentionCalculate)
                .route("api/cashloan/order/intention/submit", this::intentionSubmit)
                .route("api/bizCheck/v2/result", request -> {
                    String mobile = requireMobile(request);
                    String businessId = request.require("businessId");
                    Map<String, Object> contract = LenderMoneyRoutes.map(server.table("contracts").get(businessId));
                    if (contract == null || !mobile.equals(contract.get("mobile"))) {
                        throw new LendingServer.ApiError(REFUSED, "No such contract");
                    }
                    return signCheck(businessId, contract);
                });
    }

    /**
     * The auth order's loan intention (CreditRoutes): offered with the user's page layout while
     * the user has no order.
     */
    static void addLoanIntention(LendingServer server, String mobile, JsonObject authOrder) {
        HomeRoutes routes = new HomeRoutes();
        routes.server = server;
        Object strategy = routes.user(mobile).get("intentionStrategy");
        if (strategy != null && routes.orders(mobile).isEmpty()) {
            JsonObject intention = new JsonObject();
            intention.addProperty("displayStrategy", String.valueOf(strategy));
            authOrder.add("loanIntention", intention);
        }
    }

    /**
     * The products for an amount (none given: the largest the user may borrow): the amounts
     * offered between the smallest product's lower limit and the credit left, and for each
     * product that takes the amount its repayment with the loan page's fee rule.
     */
    private Object intentionCalculate(LendingServer.Request request) throws LendingServer.ApiError {
        String mobile = requireMobile(request);
        BigDecimal max = BigDecimal.ZERO;
        BigDecimal min = null;
        for (Map<String, Object> p : products()) {
            BigDecimal lower = new BigDecimal(String.valueOf(p.get("lowerLimit")));
            min = min == null ? lower : min.min(lower);
            max = max.max(new BigDecimal(String.valueOf(p.get("upperLimit"))));
        }
        max = max.min(remainingCredit(mobile));
        if (min == null || max.compareTo(min) < 0) {
            throw new LendingServer.ApiError(REFUSED, "No loan is open to you now");
        }
        String asked = request.param("principal");
        BigDecimal principal = asked == null || asked.isEmpty() ? max : amount(asked);
        JsonObject body = new JsonObject();
        String strategy = String.valueOf(user(mobile).getOrDefault("intentionStrategy", "A3"));
        body.addProperty("displayStrategy", strategy);
        body.addProperty("createOrderScene", "INTENTION_ORDER");
        body.addProperty("createOrderPopupType", server.table("orderOtp").get(mobile) != null ? "OTP_POPUP" : "NO_POPUP");
        body.addProperty("agreementPrefix", "Loan agreement ");
        body.addProperty("agreementUrl", server.baseUrl() + "webview/agreement/LOAN_AGREEMENT");
        body.add("loanBankCard", server.gson().toJsonTree(cards(mobile).get(0)));
        JsonObject credits = new JsonObject();
        credits.addProperty("minAmount", min);
        credits.addProperty("maxAmount", max);
        body.add("userCreditsInfo", credits);
        JsonObject format = new JsonObject();
        format.addProperty("agreementContent", "I agree to the [loan agreement]");
        JsonObject links = new JsonObject();
        links.addProperty("[loan agreement]", server.baseUrl() + "webview/agreement/LOAN_AGREEMENT");
        JsonObject highlights = new JsonObject();
        highlights.addProperty("[loan agreement]", "loan agreement");
        format.add("linkMap", links);
        format.add("highLightMap", highlights);
        format.addProperty("orderUrlKey", "[loan agreement]");
        body.add("orderPageSignFormat", format);
        body.add("dialogPageSignFormat", format);
        JsonArray options = new JsonArray();
        for (BigDecimal option : new BigDecimal[]{min, max.divide(new BigDecimal(2)).divide(STEP, 0, RoundingMode.DOWN).multiply(STEP).max(min), max}) {
            if (options.size() == 0 || !options.get(options.size() - 1).getAsJsonObject().get("principal").getAsBigDecimal().equals(option)) {
                JsonObject item = new JsonObject();
                item.addProperty("principal", option);
                item.addProperty("title", rupiah(option));
                options.add(item);
            }
        }
        JsonArray plans = new JsonArray();
        JsonArray terms = new JsonArray();
        JsonArray repays = new JsonArray();
        for (Map<String, Object> p : products()) {
            if (principal.compareTo(new BigDecimal(String.valueOf(p.get("lowerLimit")))) < 0
                    || principal.compareTo(new BigDecimal(String.valueOf(p.get("upperLimit")))) > 0 || principal.compareTo(max) > 0) {
                continue;
            }
            int period = ((Number) p.get("timePeriod")).intValue();
            int count = ((Number) p.get("terms")).intValue();
            BigDecimal repay = principal.add(interest(p, principal));
            JsonObject plan = new JsonObject();
            plan.addProperty("title", count + " x " + period + " days");
            plan.addProperty("productId", String.valueOf(p.get("productId")));
            plan.addProperty("terms", count);
            plan.addProperty("timePeriod", period);
            plan.addProperty("timeUnit", "DAY");
            plan.addProperty("repayAmount", repay);
            JsonObject display = new JsonObject();
            display.addProperty("repayAmount", rupiah(repay));
            display.addProperty("dailyInterestRate", new BigDecimal(String.valueOf(p.get("dailyRate"))).movePointRight(2).stripTrailingZeros().toPlainString() + "%");
            plan.add("display", display);
            plans.add(plan);
            terms.add(count + " x " + period + " days");
            JsonObject vo = new JsonObject();
            vo.addProperty("productId", String.valueOf(p.get("productId")));
            vo.addProperty("terms", count);
            vo.addProperty("repayAmount", repay);
            repays.add(vo);
        }
        JsonObject single = new JsonObject();
        single.add("loanPrincipalOptionList", options);
        single.add("repaymentPlanList", plans);
        JsonObject tip = new JsonObject();
        tip.addProperty("content", "Estimated repayment for " + rupiah(principal));
        single.add("repaymentPlanTip", tip);
        body.add("singleLoanProduct", single);
        JsonObject manual = new JsonObject();
        manual.addProperty("defaultDayInterestRate", plans.size() == 0 ? null
                : plans.get(0).getAsJsonObject().getAsJsonObject("display").get("dailyInterestRate").getAsString());
        manual.addProperty("tail", "The final amount follows your credit review");
        manual.add("termList", terms);
        manual.add("totalRepayPrincipalVOList", repays);
        body.add("manualInputLoanProduct", manual);
        return body;
    }

    /**
     * The intention order: each product asked for (by id, or by its number of terms) becomes an
     * order under the loan page's rules, paid to the user's account named, with a contract to
     * sign before it is paid out.
     */
    private Object intentionSubmit(LendingServer.Request request) throws LendingServer.ApiError {
        String mobile = requireMobile(request);
        Map<String, Object> card = credential(mobile, request.require("paymentCredentialId"));
        Object otp = server.table("orderOtp").get(mobile);
        if (otp != null && !String.valueOf(otp).equals(request.param("verificationCode"))) {
            throw new LendingServer.ApiError(WRONG_CODE, "Wrong verification code");
        }
        JsonElement list = request.json == null ? null : request.json.get("intentionProductList");
        if (list == null || !list.isJsonArray() || list.getAsJsonArray().size() == 0) {
            throw new LendingServer.ApiError(REFUSED, "Choose a loan");
        }
        List<Object[]> asked = new ArrayList<>();
        BigDecimal total = BigDecimal.ZERO;
        for (JsonElement element : list.getAsJsonArray()) {
            JsonObject item = element.getAsJsonObject();
            Map<String, Object> product = null;
            if (item.has("productId") && !item.get("productId").isJsonNull()) {
                product = product(item.get("productId").getAsString());
            } else {
                for (Map<String, Object> p : products()) {
                    if (item.has("terms") && String.valueOf(p.get("terms")).equals(item.get("terms").getAsString())) {
                        product = p;
                    }
                }
            }
            if (product == null || !item.has("principal")) {
                throw new LendingServer.ApiError(REFUSED, "No such product");
            }
            BigDecimal principal = item.get("principal").getAsBigDecimal();
            checkAmount(mobile, product, principal);
            total = total.add(principal);
            asked.add(new Object[]{product, principal});
        }
        if (total.compareTo(remainingCredit(mobile)) > 0) {
            throw new LendingServer.ApiError(REFUSED, "The amount is more than your credit left");
        }
        for (Object[] p : asked) {
            awaitSigning(server, makeOrder(mobile, cast(p[0]), (BigDecimal) p[1], card, null));
        }
        return null;
    }

    /** An intention order as the app would submit it (for tests and the start command). */
    public static Order placeIntentionOrder(LendingServer server, String mobile, String productId, BigDecimal amount) throws LendingServer.ApiError {
        return awaitSigning(server, placeOrder(server, mobile, productId, amount));
    }

    private static Order awaitSigning(LendingServer server, Order order) {
        Map<String, Object> contract = new java.util.concurrent.ConcurrentHashMap<>();
        contract.put("mobile", order.mobile);
        contract.put("businessType", LOAN_ORDER);
        contract.put("pages", new ArrayList<Map<String, Object>>());
        server.table("contracts").put(order.orderId, contract);
        return order;
    }

    /** Puts the home in ORDER_PRE_CHECK while one of the user's orders has its contract unsigned. */
    private boolean addSignState(String mobile, JsonObject userInfo) {
        for (Order order : orders(mobile)) {
            Map<String, Object> contract = LenderMoneyRoutes.map(server.table("contracts").get(order.orderId));
            if (contract != null && mobile.equals(contract.get("mobile")) && !LenderMoneyRoutes.signed(contract)) {
                userInfo.addProperty("displayStatus", "ORDER_PRE_CHECK");
                userInfo.addProperty("exactStatus", "ORDER_PRE_CHECK");
                userInfo.addProperty("title", "Sign the agreement of your loan of " + rupiah(order.principal));
                userInfo.add("bizCheckInfo", signCheck(order.orderId, contract));
                return true;
            }
        }
        return false;
    }

    /**
     * Where a loan's contract stands (BizCheckResultInfo): SEND_CONTRACT until a page is sent to
     * the user's e-sign account, NEED_SIGN with the page's link, SIGNED once every page is.
     */
    private JsonObject signCheck(String businessId, Map<String, Object> contract) {
        Map<String, Object> user = user((String) contract.get("mobile"));
        List<Map<String, Object>> pages = LenderMoneyRoutes.pages(contract);
        boolean signed = LenderMoneyRoutes.signed(contract);
        JsonObject privy = new JsonObject();
        privy.addProperty("privyId", (String) user.get("privyId"));
        privy.addProperty("hasSignatureAccount", user.get("privyId") != null);
        privy.addProperty("email", (String) user.get("privyEmail"));
        privy.addProperty("registerUrl", server.baseUrl() + "privy/register");
        privy.addProperty("loginUrl", server.baseUrl() + "privy/login");
        privy.addProperty("timeInterval", 1);
        privy.addProperty("maxTimeInterval", 60);
        privy.addProperty("status", signed ? "SIGNED" : "SEND_CONTRACT");
        for (Map<String, Object> page : pages) {
            if ("NEED_SIGN".equals(page.get("status"))) {
                privy.addProperty("status", "NEED_SIGN");
                privy.addProperty("magicLink", server.baseUrl() + "privy/sign/" + page.get("relatedId"));
            }
        }
        String status = signed ? "SUCCESS" : pages.isEmpty() ? "INIT" : "PENDING";
        JsonObject body = new JsonObject();
        body.addProperty("businessId", businessId);
        body.addProperty("businessType", String.valueOf(contract.get("businessType")));
        body.addProperty("checkType", "PRIVY_SIGNATURE");
        body.addProperty("checkTypeGroup", "LOAN_SIGNATURE");
        body.addProperty("checkStatus", status);
        body.addProperty("checkGroupStatus", status);
        body.add("privyInfo", privy);
        return body;
    }

    // ------------------------------------------------------------------ loan purpose with photos

    /** The purposes offered, each with the photos it asks for: {value, label, photo value, photo label, ...}. */
    static final String[][] LOAN_PURPOSES = {
            {"BUSINESS", "Business capital", "SHOP_FRONT", "Shop front", "GOODS", "Goods for sale"},
            {"EDUCATION", "Education", "TUITION_BILL", "Tuition bill"},
            {"RENOVATION", "Home renovation", "HOUSE", "House to renovate"}};
    /** The upload host's key pair: the access key is in each upload token, the secret signs it. */
    private static final String UPLOAD_ACCESS_KEY = "stand-in-ak";
    private static final byte[] UPLOAD_SECRET = "stand-in-sk".getBytes(java.nio.charset.StandardCharsets.UTF_8);

    /**
     * The loan purpose and its photos, with the tables
     *   loanPurposes  mobile -> {loanPurpose, reviewStatus, purposeInfo: JSON list of {imageType, imageKey}}
     *   uploads       storage key -> {scope, size, hash}: what the upload host stored
     * The photos go to the upload host (served here over HTTPS, as the upload SDK speaks nothing else)
     * with a token signed for the user's own scope; the purpose may only name photos stored there.
     */
    private void registerLoanPurposePhotos(LendingServer server) {
        server.route("api/loan/purpose", this::loanPurpose)
                .route("api/loan/getQiniuUploadToken", this::uploadToken)
                // The upload host: a form upload (token, key, file) to its root.
                .route("", this::upload);
    }

    private Object loanPurpose(LendingServer.Request request) throws LendingServer.ApiError {
        String mobile = requireMobile(request);
        if ("POST".equals(request.method)) {
            String purpose = request.json == null ? null : request.param("loanPurpose");
            if (purpose == null || loanPurposeRow(purpose) == null) {
                throw new LendingServer.ApiError(REFUSED, "Choose a loan purpose");
            }
            JsonArray images = request.json.has("purposeInfo") && request.json.get("purposeInfo").isJsonArray()
                    ? request.json.getAsJsonArray("purposeInfo") : new JsonArray();
            for (JsonElement image : images) {
                Object stored = server.table("uploads").get(image.getAsJsonObject().get("imageKey").getAsString());
                if (!(stored instanceof Map) || !uploadScope(mobile).equals(((Map<?, ?>) stored).get("scope"))) {
                    throw new LendingServer.ApiError(REFUSED, "Photo not uploaded: " + image);
                }
            }
            Map<String, Object> sent = new LinkedHashMap<>();
            sent.put("loanPurpose", purpose);
            sent.put("reviewStatus", "IN_REVIEW");
            sent.put("purposeInfo", images.toString());
            server.table("loanPurposes").put(mobile, sent);
            return true;
        }
        JsonObject body = new JsonObject();
        body.addProperty("minImageCnt", 1);
        body.addProperty("content", "Tell us what the loan is for");
        body.addProperty("tip", "Add a clear photo for each item");
        JsonArray purposes = new JsonArray();
        for (String[] row : LOAN_PURPOSES) {
            JsonObject template = new JsonObject();
            template.add("purposeLabel", label(row[0], row[1]));
            JsonArray photos = new JsonArray();
            for (int i = 2; i < row.length; i += 2) {
                photos.add(label(row[i], row[i + 1]));
            }
            template.add("imageTypeList", photos);
            purposes.add(template);
        }
        body.add("loanPurposeList", purposes);
        Object sent = server.table("loanPurposes").get(mobile);
        if (sent instanceof Map) {
            Map<?, ?> record = (Map<?, ?>) sent;
            JsonObject uploaded = new JsonObject();
            uploaded.addProperty("loanPurpose", String.valueOf(record.get("loanPurpose")));
            uploaded.addProperty("reviewStatus", String.valueOf(record.get("reviewStatus")));
            String[] row = loanPurposeRow(String.valueOf(record.get("loanPurpose")));
            JsonArray images = new JsonArray();
            Object info = record.get("purposeInfo");
            for (JsonElement e : info == null ? new JsonArray() : com.google.gson.JsonParser.parseString(info.toString()).getAsJsonArray()) {
                String type = e.getAsJsonObject().get("imageType").getAsString();
                JsonObject image = new JsonObject();
                String typeLabel = type;
                for (int i = 2; row != null && i < row.length; i += 2) {
                    typeLabel = row[i].equals(type) ? row[i + 1] : typeLabel;
                }
                image.add("imageType", label(type, typeLabel));
                image.addProperty("imageUrl", server.secureBaseUrl() + e.getAsJsonObject().get("imageKey").getAsString());
                image.addProperty("passed", "COMPLETE".equals(record.get("reviewStatus")));
                images.add(image);
            }
            uploaded.add("uploadedImageInfoList", images);
            body.add("uploadedPurposeInfo", uploaded);
        }
        return body;
    }

    private static String[] loanPurposeRow(String value) {
        for (String[] row : LOAN_PURPOSES) {
            if (row[0].equals(value)) {
                return row;
            }
        }
        return null;
    }

    private static JsonObject label(String value, String label) {
        JsonObject bean = new JsonObject();
        bean.addProperty("value", value);
        bean.addProperty("label", label);
        return bean;
    }

    private static String uploadScope(String mobile) {
        return "user-files:" + mobile;
    }

    /** An upload token as the upload host reads it: access key, signature and the put policy {scope, deadline}. */
    private Object uploadToken(LendingServer.Request request) throws LendingServer.ApiError {
        JsonObject policy = new JsonObject();
        policy.addProperty("scope", uploadScope(requireMobile(request)));
        policy.addProperty("deadline", System.currentTimeMillis() / 1000 + 3600);
        String encoded = base64(policy.toString().getBytes(java.nio.charset.StandardCharsets.UTF_8));
        JsonObject body = new JsonObject();
        body.addProperty("uploadToken", UPLOAD_ACCESS_KEY + ":" + base64(sign(encoded)) + ":" + encoded);
        body.addProperty("url", server.secureBaseUrl());
        body.addProperty("backUrl", server.secureBaseUrl());
        return body;
    }

    /**
     * Stores the file under its key when the token is this host's, unexpired and signed for its
     * policy; anything else is refused with an HTTP error, as the upload SDK counts any HTTP 200 as
     * stored.
     */
    private Object upload(LendingServer.Request request) {
        String[] token = String.valueOf(request.param("token")).split(":");
        JsonObject policy = token.length != 3 || !UPLOAD_ACCESS_KEY.equals(token[0])
                || !java.security.MessageDigest.isEqual(base64(sign(token[2])).getBytes(java.nio.charset.StandardCharsets.UTF_8),
                token[1].getBytes(java.nio.charset.StandardCharsets.UTF_8))
                ? null : com.google.gson.JsonParser.parseString(new String(java.util.Base64.getUrlDecoder().decode(token[2]),
                java.nio.charset.StandardCharsets.UTF_8)).getAsJsonObject();
        byte[] file = request.files.get("file");
        String key = request.param("key");
        if (policy == null || policy.get("deadline").getAsLong() < System.currentTimeMillis() / 1000) {
            throw new IllegalStateException("401 bad token");
        }
        if (file == null || key == null || key.isEmpty()) {
            throw new IllegalStateException("400 no file or key");
        }
        String hash;
        try {
            hash = base64(java.security.MessageDigest.getInstance("SHA-1").digest(file));
        } catch (java.security.NoSuchAlgorithmException e) {
            throw new IllegalStateException(e);
        }
        Map<String, Object> stored = new LinkedHashMap<>();
        stored.put("scope", policy.get("scope").getAsString());
        stored.put("size", file.length);
        stored.put("hash", hash);
        server.table("uploads").put(key, stored);
        request.addResponseHeader("X-Reqid", java.util.UUID.randomUUID().toString());
        JsonObject body = new JsonObject();
        body.addProperty("key", key);
        body.addProperty("hash", hash);
        return body;
    }

    private static byte[] sign(String data) {
        try {
            javax.crypto.Mac mac = javax.crypto.Mac.getInstance("HmacSHA1");
            mac.init(new javax.crypto.spec.SecretKeySpec(UPLOAD_SECRET, "HmacSHA1"));
            return mac.doFinal(data.getBytes(java.nio.charset.StandardCharsets.UTF_8));
        } catch (java.security.GeneralSecurityException e) {
            throw new IllegalStateException(e);
        }
    }

    private static String base64(byte[] data) {
        return java.util.Base64.getUrlEncoder().encodeToString(data);
    }
}
