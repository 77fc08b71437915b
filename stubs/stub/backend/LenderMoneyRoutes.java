/*
 * Stand-in endpoints for the lender module's money and KYC screens (com.almerix.lender), not the
 * real backend: products, expected earnings, orders and their signing, pending lists, top up and
 * virtual accounts, withdraw, bank account, identity, liveness, RDL account, coupons and trade
 * records. They share the users, tokens and products tables of the other lender endpoints and
 * compute every reply from the request and these tables:
 *   users     mobile number -> {balance, fixedAmount, name, identity {...}, livingInfo, bankAccount
 *             {...}, rdl {...}, privyId, serviceAgreement, verificationStatus, ...}
 *   products  product id -> ProductsBean fields (displayBasicRate, displayFloatRate as fractions,
 *             inServiceDays, minInvestAmount, maxInvestAmount, remainingAmount, autoAllocate ...)
 *   loans     loan id -> {productId, name, loanAmount, loanUse, riskScore, creditScore, profession,
 *             identityNumber, livingInfo, investPeriod}: the borrowers waiting for lenders (of one
 *             product when productId is set)
 *   orders    order id -> {mobile, productId, principal, rate, inServiceDays, status, borrowers
 *             (the loan ids the lender ticked), earned (what a redeemed order earned), ...}
 *   trades    trade id -> {mobile, type, amount, status, orderId, timeCreated, timeFinished}
 *   contracts business id -> {mobile, businessType, pages [{relatedId, status}]}
 *   coupons   coupon id -> {mobile, name, type, status, extraRate, deductAmount, givenAmount,
 *             investAmountLimit, expiredAt}
 *   (users)   also rdlInfo {...}: the RDL form the user last sent, given back to fill the form
 *   banks     bank code -> {bankName, accounts {account number -> holder name}}: the banks a
 *             card may be added for, with the accounts each bank holds
 *   authOptions option type (EDUCATION, RELIGION, ..., INDUSTRY) -> [{label, value, children}]:
 *             the choices of the identity form (INDUSTRY: industries with their professions)
 *   idCardImages image key -> {mobile, size, foreigner}: the KTP or passport photos uploaded
 *   (users)   identity {name, identityNumber, email, ktpImageKey, the chosen options as
 *             {label, value}, ...}: the identity form the user sent
 * A top up is paid by transferring to the user's virtual account: POST bank/va/transfer
 * (accountNumber, amount) is the bank's side of that transfer. A contract page is signed on the
 * e-sign provider's page: POST privy/sign/{relatedId}; the contract of an order of a debt product
 * (financingProductType REDEEM_WITH_REPAYMENT or AUTO_DEBT_MATCH) is signed by hand instead.
 * An order earns day by day: principal x rate x whole days since it was lent / 365.
 * Codes the app reads: 4001 not logged in, 400 a missing field, 2001 a rule refused, 3008 a wrong
 * verification code, 260009 more
 * than a product has left, 260010 an order that changed meanwhile.
 */
package stub.backend;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;

import java.math.BigDecimal;
import java.math.RoundingMode;
import java.util.ArrayList;
import java.util.Comparator;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.atomic.AtomicLong;

public final class LenderMoneyRoutes implements LendingServer.Module {

    static final int UNAUTHORIZED = 4001;
    static final int REFUSED = 2001;
    /** LenderRoutes.WRONG_CODE: a verification code that does not match. */
    static final int WRONG_CODE = 3008;
    /** LenderResponseCode.FINANCING_PRODUCT_QUOTA_EXCEED and FINANCING_INIT_ORDER_STATUS_CHANGED. */
    static final int QUOTA_EXCEED = 260009;
    static final int ORDER_STATUS_CHANGED = 260010;
    static final String F = "api/financing/";
    static final String ORDER = "FINANCING_ORDER";
    static final String SERVICE_AGREEMENT = "SERVICE_AGREEMENT";
    private static final BigDecimal DAYS_IN_YEAR = new BigDecimal(365);
    static final long DAY = 86400000L;
    /** The debt lists' page: DebtBorrowerListActivity.PAGE_SIZE. */
    static final int DEBT_PAGE = 10;
    /** The kinds of product (financingProductType) whose orders are signed by hand. */
    static final List<String> HAND_SIGNED = java.util.Arrays.asList("REDEEM_WITH_REPAYMENT", "AUTO_DEBT_MATCH");
    /** The strokes a hand-written signature must have at least. */
    static final int MIN_STROKES = 2;

    static {
        LendingServer.addModule(LenderMoneyRoutes.class);
    }

    private LendingServer server;
    private final AtomicLong ids = new AtomicLong(1000);

    @Override
    public void register(LendingServer server) {
        this.server = server;
        server.route(F + "product/{id}", this::product)
                .route(F + "product/{id}/autoReinvestReward", this::productReward)
                .route("api/v2/financing/calcAllExpectedEarnings", this::expectedEarnings)
                .route(F + "coupon/getCouponInfoV2", this::coupons)
                .route(F + "rdl/balance", this::rdlBalance)
                .route(F + "invest/getBorrowerList", this::borrowers)
                .route(F + "invest/debt/getBorrowerList", this::borrowers)
                .route(F + "invest/debt/getInstalmentBorrowerList", this::borrowers)
                .route(F + "debtMatchLoanDetail/riskAssessment", this::riskAssessment)
                .route(F + "order/init/V2", this::orderInit)
                .route("api/operation/agreement/getAgreementUrl", this::agreementUrl)
                .route("api/bizCheck/v3/result", this::bizCheck)
                .route("api/bizCheck/sign/result", this::bizCheck)
                .route("api/signature/account/register", this::privyRegister)
                .route("api/signature/sendContract", this::sendContract)
                .route("api/signature/handWritten/upload", this::handWrittenUpload)
                .route("privy/sign/{relatedId}", this::signPage)
                .route(F + "user/triggerServiceAgreement", this::triggerServiceAgreement)
                .route(F + "user/serviceAgreement/signed", this::serviceAgreementSigned)
                .route(F + "user/status", this::userStatus)
                .route(F + "invest/checkExistLivingInfo", this::checkExistLivingInfo)
                .route(F + "invest/uploadLivingInfo", this::uploadLivingInfo)
                .route(F + "invest/uploadLivingInfoV2", this::uploadLivingInfo)
                .route(F + "realName/verification", this::realNameVerification)
                .route(F + "assetAndEarnings", this::earnings)
                .route(F + "orders", request -> orderList(request, "IN_SERVICE"))
                .route(F + "pastOrders", request -> orderList(request, "COMPLETE"))
                .route(F + "orderReservation/list", request -> orderList(request, "RESERVATION_INIT"))
                .route(F + "waitTransferList", request -> orderList(request, "WAIT_FOR_REDEEM"))
                .route(F + "order/{orderId}", this::orderDetail)
                .route(F + "orderInfo", this::orderDetail)
                .route(F + "orders/autoReinvestReward", this::rewardSummary)
                .route(F + "order/{orderId}/redeem", this::redeem)
                .route(F + "order/{orderId}/autoDebtDetails", this::autoDebtDetails)
                .route(F + "orders/{id}/additionalInfo", this::additionalInfo)
                .route("api/v2/financing/orderFlows", this::orderFlows)
                .route("api/v2/financing/order/{orderId}/earningsFlows", this::orderFlows)
                .route(F + "invest/home/pendingEventCount", this::pendingEventCount)
                .route(F + "waitSignatureList", this::waitSignatureList)
                .route(F + "order/cancel/{id}", this::cancelOrder)
                .route(F + "invest/getProcessingTradingRecords", this::processingTrades)
                .route(F + "invest/cancel", this::cancelTrade)
                .route(F + "userAssetInfo", this::assetInfo)
                .route(F + "invest/v2/getTradingRecords", this::tradingRecords)
                .route(F + "invest/v2/getPayTaxDetails", this::payTaxDetails)
                .route("api/v2/financing/invest/topup", this::topUp)
                .route(F + "invest/getFinVirtualAccountPage", this::virtualAccounts)
                .route("bank/va/transfer", this::vaTransfer)
                .route(F + "invest/v2/withdraw", this::withdraw)
                .route(F + "invest/getSupportedBank", this::supportedBanks)
                .route(F + "invest/queryBankAccount", this::queryCard)
                .route(F + "invest/queryBankAccountWithId", this::queryCard)
                .route(F + "invest/addBankAccount", this::addCard)
                .route(F + "invest/verifyBankAccountInfo", this::verifyCard)
                .route(F + "invest/uploadBindCardInfoV2", this::bindCard)
                .route(F + "invest/getAuthInfoByAuthStep", this::authInfoByStep)
                .route(F + "invest/uploadRdlInfo", this::uploadRdlInfo)
                .route(F + "user/getAuthOptionList", request -> authOptions(request.require("optionType")))
                .route(F + "user/getIndustryStandardTree", request -> authOptions("INDUSTRY"))
                .route("api/user/getCityList", this::cities)
                .route(F + "invest/uploadIdCardImage", this::uploadIdCardImage)
                .route(F + "invest/uploadIdentityInfo", request -> uploadIdentity(request, false))
                .route(F + "v2/invest/uploadIdentityInfo", request -> uploadIdentity(request, true))
                .route(F + "invest/authInfo", this::authInfo);
    }

    // ---------------------------------------------------------------- users and tables

    String requireMobile(LendingServer.Request request) throws LendingServer.ApiError {
        String token = StartupRoutes.token(request);
        Object mobile = token == null ? null : server.table("tokens").get(token);
        if (mobile == null) {
            throw new LendingServer.ApiError(UNAUTHORIZED, "Please log in first");
        }
        return (String) mobile;
    }

    @SuppressWarnings("unchecked")
    Map<String, Object> user(String mobile) {
        return (Map<String, Object>) server.table("users").computeIfAbsent(mobile, k -> new ConcurrentHashMap<>());
    }

