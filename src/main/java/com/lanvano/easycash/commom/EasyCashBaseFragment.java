/*
 * Base fragment for the app's screens. onAttach binds the host activity and injects apiHelper and
 * userSession. onCreate restores parameters before init. onCreateView inflates or takes a
 * pre-inflated layout and starts a blank-screen trace, and onViewCreated calls initWebView, so
 * subclass hooks run in that order. As an ICallBack it collects subscriptions until the view is
 * destroyed and forwards errors to the activity. It also keeps a trigger source that is recomputed
 * on every resume, and a one-shot high-priority source that web fragments push to their page.
 */
package com.lanvano.easycash.commom;

import android.annotation.SuppressLint;
import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.FragmentActivity;

import butterknife.ButterKnife;

import com.lanvano.easycash.Configuration;
import com.lanvano.easycash.core.ViewPreInflateCore;
import com.lanvano.easycash.fragment.EasyCashWebViewFragment;
import com.lanvano.easycash.injector.AppComponent;
import com.lanvano.easycash.models.ResourceLimitTriggerSource;
import com.lanvano.easycash.models.UserGlobal;
import com.lanvano.easycash.net.IApiRoutes;
import com.lanvano.easycash.utils.TrackUtils;
import com.lanvano.idnbaselib.framework.ECBaseFragment;
import com.lanvano.idnbaselib.model.IdnBaseResult;
import com.lanvano.idnbaselib.utils.ThirdPartEventUtils;
import com.lanvano.idnbaselib.utils.ViewUtil;
import com.lanvano.idnbaselib.webview.performance.NativePerformanceMonitorHelper;
import com.lanvano.idnbaselib.webview.performance.NativePerformanceMonitorInterface;
import com.lanvano.supertoolkit.customtools.Logger;
import com.lanvano.supertoolkit.lifecycle.LifecycleEvent;
import com.lanvano.supertoolkit.lifecycle.LifecycleUtils;
import com.caldevio.android.bananalibrary.common.BananaBaseApplication;
import com.caldevio.android.bananalibrary.net.IBananaRetrofitApiHelper;
import com.caldevio.android.bananalibrary.net.ICallBack;

import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.disposables.Disposable;
import io.sentry.ISpan;
import io.sentry.Sentry;
import io.sentry.SpanStatus;

import javax.inject.Inject;

import org.json.JSONObject;

public abstract class EasyCashBaseFragment extends ECBaseFragment implements ICallBack<IdnBaseResult> {

    /**
     * Cleared in onDestroyView; clear() disposes what it holds but keeps the container usable for
     * the next view.
     */
    private CompositeDisposable disposables = new CompositeDisposable();

    /**
     * Stays null when the host context is not an EasyCashCommonActivity.
     */
    public EasyCashCommonActivity activity;

    @Inject
    public IBananaRetrofitApiHelper<IApiRoutes> apiHelper;

    private boolean isFirstResume = true;

    /**
     * 内建高优触发源（一次性）。
     * 注意：该值会在一次性消耗后被清空。
     */
    @Nullable
    protected ResourceLimitTriggerSource highTriggerSource = null;

    /**
     * 当前资源触发源（每次页面可见时实时更新）。
     * 不会在一次性消耗后被清空。
     */
    protected ResourceLimitTriggerSource triggerSource = ResourceLimitTriggerSource.INIT;

    /**
     * Recreated on every onCreateView, together with its blank-screen trace of the new view.
     */
    protected NativePerformanceMonitorInterface performanceMonitor;

    @Inject
    public IUserSession<UserGlobal> userSession;

    protected void init() {
    }

    @SuppressLint("CheckResult")
    protected void initData() {
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Restoring first means values set in initParams are already available when init runs.
        restoreState(savedInstanceState);
        init();
    }

    @Override
    public final void onSaveInstanceState(Bundle outState) {
        // Arguments are copied in before saveParams, so a subclass key overwrites the argument of
        // the same name. restoreState then hands initParams both sets of values.
        super.onSaveInstanceState(outState);
        Bundle args = getArguments();
        if (args != null) outState.putAll(args);
        saveParams(outState);
    }

    protected void saveParams(Bundle outState) {

    }

    protected abstract int getLayoutResId();

