/*
 * Shows a prefilled phone number field under a banner that a web fragment renders from the passed
 * ComponentWebBean; a tap on the mask view or the banner content opens the V2 login screen with
 * the same redirect URL, flag and bean, then closes this screen. launch, saveParams and initParams
 * share three bundle keys, so the arguments survive both the first start and recreation. initView
 * calls renderDynamicTopBg, which sizes the banner container, applies an optional text offset and
 * toolbar colour, and starts two Sentry transactions that the fragment callbacks finish. Each
 * onResume logs an exposure event, and the load result is logged as a separate event.
 */
package com.lanvano.easycash.account;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;

import butterknife.BindView;

import com.lanvano.easycash.R;
import com.lanvano.easycash.commom.EasyCashCommonActivity;
import com.lanvano.easycash.fragment.ComponentWebFragment;
import com.lanvano.easycash.models.ComponentWebBean;
import com.lanvano.easycash.utils.SensorTrackEvent;
import com.lanvano.idnbaselib.utils.DevUtil;
import com.lanvano.idnbaselib.utils.ThirdPartEventUtils;
import com.lanvano.idnbaselib.widget.editTextBridge.separatorEditText.MobileEditText;
import com.lanvano.supertoolkit.customtools.ScreenUtils;
import com.lanvano.supertoolkit.lifecycle.LifecycleEvent;
import com.lanvano.supertoolkit.lifecycle.LifecycleUtils;
import com.lanvano.supertoolkit.resourcetools.SharedPreferenceUtils;
import com.lanvano.supertoolkit.widgets.BaseUtils;

import io.reactivex.disposables.Disposable;
import io.sentry.ITransaction;
import io.sentry.Sentry;
import io.sentry.SpanStatus;

import java.util.HashMap;

import org.json.JSONObject;

public class ECLoginAndRegisterBannerAct extends EasyCashCommonActivity {


    /**
     * Holds the web fragment; made visible and given a height only when a bean with web params is
     * present.
     */
    @BindView(R.id.fl_award_content)
    FrameLayout flAwardContent;
    @BindView(R.id.et_phone_number)
    MobileEditText etPhoneNumber;
    /**
     * Overlay whose click hands off to the V2 login screen instead of letting the user type here.
     */
    @BindView(R.id.v_click_mask)
    View vClickMask;
    @BindView(R.id.tv_register_login_tip)
    TextView tvRegisterLoginTip;

    /**
     * Passed through unchanged to the V2 login screen.
     */
    private String redirectUrl;
    private boolean finishJumpToMain;
    private ComponentWebBean componentWebBean;
    /**
     * Never written before initData reads it, so the value stored under "userMobile" is what fills
     * the field.
     */
    private String phoneNumber;

    /**
     * @param redirectUrl      跳转地址
     * @param finishJumpToMain 是否直接跳转首页
     */
    public static void launch(Activity activity,
                              String redirectUrl,
                              boolean finishJumpToMain,
                              ComponentWebBean componentWebBean,
                              boolean useNewAct) {
        // The three extra keys must match those read in initParams and written in saveParams;
        // useNewAct is not put into the intent.
        Intent intent = new Intent(activity, ECLoginAndRegisterBannerAct.class);
        intent.putExtra("redirect_url", redirectUrl);
        intent.putExtra("finishJumpToMain", finishJumpToMain);
        intent.putExtra("componentWebBean", componentWebBean);
        activity.startActivity(intent);
    }

    @Override
    protected void initParams(Bundle savedInstanceState) {
        super.initParams(savedInstanceState);
        // If the key is absent, getSerializable yields null and renderDynamicTopBg takes its error
        // branch instead of building the banner.
        redirectUrl = savedInstanceState.getString("redirect_url");
        finishJumpToMain = savedInstanceState.getBoolean("finishJumpToMain");
        componentWebBean = (ComponentWebBean) savedInstanceState.getSerializable("componentWebBean");
    }

    @Override
    public int getLayoutID() {
        return R.layout.easycash_activity_login_and_register_banner;
    }

    @Override
    protected void initView() {
        super.initView();
        renderDynamicTopBg();
        vClickMask.setOnClickListener(v -> {
            // Drops a second tap that the 500 ms check reports, so two login screens are not
            // started.
            if (BaseUtils.isRapidClick500()) {
                return;
            }
            ECLoginAndRegisterLauncher.startLoginV2Activity(
                    ECLoginAndRegisterBannerAct.this,
                    redirectUrl,
                    finishJumpToMain,
                    componentWebBean,
                    true
            );
            // Removes this screen from the back stack, so backing out of the login screen does not
            // return here.
            finish();
        });
    }

