/*
 * Supplies application-wide objects to the dependency graph: the application context, an
 * ApplicationGlobal filled with server config, context and identity strings, a PermissionHelper,
 * and a LocalWebResourceManager. provideAppGlobal calls userAgent, so the sessionKey it stores is
 * built from device properties when that singleton is first created. The web resource manager
 * receives a lazy Flowable that makes a blocking HTTP request only when subscribed. It uses the
 * client from the injected factory and parses the reply in two Gson passes.
 */
package com.lanvano.easycash.injector.modules;

import android.content.Context;
import android.os.Build;

import com.almerix.web.preloadresource.localresource.LocalWebResourceConfig;
import com.almerix.web.preloadresource.localresource.LocalWebResourceManager;
import com.caldevio.android.bananalibrary.net.InternalOkHttpClientFactory;
import com.google.gson.Gson;
import com.lanvano.easycash.Configuration;
import com.lanvano.easycash.ECServerApiConfig;
import com.lanvano.idnbaselib.model.response.LocalWebResourceConfigWrap;
import com.lanvano.supertoolkit.permissiontools.permission.PermissionHelper;
import com.lanvano.supertoolkit.phonetools.SerialUtil;
import com.caldevio.android.bananalibrary.common.BananaBaseApplication;
import com.caldevio.android.bananalibrary.infrastructure.ApplicationGlobal;

import dagger.Module;
import dagger.Provides;

import io.reactivex.Flowable;

import javax.inject.Singleton;

import okhttp3.Request;
import okhttp3.Response;

@Module
public class AppModule {

    @Provides
    @Singleton
    Context provideContext() {
        return BananaBaseApplication.getContext();
    }

    @Provides
    @Singleton
    ApplicationGlobal provideAppGlobal(){
        // Because this method is @Singleton, userAgent runs once per component, and the string
        // stored in sessionKey stays fixed for the process even if the device values it reads
        // change later.
        ApplicationGlobal globalInfo = new ApplicationGlobal(BananaBaseApplication .getApplication());
        globalInfo.serverConfig = ECServerApiConfig.getInstance();
        globalInfo.appContext = BananaBaseApplication.getContext();
        // The same literal is appended as the last field of userAgent, so the two copies must be
        // changed together.
        globalInfo.accountName = "EASYCASH_GOOGLEPLAY_ID";
        globalInfo.sessionKey = userAgent();

        return globalInfo;
    }

    /**
     * Builds a string shaped like name/number (os; Android release; manufacturer model; serial;
     * account id), for example YqdEasyCash/39313 (<os>; Android <release>; <maker> <model>;
     * <serial>; EASYCASH_GOOGLEPLAY_ID).
     */
    public String userAgent() {
        StringBuilder builder = new StringBuilder();
        builder.append("YqdEasyCash");
        builder.append("/");
        // The literal 39313 is also passed to WebResourceEnv below, so the value appears in two
        // places.
        builder.append(39313);
        builder.append(" (");
        builder.append(System.getProperty("os.name"));
        builder.append("; ");
        builder.append("Android ");
        builder.append(Build.VERSION.RELEASE);
        builder.append("; ");
        builder.append(Build.MANUFACTURER);
        builder.append(" ");
        builder.append(Build.MODEL);
        builder.append("; ");
        // StringBuilder.append of a null String writes the text "null", so a missing serial still
        // produces a well-formed string.
        builder.append(SerialUtil.getSerial());
        builder.append("; ");
        builder.append("EASYCASH_GOOGLEPLAY_ID");
        builder.append(")");
        return builder.toString();
    }

    @Provides
    PermissionHelper providerPermissionHelper(){
        return new PermissionHelper();
    }

    /**
     * Web resource preload: the package list comes from api/experiment/getWebResourceVersion, whose body holds
     * the version (white list and packages) as JSON text; the app's version code picks the white list.
     */
    @Provides
    @Singleton
    LocalWebResourceManager providerLocalWebResourceManager(Context context, InternalOkHttpClientFactory clientFactory) {
        // fromCallable defers the request: nothing is sent until the manager subscribes, each
        // subscription repeats the fetch, and any exception thrown inside reaches the subscriber
        // as onError.
        Flowable<LocalWebResourceConfig> configFetcher = Flowable.fromCallable(() -> {
            Request request = new Request.Builder()
                    .url(ECServerApiConfig.getInstance().getApiServer3() + "api/experiment/getWebResourceVersion")
                    .build();
            // execute() blocks, so the subscriber's scheduler decides which thread does the
            // network call. Try-with-resources closes the response even when parsing throws.
            try (Response response = clientFactory.getClient(true).newCall(request).execute()) {
                Gson gson = new Gson();
                // A null response body, an empty reply (fromJson returns null) or malformed JSON
                // ends in a NullPointerException or JsonSyntaxException, which is delivered
                // through the Flowable and not caught here.
                LocalWebResourceConfigWrap.WebResourceBody body =
                        gson.fromJson(response.body().string(), LocalWebResourceConfigWrap.class).body;
                return new LocalWebResourceConfig(body.preloadSwitch,
                        gson.fromJson(body.webResourceVersion, LocalWebResourceConfig.WebResourceVersion.class));
            }
        });
        // Configuration.dbTag goes into the environment beside the number, and the same
        // clientFactory that serves the fetch above is also handed to the manager.
        return new LocalWebResourceManager(context, new LocalWebResourceManager.WebResourceEnv(39313, Configuration.dbTag),
                clientFactory, configFetcher);
    }
}
