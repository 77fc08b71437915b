/*
 * Supplies the networking pieces that an OkHttp client and API layer consume: Gson instances, a
 * cookie jar, DNS, event listeners, interceptor arrays, certificate names and the API helper. Most
 * bindings are @Singleton. The converter factory, route class and certificate array are not, so
 * each request for them runs the method again. @Named qualifiers tell apart bindings of the same
 * type: 'interceptors' and 'networkInterceptors' for the two Interceptor arrays, and 'pretty' for
 * the second Gson.
 */
package com.lanvano.easycash.injector.modules;

import android.content.Context;
import android.os.Build;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.lanvano.easycash.Configuration;
import com.lanvano.easycash.commom.IUserSession;
import com.lanvano.easycash.models.UserGlobal;
import com.lanvano.easycash.models.home.HomeLoanTaskInfoParams;
import com.lanvano.easycash.models.home.ImageEffectAdditionalInfo;
import com.lanvano.easycash.models.home.LoanTaskRewardNotificationInfo;
import com.lanvano.easycash.models.home.LoanTaskRewardObtainedInfo;
import com.lanvano.easycash.models.home.OrderIncentiveAwardInfo;
import com.lanvano.easycash.models.marketmessage.MarketResource;
import com.lanvano.easycash.models.marketmessage.details.popupinfo.CouponNSelectOnePopupInfo;
import com.lanvano.easycash.models.marketmessage.details.popupinfo.HomeIncentivePopupInfo;
import com.lanvano.easycash.models.marketmessage.details.popupinfo.LoanTaskRewardPopupInfo;
import com.lanvano.easycash.models.marketmessage.details.popupinfo.ProductChangePopupInfo;
import com.lanvano.easycash.models.me.ECUserStatusResponse;
import com.lanvano.easycash.net.EasyCashApiHelperHolder;
import com.lanvano.easycash.net.EasyCashCookieJar;
import com.lanvano.easycash.net.EasyCashCoverFactory;
import com.lanvano.easycash.net.EasyCashInterceptor;
import com.lanvano.easycash.net.IApiRoutes;
import com.lanvano.easycash.net.TrackSysEventListener;
import com.lanvano.easycash.net.dns.DNSParseOPT;
import com.open.sentryconfig.network.AlmerixSentryNetEventListener;
import com.open.sentryconfig.network.GainResponseInterceptor;
import com.open.sentryconfig.network.WrapOkHttpEventListener;
import com.caldevio.android.bananalibrary.net.IBananaRetrofitApiHelper;
import com.caldevio.android.networklib.domain.DomainErrorInterceptor;

import dagger.Module;
import dagger.Provides;

import io.sentry.Sentry;
import io.sentry.okhttp.SentryOkHttpEventListener;
import io.sentry.okhttp.SentryOkHttpInterceptor;

import java.io.IOException;
import java.lang.reflect.Type;
import java.util.HashMap;
import java.util.Map;

import javax.inject.Named;
import javax.inject.Singleton;

import okhttp3.Call;
import okhttp3.CookieJar;
import okhttp3.Dns;
import okhttp3.EventListener;
import okhttp3.Interceptor;
import okhttp3.Response;

@Module
public class NetWorkModule {

    @Provides
    @Singleton
    public Gson provideGson() {

        // A HashMap holds one adapter per type, so a repeated put for the same class would
        // silently replace the earlier adapter.
        Map<Type, Object> typeAdapterMap = new HashMap<>();
        // take care all registered types
        typeAdapterMap.put(MarketResource.class, new MarketResource.MarketDetailDeserializer());
        typeAdapterMap.put(CouponNSelectOnePopupInfo.class, new CouponNSelectOnePopupInfo.CouponNSelectOnePopupInfoDescribe());
        typeAdapterMap.put(HomeLoanTaskInfoParams.class, new HomeLoanTaskInfoParams.HomeLoanTaskInfoParamsDescribe());
        // apply loan task reward additionalInfo
        typeAdapterMap.put(LoanTaskRewardNotificationInfo.class, new ImageEffectAdditionalInfo.LoanTaskRewardNotificationInfoDescribe());
        typeAdapterMap.put(LoanTaskRewardObtainedInfo.class, new ImageEffectAdditionalInfo.LoanTaskRewardObtainedInfoDescribe());
        typeAdapterMap.put(HomeIncentivePopupInfo.class, new HomeIncentivePopupInfo.HomeIncentiveAwardInfoDescribe());
        typeAdapterMap.put(OrderIncentiveAwardInfo.class, new OrderIncentiveAwardInfo.OrderIncentiveAwardInfoDescribe());
        typeAdapterMap.put(LoanTaskRewardPopupInfo.class, new LoanTaskRewardPopupInfo.LoanTaskRewardPopupInfoDescribe());
        typeAdapterMap.put(ProductChangePopupInfo.class, new ProductChangePopupInfo.ProductChangeInfoDeserializer());
        // take care user center's additionInfo
        typeAdapterMap.put(ECUserStatusResponse.UserStatusBody.class, new ECUserStatusResponse.UserStatusDescribe());

        GsonBuilder builder = new GsonBuilder();
        for (Map.Entry<Type, Object> entry : typeAdapterMap.entrySet()) {
            Object value = entry.getValue();
            Type key = entry.getKey();
            // register adapter into builder
            builder.registerTypeAdapter(key, value);
        }

        // This unqualified Gson is the one providerCoverFactory receives, so the custom adapters
        // above also apply to API response conversion there.
        return builder.create();
    }

