/*
 * Receives one request's outcome; the HTTP client posts both methods to the main thread.
 */
package ai.advance.network;

/** 网络请求的回调 */
public interface NetworkCallback {
    void onSuccess(String body , TimeCostDetails timeCostDetails);

    void onFailure(String code , String message, String response, TimeCostDetails timeCostDetails);
}
