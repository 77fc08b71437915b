/*
 * Sends HTTP requests asynchronously through the shared client of ExternalOkHttpClientFactory
 * without RxJava. enqueueGet and enqueuePost fill in the method and pass through to
 * enqueueRequest. enqueueRequest builds the headers and an optional text body, enqueues the call,
 * and reports the outcome to an optional CallBackFunction on OkHttp's background callback thread.
 */
package com.caldevio.android.bananalibrary.net;

import android.text.TextUtils;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import java.io.IOException;
import java.util.HashMap;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.Headers;
import okhttp3.MediaType;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;

/**
 * okhttp包装简单实现，不使用rxjava
 */
public class MsHttpWrapper {


    public static void enqueueGet(String url, @Nullable CallBackFunction callback) {
        enqueueRequest(null, url, "GET", null, callback);
    }

    public static void enqueuePost(HashMap<String, String> headers, String url, @Nullable String body, @Nullable CallBackFunction callback) {
        enqueueRequest(headers, url, "POST", body, callback);
    }


    /**
     * onSuccess receives the open response and must close it. Responses with any HTTP status
     * arrive there; only transport failures reach onFailure.
     */
    public interface CallBackFunction {
        void onSuccess(Response response);

        void onFailure(IOException e);

    }


    /**
     * The body gets a media type only when headers hold a non-empty value under the exact key
     * "Content-Type". An empty or null body yields null.
     */
    private static RequestBody makeRequestBody(@NonNull HashMap<String, String> headers, @Nullable String body) {
        RequestBody requestBody = null;
        if (!TextUtils.isEmpty(body)) {
            String contentType = headers.get("Content-Type");
            MediaType mediaType = null;
            if (!TextUtils.isEmpty(contentType)) {
                mediaType = MediaType.parse(contentType);
            }
            requestBody = RequestBody.create(mediaType, body);
        }
        return requestBody;
    }

    /**
     * enqueue 异步请求服务端
     *
     * @param headers
     * @param url
     * @param method
     * @param body
     * @param callBack
     */
    public static void enqueueRequest(@Nullable HashMap<String, String> headers, String url, String method, @Nullable String body, @Nullable CallBackFunction callBack) {
        // An empty or null url returns silently, so the callback receives neither success nor
        // failure.
        if (TextUtils.isEmpty(url)) {
            return;
        }
        if (headers == null) {
            headers = new HashMap<>(); // 新建HashMap对象
        }
        RequestBody requestBody = makeRequestBody(headers, body);
        // OkHttp rejects POST with a null body, so an empty byte array is sent instead. A
        // non-empty body combined with GET makes OkHttp throw when the request is built.
        if (requestBody == null && "POST".equals(method)) {
            requestBody = RequestBody.create(null, new byte[0]);
        }
        Request request = new Request.Builder().url(url).headers(Headers.of(headers)).method(method, requestBody).build();
        ExternalOkHttpClientFactory.getInstance().getClient().newCall(request).enqueue(new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                if (callBack != null) {
                    callBack.onFailure(e);
                }
            }

            @Override
            public void onResponse(Call call, Response response) throws IOException {
                if (callBack != null) {
                    callBack.onSuccess(response);
                } else {
                    // With no callback nothing else holds the response, so it is closed here to
                    // release the connection.
                    response.close();
                }
            }
        });
    }


}
