/*
 * Reads a business status code from response bodies and stores it per call in CallStatusCache when
 * business status reporting is enabled. The response is returned unchanged either way, and any
 * parsing error is reported without failing the request.
 */
package com.almerix.sentryconfig.network;

import androidx.annotation.NonNull;

import com.almerix.sentryconfig.SentryConfig;
import com.lanvano.supertoolkit.customtools.CrashReporter;

import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import okhttp3.Interceptor;
import okhttp3.Response;
import okhttp3.ResponseBody;

public class GainResponseInterceptor implements Interceptor {

    @NonNull
    @Override
    public Response intercept(@NonNull Chain chain) throws IOException {
        Response response = chain.proceed(chain.request());

        ResponseBody body = response.body();

        boolean enable = SentryConfig.getInstance().isReportBusinessStatusCode();

        if (body != null && enable) {
            try {
                // Peeks at most the first 1 MiB, so the caller still receives the full, unread body.
                String response2String = new String(response.peekBody(1024 * 1024).bytes(), StandardCharsets.UTF_8);

                // 解析JSON字符串，获取status中的code值
                String regex = "\"status\"\\s*:\\s*\\{[^}]*\"code\"\\s*:\\s*(\\d+)";
                // Matches a "status" object followed by "code" and digits, with no closing brace
                // in between. For example, {"status":{"msg":"ok","code":200}} yields "200", while
                // a nested object before code stops the match.
                Pattern pattern = Pattern.compile(regex);
                Matcher matcher = pattern.matcher(response2String);
                if (matcher.find()) {
                    String statusCode = matcher.group(1);
                    CallStatusCache.getInstance().recordStatus(chain.call(), statusCode);
                }
            } catch (Exception e) {
                CrashReporter.reportException(e);
            }
        }

        return response;
    }
}
