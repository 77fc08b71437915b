/*
 * Mutable record of one request's timing and outcome: start and end times, per-phase durations in
 * milliseconds, HTTP code, failure message and body length. The HTTP client fills it phase by
 * phase during a request, and toJson or toString export every field.
 */
package ai.advance.network;

import org.json.JSONObject;

/**
 * 网络请求过程中的耗时详情
 */  // 统计单位：毫秒，长度：字节，百分比：%
public class TimeCostDetails {
    /**
     * Epoch milliseconds from System.currentTimeMillis, set at the start of execute.
     */
    private long startTime; //http请求开始时间

    private long idleTime; // 空闲时间
    /**
     * The server status, or -1 for a cancelled request, -2 for an exception, and 200 when a
     * NetworkFailedException was raised.
     */
    private int httpCode; // Http 状态码
    private String failedMessage;

    private long dnsCostTime; // DNS解析的耗时，除以总耗时 = DNS所占的百分比
    private long requestHeaderCostTime; // 请求头写的耗时，除以总耗时 = 请求头写所占的百分比
    private long requestBodyCostTime; // 请求体写的耗时，除以总耗时 = 请求体写入所占的百分比
    /**
     * Holds the SSL handshake time reported by the socket factory callback; it stays 0 for plain
     * HTTP or when no time was reported.
     */
    private long connectCostTime; // 连接的耗时，除以总耗时 = 连接所占的百分比
    private long responseCostTime; // 读取响应所占的耗时，除以总耗时 = 响应所占的百分比

    private long endTime; // HTTP请求结束时间
    /**
     * Set only when a POST body is written, from the body's own declared length.
     */
    private int contentLength; // 内容大小, contentLength / (endTime - startTime) = 请求的平均带宽
    /**
     * Measured around all phases in execute, so it can exceed the sum of the phase times; for
     * example dns 5, header 1, body 10 and response 120 with a total of 140 leaves 4 ms assigned
     * to no phase, including the connect call itself.
     */
    private long totalCostTime; // 整个请求总的耗时

    public String getFailedMessage() {
        return failedMessage;
    }

    public int getHttpCode() {
        return httpCode;
    }

    public String toJsonString() {
        return toJson().toString();
    }

    public JSONObject toJson() {
        JSONObject obj = new JSONObject();
        try {
            obj.put("startTime", startTime);
            obj.put("idleTime", idleTime);
            obj.put("httpCode", httpCode);
            // org.json's put with a null value removes the key, so failedMessage is absent from
            // the JSON when it is null.
            obj.put("failedMessage", failedMessage);

            obj.put("dnsCostTime", dnsCostTime);
            obj.put("requestHeaderCostTime", requestHeaderCostTime);
            obj.put("requestBodyCostTime", requestBodyCostTime);
            obj.put("connectCostTime", connectCostTime);
            obj.put("responseCostTime", responseCostTime);

            obj.put("endTime", endTime);
            obj.put("contentLength", contentLength);
            obj.put("totalCostTime", totalCostTime);
        } catch (Exception e) {
            e.printStackTrace();
        }

        return obj;
    }

    public void setConnectCostTime(long connectCostTime) {
        this.connectCostTime = connectCostTime;
    }

    public void setContentLength(int contentLength) {
        this.contentLength = contentLength;
    }

    public void setDnsCostTime(long dnsCostTime) {
        this.dnsCostTime = dnsCostTime;
    }

    public void setEndTime(long endTime) {
        this.endTime = endTime;
    }

    public void setFailedMessage(String failedMessage) {
        this.failedMessage = failedMessage;
    }

    public void setHttpCode(int httpCode) {
        this.httpCode = httpCode;
    }

    public void setRequestBodyCostTime(long requestBodyCostTime) {
        this.requestBodyCostTime = requestBodyCostTime;
    }

    public void setRequestHeaderCostTime(long requestHeaderCostTime) {
        this.requestHeaderCostTime = requestHeaderCostTime;
    }

    public void setResponseCostTime(long responseCostTime) {
        this.responseCostTime = responseCostTime;
    }

    public void setStartTime(long startTime) {
        this.startTime = startTime;
    }

    public void setTotalCostTime(long totalCostTime) {
        this.totalCostTime = totalCostTime;
    }

    @Override
    public String toString() {
        return "TimeCostDetails{" +
                "startTime=" + startTime +
                ", idleTime=" + idleTime +
                ", httpCode=" + httpCode +
                ", failedMessage='" + failedMessage + '\'' +
                ", dnsCostTime='" + dnsCostTime + '\'' +
                ", requestHeaderCostTime='" + requestHeaderCostTime + '\'' +
                ", requestBodyCostTime='" + requestBodyCostTime + '\'' +
                ", connectCostTime='" + connectCostTime + '\'' +
                ", responseCostTime='" + responseCostTime + '\'' +
                ", endTime=" + endTime +
                ", contentLength=" + contentLength +
                ", totalCostTime='" + totalCostTime + '\'' +
                '}';
    }
}
