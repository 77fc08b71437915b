/*
 * Supplies app-wide objects: the ApplicationGlobal, the Context, plain and pretty-printing Gson, a
 * permission helper, and the user session exposed through its interface. Most providers are
 * singletons, so the component keeps the first result, while the permission helper is unscoped and
 * new on each request.
 */
package com.almerix.lender.module.inject;

import android.content.Context;
import android.os.Build;

import com.almerix.lender.module.common.UserGlobal;
import com.almerix.lender.module.network.ServerApiConfig;
import com.almerix.lender.module.user.IUserSession;
import com.almerix.lender.module.user.UserSession;
import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.lanvano.idnbaselib.utils.ECBuildConfig;
import com.lanvano.supertoolkit.permissiontools.permission.PermissionHelper;
import com.lanvano.supertoolkit.phonetools.SerialUtil;
import com.caldevio.android.bananalibrary.common.BananaBaseApplication;
import com.caldevio.android.bananalibrary.infrastructure.ApplicationGlobal;

import dagger.Provides;

import javax.inject.Named;
import javax.inject.Singleton;

@dagger.Module
public class LenderModule {
    /**
     * Produces a user-agent style string shaped as token/versionCode (os.name; Android release;
     * manufacturer model; serial; flavor), reading device fields from Build and the os.name system
     * property.
     */
    public String buildUserAgent(Context context) {
        StringBuilder ua = new StringBuilder("YqdEasyCash");
        ua.append('/').append(ECBuildConfig.VERSION_CODE);
        ua.append(" (");
        ua.append(System.getProperty("os.name"));
        ua.append("; Android ").append(Build.VERSION.RELEASE);
        ua.append("; ").append(Build.MANUFACTURER).append(" ").append(Build.MODEL);
        ua.append("; ").append(SerialUtil.getSerial());
        ua.append("; ").append(ECBuildConfig.FLAVOR);
        ua.append(")");
        return ua.toString();
    }

    @Provides
    @Singleton
    ApplicationGlobal provideAppGlobal() {
        // Fills the global with the server config singleton, the context, the flavor as
        // accountName and the buildUserAgent string as sessionKey; it is cached, so this runs once
        // per component.
        Context context = BananaBaseApplication.getContext();
        ApplicationGlobal applicationGlobal = new ApplicationGlobal(BananaBaseApplication.getApplication());
        applicationGlobal.serverConfig = ServerApiConfig.getInstance();
        applicationGlobal.appContext = context;
        applicationGlobal.accountName = ECBuildConfig.FLAVOR;
        applicationGlobal.sessionKey = buildUserAgent(context);
        return applicationGlobal;
    }

    @Provides
    @Singleton
    Context provideContext() {
        return BananaBaseApplication.getContext();
    }

    @Provides
    @Singleton
    public Gson provideGson() {
        return new Gson();
    }

    @Provides
    @Named("pretty")
    @Singleton
    public Gson providePrettyGson() {
        return new GsonBuilder().setPrettyPrinting().create();
    }

    @Provides
    PermissionHelper providerPermissionHelper() {
        return new PermissionHelper();
    }

    @Provides
    @Singleton
    public IUserSession<UserGlobal> userSessionProvider(UserSession userSession) {
        return userSession;
    }

}
