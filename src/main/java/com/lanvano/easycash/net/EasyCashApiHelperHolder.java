/*
 * Builds Retrofit IApiRoutes instances whose responses are parsed by EasyCashCoverFactory instead
 * of the library's Gson converter agent. generateBananaApiHelper uses the shared OkHttp client.
 * generateNetworkApi copies that client, binds its sockets to a given Android Network such as one
 * from CellularNetworkManager, and re-applies TLS settings using the platform's default trust
 * manager. Both paths go through withCoverFactory, so easyCashCoverFactory must be injected before
 * any API is generated.
 */
package com.lanvano.easycash.net;

import android.net.Network;

import com.lanvano.idnbaselib.utils.DevUtil;
import com.lanvano.supertoolkit.customtools.Logger;
import com.caldevio.android.bananalibrary.infrastructure.ApplicationGlobal;
import com.caldevio.android.bananalibrary.net.BananaGsonConvertFactoryAgent;
import com.caldevio.android.bananalibrary.net.BananaRetrofitApiHelpHolder;
import com.caldevio.android.bananalibrary.net.DefaultRetrofitHelper;
import com.caldevio.android.bananalibrary.net.HttpsUtils;

import java.security.KeyStore;
import java.util.Iterator;
import java.util.List;

import javax.inject.Inject;
import javax.net.ssl.SSLContext;
import javax.net.ssl.SSLSocketFactory;
import javax.net.ssl.TrustManager;
import javax.net.ssl.TrustManagerFactory;
import javax.net.ssl.X509TrustManager;

import okhttp3.OkHttpClient;

import retrofit2.Converter;
import retrofit2.Retrofit;

public class EasyCashApiHelperHolder extends BananaRetrofitApiHelpHolder<IApiRoutes> {

    @Inject
    EasyCashCoverFactory easyCashCoverFactory;

    @Inject
    public EasyCashApiHelperHolder() { }

    /**
     * Edits the builder's own converter list in place, so it must run before build. Removing
     * through the iterator avoids ConcurrentModificationException. The custom factory is appended
     * last, and because Retrofit asks factories in order, any factory still ahead of it gets first
     * claim on a type.
     */
    private Retrofit.Builder withCoverFactory(Retrofit.Builder builder) {
        // remove the default Gson converter factory agent
        List<Converter.Factory> factoryList = builder.converterFactories();
        Iterator<Converter.Factory> factoryIterator = factoryList.iterator();
        while (factoryIterator.hasNext()) {
            Converter.Factory factory = factoryIterator.next();
            if (factory instanceof BananaGsonConvertFactoryAgent) {
                factoryIterator.remove();
            }
        }
        builder.addConverterFactory(easyCashCoverFactory);
        return builder;
    }

    @Override
    protected IApiRoutes generateBananaApiHelper(String baseUrl, ApplicationGlobal global, boolean showDebugLog) {

        OkHttpClient client = okHttpClientManager.getClient(showDebugLog);
        return withCoverFactory(DefaultRetrofitHelper.createBuilder(global.appContext,baseUrl))
                .client(client)
                .build()
                .create(retrofitClass);
    }

    /**
     * Each call builds a new client and a new Retrofit instance. newBuilder shares the original
     * client's connection pool and interceptors, while the network's socket factory routes every
     * connection over the given network.
     */
    public IApiRoutes generateNetworkApi(String baseUrl, ApplicationGlobal global, boolean showDebugLog, Network network){
        OkHttpClient client = okHttpClientManager.getClient(showDebugLog);
        OkHttpClient.Builder builder = client.newBuilder();
        builder.socketFactory(network.getSocketFactory());
        try {
            // Initialising with a null KeyStore loads the platform's default trusted certificate
            // authorities, and the first trust manager is taken as the X509 one.
            TrustManagerFactory trustManagerFactory = TrustManagerFactory.getInstance(TrustManagerFactory.getDefaultAlgorithm());
            trustManagerFactory.init((KeyStore) null);
            TrustManager[] trustManagers = trustManagerFactory.getTrustManagers();
            X509TrustManager x509TrustManager =  (X509TrustManager) trustManagers[0];

            // Reuses an SSL socket factory already set on the copied builder if there is one, and
            // otherwise builds one from a default TLS context. Both paths pair it with the default
            // trust manager and the library's hostname verifier.
            SSLSocketFactory sslSocketFactory = builder.getSslSocketFactoryOrNull$okhttp();
            Logger.getInstance().log("sslSocketFactory is null?"+(sslSocketFactory == null));
            if (sslSocketFactory != null) {
                builder.sslSocketFactory(sslSocketFactory, x509TrustManager)
                        .hostnameVerifier(HttpsUtils.getHostnameVerifier());;
            } else {
                SSLContext sslContext = SSLContext.getInstance("TLS");
                sslContext.init(null, new TrustManager[]{x509TrustManager}, null);
                sslSocketFactory = sslContext.getSocketFactory();
                builder.sslSocketFactory(sslSocketFactory, x509TrustManager)
                        .hostnameVerifier(HttpsUtils.getHostnameVerifier());;
            }
        } catch (Exception e) {
            // Failures are handed to DevUtil.throwIfDebug. If that returns, the client is still
            // built with the network socket factory and whatever TLS settings were applied before
            // the failure.
            DevUtil.throwIfDebug(e);
        }
        OkHttpClient newClient = builder.build();

        return withCoverFactory(DefaultRetrofitHelper.createBuilder(global.appContext,baseUrl))
                .client(newClient)
                .build()
                .create(retrofitClass);
    }

    @Override
    public IApiRoutes getApi() {
        return super.getApi();
    }

    @Override
    public IApiRoutes getRxApi() {
        return super.getRxApi();
    }
}
