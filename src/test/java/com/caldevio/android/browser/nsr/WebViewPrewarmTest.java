package com.caldevio.android.browser.nsr;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.pm.PackageInfo;

import com.caldevio.android.browser.FbSdk;
import com.caldevio.android.browser.interfaces.IFbWebView;
import com.caldevio.android.browser.interfaces.NsrWebViewHandler;
import com.caldevio.android.browser.models.NSRConfigVO;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowWebView;

import java.util.ArrayList;
import java.util.List;

/** WebView pre-warm: views built ahead into the idle pool are handed out, set up for the page, when one is asked for. */
@RunWith(RobolectricTestRunner.class)
public class WebViewPrewarmTest {

    private static final String PAGE = "https://h5.lendingapp.example/loan/apply";

    /** The host app's handler, as it hands it in through FbSdk.setNsrWebViewHandler. */
    private static class Handler implements NsrWebViewHandler {
        final List<IFbWebView> setUp = new ArrayList<>();
        @Override public void onRouteFailed(IFbWebView webView, String url) { }
        @Override public void onRouteSuccess(IFbWebView webView, String url) { }
        @Override public void onPageReleased(IFbWebView webView) { }
        @Override public void onPageStarted(IFbWebView webView, String url) { }
        @Override public void setupWebView(IFbWebView webView) { setUp.add(webView); }
        @Override public void startRender(IFbWebView webView, String url) { }
    }

    @Test
    public void aPrewarmedViewIsHandedOutAndSetUpForThePage() {
        // The device has a WebView provider.
        PackageInfo webViewPackage = new PackageInfo();
        webViewPackage.packageName = "com.google.android.webview";
        webViewPackage.versionName = "124.0.6367.82";
        ShadowWebView.setCurrentWebViewPackage(webViewPackage);
        FbSdk.setLyDomainChecker(url -> url.startsWith("https://h5.lendingapp.example/"));
        Handler handler = new Handler();
        FbSdk.setNsrWebViewHandler(handler);
        NSRConfigVO config = new NSRConfigVO();
        config.nsrRoutes = new ArrayList<>();
        FbSdk.setNsrConfig(config);

        WebViewCacheCenter center = WebViewCacheCenter.getInstance();
        center.clearIdleViews();
        assertEquals(1, center.fillIdlePool());
        assertEquals("a full pool builds nothing more", 0, center.fillIdlePool());

        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        FbWebView first = center.requestWebView(activity, PAGE);

        assertNotNull(first);
        assertSame(first, handler.setUp.get(0));
        assertEquals(FbWebView.NSRRenderState.INIT, first.renderState);
        assertNotNull(first.plugin);
        assertTrue(shadowOf(first).getWebViewClient() instanceof FbWebViewClient);
        assertTrue(first.getSettings().getJavaScriptEnabled());

        FbWebView second = center.requestWebView(activity, PAGE);
        assertNotSame("with the pool drained a new view is built", first, second);
        assertEquals("the drained pool is filled again", 1, center.fillIdlePool());
    }

    @Test
    public void aConfigWithoutRoutesStillPrewarmsAView() {
        PackageInfo webViewPackage = new PackageInfo();
        webViewPackage.packageName = "com.google.android.webview";
        webViewPackage.versionName = "124.0.6367.82";
        ShadowWebView.setCurrentWebViewPackage(webViewPackage);
        FbSdk.setLyDomainChecker(url -> url.startsWith("https://h5.lendingapp.example/"));
        FbSdk.setNsrWebViewHandler(new Handler());
        // The server's config names no routes at all.
        FbSdk.setNsrConfig(new NSRConfigVO());

        WebViewCacheCenter center = WebViewCacheCenter.getInstance();
        center.clearIdleViews();
        assertEquals(1, center.fillIdlePool());
    }
}
