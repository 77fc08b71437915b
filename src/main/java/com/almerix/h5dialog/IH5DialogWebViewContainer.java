/*
 * Abstracts the view that hosts a dialog's bridge web view. It is attached to a dialog, an
 * activity and a parent view group. It loads URLs, reports web load failures through a listener,
 * and can be reset or released.
 */
package com.almerix.h5dialog;

import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.FragmentActivity;

import com.github.lzyzsd.jsbridge.BridgeWebView;

public interface IH5DialogWebViewContainer {
    BridgeWebView getWebView();

    View getContainerView();
    void reset();

    /**
     * attach to dialog and activity
     */
    void attachTo(H5Dialog h5Dialog, FragmentActivity fragmentActivity,ViewGroup container);

    void release();

    /**
     * Receives the error code and message of a failed web load.
     */
    interface IWebViewLoadErrorListener {
        void onWebReceivedError(int errCode, String msg);
    }

    /**
     * 监听webview load error
     */
    void setLoadErrorListener(IWebViewLoadErrorListener loadErrorListener);
    void loadUrl2(String url);
}
