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
import com.lanvano.easycash.account.AccountDriver;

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
 * Domain failover: the app's start asks for the domain list once the process comes to the foreground; then the
 * rules, with DomainManager built as the start-up builds it but with a default host that no longer resolves: API
 * calls through DomainErrorInterceptor move to a fetched backup host. The test hosts file resolves only the backup
 * names (to this machine).
 */
@RunWith(RobolectricTestRunner.class)
public class DomainFailoverTest {
    private static LendingServer server;
    private static String port;

    @Before
    public void startServer() {
        server = LendingServer.get();
        port = String.valueOf(okhttp3.HttpUrl.get(server.baseUrl()).port());
    }

    @Test
    public void theStartFetchesTheBackupHosts() throws Exception {
        server.table(BaseRoutes.DOMAINS).put("2", "api.backup.test web.backup.test");
        AccountDriver driver = new AccountDriver();
        try {
            driver.launchToMain();
            driver.until("the domain list", () -> !DomainManager.getInstance().getHostList().isEmpty());
        } finally {
            driver.finishAll();
        }

        assertTrue(server.requests().contains("GET api/domain/list"));
        assertEquals("api.backup.test", DomainManager.getInstance().getHostList().get(0).getApiHost());
        assertTrue(DomainManager.getInstance().isExperimentGroup());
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
        return client.newCall(new Request.Builder().url("http://" + host + ":" + port + "/api/generalConfig").build()).execute();
    }

    @Test
    public void callsMoveToTheFetchedBackupHostWhenTheCurrentOneIsDown() throws Exception {
        server.table(BaseRoutes.DOMAINS).put("2", "api.backup.test web.backup.test");
        build();
        assertEquals("api.backup.test", fetch().get(0).getApiHost());

        try (Response response = call("api.down.test")) {
            assertTrue(response.isSuccessful());
            assertEquals("api.backup.test", response.request().url().host());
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
