/*
 * Shows the bills page as a web page, with a shimmering skeleton placeholder covering it until the
 * page is ready or a timer decides otherwise. initData and changeUrl show the skeleton and start
 * two timers. initWebView starts a Sentry transaction and waits for the page's completion event
 * from the H5 side. The skeleton is hidden by the first of several things: that event, the first
 * FMP event after changeUrl, the loading timeout (which reveals the web view anyway), the
 * downgrade timeout (which shows the error view), or a web error. After the configured number of
 * retries, retryLoad hands the bill over to the parent fragment's native reload.
 */
package com.lanvano.easycash.fragment;

import android.annotation.SuppressLint;
import android.os.Bundle;
import android.view.View;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;

import butterknife.BindView;

import com.lanvano.easycash.R;
import com.lanvano.easycash.activity.EasyCashMainActivity;
import com.lanvano.easycash.business.nsrender.WebViewInstance;
import com.lanvano.easycash.business.webevent.WebEventManager;
import com.lanvano.idnbaselib.utils.DevUtil;
import com.lanvano.idnbaselib.utils.TechSensorTrackEvent;
import com.lanvano.idnbaselib.utils.ThirdPartEventUtils;
import com.lanvano.supertoolkit.lifecycle.LifecycleEvent;
import com.lanvano.supertoolkit.lifecycle.LifecycleUtils;
import com.lanvano.supertoolkit.phonetools.ScreenUtils;
import com.lanvano.supertoolkit.rxjavatools.RxUtil;

import io.reactivex.Flowable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.sentry.ITransaction;
import io.sentry.Sentry;
import io.sentry.SpanStatus;
import io.supercharge.shimmerlayout.ShimmerLayout;

import java.util.Objects;
import java.util.concurrent.TimeUnit;

public class EasyCashBillsWebFragment extends EasyCashWebViewFragment {
    /**
     * These fields are filled by EasyCashBillsWebFragment_ViewBinding and set to null on unbind,
     * and the skeleton helpers below check most of them for null.
     */
    @BindView(R.id.wv_container)
    FrameLayout wvContainer;
    @BindView(R.id.cl_skeleton_container)
    ConstraintLayout clSkeletonContainer;
    @BindView(R.id.sl_skeleton_toolbar)
    ShimmerLayout slSkeletonToolbar;
    @BindView(R.id.sl_skeleton_top_area)
    ShimmerLayout slSkeletonTopArea;
    @BindView(R.id.sl_skeleton_bill_one)
    ShimmerLayout slSkeletonBillOne;
    @BindView(R.id.sl_skeleton_bill_two)
    ShimmerLayout slSkeletonBillTwo;
    @BindView(R.id.sl_skeleton_bill_three)
    ShimmerLayout slSkeletonBillThree;
    @BindView(R.id.sl_skeleton_bottom)
    ShimmerLayout slSkeletonBottom;

    /**
     * Starts true because the layout shows the skeleton at first. hideSkeleton uses it so its work
     * runs once per showSkeleton call.
     */
    private boolean skeletonVisible = true;
    /**
     * Counts retryLoad calls; this class only ever increments it.
     */
    private int retryCount = 0;

    /**
     * Pending loading-timeout and downgrade timers. Each is disposed before it is replaced.
     */
    private Disposable timeoutDisposable;
    private Disposable downgradeDisposable;
    /**
     * Sentry transaction that measures the time until the H5 page reports that loading is
     * complete.
     */
    private ITransaction ttfdTransaction;

    /**
     * Puts the URL and two true flags into the arguments bundle under the keys shown.
     */
    public static EasyCashBillsWebFragment newInstance(String actionUrl) {
        EasyCashBillsWebFragment fragment = new EasyCashBillsWebFragment();
        Bundle args = new Bundle();
        args.putString("actionUrl", actionUrl);
        args.putBoolean("showWebOnCreate", true);
        args.putBoolean("showLoading", true);
        fragment.setArguments(args);
        return fragment;
    }

    public void onBillsLoaded() {

    }

    /**
     * Gives up on the web page: the skeleton goes away without revealing the web view, and the
     * error view is shown. The loading timer is disposed so it cannot fire its timeout sensor
     * event after this downgrade.
     */
    private void onDowngradeTimeout() {
        hideSkeleton(false);
        RxUtil.dispose(timeoutDisposable);
        setErrorViewVisibility(View.VISIBLE);
        hideLoading();
    }

