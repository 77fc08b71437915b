/*
 * Shows a web page as an overlay inside an activity's layout and runs it from construction to
 * release. The constructor finds or adds a full-size wrapper FrameLayout under the root layout.
 * prepare() then builds a web view container and attaches it to a dialog container with a fixed
 * id, and initWebView() hides that view, injects the JS bridge and loads the content URL, so
 * prepare() must come first. showContent() or showDelayed() reveal the view and enable back
 * handling, while dismiss() and handleError() hide it and end in release(). Once the status is
 * DESTROYED, the show methods and prepare() return early.
 */
package com.almerix.h5dialog;

import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.FrameLayout;

import androidx.activity.OnBackPressedCallback;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.FragmentActivity;

import com.github.lzyzsd.jsbridge.BridgeWebView;
import com.lanvano.idnbaselib.utils.DevUtil;
import com.lanvano.idnbaselib.utils.EcUriUtil;
import com.lanvano.supertoolkit.lifecycle.LifecycleEvent;
import com.lanvano.supertoolkit.lifecycle.LifecycleObservable;
import com.lanvano.supertoolkit.phonetools.ScreenUtils;
import com.lanvano.supertoolkit.rxjavatools.RxUtil;
import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper;
import com.caldevio.android.bananalibrary.infrastructure.BaseActivity;

import io.reactivex.Flowable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;

import java.util.Map;

/**
 * h5弹窗
 */
public class H5Dialog implements IH5DialogWebViewContainer.IWebViewLoadErrorListener {

    /**
     * Ordered stages: prepare() compares ordinals, so reordering these constants changes which
     * states it accepts.
     */
    enum H5DialogStatus {
        INIT, CREATED, PREPARE, RESUME, HIDE, DESTROYED
    }

    @NonNull
    protected FragmentActivity activity;
    /**
     * Full-size frame under the root layout that holds the dialog container; it is reused from an
     * existing container's parent when one is already present.
     */
    private FrameLayout wrapperLayout;
    protected FrameLayout rootLayout;
    /**
     * Holds the web view container and is found by its fixed id, so dialogs on the same root reuse
     * one instance.
     */
    private FrameLayout dialogContainer;

    private View contentView; //内容view

    protected IWebViewContainerCreator containerCreator;

    private String contentUrl; //弹框要展示的url
    private String pageUrl;
    private Map<String, String> extraParams;

    /**
     * Set by initWebView() or lazily by getWebView(); peekWebView() returns it without the lazy
     * lookup.
     */
    @Nullable private volatile BridgeWebView webView; //容器中的web
    private IH5DialogWebViewContainer webViewContainer; //h5容器， 内含一个web
    private H5DialogJSBridge jsBridge = new H5DialogJSBridge();   //js sdk
    @Nullable private Runnable dismissListener;

    /**
     * Starts at INIT, becomes CREATED at the end of the constructor and PREPARE after prepare();
     * the lifecycle stream then switches it between HIDE and RESUME.
     */
    @NonNull private H5DialogStatus dialogStatus = H5DialogStatus.INIT;
    private boolean marginEnabled = false;

    /**
     * 是否显示loading框
     */
    @Deprecated
    private boolean showLoading;


    /**
     * Stored by prepare() and run by onShown(), so prepare() has to run before onShown().
     */
    private Runnable readyCallback;

    private Flowable<String> messageFlowable;

    @Nullable private LifecycleObservable lifecycleObservalbe;

    private Disposable lifecycleDisposable;

    /**
     * Holds the passed listener, or a new H5DialogListener, once the constructor gets past the
     * root layout check.
     */
    @NonNull private IH5DialogLoadListener h5DialogLoadListener;