    @SuppressWarnings("unchecked")
    static Map<String, Object> map(Object value) {
        return value instanceof Map ? (Map<String, Object>) value : null;
    }

    static BigDecimal dec(Map<String, Object> row, String key) {
        Object value = row == null ? null : row.get(key);
        return value == null || String.valueOf(value).isEmpty() ? BigDecimal.ZERO : new BigDecimal(String.valueOf(value));
    }

    static BigDecimal decOrNull(Map<String, Object> row, String key) {
        return row == null || row.get(key) == null ? null : dec(row, key);
    }

    static String str(Map<String, Object> row, String key) {
        Object value = row == null ? null : row.get(key);
        return value == null ? null : String.valueOf(value);
    }

    static BigDecimal amount(LendingServer.Request request, String name) throws LendingServer.ApiError {
        try {
            return new BigDecimal(request.require(name));
        } catch (NumberFormatException e) {
            throw new LendingServer.ApiError(400, "Not an amount: " + name);
        }
    }

    static String time(long millis) {
        return new java.text.SimpleDateFormat("dd/MM/yyyy HH:mm", java.util.Locale.US).format(new java.util.Date(millis));
    }

    String nextId() {
        return String.valueOf(ids.incrementAndGet());
    }

    /** The rows of a table that belong to the user, newest first. */
    List<Map<String, Object>> rows(String table, String mobile) {
        List<Map<String, Object>> rows = new ArrayList<>();
        for (Object value : server.table(table).values()) {
            Map<String, Object> row = map(value);
            if (row != null && mobile.equals(row.get("mobile"))) {
                rows.add(row);
            }
        }
        rows.sort(Comparator.comparingLong((Map<String, Object> r) -> Long.parseLong(String.valueOf(r.get("id")))).reversed());
        return rows;
    }

    Map<String, Object> product(String id) throws LendingServer.ApiError {
        Map<String, Object> product = map(server.table("products").get(String.valueOf(id)));
        if (product == null) {
            throw new LendingServer.ApiError(404, "No such product: " + id);
        }
        return product;
    }

    static BigDecimal rate(Map<String, Object> product) {
        return dec(product, "displayBasicRate").add(dec(product, "displayFloatRate"));
    }

    /** principal x annual rate x days / 365, in whole rupiah. */
    static BigDecimal earnings(BigDecimal principal, BigDecimal rate, int days) {
        return principal.multiply(rate).multiply(new BigDecimal(days)).divide(DAYS_IN_YEAR, 0, RoundingMode.DOWN);
    }

    /**
     * What the order has earned by the time: in service, a day's earnings for each whole day since
     * it was lent, up to its term; once redeemed, what it earned until then.
     */
    static BigDecimal earned(Map<String, Object> order, long at) {
        if (!"IN_SERVICE".equals(order.get("status"))) {
            return dec(order, "earned");
        }
        long days = Math.max(0, Math.min(dec(order, "inServiceDays").longValue(), (at - dec(order, "timeInvest").longValue()) / DAY));
        return earnings(dec(order, "principal"), dec(order, "rate"), (int) days);
    }

    Map<String, Object> trade(String mobile, String type, BigDecimal amount, String status, String orderId) {
        Map<String, Object> trade = new ConcurrentHashMap<>();
        String id = nextId();
        trade.put("id", id);
        trade.put("mobile", mobile);
        trade.put("type", type);
        trade.put("amount", amount);
        trade.put("status", status);
        trade.put("timeCreated", System.currentTimeMillis());
        if ("COMPLETE".equals(status)) {
            trade.put("timeFinished", System.currentTimeMillis());
        }
        if (orderId != null) {
            trade.put("orderId", orderId);
        }
        server.table("trades").put(id, trade);
        return trade;
    }

    // ---------------------------------------------------------------- products and earnings

    private Object product(LendingServer.Request request) throws LendingServer.ApiError {
        String id = request.path.split("/")[3];
        JsonObject body = server.gson().toJsonTree(product(id)).getAsJsonObject();
        body.addProperty("id", id);
        return body;
    }

    private Object productReward(LendingServer.Request request) throws LendingServer.ApiError {
        JsonObject body = new JsonObject();
        body.addProperty("autoReinvestInterestRate", dec(product(request.path.split("/")[3]), "autoReinvestInterestRate"));
        return body;
    }

    /** Earnings of the amount over the product's term at its rate plus a rate coupon's. */
    private Object expectedEarnings(LendingServer.Request request) throws LendingServer.ApiError {
        requireMobile(request);
        BigDecimal principal = amount(request, "investAmount");
        Map<String, Object> product = product(request.require("productId"));
        BigDecimal rate = rate(product);
        int days = dec(product, "inServiceDays").intValue();
        Map<String, Object> coupon = map(server.table("coupons").get(String.valueOf(request.param("couponId"))));
        BigDecimal couponEarnings = BigDecimal.ZERO;
        if (coupon != null && "EXTRA_INTEREST_RATE".equals(coupon.get("type"))) {
            int couponDays = coupon.get("extraDays") == null ? days : Math.min(days, dec(coupon, "extraDays").intValue());
            couponEarnings = earnings(principal, dec(coupon, "extraRate"), couponDays);
        }
        BigDecimal base = earnings(principal, rate, days);
        JsonObject body = new JsonObject();
        body.addProperty("expectedEarnings", base.add(couponEarnings));
        // A reinvested order lends principal and earnings again for another term.
        body.addProperty("expectedEarningsForNextOrder", earnings(principal.add(base), rate, days));
        return body;
    }

    // ---------------------------------------------------------------- coupons

    /** The user's coupons of the status group; with an amount, whether each fits that invest. */
    private Object coupons(LendingServer.Request request) throws LendingServer.ApiError {
        String mobile = requireMobile(request);
        boolean enabled = !"DISABLED".equals(request.param("status"));
        String amountText = request.param("amount");
        BigDecimal amount = amountText == null || amountText.isEmpty() ? null : new BigDecimal(amountText);
        JsonArray coupons = new JsonArray();
        for (Map<String, Object> coupon : rows("coupons", mobile)) {
            String status = couponStatus(coupon);
            if (enabled != "VALID".equals(status)) {
                continue;
            }
            JsonObject item = server.gson().toJsonTree(coupon).getAsJsonObject();
            item.remove("mobile");
            item.addProperty("status", status);
            item.addProperty("validForCurrentInvest", amount == null || amount.compareTo(dec(coupon, "investAmountLimit")) >= 0);
            coupons.add(item);
        }
        JsonObject body = new JsonObject();
        body.add("coupons", coupons);
        return body;
    }

    static String couponStatus(Map<String, Object> coupon) {
        String status = str(coupon, "status");
        if ((status == null || "VALID".equals(status)) && coupon.get("expiredAt") != null
                && dec(coupon, "expiredAt").longValue() < System.currentTimeMillis()) {
            return "EXPIRED";
        }
        return status == null ? "VALID" : status;
    }

    // ---------------------------------------------------------------- lending

    private Object rdlBalance(LendingServer.Request request) throws LendingServer.ApiError {
        JsonObject body = new JsonObject();
        body.addProperty("balance", dec(user(requireMobile(request)), "balance"));
        return body;
    }

    /**
     * Loans not yet lent to, after the cursor, up to the limit. The debt lists page by offset (ten
     * to a page) and tick by default, in turn, the loans that still fit the amount to lend.
     */
    private Object borrowers(LendingServer.Request request) throws LendingServer.ApiError {
        requireMobile(request);
        String offset = request.param("offset");
        int limit = request.param("limit") != null ? Integer.parseInt(request.param("limit")) : offset != null ? DEBT_PAGE : Integer.MAX_VALUE;
        int skip = offset == null ? 0 : Integer.parseInt(offset);
        BigDecimal left = request.param("amount") == null ? BigDecimal.ZERO : amount(request, "amount");
        String after = request.param("maxUserId");
        List<String> ids = new ArrayList<>(server.table("loans").keySet());
        ids.sort(Comparator.naturalOrder());
        JsonArray list = new JsonArray();
        String next = null;
        for (String id : ids) {
            Map<String, Object> loan = map(server.table("loans").get(id));
            if (loan.get("orderId") != null || (after != null && !after.isEmpty() && id.compareTo(after) <= 0)
                    || (loan.get("productId") != null && !loan.get("productId").equals(request.param("productId")))) {
                continue;
            }
            boolean fits = dec(loan, "loanAmount").compareTo(left) <= 0;
            left = fits ? left.subtract(dec(loan, "loanAmount")) : left;
            if (skip-- > 0) {
                continue;
            }
            if (list.size() == limit) {
                break;
            }
            JsonObject item = server.gson().toJsonTree(loan).getAsJsonObject();
            item.addProperty("userId", id);
            item.addProperty("loanAccountId", id);
            item.addProperty("defaultSelected", fits);
            list.add(item);
            next = id;
        }
        JsonObject body = new JsonObject();
        body.add("financingBorrowerList", list);
        body.addProperty("nextUserId", next);
        return body;
    }

    /** The checks the borrower of a loan has passed, from the loan's record. */
    private Object riskAssessment(LendingServer.Request request) throws LendingServer.ApiError {
        requireMobile(request);
        Map<String, Object> loan = map(server.table("loans").get(request.require("loanAccountId")));
        if (loan == null) {
            throw new LendingServer.ApiError(404, "No such loan");
        }
        JsonObject checks = new JsonObject();
        checks.addProperty("ktp", loan.get("identityNumber") != null ? "Verified" : "Not verified");
        checks.addProperty("livenessDetection", Boolean.TRUE.equals(loan.get("livingInfo")) ? "Verified" : "Not verified");
        checks.addProperty("creditInvestigation", loan.get("creditScore") == null ? "Not checked" : "Score " + loan.get("creditScore"));
        checks.addProperty("antiFraud", loan.get("riskScore") == null ? "Not checked" : "Risk level " + loan.get("riskScore"));
        JsonObject body = new JsonObject();
        body.add("riskAssessment", checks);
        return body;
    }

