/*
 * Shows an account screen with two optional actions, delete account and change mobile number, each
 * shown or hidden by a boolean extra. initParams reads the two flags and saveParams writes them
 * back under the same keys, so they survive the activity being recreated. Each action drops rapid
 * repeat clicks, records a tracking event and then opens the next screen or web page. onResume and
 * onPause log a show event and a leave event carrying the time spent, and the lifecycle hooks
 * delegate to LifecycleUtils.
 */
package com.lanvano.easycash.activity;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import butterknife.BindView;
import butterknife.OnClick;

import com.lanvano.easycash.R;
import com.lanvano.easycash.commom.EasyCashCommonActivity;
import com.lanvano.easycash.utils.EasycashUmengEvent;
import com.lanvano.easycash.utils.SensorTrackEvent;
import com.lanvano.idnbaselib.utils.ThirdPartEventUtils;
import com.lanvano.supertoolkit.lifecycle.LifecycleEvent;
import com.lanvano.supertoolkit.lifecycle.LifecycleUtils;
import com.lanvano.supertoolkit.widgets.BaseUtils;

import io.reactivex.disposables.Disposable;

import java.util.HashMap;

public class AccountSafeActivity extends EasyCashCommonActivity {

    /**
     * These keys serve both as intent extras and as saved-state keys.
     */
    public static final String IS_CAN_MODIFY_MOBILE_NUMBER = "isCanModifyMobileNumber";
    public static final String IS_DISPLAY_DELETE_ACCOUNT = "isDisplayDeleteAccount";
    @BindView(R.id.tv_delete_account)
    TextView tvDeleteAccount;
    @BindView(R.id.tv_modify_mobile_num)
    TextView tvModifyMobileNum;
    @BindView(R.id.v_line)
    View vLine;

    private boolean isDisplayDeleteAccount, isCanModifyMobileNumber;
    /**
     * Set in onResume and read in onPause to measure how long the screen stayed visible.
     */
    private long startTime = 0;

    /**
     * Starts the screen with both visibility flags as extras.
     */
    public static void startAccountSafeActivity(Activity context,
                                                boolean isDisplayDeleteAccount,
                                                boolean isCanModifyMobileNumber) {
        Intent intent = new Intent(context, AccountSafeActivity.class);
        intent.putExtra(IS_DISPLAY_DELETE_ACCOUNT, isDisplayDeleteAccount);
        intent.putExtra(IS_CAN_MODIFY_MOBILE_NUMBER, isCanModifyMobileNumber);
        context.startActivity(intent);
    }

    @Override
    public int getLayoutID() {
        return R.layout.layout_activity_account_safe;
    }

    @OnClick(R.id.tv_delete_account)
    public void goDeleteAccount() {
        if (BaseUtils.isRapidClick500()) {
            return;
        }

        HashMap<String, String> trackParams = new HashMap<>();
        trackParams.put("button_name", "delete_account");
        logSensorEventWithParams(SensorTrackEvent.EC_ME_ACCOUNT_BUTTON_CLICK, trackParams);

        startActivity(new Intent(this, PreDeleteAccountActivity.class));
    }

    @OnClick(R.id.tv_modify_mobile_num)
    public void goModifyMobile() {
        if (BaseUtils.isRapidClick500()) {
            return;
        }

        HashMap<String, String> trackParams = new HashMap<>();
        trackParams.put("button_name", "modify_mobile_num");
        logSensorEventWithParams(SensorTrackEvent.EC_ME_ACCOUNT_BUTTON_CLICK, trackParams);

        ThirdPartEventUtils.logUmengEvent(this, EasycashUmengEvent.ME_MODIFY_MOBILE_NUMBER);
        // Uri.Builder.path() replaces any path of the API server address, so the page always opens
        // at webview/loan-edit-mobile with the user's number as a query parameter.
        jumpToWebPage(Uri.parse(appGlobal.serverConfig.getApiServer().toString())
                .buildUpon()
                .path("webview/loan-edit-mobile")
                .appendQueryParameter("mobileNumber", String.valueOf(userSession.getUserInfo().mobileNumber))
                .build()
                .toString());
    }

    @Override
    protected void initParams(@NonNull Bundle bundle) {
        super.initParams(bundle);
        // Missing extras default to false, which hides the matching option.
        isDisplayDeleteAccount = bundle.getBoolean(IS_DISPLAY_DELETE_ACCOUNT, false);
        isCanModifyMobileNumber = bundle.getBoolean(IS_CAN_MODIFY_MOBILE_NUMBER, false);
    }

    @Override
    protected void initView() {
        super.initView();
        // The divider only shows when both options are visible, since it separates them.
        vLine.setVisibility(isDisplayDeleteAccount && isCanModifyMobileNumber ? View.VISIBLE : View.GONE);
        tvDeleteAccount.setVisibility(isDisplayDeleteAccount ? View.VISIBLE : View.GONE);
        tvModifyMobileNum.setVisibility(isCanModifyMobileNumber ? View.VISIBLE : View.GONE);
    }

    @Override
    protected void onPause() {
        super.onPause();
        HashMap<String, Object> trackParams = new HashMap<>();
        // The elapsed milliseconds are rounded and divided by 1000 to give seconds with three
        // decimals, e.g. 2345 ms becomes 2.345.
        trackParams.put("duration", Math.round(1000d * (System.currentTimeMillis() - startTime) / 1000d) / 1000d);
        logSensorEventWithObjectParams(SensorTrackEvent.EC_ME_ACCOUNT_LEAVE, trackParams);
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Restarted on every resume, so each pause reports only the latest visible stretch.
        startTime = System.currentTimeMillis();
        logSensorEvent(SensorTrackEvent.EC_ME_ACCOUNT_SHOW);
    }

    @Override
    public Disposable runOnActiveEvent(Runnable runnable) {
        // Each lifecycle hook below hands the runnable to the matching LifecycleUtils helper and
        // returns its Disposable.
        return LifecycleUtils.runOnceResumed(this, runnable);
    }

    @Override
    @SuppressLint("CheckResult")
    public Disposable runOnCreated(@NonNull Runnable runnable) {
        return LifecycleUtils.runWhenCreated(this, runnable);
    }

    @Override
    @SuppressLint("CheckResult")
    public Disposable runOnDestroy(@NonNull Runnable runnable) {
        return LifecycleUtils.runWhenDestroyed(this, runnable);
    }

    @Override
    @SuppressLint("CheckResult")
    public Disposable runOnEvent(@NonNull LifecycleEvent event, @Nullable Runnable runnable) {
        return LifecycleUtils.runWhenReached(this, event, runnable);
    }

    @Override
    public Disposable runOnEvents(@NonNull LifecycleEvent[] events, @Nullable Runnable runnable) {
        return LifecycleUtils.runWhenAnyEvent(this, events, runnable);
    }

    @Override
    protected void saveParams(@NonNull Bundle bundle) {
        super.saveParams(bundle);
        // Stored under the extra keys so initParams reads them back the same way after recreation.
        bundle.putBoolean(IS_DISPLAY_DELETE_ACCOUNT, isDisplayDeleteAccount);
        bundle.putBoolean(IS_CAN_MODIFY_MOBILE_NUMBER, isCanModifyMobileNumber);
    }

}