    protected View inflateView(LayoutInflater inflater, @Nullable ViewGroup container) {

        // A pre-inflated view for this layout id is used when available; otherwise the layout is
        // inflated without attaching it to the container.
        View preView = ViewPreInflateCore.getInstance().getPreInflateView(getLayoutResId());
        if (null != preView) {
            return preView;
        } else {
            return inflater.inflate(getLayoutResId(), container, false);
        }
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // The tracing span exists only under an EasyCashCommonActivity and covers inflation and
        // view binding.
        ISpan span = null;
        FragmentActivity activity = getActivity();
        if (activity instanceof EasyCashCommonActivity) {
            span = ((EasyCashCommonActivity) activity).customActivityTTFDTransaction().startChild("custom.frag", getClass().getSimpleName() + "_" + "onCreateView");
        }

        View view = inflateView(inflater, container);
        ButterKnife.bind(this, view);
        view.setTag(-0xffffff, getClass().getName());
        if (span != null) {
            span.finish(SpanStatus.OK);
        }

        // Subclasses get onViewLaidOut once the view has been laid out.
        ViewUtil.runAfterLayout(view, this::onViewLaidOut);
        initPerformanceMonitor(view);
        return view;
    }

    protected void onViewLaidOut() {
    }

    private void initPerformanceMonitor(View view) {
        // Uses the activity field, which is null when the cast in onAttach failed.
        performanceMonitor = NativePerformanceMonitorHelper.createMonitor(activity, Configuration.dbTag, String.valueOf(39313));
        performanceMonitor.startBlankScreenTrace(view, this.getClass().getSimpleName(), getClass().getName());
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // Runs after onViewCreated, so initData sees the web view already set up by initWebView.
        initData();
    }

    protected void initWebView() {
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        initWebView();
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        disposables.clear();
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // A failed cast is only logged and leaves activity null; injection still runs.
        try {
            activity = (EasyCashCommonActivity) context;
        } catch (ClassCastException castException) {
            Logger.getInstance().error(getClass() + " is not attached to " + EasyCashCommonActivity.class + ", currently attaching " + context.getClass());
        }
        ((AppComponent) BananaBaseApplication.sAppComponent).injectBaseFragment(this);
    }

    @Override
    public void onPause() {
        super.onPause();
        // Needs userSession, which is injected in onAttach; the same status JSON is built on
        // resume.
        JSONObject jsonObject = TrackUtils.buildUserStatusJson(userSession.getUserInfo().exactStatus, userSession.getUserInfo().uiV2);
        ThirdPartEventUtils.startPageTrack(activity, this, jsonObject.toString());
    }

    protected boolean isActivityFinishing() {
        return activity == null
                || activity.isFinishing()
                || activity.isDestroyed();
    }

    @Override
    public void onResume() {
        super.onResume();
        // Recomputed before tracking on every resume.
        updateTriggerSource();
        JSONObject jsonObject = TrackUtils.buildUserStatusJson(userSession.getUserInfo().exactStatus, userSession.getUserInfo().uiV2);
        ThirdPartEventUtils.endPageTrack(activity, this, jsonObject.toString());
    }

    /**
     * 每次页面可见时更新 triggerSource：
     * - 首次可见：INIT
     * - 非首次：优先使用 highTriggerSource，否则使用 RESUME
     */
    private void updateTriggerSource() {
        // Example: the first resume gives INIT and discards any high source set earlier. After
        // setHighTriggerSourceOnce(X), the next resume gives X, and the one after gives RESUME.
        if (isFirstResume) {
            isFirstResume = false;
            highTriggerSource = null;
            setTriggerSource(ResourceLimitTriggerSource.INIT);
        } else if (highTriggerSource != null) {
            setTriggerSource(highTriggerSource);
            highTriggerSource = null;
        } else {
            setTriggerSource(ResourceLimitTriggerSource.RESUME);
        }
    }

    public void addCompositeDisposable(@NonNull Disposable disposable) {
        // Checked despite @NonNull, so a null from a caller is ignored rather than added.
        if (disposable == null) {
            return;
        }
        disposables.add(disposable);
    }

    @Override
    public void onSubscribe(Disposable disposable) {
        addCompositeDisposable(disposable);
    }

    @Override
    public void onError(IdnBaseResult object, Throwable throwable) {
        // Errors are dropped when no activity is bound.
        if (isActivityNull()) {
            return;
        }
        activity.onError(object, throwable);
    }