    public H5Dialog(@NonNull FragmentActivity activity, @Nullable LifecycleObservable lifecycleObservable,
            @Nullable H5DialogJSBridge bridge,
            @NonNull IWebViewContainerCreator containerCreator,
            @Nullable FrameLayout rootLayout,
            boolean marginEnabled,
            @NonNull String contentUrl,
            @Nullable Flowable<String> messageFlowable,
            Map<String, String> extraParams,
            @Nullable IH5DialogLoadListener h5DialogLoadListener,
            String pageUrl) {
        this.activity = activity;
        this.pageUrl = pageUrl;
        this.marginEnabled = marginEnabled;

        // An explicit observable wins; otherwise the activity is used if it emits lifecycle
        // events, and with neither, subscribeLifecycle() does nothing.
        if (lifecycleObservable != null) {
            this.lifecycleObservalbe = lifecycleObservable;
        } else if (activity instanceof LifecycleObservable) {
            this.lifecycleObservalbe = (LifecycleObservable) activity;
        }

        if (bridge != null) {
            this.jsBridge = bridge;
        }
        // The bridge, passed in or default, gets a reference back to this dialog before anything
        // else uses it.
        jsBridge.setDialog(this);

        this.containerCreator = containerCreator;
        // Falls back to the window's decor view when no root layout is given.
        this.rootLayout = rootLayout == null ? (FrameLayout) activity.getWindow().getDecorView() : rootLayout;

        // The check reads the parameter, not the field: without an explicit root the dialog is
        // marked DESTROYED and the URL, params and listener are never set.
        if (rootLayout == null) {
            dialogStatus = H5DialogStatus.DESTROYED;
            return;
        }
        this.messageFlowable = messageFlowable;
        this.extraParams = extraParams;
        this.contentUrl = contentUrl;

        // find container
        View container = rootLayout.findViewById(R.id.easycash_h5_dialog_container_id);
        // An existing container with the shared id means a wrapper is already in place, so its
        // parent is reused instead of stacking a second wrapper.
        if (container != null) {
            wrapperLayout = (FrameLayout) container.getParent();
        } else {
            addWrapperLayout(activity, rootLayout);
        }

        this.h5DialogLoadListener = h5DialogLoadListener != null
                ? h5DialogLoadListener : new H5DialogListener();

        // The callback starts disabled and is only enabled when the content is shown.
        activity.getOnBackPressedDispatcher().addCallback(backPressedCallback);

        dialogStatus = H5DialogStatus.CREATED;
        this.h5DialogLoadListener.onDismiss();
    }

