package com.lanvano.idnbaselib.webview;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.webkit.WebResourceResponse;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.almerix.web.preloadresource.localresource.LocalWebResourceManager;
import com.lanvano.easycash.ECServerApiConfig;
import com.lanvano.easycash.EasyCashApplication;
import com.lanvano.easycash.EngageTestSupport;
import com.lanvano.easycash.activity.EasyCashWebViewActivity;
import com.sun.net.httpserver.HttpServer;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.util.ReflectionHelpers;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.util.zip.ZipEntry;
import java.util.zip.ZipOutputStream;

/**
 * The resource packages the server's config names are synced by the manager the application
 * is given, and the web page's requests are answered from them through its web view client.
 */
@RunWith(RobolectricTestRunner.class)
public class WebResourcePreloadTest {

    private static final String STYLE = "body{margin:0}";

    private HttpServer packages;
    private EngageTestSupport app;

    @Before
    public void setUp() throws Exception {
        ByteArrayOutputStream bytes = new ByteArrayOutputStream();
        try (ZipOutputStream zip = new ZipOutputStream(bytes)) {
            zip.putNextEntry(new ZipEntry("repay.9c1e.css"));
            zip.write(STYLE.getBytes(StandardCharsets.UTF_8));
            zip.closeEntry();
        }
        byte[] body = bytes.toByteArray();
        packages = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), 0), 0);
        packages.createContext("/res/repay-3.zip", exchange -> {
            exchange.sendResponseHeaders(200, body.length);
            try (OutputStream out = exchange.getResponseBody()) {
                out.write(body);
            }
        });
        packages.start();
        app = new EngageTestSupport();
    }

    @After
    public void tearDown() {
        app.finishAll();
        packages.stop(0);
    }

    private static String read(InputStream in) throws Exception {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        byte[] buffer = new byte[256];
        for (int n; (n = in.read(buffer)) > 0; ) {
            out.write(buffer, 0, n);
        }
        in.close();
        return out.toString("UTF-8");
    }

    @Test
    public void packageNamedByTheServerAnswersTheWhiteListedPagesRequests() throws Exception {
        String zip = "http://127.0.0.1:" + packages.getAddress().getPort() + "/res/repay-3.zip";
        app.server.table("webResource").put("preloadSwitch", true);
        app.server.table("webResource").put("webResourceVersion", "{\"whiteListV2\":{\"android\":{\"39313\":[\"/repay/\"]}},"
                + "\"resourceList\":[{\"type\":\"repay\",\"url\":\"" + zip + "\"}]}");
        // The config is read when the application starts; this start came before the server had one.
        LocalWebResourceManager manager = ReflectionHelpers.getField(EasyCashApplication.getInstance(), "localWebResourceManager");
        manager.syncFromServer();

        String page = ECServerApiConfig.getInstance().getWebServer3() + "repay/detail";
        EasyCashWebViewActivity activity = app.start(EasyCashWebViewActivity.class,
                EasyCashWebViewActivity.args(RuntimeEnvironment.getApplication(), page, false, false));
        WebView webView = activity.getWebView();
        WebViewClient client = shadowOf(webView).getWebViewClient();
        String resource = "https://cdn.lendingapp.example/static/css/repay.9c1e.css";
        WebResourceResponse[] response = new WebResourceResponse[1];
        EngageTestSupport.await(() -> (response[0] = client.shouldInterceptRequest(webView, resource)) != null);

        assertNotNull(response[0]);
        assertEquals("text/css", response[0].getMimeType());
        assertEquals("true", response[0].getResponseHeaders().get("Yqg_From_App_Cache"));
        assertEquals(STYLE, read(response[0].getData()));
        assertNull("a file the package lacks loads from the network",
                client.shouldInterceptRequest(webView, "https://cdn.lendingapp.example/static/js/other.js"));
    }

    @Test
    public void anEntryWithoutAUrlLeavesTheOtherPackagesServed() throws Exception {
        String zip = "http://127.0.0.1:" + packages.getAddress().getPort() + "/res/repay-3.zip";
        app.server.table("webResource").put("preloadSwitch", true);
        // The help package is listed before it has a URL.
        app.server.table("webResource").put("webResourceVersion", "{\"whiteListV2\":{\"android\":{\"39313\":[\"/repay/\"]}},"
                + "\"resourceList\":[{\"type\":\"help\"},{\"type\":\"repay\",\"url\":\"" + zip + "\"}]}");
        LocalWebResourceManager manager = ReflectionHelpers.getField(EasyCashApplication.getInstance(), "localWebResourceManager");
        manager.syncFromServer();

        String page = ECServerApiConfig.getInstance().getWebServer3() + "repay/detail";
        EasyCashWebViewActivity activity = app.start(EasyCashWebViewActivity.class,
                EasyCashWebViewActivity.args(RuntimeEnvironment.getApplication(), page, false, false));
        WebView webView = activity.getWebView();
        WebViewClient client = shadowOf(webView).getWebViewClient();
        WebResourceResponse[] response = new WebResourceResponse[1];
        EngageTestSupport.await(() -> (response[0] = client.shouldInterceptRequest(webView,
                "https://cdn.lendingapp.example/static/css/repay.9c1e.css")) != null);

        assertNotNull("the repay package is served", response[0]);
        assertEquals(STYLE, read(response[0].getData()));
    }
}
