package com.caldevio.android.bananalibrary.net;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.Application;

import com.caldevio.android.bananalibrary.infrastructure.ApplicationGlobal;
import com.caldevio.android.bananalibrary.infrastructure.IServerConfig;
import com.caldevio.android.bananalibrary.infrastructure.ServerType;

import io.reactivex.Observable;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;

import java.net.URL;
import java.util.Collections;

import okhttp3.Cookie;
import okhttp3.HttpUrl;
import okhttp3.Interceptor;
import retrofit2.HttpException;
import retrofit2.http.GET;
import stub.backend.LendingServer;

/** The network layer as the apps' modules wire it: client factory, Retrofit helper, call adapter, converter, observer. */
@RunWith(RobolectricTestRunner.class)
public class BananaNetworkTest {

    interface ProfileApi {
        @GET("api/loan/me")
        Observable<ProfileResponse> me();

        @GET("api/test/missing")
        Observable<ProfileResponse> missing();
    }

    /** A response model in the shape the apps' results take. */
    public static class ProfileResponse implements IResponse {
        public Status status;
        public Body body;
        transient String json;
        transient Throwable dealt;

        public static class Status {
            public int code;
            public String detail;
        }

        public static class Body {
            public Profile userProfile;
        }

        public static class Profile {
            public String mobileNumber;
        }

        @Override
        public boolean isSuccess() {
            return status != null && status.code == 0;
        }

        @Override
        public void setJsonData(String json) {
            this.json = json;
        }

        @Override
        public IResponse dealError(Throwable throwable) {
            dealt = throwable;
            return this;
        }
    }

    private static class Outcome extends CommonBeanObserver<ProfileResponse> {
        ProfileResponse success;
        ProfileResponse failure;
        Throwable error;
        boolean done;

        Outcome() {
            super(null);
        }

        @Override
        public void onSuccess(ProfileResponse profileResponse) {
            success = profileResponse;
            done = true;
        }

        @Override
        protected void onError(Throwable newException, ProfileResponse response) {
            error = newException;
            failure = response;
            done = true;
        }
    }

    private static LendingServer server;

    @Before
    public void startServer() {
        server = LendingServer.get();
    }

    private BananaBaseCookieJar cookieJar;

    private ProfileApi api() throws Exception {
        return helper(new URL[]{new URL(server.baseUrl())}).getApi();
    }

    /** A helper whose server is base[0], which the caller may switch. */
    private BananaRetrofitApiHelpHolder<ProfileApi> helper(URL[] base) {
        Application app = RuntimeEnvironment.getApplication();
        ApplicationGlobal appGlobal = new ApplicationGlobal(app);
        appGlobal.serverConfig = new IServerConfig() {
            public URL getApiServer() { return base[0]; }
            public URL getWebServer() { return base[0]; }
            public ServerType getServerType() { return ServerType.TEST_SERVER; }
            public void setServerType(ServerType serverType) { }
            public void setApiServer(String serverUrl) { }
            public void setMockServer(String serverUrl) { }
            public void setWebServer(String serverUrl) { }
        };
        cookieJar = new BananaBaseCookieJar(app, null) { };
        // The app's header carries the user token, as the apps' interceptors add it.
        Interceptor appHeader = chain -> chain.proceed(chain.request().newBuilder().header("YQG-PLATFORM-USER-TOKEN", "t-header").build());
        InternalOkHttpClientFactory clients = InternalOkHttpClientFactory_Factory.create(
                () -> new Interceptor[0], () -> appGlobal, () -> new Interceptor[]{appHeader},
                () -> new String[0], () -> cookieJar, () -> null, () -> null).get();
        return BananaRetrofitApiHelpHolder_Factory.newInstance(() -> appGlobal, () -> ProfileApi.class, () -> clients);
    }

    private static Outcome await(Observable<ProfileResponse> call) throws InterruptedException {
        Outcome outcome = new Outcome();
        call.subscribe(outcome);
        for (int i = 0; i < 500 && !outcome.done; i++) {
            Thread.sleep(10);
            ShadowLooper.idleMainLooper();
        }
        assertTrue("no answer", outcome.done);
        return outcome;
    }

