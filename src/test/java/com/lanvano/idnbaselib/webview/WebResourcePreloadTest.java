package com.lanvano.idnbaselib.webview;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;

import android.webkit.WebResourceResponse;

import com.almerix.web.preloadresource.localresource.LocalWebResourceConfig;
import com.almerix.web.preloadresource.localresource.LocalWebResourceManager;
import com.caldevio.android.bananalibrary.net.InternalOkHttpClientFactory;
import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.sun.net.httpserver.HttpServer;

import io.reactivex.Flowable;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.util.Collections;
import java.util.zip.ZipEntry;
import java.util.zip.ZipOutputStream;

/** Web resource preload: packages named by the server config are synced, and the web view's requests are answered from them. */
@RunWith(RobolectricTestRunner.class)
public class WebResourcePreloadTest {

    private static final String PAGE = "https://h5.lendingapp.example/repay/detail";
    private static final String STYLE = "body{margin:0}";

    private HttpServer server;

    @Before
    public void setUp() throws Exception {
        ByteArrayOutputStream bytes = new ByteArrayOutputStream();
        try (ZipOutputStream zip = new ZipOutputStream(bytes)) {
            zip.putNextEntry(new ZipEntry("repay.9c1e.css"));
            zip.write(STYLE.getBytes(StandardCharsets.UTF_8));
            zip.closeEntry();
        }
        byte[] body = bytes.toByteArray();
        server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), 0), 0);
        server.createContext("/res/repay-3.zip", exchange -> {
            exchange.sendResponseHeaders(200, body.length);
            try (OutputStream out = exchange.getResponseBody()) {
                out.write(body);
            }
        });
        server.start();
    }

    @After
    public void tearDown() {
        server.stop(0);
    }

    private LocalWebResourceConfig config() {
        JsonObject whiteList = new JsonObject();
        JsonArray paths = new JsonArray();
        paths.add("/repay/");
        whiteList.add("39313", paths);
        String url = "http://127.0.0.1:" + server.getAddress().getPort() + "/res/repay-3.zip";
        return new LocalWebResourceConfig(true, new LocalWebResourceConfig.WebResourceVersion(
                new LocalWebResourceConfig.WhiteList(whiteList),
                Collections.singletonList(new LocalWebResourceConfig.WebResourceInfo("repay", url))));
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
    public void syncedPackageAnswersTheWebViewsRequests() throws Exception {
        LocalWebResourceManager manager = new LocalWebResourceManager(RuntimeEnvironment.getApplication(),
                new LocalWebResourceManager.WebResourceEnv(39313, "easycash"),
                new InternalOkHttpClientFactory(), Flowable.just(config()));
        WebViewResourcePreLoadHelper helper = WebViewResourcePreLoadHelper.getInstance();
        helper.setResourceManager(manager);
        String resource = "https://cdn.lendingapp.example/static/css/repay.9c1e.css";
        assertNull("nothing is served before the sync", helper.loadResponse(PAGE, resource));

        manager.syncFromServer();
        WebResourceResponse response = null;
        for (int i = 0; i < 100 && response == null; i++) {
            Thread.sleep(100);
            response = helper.loadResponse(PAGE, resource);
        }

        assertNotNull(response);
        assertEquals("text/css", response.getMimeType());
        assertEquals("true", response.getResponseHeaders().get("Yqg_From_App_Cache"));
        assertEquals(STYLE, read(response.getData()));
        assertNull("pages outside the white list load from the network",
                helper.loadResponse("https://h5.lendingapp.example/help/faq", resource));
    }
}
