/*
 * Hosts the web page of an H5 dialog as a fragment. The dialog calls attachTo to add it into a
 * parent view through the activity's fragment manager, and later calls reset to detach it. Once
 * the view exists, the backgrounds are cleared so the view is transparent, and the dialog is told
 * to initialise its web view. A close-page request from the JS bridge is routed to dismiss the
 * dialog instead. Showing and hiding the loading and error views is tracked, and config flags can
 * skip them while the fragment is hidden. Web load errors are forwarded to a listener the dialog
 * sets.
 */
package com.lanvano.easycash.business.h5dialog;

import android.annotation.SuppressLint;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.FragmentActivity;
import androidx.fragment.app.FragmentTransaction;

import com.almerix.h5dialog.H5Dialog;
import com.almerix.h5dialog.IH5DialogWebViewContainer;
import com.github.lzyzsd.jsbridge.BridgeWebView;
import com.lanvano.easycash.R;
import com.lanvano.easycash.fragment.EasyCashWebViewFragment;
import com.lanvano.idnbaselib.utils.TechSensorTrackEvent;
import com.lanvano.idnbaselib.utils.ThirdPartEventUtils;
import com.lanvano.supertoolkit.lifecycle.LifecycleEvent;
import com.lanvano.supertoolkit.lifecycle.LifecycleUtils;
import com.lanvano.supertoolkit.phonetools.ScreenUtils;
import com.lanvano.supertoolkit.resourcetools.ContextProvider;
import com.lanvano.supertoolkit.widgets.BaseUtils;

import io.reactivex.disposables.Disposable;
import io.sentry.Sentry;

import java.util.HashMap;

public class H5DialogWebViewFragment extends EasyCashWebViewFragment implements IH5DialogWebViewContainer {
    /**
     * The dialog that owns this fragment, set in attachTo and read for dismissal, the page name
     * and the initWebView call once the view is created.
     */
    private H5Dialog dialog;
    /**
     * Activity whose fragment manager attachTo used; reset and removeSelf reuse it, so they depend
     * on attachTo having run first.
     */
    private FragmentActivity activity7;
    /**
     * Receives web errors from both onWebErrorCallback and onWebReceivedError; stays null until
     * setLoadErrorListener is called.
     */
    private IH5DialogWebViewContainer.IWebViewLoadErrorListener loadErrorListener;

    /**
     * Left empty so the parent's status bar handling does not run for this fragment.
     */
    @Override
    public void setTranslucentStatusBar() {
    }

    /**
     * The fragment counts as hidden when it is hidden, has no view, or its view is not VISIBLE; in
     * that case a tracking event is always sent, and the parent's hide is skipped only when
     * blockH5DialogHiddenLoading is on.
     */
    @Override
    protected void hideLoading() {
        if (isHidden() || getContainerView() == null
                || getContainerView().getVisibility() != View.VISIBLE) {
            ThirdPartEventUtils.onSensorEvent(ContextProvider.getAppContext(), TechSensorTrackEvent.H5_DIALOG_HIDDEN_DISMISS_LOADING, new HashMap<>());
            if (userSession.getEcConfig()
                    .appCustomConfig.blockH5DialogHiddenLoading) {
                return;
            }
        }
        super.hideLoading();
    }

    @Override
    protected void initWebView() {
        super.initWebView();
        // A close-page call from the page now dismisses the owning dialog through closeDialog.
        getEasycashJsBridgeHandler().setClosePageInterceptor(this::closeDialog);
    }

    /**
     * Same hidden test as hideLoading, but with its own tracking event and the same config flag
     * deciding whether the parent shows the loading view.
     */
    @Override
    protected void showLoading() {
        if (isHidden() || getContainerView() == null
                || getContainerView().getVisibility() != View.VISIBLE) {
            ThirdPartEventUtils.onSensorEvent(ContextProvider.getAppContext(), TechSensorTrackEvent.H5_DIALOG_HIDDEN_SHOW_LOADING, new HashMap<>());
            if (userSession.getEcConfig()
                    .appCustomConfig.blockH5DialogHiddenLoading) {
                return;
            }
        }
        super.showLoading();
    }

    private boolean closeDialog() {
        this.dialog.dismiss();
        return true;
    }

    @Override
    protected void adjustForKeyboard(BridgeWebView webView) {
        ScreenUtils.webviewAdapterForKeyBoard(this, webView, getView(), true);
    }

    @Override
    protected int getLayoutResId() {
        return R.layout.easycash_fragment_web_view_dialog;
    }

    /**
     * Name priority is the dialog's non-empty page URL, then the inherited activity's simple class
     * name, then this class's simple name.
     */
    @Override
    public String getPageName() {
        // 优先使用弹窗提供的页面名
        if (dialog != null && !TextUtils.isEmpty(dialog.getPageUrl())) {
            return dialog.getPageUrl();
        }
        if (activity != null) {
            return activity.getClass().getSimpleName();
        }
        return getClass().getSimpleName();
    }

    /**
     * The root view serves as the container, which is what the hidden checks in showLoading and
     * hideLoading test.
     */
    @Override
    public View getContainerView() {
        return getView();
    }

