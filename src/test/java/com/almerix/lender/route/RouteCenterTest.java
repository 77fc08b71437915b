package com.almerix.lender.route;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.net.Uri;
import android.webkit.WebSettings;
import android.webkit.WebView;

import com.almerix.lender.LenderApp;
import com.almerix.lender.LenderDriver;
import org.robolectric.RobolectricTestRunner;
import com.almerix.lender.R;
import com.almerix.lender.module.account.LenderLoginAndRegisterActivity;
import com.almerix.lender.module.webpage.LenderWebViewActivity;

import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;

import stub.backend.LendingServer;

@RunWith(RobolectricTestRunner.class)
public class RouteCenterTest {

    @Rule
    public final LenderDriver driver = new LenderDriver();

    /** A link the host hands in opens the lender's web page for it. */
    @Test
    public void hostLinkOpensLenderWebPage() throws Exception {
        LenderDriver.loggedIn("081244440000", "secret123");
        String link = LendingServer.get().baseUrl() + "webview/help-center?from=push";
        LenderApp.getInstance().openMainWithRoute(driver.host(), link);

        LenderWebViewActivity page = driver.runUntilStarted(LenderWebViewActivity.class);
        assertEquals(link, shadowOf((WebView) page.findViewById(R.id.wv_web_view)).getLastLoadedUrl());
    }

    /** A lender web page never loads plain-http scripts or resources into a secure page. */
    @Test
    public void lenderWebPageBlocksMixedContent() throws Exception {
        LenderDriver.loggedIn("081244442222", "secret123");
        LenderApp.getInstance().openMainWithRoute(driver.host(), LendingServer.get().baseUrl() + "webview/help-center");

        WebView webView = driver.runUntilStarted(LenderWebViewActivity.class).findViewById(R.id.wv_web_view);
        assertEquals(WebSettings.MIXED_CONTENT_NEVER_ALLOW, webView.getSettings().getMixedContentMode());
    }

    /** A lender web page asks through the JS bridge for another page, which opens in a new web page. */
    @Test
    public void pageBridgeCallOpensAnotherWebPage() throws Exception {
        LenderDriver.loggedIn("081244441111", "secret123");
        String link = LendingServer.get().baseUrl() + "webview/help-center";
        LenderApp.getInstance().openMainWithRoute(driver.host(), link);
        LenderWebViewActivity page = driver.runUntilStarted(LenderWebViewActivity.class);
        WebView webView = page.findViewById(R.id.wv_web_view);
        shadowOf(webView).getWebViewClient().onPageFinished(webView, link);

        String next = LendingServer.get().baseUrl() + "webview/message";
        JSONObject call = new JSONObject().put("handlerName", "openWebview").put("data", next);
        shadowOf(webView).getWebViewClient().shouldOverrideUrlLoading(webView, "yy://return/" + Uri.encode(new JSONArray().put(call).toString()));

        driver.runUntil(() -> driver.last(LenderWebViewActivity.class) != page, 10000);
        WebView nextView = driver.last(LenderWebViewActivity.class).findViewById(R.id.wv_web_view);
        assertEquals(next, shadowOf(nextView).getLastLoadedUrl());
    }

    /** A logged-out user following the login route lands on the lender's login entry. */
    @Test
    public void loginRouteOpensLoginWhenLoggedOut() throws Exception {
        LenderApp.getInstance().openMainWithRoute(driver.host(), LendingServer.get().baseUrl() + "native/account/loginAndRegister");

        driver.runUntilStarted(LenderLoginAndRegisterActivity.class);
    }
}