    @Override
    protected void initData() {
        super.initData();
        if (TextUtils.isEmpty(phoneNumber)) {
            // The "" default keeps setText from receiving null when no mobile number was stored.
            phoneNumber = SharedPreferenceUtils.getString2(this, "userMobile", "");
        }

        etPhoneNumber.setText(phoneNumber);
        etPhoneNumber.requestFocus();
    }

    private void renderDynamicTopBg() {
        // Without web params there is nothing to render: the failure goes to DevUtil.throwIfDebug,
        // and the container keeps its layout height and visibility.
        if (componentWebBean == null || componentWebBean.webParams == null) {
            DevUtil.throwIfDebug(new RuntimeException("componentWebBean is null or componentWebBean.webParams is null"));
        } else {
            // ttfd finishes OK on load success or INTERNAL_ERROR on failure; ttid is finished only
            // in onLoadSuccess.
            ITransaction ttfd = Sentry.startTransaction("H5WebComponentTTFD", "op_h5");
            ttfd.setTag("url", componentWebBean.webParams.webUrl);
            ITransaction ttid = Sentry.startTransaction("H5LoadWebComponent", "op_h5");
            ttid.setTag("url", componentWebBean.webParams.webUrl);

            ConstraintLayout.LayoutParams layoutParams = (ConstraintLayout.LayoutParams) flAwardContent.getLayoutParams();
            // webParams.height is in dp and is converted to pixels before it is applied to the
            // container.
            layoutParams.height = ScreenUtils.dpToPx(this, componentWebBean.webParams.height);
            flAwardContent.setLayoutParams(layoutParams);
            flAwardContent.setVisibility(View.VISIBLE);

            if (componentWebBean.webParams.extraParams != null) {
                // The value is a whole number of dp, e.g. "16" sets a 16 dp top margin; "16dp"
                // throws NumberFormatException, which is caught and leaves the margin as it was,
                // and an empty string is skipped.
                if (componentWebBean.webParams.extraParams.containsKey("topMargin")) {
                    ConstraintLayout.LayoutParams params = (ConstraintLayout.LayoutParams) tvRegisterLoginTip.getLayoutParams();
                    try {
                        String topMargin = componentWebBean.webParams.extraParams.get("topMargin");
                        if (!TextUtils.isEmpty(topMargin)) {
                            params.topMargin = ScreenUtils.dpToPx(this, Integer.parseInt(topMargin));
                            // The margin is changed on the existing params object, so a relayout
                            // must be requested for it to take effect.
                            tvRegisterLoginTip.requestLayout();
                        }
                    } catch (NumberFormatException e) {
                        DevUtil.throwIfDebug(e);
                    }
                }
            }
            if (componentWebBean.webParams != null) {
                // Applied here before the page loads and again in onLoadSuccess; an empty colour
                // leaves the toolbar as it is.
                safeSetToolbarColor(componentWebBean.webParams.tbColor);
            }

            ComponentWebFragment componentWebFragment = ComponentWebFragment.newInstance(componentWebBean, new ComponentWebFragment.Callback() {
                @Override
                public void onLoadSuccess() {
                    // Same parse-and-catch as safeSetToolbarColor, so an invalid colour string
                    // does not break the success path.
                    if (!TextUtils.isEmpty(componentWebBean.webParams.tbColor)) {
                        try {
                            tbToolbar.setBackgroundColor(Color.parseColor(componentWebBean.webParams.tbColor));
                        } catch (Exception e) {
                            DevUtil.throwIfDebug(e);
                        }
                    }
                    reportRegisterMarketPointInExp(true, "");
                    ttfd.finish(SpanStatus.OK);
                    ttid.finish(SpanStatus.OK);
                }

                @Override
                public void onLoadFailed(String failedReason) {
                    reportRegisterMarketPointInExp(false, failedReason);
                    // The "" prefix turns a null reason into the text "null", so the tag is never
                    // set to null.
                    ttfd.setTag("error_reason", "" + failedReason);
                    ttfd.finish(SpanStatus.INTERNAL_ERROR);

                }

                @Override
                public void onContentClicked(View v) {
                    // Same hand-off as the mask click, but this path has no rapid-click check.
                    ECLoginAndRegisterLauncher.startLoginV2Activity(
                            ECLoginAndRegisterBannerAct.this,
                            redirectUrl,
                            finishJumpToMain,
                            componentWebBean,
                            true
                    );
                    finish();
                }
            });
            // commitAllowingStateLoss lets the add go through even if the activity state was
            // already saved, at the cost of that add not being restored.
            getSupportFragmentManager().beginTransaction().add(R.id.fl_award_content, componentWebFragment).commitAllowingStateLoss();
        }
    }

