/*
 * Adds the common API headers to every outgoing OkHttp request. addHeaders copies
 * HeaderInfoHelper.buildHeaders and, when a user token exists, adds it both as a Cookie header and
 * as a token header. It appends every entry to the request's existing headers before the chain
 * proceeds.
 */
package com.almerix.lender.module.network;

import android.content.Context;
import android.text.TextUtils;

import com.almerix.lender.module.user.UserSession;
import com.google.gson.Gson;
import com.lanvano.idnbaselib.utils.DevUtil;
import com.caldevio.android.bananalibrary.infrastructure.ApplicationGlobal;

import io.sentry.Sentry;

import java.io.IOException;
import java.util.HashMap;
import java.util.Set;

import javax.inject.Inject;
import javax.inject.Named;

import okhttp3.Headers;
import okhttp3.Interceptor;
import okhttp3.Request;
import okhttp3.Response;

public class LenderIntercept implements Interceptor {
    @Inject
    ApplicationGlobal mAppGlobal;

    @Inject
    Context context;

    @Inject
    UserSession userSession;

    @Inject
    Gson mGson;

    @Inject
    @Named("pretty")
    Gson prettyGson;

    @Inject
    public LenderIntercept() {
        //empty for inject
    }

    private Headers.Builder addHeaders(Headers.Builder headers) {
        HashMap<String, String> retailHeader = new HashMap<>(HeaderInfoHelper.buildHeaders(context));
        // keySet is a live view of the map, so the token entries put below are still iterated.
        Set<String> retailKeySet = retailHeader.keySet();
        String userToken = userSession.getUserToken();

        if (!TextUtils.isEmpty(userToken)) {
            retailHeader.put("Cookie", "userToken=" + userToken);
            retailHeader.put("YQG-PLATFORM-USER-TOKEN", userToken);
        }

        for (String key : retailKeySet) {
            String value = retailHeader.get(key);
            try {
                // add appends rather than replaces, so a header already on the request stays and a
                // second value is added; OkHttp rejects invalid names or values, and catching this
                // per key lets the other headers still go out.
                headers.add(key, value);
            } catch (Exception e) {
                // header values may carry the user token, so only the key is recorded
                Sentry.addBreadcrumb("header : " + key);
                DevUtil.throwIfDebug(e);
            }
        }
        return headers;
    }

    @Override
    public Response intercept(Chain chain) throws IOException {
        Request request = chain.request();
        Headers.Builder header = request.headers().newBuilder();
        Request.Builder requestBuilder = request.newBuilder();
        requestBuilder.headers(addHeaders(header).build());
        Request build = requestBuilder.build();
        return chain.proceed(build);
    }
}
