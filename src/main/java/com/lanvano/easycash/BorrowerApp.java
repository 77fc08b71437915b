package com.lanvano.easycash;

import android.text.TextUtils;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.lanvano.easycash.activity.EasyCashMainActivity;
import com.lanvano.easycash.activity.launch.ECLoanLaunchActivity;
import com.lanvano.easycash.commom.EasyCashCommonActivity;
import com.lanvano.easycash.models.event.SystemExitEvent;
import com.lanvano.easycash.route.RouteCenter;
import com.lanvano.idnbaselib.utils.EcActivityLifecycleCallback;
import com.lanvano.idnbaselib.utils.ThirdPartEventUtils;

import org.greenrobot.eventbus.EventBus;

/**
 * Entry points of the borrower part, the counterpart of LenderApp for the launcher.
 */
public final class BorrowerApp {

    private BorrowerApp() {
    }

    /**
     * With the main page already open, only a non-empty route is handled there. Otherwise the
     * borrower splash starts with the route, which may be null.
     */
    public static void openRouteOrLaunch(@NonNull EasyCashCommonActivity activity, @Nullable String route) {
        EasyCashMainActivity instance = EcActivityLifecycleCallback.instance.checkoutActivityInstanceOf(EasyCashMainActivity.class);
        if (instance != null) {
            if (!TextUtils.isEmpty(route)) {
                RouteCenter.openUrl(instance, route);
            }
        } else {
            activity.startActivity(ECLoanLaunchActivity.IntentBuilder.with(activity)
                    .setRedirectUrl(route)
                    .build());
        }
        ThirdPartEventUtils.resetUserStatus();
    }

    /**
     * Closes every borrower screen (EasyCashCommonActivity.onEventSystemExit).
     */
    public static void postSystemExit() {
        EventBus.getDefault().post(new SystemExitEvent());
    }
}
