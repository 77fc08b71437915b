/*
 * Lazily set up singleton that wires the lender module. On the first getInstance it builds the
 * Dagger component, fills the injected fields, selects the production server and adapts screen
 * metrics. Later calls delegate to the injected UserSession, the EventBus, RouteCenter and
 * GesturePasswordManager. The host defaults to an anonymous IHost that forwards to HostActions
 * unless setHost replaces it.
 */
package com.almerix.lender;

import android.app.Activity;
import android.net.Uri;
import android.text.TextUtils;

import androidx.annotation.NonNull;

import com.almerix.lender.module.baseui.LenderCommonActivity;
import com.almerix.lender.module.events.SystemExitEvent;
import com.almerix.lender.module.inject.DaggerLenderAppComponent;
import com.almerix.lender.module.inject.LenderAppComponent;
import com.almerix.lender.module.launch.LaunchActivity;
import com.almerix.lender.module.maintab.MainActivity;
import com.almerix.lender.module.network.ILenderApiRoutes;
import com.almerix.lender.module.network.ServerApiConfig;
import com.almerix.lender.module.user.UserSession;
import com.almerix.lender.module.utils.GesturePasswordManager;
import com.almerix.lender.route.RouteCenter;
import com.lanvano.idnbaselib.utils.EcActivityLifecycleCallback;
import com.lanvano.idnbaselib.utils.ThirdPartEventUtils;
import com.lanvano.supertoolkit.phonetools.AdaptScreenUtil;
import com.caldevio.android.bananalibrary.infrastructure.ApplicationGlobal;
import com.caldevio.android.bananalibrary.infrastructure.ServerType;
import com.caldevio.android.bananalibrary.net.IBananaRetrofitApiHelper;
import com.caldevio.android.bananalibrary.net.InternalOkHttpClientFactory;

import java.util.HashMap;

import javax.inject.Inject;

import org.greenrobot.eventbus.EventBus;

public class LenderApp {

    /**
     * Set by LenderApp_MembersInjector during init, like the other injected fields; null until
     * then.
     */
    @Inject
    IBananaRetrofitApiHelper<ILenderApiRoutes> apiHelper;
    @Inject
    ApplicationGlobal appGlobal;
    @Inject
    UserSession userSession;
    @Inject
    InternalOkHttpClientFactory okHttpClientFactory;

    /**
     * Built in init and kept so getComponent can hand it out.
     */
    private LenderAppComponent lenderAppComponent;

    private IHost serverHost;

    /**
     * Becomes true only when init finishes without throwing, and is never reset.
     */
    private volatile boolean initialized = false;

    private boolean initializing = false;

    private LenderApp() {

    }

    public static LenderApp getInstance() {
        // Every call passes through init, which returns at once after a successful setup, so
        // callers always get an initialized instance unless setup threw.
        LenderSdkInstanceHolder.getInstance().init();
        return LenderSdkInstanceHolder.getInstance();
    }

    private synchronized void init() {
        if (initialized || initializing) {
            return;
        }
        // The initializing flag is set before the setup work, so a nested getInstance during
        // injection does not rerun init. If setup throws, init is attempted again on the next call.
        initializing = true;
        try {
            lenderAppComponent = DaggerLenderAppComponent.builder()
                    .build();
            // Injection must come before the next steps, since adapting the screen reads the
            // injected appGlobal.
            lenderAppComponent.inject(this);

            ServerApiConfig.getInstance().setServerType(ServerType.PROD_SERVER);
            AdaptScreenUtil.adapt(appGlobal.appContext.getResources(), 375);
            initialized = true;
        } finally {
            initializing = false;
        }
    }

    private static class LenderSdkInstanceHolder {
        /**
         * Created when the holder class is first used; the constructor does nothing, so all setup
         * happens in init.
         */
        private static LenderApp instance = new LenderApp();

        static LenderApp getInstance() {
            return instance;
        }
    }

    public void logout() {
        userSession.logout();
    }

    public void postSystemExit() {
        EventBus.getDefault().post(new SystemExitEvent());
    }

    public IBananaRetrofitApiHelper<ILenderApiRoutes> getApiHelper() {
        return apiHelper;
    }

    public LenderAppComponent getComponent() {
        return lenderAppComponent;
    }

    public UserSession getUserSession() {
        return userSession;
    }

    @NonNull
    public IHost getHost() {
        // Built once on first use and then reused; each method passes the anonymous host itself
        // into HostActions.
        if (serverHost == null) {
            serverHost = new IHost() {
                @Override
                public void clearSession() {
                    HostActions.clearSession(this);
                }

                @Override
                public HashMap getHeaders() {
                    return HostActions.getHeaders(this);
                }

                @Override
                public HashMap getParams() {
                    return HostActions.getParams(this);
                }

                @Override
                public void goToBorrowLauncher(@NonNull Activity launchTar) {
                    HostActions.goToBorrowLauncher(this, launchTar);
                }

                @Override
                public void updateUserToken(String userToken) {
                    HostActions.updateUserToken(this, userToken);
                }
            };
        }
        return serverHost;
    }

    /**
     * 是否是内部网页
     */
    public boolean isInternalWebPage(String uriString) {
        // Parses the string into a Uri and leaves the internal-page decision to RouteCenter.
        Uri uri = Uri.parse(uriString);
        return RouteCenter.isInternalWebPage(uri);
    }

    public void openMain(Activity activity) {
        openMainWithRoute(activity, null);
    }

    public void openMainWithRoute(Activity activity, String route) {
        // If a MainActivity is already live, a non-empty route is handled inside it; null or empty
        // does nothing. Otherwise LaunchActivity starts with the route, which is null when called
        // from openMain.
        MainActivity instance = EcActivityLifecycleCallback.instance.checkoutActivityInstanceOf(MainActivity.class);
        if (instance != null) {
            if (!TextUtils.isEmpty(route)) {
                RouteCenter.handleUrl(instance, route);
            }
        } else {
            LaunchActivity.startLaunchActivity(activity, route);
        }
        // Runs on both branches, after navigation is dispatched.
        ThirdPartEventUtils.resetUserStatus();
    }

    public void showGesturePassword(Activity activity) {
        // Only records when the activity went to the background; the unlock screen itself comes
        // from checkGesturePassword.
        GesturePasswordManager.recordBackgroundTime(activity);
    }

    public void checkGesturePassword(Activity activity) {
        // Activities that are not LenderCommonActivity are skipped.
        if (activity instanceof LenderCommonActivity) {
            GesturePasswordManager.showUnlockIfNeeded((LenderCommonActivity) activity);
        }
    }

    public void updateUserToken(String loginToken) {
        userSession.updateUserToken(loginToken);
    }

    public void setHost(@NonNull IHost host) {
        // After this, getHost returns this host and no longer builds the HostActions-backed
        // default.
        this.serverHost = host;
    }

}