    /**
     * The loans the lender ticked (borrowerInfoList), each free and of the product, that together
     * fit the amount; none when the lender ticked none.
     */
    private List<String> tickedLoans(LendingServer.Request request, String productId, BigDecimal principal) throws LendingServer.ApiError {
        List<String> ticked = new ArrayList<>();
        BigDecimal sum = BigDecimal.ZERO;
        JsonArray infos = request.json != null && request.json.has("borrowerInfoList") && request.json.get("borrowerInfoList").isJsonArray()
                ? request.json.getAsJsonArray("borrowerInfoList") : new JsonArray();
        for (com.google.gson.JsonElement info : infos) {
            String id = info.getAsJsonObject().get("userId").getAsString();
            Map<String, Object> loan = map(server.table("loans").get(id));
            if (loan == null || loan.get("orderId") != null || (loan.get("productId") != null && !productId.equals(loan.get("productId")))) {
                throw new LendingServer.ApiError(ORDER_STATUS_CHANGED, "This borrower is no longer available");
            }
            ticked.add(id);
            sum = sum.add(dec(loan, "loanAmount"));
        }
        if (sum.compareTo(principal) > 0) {
            throw new LendingServer.ApiError(REFUSED, "The borrowers you chose need more than you lend");
        }
        return ticked;
    }

    /**
     * A new order waiting for its contract, or the top up it needs: the amount must be within the
     * product's limits and what remains of it, and the balance (plus a money-off coupon) must
     * cover it.
     */
    private Object orderInit(LendingServer.Request request) throws LendingServer.ApiError {
        String mobile = requireMobile(request);
        Map<String, Object> user = user(mobile);
        String productId = request.require("productId");
        Map<String, Object> product = product(productId);
        BigDecimal principal = amount(request, "lenderInputAmount");
        BigDecimal min = dec(product, "minInvestAmount");
        BigDecimal max = decOrNull(product, "maxInvestAmount");
        BigDecimal remaining = decOrNull(product, "remainingAmount");
        if (principal.signum() <= 0 || principal.compareTo(min) < 0) {
            throw new LendingServer.ApiError(REFUSED, "The minimum amount is " + min.toPlainString());
        }
        if (max != null && principal.compareTo(max) > 0) {
            throw new LendingServer.ApiError(REFUSED, "The maximum amount is " + max.toPlainString());
        }
        if (remaining != null && principal.compareTo(remaining) > 0) {
            throw new LendingServer.ApiError(QUOTA_EXCEED, "Only " + remaining.toPlainString() + " remains of this product");
        }
        String couponId = request.param("couponId");
        Map<String, Object> coupon = couponId == null || couponId.isEmpty() ? null : map(server.table("coupons").get(couponId));
        if (coupon != null && (!mobile.equals(coupon.get("mobile")) || !"VALID".equals(couponStatus(coupon))
                || principal.compareTo(dec(coupon, "investAmountLimit")) < 0)) {
            throw new LendingServer.ApiError(REFUSED, "This coupon cannot be used for this amount");
        }
        List<String> ticked = tickedLoans(request, productId, principal);
        BigDecimal pay = principal.subtract(coupon != null && "MONEY_OFF".equals(coupon.get("type")) ? dec(coupon, "deductAmount") : BigDecimal.ZERO);
        BigDecimal balance = dec(user, "balance");
        JsonObject body = new JsonObject();
        if (pay.compareTo(balance) > 0) {
            body.addProperty("needTopUp", true);
            body.addProperty("accountAsset", balance);
            body.addProperty("topUpAmount", pay.subtract(balance));
            return body;
        }
        String id = nextId();
        Map<String, Object> order = new ConcurrentHashMap<>();
        order.put("id", id);
        order.put("mobile", mobile);
        order.put("productId", productId);
        order.put("principal", principal);
        order.put("pay", pay);
        order.put("rate", rate(product));
        order.put("inServiceDays", dec(product, "inServiceDays").intValue());
        // Tax on a lender's interest, 15% unless the product says otherwise.
        order.put("taxRate", product.get("taxRate") == null ? new BigDecimal("0.15") : dec(product, "taxRate"));
        order.put("status", "INIT");
        order.put("transferType", String.valueOf(request.param("transferType")));
        order.put("timeCreated", System.currentTimeMillis());
        order.put("borrowers", ticked);
        if (coupon != null) {
            order.put("couponId", couponId);
            coupon.put("status", "LOCKED");
        }
        server.table("orders").put(id, order);
        contract(mobile, id, ORDER);
        body.addProperty("status", "INIT");
        body.addProperty("orderId", id);
        body.addProperty("businessId", id);
        body.addProperty("businessType", ORDER);
        body.addProperty("checkTypeGroup", "SIGNATURE");
        body.addProperty("needTopUp", false);
        return body;
    }

    /** The order starts earning: the balance pays for it and the loans (those ticked, if any) are lent to. */
    void startOrder(Map<String, Object> order) {
        Map<String, Object> user = user((String) order.get("mobile"));
        BigDecimal principal = dec(order, "principal");
        user.put("balance", dec(user, "balance").subtract(dec(order, "pay")));
        user.put("fixedAmount", dec(user, "fixedAmount").add(principal));
        user.put("invested", true);
        order.put("status", "IN_SERVICE");
        order.put("timeInvest", System.currentTimeMillis());
        Map<String, Object> product = map(server.table("products").get(String.valueOf(order.get("productId"))));
        if (product != null && product.get("remainingAmount") != null) {
            product.put("remainingAmount", dec(product, "remainingAmount").subtract(principal));
        }
        BigDecimal left = principal;
        List<Object> ticked = LenderRoutes.list(order.get("borrowers"));
        List<String> ids = new ArrayList<>(server.table("loans").keySet());
        ids.sort(Comparator.naturalOrder());
        for (String id : ids) {
            Map<String, Object> loan = map(server.table("loans").get(id));
            if ((ticked.isEmpty() ? left.signum() > 0 : ticked.contains(id)) && loan.get("orderId") == null
                    && (loan.get("productId") == null || loan.get("productId").equals(order.get("productId")))) {
                loan.put("orderId", order.get("id"));
                left = left.subtract(dec(loan, "loanAmount"));
            }
        }
        Map<String, Object> coupon = map(server.table("coupons").get(String.valueOf(order.get("couponId"))));
        if (coupon != null) {
            coupon.put("status", "USED");
        }
        trade((String) order.get("mobile"), "INVEST", principal, "COMPLETE", (String) order.get("id"));
        updateStatus(user);
    }

    private Object agreementUrl(LendingServer.Request request) throws LendingServer.ApiError {
        JsonObject body = new JsonObject();
        body.addProperty("agreementUrl", server.baseUrl() + "webview/agreement/" + request.require("scene")
                + (request.param("externalId") == null ? "" : "?externalId=" + request.param("externalId")));
        return body;
    }

    /** The contract pages of a business, as the e-sign provider shows them (the lender's; HomeRoutes registers the path both apps call). */
    Object listAgreementUrl(LendingServer.Request request) throws LendingServer.ApiError {
        Map<String, Object> contract = map(server.table("contracts").get(request.require("businessId")));
        JsonArray urls = new JsonArray();
        if (contract != null) {
            for (Object page : (List<?>) contract.get("pages")) {
                JsonObject url = new JsonObject();
                url.addProperty("url", server.baseUrl() + "privy/sign/" + map(page).get("relatedId"));
                urls.add(url);
            }
        }
        JsonObject body = new JsonObject();
        body.add("urlListResponse", urls);
        return body;
    }

    // ---------------------------------------------------------------- signing

    Map<String, Object> contract(String mobile, String businessId, String businessType) {
        Map<String, Object> contract = new ConcurrentHashMap<>();
        contract.put("mobile", mobile);
        contract.put("businessType", businessType);
        contract.put("pages", new ArrayList<Map<String, Object>>());
        server.table("contracts").put(businessId, contract);
        return contract;
    }

    @SuppressWarnings("unchecked")
    static List<Map<String, Object>> pages(Map<String, Object> contract) {
        return (List<Map<String, Object>>) contract.get("pages");
    }

    static boolean signed(Map<String, Object> contract) {
        if (pages(contract).isEmpty()) {
            return false;
        }
        for (Map<String, Object> page : pages(contract)) {
            if (!"SIGNED".equals(page.get("status"))) {
                return false;
            }
        }
        return true;
    }

    Map<String, Object> contract(LendingServer.Request request, String mobile) throws LendingServer.ApiError {
        Map<String, Object> contract = map(server.table("contracts").get(request.require("businessId")));
        if (contract == null || !mobile.equals(contract.get("mobile"))) {
            throw new LendingServer.ApiError(404, "No such contract");
        }
        return contract;
    }

