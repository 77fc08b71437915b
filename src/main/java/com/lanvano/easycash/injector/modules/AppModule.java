package com.lanvano.easycash.injector.modules;

import android.content.Context;
import android.os.Build;

import com.lanvano.easycash.ECServerApiConfig;
import com.lanvano.supertoolkit.permissiontools.permission.PermissionHelper;
import com.lanvano.supertoolkit.phonetools.SerialUtil;
import com.caldevio.android.bananalibrary.common.BananaBaseApplication;
import com.caldevio.android.bananalibrary.infrastructure.ApplicationGlobal;

import dagger.Module;
import dagger.Provides;

import javax.inject.Singleton;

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
        // The application object is passed in first, then context, server config and identifiers
        // are filled in on the returned instance.
        ApplicationGlobal globalInfo = new ApplicationGlobal(BananaBaseApplication .getApplication());
        globalInfo.serverConfig = ECServerApiConfig.getInstance();
        globalInfo.appContext = BananaBaseApplication.getContext();
        globalInfo.accountName = "EASYCASH_GOOGLEPLAY_ID";
        // sessionKey holds the user-agent string, computed once when this singleton is built.
        globalInfo.sessionKey = userAgent();

        return globalInfo;
    }

    /**
     * Format: "YqdEasyCash/39313 (<os.name>; Android <release>; <manufacturer> <model>; <serial>;
     * EASYCASH_GOOGLEPLAY_ID)", e.g. "YqdEasyCash/39313 (Linux; Android 13; ...)".
     */
    public String userAgent() {
        StringBuilder builder = new StringBuilder();
        builder.append("YqdEasyCash");
        builder.append("/");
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
        builder.append(SerialUtil.getSerial());
        builder.append("; ");
        builder.append("EASYCASH_GOOGLEPLAY_ID");
        builder.append(")");
        return builder.toString();
    }

    /**
     * Not scoped, so every injection site gets its own PermissionHelper.
     */
    @Provides
    PermissionHelper providerPermissionHelper(){
        return new PermissionHelper();
    }
}
