/*
 * Shows the launch splash screen and decides when to open the main screen. init starts several
 * fetches at once, and two of them, the user token refresh and the bottom tab config, each set a
 * flag and call checkIfAllDataPrepared. The splash config callback picks a path. With a splash
 * body, the countdown runs and the jump happens as soon as the countdown or a tap ends it.
 * Otherwise a pending jump task is stored, and it runs only once both flags are set and at least
 * 500 ms have passed since init. jumpToMain acts only once per instance: it opens the main
 * activity with a redirect URL and finishes this one.
 */
package com.lanvano.easycash.activity.launch;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.content.res.Resources;
import android.os.Bundle;
import android.os.SystemClock;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Group;

import butterknife.BindView;

import com.lanvano.easycash.R;
import com.lanvano.easycash.activity.EasyCashMainActivity;
import com.lanvano.easycash.appconfig.EasyCashBorrowConfigManager;
import com.lanvano.easycash.appconfig.EasyCashConfigs;
import com.lanvano.easycash.appconfig.GeneralConfigManager;
import com.lanvano.easycash.business.market.ResourceMarketTransform;
import com.lanvano.easycash.business.market.ResourceTracCenter;
import com.lanvano.easycash.business.market.ResourceType;
import com.lanvano.easycash.business.nsrender.EventCenter;
import com.lanvano.easycash.commom.EasyCashCommonActivity;
import com.lanvano.easycash.core.HomeCore;
import com.lanvano.easycash.utils.AppResourceReportUtils;
import com.lanvano.idnbaselib.configmanager.ConfigManagerHolder;
import com.lanvano.idnbaselib.configmanager.IConfigManager;
import com.lanvano.idnbaselib.model.AppResource;
import com.lanvano.idnbaselib.model.AppResourceReportPageType;
import com.lanvano.idnbaselib.model.IdnObserver;
import com.lanvano.idnbaselib.model.PageConfigResponse;
import com.lanvano.idnbaselib.model.SdkType;
import com.lanvano.supertoolkit.customtools.CollectionUtils;
import com.lanvano.supertoolkit.lifecycle.LifecycleEvent;
import com.lanvano.supertoolkit.lifecycle.LifecycleUtils;

import io.reactivex.disposables.Disposable;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Objects;

public class ECLoanLaunchActivity extends EasyCashCommonActivity {

    // 确保闪屏最低显示此时长 ms
    private final long MIN_DURATION = 500L;
    /**
     * Set by the first jumpToMain call, so any later call returns without starting a second main
     * activity.
     */
    private boolean jumpToMainCalled = false;

    // 保证闪屏最少显示时长
    private long startTime;

    @BindView(R.id.cl_parent)
    ConstraintLayout clParent;
    @BindView(R.id.iv_splash)
    ImageView ivSplash;
    @BindView(R.id.tv_skip)
    TextView tvSkip;
    @BindView(R.id.gp_splash)
    Group gpSplash;


    /**
     * Set true when the token refresh finishes, or at once when no user is logged in;
     * checkIfAllDataPrepared needs both this and necessaryConfigFetched.
     */
    private boolean userTokenRefreshed;
    /**
     * Set true when the bottom tab request ends, whether it succeeds or fails, so a failed request
     * never blocks the launch.
     */
    private boolean necessaryConfigFetched;
    @NonNull
    private SplashConfigHelper splashConfigHelper;
    /**
     * Stored only on the no-splash path; it stays null on the splash countdown path, so there the
     * two flags gate nothing.
     */
    private Runnable pendingJumpToMainTask;

    /**
     * Reads the extra that IntentBuilder.build writes; it is null when the activity was started
     * without it.
     */
    private String resolveIntentRedirectUrl() {
        Intent intent = getIntent();
        return intent.getStringExtra("redirect_url");
    }

    @Override
    public Resources getResources() {
        return super.getResources();
    }

    @Override
    protected void init() {
        // elapsedRealtime is monotonic, so the minimum display time stays correct even if the wall
        // clock changes.
        startTime = SystemClock.elapsedRealtime();
        // This fetch and the registry fetch below are not waited on; only the token refresh and
        // the tab config gate the pending jump.
        fetchLoanLaunchGeneralConfig();
        // Every registered config that has no fresh value yet, through the config manager that
        // onCreate put in place.
        EasyCashBorrowConfigManager.getInstance().fetchConfig(new ArrayList<>(IConfigManager.registry.keySet()));
        fetchSplashConfig();
        refreshUserToken();
        fetchOperateTabConfig();

        // 闪屏页面埋点
        EventCenter.getInstance().post(EventCenter.Event.LOAN_LAUNCH_PAGE);
    }

    /**
     * 获取闪屏启动通用配置
     */
    private void fetchLoanLaunchGeneralConfig() {
        List<String> identifierList = new ArrayList<>();
        identifierList.add(EasyCashConfigs.LOAN_LAUNCH_CONFIG.getName());

        GeneralConfigManager generalConfigManager = new GeneralConfigManager(this);
        // The completion callback is empty, so nothing in this activity depends on when this
        // config arrives.
        generalConfigManager.fetchConfigsWithOptions(identifierList, false, () -> {

        });
    }