    /** Where the contract of a business stands: which pages are signed, the user's Privy id. */
    JsonObject checkResult(String businessId, Map<String, Object> contract) {
        Map<String, Object> user = user((String) contract.get("mobile"));
        JsonObject privy = new JsonObject();
        privy.addProperty("privyId", str(user, "privyId"));
        privy.addProperty("hasSignatureAccount", user.get("privyId") != null);
        privy.addProperty("email", str(user, "privyEmail"));
        privy.addProperty("registerUrl", server.baseUrl() + "privy/register");
        privy.addProperty("loginUrl", server.baseUrl() + "privy/login");
        privy.addProperty("timeInterval", 1);
        privy.addProperty("maxTimeInterval", 60);
        JsonArray statuses = new JsonArray();
        for (Map<String, Object> page : pages(contract)) {
            JsonObject status = new JsonObject();
            status.addProperty("relatedId", Long.parseLong(String.valueOf(page.get("relatedId"))));
            status.addProperty("status", String.valueOf(page.get("status")));
            status.addProperty("magicLink", server.baseUrl() + "privy/sign/" + page.get("relatedId"));
            statuses.add(status);
        }
        JsonObject multiple = server.gson().toJsonTree(privy).getAsJsonObject();
        multiple.add("signStatusInfoList", statuses);
        if (!pages(contract).isEmpty()) {
            Map<String, Object> last = pages(contract).get(pages(contract).size() - 1);
            privy.addProperty("status", String.valueOf(last.get("status")));
            privy.addProperty("magicLink", server.baseUrl() + "privy/sign/" + last.get("relatedId"));
        }
        Map<String, Object> order = map(server.table("orders").get(businessId));
        Map<String, Object> product = order == null ? null : map(server.table("products").get(str(order, "productId")));
        boolean byHand = ORDER.equals(contract.get("businessType")) && HAND_SIGNED.contains(str(product, "financingProductType"));
        JsonObject body = new JsonObject();
        body.addProperty("businessId", businessId);
        body.addProperty("businessType", String.valueOf(contract.get("businessType")));
        body.addProperty("checkType", byHand ? "HAND_WRITTEN_SIGNATURE" : "PRIVY_SIGNATURE");
        body.addProperty("checkTypeGroup", "SIGNATURE");
        if (byHand) {
            JsonObject handWritten = new JsonObject();
            handWritten.addProperty("templateUrl", server.baseUrl() + "webview/agreement/handWritten?businessType=" + ORDER);
            handWritten.addProperty("minStrokeCount", MIN_STROKES);
            handWritten.addProperty("timeInterval", 1);
            handWritten.addProperty("maxTimeInterval", 60);
            body.add("handWrittenInfo", handWritten);
        }
        String status = signed(contract) ? "SUCCESS" : pages(contract).isEmpty() ? "INIT" : "PENDING";
        body.addProperty("checkStatus", status);
        body.addProperty("checkGroupStatus", status);
        body.add("privyInfo", privy);
        body.add("multipleSignInfo", multiple);
        JsonObject extra = new JsonObject();
        if (order != null) {
            extra.addProperty("popupContent", "Your lending of Rp " + dec(order, "principal").toPlainString() + " has started");
        }
        body.add("extraInfo", extra);
        return body;
    }

    private Object bizCheck(LendingServer.Request request) throws LendingServer.ApiError {
        String mobile = requireMobile(request);
        return checkResult(request.require("businessId"), contract(request, mobile));
    }

    /** Opens a Privy account for the user under the email. */
    private Object privyRegister(LendingServer.Request request) throws LendingServer.ApiError {
        Map<String, Object> user = user(requireMobile(request));
        String email = request.require("email");
        if (!email.matches("[^@\\s]+@[^@\\s]+\\.[^@\\s]+")) {
            throw new LendingServer.ApiError(REFUSED, "Not an email address");
        }
        user.putIfAbsent("privyId", "PRIVY" + Math.abs(email.hashCode() % 1000000));
        user.put("privyEmail", email);
        JsonObject body = new JsonObject();
        body.addProperty("signatureAccount", str(user, "privyId"));
        return body;
    }

    /** A new page of the contract for the user's Privy account to sign. */
    private Object sendContract(LendingServer.Request request) throws LendingServer.ApiError {
        String mobile = requireMobile(request);
        Map<String, Object> contract = contract(request, mobile);
        if (!request.require("signatureAccount").equals(user(mobile).get("privyId"))) {
            throw new LendingServer.ApiError(REFUSED, "This Privy account is not yours");
        }
        for (Map<String, Object> page : pages(contract)) {
            if ("NEED_SIGN".equals(page.get("status"))) {
                return sentPage(page);
            }
        }
        Map<String, Object> page = new ConcurrentHashMap<>();
        page.put("relatedId", nextId());
        page.put("status", "NEED_SIGN");
        page.put("businessId", request.require("businessId"));
        pages(contract).add(page);
        return sentPage(page);
    }

    private JsonObject sentPage(Map<String, Object> page) {
        JsonObject body = new JsonObject();
        body.addProperty("magicLink", server.baseUrl() + "privy/sign/" + page.get("relatedId"));
        body.addProperty("relatedId", Long.parseLong(String.valueOf(page.get("relatedId"))));
        return body;
    }

    /**
     * A hand-written signature (a picture) signs every page of the business's contract, and so
     * completes the business.
     */
    private Object handWrittenUpload(LendingServer.Request request) throws LendingServer.ApiError {
        Map<String, Object> contract = contract(request, requireMobile(request));
        byte[] signature = request.files.get("signature");
        if (signature == null || !CreditRoutes.isImage(signature)) {
            throw new LendingServer.ApiError(REFUSED, "Please sign again");
        }
        for (Map<String, Object> page : pages(contract)) {
            page.put("status", "SIGNED");
        }
        Map<String, Object> page = new ConcurrentHashMap<>();
        page.put("relatedId", nextId());
        page.put("status", "SIGNED");
        page.put("signature", CreditRoutes.digest(signature));
        pages(contract).add(page);
        completeSigned(request.require("businessId"), contract);
        return true;
    }

    /** The e-sign provider's page: signing it completes the business once every page is signed. */
    private Object signPage(LendingServer.Request request) throws LendingServer.ApiError {
        String relatedId = request.path.substring(request.path.lastIndexOf('/') + 1);
        for (Map.Entry<String, Object> entry : server.table("contracts").entrySet()) {
            Map<String, Object> contract = map(entry.getValue());
            for (Map<String, Object> page : pages(contract)) {
                if (relatedId.equals(String.valueOf(page.get("relatedId")))) {
                    if (!"POST".equals(request.method)) {
                        return page.get("status");
                    }
                    page.put("status", "SIGNED");
                    if (signed(contract)) {
                        completeSigned(entry.getKey(), contract);
                    }
                    return true;
                }
            }
        }
        throw new LendingServer.ApiError(404, "No such contract page");
    }

    private void completeSigned(String businessId, Map<String, Object> contract) {
        if (ORDER.equals(contract.get("businessType"))) {
            Map<String, Object> order = map(server.table("orders").get(businessId));
            if (order != null && "INIT".equals(order.get("status"))) {
                startOrder(order);
            }
        } else if (SERVICE_AGREEMENT.equals(contract.get("businessType"))) {
            Map<String, Object> user = user((String) contract.get("mobile"));
            user.put("serviceAgreement", true);
            updateStatus(user);
        }
    }

    /** The service agreement contract, made the first time the user is asked to sign it. */
    private Object triggerServiceAgreement(LendingServer.Request request) throws LendingServer.ApiError {
        String mobile = requireMobile(request);
        String businessId = "SA" + mobile;
        Map<String, Object> contract = map(server.table("contracts").get(businessId));
        if (contract == null) {
            contract = contract(mobile, businessId, SERVICE_AGREEMENT);
        }
        return checkResult(businessId, contract);
    }

    private Object serviceAgreementSigned(LendingServer.Request request) throws LendingServer.ApiError {
        Map<String, Object> user = user(requireMobile(request));
        if (!Boolean.TRUE.equals(user.get("serviceAgreement"))) {
            throw new LendingServer.ApiError(REFUSED, "The service agreement is not signed yet");
        }
        updateStatus(user);
        return true;
    }

    /**
     * The next step the user has to take, from what the user has provided: identity, face,
     * bank account, RDL account, service agreement; then verified, and invested after an order.
     * A status set in the table by hand (e.g. FOREIGNER_AUTH_REVIEW) stands until a step moves it.
     */
    String updateStatus(Map<String, Object> user) {
        String status;
        if (user.get("identity") == null) {
            status = "UNVERIFIED";
        } else if (!Boolean.TRUE.equals(user.get("livingInfo"))) {
            status = "NOT_UPLOAD_LIVING_INFO";
        } else if (user.get("bankAccount") == null) {
            status = "NOT_BIND_CARD";
        } else if (user.get("rdl") == null) {
            status = "NOT_FILL_RDL_INFO";
        } else if (!Boolean.TRUE.equals(user.get("serviceAgreement"))) {
            status = "SERVICE_AGREEMENT";
        } else {
            status = Boolean.TRUE.equals(user.get("invested")) ? "INVESTED" : "VERIFIED";
        }
        user.put("verificationStatus", status);
        return status;
    }

    private Object userStatus(LendingServer.Request request) throws LendingServer.ApiError {
        Map<String, Object> user = user(requireMobile(request));
        String status = user.containsKey("statusTips") ? str(user, "verificationStatus") : updateStatus(user);
        JsonObject body = new JsonObject();
        body.addProperty("status", status);
        body.addProperty("tips", str(user, "statusTips"));
        return body;
    }

    private Object checkExistLivingInfo(LendingServer.Request request) throws LendingServer.ApiError {
        JsonObject body = new JsonObject();
        body.addProperty("needUploadLivingInfo", !Boolean.TRUE.equals(user(requireMobile(request)).get("livingInfo")));
        return body;
    }

    /**
     * The photos of the face check the lender passed, as names of photos the upload host stored
     * (uploadLivingInfo) or as the photos themselves (uploadLivingInfoV2): the face is on file.
     */
    private Object uploadLivingInfo(LendingServer.Request request) throws LendingServer.ApiError {
        Map<String, Object> user = user(requireMobile(request));
        request.require("delta");
        if (request.path.endsWith("V2")) {
            byte[] photo = request.files.get("livingImageFiles");
            if (photo == null || !CreditRoutes.isImage(photo)) {
                throw new LendingServer.ApiError(REFUSED, "The face photos are missing");
            }
        } else {
            JsonArray names = request.json != null && request.json.has("livingImageList") ? request.json.getAsJsonArray("livingImageList") : new JsonArray();
            for (com.google.gson.JsonElement name : names) {
                if (server.table("uploads").get(name.getAsString()) == null) {
                    throw new LendingServer.ApiError(REFUSED, "Photo not uploaded: " + name.getAsString());
                }
            }
            if (names.size() == 0) {
                throw new LendingServer.ApiError(REFUSED, "The face photos are missing");
            }
        }
        user.put("livingInfo", true);
        updateStatus(user);
        return true;
    }

