/*
 * Mutable holder for one WebView load error passed to reportError; slsErrorCode selects the log
 * code, and errorCode with errorDesc form the message.
 */
package com.caldevio.android.browser.blankMonitor;

import com.caldevio.android.browser.models.NoProguard;
import com.caldevio.android.browser.utils.FbLogReporter;

@NoProguard
public class WebViewErrorParams {
    public FbLogReporter.ErrorCode slsErrorCode;

    public String errorCode;

    public String errorDesc;

    public String resourceUrl;

    public String url;
}
