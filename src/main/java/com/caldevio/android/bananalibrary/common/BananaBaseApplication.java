package com.caldevio.android.bananalibrary.common;

import android.app.Application;
import android.content.Context;

import com.caldevio.android.bananalibrary.infrastructure.ApplicationGlobal;
import com.caldevio.android.bananalibrary.injector.BananaAppComponent;

import javax.inject.Inject;

/**
 * Base of the host Application: keeps the running instance for static access and holds the Dagger
 * component that the subclass builds, for screens to inject themselves from.
 */
public class BananaBaseApplication extends Application {
    public static BananaAppComponent sAppComponent;
    private static BananaBaseApplication sApplication;

    @Inject
    public ApplicationGlobal appGlobal;

    @Override
    public void onCreate() {
        sApplication = this;
        super.onCreate();
    }

    public static BananaBaseApplication getApplication() {
        return sApplication;
    }

    public static Context getContext() {
        return sApplication.getApplicationContext();
    }
}