    /** Passes when the user's identity is on file. */
    private Object realNameVerification(LendingServer.Request request) throws LendingServer.ApiError {
        Map<String, Object> user = user(requireMobile(request));
        JsonObject body = new JsonObject();
        if (user.get("identity") != null) {
            body.addProperty("verificationStatus", "VERIFICATION_PASS");
        } else {
            body.addProperty("verificationStatus", "NEED_MODIFY_INFORMATION");
            body.addProperty("modifyApplyStatus", "CAN_APPLY");
            body.addProperty("errorMessage", "Your identity is not on file");
        }
        return body;
    }

    // ---------------------------------------------------------------- orders

    JsonObject orderBean(Map<String, Object> order) {
        JsonObject bean = new JsonObject();
        BigDecimal principal = dec(order, "principal");
        BigDecimal expected = earnings(principal, dec(order, "rate"), dec(order, "inServiceDays").intValue());
        bean.addProperty("id", str(order, "id"));
        bean.addProperty("productId", str(order, "productId"));
        bean.addProperty("status", str(order, "status"));
        bean.addProperty("transferType", "null".equals(str(order, "transferType")) ? null : str(order, "transferType"));
        bean.addProperty("actualPrincipal", principal);
        bean.addProperty("principal", principal);
        bean.addProperty("actualRate", dec(order, "rate"));
        bean.addProperty("expectedEarnings", expected);
        bean.addProperty("principalInterest", principal.add(expected));
        long now = System.currentTimeMillis();
        bean.addProperty("totalEarnings", earned(order, now));
        bean.addProperty("yesterdayEarnings", earned(order, now).subtract(earned(order, now - DAY)));
        // Taxed on what a redeemed order earned, else on the whole term's earnings.
        BigDecimal taxed = order.get("earned") != null ? dec(order, "earned") : expected;
        BigDecimal tax = taxed.multiply(dec(order, "taxRate")).setScale(0, RoundingMode.DOWN);
        bean.addProperty("taxRate", dec(order, "taxRate"));
        bean.addProperty("taxAmount", tax);
        bean.addProperty("afterTaxEarnings", taxed.subtract(tax));
        bean.addProperty("refundTaxRate", BigDecimal.ZERO);
        bean.addProperty("refundTaxAmount", BigDecimal.ZERO);
        bean.addProperty("timeCreated", dec(order, "timeCreated").longValue());
        long invest = dec(order, "timeInvest").longValue();
        bean.addProperty("timeInvest", invest);
        bean.addProperty("timeCalEarnings", invest);
        long end = invest + dec(order, "inServiceDays").longValue() * DAY;
        bean.addProperty("timeFinished", order.get("timeFinished") != null ? dec(order, "timeFinished").longValue() : end);
        // The money comes back when the term ends.
        bean.addProperty("timeCompletedAfter", end);
        bean.add("autoReinvestReward", reward(order));
        bean.addProperty("couponId", str(order, "couponId"));
        Map<String, Object> product = map(server.table("products").get(str(order, "productId")));
        if (product != null) {
            JsonObject config = server.gson().toJsonTree(product).getAsJsonObject();
            config.addProperty("id", str(order, "productId"));
            bean.add("productConfig", config);
        }
        return bean;
    }

    /**
     * The reward of an order set to reinvest, at the product's autoReinvestInterestRate over the
     * order's term; null when there is none.
     */
    JsonObject reward(Map<String, Object> order) {
        BigDecimal rate = dec(map(server.table("products").get(str(order, "productId"))), "autoReinvestInterestRate");
        if (!"REINVEST".equals(order.get("transferType")) || rate.signum() <= 0) {
            return null;
        }
        JsonObject reward = new JsonObject();
        reward.addProperty("annualRate", rate);
        reward.addProperty("amount", earnings(dec(order, "principal"), rate, dec(order, "inServiceDays").intValue()));
        return reward;
    }

    /** The rewards of the user's orders in service that are set to reinvest, in whole rupiah. */
    private Object rewardSummary(LendingServer.Request request) throws LendingServer.ApiError {
        long total = 0;
        for (Map<String, Object> order : rows("orders", requireMobile(request))) {
            JsonObject reward = "IN_SERVICE".equals(order.get("status")) ? reward(order) : null;
            total += reward == null ? 0 : reward.get("amount").getAsLong();
        }
        JsonObject body = new JsonObject();
        body.addProperty("total", total);
        return body;
    }

    /**
     * The money fields of the user's profile (UserResponse.BodyBean): what waits for signing,
     * the expected earnings of the orders in service, the bank account and the RDL account.
     */
    static void addMoneyFields(LendingServer server, String mobile, JsonObject body) {
        BigDecimal waiting = BigDecimal.ZERO;
        BigDecimal expected = BigDecimal.ZERO;
        BigDecimal earned = BigDecimal.ZERO;
        for (Object value : server.table("orders").values()) {
            Map<String, Object> order = map(value);
            if (order != null && mobile.equals(order.get("mobile"))) {
                earned = earned.add(earned(order, System.currentTimeMillis()));
                if ("INIT".equals(order.get("status"))) {
                    waiting = waiting.add(dec(order, "principal"));
                } else if ("IN_SERVICE".equals(order.get("status"))) {
                    expected = expected.add(earnings(dec(order, "principal"), dec(order, "rate"), dec(order, "inServiceDays").intValue()));
                }
            }
        }
        Map<String, Object> user = map(server.table("users").get(mobile));
        body.addProperty("waitingInvestConfirmAmount", waiting);
        body.addProperty("expectedEarnings", expected);
        body.addProperty("totalEarnings", earned);
        if (user != null && user.get("bankAccount") != null) {
            body.add("bankInfo", server.gson().toJsonTree(user.get("bankAccount")));
        }
        body.addProperty("remainWithdrawTimes", WITHDRAWALS_A_MONTH - withdrawalsThisMonth(server, mobile));
        Map<String, Object> rdl = user == null ? null : map(user.get("rdl"));
        body.addProperty("rdlAccountStatus", str(rdl, "status"));
        body.addProperty("rdlProvider", str(rdl, "provider"));
    }

    private Object earnings(LendingServer.Request request) throws LendingServer.ApiError {
        String mobile = requireMobile(request);
        BigDecimal expected = BigDecimal.ZERO;
        BigDecimal invested = BigDecimal.ZERO;
        BigDecimal total = BigDecimal.ZERO;
        BigDecimal yesterday = BigDecimal.ZERO;
        long now = System.currentTimeMillis();
        for (Map<String, Object> order : rows("orders", mobile)) {
            total = total.add(earned(order, now));
            yesterday = yesterday.add(earned(order, now).subtract(earned(order, now - DAY)));
            if ("IN_SERVICE".equals(order.get("status"))) {
                expected = expected.add(earnings(dec(order, "principal"), dec(order, "rate"), dec(order, "inServiceDays").intValue()));
                invested = invested.add(dec(order, "principal"));
            }
        }
        JsonObject body = new JsonObject();
        body.addProperty("yesterdayEarnings", yesterday);
        body.addProperty("totalAmount", invested.add(dec(user(mobile), "balance")));
        body.addProperty("expectedEarnings", expected);
        body.addProperty("totalEarnings", total);
        return body;
    }

    /** The user's orders in the status, a page of offset and limit. */
    private Object orderList(LendingServer.Request request, String status) throws LendingServer.ApiError {
        String mobile = requireMobile(request);
        int offset = request.param("offset") == null ? 0 : Integer.parseInt(request.param("offset"));
        int limit = request.param("limit") == null ? Integer.MAX_VALUE : Integer.parseInt(request.param("limit"));
        JsonArray orders = new JsonArray();
        int index = 0;
        for (Map<String, Object> order : rows("orders", mobile)) {
            boolean past = "COMPLETE".equals(status) && "CLOSED".equals(order.get("status"));
            if ((status.equals(order.get("status")) || past) && index++ >= offset && orders.size() < limit) {
                orders.add(orderBean(order));
            }
        }
        JsonObject body = new JsonObject();
        body.add("orders", orders);
        return body;
    }

    private Map<String, Object> order(String mobile, String id) throws LendingServer.ApiError {
        Map<String, Object> order = map(server.table("orders").get(String.valueOf(id)));
        if (order == null || !mobile.equals(order.get("mobile"))) {
            throw new LendingServer.ApiError(404, "No such order: " + id);
        }
        return order;
    }

    private Object orderDetail(LendingServer.Request request) throws LendingServer.ApiError {
        String mobile = requireMobile(request);
        String id = request.param("orderId") != null ? request.param("orderId") : request.path.split("/")[3];
        Map<String, Object> order = order(mobile, id);
        JsonObject bean = orderBean(order);
        JsonArray flows = new JsonArray();
        for (Map<String, Object> trade : rows("trades", mobile)) {
            if (id.equals(trade.get("orderId"))) {
                flows.add(flow(trade));
            }
        }
        bean.add("orderFlows", flows);
        return bean;
    }

