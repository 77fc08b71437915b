/*
 * Hosts a BridgeWebView in the retryable container. When a stub layout id is set, it inflates that
 * stub, whose root must be a WebViewInstance. Otherwise it takes a view from the WebViewCore
 * singleton. getWebView returns null until inflateStub has bound a view.
 */
package com.lanvano.easycash.widght;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

import com.github.lzyzsd.jsbridge.BridgeWebView;
import com.lanvano.easycash.R;
import com.lanvano.easycash.business.nsrender.IWebViewInstance;
import com.lanvano.easycash.business.nsrender.WebViewCore;
import com.lanvano.easycash.business.nsrender.WebViewInstance;
import com.lanvano.idnbaselib.widget.RetryableWebViewContainer;

public class LoanWebViewContainer extends RetryableWebViewContainer {

    protected BridgeWebView webView;


    public LoanWebViewContainer(Context context,
                                AttributeSet attrs) {
        super(context, attrs);
    }

    private IWebViewInstance obtainWebView() {
        return WebViewCore.getInstance().requestWebView(getContext());
    }

    @Override
    public void inflateStub() {
        // Only acts while no view is bound, so the first view is kept; a null result leaves the
        // field empty for a later call to retry.
        if (webView == null) {
            if (stubLayoutId != 0) {
                bindWebViewFromChildren();
            } else {
                webView = obtainWebView().getWebView();
                if (webView != null) {
                    webView.setId(R.id.wv_web_view);
                    replaceContent(webView, this);
                }
            }
        }
    }

    protected void bindWebViewFromChildren() {
        View view = inflateStubView(this);
        if (view != null) {
            // The view is swapped in before its type is checked, so a wrong type is already
            // attached when the exception is thrown.
            replaceContent(view, this);

            if (view instanceof WebViewInstance) {
                webView = (WebViewInstance) view;
            } else {
                throw new RuntimeException("webView instance type error!");
            }
        }
    }

    public BridgeWebView getWebView() {
        return webView;
    }

}
