package com.caldevio.android.browser.debugTools;

import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import com.caldevio.android.browser.FbSdk;
import com.caldevio.android.browser.extension.FbPlugin;
import com.github.lzyzsd.jsbridge.BridgeWebView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** vConsole: in debug builds the page gets the debug panel, and once it is ready the app's resource report reaches it. */
@RunWith(RobolectricTestRunner.class)
public class VConsoleTest {

    private static final String PAGE = "https://h5.lendingapp.example/loan/apply";

    private static String awaitScript(BridgeWebView webView, String marker) throws Exception {
        for (int i = 0; i < 100; i++) {
            shadowOf(Looper.getMainLooper()).idle();
            String script = shadowOf(webView).getLastEvaluatedJavascript();
            if (script != null && script.contains(marker)) {
                return script;
            }
            Thread.sleep(50);
        }
        return null;
    }

    @Test
    public void debugPageGetsThePanelAndTheResourceReport() throws Exception {
        FbSdk.setDebug(true);
        BridgeWebView webView = new BridgeWebView(RuntimeEnvironment.getApplication());
        FbPlugin plugin = new FbPlugin();
        plugin.onWebViewInitEnd(webView, PAGE);

        plugin.onPageStarted(webView, PAGE);
        assertNotNull("the panel script is injected", awaitScript(webView, "vconsole_almerix_preload_updateResources"));

        // The panel reports itself ready through the interface the plugin registered.
        VConsoleJSInterface readyInterface = (VConsoleJSInterface) shadowOf(webView).getJavascriptInterface("AndroidVConsole");
        readyInterface.preloadVConsoleReady("ready", "0");
        assertNotNull(shadowOf(webView).getJavascriptInterface("vConsole"));
        assertNotNull("the panel gets the report so far", awaitScript(webView, "data:{}"));

        plugin.updateNsr(webView, true, PAGE);
        String report = awaitScript(webView, "\"nsr\":{\"hit\":true,\"info\":{\"url\":\"" + PAGE + "\"}}");
        assertNotNull("the nsr hit is posted to the panel", report);
        assertTrue(report.contains("window.postMessage"));
    }

    @Test
    public void releaseBuildsGetNoPanel() {
        BridgeWebView webView = new BridgeWebView(RuntimeEnvironment.getApplication());
        FbPlugin plugin = new FbPlugin();
        plugin.onWebViewInitEnd(webView, PAGE);

        plugin.onPageStarted(webView, PAGE);
        shadowOf(Looper.getMainLooper()).idle();

        assertNull(shadowOf(webView).getJavascriptInterface("AndroidVConsole"));
        assertNull(shadowOf(webView).getLastEvaluatedJavascript());
    }
}
