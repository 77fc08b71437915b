/*
 * Shows the startup screen and decides where to go next. initData starts three independent tasks:
 * loading the splash config, refreshing the user token when logged in, and saving the bottom-tab
 * config through AppGeneralConfigUtils. When the splash config is ready and has a body, a
 * countdown is shown whose skip or link leaves at once. Without a splash body, the move to
 * MainActivity is queued until checkIfAllDataPrepared sees both the token and tab flags set.
 * jumpToTarget acts only on its first call, so the screen is left once.
 */
package com.almerix.lender.module.launch;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Intent;
import android.content.res.Resources;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Group;

import butterknife.BindView;

import com.almerix.lender.R;
import com.almerix.lender.module.baseui.LenderCommonActivity;
import com.almerix.lender.module.events.EventOpenLender;
import com.almerix.lender.module.maintab.MainActivity;
import com.almerix.lender.module.utils.AppResourceReportUtils;
import com.almerix.lender.module.utils.SensorTrackEvent;
import com.almerix.lender.module.utils.SensorTrackEventUtil;
import com.lanvano.idnbaselib.configmanager.ConfigManagerHolder;
import com.lanvano.idnbaselib.model.AppResource;
import com.lanvano.idnbaselib.model.AppResourceReportPageType;
import com.lanvano.idnbaselib.model.IdnObserver;
import com.lanvano.idnbaselib.model.PageConfigResponse;
import com.lanvano.idnbaselib.model.SdkType;
import com.lanvano.supertoolkit.customtools.CollectionUtils;
import com.lanvano.supertoolkit.lifecycle.LifecycleEvent;
import com.lanvano.supertoolkit.lifecycle.LifecycleUtils;
import com.lanvano.supertoolkit.phonetools.AdaptScreenUtil;

import io.reactivex.disposables.Disposable;

import java.util.ArrayList;
import java.util.Arrays;

import org.greenrobot.eventbus.EventBus;

public class LaunchActivity extends LenderCommonActivity {
    @BindView(R.id.cl_parent)
    ConstraintLayout clParent;
    @BindView(R.id.iv_splash)
    ImageView ivSplash;
    @BindView(R.id.tv_skip)
    TextView tvSkip;
    @BindView(R.id.gp_splash)
    Group gpSplash;
    /**
     * Assigned in fetchSplashConfig during initData; onDestroy assumes it has been set.
     */
    @NonNull
    private SplashConfigHelper splashConfigHelper;
    /**
     * Set by the first jumpToTarget call; every later call is ignored.
     */
    private boolean jumpToTargetCalled;
    /**
     * Set only on the no-splash path; it holds the navigation until both data flags are true.
     */
    private Runnable pendingJumpToTargetTask;
    private boolean userTokenRefreshed;
    private boolean necessaryConfigFetched;

