/*
 * Base class for fragments hosted by a LenderCommonActivity. On attach it casts the context to
 * that activity and has the app component inject apiHelper, userSession and gson. Lifecycle
 * callbacks feed overridable hooks in a fixed order: onCreate restores params and then calls init,
 * onCreateView inflates and binds the layout and starts a blank-screen trace, onViewCreated calls
 * initViews, and onActivityCreated calls initData. As an ICallBack it forwards errors and loading
 * dialogs to the host and collects subscriptions that are cleared when the view is destroyed. The
 * dialog, subscribe and error paths do nothing while no host is set.
 */
package com.almerix.lender.module.baseui;

import android.annotation.SuppressLint;
import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import butterknife.ButterKnife;

import com.almerix.lender.LenderApp;
import com.almerix.lender.module.common.UserGlobal;
import com.almerix.lender.module.network.ILenderApiRoutes;
import com.almerix.lender.module.user.IUserSession;
import com.almerix.lender.module.utils.YqdUtils;
import com.google.gson.Gson;
import com.lanvano.idnbaselib.framework.ECBaseFragment;
import com.lanvano.idnbaselib.model.IdnBaseResult;
import com.lanvano.idnbaselib.utils.ThirdPartEventUtils;
import com.lanvano.idnbaselib.webview.performance.NativePerformanceMonitorHelper;
import com.lanvano.idnbaselib.webview.performance.NativePerformanceMonitorInterface;
import com.lanvano.supertoolkit.customtools.Logger;
import com.lanvano.supertoolkit.lifecycle.LifecycleEvent;
import com.lanvano.supertoolkit.lifecycle.LifecycleUtils;
import com.caldevio.android.bananalibrary.net.IBananaRetrofitApiHelper;
import com.caldevio.android.bananalibrary.net.ICallBack;

import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.disposables.Disposable;

import javax.inject.Inject;

/**
 * LenderFragment:所有Fragment Base
 */
public abstract class LenderCommonFragment extends ECBaseFragment implements ICallBack<IdnBaseResult> {
    /**
     * Stays null when the attaching context is not a LenderCommonActivity, because the failed cast
     * is logged instead of thrown.
     */
    public LenderCommonActivity activity;
    /**
     * Created anew on every onCreateView, so it always refers to the trace for the current view.
     */
    protected NativePerformanceMonitorInterface performanceMonitor;

    @Inject
    public IBananaRetrofitApiHelper<ILenderApiRoutes> apiHelper;
    @Inject
    public IUserSession<UserGlobal> userSession;
    @Inject
    protected Gson gson;

    /**
     * Collects disposables from onSubscribe and addCompositeDisposable. clear in onDestroyView
     * disposes them but keeps the container usable, so a view recreated from the back stack can
     * add to it again.
     */
    private CompositeDisposable compositeDisposable = new CompositeDisposable();

    /**
     * @return layout resource inflated as this fragment's view
     */
    public abstract int getLayoutID();

    /**
     * Shows the loading dialog of the host activity
     */
    protected void showLoadingDialog() {
        if (isActivityAbsent()) {
            return;
        }
        activity.showLoadingDialog();
    }

    protected void dismissLoadingDialog() {
        if (isActivityAbsent()) {
            return;
        }
        activity.dismissLoadingDialog();
    }

    /**
     * 判断当前 activity 是否为空
     */
    private boolean isActivityAbsent() {
        return activity == null;
    }

    @Override
    public void onSubscribe(Disposable d) {
        // With no host, the subscription is not tracked, and destroying the view will not dispose
        // it.
        if (isActivityAbsent()) {
            return;
        }

        compositeDisposable.add(d);
    }

    @Override
    public void onError(@Nullable IdnBaseResult idnBaseResult, @NonNull Throwable throwable) {
        if (isActivityAbsent()) {
            return;
        }
        activity.onError(idnBaseResult, throwable);
    }

    /**
     * Returns null when the cast in onAttach failed.
     */
    public ICallBack getCallBack() {
        return activity;
    }

