/*
 * Hosts one home-style fragment whose type, data check and creation come from a SubHomeContract
 * passed in the intent. The HomeBody either arrives with the intent or is fetched from the
 * subHomePage API. The contract then validates it and creates or updates the fragment, which is
 * found by its tag. A fetch starts on pull-to-refresh, on error retry, through refreshHomeView,
 * and on every resume after the first one. isRefreshing stops overlapping requests. A failed or
 * empty response swaps the content for an error card.
 */
package com.lanvano.easycash.business.subhome;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import butterknife.BindView;

import com.lanvano.easycash.R;
import com.lanvano.easycash.business.home.IHomeContract;
import com.lanvano.easycash.commom.EasyCashBaseFragment;
import com.lanvano.easycash.commom.EasyCashCommonActivity;
import com.lanvano.easycash.models.ResourceLimitTriggerSource;
import com.lanvano.easycash.models.home.HomeBody;
import com.lanvano.easycash.models.response.HomeResponse;
import com.lanvano.easycash.widght.home.HomeErrorCard;
import com.lanvano.idnbaselib.dialogmanager.DialogManager;
import com.lanvano.idnbaselib.model.IdnObserver;
import com.lanvano.idnbaselib.utils.DevUtil;
import com.lanvano.supertoolkit.lifecycle.LifecycleEvent;
import com.lanvano.supertoolkit.lifecycle.LifecycleUtils;
import com.lanvano.supertoolkit.screen.IScreenShotProtectPage;

import app.home.HomeLifecycleHelper;
import app.dorrotec.ScreenShotGuard;
import app.dorrotec.TrackInfoNames;

import io.reactivex.disposables.Disposable;

/**
 * Activity hosting a dynamic fragment chosen by {@link SubHomeContainerType}
 */
public class EasyCashSubHomeContainerActivity extends EasyCashCommonActivity implements IHomeContract, IScreenShotProtectPage {

    /**
     * These are the extra keys read by initParams. saveParams writes only the type key, so a
     * bundle built from it carries no home body.
     */
    private static final String INTENT_PARAM_HOME_BODY = "homeBody";
    private static final String INTENT_PARAM_CONTAIN_TYPE = "fragmentType";

    @BindView(R.id.error_content)
    HomeErrorCard errorCard;

    @BindView(R.id.pull_refresh)
    SwipeRefreshLayout swipeRefreshLayout;
    /**
     * True when the current fetch came from a swipe or the retry button, false for automatic
     * fetches. It is exposed through isPullRefresh().
     */
    private boolean isPullRefresh;

    @Nullable
    private HomeBody homeBody;
    private SubHomeContainerType.SubHomeContract fragmentType;

    /**
     * Both values go into the intent under the keys initParams reads. The contract can be stored
     * because SubHomeContract extends Serializable.
     */
    public static Intent args(Context context, HomeBody homeBody, @NonNull SubHomeContainerType.SubHomeContract fragmentType) {
        Intent intent = new Intent(context, EasyCashSubHomeContainerActivity.class);
        intent.putExtra(INTENT_PARAM_HOME_BODY, homeBody);
        intent.putExtra(INTENT_PARAM_CONTAIN_TYPE, fragmentType);
        return intent;
    }

    /**
     * Set before a request starts and cleared in both the success and error callbacks. While it is
     * true, fetchSubHomeData only shows the spinner.
     */
    boolean isRefreshing;

    private DialogManager dialogManager;

    @Override
    protected void init() {
        super.init();
        this.dialogManager = new DialogManager();
    }

    @Override
    public String getTrackUrl() {
        return TrackInfoNames.getInfoClassName(this);
    }

    @Override
    protected void initData() {
        super.initData();
        // With no body, the data is fetched. A passed body the contract rejects shows the error
        // card rather than closing. A valid body is shown at once. The resume-refresh subscription
        // is set up in all three cases.
        if (homeBody == null) {
            isPullRefresh = false;
            fetchSubHomeData();
        } else if (isIllegalData(homeBody)) {
            showErrorPage();
        } else {
            refreshPage(homeBody);
        }

        refreshOnResume();
    }

    @Override
    public void onJoinActivity() {
    }

    @Override
    public void setToolBarVisibility(int visibility) {
        if (tbToolbar == null) {
            return;
        }
        tbToolbar.setVisibility(visibility);
    }