    //获取首页运营Tab配置
    private void fetchOperateTabConfig() {
        // 重置状态
        necessaryConfigFetched = false;
        ArrayList<String> types = new ArrayList<>();
        types.add(SdkType.IDN_YQD.name());
        // Both callbacks set necessaryConfigFetched, so the launch continues even when the request
        // fails.
        apiHelper.getApi().bottomTab(types).subscribe(new IdnObserver<PageConfigResponse>(this) {

            @Override
            protected void onError(Throwable e, PageConfigResponse errorData) {
                super.onError(e, errorData);
                necessaryConfigFetched = true;
                // The flag is checked before the A/B result is assigned, but this still works:
                // checkIfAllDataPrepared only posts the jump, and even a zero-delay post runs
                // after this callback returns.
                checkIfAllDataPrepared();
                userSession.getEcConfig().operationTabAbResult = userSession.getEcConfig().defaultOperationTabAbResult;
            }

            @Override
            public void onSuccess(PageConfigResponse response) {
                if(response!=null && response.body!=null){
                    userSession.getEcConfig().operationTabAbResult=response.body.easyPlusBottomAbResult;
                }else{
                    userSession.getEcConfig().operationTabAbResult=userSession.getEcConfig().defaultOperationTabAbResult;
                }
                // Only the first tab of the list is kept, and a missing body or an empty list
                // clears the tab config.
                if (response != null && response.body != null && !CollectionUtils.isEmpty(response.body.bottomTabList)) {
                    userSession.getEcConfig().operationTabConfig = response.body.bottomTabList.get(0);
                } else {
                    userSession.getEcConfig().operationTabConfig = null;
                }
                necessaryConfigFetched = true;
                checkIfAllDataPrepared();
            }
        });
    }

    private void fetchSplashConfig() {
        // 重置状态
        pendingJumpToMainTask = null;

        // The callback runs countDownOpenMainActivity, which picks the splash or no-splash path;
        // onDestroy also uses this helper to cancel the countdown.
        splashConfigHelper = new SplashConfigHelper(this);
        splashConfigHelper.fetchSplashConfig(() -> countDownOpenMainActivity());
    }

    private void refreshUserToken() {
        // 重置状态
        userTokenRefreshed = false;

        // Both branches preload the home page and refresh user status before marking this step
        // done; only a logged-in user first waits for the asynchronous token refresh.
        if (userSession.isLoggedIn()) {
            RefreshUserTokenHelper refreshUserTokenHelper = new RefreshUserTokenHelper(this);
            refreshUserTokenHelper.refreshToken(() -> {
                HomeCore.getInstance().preLoadHomePage(this);
                HomeCore.getInstance().refreshUserStatus();

                userTokenRefreshed = true;
                checkIfAllDataPrepared();
            });
        } else {
            HomeCore.getInstance().preLoadHomePage(this);
            HomeCore.getInstance().refreshUserStatus();

            userTokenRefreshed = true;
            checkIfAllDataPrepared();
        }
    }

    private void checkIfAllDataPrepared() {
        // Returns until both gating steps have ended, so whichever finishes last is the call that
        // schedules the jump.
        if (!userTokenRefreshed || !necessaryConfigFetched) {
            return;
        }

        // Nothing is scheduled while jumpToMain has not stored a task; jumpToMain calls this
        // method again after storing one, so any order of arrival ends in one scheduled jump.
        if (pendingJumpToMainTask != null) {
            // Removing before posting keeps a single queued copy when this runs more than once.
            clParent.removeCallbacks(pendingJumpToMainTask);

            // 保证最少显示 500ms
            long duration = SystemClock.elapsedRealtime() - startTime;
            // Waits out the rest of the 500 ms: after 320 ms the delay is 180 ms; after 700 ms,
            // max clamps the negative 200 to 0.
            clParent.postDelayed(pendingJumpToMainTask, Math.max(MIN_DURATION - duration, 0));
        }
    }

    private void countDownOpenMainActivity() {
        // With a splash body the countdown decides the jump and ignores the token and tab flags;
        // without one the jump waits for them.
        if (splashConfigHelper.hasBody()) {
            gpSplash.setVisibility(View.VISIBLE);
            // Ad exposure is reported only for a body with an id, while the page exposure below is
            // reported for every splash shown.
            if(!TextUtils.isEmpty(splashConfigHelper.getBody().id)){
                // 广告位曝光
                ResourceTracCenter.getInstance().resourceExpose(AppResourceReportPageType.SPLASH_PAGE.name(), ResourceMarketTransform.fromSplashScreen(splashConfigHelper.getBody()),this);
            }
            // 闪屏页面曝光埋点
            AppResourceReportUtils.reportAppResource(this, Arrays.asList(new AppResource(AppResourceReportPageType.SPLASH_PAGE.name(), null, splashConfigHelper.getBody().id)));
            splashConfigHelper.countDownWithSplash(ivSplash, tvSkip, redirectUrl -> {
                // A non-empty URL from the countdown callback is counted as an ad click.
                if(!TextUtils.isEmpty(redirectUrl)){
                    // 上报广告点击
                    ResourceTracCenter.getInstance().reportClickWithType(AppResourceReportPageType.SPLASH_PAGE.name(), ResourceMarketTransform.fromSplashScreen(splashConfigHelper.getBody()),this, ResourceType.ResourceBtnType.Confirm);
                    // 点击广告时禁止拉取预加载资源
                    HomeCore.getInstance().disablePreLoad();
                }
                // jumpDirectly is true, so the main activity opens at once, skipping the minimum
                // duration and the data gates.
                jumpToMain(redirectUrl, true);
            });
        } else {
            // With no splash URL, jumpToMain falls back to the intent's redirect URL and leaves
            // the timing to checkIfAllDataPrepared.
            jumpToMain(null, false);
        }
    }

