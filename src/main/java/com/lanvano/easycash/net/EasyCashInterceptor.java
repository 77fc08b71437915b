/*
 * OkHttp interceptor that rewrites the headers of every outgoing request before passing it down
 * the chain. It refreshes and reads a shared cached header map, or builds a new one when the cache
 * returns null. It works on a copy of that map: it post-processes it, sets or removes the blackbox
 * entry, and adds the user token. Every entry is then appended to the request's existing headers.
 * The injected fields must be set before intercept runs. If a header is rejected, the shared cache
 * is cleared and Sentry records the failure; only the first failure per instance goes to
 * DevUtil.throwIfDebug.
 */
package com.lanvano.easycash.net;

import android.content.Context;
import android.text.TextUtils;

import com.google.gson.Gson;
import com.lanvano.easycash.commom.UserSession;
import com.lanvano.easycash.tongdun.BlackBoxStrategyHelper;
import com.lanvano.easycash.tongdun.TongDunHelper;
import com.lanvano.easycash.utils.HeaderCacheHelper;
import com.lanvano.easycash.utils.HeaderInfoHelper;
import com.lanvano.idnbaselib.utils.DevUtil;
import com.lanvano.supertoolkit.widgets.BaseUtils;
import com.caldevio.android.bananalibrary.infrastructure.ApplicationGlobal;

import io.sentry.ITransaction;
import io.sentry.Sentry;
import io.sentry.SpanStatus;

import java.io.IOException;
import java.util.HashMap;
import java.util.Set;

import javax.inject.Inject;
import javax.inject.Named;

import okhttp3.Headers;
import okhttp3.HttpUrl;
import okhttp3.Interceptor;
import okhttp3.Request;
import okhttp3.Response;

public class EasyCashInterceptor implements Interceptor {
    /**
     * Volatile, so a write made on one request thread is seen by the others. Once set, later
     * header failures are still logged but are no longer passed to DevUtil.throwIfDebug.
     */
    volatile boolean headerErrorLogged = false;

    @Inject
    public EasyCashInterceptor() {
        super();
    }

    @Inject
    Gson mGson;

    @Inject
    ApplicationGlobal mAppGlobal;

    @Inject
    @Named
    Gson prettyGson;


    @Inject
    UserSession userSession;

    @Inject
    Context context;

    @Override
    public Response intercept(Chain chain) throws IOException {

        Request request = chain.request();

        // The builder starts from the request's own headers. Headers.Builder.add appends rather
        // than replaces, so a name already on the request ends up with two values.
        Headers.Builder headersBuilder = request.headers().newBuilder();
        Request.Builder builder = request.newBuilder();
        builder.headers(addHeaders(headersBuilder, request.url())
            .build());

        return chain.proceed(builder.build());
    }


    /**
     * Under the new strategy, a blackbox is fetched only for white-path URLs, and within the
     * helper's timeout. If nothing comes back, the key is removed even when the cached map had
     * one. Under the old strategy, channelCode is written only when it is non-empty; otherwise the
     * map's existing value is left in place.
     */
    private void addBlackBoxHeader(HashMap<String, String> headers, HttpUrl url) {
        if (BlackBoxStrategyHelper.isNewVersion()) {
            String blackBox = null;
            boolean useBlackBox = BlackBoxStrategyHelper.isWhitePath(url);
            if (useBlackBox) {
                blackBox = TongDunHelper.getBlackBoxWithTimeout(mAppGlobal, BlackBoxStrategyHelper.getTimeout());
            }

            if (TextUtils.isEmpty(blackBox)) {
                headers.remove("blackbox");
            } else {
                headers.put("blackbox", HeaderInfoHelper.validateBlackBoxValue("blackbox", blackBox));
            }
        } else {
            if (!TextUtils.isEmpty(mAppGlobal.channelCode)) {
                headers.put("blackbox", mAppGlobal.channelCode);
            }
        }

    }

    @SuppressWarnings("AlibabaUndefineMagicConstant")
    private Headers.Builder addHeaders(Headers.Builder headersBuilder, HttpUrl url) {

        //统一刷新header值
        HeaderCacheHelper.getInstance().refreshHeaderInfo();


        // A null cache means no stored map. A fresh one is built from context and app globals,
        // with the URL-specific skip-blackbox flag.
        HashMap<String, String> headerInfo = HeaderCacheHelper.getInstance().getCacheHeader();
        if (headerInfo == null) {
            headerInfo = HeaderInfoHelper.buildHeaderInfo(context, mAppGlobal,
                HeaderCacheHelper.getInstance().isSkipBlackBoxUrl(url) , true);
        }

        //注意：先复制一份再修改，避免原地改动缓存的headerInfo
        HashMap<String, String> headerCacheCopy = new HashMap<>(headerInfo);

        HeaderInfoHelper.postProcessHeaders(headerCacheCopy);
        addBlackBoxHeader(headerCacheCopy, url);

        // keySet is a live view of the copy, so the token entries put below are still visited by
        // the loop.
        Set<String> headerKey=headerCacheCopy.keySet();

        String token = userSession.getUserToken();
        if (!TextUtils.isEmpty(token)) {
            // This replaces any Cookie entry from the map, but a Cookie already on the original
            // request stays as a separate header.
            headerCacheCopy.put("Cookie", "userToken=" + token);
            headerCacheCopy.put("YQG-PLATFORM-USER-TOKEN", token);
        }

        String urlString = "";
        if (url != null)
            urlString = url.toString();

        // A failing header is skipped and the loop carries on, so the other headers are still
        // sent. OkHttp's add throws for a null value or for characters it does not allow.
        for (String header : headerKey) {
            String value = headerCacheCopy.get(header);
            try {
                headersBuilder.add(header, value);
            } catch (Exception e) {
                //把缓存的请求头，清理掉
                HeaderCacheHelper.getInstance().clearCachedHeader();
                //add header时,header 出现异常,记录分布
                Sentry.addBreadcrumb("url " + urlString);
                Sentry.addBreadcrumb("header : " + header + "value " + value);
                // The transaction only carries the failing URL, path, key and value as tags. It is
                // finished at once with status OK.
                ITransaction transaction = Sentry.startTransaction("TrackRequestHeaderError", "monitor");

                transaction.setTag("path", "" + BaseUtils.getUriPath(urlString));
                transaction.setTag("url", "" + urlString);
                transaction.setTag("headerKey", "" + header);
                transaction.setTag("headerValue", "" + value);

                transaction.finish(SpanStatus.OK);


                if (false == headerErrorLogged) {
                    DevUtil.throwIfDebug(e);
                    headerErrorLogged = true;
                }
            }
        }

        return headersBuilder;
    }


}