    @Test
    public void aCallReachesTheServerWithTheAppsHeaderAndCookiesAndIsParsed() throws Exception {
        server.table("tokens").put("t-header", "081200000001");
        server.table("tokens").put("t-cookie", "081200000002");
        ProfileApi api = api();

        Outcome byHeader = await(api.me());
        HttpUrl url = HttpUrl.get(server.baseUrl());
        cookieJar.saveFromResponse(url, Collections.singletonList(
                new Cookie.Builder().name("userToken").value("t-cookie").domain(url.host()).path("/").build()));
        Outcome byCookie = await(api.me());

        assertEquals("081200000001", byHeader.success.body.userProfile.mobileNumber);
        // The server takes the cookie's token before the header's.
        assertEquals("081200000002", byCookie.success.body.userProfile.mobileNumber);
        assertTrue(byCookie.success.json.contains("\"mobileNumber\":\"081200000002\""));
        assertTrue(server.requests().contains("GET api/loan/me"));
    }

    @Test
    public void theTrustedApiFollowsAServerSwitchAfterTheRxApiDid() throws Exception {
        server.table("tokens").put("t-header", "081200000001");
        URL[] base = {new URL("http://127.0.0.1:1/")};
        BananaRetrofitApiHelpHolder<ProfileApi> helper = helper(base);
        helper.getApi();

        base[0] = new URL(server.baseUrl());
        helper.getRxApi();
        Outcome outcome = await(helper.getApi().me());

        assertEquals("081200000001", outcome.success.body.userProfile.mobileNumber);
    }

    @Test
    public void aRefusalInTheEnvelopeIsAnErrorWithTheParsedResponse() throws Exception {
        // No session holds the header's token.
        Outcome outcome = await(api().me());

        assertNull(outcome.success);
        assertNull(outcome.error);
        assertEquals(4001, outcome.failure.status.code);
        assertEquals("Please log in first", outcome.failure.status.detail);
    }

    @Test
    public void anHttpFailureIsDealtIntoAFreshResponse() throws Exception {
        Outcome outcome = await(api().missing());

        assertTrue(outcome.error instanceof HttpException);
        assertEquals(404, ((HttpException) outcome.error).code());
        assertNotNull(outcome.failure);
        assertFalse(outcome.failure.isSuccess());
        assertTrue(outcome.failure.dealt instanceof HttpException);
    }

    /** An observer that leaves its response type generic, as the apps' fire-and-forget one does. */
    private static class Quiet<T extends IResponse> extends DefaultObserver<T> {
        Throwable error;
        boolean failed;

        Quiet() {
            super(null);
        }

        @Override
        public void onSuccess(T t) {
        }

        @Override
        protected void onError(Throwable newException, T response) {
            error = newException;
            failed = response == null;
        }
    }

    @Test
    public void aFailureReachesAnObserverThatNamesNoResponseType() {
        Quiet<ProfileResponse> quiet = new Quiet<>();
        java.io.IOException offline = new java.io.IOException("offline");

        Observable.<retrofit2.Response<ProfileResponse>>error(offline).subscribe(quiet);

        assertEquals(offline, quiet.error);
        assertTrue(quiet.failed);
    }

    /** The same for the observer of plain responses. */
    private static class QuietBean<T extends IResponse> extends CommonBeanObserver<T> {
        Throwable error;
        boolean failed;

        QuietBean() {
            super(null);
        }

        @Override
        public void onSuccess(T t) {
        }

        @Override
        protected void onError(Throwable newException, T response) {
            error = newException;
            failed = response == null;
        }
    }

    @Test
    public void aFailureReachesABeanObserverThatNamesNoResponseType() {
        QuietBean<ProfileResponse> quiet = new QuietBean<>();
        java.io.IOException offline = new java.io.IOException("offline");

        Observable.<ProfileResponse>error(offline).subscribe(quiet);

        assertEquals(offline, quiet.error);
        assertTrue(quiet.failed);
    }
}