    @Provides
    @Named("pretty")
    @Singleton
    public Gson providePrettyGson() {
        // None of the custom adapters above are registered on this instance, so it handles those
        // types only with Gson's default reflection.
        return new GsonBuilder().setPrettyPrinting().create();
    }

    @Provides
    @Named
    public Class<IApiRoutes> provideRetrofitClass() {
        return IApiRoutes.class;
    }


    @Provides
    @Named
    @Singleton
    public CookieJar provideCookieJar(Context context, IUserSession<UserGlobal> userSession) {
        // Also bare-@Named, and built from the shared context and user session, so the jar is
        // matched only by a site carrying that qualifier.
        return EasyCashCookieJar.getInstance(context, userSession);
    }

    @Provides
    public EasyCashCoverFactory providerCoverFactory(Gson gson) {
        return new EasyCashCoverFactory(gson);
    }

    @Provides
    @Singleton
    @Nullable
    Dns provideDns() {
        return DNSParseOPT.getInstance().getDns();
    }

    @Provides
    @Singleton
    public EventListener.Factory provideEventListenerFactory(Context context, IUserSession<UserGlobal> userSession) {
        // Each call gets a new composite of three listeners: one that opens a Sentry transaction
        // per request, Sentry's own OkHttp listener, and TrackSysEventListener.
        return new EventListener.Factory() {
            @NonNull
            @Override
            public EventListener create(@NonNull Call call) {
                return new WrapOkHttpEventListener(new AlmerixSentryNetEventListener(httpUrl -> {
                    // The transaction name is the URL's encoded path with one leading slash
                    // removed and a fixed prefix added. For example, the path /api/user/info gives
                    // BORROWER_APP/api/user/info, with operation http.request.
                    String path = httpUrl.encodedPath();
                    return Sentry.startTransaction("BORROWER_APP/" + (path.startsWith("/") ? path.substring(1) : path), "http.request");
                }), new SentryOkHttpEventListener(), new TrackSysEventListener());
            }
        };
    }

    @Named
    @Provides
    public String[] provideCertificateName() {
        // Below API 24 the certificate names come from Configuration. On API 24 and above an empty
        // array is returned, so consumers get no names there.
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.N) {
            return Configuration.getCertificates();
        } else {
            return new String[0];
        }
    }


    @Provides
    @Named("networkInterceptors")
    @Singleton
    public Interceptor[] provideNetWorkInterceptor() {
        // An empty array adds no network-level interceptors, but the named binding must still
        // exist for any site that injects it.
        return new Interceptor[0];
    }

    /**
     * 在retrofit交给okhttp的拦截器列表)
     */
    @Provides
    @Named("interceptors")
    @Singleton
    public Interceptor[] provideInterceptor(EasyCashInterceptor securityInterceptor) {
        // OkHttp runs application interceptors in array order on the request and in reverse on the
        // response. EasyCashInterceptor therefore sees the outgoing request first and the returned
        // response last.
        Interceptor[] interceptors = new Interceptor[]{
                securityInterceptor,
                new DomainErrorInterceptor(),
                new SentryOkHttpInterceptor(),
                new GainResponseInterceptor()
        };
        return interceptors;
    }


    @Provides
    @Singleton
    IBananaRetrofitApiHelper<IApiRoutes> provideApiHelp(EasyCashApiHelperHolder apiHelper) {
        // Publishes the injected holder under its helper interface. AuthUtilModule depends on this
        // binding for its routes argument.
        return apiHelper;
    }

    private static Response proceedChain(Interceptor.Chain chain) throws IOException {
        return chain.proceed(chain.request());
    }
}