    /**
     * Packs the three values into the arguments Bundle under the keys actionUrl, showWebOnCreate
     * and showLoading.
     */
    public static H5DialogWebViewFragment newInstance2(String actionUrl, boolean showWebOnCreate, boolean showLoading) {
        H5DialogWebViewFragment fragment = new H5DialogWebViewFragment();
        Bundle bundle = new Bundle();
        bundle.putString("actionUrl", actionUrl);
        bundle.putBoolean("showWebOnCreate", showWebOnCreate);
        bundle.putBoolean("showLoading", showLoading);
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    protected void onWebErrorCallback(int errorCode, String description) {
        // The listener is called after the parent's handling; onWebReceivedError does the same, so
        // the listener hears errors from both paths.
        super.onWebErrorCallback(errorCode, description);
        if (loadErrorListener != null) {
            loadErrorListener.onWebReceivedError(errorCode, description);
        }
    }

    @Override
    protected void setErrorViewVisibility(int errorCode) {
        //如果配置了屏蔽错误页，那么则不显示错误页面
        if (userSession.getEcConfig().appCustomConfig.isBlockH5DialogErrorView && errorCode == 0) {
            return;
        }

        if (errorCode == 0) {
            HashMap params = new HashMap<>();
            params.put("url", actionUrl);
            // String concatenation turns a null path into the text null rather than storing a null
            // value.
            params.put("path", BaseUtils.getUriPath(actionUrl) + "");
            ThirdPartEventUtils.sendMonitorEventWithParams("h5_dialog_error_view_show", params);
        }
        super.setErrorViewVisibility(errorCode);
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // The fragment root, root_container and web view are all cleared so the view is
        // transparent.
        view.setBackground(null);
        view.findViewById(R.id.root_container).setBackground(null);
        if (getWebView() != null) {
            getWebView().setBackground(null);
        }
        if (dialog != null) {
            // The dialog's initWebView is called only here, after the view exists.
            dialog.initWebView();
        }
    }

    @Override
    public void onWebReceivedError(int code, String errorMsg) {
        super.onWebReceivedError(code, errorMsg);
        if (loadErrorListener != null) {
            loadErrorListener.onWebReceivedError(code, errorMsg);
        }
    }

    /**
     * If the removal also fails, the removal failure is reported.
     */
    private void removeSelf(Exception e) {
        try {
            // Removes the fragment synchronously and tolerates state loss, so this works even
            // after the activity has saved its state.
            activity7.getSupportFragmentManager()
                    .beginTransaction()
                    .remove(this)
                    .commitNowAllowingStateLoss();
        } catch (Exception ex) {
            Sentry.captureException(ex);
        }
    }

    @Override
    public void reset() {
        // Acts only while the fragment is added and not already detached, so repeated resets do
        // nothing.
        if (isAdded() && !isDetached()) {
            try {
                activity7.getSupportFragmentManager()
                        .beginTransaction()
                        .detach(this)
                        .commitNowAllowingStateLoss();
            } catch (Exception e) {
                // If detaching fails, the fragment falls back to being removed, and the original
                // failure is still reported.
                removeSelf(e);
                Sentry.captureException(e);
            }
        }
    }

    @Override
    public void attachTo(H5Dialog h5Dialog, FragmentActivity activity, ViewGroup parent) {
        // Both references are stored before the transaction, so closeDialog, getPageName and reset
        // can use them even if adding fails.
        this.dialog = h5Dialog;
        this.activity7 = activity;
        try {
            FragmentTransaction transaction = activity.getSupportFragmentManager()
                    .beginTransaction();
            // The fragment goes into the container by the parent's view id, so the parent must
            // have an id set.
            transaction.add(parent.getId(), this);
            transaction.commitNowAllowingStateLoss();
        } catch (Exception e) {
            // Failures are handed to the dialog instead of being thrown to the caller.
            h5Dialog.onContainerError(this, e);
        }
    }

    @Override
    public void release() {

    }

    @Override
    @SuppressLint("CheckResult")
    public Disposable runOnCreated(@NonNull Runnable task) {
        // Each lifecycle hook passes this fragment and the task to LifecycleUtils and returns its
        // Disposable unchanged.
        return LifecycleUtils.runWhenCreated(this, task);
    }

    @Override
    @SuppressLint("CheckResult")
    public Disposable runOnDestroy(@NonNull Runnable task) {
        return LifecycleUtils.runWhenDestroyed(this, task);
    }

    @Override
    @SuppressLint("CheckResult")
    public Disposable runOnEvent(@NonNull LifecycleEvent event, @Nullable Runnable task) {
        return LifecycleUtils.runWhenReached(this, event, task);
    }

    @Override
    public Disposable runOnEvents(@NonNull LifecycleEvent[] events, @Nullable Runnable task) {
        return LifecycleUtils.runWhenAnyEvent(this, events, task);
    }

    @Override
    public void setLoadErrorListener(IWebViewLoadErrorListener webViewLoadErrorListener) {
        // A later call replaces the earlier listener, and null stops forwarding.
        loadErrorListener = webViewLoadErrorListener;
    }

    @Override
    public void loadUrl2(String url) {
        super.loadUrl2(url);
    }
}
