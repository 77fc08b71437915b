package com.caldevio.android.networklib.domain;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkCapabilities;

import com.caldevio.android.networklib.domain.model.DomainParam;
import com.caldevio.android.networklib.domain.model.HostData;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowNetworkCapabilities;

import java.util.Collections;
import java.util.List;

import okhttp3.CookieJar;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;
import stub.backend.BaseRoutes;
import stub.backend.LendingServer;

/**
 * Domain failover as the start-up wires it: DomainManager built with the default host and the domain-list path,
 * the list fetched from the server, and API calls through DomainErrorInterceptor moving to a backup host when the
 * current one no longer resolves. The test hosts file resolves only the backup names (to this machine).
 */
@RunWith(RobolectricTestRunner.class)
public class DomainFailoverTest {
    private static LendingServer server;
    private static String port;

    /** Each test starts with the stand-in's tables and routes afresh (TestProcess), so the test routes are added each time. */
    @Before
    public void startServer() {
        server = LendingServer.start();
        new BaseRoutes().register(server);
        port = String.valueOf(okhttp3.HttpUrl.get(server.baseUrl()).port());
        server.route("api/test/ping", request -> "pong " + request.header("Host"));
    }

    private static void build() {
        Application app = RuntimeEnvironment.getApplication();
        // The device is online.
        ConnectivityManager connectivity = app.getSystemService(ConnectivityManager.class);
        NetworkCapabilities capabilities = ShadowNetworkCapabilities.newInstance();
        shadowOf(capabilities).addCapability(NetworkCapabilities.NET_CAPABILITY_INTERNET);
        shadowOf(connectivity).setNetworkCapabilities(connectivity.getActiveNetwork(), capabilities);
        DomainParam param = new DomainParam.Builder()
                .setPath("api/domain/list")
                .setDefaultHostList(Collections.singletonList(server.baseUrl()))
                .setOkHttpClient(new OkHttpClient())
                .build();
        new DomainManager.Builder()
                .setContext(app)
                .setDefaultHostList(Collections.singletonList(new HostData(true, "api.down.test", "web.down.test", 0)))
                .setDomainParam(param)
                .setCookieManager(new CookieManager(CookieJar.NO_COOKIES))
                .build4();
    }

    private static List<HostData> fetch() {
        FetchDomainList.fetchDomainListSync(server.baseUrl(), 0);
        return DomainManager.getInstance().getHostList();
    }

    private static Response call(String host) throws Exception {
        OkHttpClient client = new OkHttpClient.Builder().addInterceptor(new DomainErrorInterceptor()).build();
        return client.newCall(new Request.Builder().url("http://" + host + ":" + port + "/api/test/ping").build()).execute();
    }

    @Test
    public void callsMoveToTheFetchedBackupHostWhenTheCurrentOneIsDown() throws Exception {
        server.table(BaseRoutes.DOMAINS).put("2", "api.backup.test web.backup.test");
        build();
        assertEquals("api.backup.test", fetch().get(0).getApiHost());

        try (Response response = call("api.down.test")) {
            assertTrue(response.body().string().contains("pong api.backup.test:" + port));
        }

        assertEquals("api.backup.test", DomainManager.getInstance().getCurrentHost().getApiHost());
        String saved = RuntimeEnvironment.getApplication().getSharedPreferences("spDomainList", Context.MODE_PRIVATE)
                .getString("keyCurrentDomain", "");
        assertTrue(saved.contains("api.backup.test"));
        assertEquals("https://web.backup.test/webview/help?x=1",
                WebDomainManager.resolveWebUrl("https://web.down.test/webview/help?x=1"));
        // A host outside the lists is left alone.
        assertEquals("https://other.test/a", WebDomainManager.resolveWebUrl("https://other.test/a"));
    }

    @Test
    public void anEmptyListTurnsSwitchingOffAndCallsGoOutUnchanged() throws Exception {
        server.table(BaseRoutes.DOMAINS).clear();
        build();

        assertTrue(fetch().isEmpty());
        assertFalse(DomainManager.getInstance().isExperimentGroup());
        assertEquals("https://web.down.test/a", WebDomainManager.resolveWebUrl("https://web.down.test/a"));
        try {
            call("api.down.test").close();
            throw new AssertionError("the unresolvable host was reached");
        } catch (java.net.UnknownHostException expected) {
            // no switching outside the experiment: the original request fails as it is
        }
    }
}
