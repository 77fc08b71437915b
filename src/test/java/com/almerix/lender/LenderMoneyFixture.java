package com.almerix.lender;

import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.almerix.lender.module.maintab.MainActivity;

import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

import stub.backend.LendingServer;

/** Lenders, products and loans in the stand-in's tables, and the outside parties' actions. */
public final class LenderMoneyFixture {

    private LenderMoneyFixture() {
    }

    public static Map<String, Object> row(Object... keysAndValues) {
        Map<String, Object> row = new ConcurrentHashMap<>();
        for (int i = 0; i < keysAndValues.length; i += 2) {
            row.put((String) keysAndValues[i], keysAndValues[i + 1]);
        }
        return row;
    }

    public static LendingServer server() {
        return LendingServer.get();
    }

    /** A lender who has passed every check (identity, face, bank account, RDL, agreement). */
    public static Map<String, Object> verifiedLender(String balance) {
        return row("name", "Budi Santoso", "balance", balance, "identity", row("name", "Budi Santoso"),
                "livingInfo", true, "bankAccount", row("bankCode", "BCA", "bankName", "Bank BCA", "accountNumber", "1234567890", "name", "Budi Santoso"),
                "rdl", row("provider", "BNI"), "serviceAgreement", true, "verificationStatus", "VERIFIED");
    }

    /** Logs the lender in: a session token the stand-in knows, kept by the app. */
    public static void login(String mobile, Map<String, Object> lender) {
        server().table("users").put(mobile, lender);
        String token = "token-" + mobile;
        server().table("tokens").put(token, mobile);
        LenderApp.getInstance().updateUserToken(token);
    }

    /**
     * The product on sale (the only one, so the home list shows it first): fixed, at 10% + 2% a
     * year over the days, lent from 100,000 to 10,000,000.
     */
    public static Map<String, Object> product(String id, int days) {
        server().table("products").clear();
        Map<String, Object> product = row("name", "Fixed " + days + " days", "displayBasicRate", "0.10",
                "displayFloatRate", "0.02", "inServiceDays", days, "minInvestAmount", "100000",
                "maxInvestAmount", "10000000", "remainingAmount", "50000000", "autoAllocate", false, "demand", false,
                "displayTermsAndTimePeriodTitle", "Lending term", "displayTermsAndTimePeriod", days + " days");
        server().table("products").put(id, product);
        return product;
    }

    /** An order the lender placed on the product, in the status (INIT waits for its signature). */
    public static Map<String, Object> order(String id, String mobile, String productId, String principal, String status) {
        Map<String, Object> product = (Map<String, Object>) server().table("products").get(productId);
        Map<String, Object> order = row("id", id, "mobile", mobile, "productId", productId,
                "principal", new java.math.BigDecimal(principal), "pay", new java.math.BigDecimal(principal),
                "rate", new java.math.BigDecimal("0.12"), "inServiceDays", product.get("inServiceDays"),
                "taxRate", new java.math.BigDecimal("0.15"), "status", status, "transferType", "REDEEM",
                "timeCreated", System.currentTimeMillis(), "timeInvest", System.currentTimeMillis());
        server().table("orders").put(id, order);
        if ("INIT".equals(status)) {
            server().table("contracts").put(id, row("mobile", mobile, "businessType", "FINANCING_ORDER", "pages", new java.util.ArrayList<>()));
        }
        return order;
    }

    /** The lender's home shell, opened from the host as the host does. */
    public static MainActivity openMain(LenderDriver driver) throws Exception {
        LenderApp.getInstance().openMain(driver.host());
        return driver.runUntilStarted(MainActivity.class);
    }

    /**
     * The lender's home shell reached from the app's launcher, as a returning lender: the lender
     * was the side chosen last time, and notifications were allowed before.
     */
    public static MainActivity launchMain(LenderDriver driver) throws Exception {
        com.lanvano.supertoolkit.resourcetools.SharedPreferenceUtils.saveString(org.robolectric.RuntimeEnvironment.getApplication(), "lastSdkType", "IDN_FIN");
        org.robolectric.Shadows.shadowOf(org.robolectric.RuntimeEnvironment.getApplication()).grantPermissions(android.Manifest.permission.POST_NOTIFICATIONS);
        driver.launch();
        return driver.runUntilStarted(MainActivity.class);
    }