    /**
     * 供子类重写，在设置内建高优触发源后回调，用于将值同步到 `WebView`
     */
    protected void onHighTriggerSet() {
        // Only web view fragments push the value to their page.
        if (this instanceof EasyCashWebViewFragment) {
            registerLifecycleSync(((EasyCashWebViewFragment) this));
        }
    }

    /**
     * webView加载完成后，主动推送生命周期
     */
    protected void registerLifecycleSync(EasyCashWebViewFragment webViewFragment) {
        // Skipped when the fragment is not added or has no instance; otherwise the push waits
        // until a page is attached.
        if (webViewFragment == null || !webViewFragment.isAdded()) return;
        if (webViewFragment.webViewInstance != null) {
            webViewFragment.webViewInstance.runWhenPageAttached(() -> syncTriggerSourceToWeb(webViewFragment));
        }
    }

    private void syncTriggerSourceToWeb(EasyCashWebViewFragment webViewFragment) {
        // highTriggerSource is read when the callback runs, so nothing is sent if a resume
        // consumed it first; the reply from the page is ignored.
        if (webViewFragment.webViewInstance != null
                && webViewFragment.webViewInstance.getWebView() != null
                && highTriggerSource != null) {
            webViewFragment.webViewInstance.getWebView().callHandler("syncLifecycleEvent", highTriggerSource.name(), data -> {
            });
        }
    }

    public void setTriggerSource(@Nullable ResourceLimitTriggerSource triggerSource) {
        this.triggerSource = triggerSource;
    }

    public void setHighTriggerSourceOnce(@Nullable ResourceLimitTriggerSource triggerSource) {
        highTriggerSource = triggerSource;
        //这里同步给 webView
        onHighTriggerSet();
    }

    /**
     * 获取当前触发源名称，未设置时返回 OTHER。
     */
    public String getTriggerSourceName() {
        // triggerSource can be null because setTriggerSource accepts null.
        if (triggerSource != null) {
            return triggerSource.name();
        }
        // 走到这里说明外层没有设置现象生命周期，default OTHER
        return ResourceLimitTriggerSource.OTHER.name();
    }

    protected void hideLoading() {
        if (isActivityNull()) {
            return;
        }
        activity.dismissLoadingDialog();
    }

    protected void showLoading() {
        if (isActivityNull()) {
            return;
        }
        activity.showLoadingDialog();
    }

    protected void flushErrorReports() {
        Sentry.reportFullyDisplayed();
    }

    protected boolean isUserLoggedIn() {
        // False when userSession has not been injected yet.
        return userSession != null && userSession.isLoggedIn();
    }

    protected boolean isTabSwitch(String triggerSource) {
        // Compares by enum name, so the argument must be the exact name text.
        return TextUtils.equals(ResourceLimitTriggerSource.TAB_SWITCH.name(), triggerSource);
    }

    private boolean isActivityNull() {
        return activity == null;
    }

    /**
     * 返回宿主 Activity 作为回调
     */
    public ICallBack<IdnBaseResult> getCallback() {
        // Null when the host is not an EasyCashCommonActivity.
        return activity;
    }

    protected void initParams(@NonNull Bundle params) {
    }

    private void restoreState(Bundle savedInstanceState) {
        // Saved state wins over arguments; when neither exists, initParams is not called.
        if (savedInstanceState != null) {
            initParams(savedInstanceState);
        } else if (getArguments() != null) {
            initParams(getArguments());
        }
    }

    /**
     * These lifecycle helpers only delegate to LifecycleUtils with this fragment as owner.
     */
    @Override
    @SuppressLint("CheckResult")
    public Disposable runOnCreated(@NonNull Runnable callback) {
        return LifecycleUtils.runWhenCreated(this, callback);
    }

    @Override
    @SuppressLint("CheckResult")
    public Disposable runOnDestroy(@NonNull Runnable callback) {
        return LifecycleUtils.runWhenDestroyed(this, callback);
    }

    @Override
    @SuppressLint("CheckResult")
    public Disposable runOnEvent(@NonNull LifecycleEvent event, @Nullable Runnable callback) {
        return LifecycleUtils.runWhenReached(this, event, callback);
    }

    @Override
    public Disposable runOnEvents(@NonNull LifecycleEvent[] events, @Nullable Runnable callback) {
        return LifecycleUtils.runWhenAnyEvent(this, events, callback);
    }
}
