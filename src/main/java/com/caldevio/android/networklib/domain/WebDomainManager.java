/*
 * Maps web page URLs onto the host DomainManager currently considers usable, both before a page
 * loads and after a WebView host lookup failure. resolveWebUrl rewrites a URL whose host is not
 * the current one. fetchAvailableWebHost asks DomainManager for a replacement host on an IO thread
 * and delivers the rewritten URL to callbacks on the main thread. Both share the webHostSwitching
 * flag, which resolveWebUrl and reset clear and which can block repeated switches.
 */
package com.caldevio.android.networklib.domain;

import android.net.Uri;
import android.text.TextUtils;
import android.webkit.WebViewClient;

import androidx.annotation.Nullable;

import com.caldevio.android.networklib.domain.model.HostData;
import com.caldevio.android.networklib.domain.utils.DomainUtil;

import io.reactivex.Observable;
import io.reactivex.ObservableOnSubscribe;
import io.reactivex.Observer;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

import java.net.UnknownHostException;
import java.util.Objects;

import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function1;

import okhttp3.HttpUrl;

public class WebDomainManager {

    /**
     * Set only when a switch returns HostData with isOnlyRetryOnce true, and while set, further
     * host lookups fail at once. For example, the first lookup error emits a new host and sets the
     * flag, the second fails and clears it, and the third may switch again.
     */
    private static volatile boolean webHostSwitching = false;

    /**
     * 需要切换返回新域名，无需切换返回原域名
     */
    public static String resolveWebUrl(String originalUrl) {

        // Clearing the flag on every resolve means a new page load allows another host switch.
        webHostSwitching = false;

        HttpUrl httpUrl = DomainUtil.parseHttpUrl(originalUrl);

        // An unparsable URL, a host DomainManager already treats as current, and a URL with no
        // known current host are all returned unchanged.
        if (httpUrl != null) {
            String originalHost = httpUrl.host();

            boolean isCurrentHost = DomainManager.getInstance().isCurrentHost(originalHost);

            if (!isCurrentHost) {
                String currentHost = getCurrentWebHost(httpUrl);
                if (!TextUtils.isEmpty(currentHost)) {
                    return httpUrl.newBuilder()
                            .host(currentHost)
                            .build()
                            .toString();
                }
            }
        }
        return originalUrl;
    }

    public static void reset() {
        webHostSwitching = false;
    }

    public static void fetchAvailableWebHost(String previousUrl, int errorCode, String description, String failedUrl,
                                             Function1<String, Void> onSuccess, Function0<Void> onFailure) {
        try {

            // Objects.equals treats two missing paths as equal. A null URL makes Uri.parse throw,
            // and the outer catch turns that into onFailure.
            String failedPath = Uri.parse(failedUrl).getPath();
            String previousPath = Uri.parse(previousUrl).getPath();


            // Acts only for ERROR_HOST_LOOKUP when the failed URL has the same path as the
            // previous one. Otherwise neither callback runs.
            if (errorCode == WebViewClient.ERROR_HOST_LOOKUP && Objects.equals(failedPath, previousPath)) {
                Observable.create((ObservableOnSubscribe<HostData>) emitter -> {
                    // Runs on an IO thread because of subscribeOn below. The synchronized block
                    // makes the flag check and update a single step across concurrent lookups.
                    HostData validHostData = DomainManager.getInstance().getAvailableWebHost(failedUrl);
                    synchronized (WebDomainManager.class) {
                        if (validHostData != null && !webHostSwitching) {
                            webHostSwitching = validHostData.isOnlyRetryOnce();
                            emitter.onNext(validHostData);
                            emitter.onComplete();
                        } else {
                            // A null host and an already-set flag both end in onFailure on the
                            // main thread.
                            emitter.onError(new UnknownHostException("获取有效域名失败"));
                            webHostSwitching = false;
                        }
                    }
                }).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(new Observer<HostData>() {
                    @Override
                    public void onSubscribe(Disposable d) {

                    }

                    @Override
                    public void onNext(HostData hostData) {
                        try {
                            HttpUrl httpUrl = HttpUrl.parse(failedUrl);
                            if (httpUrl != null) {
                                // Keeps the failed URL's path and query, changing only its host to
                                // the one DomainManager returned.
                                String newUrl = httpUrl.newBuilder().host(hostData.getWebHost()).build().toString();

                                if (onSuccess != null) {
                                    onSuccess.invoke(newUrl);
                                }
                            } else {
                                if (onFailure != null) {
                                    onFailure.invoke();
                                }
                            }
                        } catch (Exception e) {
                            // Any exception in this block, including one thrown by onSuccess
                            // itself, is reported as onFailure.
                            if (onFailure != null) {
                                onFailure.invoke();
                            }
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        if (onFailure != null) {
                            onFailure.invoke();
                        }
                    }

                    @Override
                    public void onComplete() {

                    }
                });
            }
        } catch (Exception e) {
            e.printStackTrace();
            if (onFailure != null) onFailure.invoke();
        }
    }

    @Nullable
    public static String getCurrentWebHost(HttpUrl httpUrl) {
        // May return null, as the annotation says, and resolveWebUrl then keeps the original URL.
        return DomainManager.getInstance().getHostForUrl(httpUrl);
    }
}
