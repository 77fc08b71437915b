package com.caldevio.android.browser;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import com.caldevio.android.browser.interfaces.IPrefetchApiConfig;
import com.caldevio.android.browser.models.PrefetchApiConfig;
import com.github.lzyzsd.jsbridge.BridgeWebView;
import com.google.gson.Gson;
import com.google.gson.JsonArray;
import com.google.gson.JsonParser;
import com.google.gson.JsonPrimitive;
import com.sun.net.httpserver.HttpServer;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/** API prefetch: the page's configured APIs are fetched as the page opens and handed to it as window.API_PREFETCH. */
@RunWith(RobolectricTestRunner.class)
public class ApiPrefetchTest {

    private static final String PAGE = "https://h5.lendingapp.example/loan/77?from=home";

    private HttpServer server;
    private final List<String> requests = Collections.synchronizedList(new ArrayList<>());

    @Before
    public void setUp() throws Exception {
        server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), 0), 0);
        server.createContext("/api/loan/detail", exchange -> {
            requests.add(exchange.getRequestURI().getQuery() + " " + exchange.getRequestHeaders().getFirst("X-Request-From")
                    + " " + exchange.getRequestHeaders().getFirst("Referer"));
            byte[] body = "{\"loanId\":77,\"amount\":500000}".getBytes(StandardCharsets.UTF_8);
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

    private PrefetchApiConfig config() {
        PrefetchApiConfig.PrefetchCondition condition = new PrefetchApiConfig.PrefetchCondition();
        condition.setPath("/loan/:id");
        condition.setPrefetchSwitch(true);
        condition.setProtocolVersion("1");
        PrefetchApiConfig.PrefetchApiPageConfig page = new PrefetchApiConfig.PrefetchApiPageConfig();
        page.prefetchCondition = condition;
        page.prefetchConfig = JsonParser.parseString("[{\"apis\":[{\"url\":\"/api/loan/detail\",\"method\":\"GET\","
                + "\"query\":{\"loanId\":\"{{pathParams.id}}\",\"from\":\"{{urlQuery.from}}\"}}]}]").getAsJsonArray();
        PrefetchApiConfig config = new PrefetchApiConfig();
        config.setWebHostProd("https://h5.lendingapp.example");
        config.setApiHostProd(new JsonPrimitive("http://127.0.0.1:" + server.getAddress().getPort()));
        config.pages = Collections.singletonList(page);
        return config;
    }

    @Test
    public void pageGetsItsPrefetchedApiData() throws Exception {
        ArrayList<IPrefetchApiConfig> configs = new ArrayList<>();
        configs.add(config());
        FbSdk.setPrefetchApiConfig(configs);
        BridgeWebView webView = new BridgeWebView(RuntimeEnvironment.getApplication());

        FbSdk.prefetchApi(PAGE, webView);
        String script = null;
        for (int i = 0; i < 100; i++) {
            shadowOf(Looper.getMainLooper()).idle();
            script = shadowOf(webView).getLastEvaluatedJavascript();
            if (script != null && script.contains("window.API_PREFETCH.data")) {
                break;
            }
            Thread.sleep(50);
        }

        assertNotNull(script);
        assertTrue(script, script.contains("window.API_PREFETCH.data"));
        assertEquals(1, requests.size());
        String request = requests.get(0);
        assertTrue(request, request.matches("(loanId=77&from=home|from=home&loanId=77) Native \\Q" + PAGE + "\\E"));
        int start = script.indexOf("window.API_PREFETCH.data = ") + 27;
        String json = script.substring(start, script.indexOf(";\n", start));
        com.google.gson.JsonObject data = new Gson().fromJson(json, com.google.gson.JsonObject.class);
        assertEquals(0, data.getAsJsonObject("status").get("code").getAsInt());
        JsonArray responses = data.getAsJsonArray("apiResponse");
        assertEquals(1, responses.size());
        assertEquals(200, responses.get(0).getAsJsonObject().get("httpCode").getAsInt());
        assertEquals("{\"loanId\":77,\"amount\":500000}", responses.get(0).getAsJsonObject().get("responseData").getAsString());
    }

    /** A decimal value configured for a query parameter is sent as it is, not cut to its whole part. */
    @Test
    public void aDecimalQueryValueIsSentAsItIs() throws Exception {
        PrefetchApiConfig config = config();
        config.pages.get(0).prefetchConfig = JsonParser.parseString(
                "[{\"apis\":[{\"url\":\"/api/loan/detail\",\"method\":\"GET\",\"query\":{\"rate\":3.5}}]}]").getAsJsonArray();
        ArrayList<IPrefetchApiConfig> configs = new ArrayList<>();
        configs.add(config);
        FbSdk.setPrefetchApiConfig(configs);

        FbSdk.prefetchApi(PAGE, new BridgeWebView(RuntimeEnvironment.getApplication()));
        for (int i = 0; i < 100 && requests.isEmpty(); i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(50);
        }

        assertEquals(1, requests.size());
        assertTrue(requests.get(0), requests.get(0).startsWith("rate=3.5 "));
    }
}
