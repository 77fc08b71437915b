/*
 * Intercepts OkHttp responses. When business status reporting is enabled, it peeks at each
 * response body for a JSON "status" object's numeric "code" and caches that code per Call in
 * CallStatusCache. Any nonzero code also triggers a separate "RequestError" Sentry transaction,
 * built on the RxJava IO scheduler. The original response is always returned unchanged, and
 * failures while inspecting it are only passed to CrashReporter.
 */
package com.open.sentryconfig.network;

import android.text.TextUtils;

import androidx.annotation.NonNull;

import com.google.gson.Gson;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.lanvano.supertoolkit.customtools.CrashReporter;
import com.open.sentryconfig.NumberUtils;
import com.open.sentryconfig.SentryConfig;

import io.reactivex.schedulers.Schedulers;
import io.sentry.ITransaction;
import io.sentry.Sentry;

import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import okhttp3.HttpUrl;
import okhttp3.Interceptor;
import okhttp3.Response;
import okhttp3.ResponseBody;

public class GainResponseInterceptor implements Interceptor {

    Gson gson = new Gson();

    /**
     * Parses the whole body as a JSON object and adds the status code and detail as tags only when
     * "status" is itself an object. Concatenating with "" keeps null parts from reaching setTag.
     * Any parse or lookup failure goes to CrashReporter.
     */
    private void reportRequestError(HttpUrl url, String body) {
        try {
            ITransaction transaction = Sentry.startTransaction("RequestError", "http.request");
            transaction.setTag("url", "" + url.toString());
            transaction.setTag("host", "" + url.host());
            transaction.setTag("path", "" + url.encodedPath());

            JsonElement status = gson.fromJson(body, JsonObject.class).get("status");
            if (status.isJsonObject()) {
                JsonObject jsonObject = status.getAsJsonObject();
                String code = jsonObject.get("code").getAsString();
                String detail = jsonObject.get("detail").getAsString();
                transaction.setTag("businessStatusCode", "" + code);
                transaction.setTag("error_message", "" + detail);
            }
            transaction.finish();
        } catch (Exception e) {
            CrashReporter.report(e);
        }
    }

    private void reportErrorAsync(String body, HttpUrl url) {
        // Runs off the calling thread, so JSON parsing and Sentry work do not delay delivery of
        // the response.
        Schedulers.io().scheduleDirect(() -> {
            reportRequestError(url, body);
        });
    }


    @NonNull
    @Override
    public Response intercept(@NonNull Chain chain) throws IOException {
        var request = chain.request();
        var originResponse = chain.proceed(request);
        ResponseBody respBodyObj = originResponse.body();
        // A response with no body skips all inspection.
        if (respBodyObj == null) {
            return originResponse;
        }

        if (SentryConfig.getInstance().isReportBusinessStatusCode()) {
            try {
                // Peeks at most the first 1 MiB, leaving the body unread for the caller. The text
                // is always decoded as UTF-8.
                String resolve = new String(originResponse.peekBody(1024 * 1024).bytes(), StandardCharsets.UTF_8);
                var code = "";
                // Matches "status" followed by an object whose text before its first '}' contains
                // "code": followed by an integer. For example,
                // {"status":{"code":1001,"detail":"x"}} yields "1001". A nested object inside
                // status that appears before code stops the match. Only the first match is used.
                var patterns = "\"status\"\\s*:\\s*\\{[^}]*\"code\"\\s*:\\s*(-?\\d+)";
                Matcher matcher = Pattern.compile(patterns).matcher(resolve);

                if (matcher.find()) {
                    code = matcher.group(1);
                    // Code "0" means success and is not reported, whereas "1001" or "-5" triggers
                    // a report.
                    if (!TextUtils.isEmpty(code) && NumberUtils.parseIntOrDefault(code, -1) != 0) {
                        reportErrorAsync(resolve, request.url());
                    }
                    // Cached for every matched code, including 0, so later readers see success
                    // codes as well.
                    CallStatusCache.getInstance().putStatus(chain.call(), code);
                }
            } catch (Exception e) {
                CrashReporter.report(e);
            }
        }

        return originResponse;
    }
}