    /** The web page of the screen calls the app's handler through the page bridge. */
    public static void callBridge(com.almerix.lender.module.webpage.LenderWebViewActivity screen, String handler, String data) {
        android.webkit.WebView page = screen.getWebView();
        String call = "[{\"handlerName\":\"" + handler + "\",\"data\":" + new com.google.gson.Gson().toJson(data) + "}]";
        org.robolectric.Shadows.shadowOf(page).getWebViewClient().shouldOverrideUrlLoading(page, "yy://return/" + android.net.Uri.encode(call));
    }

    /** The lender's balance in the stand-in. */
    public static java.math.BigDecimal balance(String mobile) {
        return new java.math.BigDecimal(String.valueOf(((Map<?, ?>) server().table("users").get(mobile)).get("balance")));
    }

    /** The lender's money movements of the type, newest first. */
    public static List<Map<?, ?>> trades(String mobile, String type) {
        List<Map<?, ?>> trades = new java.util.ArrayList<>();
        for (Object value : server().table("trades").values()) {
            Map<?, ?> trade = (Map<?, ?>) value;
            if (mobile.equals(trade.get("mobile")) && type.equals(trade.get("type"))) {
                trades.add(trade);
            }
        }
        trades.sort((a, b) -> Long.compare(Long.parseLong((String) b.get("id")), Long.parseLong((String) a.get("id"))));
        return trades;
    }

    /** Taps the product on the home tab, once the home lists it. */
    public static void tapProduct(LenderDriver driver, MainActivity main, String name) throws Exception {
        ViewGroup home = main.findViewById(R.id.recycle_view);
        driver.runUntil(() -> shows(home, name), 10000);
        driver.tap(rowShowing(home, name));
    }

    /** Opens My assets and taps the row. */
    public static void tapOnAssetsTab(LenderDriver driver, MainActivity main, int rowId) throws Exception {
        com.ittianyu.bottomnavigationviewex.BottomNavigationViewEx tabs = main.findViewById(R.id.bnv_tabs);
        tabs.setSelectedItemId(R.id.bnv_my_assets);
        // The tab sends the lender to the next step until it knows the lender's status. The home's
        // general config, answered after the tab was opened, puts the home toolbar back over it: the
        // lender opens the tab again.
        driver.runUntil(() -> {
            if (!main.findViewById(R.id.tv_right).isShown()) {
                tabs.setSelectedItemId(R.id.bnv_home);
                tabs.setSelectedItemId(R.id.bnv_my_assets);
            }
            return main.findViewById(rowId) != null && main.findViewById(rowId).isShown()
                    && main.userSession.getUserInfo().verificationStatus != com.almerix.lender.module.common.UserVerificationStatusEnum.UN_KNOW;
        }, 10000);
        driver.tap(main.findViewById(rowId));
    }

    /** A form POST to the stand-in from outside the app (a bank, the e-sign provider). */
    public static int post(String path, String form) throws Exception {
        HttpURLConnection connection = (HttpURLConnection) new URL(server().baseUrl() + path).openConnection();
        connection.setRequestMethod("POST");
        connection.setDoOutput(true);
        connection.setRequestProperty("Content-Type", "application/x-www-form-urlencoded");
        try (OutputStream out = connection.getOutputStream()) {
            out.write(form.getBytes(StandardCharsets.UTF_8));
        }
        return connection.getResponseCode();
    }

    /**
     * Signs, on the e-sign provider's page, the contract page the lender was last sent: the
     * lender's contract page still waiting for a signature.
     */
    public static void signOnProviderPage(String mobile) throws Exception {
        for (Object value : server().table("contracts").values()) {
            Map<?, ?> contract = (Map<?, ?>) value;
            if (mobile.equals(contract.get("mobile"))) {
                for (Object page : (List<?>) contract.get("pages")) {
                    if ("NEED_SIGN".equals(((Map<?, ?>) page).get("status"))) {
                        post("privy/sign/" + ((Map<?, ?>) page).get("relatedId"), "");
                        return;
                    }
                }
            }
        }
        throw new AssertionError("No contract page waits for " + mobile);
    }

    /** Whether the view or one inside it shows the text. */
    public static boolean shows(View view, String text) {
        if (view instanceof TextView && ((TextView) view).getText().toString().contains(text)) {
            return true;
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                if (shows(((ViewGroup) view).getChildAt(i), text)) {
                    return true;
                }
            }
        }
        return false;
    }

    /** The row of the list that shows the text. */
    public static View rowShowing(ViewGroup list, String text) {
        for (int i = 0; i < list.getChildCount(); i++) {
            if (shows(list.getChildAt(i), text)) {
                return list.getChildAt(i);
            }
        }
        throw new AssertionError("No row shows " + text);
    }
}
