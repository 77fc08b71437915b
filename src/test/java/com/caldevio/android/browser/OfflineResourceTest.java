package com.caldevio.android.browser;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;

import android.app.Application;
import android.webkit.WebResourceResponse;

import com.caldevio.android.browser.extension.FbPlugin;
import com.caldevio.android.browser.localresource.HtmlResourceDownloader;
import com.caldevio.android.browser.models.LocalWebResourceConfig;
import com.caldevio.android.browser.utils.TraceSampleRateUtils;
import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.sun.net.httpserver.HttpServer;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.Collections;
import java.util.concurrent.atomic.AtomicInteger;
import java.util.zip.ZipEntry;
import java.util.zip.ZipOutputStream;

import okhttp3.OkHttpClient;

/** Offline H5 resources: a package listed in the config is downloaded and unpacked, then served in place of the network. */
@RunWith(RobolectricTestRunner.class)
public class OfflineResourceTest {

    private static final String PAGE = "https://h5.lendingapp.example/loan/apply?from=home";
    private static final String SCRIPT = "console.log('served offline');";

    private HttpServer server;

    @Before
    public void setUp() throws Exception {
        byte[] zip = zipOf("app.3f2a.js", SCRIPT);
        server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), 0), 0);
        server.createContext("/res/loan-20240501.zip", exchange -> {
            exchange.sendResponseHeaders(200, zip.length);
            try (OutputStream out = exchange.getResponseBody()) {
                out.write(zip);
            }
        });
        server.start();
    }

    @After
    public void tearDown() {
        server.stop(0);
    }

    private static byte[] zipOf(String name, String content) throws Exception {
        ByteArrayOutputStream bytes = new ByteArrayOutputStream();
        try (ZipOutputStream zip = new ZipOutputStream(bytes)) {
            zip.putNextEntry(new ZipEntry(name));
            zip.write(content.getBytes(StandardCharsets.UTF_8));
            zip.closeEntry();
        }
        return bytes.toByteArray();
    }

    private LocalWebResourceConfig configFor(String packageUrl) {
        JsonObject whiteList = new JsonObject();
        JsonArray paths = new JsonArray();
        paths.add("/loan/");
        whiteList.add("default", paths);
        return new LocalWebResourceConfig(true,
                new LocalWebResourceConfig.WebResourceVersion(
                        new LocalWebResourceConfig.WhiteList(whiteList),
                        Collections.singletonList(new LocalWebResourceConfig.WebResourceInfo("loan", packageUrl, null))),
                false, null);
    }

    private static WebResourceResponse awaitResponse(FbPlugin plugin, String pageUrl, String resourceUrl) throws Exception {
        for (int i = 0; i < 100; i++) {
            WebResourceResponse response = plugin.shouldInterceptRequest(pageUrl, resourceUrl);
            if (response != null) {
                return response;
            }
            Thread.sleep(100);
        }
        return null;
    }

    private static String read(InputStream in) throws Exception {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        byte[] buffer = new byte[1024];
        for (int n; (n = in.read(buffer)) > 0; ) {
            out.write(buffer, 0, n);
        }
        in.close();
        return out.toString("UTF-8");
    }

    @Test
    public void configuredPackageIsServedForItsPagesOnly() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        FbSdk.setLocalWebResourceConfig(app, configFor("http://127.0.0.1:" + server.getAddress().getPort() + "/res/loan-20240501.zip"));
        FbSdk.preloadWebResource();

        FbPlugin plugin = new FbPlugin();
        WebResourceResponse response = awaitResponse(plugin, PAGE, "https://cdn.lendingapp.example/static/js/app.3f2a.js?v=2");

        assertNotNull("the packaged script is served", response);
        assertEquals("text/javascript", response.getMimeType());
        assertEquals("true", response.getResponseHeaders().get("Yqg_From_App_Cache"));
        assertEquals(SCRIPT, read(response.getData()));
        assertNull("a file the package lacks goes to the network",
                plugin.shouldInterceptRequest(PAGE, "https://cdn.lendingapp.example/static/js/vendor.js"));
        assertNull("a page outside the white list is not served",
                plugin.shouldInterceptRequest("https://h5.lendingapp.example/help/faq", "https://cdn.lendingapp.example/static/js/app.3f2a.js"));
        assertNull("api calls are never served from the package",
                plugin.shouldInterceptRequest(PAGE, "https://h5.lendingapp.example/api/app.3f2a.js"));
    }

    @Test
    public void aPackageWhoseDownloadFailedIsFetchedOnTheNextPreload() throws Exception {
        byte[] zip = zipOf("app.3f2a.js", SCRIPT);
        AtomicInteger requests = new AtomicInteger();
        server.createContext("/res/loan-20240502.zip", exchange -> {
            // The first download meets a server that is briefly down.
            int code = requests.getAndIncrement() == 0 ? 503 : 200;
            exchange.sendResponseHeaders(code, code == 200 ? zip.length : -1);
            try (OutputStream out = exchange.getResponseBody()) {
                if (code == 200) {
                    out.write(zip);
                }
            }
        });
        FbSdk.setLocalWebResourceConfig(RuntimeEnvironment.getApplication(),
                configFor("http://127.0.0.1:" + server.getAddress().getPort() + "/res/loan-20240502.zip"));
        FbSdk.preloadWebResource();
        for (int i = 0; i < 100 && requests.get() == 0; i++) {
            Thread.sleep(50);
        }

        // The app preloads again with the same config, as on its next start of a web page.
        FbPlugin plugin = new FbPlugin();
        WebResourceResponse response = null;
        for (int i = 0; i < 100 && response == null; i++) {
            FbSdk.preloadWebResource();
            response = plugin.shouldInterceptRequest(PAGE, "https://cdn.lendingapp.example/static/js/app.3f2a.js");
            Thread.sleep(100);
        }

        assertNotNull("the package is served once a later download succeeds", response);
        assertEquals(SCRIPT, read(response.getData()));
    }

    @Test
    public void aPageDownloadThatBreaksOffKeepsTheVersionOfTheCachedPage() throws Exception {
        AtomicInteger requests = new AtomicInteger();
        server.createContext("/pay.html", exchange -> {
            boolean first = requests.getAndIncrement() == 0;
            exchange.getResponseHeaders().add("almerix-node-version", first ? "v1" : "v2");
            // The second download announces 100 bytes and breaks off after 6.
            exchange.sendResponseHeaders(200, first ? 6 : 100);
            try (OutputStream out = exchange.getResponseBody()) {
                out.write("<html>".getBytes(StandardCharsets.UTF_8));
            }
        });
        FbSdk.setOkhttpClient(new OkHttpClient());
        FbSdk.setHtmlVersionHeaderKey("almerix-node-version");
        File dir = new File(RuntimeEnvironment.getApplication().getCacheDir(), "html");
        String url = "http://127.0.0.1:" + server.getAddress().getPort() + "/pay.html";
        new HtmlResourceDownloader(dir, "pay", url).download();
        try {
            new HtmlResourceDownloader(dir, "pay", url).download();
        } catch (Exception expected) {
            // the download fails as it breaks off
        }

        assertEquals("v1", new String(Files.readAllBytes(new File(dir, "pay/version.txt").toPath()), StandardCharsets.UTF_8));
    }

    @Test
    public void aZeroSampleRateSamplesNothingOutsideDebugMode() {
        FbSdk.setVConsoleSuppressed(true);
        try {
            assertFalse(TraceSampleRateUtils.isSample(0));
        } finally {
            FbSdk.setVConsoleSuppressed(false);
        }
    }
}