    /**
     * Called with true on success or loading timeout, and with false on downgrade or web error.
     * Once skeletonVisible is false, repeat calls return early, so the first outcome decides
     * whether the web view is shown.
     */
    private void hideSkeleton(boolean needShowWeb) {
        if (!skeletonVisible) {
            return;
        }
        skeletonVisible = false;
        stopShimmers();
        if (clSkeletonContainer != null) {
            clSkeletonContainer.setVisibility(View.GONE);
        }
        // Unlike the skeleton views, wvContainer is used without a null check.
        wvContainer.setVisibility(needShowWeb ? View.VISIBLE : View.GONE);
    }

    /**
     * Sets the guard again so the next hideSkeleton call takes effect.
     */
    private void showSkeleton() {
        skeletonVisible = true;
        if (clSkeletonContainer != null) {
            clSkeletonContainer.setVisibility(View.VISIBLE);
        }
        startShimmers();
    }

    private void startShimmers() {
        // The same six layouts are listed in stopShimmers; any null entry is skipped.
        for (ShimmerLayout layout : new ShimmerLayout[]{slSkeletonToolbar, slSkeletonTopArea, slSkeletonBillOne, slSkeletonBillTwo, slSkeletonBillThree, slSkeletonBottom}) {
            if (layout != null) layout.startShimmerAnimation();
        }
    }

    private void stopShimmers() {
        for (ShimmerLayout layout : new ShimmerLayout[]{slSkeletonToolbar, slSkeletonTopArea, slSkeletonBillOne, slSkeletonBillTwo, slSkeletonBillThree, slSkeletonBottom}) {
            if (layout != null) layout.stopShimmerAnimation();
        }
    }

    /**
     * Restarts both timers, disposing any earlier ones so repeated changeUrl calls do not leave
     * several timers pending. Both durations come from the user's EC config.
     */
    private void startH5LoadingTimeout() {
        RxUtil.dispose(timeoutDisposable);
        timeoutDisposable = Flowable.timer(userSession.getEcConfig().appCustomConfig.h5BillLoadingTimeoutInMills, TimeUnit.MILLISECONDS)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(v -> {
                    // The timer can outlive the screen, so it acts only while the fragment is
                    // attached and the activity is not finishing.
                    if (isAdded() && activity != null && !activity.isFinishing()) {
                        hideSkeleton(true);
                        ThirdPartEventUtils.onSensorEvent(activity, this, TechSensorTrackEvent.H5_BILL_LOADING_TIMEOUT);
                    }
                }, DevUtil::throwIfDebug);
        // Also registered with the composite, so the timer goes away with the fragment's other
        // subscriptions.
        addCompositeDisposable(timeoutDisposable);

        RxUtil.dispose(downgradeDisposable);
        // A downgrade time of zero or less disables the downgrade timer. Otherwise, if it is
        // shorter than the loading timeout, the downgrade fires first, disposes the loading timer,
        // and the web view is never revealed by timeout.
        if (userSession.getEcConfig().appCustomConfig.h5BillDowngradeTimeInMills > 0) {
            downgradeDisposable = Flowable.timer(userSession.getEcConfig().appCustomConfig.h5BillDowngradeTimeInMills, TimeUnit.MILLISECONDS)
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(v -> {
                        if (isAdded() && activity != null && !activity.isFinishing()) {
                            onDowngradeTimeout();
                        }
                    }, DevUtil::throwIfDebug);
            addCompositeDisposable(downgradeDisposable);
        }
    }

    /**
     * Each call starts a new transaction and overwrites the field. The subscription has no
     * take(1), so it keeps listening for matching events.
     */
    private void startTtfdMonitor() {
        ttfdTransaction = Sentry.startTransaction("H5BillFragmentTTFD", "monitor");
        addCompositeDisposable(WebEventManager.getInstance()
                .observeEvents()
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(webEvent -> {
                    // Only the completion event sent from the H5 side counts; all other web events
                    // are ignored.
                    if (ttfdTransaction != null && Objects.equals(webEvent.from, "H5") && Objects.equals(webEvent.eventType, "h5BillPageCompleteLoad")) {
                        ttfdTransaction.finish(SpanStatus.OK);
                        hideSkeleton(true);
                        // Both timers are cancelled so neither a timeout sensor event nor a
                        // downgrade follows a successful load.
                        RxUtil.dispose(timeoutDisposable);
                        RxUtil.dispose(downgradeDisposable);
                    }
                }, DevUtil::throwIfDebug));
    }