    /**
     * CLEAR_TOP with SINGLE_TOP reuses an existing LaunchActivity in the task and removes the
     * activities above it; the URL is read back by resolveIntentRedirectUrl.
     */
    public static void startLaunchActivity(Activity activity, String redirectUrl) {

        Intent intent = new Intent(activity, LaunchActivity.class);
        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP |
                Intent.FLAG_ACTIVITY_SINGLE_TOP);
        intent.putExtra("redirect_url", redirectUrl);
        activity.startActivity(intent);
    }

    private void checkIfAllDataPrepared() {

        // Each completing task calls this method, so whichever of the token refresh, tab fetch or
        // pending jump finishes last triggers navigation.
        if (userTokenRefreshed && necessaryConfigFetched && pendingJumpToTargetTask != null) {
            // Removing the task before posting it keeps repeated calls from queuing the navigation
            // twice.
            clParent.removeCallbacks(pendingJumpToTargetTask);
            clParent.post(pendingJumpToTargetTask);
        }
    }

    private void countDownOpenMainActivity() {
        if (splashConfigHelper.hasSplashBody()) {
            gpSplash.setVisibility(View.VISIBLE);
            //report app resource
            AppResourceReportUtils.reportAppResource(this, Arrays.asList(new AppResource(
                    AppResourceReportPageType.SPLASH_PAGE.name(), null, splashConfigHelper.getSplashBody().id)));
            // Skip and link both pass true, so they leave immediately without waiting for the
            // token or tab config.
            splashConfigHelper.countDownWithSplash(ivSplash, tvSkip, new SplashConfigHelper.Delegate() {
                @Override
                public void onSkip() {
                    jumpToTarget(() -> jumpToMain(), true);
                }

                @Override
                public void jumpToSplash(@NonNull String link) {
                    jumpToTarget(() -> LaunchActivity.this.jumpToSplash(link), true);
                }
            });

            SensorTrackEventUtil.trackWithMarketPlace(this, null, SensorTrackEvent.LENDER_OPEN_SCREEN_PAGE_SHOW,
                    splashConfigHelper.getSplashBody().id);
        } else {
            // Passes false, so navigation waits in pendingJumpToTargetTask for the token and tab
            // config.
            jumpToTarget(() -> jumpToMain(), false);
        }
    }

    @Override
    protected void adapterToolBarForStatusBar() {
    }

    private void fetchOperateTabConfig() {
        // Reset at the start so that a fresh fetch blocks navigation until it finishes.
        necessaryConfigFetched = false;
        ArrayList<String> sdkTypes = new ArrayList<>();
        sdkTypes.add(SdkType.IDN_FIN.name());
        apiHelper.getApi().bottomTab(sdkTypes).subscribe(new IdnObserver<PageConfigResponse>(this) {

            @Override
            protected void onError(Throwable e, PageConfigResponse response) {
                super.onError(e, response);
                // A failed fetch still sets the flag, so an error never stalls launch.
                necessaryConfigFetched = true;
                checkIfAllDataPrepared();
            }

            @Override
            public void onSuccess(PageConfigResponse response) {
                if (!CollectionUtils.isEmpty(response.body.bottomTabList)) {
                    // Stores only the first tab entry, as JSON, under the key that
                    // getOperationTabConfig reads.
                    saveConfigToLenderConfig("app_config.fin_tab_operation", gson.toJson(response.body.bottomTabList.get(0)));
                } else {
                    // An empty list clears any stale value, so getOperationTabConfig then returns
                    // null.
                    AppGeneralConfigUtils.getInstance().removeConfig("app_config.fin_tab_operation");
                }
                necessaryConfigFetched = true;
                checkIfAllDataPrepared();
            }
        });
    }

    private void fetchSplashConfig() {
        // Resets the jump state before the new helper can report back.
        jumpToTargetCalled = false;
        pendingJumpToTargetTask = null;
        splashConfigHelper = new SplashConfigHelper(this);
        splashConfigHelper.fetchSplashConfig(() -> countDownOpenMainActivity());
    }

    @Override
    public int getLayoutID() {
        return R.layout.lender_layout_activity_launch;
    }

    @Override
    public Resources getResources() {
        Resources resources = super.getResources();
        AdaptScreenUtil.cancelAdapt(resources);
        return resources;
    }

    @Override
    protected void initData() {
        super.initData();
        // fetchSplashConfig runs first, so the jump state is reset before the other two tasks can
        // call checkIfAllDataPrepared.
        fetchSplashConfig();
        refreshUserToken();
        fetchOperateTabConfig();

    }

    @Override
    public void onBackPressed() {
        finish();
    }

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        overridePendingTransition(R.anim.anim_fade_in, R.anim.anim_fade_out);
        // The config manager is installed before super.onCreate, so it is in place when the base
        // activity's setup runs.
        ConfigManagerHolder.getInstance().setConfigManager(LenderConfigManager.getInstance());
        super.onCreate(savedInstanceState);
    }

    @Override
    protected void onDestroy() {
        // Stops the splash countdown so it cannot trigger navigation after the screen is gone.
        splashConfigHelper.cancelCountDown();
        super.onDestroy();
    }

    @Override
    public Disposable runOnActiveEvent(Runnable runnable) {
        return LifecycleUtils.runOnceResumed(this, runnable);
    }

    @SuppressLint("CheckResult")
    @Override
    public Disposable runOnCreated(@NonNull Runnable observer) {
        return LifecycleUtils.runWhenCreated(this, observer);
    }

    @SuppressLint("CheckResult")
    @Override
    public Disposable runOnDestroy(@NonNull Runnable observer) {
        return LifecycleUtils.runWhenDestroyed(this, observer);
    }

    @SuppressLint("CheckResult")
    @Override
    public Disposable runOnEvent(@NonNull LifecycleEvent event, @Nullable Runnable observer) {
        return LifecycleUtils.runWhenReached(this, event, observer);
    }

    @Override
    public Disposable runOnEvents(@NonNull LifecycleEvent[] event, @Nullable Runnable observer) {
        return LifecycleUtils.runWhenAnyEvent(this, event, observer);
    }

    private void jumpToMain() {
        // Posted as sticky, so subscribers that register later still receive it.
        EventBus.getDefault().postSticky(new EventOpenLender());
        startActivity(MainActivity.IntentBuilder
                .with(this)
                .optionUrl(resolveIntentRedirectUrl())
                .build());
        finish();
    }

    private void jumpToSplash(String link) {
        EventBus.getDefault().postSticky(new EventOpenLender());
        jumpToWebPage(link);
        finish();
    }

    /**
     * When the task runs now, it skips checkIfAllDataPrepared entirely; otherwise it is stored and
     * run only once all data is ready.
     */
    private void jumpToTarget(@NonNull Runnable task, boolean tryInvokeNowIfAlreadyPrepared) {
        if (jumpToTargetCalled) {
            return;
        }
        jumpToTargetCalled = true;
        if (tryInvokeNowIfAlreadyPrepared) {
            task.run();
        } else {
            pendingJumpToTargetTask = task;
            checkIfAllDataPrepared();
        }
    }

    private void refreshUserToken() {
        userTokenRefreshed = false;
        // Logged-out users have no token to refresh, so the flag is set at once.
        if (userSession.isLogin()) {
            new RefreshUserTokenHelper(this).refreshToken(() -> {
                userTokenRefreshed = true;
                checkIfAllDataPrepared();
            });
        } else {
            userTokenRefreshed = true;
            checkIfAllDataPrepared();
        }
    }

    private String resolveIntentRedirectUrl() {
        // Returns null when the activity was started without a redirect URL.
        return getIntent().getStringExtra("redirect_url");
    }

    private void saveConfigToLenderConfig(String key, String value) {
        AppGeneralConfigUtils.getInstance().saveConfig(key, value);
    }
}