    @Override
    protected void initParams(@NonNull Bundle bundle) {
        super.initParams(bundle);
        // bundle.get returns null for a missing key, so both fields can be null after this.
        homeBody = (HomeBody) bundle.get(INTENT_PARAM_HOME_BODY);
        fragmentType = (SubHomeContainerType.SubHomeContract) bundle.get(INTENT_PARAM_CONTAIN_TYPE);
        // Without a contract there is no fragment to host, so the activity closes.
        if (fragmentType == null) {
            finish();
        }
    }

    @Override
    protected void saveParams(@NonNull Bundle bundle) {
        super.saveParams(bundle);
        bundle.putSerializable(INTENT_PARAM_CONTAIN_TYPE, fragmentType);
        // The hosted fragment is saved under its contract tag, the same tag the lookups in this
        // class use.
        Fragment fragment = getSupportFragmentManager().findFragmentByTag(fragmentType.getFragmentTag());
        if (fragment != null) {
            getSupportFragmentManager().putFragment(bundle, fragmentType.getFragmentTag(), fragment);
        }
    }

    @Override
    protected void initView() {
        super.initView();
        setTitle("");

        // Retry and swipe both count as user-started refreshes.
        errorCard.setOnClickRetryListener(v -> {
            isPullRefresh = true;
            fetchSubHomeData();
        });

        swipeRefreshLayout.setOnRefreshListener(() -> {
            isPullRefresh = true;
            fetchSubHomeData();
        });
    }

    @Override
    public boolean isNeedProcessScreenShot() {
        // Whether the screenshot handler should treat this page as protected depends entirely on
        // ScreenShotGuard.
        return ScreenShotGuard.isProtected(this);
    }

    @Override
    public boolean isPullRefresh() {
        return isPullRefresh;
    }

    @Override
    public EasyCashCommonActivity getActivity() {
        return this;
    }

    @Override
    public PageType getContainerType() {
        return PageType.NEW_HOME;
    }

    @Override
    public DialogManager getDialogManager() {
        return dialogManager;
    }

    private boolean isIllegalData(@NonNull HomeBody homeBody) {
        // A missing contract makes every body illegal.
        if (this.fragmentType == null) {
            return true;
        }
        return this.fragmentType.isDataRejected(homeBody);
    }

    private void fetchSubHomeData() {
        // The spinner is turned on before the guard, so a second call during a fetch shows it
        // without sending another request.
        swipeRefreshLayout.setRefreshing(true);
        if(isRefreshing) {
            return;
        }
        isRefreshing = true;

        // The trigger source comes from the currently hosted fragment, or INIT when there is none
        // (see safeGetTriggerSource).
        apiHelper.getApi().subHomePage(safeGetTriggerSource())
                .subscribe(new IdnObserver<HomeResponse>(this) {
                    @Override
                    protected void onError(Throwable e, HomeResponse failResponse) {
                        super.onError(e, failResponse);
                        isRefreshing = false;
                        swipeRefreshLayout.setRefreshing(false);
                        showErrorPage();
                    }

                    @Override
                    public void onSuccess(HomeResponse homeResponse) {
                        swipeRefreshLayout.setRefreshing(false);
                        isRefreshing = false;
                        // A null response or a null body shows the error card and leaves the
                        // current content hidden.
                        if (homeResponse == null || homeResponse.body == null) {
                            showErrorPage();
                        } else {
                            refreshPage(homeResponse.body);
                        }
                    }
                });
    }

    private void refreshPage(@NonNull HomeBody homeBody) {
        // A fetched body that the contract rejects closes the activity. For example, the signature
        // contract receiving a body whose display status is REVIEW. A rejected body passed in the
        // intent shows the error card instead.
        if (isIllegalData(homeBody)) {
            finish();
            return;
        }
        // The stored body is replaced only after it passes the check.
        this.homeBody = homeBody;
        updateContainer(homeBody);
        hideErrorPage();
    }

    private String safeGetTriggerSource() {
        // Falls back to INIT's name when no fragment carries the tag or the fragment is not an
        // EasyCashBaseFragment.
        Fragment fragment = getSupportFragmentManager().findFragmentByTag(fragmentType.getFragmentTag());
        if (!(fragment instanceof EasyCashBaseFragment)) {
            return ResourceLimitTriggerSource.INIT.name();
        }
        return ((EasyCashBaseFragment) fragment).getTriggerSourceName();
    }

