package com.almerix.lender;

import android.app.Activity;

import androidx.annotation.NonNull;

import com.almerix.lender.module.maintab.MainActivity;
import com.caldevio.android.bananalibrary.common.BananaBaseApplication;
import com.lanvano.idnbaselib.utils.EcActivityLifecycleCallback;
import com.lanvano.supertoolkit.resourcetools.ContextProvider;

import java.util.HashMap;

/**
 * Stand-in for the host application while the host's own does not build: it initialises what the
 * host does before the lender opens (context provider, activity tracking) and hands LenderApp a
 * host that reports its build and channel.
 */
public class LenderTestApplication extends BananaBaseApplication {

    @Override
    public void onCreate() {
        super.onCreate();
        ContextProvider.initialize(this, 375);
        registerActivityLifecycleCallbacks(EcActivityLifecycleCallback.instance);
        // LenderApp and the activity tracker outlive a test's application: the lender and the home
        // shell of an earlier test are gone.
        LenderApp.getInstance().getUserSession().logout();
        for (MainActivity stale = EcActivityLifecycleCallback.instance.checkoutActivityInstanceOf(MainActivity.class);
                stale != null; stale = EcActivityLifecycleCallback.instance.checkoutActivityInstanceOf(MainActivity.class)) {
            EcActivityLifecycleCallback.instance.onActivityDestroyed(stale);
        }
        LenderApp.getInstance().setHost(new TestHost());
    }

    private static class TestHost implements IHost {
        @Override
        public void clearSession() {
        }

        @Override
        public void updateUserToken(String userToken) {
        }

        @Override
        public HashMap<String, String> getHeaders() {
            HashMap<String, String> headers = new HashMap<>();
            headers.put("build", "100");
            headers.put("CHANNEL", "test");
            return headers;
        }

        @Override
        public HashMap<String, Object> getParams() {
            return new HashMap<>();
        }

        @Override
        public void goToBorrowLauncher(@NonNull Activity launchTar) {
        }
    }
}