    /**
     * Redeems an order in service before its term ends: its principal and what it has earned so
     * far go back to the balance.
     */
    private Object redeem(LendingServer.Request request) throws LendingServer.ApiError {
        String mobile = requireMobile(request);
        Map<String, Object> order = order(mobile, request.path.split("/")[3]);
        if (!"IN_SERVICE".equals(order.get("status"))) {
            throw new LendingServer.ApiError(ORDER_STATUS_CHANGED, "This order can no longer be redeemed");
        }
        long now = System.currentTimeMillis();
        BigDecimal earned = earned(order, now);
        BigDecimal back = dec(order, "principal").add(earned);
        Map<String, Object> user = user(mobile);
        user.put("balance", dec(user, "balance").add(back));
        user.put("fixedAmount", dec(user, "fixedAmount").subtract(dec(order, "principal")));
        order.put("earned", earned);
        order.put("status", "COMPLETE");
        order.put("timeFinished", now);
        trade(mobile, "REDEEM", back, "COMPLETE", str(order, "id"));
        return true;
    }

    /** The loans an order is lent to, by their period, and what of it still waits for borrowers. */
    private Object autoDebtDetails(LendingServer.Request request) throws LendingServer.ApiError {
        Map<String, Object> order = order(requireMobile(request), request.path.split("/")[3]);
        Map<String, BigDecimal> byPeriod = new java.util.TreeMap<>();
        BigDecimal matched = BigDecimal.ZERO;
        for (Object value : server.table("loans").values()) {
            Map<String, Object> loan = map(value);
            if (order.get("id").equals(loan.get("orderId"))) {
                byPeriod.merge(String.valueOf(loan.getOrDefault("investPeriod", order.get("inServiceDays") + " days")), dec(loan, "loanAmount"), BigDecimal::add);
                matched = matched.add(dec(loan, "loanAmount"));
            }
        }
        JsonArray details = new JsonArray();
        for (Map.Entry<String, BigDecimal> period : byPeriod.entrySet()) {
            JsonObject detail = new JsonObject();
            detail.addProperty("timePeriod", period.getKey());
            detail.addProperty("amount", period.getValue());
            details.add(detail);
        }
        JsonObject body = new JsonObject();
        body.add("debtMatchDetails", details);
        BigDecimal waiting = dec(order, "principal").subtract(matched);
        if (waiting.signum() > 0) {
            body.addProperty("promptMessage", "Rp " + waiting.toPlainString() + " of this lending still waits for borrowers");
        }
        return body;
    }

    /** What becomes of an order at the end of its term (transferType REDEEM or REINVEST). */
    private Object additionalInfo(LendingServer.Request request) throws LendingServer.ApiError {
        Map<String, Object> order = order(requireMobile(request), request.path.split("/")[3]);
        String type = request.require("transferType");
        if (!"REDEEM".equals(type) && !"REINVEST".equals(type)) {
            throw new LendingServer.ApiError(400, "Not a transfer type: " + type);
        }
        order.put("transferType", type);
        return true;
    }

    JsonObject flow(Map<String, Object> trade) {
        JsonObject flow = new JsonObject();
        flow.addProperty("id", str(trade, "id"));
        flow.addProperty("amount", dec(trade, "amount").toPlainString());
        flow.addProperty("timeCreated", dec(trade, "timeCreated").longValue());
        flow.addProperty("type", str(trade, "type"));
        return flow;
    }

    /** The money movements of the user's orders (of one order when the path names it). */
    private Object orderFlows(LendingServer.Request request) throws LendingServer.ApiError {
        String mobile = requireMobile(request);
        String orderId = request.path.contains("/order/") ? request.path.split("/")[4] : null;
        int offset = request.param("offset") == null ? 0 : Integer.parseInt(request.param("offset"));
        int limit = request.param("limit") == null ? Integer.MAX_VALUE : Integer.parseInt(request.param("limit"));
        JsonArray flows = new JsonArray();
        int index = 0;
        for (Map<String, Object> trade : rows("trades", mobile)) {
            if (trade.get("orderId") != null && (orderId == null || orderId.equals(trade.get("orderId")))
                    && index++ >= offset && flows.size() < limit) {
                flows.add(flow(trade));
            }
        }
        JsonObject body = new JsonObject();
        body.add("orderFlows", flows);
        return body;
    }

    // ---------------------------------------------------------------- pending transactions

    private Object pendingEventCount(LendingServer.Request request) throws LendingServer.ApiError {
        String mobile = requireMobile(request);
        long sign = 0;
        for (Map<String, Object> order : rows("orders", mobile)) {
            if ("INIT".equals(order.get("status"))) {
                sign++;
            }
        }
        long topUp = 0;
        long withdraw = 0;
        for (Map<String, Object> trade : rows("trades", mobile)) {
            if ("INIT".equals(trade.get("status"))) {
                topUp += "TOP_UP".equals(trade.get("type")) ? 1 : 0;
                withdraw += "WITHDRAW".equals(trade.get("type")) ? 1 : 0;
            }
        }
        JsonObject body = new JsonObject();
        body.addProperty("waitSignatureCount", sign);
        body.addProperty("waitTopUpCount", topUp);
        body.addProperty("waitWithdrawCount", withdraw);
        body.addProperty("pendingEventCount", sign + topUp + withdraw);
        return body;
    }

    /** Orders placed and not yet signed. */
    private Object waitSignatureList(LendingServer.Request request) throws LendingServer.ApiError {
        String mobile = requireMobile(request);
        JsonArray list = new JsonArray();
        for (Map<String, Object> order : rows("orders", mobile)) {
            if (!"INIT".equals(order.get("status"))) {
                continue;
            }
            Map<String, Object> product = map(server.table("products").get(str(order, "productId")));
            JsonObject item = new JsonObject();
            item.addProperty("amount", dec(order, "principal"));
            item.addProperty("orderId", str(order, "id"));
            item.addProperty("businessId", str(order, "id"));
            item.addProperty("businessType", ORDER);
            item.addProperty("checkTypeGroup", "SIGNATURE");
            item.addProperty("productName", str(product, "name"));
            item.addProperty("productId", Long.parseLong(str(order, "productId").replaceAll("\\D", "0")));
            item.addProperty("inServiceDays", dec(order, "inServiceDays").intValue());
            item.addProperty("displayRateStr", dec(order, "rate").movePointRight(2).stripTrailingZeros().toPlainString() + "%");
            // Shown as the server writes them: a contract left unsigned for a day expires.
            item.addProperty("timeCreated", time(dec(order, "timeCreated").longValue()));
            item.addProperty("timeExpired", time(dec(order, "timeCreated").longValue() + 86400000L));
            list.add(item);
        }
        JsonObject body = new JsonObject();
        body.add("waitSignatureList", list);
        return body;
    }

    /** Cancels an order that is not signed yet; a locked coupon is free again. */
    private Object cancelOrder(LendingServer.Request request) throws LendingServer.ApiError {
        Map<String, Object> order = order(requireMobile(request), request.path.substring(request.path.lastIndexOf('/') + 1));
        if (!"INIT".equals(order.get("status"))) {
            throw new LendingServer.ApiError(ORDER_STATUS_CHANGED, "This order can no longer be cancelled");
        }
        order.put("status", "CLOSED");
        Map<String, Object> coupon = map(server.table("coupons").get(String.valueOf(order.get("couponId"))));
        if (coupon != null) {
            coupon.put("status", "VALID");
        }
        return true;
    }

    JsonObject record(Map<String, Object> trade) {
        JsonObject record = new JsonObject();
        record.addProperty("id", str(trade, "id"));
        record.addProperty("type", str(trade, "type"));
        record.addProperty("status", str(trade, "status"));
        record.addProperty("amount", dec(trade, "amount").toPlainString());
        String sign = "TOP_UP".equals(trade.get("type")) ? "+" : "-";
        record.addProperty("displayAmount", sign + new java.text.DecimalFormat("#,##0", java.text.DecimalFormatSymbols.getInstance(java.util.Locale.US)).format(dec(trade, "amount")));
        record.addProperty("time", dec(trade, "timeCreated").longValue());
        record.addProperty("timeCreated", dec(trade, "timeCreated").longValue());
        record.addProperty("timeFinished", dec(trade, "timeFinished").longValue());
        // The name the record shows: the product lent to, or what the money did.
        record.addProperty("name", "TOP_UP".equals(trade.get("type")) ? "Top up"
                : "WITHDRAW".equals(trade.get("type")) ? "Withdraw to bank account" : str(trade, "type"));
        String orderId = str(trade, "orderId");
        if (orderId != null) {
            record.addProperty("orderId", Long.parseLong(orderId));
            record.addProperty("businessId", orderId);
            Map<String, Object> order = map(server.table("orders").get(orderId));
            Map<String, Object> product = order == null ? null : map(server.table("products").get(str(order, "productId")));
            JsonObject orderResponse = new JsonObject();
            orderResponse.addProperty("id", orderId);
            orderResponse.addProperty("orderType", "FIXED");
            orderResponse.addProperty("productName", str(product, "name"));
            record.add("orderResponse", orderResponse);
            record.addProperty("name", str(product, "name"));
        }
        return record;
    }

    /** Top ups and withdrawals still in progress, of one type or all. */
    private Object processingTrades(LendingServer.Request request) throws LendingServer.ApiError {
        String mobile = requireMobile(request);
        String type = request.param("type");
        JsonArray records = new JsonArray();
        for (Map<String, Object> trade : rows("trades", mobile)) {
            if ("INIT".equals(trade.get("status")) && (type == null || type.isEmpty() || type.equals(trade.get("type")))) {
                records.add(record(trade));
            }
        }
        JsonObject body = new JsonObject();
        body.addProperty("size", records.size());
        body.add("tradingRecords", records);
        return body;
    }

    /** Cancels a top up still waiting for its transfer. */
    private Object cancelTrade(LendingServer.Request request) throws LendingServer.ApiError {
        String mobile = requireMobile(request);
        String id = request.require("transId");
        Map<String, Object> trade = map(server.table("trades").get(id));
        if (trade == null || !mobile.equals(trade.get("mobile")) || !"INIT".equals(trade.get("status"))) {
            throw new LendingServer.ApiError(REFUSED, "This transaction can no longer be cancelled");
        }
        trade.put("status", "FAILED");
        trade.put("timeFinished", System.currentTimeMillis());
        return true;
    }

