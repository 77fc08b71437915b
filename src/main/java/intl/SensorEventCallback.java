/*
 * Callback receiving each capture stage and a status text for the current state.
 */
package intl;

public interface SensorEventCallback {
    /** 每一步的包含的状态码 */
    void onStage(CaptureStage stage);
    /** 当前状态的提示语**/
    void onStatus(String status);
}
