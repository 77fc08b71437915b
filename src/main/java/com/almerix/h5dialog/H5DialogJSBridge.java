/*
 * Connects a dialog's web page to native code through a JS bridge. inject registers five named
 * handlers the page can call, and each forwards to a protected method that reads from or acts on
 * the attached dialog. The notify methods push named events back into the page and ignore its
 * reply. setDialog must run before any handler or notify call, because every path dereferences the
 * dialog field. Each notify method first fetches the dialog's current web view and branches when
 * there is none.
 */
package com.almerix.h5dialog;

import android.text.TextUtils;

import androidx.annotation.CallSuper;
import androidx.annotation.NonNull;

import com.github.lzyzsd.jsbridge.BridgeWebView;
import com.github.lzyzsd.jsbridge.CallBackFunction;
import com.lanvano.supertoolkit.customtools.Logger;

public class H5DialogJSBridge {

    public interface H5DialogBridgeName {
    }

    /**
     * Subclasses that override inject must call super, or the five page-facing handlers are never
     * registered.
     */
    @CallSuper
    public void inject(BridgeWebView webView) {
        // getDialogData is the only handler that answers through the page's callback; the others
        // ignore it.
        webView.registerHandler("getDialogData", (data, callBack) -> handleGetDialogData(data, callBack));
        webView.registerHandler("onLoadComplete", (data, callBack) -> handleLoadComplete(data, callBack));

        webView.registerHandler("onMainButtonClick", (data, callBack) -> handleMainButtonClick(data, callBack));
        webView.registerHandler("onCloseButtonClick", (data, callBack) -> handleCloseButtonClick(data, callBack));
        webView.registerHandler("onDismissDialog", (data, callBack) -> handleDismissDialog(data, callBack));
    }

    public void setDialog(H5Dialog h5Dialog) {
        this.h5Dialog = h5Dialog;
    }

    /**
     * No constructor sets this, so it stays null until setDialog is called.
     */
    @NonNull
    private H5Dialog h5Dialog;

    protected void notifyCancelDialog() {
        BridgeWebView bridgeWebView = h5Dialog.peekWebView();
        if (bridgeWebView == null) {
            return;
        }
        // Cancel is sent only once the view has a URL; the other notify methods skip this check.
        if (TextUtils.isEmpty(bridgeWebView.getUrl())) {
            return;
        }
        bridgeWebView.callHandler("onCancelDialog", "", data -> {
        });
    }

    protected void notifyReExposureDialog() {
        BridgeWebView bridgeWebView = h5Dialog.peekWebView();
        if (bridgeWebView == null) {
            return;
        }
        bridgeWebView.callHandler("onReExposureDialog", "", data -> {
        });
    }

    protected void notifyShowDialog() {
        BridgeWebView bridgeWebView = h5Dialog.peekWebView();
        if (bridgeWebView == null) {
            // For show, a missing web view is reported to the dialog as an H5DialogException with
            // code 2 rather than ignored.
            h5Dialog.handleError(new H5DialogException(2));
            return;
        }
        bridgeWebView.callHandler("onShowDialog", "", data -> {
        });
    }

    protected void notifyBackPressed() {
        BridgeWebView bridgeWebView = h5Dialog.peekWebView();
        if (bridgeWebView == null) {
            // With no page to handle the back key, the dialog is dismissed directly.
            dismissDialog();
            return;
        }

        bridgeWebView.callHandler("onBackPressed", "", new CallBackFunction() {
            @Override
            public void onCallBack(String data) {
            }
        });
    }

    protected void notifyLeaveDialog() {
        BridgeWebView bridgeWebView = h5Dialog.peekWebView();
        if (bridgeWebView == null) {
            return;
        }
        bridgeWebView.callHandler("onLeaveDialog", "", data -> {
        });
    }

    protected String getDialogData() {
        // blockingFirst blocks the calling thread until the dialog's message flowable emits its
        // first item, and that string is handed to the page.
        return h5Dialog.getMessageFlowable().blockingFirst();
    }

    protected void closeDialog() {
        Logger.getInstance().error("onCloseButtonClick");
        h5Dialog.dismiss();
    }

    protected void dismissDialog() {
        Logger.getInstance().error("onDismissDialog");
        h5Dialog.dismiss();
    }

    protected void finishLoading() {
        this.h5Dialog.onShown();
    }

    protected void performMainAction() {
        Logger.getInstance().error("onMainButtonClick");
        // The main button marks the dialog ready through notifyReady rather than dismissing it.
        this.h5Dialog.notifyReady();
    }

    private void handleGetDialogData(String data, CallBackFunction callBack) {
        callBack.onCallBack(getDialogData());
    }

    private void handleLoadComplete(String data, CallBackFunction callBack) {
        finishLoading();
    }

    private void handleMainButtonClick(String data, CallBackFunction callBack) {
        performMainAction();
    }

    private void handleCloseButtonClick(String data, CallBackFunction callBack) {
        closeDialog();
    }

    private void handleDismissDialog(String data, CallBackFunction callBack) {
        dismissDialog();
    }

}