    private Object assetInfo(LendingServer.Request request) throws LendingServer.ApiError {
        Map<String, Object> user = user(requireMobile(request));
        JsonObject body = new JsonObject();
        body.addProperty("balance", dec(user, "balance"));
        body.addProperty("asset", dec(user, "balance").add(dec(user, "fixedAmount")));
        return body;
    }

    // ---------------------------------------------------------------- trade records

    /** The user's records of a type (all when empty), older than lastTradingId, up to limit. */
    private Object tradingRecords(LendingServer.Request request) throws LendingServer.ApiError {
        String mobile = requireMobile(request);
        String type = request.param("type");
        long last = request.param("lastTradingId") == null ? 0 : Long.parseLong(request.param("lastTradingId"));
        int limit = request.param("limit") == null ? Integer.MAX_VALUE : Integer.parseInt(request.param("limit"));
        JsonArray records = new JsonArray();
        for (Map<String, Object> trade : rows("trades", mobile)) {
            long id = Long.parseLong(str(trade, "id"));
            if ((type == null || type.isEmpty() || type.equals(trade.get("type"))) && (last <= 0 || id < last)
                    && records.size() < limit) {
                records.add(record(trade));
            }
        }
        JsonObject body = new JsonObject();
        body.addProperty("size", records.size());
        body.add("tradingRecords", records);
        return body;
    }

    private Object payTaxDetails(LendingServer.Request request) throws LendingServer.ApiError {
        String mobile = requireMobile(request);
        Map<String, Object> trade = map(server.table("trades").get(request.require("transactionRecordId")));
        if (trade == null || !mobile.equals(trade.get("mobile")) || !"PAY_TAX".equals(trade.get("type"))) {
            throw new LendingServer.ApiError(404, "No such tax record");
        }
        JsonObject body = new JsonObject();
        body.addProperty("taxAmount", dec(trade, "amount"));
        body.addProperty("calTaxEarnings", dec(trade, "earnings"));
        body.addProperty("taxTime", dec(trade, "timeCreated").longValue());
        return body;
    }

    // ---------------------------------------------------------------- withdraw

    static final int WITHDRAWALS_A_MONTH = 3;

    static int withdrawalsThisMonth(LendingServer server, String mobile) {
        java.util.Calendar start = java.util.Calendar.getInstance();
        start.set(java.util.Calendar.DAY_OF_MONTH, 1);
        start.set(java.util.Calendar.HOUR_OF_DAY, 0);
        start.set(java.util.Calendar.MINUTE, 0);
        start.set(java.util.Calendar.SECOND, 0);
        int count = 0;
        for (Object value : server.table("trades").values()) {
            Map<String, Object> trade = map(value);
            if (mobile.equals(trade.get("mobile")) && "WITHDRAW".equals(trade.get("type"))
                    && !"FAILED".equals(trade.get("status")) && dec(trade, "timeCreated").longValue() >= start.getTimeInMillis()) {
                count++;
            }
        }
        return count;
    }

    /**
     * Money from the balance to the user's bank account, confirmed by the code last sent for
     * FINANCING_USER_OPERATION; at most three a month. The bank pays it out later, so it stays
     * processing.
     */
    private Object withdraw(LendingServer.Request request) throws LendingServer.ApiError {
        String mobile = requireMobile(request);
        Map<String, Object> user = user(mobile);
        BigDecimal amount = amount(request, "amount");
        if (!server.takeCode("FINANCING_USER_OPERATION", mobile, request.param("verificationCode"))) {
            throw new LendingServer.ApiError(WRONG_CODE, "The verification code is wrong");
        }
        if (user.get("bankAccount") == null) {
            throw new LendingServer.ApiError(REFUSED, "Add a bank account first");
        }
        if (amount.signum() <= 0 || amount.compareTo(dec(user, "balance")) > 0) {
            throw new LendingServer.ApiError(REFUSED, "The amount is more than your balance");
        }
        if (withdrawalsThisMonth(server, mobile) >= WITHDRAWALS_A_MONTH) {
            throw new LendingServer.ApiError(REFUSED, "You have withdrawn " + WITHDRAWALS_A_MONTH + " times this month");
        }
        user.put("balance", dec(user, "balance").subtract(amount));
        trade(mobile, "WITHDRAW", amount, "INIT", null);
        return true;
    }

    // ---------------------------------------------------------------- top up

    /** A top up waiting for its transfer to the user's virtual account. */
    private Object topUp(LendingServer.Request request) throws LendingServer.ApiError {
        String mobile = requireMobile(request);
        BigDecimal amount = amount(request, "amount");
        if (amount.signum() <= 0) {
            throw new LendingServer.ApiError(REFUSED, "The amount must be positive");
        }
        trade(mobile, "TOP_UP", amount, "INIT", null);
        return true;
    }

    static String virtualAccount(String channel, String mobile) {
        return channel + mobile.replaceAll("\\D", "");
    }

    /** One virtual account per bank channel, each numbered from the user's mobile number. */
    private Object virtualAccounts(LendingServer.Request request) throws LendingServer.ApiError {
        String mobile = requireMobile(request);
        Map<String, Object> user = user(mobile);
        JsonArray accounts = new JsonArray();
        String[][] channels = {{"8808", "BCA"}, {"8920", "BNI"}, {"7002", "PERMATA"}};
        for (String[] channel : channels) {
            JsonObject account = new JsonObject();
            account.addProperty("channelType", channel[1]);
            account.addProperty("channelName", "Bank " + channel[1]);
            account.addProperty("vaName", str(user, "name") == null ? mobile : str(user, "name"));
            account.addProperty("accountNumber", virtualAccount(channel[0], mobile));
            JsonArray modes = new JsonArray();
            JsonObject mode = new JsonObject();
            mode.addProperty("mode", "ATM");
            mode.addProperty("desc", "Transfer to virtual account " + virtualAccount(channel[0], mobile));
            modes.add(mode);
            account.add("modes", modes);
            accounts.add(account);
        }
        JsonObject body = new JsonObject();
        body.add("accountResponses", accounts);
        body.add("banners", new JsonArray());
        if (user.get("bankAccount") != null) {
            body.add("bankInfo", server.gson().toJsonTree(user.get("bankAccount")));
        }
        return body;
    }

    /**
     * The bank's side: money arrives on a virtual account. It is the user's balance now, and the
     * oldest top up waiting for a transfer is complete.
     */
    private Object vaTransfer(LendingServer.Request request) throws LendingServer.ApiError {
        String number = request.require("accountNumber");
        BigDecimal amount = amount(request, "amount");
        for (Object key : server.table("users").keySet()) {
            String mobile = (String) key;
            if (number.length() > 4 && number.substring(4).equals(mobile.replaceAll("\\D", ""))) {
                Map<String, Object> user = user(mobile);
                user.put("balance", dec(user, "balance").add(amount));
                List<Map<String, Object>> trades = rows("trades", mobile);
                Map<String, Object> waiting = null;
                for (Map<String, Object> trade : trades) {
                    if ("TOP_UP".equals(trade.get("type")) && "INIT".equals(trade.get("status"))) {
                        waiting = trade;
                    }
                }
                if (waiting == null) {
                    waiting = trade(mobile, "TOP_UP", amount, "INIT", null);
                }
                waiting.put("amount", amount);
                waiting.put("status", "COMPLETE");
                waiting.put("timeFinished", System.currentTimeMillis());
                return true;
            }
        }
        throw new LendingServer.ApiError(404, "No such virtual account");
    }

    // ---------------------------------------------------------------- bank card

    private Object supportedBanks(LendingServer.Request request) throws LendingServer.ApiError {
        requireMobile(request);
        JsonArray banks = new JsonArray();
        for (Map.Entry<String, Object> entry : new java.util.TreeMap<>(server.table("banks")).entrySet()) {
            JsonObject bank = new JsonObject();
            bank.addProperty("value", entry.getKey());
            bank.addProperty("label", str(map(entry.getValue()), "bankName"));
            banks.add(bank);
        }
        JsonObject body = new JsonObject();
        body.add("banks", banks);
        return body;
    }

    private static JsonObject cardInfo(Map<String, Object> card) {
        JsonObject body = new JsonObject();
        if (card != null) {
            for (String key : new String[]{"credentialId", "bankCode", "bankName", "accountNumber", "name", "identityAccountName", "status"}) {
                body.addProperty(key, str(card, key));
            }
        }
        return body;
    }

    /** The card being added (by its id when given), else the bound one; no status when none. */
    private Object queryCard(LendingServer.Request request) throws LendingServer.ApiError {
        Map<String, Object> user = user(requireMobile(request));
        Map<String, Object> card = map(user.get("card"));
        String id = request.param("loanBankAccountId");
        if (id != null && (card == null || !id.equals(card.get("credentialId")))) {
            throw new LendingServer.ApiError(404, "No such bank account");
        }
        return cardInfo(card != null ? card : map(user.get("bankAccount")));
    }

