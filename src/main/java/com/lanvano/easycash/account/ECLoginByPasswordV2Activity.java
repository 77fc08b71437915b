/*
 * Supplies the concrete password-login screen. It fills the base class fields from the launch or
 * saved state, using the keys written by startLoginByPasswordV2Activity and saveParams. It wires
 * the password field so each edit re-evaluates the login button, and it shows the formatted phone
 * number in the title and an optional customer-service icon. It also logs exposure and back-press
 * events.
 */
package com.lanvano.easycash.account;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.Menu;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.lanvano.easycash.R;
import com.lanvano.easycash.utils.SensorTrackEvent;
import com.lanvano.easycash.utils.YqdUtils;
import com.lanvano.idnbaselib.utils.EcFormatUtil;
import com.lanvano.idnbaselib.utils.ThirdPartEventUtils;
import com.lanvano.supertoolkit.lifecycle.LifecycleEvent;
import com.lanvano.supertoolkit.lifecycle.LifecycleUtils;
import com.lanvano.supertoolkit.widgets.BaseUtils;
import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper;
import com.caldevio.android.statistics.AutoTrackHelper;
import com.caldevio.android.statistics.MsTrackDataUtils;

import io.reactivex.disposables.Disposable;

import java.text.MessageFormat;

public class ECLoginByPasswordV2Activity extends ECLoginByPasswordBaseActivity {
    @Override
    public int getLayoutID() {
        return R.layout.easycash_activity_user_login_by_password_v2;
    }

    @Override
    protected void init() {
        super.init();
        // Must follow super.init, because the base class uses context for logging and toasts.
        context = this;
    }

    @Override
    protected void initData() {
        super.initData();
        // Reported once initData has completed.
        reportFullyDisplayed();
    }

    /**
     * 启动密码登录页面
     *
     * @param context          context
     * @param phoneNumber      用户输入的电话号码
     * @param redirectUrl      登陆成功后的跳转地址
     * @param agreePromotion   是否允许 接收促销信息
     * @param finishJumpToMain 登录成功时是否跳转到主页
     */
    public static void startLoginByPasswordV2Activity(@NonNull final Activity context,
                                                      @NonNull final String phoneNumber,
                                                      final String redirectUrl,
                                                      final boolean agreePromotion,
                                                      final Boolean agreeBankPromotion,
                                                      final boolean finishJumpToMain) {
        Intent intent = new Intent(context, ECLoginByPasswordV2Activity.class);
        // These keys must match the ones read in initParams. The Boolean extra is stored as a
        // Serializable, so a null value is kept.
        intent.putExtra("phoneNumber", phoneNumber);
        intent.putExtra("redirect_url", redirectUrl);
        intent.putExtra("agreePromotion", agreePromotion);
        intent.putExtra("agreeBankPromotion", agreeBankPromotion);
        intent.putExtra("finishJumpToMain", finishJumpToMain);
        context.startActivity(intent);
    }

    @Override
    protected void initParams(@NonNull Bundle savedInstanceState) {
        super.initParams(savedInstanceState);
        phoneNumber = savedInstanceState.getString("phoneNumber", "");
        redirectUrl = savedInstanceState.getString("redirect_url", "");
        // A missing flag defaults to jumping to the main page, while promotion consent defaults to
        // false.
        finishJumpToMain = savedInstanceState.getBoolean("finishJumpToMain", true);
        agreePromotion = savedInstanceState.getBoolean("agreePromotion", false);
        // Read with get and a cast so that a missing key stays null instead of becoming false.
        agreeBankPromotion = (Boolean) savedInstanceState.get("agreeBankPromotion");
    }

    @Override
    protected void saveParams(@NonNull Bundle savedInstanceState) {
        super.saveParams(savedInstanceState);
        savedInstanceState.putString("phoneNumber", phoneNumber);
        savedInstanceState.putString("redirect_url", redirectUrl);
        savedInstanceState.putBoolean("finishJumpToMain", finishJumpToMain);
        savedInstanceState.putBoolean("agreePromotion", agreePromotion);
        // Stored as a Serializable so that a null value survives a restore.
        savedInstanceState.putSerializable("agreeBankPromotion", agreeBankPromotion);
    }

    @Override
    protected void initView() {
        initToolBarView();

        etPassword.requestFocus();
        // The whitespace filter is set before the watcher, so the watcher sees only filtered text.
        YqdUtils.setNoWhitespaceFilter(etPassword);
        etPassword.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                // Re-runs the validity check on every change, so the login button follows the text
                // as it is typed.
                refreshBtnLoginState();
                MsTrackDataUtils.trackSecureEditTextInputChanged(etPassword);
            }
        });
        // Fills the placeholder in easycash_enter_your_password with the phone number formatted by
        // EcFormatUtil.formatCardNumber.
        tvPhoneNumberTitle.setText(
                MessageFormat.format(getString(R.string.easycash_enter_your_password), EcFormatUtil.formatCardNumber(phoneNumber)));
    }

    private void initToolBarView() {
        // The icon is shown only when the session config enables customer service.
        ivToolbarRightIcon.setVisibility(userSession.getEcConfig().showCustomerService ? View.VISIBLE : View.GONE);
        ivToolbarRightIcon.setOnClickListener(view -> {
            // A rapid repeat tap is still tracked but does not open customer service a second
            // time.
            if (BaseUtils.isRapidClick500()) {
                AutoTrackHelper.trackViewOnClick(view);
                SensorsDataAutoTrackHelper.trackViewOnClick(view);
                return;
            }

            openCustomerService();
            ThirdPartEventUtils.sendMonitorEvent("account_pw_login_csc_click");
            AutoTrackHelper.trackViewOnClick(view);
            SensorsDataAutoTrackHelper.trackViewOnClick(view);
        });
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // Returns true without inflating any menu.
        return true;
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Logged on every resume, so coming back from the OTP screen counts as another exposure.
        ThirdPartEventUtils.sendMonitorEvent("account_pw_login_expose");

        logSensorEvent(SensorTrackEvent.EC_PASSWORD_LOGIN_SHOW);
    }

    @Override
    public void onBackPressed() {
        // The back navigation happens first, and both back events are logged after it.
        super.onBackPressed();

        ThirdPartEventUtils.sendMonitorEvent("account_pw_login_back_click");

        logSensorEvent(SensorTrackEvent.EC_INPUT_PASSWORD_BACK);
    }

    @Override
    public Disposable runOnActiveEvent(Runnable runnable) {
        // Repeats the base class delegation to LifecycleUtils.
        return LifecycleUtils.runOnceResumed(this, runnable);
    }

    @SuppressLint("CheckResult")
    @Override
    public Disposable runOnCreated(@NonNull Runnable runnable) {
        return LifecycleUtils.runWhenCreated(this, runnable);
    }

    @SuppressLint("CheckResult")
    @Override
    public Disposable runOnDestroy(@NonNull Runnable runnable) {
        return LifecycleUtils.runWhenDestroyed(this, runnable);
    }

    @SuppressLint("CheckResult")
    @Override
    public Disposable runOnEvent(@NonNull LifecycleEvent event, @Nullable Runnable runnable) {
        return LifecycleUtils.runWhenReached(this, event, runnable);
    }

    @Override
    public Disposable runOnEvents(@NonNull LifecycleEvent[] lifecycleEvents, @Nullable Runnable runnable) {
        return LifecycleUtils.runWhenAnyEvent(this, lifecycleEvents, runnable);
    }

}
