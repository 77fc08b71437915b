/*
 * Plain holder for one WebView error report: reporter code, page and resource URLs, and error
 * text.
 */
package tech.almerix.android.browser.blankMonitor;

import tech.almerix.android.browser.models.NoProguard;
import tech.almerix.android.browser.utils.FbLogReporter;

@NoProguard
public class WebViewErrorParams {
    public FbLogReporter.ErrorCode slsErrorCode;
    public String url, errorCode, errorDesc, resourceUrl;
}
