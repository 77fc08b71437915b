/*
 * Sets up the debug tools for this app by extending AbsMsDebugToolsConfig: it keeps the
 * Application and server config passed to the constructor, turns individual kits on or off with
 * fixed booleans, and routes web page requests into the app's own screens.
 */
package com.lanvano.easycash.utils;

import android.app.Application;
import android.content.Context;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.lanvano.easycash.activity.EasyCashWebViewActivity;
import com.lanvano.easycash.commom.EasyCashCommonActivity;
import com.lanvano.easycash.route.RouteCenter;
import com.caldevio.android.bananalibrary.infrastructure.IServerConfig;
import com.caldevio.debugTools.dokits.DokitsManager;
import com.caldevio.debugTools.model.AbsMsDebugToolsConfig;

public class EcDebugToolsConfig extends AbsMsDebugToolsConfig {
    private Application application;
    private IServerConfig serverConfig;

    public EcDebugToolsConfig(Application application, IServerConfig serverConfig) {
        this.application = application;
        this.serverConfig = serverConfig;
    }

    @Override
    public boolean isShowDnsFailMockKit() {
        // Returns true, so the DNS failure mock kit is shown, while the main icon and set-env kit
        // below return false.
        return true;
    }

    @Override
    public void initCustomKits(@NonNull DokitsManager manager) {

    }

    @Nullable
    @Override
    public IServerConfig getServerConfig() {
        return serverConfig;
    }

    @Override
    public boolean isShowMainIcon() {
        return false;
    }

    @Override
    public boolean isShowSetEnvKit() {
        return false;
    }

    @Nullable
    @Override
    public String getScaffoldPageClassName() {
        // A plain string the compiler does not check, so renaming or moving that activity means
        // updating this value by hand.
        return "com.lanvano.easycash.activity.ECScaffoldActivity";
    }

    @Override
    public void openWebPage(@NonNull Context context, @NonNull String url) {
        // App activities open URLs through RouteCenter; any other Context, such as the
        // Application, starts the web view activity directly with two fixed flags.
        if (context instanceof EasyCashCommonActivity) {
            RouteCenter.openUrl((EasyCashCommonActivity) context, url);
        } else {
            EasyCashWebViewActivity.startECWebViewActivity(context, url, true, false);
        }
    }
}
