/*
 * Supplies the parts of the HTTP stack: certificate names, a cookie jar tied to the user session,
 * an optional DNS, and an event listener factory that reports each call as a tracing transaction.
 * It also provides the ordered application and network interceptor arrays, the Retrofit route
 * interface, and the API helper bound to its interface.
 */
package com.almerix.lender.module.inject;

import android.content.Context;
import android.os.Build;

import androidx.annotation.Nullable;

import com.almerix.lender.Configuration;
import com.almerix.lender.module.common.UserGlobal;
import com.almerix.lender.module.network.ILenderApiRoutes;
import com.almerix.lender.module.network.LenderApiHelperHolder;
import com.almerix.lender.module.network.LenderCookieJar;
import com.almerix.lender.module.network.LenderIntercept;
import com.almerix.lender.module.user.IUserSession;
import com.lanvano.idnbaselib.NetOptHelper;
import com.open.sentryconfig.network.AlmerixSentryNetEventListener;
import com.open.sentryconfig.network.GainResponseInterceptor;
import com.open.sentryconfig.network.WrapOkHttpEventListener;
import com.caldevio.android.bananalibrary.net.IBananaRetrofitApiHelper;

import dagger.Provides;

import io.sentry.Sentry;
import io.sentry.okhttp.SentryOkHttpEventListener;
import io.sentry.okhttp.SentryOkHttpInterceptor;

import javax.inject.Named;
import javax.inject.Singleton;

import okhttp3.CookieJar;
import okhttp3.Dns;
import okhttp3.EventListener;
import okhttp3.Interceptor;

@dagger.Module
public class NetworkModule {
    @Provides
    @Named("certificateNames")
    public String[] provideCertificateName() {
        // bundled certificate names are only supplied below Android N
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.N) {
            return Configuration.getCertificates();
        }
        // On Android N and later, this returns an empty array, never null, which keeps the
        // factory's null check from failing.
        return new String[]{};
    }

    @Provides
    @Named("cookieJar")
    @Singleton
    public CookieJar provideCookieJar(Context context, IUserSession<UserGlobal> userSession) {
        // Delegates to LenderCookieJar.getInstance; the component caches the result, so it is
        // requested once.
        return LenderCookieJar.getInstance(context, userSession);
    }

    @Provides
    @Singleton
    @Nullable
    Dns provideDns() {
        return NetOptHelper.getDns();
    }

    @Provides
    @Singleton
    public EventListener.Factory provideEventListenerFactory(
            Context context,
            IUserSession<UserGlobal> userSession
    ) {
        // Each OkHttp call gets a new wrapper around two listeners: one opens a transaction per
        // request URL, and one comes from the okhttp integration. The transaction name drops a
        // single leading slash from the encoded path, so /user/info becomes LENDER_APP/user/info,
        // with operation http.request.
        return call -> new WrapOkHttpEventListener(
                new AlmerixSentryNetEventListener(
                        (url)->{
                            String path = url.encodedPath();
                            if (path.startsWith("/")) {
                                path = path.substring(1);
                            }
                            return Sentry.startTransaction(
                                    "LENDER_APP/" + path,
                                    "http.request"
                            );
                        }
                ),
                new SentryOkHttpEventListener()
        );
    }

    @Provides
    @Named("interceptors")
    @Singleton
    public Interceptor[] provideInterceptor(LenderIntercept lenderIntercept) {
        // Array order is lenderIntercept, then the okhttp tracing interceptor, then
        // GainResponseInterceptor.
        return new Interceptor[]{lenderIntercept, new SentryOkHttpInterceptor(), new GainResponseInterceptor()};
    }

    @Provides
    @Named("networkInterceptors")
    @Singleton
    public Interceptor[] provideNetWorkInterceptor() {
        // No network-level interceptors; an empty array keeps the non-null contract.
        return new Interceptor[]{};
    }


    @Provides
    @Named("retrofitClass")
    public Class<ILenderApiRoutes> provideRetrofitClass() {
        return ILenderApiRoutes.class;
    }

    @Provides
    @Singleton
    public IBananaRetrofitApiHelper<ILenderApiRoutes> routeProvider(LenderApiHelperHolder apiHelper) {
        return apiHelper;
    }
}
