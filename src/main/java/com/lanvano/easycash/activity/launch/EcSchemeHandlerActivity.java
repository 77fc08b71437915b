/*
 * Handles an incoming deep link: it logs the intent's data URI, with a flag for whether its host
 * is the AppsFlyer OneLink host, and uploads it for attribution. If an SDK was chosen before and a
 * URL exists, it routes straight through `EasyCashLaunchActivity.jumpToTargetSdkLaunch`. Otherwise
 * it starts the launch screen when no other activity is running, and it finishes itself in every
 * case.
 */
package com.lanvano.easycash.activity.launch;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.text.TextUtils;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.almerix.lender.LenderApp;
import com.lanvano.easycash.commom.EasyCashCommonActivity;
import com.lanvano.easycash.net.ECEmptyObserver;
import com.lanvano.easycash.utils.EasycashUmengEvent;
import com.lanvano.easycash.utils.YqdUtils;
import com.lanvano.idnbaselib.GeneralConstants;
import com.lanvano.idnbaselib.model.SdkType;
import com.lanvano.idnbaselib.utils.DevUtil;
import com.lanvano.idnbaselib.utils.EcActivityLifecycleCallback;
import com.lanvano.idnbaselib.utils.ThirdPartEventUtils;
import com.lanvano.supertoolkit.customtools.CollectionUtils;
import com.lanvano.supertoolkit.lifecycle.LifecycleEvent;
import com.lanvano.supertoolkit.lifecycle.LifecycleUtils;

import io.reactivex.disposables.Disposable;

import org.json.JSONObject;

public class EcSchemeHandlerActivity extends EasyCashCommonActivity {

    /**
     * This is the manifest meta-data key whose value overrides the OneLink host.
     */
    private final String APPSFLYER_ONELINK_HOST = "APPSFLYER_ONELINK_HOST";

    private String getRedirectUrl() {
        Uri data = getIntent().getData();
        return data != null ? data.toString() : null;
    }

    /**
     * Reads the host from application meta-data, defaulting to `GeneralConstants.onelinkDomain`,
     * and compares it with the URL's host. A URL whose host matches returns true; an empty URL or
     * a missing package returns false.
     */
    private boolean isAppsFlyerOneLink(String redirectUrl) {
        if (TextUtils.isEmpty(redirectUrl)) return false;

        try {
            ApplicationInfo appInfo = getApplication().getPackageManager()
                    .getApplicationInfo(getApplication().getPackageName(), PackageManager.GET_META_DATA);
            String host = appInfo.metaData.getString(APPSFLYER_ONELINK_HOST, GeneralConstants.onelinkDomain);
            return TextUtils.equals(Uri.parse(redirectUrl).getHost(), host);
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }
        return false;
    }

    /**
     * Uploads the raw URL for attribution. The response goes to an `ECEmptyObserver`, and nothing
     * here waits on it.
     */
    private void sendRedirectUrlToServer(String redirectUrl) {
        if (TextUtils.isEmpty(redirectUrl)) return;
        apiHelper.getApi().uploadDeeplinkAttribution(redirectUrl).subscribe(new ECEmptyObserver());
    }

    @Override
    public int getLayoutID() {
        return com.lanvano.easycash.R.layout.easycash_activity_scheme_handler;
    }

    @Override
    protected void initData() {
        super.initData();
        String redirectUrl = getRedirectUrl();

        JSONObject eventJson = new JSONObject();
        try {
            eventJson.put("url", redirectUrl);
            eventJson.put("isOneLink", isAppsFlyerOneLink(redirectUrl));
        } catch (Exception e) {
            DevUtil.throwIfDebug(e);
        }

        // Passes the message arguments taken from the URL into the user's attribute data before
        // any routing.
        userSession.getUserInfo().updateAttributeBean(YqdUtils.extractMsgArgsFromUrl(redirectUrl));

        ThirdPartEventUtils.logLabeledEvent(this, EasycashUmengEvent.redirectUrl, eventJson.toString());
        ThirdPartEventUtils.sendBusinessEventWithParams(EasycashUmengEvent.redirectUrl, CollectionUtils.toMap(eventJson));

        sendRedirectUrlToServer(redirectUrl);

        // Routing directly requires both an earlier SDK choice and a URL. The SDK is chosen the
        // same way as in the launch screen's `getSdkType`.
        if (EasyCashLaunchActivity.isSelectedSdk(this)
                && !TextUtils.isEmpty(redirectUrl)) {
            final SdkType nextSdkType;
            if (LenderApp.getInstance().isInternalWebPage(redirectUrl)) {
                nextSdkType = SdkType.IDN_FIN;
            } else {
                nextSdkType = SdkType.IDN_YQD;
            }

            // A OneLink URL is routed with a null redirect: the SDK opens at its start page, and
            // no switch event is tracked.
            if (isAppsFlyerOneLink(redirectUrl)) {
                EasyCashLaunchActivity.jumpToTargetSdkLaunch(this, nextSdkType, null);
            } else {
                EasyCashLaunchActivity.jumpToTargetSdkLaunch(this, nextSdkType, redirectUrl);
            }
        } else {
            // 没有其它运行中的页面时才打开启动页
            if (EcActivityLifecycleCallback.instance.runningActivityCount() <= 1) {
                startActivity(new Intent(this, EasyCashLaunchActivity.class));
            }
        }

        finish();
    }

    /**
     * @return 当前 Activity 激活时执行该任务
     */
    @Override
    public Disposable runOnActiveEvent(Runnable runnable) {
        return LifecycleUtils.runOnceResumed(this, runnable);
    }

    /**
     * @return 当 Activity 创建时执行该任务
     */
    @Override
    @SuppressLint("CheckResult")
    public Disposable runOnCreated(@NonNull Runnable runnable) {
        return LifecycleUtils.runWhenCreated(this, runnable);
    }

    /**
     * @return 当 Activity 销毁时执行该任务
     */
    @Override
    @SuppressLint("CheckResult")
    public Disposable runOnDestroy(@NonNull Runnable runnable) {
        return LifecycleUtils.runWhenDestroyed(this, runnable);
    }

    /**
     * @return 抵达 expect 状态时执行该任务
     */
    @Override
    @SuppressLint("CheckResult")
    public Disposable runOnEvent(@NonNull LifecycleEvent expect, @Nullable Runnable task) {
        return LifecycleUtils.runWhenReached(this, expect, task);
    }

    /**
     * @return 抵达 lazyEvent 中任一状态时执行该任务
     */
    @Override
    public Disposable runOnEvents(@NonNull LifecycleEvent[] lazyEvent, @Nullable Runnable task) {
        return LifecycleUtils.runWhenAnyEvent(this, lazyEvent, task);
    }
}