    /**
     * Fills the EC_REGISTER_MARKET_POINT_RESULT event object with result "1" or "0", the
     * experiment fields and this class's simple name. error_cause is added only for a non-empty
     * reason. Any exception while building or sending the event goes to DevUtil.throwIfDebug, not
     * to the caller.
     */
    private void reportRegisterMarketPointInExp(boolean renderSuccess, String failedReason){
        try {
            SensorTrackEvent regSensorTrackEvent = SensorTrackEvent.EC_REGISTER_MARKET_POINT_RESULT;
            JSONObject jsonObject = regSensorTrackEvent.getTrackEventObj();
            jsonObject.put("result", renderSuccess ? "1" : "0");
            jsonObject.put("test_name", componentWebBean.expStyle);
            jsonObject.put("exp_group", componentWebBean.expGroup);
            jsonObject.put("render_type", componentWebBean.renderType);
            jsonObject.put("page_name", getClass().getSimpleName());
            if (!TextUtils.isEmpty(failedReason)){
                jsonObject.put("error_cause", failedReason);
            }
            if (componentWebBean != null && componentWebBean.webParams != null) {
                // Appending "" records a null URL as the text "null".
                jsonObject.put("web_url", componentWebBean.webParams.webUrl + "");
            }
            ThirdPartEventUtils.onSensorEvent(this, regSensorTrackEvent, jsonObject);
        } catch (Exception e){
            DevUtil.throwIfDebug(e);
        }
    }

    /**
     * Color.parseColor takes forms such as "#RRGGBB" or "#AARRGGBB" and throws
     * IllegalArgumentException for others, e.g. "12ab"; the catch leaves the toolbar colour
     * unchanged.
     */
    private void safeSetToolbarColor(String tbColor) {
        if (TextUtils.isEmpty(tbColor)) {
            return;
        }
        try {
            tbToolbar.setBackgroundColor(Color.parseColor(tbColor));
        } catch (Exception e) {
            DevUtil.throwIfDebug(e);
        }
    }

    /**
     * Runs from onResume, so it logs again each time the user returns to this screen; failures go
     * to DevUtil.throwIfDebug.
     */
    private void trackExposed() {
        try {
            HashMap<String, String> params = new HashMap<>();
            params.put("test_name", componentWebBean.expStyle);
            params.put("exp_group", componentWebBean.expGroup);
            if (componentWebBean != null && componentWebBean.webParams != null) {
                params.put("web_url", componentWebBean.webParams.webUrl);
            }
            params.put("render_type", componentWebBean.renderType);
            logSensorEventWithParams(SensorTrackEvent.EC_REGISTER_PRE_BANNER_ACT_SHOW, params);
        } catch (Exception e) {
            DevUtil.throwIfDebug(e);
        }
    }


    @Override
    protected void saveParams(@NonNull Bundle outState) {
        super.saveParams(outState);
        // Writes the same keys initParams reads. phoneNumber is not saved and is read again from
        // preferences.
        outState.putString("redirect_url", redirectUrl);
        outState.putBoolean("finishJumpToMain", finishJumpToMain);
        outState.putSerializable("componentWebBean", componentWebBean);
    }

    @Override
    protected void onResume() {
        super.onResume();
        trackExposed();
    }

    /**
     * The lifecycle hooks hand this activity to LifecycleUtils; the returned Disposable lets the
     * caller cancel the pending runnable.
     */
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
    public Disposable runOnEvents(@NonNull LifecycleEvent[] events, @Nullable Runnable runnable) {
        return LifecycleUtils.runWhenAnyEvent(this, events, runnable);
    }

    @Override
    public Disposable runOnActiveEvent(Runnable runnable) {
        return LifecycleUtils.runOnceResumed(this, runnable);
    }
}