    private void addContainerView() {
        dialogContainer = new FrameLayout(activity);
        ViewGroup.MarginLayoutParams  marginLayoutParams = new ViewGroup.MarginLayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.MATCH_PARENT
        );
        // setMargins takes pixels, so with margins on the container is inset 50 px on the left and
        // right only.
        if (marginEnabled) {
            marginLayoutParams.setMargins(50, 0, 50, 0);
        }
        wrapperLayout.addView(dialogContainer, marginLayoutParams);
        // This id is what the constructor and findOrAddContainer() search for.
        dialogContainer.setId(R.id.easycash_h5_dialog_container_id);
    }

    private void addWrapperLayout(FragmentActivity activity, FrameLayout rootLayout) {
        wrapperLayout = new FrameLayout(activity);
        rootLayout.addView(
                wrapperLayout,
                new ViewGroup.LayoutParams(
                        ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT
                )
        );
    }

    private boolean isDestroyed() {
        return dialogStatus == H5DialogStatus.DESTROYED;
    }

    public void notifyStarted() {
        h5DialogLoadListener.onLoadStart();
    }

    /**
     * Tears down in order: destroys the web view, disposes the lifecycle subscription, unregisters
     * the back callback, releases the container, tells the listener, then marks DESTROYED.
     */
    public void release() {

        final BridgeWebView webView = getWebView();
        if (webView != null) {
            webView.destroy();
        }
        RxUtil.dispose(lifecycleDisposable);
        backPressedCallback.remove();
        if (webViewContainer != null) {
            webViewContainer.release();
        }
        h5DialogLoadListener.onDialogClosed(this);
        dialogStatus = H5DialogStatus.DESTROYED;
    }

    /**
     * Starts lifecycle tracking, then runs the callback stored by prepare() before the listener
     * hears onDialogShown.
     */
    public void onShown() {
        if (isDestroyed()) {
            return;
        }
        subscribeLifecycle();
        readyCallback.run();
        h5DialogLoadListener.onDialogShown(this);
    }

    public void notifyReady() {
        h5DialogLoadListener.onLoadFinish();
    }

    /**
     * Immediate show: reveals the container view, enables back handling, and tells both the page
     * through the bridge and the listener.
     */
    public void showContent() {
        if (isDestroyed()) {
            return;
        }

        dismissLoading();

        if (contentView != null) {
            contentView.setVisibility(View.VISIBLE);
        }
        backPressedCallback.setEnabled(true);
        jsBridge.notifyShowDialog();
        h5DialogLoadListener.onDialogShow(this);

    }

    /**
     * Unlike showContent(), the show notifications are deferred: the posted task runs after the
     * view has been made visible and hands onPageShown() to ScreenUtils.runOnPreDraw.
     */
    public void showDelayed() {
        if (isDestroyed()) {
            return;
        }
        dismissLoading();
        if (contentView != null) {
            contentView.post(this::showWhenLaidOut);
            contentView.setVisibility(View.VISIBLE);
        }
    }

    public H5DialogJSBridge getJsBridge() {
        return jsBridge;
    }


    @Nullable
    public BridgeWebView getWebView() {
        // Caches the container's web view on first request, so callers get it even before
        // initWebView() stores it; it stays null while there is no container.
        if (webView == null && webViewContainer != null) {
            webView = webViewContainer.getWebView();
        }

        return webView;
    }

    /**
     * 初始化webview，主要做以下事情。
     * 1.加载容器view
     * 2.设置容器view不可见
     * 3.加载url
     */
    public void initWebView() {
        // A missing container view or web view ends with error code 2, which dismisses and
        // releases the dialog.
        contentView = webViewContainer.getContainerView();
        if (contentView == null) {
            handleError(new H5DialogException(2));
            return;
        }

        webViewContainer.getContainerView().setOnClickListener(v -> {
            //空点击事件, 防止点击透传
            SensorsDataAutoTrackHelper.trackViewOnClick(v);
        });
        // Kept hidden until showContent() or showDelayed() reveals it, so the page loads out of
        // sight.
        webViewContainer.getContainerView().setVisibility(View.GONE);

        BridgeWebView webView = webViewContainer.getWebView();
        if (webView == null) {
            handleError(new H5DialogException(2));
            return;
        }
        this.webView = webView;

        // 注入bridge对象
        injectBridge(webView);

        // The bridge goes in before the URL loads, and the listener hears onDialogReady before
        // onPageLoaded.
        h5DialogLoadListener.onDialogReady(this);

        webViewContainer.loadUrl2(contentUrl);
        h5DialogLoadListener.onPageLoaded(this, contentUrl);
    }

    private void injectBridge(BridgeWebView webView) {
        jsBridge.inject(webView);
    }

    public void resumeBridge() {
        jsBridge.notifyCancelDialog();
    }


    /**
     * Closes the host's loading dialog only when showLoading is set and the activity is a
     * BaseActivity.
     */
    private void dismissLoading() {
        if (showLoading && activity instanceof BaseActivity) {
            ((BaseActivity) activity).dismissLoadingDialog();
        }
    }


    /**
     * Runs the dismiss listener first, hides and resets the container, reports exposure, disables
     * back handling and ends in release(), so a dismissed dialog cannot be shown again.
     */
    public void dismiss() {
        if (dismissListener != null) {
            dismissListener.run();
        }
        if (contentView != null) {
            contentView.setVisibility(View.GONE);
        }

        // reset() is skipped when the container never produced a view, for example when
        // initWebView() failed.
        if (webViewContainer != null && webViewContainer.getContainerView() != null) {
            webViewContainer.reset();
        }

        h5DialogLoadListener.onExposure(this);
        backPressedCallback.setEnabled(false);

        release();
    }


    /**
     * 拦截加载错误的页面，执行dimiss操作
     *
     * @param errorCode   错误码
     * @param failingUrl 加载失败的url
     */
    @Override
    public void onWebReceivedError(int errorCode, String failingUrl) {
        try {
            // When EcUriUtil.isUrlMismatch reports a mismatch for this URL, web view and code, the
            // error is ignored and the dialog stays open.
            boolean isUrlMismatched = EcUriUtil.isUrlMismatch(failingUrl, getWebView(), errorCode);
            if (isUrlMismatched) {
                return;
            }

            // For a matching error the page hears a cancel through the bridge, the listener gets
            // the code and URL, then error code 3 closes the dialog.
            resumeBridge();
            h5DialogLoadListener.onLoadError(this, errorCode, failingUrl);
            handleError(new H5DialogException(3));
        } catch (Exception ex){
            // The exception goes to DevUtil.throwIfDebug; if execution continues, error code 1
            // closes the dialog.
            DevUtil.throwIfDebug(ex);
            handleError(new H5DialogException(1));
        }
    }

    public void prepare(@NonNull Runnable callback) {
        // Runs only from INIT, CREATED or PREPARE; RESUME, HIDE and DESTROYED have higher
        // ordinals. A second call while in PREPARE creates a fresh container.
        if (dialogStatus.ordinal() > H5DialogStatus.PREPARE.ordinal()) {
            return;
        }
        this.readyCallback = callback;
        webViewContainer = containerCreator.createContainer(activity);
        // A creator returning null marks the dialog destroyed without touching the layout.
        if (webViewContainer == null) {
            dialogStatus = H5DialogStatus.DESTROYED;
            return;
        }
        webViewContainer.setLoadErrorListener(this);
        // The dialog container must exist before attachTo receives it.
        findOrAddContainer();
        webViewContainer.attachTo(this, activity, dialogContainer);

        dialogStatus = H5DialogStatus.PREPARE;
    }

    /**
     * 查找弹窗容器，不存在时添加
     */
    private void findOrAddContainer() {
        // Searches the whole root layout, so a container left by an earlier dialog is reused.
        dialogContainer = rootLayout.findViewById(R.id.easycash_h5_dialog_container_id);
        if (dialogContainer == null) {
            addContainerView();
        }
    }

    private void subscribeLifecycle() {
        if (isDestroyed() || lifecycleObservalbe == null) {
            return;
        }

        // Any earlier subscription is disposed first, so repeated onShown() calls keep only one.
        RxUtil.dispose(lifecycleDisposable);
        // Only PAUSED and RESUMED pass, distinctUntilChanged drops repeats and skip(1) drops the
        // first survivor: RESUMED, PAUSED, PAUSED, RESUMED yields PAUSED then RESUMED.
        lifecycleDisposable = lifecycleObservalbe.lifecycleObs()
                .filter(
                        lifecycleEvent ->
                                lifecycleEvent == LifecycleEvent.PAUSED
                                        || lifecycleEvent == LifecycleEvent.RESUMED
                ).distinctUntilChanged()
                .skip(1)
                .takeUntil(lifecycleEvent -> dialogStatus.ordinal() > H5DialogStatus.DESTROYED.ordinal())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(lifecycleEvent -> {
                    // Pausing marks HIDE and tells the page it left; resuming marks RESUME and
                    // tells the page it is exposed again.
                    if (lifecycleEvent == LifecycleEvent.PAUSED) {
                        dialogStatus = H5DialogStatus.HIDE;
                        jsBridge.notifyLeaveDialog();
                    } else if (lifecycleEvent == LifecycleEvent.RESUMED) {
                        dialogStatus = H5DialogStatus.RESUME;
                        jsBridge.notifyReExposureDialog();
                    }
                });
    }



    @Nullable
    public BridgeWebView peekWebView() {
        return webView;
    }

    public Flowable<String> getMessageFlowable() {
        return messageFlowable;
    }

    public void setOnDismissListener(@Nullable Runnable dismissListener) {
        this.dismissListener = dismissListener;
    }

    public String getPageUrl() {
        return pageUrl;
    }


    /**
     * Collects the constructor arguments and passes them as they are, so a build without a parent
     * layout gives a dialog that is already DESTROYED.
     */
    public static class Builder {
        FragmentActivity activity;
        FrameLayout parentLayout;
        private LifecycleObservable lifecycleObservable;

        private Flowable<String> messageFlowable;
        private H5DialogJSBridge jsBridge;
        private String contentUrl;
        private IH5DialogLoadListener loadListener;
        private Map<String, String> extraParams;
        private boolean marginEnabled;
        IWebViewContainerCreator containerCreator;
        private String pageUrl;


        public H5Dialog build() {
            return new H5Dialog(activity, lifecycleObservable, jsBridge, containerCreator, parentLayout, marginEnabled, contentUrl, messageFlowable, extraParams, loadListener, pageUrl);
        }

        public Builder setActivity(FragmentActivity activity) {
            this.activity = activity;
            return this;
        }

        public Builder setExtraParams(Map<String, String> extraParams) {
            this.extraParams = extraParams;
            return this;
        }

        public Builder setParentLayout(FrameLayout rootLayout) {
            this.parentLayout = rootLayout;
            return this;
        }

        public Builder setMessageFlowable(Flowable<String> messageFlowable) {
            this.messageFlowable = messageFlowable;
            return this;
        }


        public Builder setLifecycleObservable(LifecycleObservable lifecycleObservable) {
            this.lifecycleObservable = lifecycleObservable;
            return this;
        }

        public Builder setLoadListener(IH5DialogLoadListener loadListener) {
            this.loadListener = loadListener;
            return this;
        }


        public Builder setContentUrl(String contentUrl) {
            this.contentUrl = contentUrl;
            return this;
        }

        public Builder setPageUrl(String pageUrl) {
            this.pageUrl = pageUrl;
            return this;

        }

        public Builder setMarginEnabled(boolean marginEnabled) {
            this.marginEnabled = marginEnabled;
            return this;
        }

        public Builder setContainerCreator(IWebViewContainerCreator containerCreator) {
            this.containerCreator = containerCreator;
            return this;
        }
    }

    /**
     * Without a web view, or with margins on, back just dismisses; otherwise it steps back through
     * web history and, when none remains, leaves the decision to the page through the bridge.
     */
    OnBackPressedCallback backPressedCallback = new OnBackPressedCallback(false) {
        @Override
        public void handleOnBackPressed() {
            WebView webView = getWebView();
            if (webView == null) {
                dismiss();
                return;
            }

            if (marginEnabled) {
                dismiss();
                return;
            }

            if (webView.canGoBack()) {
                webView.goBack();
            } else {
                jsBridge.notifyBackPressed();
            }
        }
    };

    /**
     * Back handling is turned off before the listener hears the exception, and the dialog is
     * dismissed in every case, which also releases it.
     */
    public void handleError(H5DialogException exception) {
        backPressedCallback.setEnabled(false);
        h5DialogLoadListener.onException(this, exception);
        dismissLoading();
        dismiss();
    }

    /**
     * Maps any container failure to error code 2, the same code initWebView() uses for a missing
     * view.
     */
    public void onContainerError(IH5DialogWebViewContainer container, Exception exception) {
        handleError(new H5DialogException(2));
    }

    /**
     * If the listener asks to intercept back at this point, the dialog is closed instead of shown.
     */
    private void showWhenLaidOut() {
        if (h5DialogLoadListener.shouldInterceptBack()) {
            dismiss();
            return;
        }
        ScreenUtils.runOnPreDraw(contentView, this::onPageShown);
    }

    /**
     * The listener is asked again here, just before show steps that match showContent().
     */
    private void onPageShown(){
        if (h5DialogLoadListener.shouldInterceptBack()) {
            dismiss();
            return;
        }

        backPressedCallback.setEnabled(true);
        jsBridge.notifyShowDialog();
        h5DialogLoadListener.onDialogShow(this);

    }


}