    /**
     * Checks the account with its bank: an account the bank does not hold is UNAVAILABLE; one held
     * in the name on the user's KTP is AVAILABLE; one held in another name waits IN_REVIEW for the
     * user to confirm or veto it.
     */
    private Object addCard(LendingServer.Request request) throws LendingServer.ApiError {
        Map<String, Object> user = user(requireMobile(request));
        String code = request.require("bankCode");
        String number = request.require("cardNumber");
        Map<String, Object> bank = map(server.table("banks").get(code));
        if (bank == null) {
            throw new LendingServer.ApiError(REFUSED, "This bank is not supported");
        }
        if (!number.matches("\\d{6,20}")) {
            throw new LendingServer.ApiError(400, "Not an account number");
        }
        Map<?, ?> accounts = map(bank.get("accounts"));
        Object holder = accounts == null ? null : accounts.get(number);
        String ktpName = str(map(user.get("identity")), "name");
        Map<String, Object> card = new ConcurrentHashMap<>();
        card.put("credentialId", nextId());
        card.put("bankCode", code);
        card.put("bankName", str(bank, "bankName"));
        card.put("accountNumber", number);
        card.put("name", holder == null ? request.require("name") : String.valueOf(holder));
        if (ktpName != null) {
            card.put("identityAccountName", ktpName);
        }
        card.put("status", holder == null ? "UNAVAILABLE"
                : String.valueOf(holder).equalsIgnoreCase(ktpName) ? "AVAILABLE" : "IN_REVIEW");
        if (holder != null) {
            user.put("card", card);
        }
        return cardInfo(card);
    }

    /** The user confirms (isVetoed false) or vetoes the account held in another name. */
    private Object verifyCard(LendingServer.Request request) throws LendingServer.ApiError {
        Map<String, Object> user = user(requireMobile(request));
        Map<String, Object> card = map(user.get("card"));
        if (card == null || !request.require("bankAccountId").equals(card.get("credentialId"))
                || !"IN_REVIEW".equals(card.get("status"))) {
            throw new LendingServer.ApiError(REFUSED, "No bank account waits for confirmation");
        }
        if (Boolean.parseBoolean(request.require("isVetoed"))) {
            user.remove("card");
            card.put("status", "UNAVAILABLE");
        } else {
            card.put("status", "AVAILABLE");
        }
        return cardInfo(card);
    }

    /** Binds the available card; the user moves on to the next step. */
    private Object bindCard(LendingServer.Request request) throws LendingServer.ApiError {
        Map<String, Object> user = user(requireMobile(request));
        Map<String, Object> card = map(user.get("card"));
        JsonObject body = new JsonObject();
        boolean bound = card != null && "AVAILABLE".equals(card.get("status"));
        if (bound) {
            user.remove("card");
            user.put("bankAccount", card);
            updateStatus(user);
        }
        body.addProperty("bindSuccess", bound);
        body.addProperty("rdlProvider", str(map(user.get("rdl")), "provider"));
        return body;
    }

    // ---------------------------------------------------------------- RDL account

    /** What the user gave before, to fill the form: the identity on file and the last RDL form. */
    private Object authInfoByStep(LendingServer.Request request) throws LendingServer.ApiError {
        Map<String, Object> user = user(requireMobile(request));
        JsonObject body = new JsonObject();
        for (String part : new String[]{"identity", "rdlInfo"}) {
            Map<String, Object> given = map(user.get(part));
            if (given != null) {
                for (Map.Entry<String, Object> entry : given.entrySet()) {
                    body.add(entry.getKey(), server.gson().toJsonTree(entry.getValue()));
                }
            }
        }
        if (body.has("openRdlAccountReason") && body.get("openRdlAccountReason").isJsonPrimitive()) {
            String value = body.get("openRdlAccountReason").getAsString();
            JsonObject reason = new JsonObject();
            reason.addProperty("value", value);
            reason.addProperty("label", value.charAt(0) + value.substring(1).toLowerCase(java.util.Locale.ROOT));
            body.add("openRdlAccountReason", reason);
        }
        return body;
    }

    /** Opens the user's RDL account from the form; a tax number (NPWP) has 15 or 16 digits. */
    private Object uploadRdlInfo(LendingServer.Request request) throws LendingServer.ApiError {
        Map<String, Object> user = user(requireMobile(request));
        for (String field : new String[]{"openRdlAccountReason", "motherLastName", "employerName", "employerCity", "employerAddress"}) {
            request.require(field);
        }
        String npwp = request.param("npwpNumber");
        if (npwp != null && !npwp.replaceAll("\\D", "").matches("\\d{15,16}")) {
            throw new LendingServer.ApiError(400, "Not a tax number: " + npwp);
        }
        user.put("rdlInfo", new ConcurrentHashMap<String, Object>(request.params));
        Map<String, Object> rdl = new ConcurrentHashMap<>();
        rdl.put("provider", "BNI");
        rdl.put("accountNumber", "988" + requireMobile(request).replaceAll("\\D", ""));
        user.put("rdl", rdl);
        updateStatus(user);
        return true;
    }

    // ---------------------------------------------------------------- identity (KTP or passport)

    private Object authOptions(String type) throws LendingServer.ApiError {
        Object options = server.table("authOptions").get(type);
        if (options == null) {
            throw new LendingServer.ApiError(400, "Unknown option list: " + type);
        }
        return server.gson().toJsonTree(options);
    }

    /** The option of the list (with its children) that has the value; refused when there is none. */
    private static Map<String, Object> option(Object options, String field, String value) throws LendingServer.ApiError {
        for (Object item : options instanceof List ? (List<?>) options : new ArrayList<>()) {
            if (value.equals(map(item).get("value"))) {
                return map(item);
            }
        }
        throw new LendingServer.ApiError(400, "Not an option of " + field + ": " + value);
    }

    /** An option as the app reads a choice: {label, value}. */
    private static Map<String, Object> choice(Map<String, Object> option) {
        return row("label", option.get("label"), "value", option.get("value"));
    }

    /** The cities of every province of the areas table (its second level). */
    private Object cities(LendingServer.Request request) {
        JsonArray cities = new JsonArray();
        for (Object province : LenderRoutes.list(server.table("areas").get(""))) {
            for (Object city : LenderRoutes.list(server.table("areas").get(str(map(province), "value")))) {
                cities.add(server.gson().toJsonTree(city));
            }
        }
        return cities;
    }

    /** Accepts a JPEG or PNG photo of the card or passport; anything else is refused. */
    private Object uploadIdCardImage(LendingServer.Request request) throws LendingServer.ApiError {
        String mobile = requireMobile(request);
        byte[] image = request.files.get("image");
        if (image == null || !CreditRoutes.isImage(image)) {
            throw new LendingServer.ApiError(REFUSED, "The photo is not clear, please take it again");
        }
        String key = CreditRoutes.digest(image);
        server.table("idCardImages").put(key, row("mobile", mobile, "size", image.length, "foreigner", String.valueOf(request.param("foreigner"))));
        JsonObject body = new JsonObject();
        body.addProperty("imgKey", key);
        return body;
    }

    private static Map<String, Object> row(Object... keysAndValues) {
        Map<String, Object> row = new ConcurrentHashMap<>();
        for (int i = 0; i < keysAndValues.length; i += 2) {
            row.put((String) keysAndValues[i], keysAndValues[i + 1]);
        }
        return row;
    }

    /**
     * The identity form, on a photo this user uploaded, with each choice one of its list's options
     * (the RDL form, v2, adds the KTP's expiry, birthplace, address, marital status and religion).
     * A KTP moves the user on to the next step; a passport waits for a manual review.
     */
    private Object uploadIdentity(LendingServer.Request request, boolean rdl) throws LendingServer.ApiError {
        String mobile = requireMobile(request);
        Map<String, Object> user = user(mobile);
        Map<String, Object> image = map(server.table("idCardImages").get(request.require("imageKey")));
        if (image == null || !mobile.equals(image.get("mobile"))) {
            throw new LendingServer.ApiError(REFUSED, "Please upload the photo of your document first");
        }
        Map<String, Object> identity = row("name", request.require("name"), "identityNumber", request.require("identityNumber"),
                "email", request.require("email"), "ktpImageKey", request.param("imageKey"));
        String[][] choices = {{"monthlyIncome", "MONTHLY_INCOME_RANGE"}, {"workExperience", "WORK_EXPERIENCE"},
                {"education", "EDUCATION"}, {"sourceOfFund", "SOURCE_OF_FUND"}, {"marryStatus", "MARRY_STATUS"}, {"religion", "RELIGION"}};
        for (String[] field : rdl ? choices : java.util.Arrays.copyOf(choices, 4)) {
            identity.put(field[0], choice(option(server.table("authOptions").get(field[1]), field[0], request.require(field[0]))));
        }
        Map<String, Object> industry = option(server.table("authOptions").get("INDUSTRY"), "industry", request.require("industry"));
        identity.put("industry", choice(industry));
        identity.put("profession", choice(option(industry.get("children"), "profession", request.require("profession"))));
        if (rdl) {
            for (String field : new String[]{"birthPlace", "province", "city", "district", "village", "street", "rtrw"}) {
                identity.put(field, request.require(field));
            }
            try {
                identity.put("expiryDate", new java.text.SimpleDateFormat("yyyy-MM-dd", java.util.Locale.US).parse(request.require("expiryDate")).getTime());
            } catch (java.text.ParseException e) {
                throw new LendingServer.ApiError(400, "Not a date: " + request.param("expiryDate"));
            }
        }
        user.put("identity", identity);
        if (Boolean.parseBoolean(request.param("foreigner"))) {
            user.put("verificationStatus", "FOREIGNER_AUTH_REVIEW");
            user.put("statusTips", "Your passport is being reviewed. We will let you know when you can go on.");
        } else {
            user.remove("statusTips");
            updateStatus(user);
        }
        return null;
    }

    /** The identity on file, with the link of its photo. */
    private Object authInfo(LendingServer.Request request) throws LendingServer.ApiError {
        Map<String, Object> identity = map(user(requireMobile(request)).get("identity"));
        JsonObject info = identity == null ? new JsonObject() : server.gson().toJsonTree(identity).getAsJsonObject();
        if (identity != null && identity.get("ktpImageKey") != null) {
            info.addProperty("ktpImageUrl", server.baseUrl() + F + "invest/idCardImage/" + identity.get("ktpImageKey"));
        }
        JsonObject body = new JsonObject();
        body.add("identityInfo", info);
        return body;
    }
}