    @Override
    protected void initWebView() {
        super.initWebView();
        // Inside the main activity the skeleton toolbar is padded below the status bar
        if (activity instanceof EasyCashMainActivity) {
            if (slSkeletonToolbar != null) {
                ScreenUtils.addStatusBarPadding(slSkeletonToolbar);
            }
        }
        startTtfdMonitor();
    }

    @Override
    protected void onHighTriggerSet() {
        super.onHighTriggerSet();
    }

    @Override
    protected int getLayoutResId() {
        return R.layout.easycash_fragment_bills_web;
    }

    /**
     * The skeleton and timers are set up before the base initialisation runs.
     */
    @Override
    protected void initData() {
        showSkeleton();
        startH5LoadingTimeout();
        super.initData();
    }

    @Override
    public void onDestroyView() {
        // Disposed directly here as well as through the composite, before the base class tears
        // down the view.
        RxUtil.dispose(timeoutDisposable);
        RxUtil.dispose(downgradeDisposable);
        super.onDestroyView();
    }

    /**
     * The loading timer is cancelled, but the downgrade timer keeps running, so the error view can
     * still be shown when it fires.
     */
    @Override
    public void onWebReceivedError(int errorCode, String description) {
        super.onWebReceivedError(errorCode, description);
        hideSkeleton(false);
        RxUtil.dispose(timeoutDisposable);
    }

    /**
     * Loading a new URL restarts the whole cycle: skeleton, both timers, and a one-time wait for
     * the first FMP event.
     */
    @Override
    public void changeUrl(String actionUrl) {
        super.changeUrl(actionUrl);
        showSkeleton();
        startH5LoadingTimeout();
        // Hide skeleton when FMP is visible
        if (getWebViewInstance() instanceof WebViewInstance) {
            WebViewInstance instance = (WebViewInstance) getWebViewInstance();
            duringActive(instance.getFmpFlowable())
                    .observeOn(AndroidSchedulers.mainThread())
                    .take(1)
                    .subscribe(webEvent -> hideSkeleton(true), DevUtil::throwIfDebug);
        }
    }

    /**
     * These lifecycle helpers pass this fragment as the owner to LifecycleUtils and return the
     * resulting Disposable.
     */
    @NonNull
    @Override
    @SuppressLint("CheckResult")
    public Disposable runOnCreated(@NonNull Runnable todo) {
        return LifecycleUtils.runWhenCreated(this, todo);
    }

    @NonNull
    @Override
    @SuppressLint("CheckResult")
    public Disposable runOnDestroy(@NonNull Runnable todo) {
        return LifecycleUtils.runWhenDestroyed(this, todo);
    }

    @NonNull
    @Override
    @SuppressLint("CheckResult")
    public Disposable runOnEvent(@NonNull LifecycleEvent event, @Nullable Runnable todo) {
        return LifecycleUtils.runWhenReached(this, event, todo);
    }

    @Override
    public Disposable runOnEvents(@NonNull LifecycleEvent[] events, @Nullable Runnable runnable) {
        return LifecycleUtils.runWhenAnyEvent(this, events, runnable);
    }

    /**
     * With a limit of 3, the first two calls retry through the base class. The third call asks the
     * parent bills fragment to reload the native bill and sends a downgrade event. With a limit of
     * 0 or 1, the first call downgrades at once. If the parent is not an EasyCashBillsFragment, a
     * call at the limit does nothing.
     */
    @Override
    protected void retryLoad() {
        retryCount++;
        if (retryCount >= userSession.getEcConfig().appCustomConfig.h5BillRetryTimes) {
            if (getParentFragment() instanceof EasyCashBillsFragment) {
                EasyCashBillsFragment parentFragment = (EasyCashBillsFragment) getParentFragment();
                parentFragment.reloadNativeBill();
                ThirdPartEventUtils.onSensorEvent(activity, this, TechSensorTrackEvent.TECH_H5_BILL_DOWNGRADE);
            }
            return; // Stop retrying once the retry limit is reached
        }
        super.retryLoad();
    }
}
