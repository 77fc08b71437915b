/*
 * Sends telemetry payloads and reports how each send performed. requestJson and requestMultipart
 * wrap the payload in a body and hand it to executeRequest. That method resolves the URL from the
 * request type, picks a path based on useJavaNetwork, and times the work from its start. It then
 * records a network_performance log for most request types and returns the response together with
 * the cost in milliseconds.
 */
package app.liveness.capture;

import aai.telemetry.datas.DataCreator;
import aai.telemetry.datas.LogData;
import aai.telemetry.datas.SessionData;

import ai.advance.event.NetInfo;
import ai.advance.network.AAIHttpClient;
import ai.advance.network.AAIRequest;
import ai.advance.network.AAIResponse;
import ai.advance.network.TimeCostDetails;
import ai.advance.network.interceptor.DefaultInterceptor;
import ai.advance.network.requestbody.AAIJsonRequestBody;
import ai.advance.network.requestbody.AAIMultipartRequestBody;
import ai.advance.network.requestbody.AAIRequestBody;
import ai.advance.sdk.GuardianSDK;

import android.text.TextUtils;
import android.util.Pair;

import intl.FailureReason;
import intl.RequestType;
import intl.TelemetryMonitor;

public class TelemetryUploader {

    /**
     * Reads the setting again on every call, so callers that capture it separately get the value
     * current at their own read.
     */
    public static boolean useJavaNetwork() {
        return LivenessSettings.isReportable(
                FailureReason.JAVA_NETWORK);
    }

    /**
     * Either sends the body through a new HTTP client or, on the other path, wraps a signature in
     * a response without a client; both paths share the timing and reporting steps after the
     * branch.
     */
    private static Pair<AAIResponse, Integer> executeRequest(
            RequestType requestType,
            AAIRequestBody body,
            SessionData sessionData) {

        // Timing starts before the URL is resolved, so the cost also covers building the request
        // and client.
        long start = System.currentTimeMillis();

        String url = LivenessSettings.hashValue(requestType.name());

        AAIRequest request;
        AAIResponse response;
        int costTime;

        // Read once, so the branch taken and the networkLib reported afterwards always match for
        // this request.
        final boolean javaNetwork = useJavaNetwork();
        if (javaNetwork) {
            // The request carries the headers from LivenessSettings and an optional certificate
            // pin, where null means no pin.
            request = new AAIRequest.Builder()
                    .setUrl(url)
                    .putParams(LivenessSettings.getRequestHeaders())
                    .setBody(body)
                    .setSslPin(getCertificatePin())
                    .build();

            // A new client is built for each request, with a 30000 ms timeout and logging turned
            // off.
            AAIHttpClient client = new AAIHttpClient.Builder()
                    .addInterceptor(new DefaultInterceptor())
                    .setTimeout(30000)
                    .setLogEnabled(false)
                    .build();

            response = client.send(request);
            costTime = (int) (System.currentTimeMillis() - start);
        } else {
            // 使用 cpp 网络库发送请求
            String signature = null;
            // JSON bodies are signed from their JSON text and multipart bodies from their raw
            // bytes; any other body type leaves the signature null.
            if (body instanceof AAIJsonRequestBody) {
                signature = LivenessSettings.computeSignature(url,
                        ((AAIJsonRequestBody) body).getJson());
            } else if (body instanceof AAIMultipartRequestBody) {
                signature = LivenessSettings.buildSignature(url, "UPLOAD_KEY_PLACEHOLDER",
                        ((AAIMultipartRequestBody) body).getBody());
            }
            // On this path the cost covers only signing, since nothing is sent.
            costTime = (int) (System.currentTimeMillis() - start);

            TimeCostDetails details = new TimeCostDetails();
            details.setTotalCostTime(costTime);
            // The response holds the signature and a details object with only the total cost set,
            // and request stays null.
            response = new AAIResponse(signature, details);
            request = null;
        }

        // Reporting runs before logging, and both see the same response and cost.
        reportNetworkPerformance(requestType, response, sessionData, javaNetwork);
        logTransaction("", request, response, url, costTime);

        return Pair.create(response, costTime);
    }

    private static void logTransaction(String body,
                                       AAIRequest request,
                                       AAIResponse response,
                                       String url,
                                       int costTime) {
    }

    /**
     * Wraps a JSON string in a JSON body; the result is executeRequest's pair.
     */
    public static Pair<AAIResponse, Integer> requestJson(RequestType requestType,
                                                         String json,
                                                         SessionData sessionData) {

        AAIJsonRequestBody body =
                new AAIJsonRequestBody.Builder()
                        .setJson(json)
                        .build();

        return executeRequest(requestType, body, sessionData);
    }

    /**
     * Wraps raw bytes in a multipart body; the result is executeRequest's pair.
     */
    public static Pair<AAIResponse, Integer> requestMultipart(RequestType requestType,
                                                              byte[] binaryData,
                                                              SessionData sessionData) {

        AAIMultipartRequestBody body =
                new AAIMultipartRequestBody.Builder()
                        .setBody(binaryData)
                        .build();

        return executeRequest(requestType, body, sessionData);
    }

    /**
     * Turns the native pin into the form the request builder takes: null or empty gives null, and
     * "sha256//abc" gives "abc".
     */
    public static String getCertificatePin() {
        String pin = NativeTelemetry.oOo0oOo0o();

        if (TextUtils.isEmpty(pin)) {
            return null;
        }

        if (pin.startsWith("sha256//")) {
            return pin.replace("sha256//", "");
        }

        return pin;
    }

    /**
     * Builds the log lazily through DataCreator and skips LOG, CRASH and SHENCE requests; the url
     * extra is hashed from the type name, matching the URL used for the send.
     */
    private static void reportNetworkPerformance(RequestType requestType,
                                                 AAIResponse response,
                                                 SessionData sessionData,
                                                 final boolean javaNetwork) {
        if (requestType == RequestType.LOG
                || requestType == RequestType.CRASH
                || requestType == RequestType.SHENCE) {
            return;
        }

        TelemetryMonitor.getInstance().recordLog(new DataCreator<LogData>() {
            @Override
            public LogData create() {
                // javaNetwork is the setting the request was sent with, so the reported library
                // matches the request.
                return new LogData.Builder("network_performance")
                        .putJsonExtras(response.getTimeCostDetails().toJson())
                        .putExtra("networkLib", javaNetwork ? "java" : "cpp")
                        .putExtra("url", LivenessSettings.hashValue(requestType.name()))
                        .putExtra("networkType", NetInfo.getNetworkType(GuardianSDK.getContext()))
                        .putExtra("transactionId", response.getTransactionId())
                        .setSuccess(true)
                        .build();
            }
        }, sessionData);
    }
}