    protected void initData() {
    }

    protected void initViews() {
    }

    protected void init() {
    }

    protected void saveParams(Bundle outState) {
    }

    protected void initParams(@NonNull Bundle params) {
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        initData();
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        try {
            // A ClassCastException here leaves activity null, and every null-guarded method then
            // becomes a no-op.
            activity = (LenderCommonActivity) context;
        } catch (ClassCastException e) {
            Logger.getInstance()
                    .error(getClass() +
                            " is not attached to " + LenderCommonActivity.class +
                            ", currently attaching " + context.getClass());
        }
        // Injection runs even when the cast failed, so the injected fields are set either way.
        LenderApp.getInstance().getComponent().inject(this);
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Runs before init so that init and later hooks already see the restored parameters.
        restoreState(savedInstanceState);

        init();
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container,
            @Nullable Bundle savedInstanceState) {
        // Passing false keeps the fragment manager in charge of adding the view; the container
        // only supplies layout params.
        View mView = inflater.inflate(getLayoutID(), container, false);
        ButterKnife.bind(this, mView);
        initPerformanceMonitor(mView);
        return mView;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Disposes pending subscriptions tied to this view, so callbacks do not reach views that
        // ButterKnife bound to a dead layout.
        compositeDisposable.clear();
    }

    @Override
    public void onPause() {
        super.onPause();
        ThirdPartEventUtils.startPageTrack(activity, this, null);
    }

    @Override
    public void onResume() {
        super.onResume();
        ThirdPartEventUtils.endPageTrack(activity, this, null);
    }

    /**
     * Final so that subclasses persist state only through saveParams. Arguments are copied in
     * first, so restoreState, which prefers saved state, still sees them after recreation.
     * saveParams runs afterwards, so a key it writes replaces an argument with the same name.
     */
    @Override
    public final void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);

        Bundle arguments = getArguments();
        if (arguments != null) {
            outState.putAll(arguments);
        }

        saveParams(outState);
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        initViews();
    }

    @SuppressLint("CheckResult")
    @Override
    public Disposable runOnCreated(@NonNull Runnable run) {
        // The returned Disposable is not added to compositeDisposable, so the caller owns
        // cancelling it.
        return LifecycleUtils.runWhenCreated(this, run);
    }

    @Override
    @SuppressLint("CheckResult")
    public Disposable runOnDestroy(@NonNull Runnable run) {
        return LifecycleUtils.runWhenDestroyed(this, run);
    }


    @SuppressLint("CheckResult")
    @Override
    public Disposable runOnEvent(@NonNull LifecycleEvent event, @Nullable Runnable run) {
        return LifecycleUtils.runWhenReached(this, event, run);
    }

    @Override
    public Disposable runOnEvents(@NonNull LifecycleEvent[] events, @Nullable Runnable run) {
        return LifecycleUtils.runWhenAnyEvent(this, events, run);
    }

    private void initPerformanceMonitor(View mView) {
        // Built with the host activity, which is null if the cast in onAttach failed.
        performanceMonitor = NativePerformanceMonitorHelper.createMonitor(activity, "IDN_FIN", YqdUtils.getBuild());
        // The trace is labelled with both the simple and the full class name of the concrete
        // fragment subclass.
        performanceMonitor.startBlankScreenTrace(mView, getClass().getSimpleName(), getClass().getName());
    }

    private void restoreState(Bundle savedState) {
        // Saved state takes precedence. Arguments are used only when there is no saved state, as
        // on first creation. With neither, initParams is never called.
        if (savedState != null) {
            initParams(savedState);
        } else if (getArguments() != null) {
            initParams(getArguments());
        }
    }

    public void addCompositeDisposable(@NonNull Disposable disposable) {
        // Guards against null despite the annotation, because a null passed to
        // CompositeDisposable.add would throw.
        if (disposable == null) {
            return;
        }
        compositeDisposable.add(disposable);
    }

}
