/*
 * Drives a VideoRecorder that records one video at a time. setConfig stores size and orientation,
 * and startRecording builds a recorder tuned by optional JSON camera settings and starts it on the
 * given file. feedFrame passes YUV frames on while a recorder is held, and stopRecording stops it
 * and keeps its JSON result for getResult. The recorder field is non-null only from a successful
 * start until stop.
 */
package app.liveness.capture;

import ai.advance.common.camera.VideoYuvImage;
import ai.advance.common.camera.VideoRecorder;
import ai.advance.common.utils.JsonUtils;

import android.os.Build;

import java.io.File;

import org.json.JSONArray;
import org.json.JSONObject;

class VideoRecordController {

    /**
     * Null when idle; set only after start succeeds and cleared on stop.
     */
    private VideoRecorder recorder;
    /**
     * Result of the last stopped recording; a new start does not clear it, only the next stop
     * replaces it.
     */
    private JSONObject result;

    int videoWidth, videoHeight, videoOrientation;

    public VideoRecordController() {}

    /**
     * Returns false and leaves the running recorder untouched if one is recording. Call
     * setConfig first, because size and orientation are read only here.
     */
    boolean startRecording(String dst) throws Exception {
        // A recorder that has stopped on its own is replaced as well, since only an active one
        // blocks a new start.
        if (recorder == null || !recorder.isRecording()) {
            VideoRecorder recorder = new VideoRecorder();
            recorder.setOrientation(videoOrientation);

            // 第一层配置
            String cameraModel = LivenessSettings.getCameraModel();
            // Non-JSON or empty settings skip all tuning, leaving the recorder defaults.
            if (JsonUtils.isJson(cameraModel)) {
                // 表明cameraModel不为空
                JSONObject jsonObject = new JSONObject(cameraModel);
                int bitRate = JsonUtils.getInt(jsonObject, "bitRate");
                // Zero counts as unset, so a 0 for any of these three keys keeps the recorder
                // default.
                if (bitRate != 0) {
                    recorder.setBitRate(bitRate);
                }
                int frameRate = JsonUtils.getInt(jsonObject, "frameRate");
                if (frameRate != 0) {
                    recorder.setFrameRate(frameRate);
                }
                int encodeQueueMaxSize = JsonUtils.getInt(jsonObject, "encodeQueueMaxSize");
                if (encodeQueueMaxSize != 0) {
                    recorder.setEncodeQueueMaxSize(encodeQueueMaxSize);
                }

                // 第二层配置
                JSONArray color19DeviceModelList = jsonObject.optJSONArray("color19DeviceModelList");
                // Color format 19 is set only when the device model exactly matches a listed
                // entry.
                if (color19DeviceModelList != null) {
                    // Every matching entry repeats the same setColorFormat(19) call, so duplicate models in the
                    // list make no difference.
                    for (int i = 0; i < color19DeviceModelList.length(); i++) {
                        if (Build.MODEL.equals(color19DeviceModelList.getString(i))) {
                            recorder.setColorFormat(19);
                        }
                    }
                }
            }

            File file = new File(dst);
            // The limit passed is LivenessSdk.frameLimit times 1000, so a frameLimit of 10 gives
            // 10000.
            recorder.start(videoWidth, videoHeight,
                    LivenessSdk.frameLimit * 1000, file);
            // Assigned after start returns, so if start throws the previous field value stays.
            this.recorder = recorder;

            // The recorded file's name, without its directory, is passed to NativeTelemetry after
            // the recording starts.
            NativeTelemetry.O0ooEoo0oo(file.getName());
            return true;
        }
        return false;
    }

    void stopRecording() throws Exception {
        if (recorder != null && recorder.isRecording()) {
            recorder.stop();
            // The result is saved before the recorder is dropped, so it stays available after
            // stop.
            result = recorder.getResult();
            recorder = null;
        }
    }

    public JSONObject getResult() {
        return result;
    }

    void setConfig(int w, int h, int orientation) {
        videoWidth = w;
        videoHeight = h;
        videoOrientation = orientation;
    }

    void feedFrame(VideoYuvImage yuv) {
        // Frames that arrive with no recorder are dropped silently.
        if (recorder != null) {
            recorder.feed(yuv);
        }
    }

    boolean isRecording() {
        return recorder != null && recorder.isRecording();
    }

    boolean isRecordingAllowed() {
        // Recording is allowed when audit mode or frame check is on.
        return LivenessSdk.auditEnabled
                || LivenessSettings.isFrameCheckEnabled();
    }
}