    private void updateContainer(@NonNull HomeBody homeBody) {
        Fragment fragment = getSupportFragmentManager().findFragmentByTag(fragmentType.getFragmentTag());
        // An existing fragment of the right type is updated in place, but only once its view
        // exists. Otherwise the new body is kept in homeBody and not pushed to the fragment. If no
        // fragment of the right type exists, a new one is created.
        if (fragmentType.isFragmentOfType(fragment)) {
            if (fragment == null || fragment.getView() == null) {
                return;
            }
            fragmentType.updateFragment(fragment, homeBody);
        } else {
            Fragment homeFragment = fragmentType.createFragment(homeBody);
            // commitNowAllowingStateLoss runs the replace synchronously and works even after state
            // is saved. This lets showContent, called next through hideErrorPage, find the
            // fragment by tag straight away.
            getSupportFragmentManager()
                    .beginTransaction()
                    .replace(R.id.fragment_container, homeFragment, fragmentType.getFragmentTag())
                    .commitNowAllowingStateLoss();
        }
    }

    private void hideContent() {
        Fragment fragment = getSupportFragmentManager().findFragmentByTag(fragmentType.getFragmentTag());
        // There is nothing to hide until the fragment exists and has a view. The same check guards
        // showContent.
        if (fragment == null || fragment.getView() == null) {
            return;
        }
        fragment.getView().setVisibility(View.GONE);
    }

    private void showContent() {
        Fragment fragment = getSupportFragmentManager().findFragmentByTag(fragmentType.getFragmentTag());
        if (fragment == null || fragment.getView() == null) {
            return;
        }
        fragment.getView().setVisibility(View.VISIBLE);
    }


    private void showErrorPage() {
        // The error card and the fragment content are shown one at a time. hideErrorPage reverses
        // this.
        errorCard.setVisibility(View.VISIBLE);
        hideContent();
    }

    private void hideErrorPage() {
        errorCard.setVisibility(View.GONE);
        showContent();
    }

    @SuppressLint("CheckResult")
    private void refreshOnResume() {
        // skip(1) drops the first RESUMED event this subscription sees. Each later resume then
        // refetches as an automatic refresh.
        lifecycleObs()
                .filter(event -> event == LifecycleEvent.RESUMED)
                .skip(1)
                .subscribe(lifecycleEvent -> {
                    isPullRefresh = false;
                    fetchSubHomeData();
                }, DevUtil::throwIfDebug);
    }

    @Override
    public void refreshHomeView() {
        // Called through the IHomeContract interface. It counts as an automatic refresh, not a
        // pull.
        isPullRefresh = false;
        fetchSubHomeData();
    }

    @Override
    public void setPulRefreshEnable(boolean enable) {
        // Turns the swipe gesture on or off. It does not stop a refresh that is already running.
        swipeRefreshLayout.setEnabled(enable);
    }

    @Override
    public void switchToHomeFragment(HomeBody homeBody, int code) {
        // Switching is handed entirely to HomeLifecycleHelper with this activity, the body and the
        // code.
        HomeLifecycleHelper.applyBody(this, homeBody, code);
    }

    @Override
    public void refreshToolBarView() {
    }

    @Override
    public Disposable runOnActiveEvent(Runnable runnable) {
        // This and the following run-on methods pass this activity to the matching LifecycleUtils
        // helper and return its Disposable, so callers can cancel the pending action.
        return LifecycleUtils.runOnceResumed(this, runnable);
    }

    @SuppressLint("CheckResult")
    @Override
    public Disposable runOnDestroy(@NonNull Runnable runnable) {
        return LifecycleUtils.runWhenDestroyed(this, runnable);
    }

    @Override
    @SuppressLint("CheckResult")
    public Disposable runOnCreated(@NonNull Runnable runnable) {
        return LifecycleUtils.runWhenCreated(this, runnable);
    }

    @Override
    @SuppressLint("CheckResult")
    public Disposable runOnEvent(@NonNull LifecycleEvent lifecycleEvent, @Nullable Runnable runnable) {
        return LifecycleUtils.runWhenReached(this, lifecycleEvent, runnable);
    }

    @Override
    public Disposable runOnEvents(@NonNull LifecycleEvent[] lifecycleEvent, @Nullable Runnable runnable) {
        return LifecycleUtils.runWhenAnyEvent(this, lifecycleEvent, runnable);
    }

    @Override
    public int getLayoutID() {
        return R.layout.easycash_activity_sub_home_container_layout;
    }

    @Override
    public void initDefaultToolBarBackground(int color) {
        tbToolbar.setBackgroundColor(color);
    }

    @Override
    public boolean isCreatingOrder() {
        // The answer comes from HomeLifecycleHelper.isReady for this activity.
        return HomeLifecycleHelper.isReady(this);
    }
}
