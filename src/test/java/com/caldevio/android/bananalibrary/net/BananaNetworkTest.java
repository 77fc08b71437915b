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
import retrofit2.http.Query;
import stub.backend.LendingServer;

/** The network layer as the apps' modules wire it: client factory, Retrofit helper, call adapter, converter, observer. */
@RunWith(RobolectricTestRunner.class)
public class BananaNetworkTest {

    interface EchoApi {
        @GET("api/test/echo")
        Observable<EchoResponse> echo(@Query("value") String value);

        @GET("api/test/missing")
        Observable<EchoResponse> missing();
    }

    /** A response model in the shape the apps' results take. */
    public static class EchoResponse implements IResponse {
        public Status status;
        public Body body;
        transient String json;
        transient Throwable dealt;

        public static class Status {
            public int code;
            public String detail;
        }

        public static class Body {
            public String value;
            public String header;
            public String cookie;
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

    private static class Outcome extends CommonBeanObserver<EchoResponse> {
        EchoResponse success;
        EchoResponse failure;
        Throwable error;
        boolean done;

        Outcome() {
            super(null);
        }

        @Override
        public void onSuccess(EchoResponse echoResponse) {
            success = echoResponse;
            done = true;
        }

        @Override
        protected void onError(Throwable newException, EchoResponse response) {
            error = newException;
            failure = response;
            done = true;
        }
    }

    private static LendingServer server;

    /** Each test starts with the stand-in's tables and routes afresh (TestProcess), so the test routes are added each time. */
    @Before
    public void startServer() {
        server = LendingServer.start();
        server.route("api/test/echo", request -> {
            if ("refuse".equals(request.param("value"))) {
                throw new LendingServer.ApiError(1001, "Refused");
            }
            EchoResponse.Body body = new EchoResponse.Body();
            body.value = request.require("value");
            body.header = request.header("X-App");
            body.cookie = request.header("Cookie");
            return body;
        });
    }

    private BananaBaseCookieJar cookieJar;

    private EchoApi api() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        ApplicationGlobal appGlobal = new ApplicationGlobal(app);
        URL base = new URL(server.baseUrl());
        appGlobal.serverConfig = new IServerConfig() {
            public URL getApiServer() { return base; }
            public URL getWebServer() { return base; }
            public ServerType getServerType() { return ServerType.TEST_SERVER; }
            public void setServerType(ServerType serverType) { }
            public void setApiServer(String serverUrl) { }
            public void setMockServer(String serverUrl) { }
            public void setWebServer(String serverUrl) { }
        };
        cookieJar = new BananaBaseCookieJar(app, null) { };
        Interceptor appHeader = chain -> chain.proceed(chain.request().newBuilder().header("X-App", "easycash").build());
        InternalOkHttpClientFactory clients = InternalOkHttpClientFactory_Factory.create(
                () -> new Interceptor[0], () -> appGlobal, () -> new Interceptor[]{appHeader},
                () -> new String[0], () -> cookieJar, () -> null, () -> null).get();
        return BananaRetrofitApiHelpHolder_Factory.newInstance(() -> appGlobal, () -> EchoApi.class, () -> clients).getApi();
    }

    private static Outcome await(Observable<EchoResponse> call) throws InterruptedException {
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
        EchoApi api = api();
        HttpUrl url = HttpUrl.get(server.baseUrl());
        cookieJar.saveFromResponse(url, Collections.singletonList(
                new Cookie.Builder().name("userToken").value("t-1").domain(url.host()).path("/").build()));

        Outcome outcome = await(api.echo("hello"));

        assertEquals("hello", outcome.success.body.value);
        assertEquals("easycash", outcome.success.body.header);
        assertEquals("userToken=t-1", outcome.success.body.cookie);
        assertTrue(outcome.success.json.contains("\"value\":\"hello\""));
        assertTrue(server.requests().contains("GET api/test/echo"));
    }

    @Test
    public void aRefusalInTheEnvelopeIsAnErrorWithTheParsedResponse() throws Exception {
        Outcome outcome = await(api().echo("refuse"));

        assertNull(outcome.success);
        assertNull(outcome.error);
        assertEquals(1001, outcome.failure.status.code);
        assertEquals("Refused", outcome.failure.status.detail);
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
        Quiet<EchoResponse> quiet = new Quiet<>();
        java.io.IOException offline = new java.io.IOException("offline");

        Observable.<retrofit2.Response<EchoResponse>>error(offline).subscribe(quiet);

        assertEquals(offline, quiet.error);
        assertTrue(quiet.failed);
    }
}
