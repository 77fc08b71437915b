/*
 * Callbacks a WebView host fires over one page's lifecycle, from creation through start, init,
 * finish and load end, to errors and destruction.
 */
package tech.almerix.android.browser.blankMonitor;

import android.content.Context;
import android.view.View;

public interface WebViewPerformanceMonitorInterface {
    void onLoadFinished(String url, String properties);

    void onPageInit(String url);

    void onPageLoadEnd(String url);

    void onPageFinished(String url);

    void onPageStart(String url);

    void onWebViewReady(View view, String originalUrl);

    void onWebViewCreated(Context context, String url);

    void onError(WebViewErrorParams event);

    void onDestroy();
}