    private void jumpToMain(@Nullable String urlFromSplash, boolean jumpDirectly) {
        if (jumpToMainCalled) {
            // 防止重复跳转
            return;
        }
        jumpToMainCalled = true;

        // A URL from the splash wins; otherwise the redirect_url extra of the launching intent is
        // used, which may be null.
        if (TextUtils.isEmpty(urlFromSplash)) {
            urlFromSplash = resolveIntentRedirectUrl();
        }
        final String urlRedirect = urlFromSplash;

        // Opening the main screen and finishing here in one task keeps the splash from staying
        // behind it.
        Runnable task = () -> {
            jumpToMainActivity(urlRedirect);
            finish();
        };
        if (jumpDirectly) {
            task.run();
        } else {
            pendingJumpToMainTask = task;
            checkIfAllDataPrepared();
        }
    }

    private void jumpToMainActivity(String url) {
        HomeCore.getInstance().getMaxFontProcessor().refreshFontSizeState();
        startActivity(EasyCashMainActivity.IntentBuilder.with(this)
                .setRedirectUrl(url)
                .build());
    }

    @Override
    public int getLayoutID() {
        return R.layout.easycash_activity_loan_launch;
    }

    @Override
    protected void adapterToolBarForStatusBar() {

    }

    @Override
    public void onBackPressed() {
        // Back only closes the splash; jumpToMain is not called, so the main screen is not opened.
        finish();
    }

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        overridePendingTransition(R.anim.anim_fade_in, R.anim.anim_fade_out);
        // Installed before super.onCreate, so the holder already points at this manager for any
        // creation step of the base class.
        ConfigManagerHolder.getInstance().setConfigManager(EasyCashBorrowConfigManager.getInstance());
        super.onCreate(savedInstanceState);
    }

    @Override
    protected void onDestroy() {
        // Drops a queued jump, so a destroyed activity does not start the main screen or finish
        // again.
        clParent.removeCallbacks(pendingJumpToMainTask);

        // 取消倒计时，防止 Activity 销毁之后倒计时还在
        splashConfigHelper.cancelCountDown();

        super.onDestroy();
    }

    @SuppressLint("CheckResult")
    @Override
    public Disposable runOnCreated(@NonNull Runnable task) {
        // These lifecycle hooks forward to LifecycleUtils with this activity and hand its
        // Disposable back to the caller.
        return LifecycleUtils.runWhenCreated(this , task);
    }

    @Override
    public Disposable runOnActiveEvent(Runnable task) {
        return LifecycleUtils.runOnceResumed(this , task);
    }

    @SuppressLint("CheckResult")
    @Override
    public Disposable runOnDestroy(@NonNull Runnable task) {
        return LifecycleUtils.runWhenDestroyed(this , task);
    }

    @SuppressLint("CheckResult")
    @Override
    public Disposable runOnEvent(@NonNull LifecycleEvent lifecycleEvent, @Nullable Runnable task) {
        return LifecycleUtils.runWhenReached(this , lifecycleEvent , task);
    }

    @Override
    public Disposable runOnEvents(@NonNull LifecycleEvent[] lifecycleEvents, @Nullable Runnable task) {
        return LifecycleUtils.runWhenAnyEvent(this , lifecycleEvents , task);
    }

    /**
     * Builds the intent that opens this activity with an optional redirect URL.
     */
    public static class IntentBuilder {
        private final Context context;
        private String redirectUrl;

        private IntentBuilder(Context context) {
            this.context = context;
        }

        public static IntentBuilder with(@NonNull Context context) {
            // A null context fails here with a NullPointerException instead of later in build.
            Objects.requireNonNull(context);
            return new IntentBuilder(context);
        }

        public IntentBuilder setRedirectUrl(String redirectUrl) {
            this.redirectUrl = redirectUrl;
            return this;
        }

        public Intent build() {
            Intent intent = new Intent(context, ECLoanLaunchActivity.class);
            intent.putExtra("redirect_url", redirectUrl);
            // If an instance already exists in the task, activities above it are closed and that
            // instance receives the intent through onNewIntent instead of being recreated.
            intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP
                    | Intent.FLAG_ACTIVITY_SINGLE_TOP);
            return intent;
        }
    }
}
