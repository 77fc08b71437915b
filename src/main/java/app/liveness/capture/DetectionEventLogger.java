/*
 * Collects telemetry for one liveness detection session on top of BusinessEventsParent. Setup
 * values, frame counters, cost statistics, warn-code tallies, per-stage durations and the failure
 * reason are written as key/value pairs through putData. Timestamped milestone events go through
 * recordEvent to NativeCore. The current stage comes from setDetectionType, and most stage-scoped
 * keys are prefixed with its lowercased name, or with "prepare" before one is set. markCameraStart
 * and setDetectionStartTime must run before the fps, prepare-duration and stage-duration methods,
 * because those measure elapsed time from these stamps. reportDetectionStats or reportFinalStats
 * writes the accumulated counters, reportActionLogs attaches the collected frame logs, and
 * buildData builds the payload and then empties those logs.
 */
package app.liveness.capture;

import aai.liveness.Detector;
import aai.liveness.GuardianLivenessDetectionSDK;
import aai.telemetry.datas.DataCreator;
import aai.telemetry.datas.LogData;
import aai.telemetry.datas.SessionData;

import ai.advance.common.utils.JsonUtils;
import ai.advance.event.BusinessEventsParent;

import android.content.Context;
import android.text.TextUtils;

import intl.CaptureStage;
import intl.SdkErrorType;
import intl.TelemetryMonitor;

import java.io.PrintWriter;
import java.io.StringWriter;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.UUID;
import java.util.concurrent.atomic.AtomicInteger;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

class DetectionEventLogger extends BusinessEventsParent {
    /**
     * Set by markUserGaveUp and cleared by clearUserGaveUp; reportFinalStats reads it to record a
     * user give-up.
     */
    private boolean userGaveUp = false;
    private long cameraStartTime;
    private long detectionStartTime;
    private int cameraFrameCount;
    private int discardFrameCount;
    /**
     * Best face quality seen per snapshot name; handleDetectionResult saves a snapshot again only
     * when the new quality beats the stored one.
     */
    private Map<String, Float> pictureQualities;
    /**
     * Parsed per-frame logs from the detector, created on first use and emptied by buildData.
     */
    private List<JSONObject> actionLogs;
    /**
     * Maps a lowercased warn-code name to the number of frames that did not pass; created on first
     * use.
     */
    private Map<String, Integer> warnCounts;
    private JSONArray successActions;
    private int holdStillTimes;
    /**
     * Updated by updateModelCost and updateCompressCost; a max or min of zero means no sample has
     * been taken yet.
     */
    private int model_max_cost;
    private int model_min_cost;
    private float model_avg_cost;
    private int compress_max_cost;
    private int compress_min_cost;
    private float compress_avg_cost;
    private float frame_avg_cost;
    private String failedReason;
    private int detectionFrameCount = 0;
    /**
     * Origin for the "t" offset stamped on each action log; while it is 0, the offsets equal the
     * absolute System.currentTimeMillis() values.
     */
    long logBaseTime = 0L;
    private Detector.DetectionType detectionType;
    /**
     * Serializes recordEvent so that only one thread at a time hands an event to NativeCore.
     */
    private final Object lock = new Object();
    /**
     * Per-event-kind counters that number repeated events, so the first rollback is keyed
     * rollback_to_distant_stage_1 and the second rollback_to_distant_stage_2.
     */
    private final AtomicInteger rollbackCount;
    private final AtomicInteger distantCaptureCount;
    private final AtomicInteger nearCaptureCount;
    private final AtomicInteger blinkCount;
    private final AtomicInteger ellipseChangeCount;
    private final AtomicInteger distantClearedCount;
    private final AtomicInteger nearClearedCount;
    private final AtomicInteger reservedCount;

    /**
     * Registers the event under "LIVENESS_DETECTION" with the SDK version and records the timeout,
     * recording and audit settings as they are at construction; record_video_max_seconds is
     * written only when recording is on.
     */
    DetectionEventLogger(Context context) {
        super(context, "LIVENESS_DETECTION", LivenessSdk.getSdkVersion());
        GuardianLivenessDetectionSDK.DetectionLevel level = LivenessSettings.getDetectionLevel();
        if (level != null) {
            this.putData("detectionLevel", level.name());
        }
        this.rollbackCount = new AtomicInteger(0);
        this.distantCaptureCount = new AtomicInteger(0);
        this.nearCaptureCount = new AtomicInteger(0);
        this.blinkCount = new AtomicInteger(0);
        this.ellipseChangeCount = new AtomicInteger(0);
        this.distantClearedCount = new AtomicInteger(0);
        this.nearClearedCount = new AtomicInteger(0);
        this.reservedCount = new AtomicInteger(0);
        this.pictureQualities = new HashMap<>();
        this.putData("action_time_limit", LivenessSdk.timeoutShortMs);
        this.putData("prepare_time_limit", LivenessSdk.timeoutLongMs);
        this.putData("result_picture_size", LivenessSdk.getTimeoutSeconds());
        this.putData("record_video_switch", LivenessSdk.recordEnabled);
        if (LivenessSdk.recordEnabled) {
            this.putData("record_video_max_seconds", LivenessSdk.frameLimit);
        }
        this.addAuditConfig();
    }

    /**
     * Stage prefix for keys and failure reasons: the detection type's name in lowercase, or
     * "prepare" while no type is set; a type named ABC_DEF gives "abc_def".
     */
    private String currentStageName() {
        return detectionType != null ? detectionType.name().toLowerCase(Locale.ENGLISH) : "prepare";
    }

    /**
     * Incremental mean, where count is the 1-based index of the new sample, so avg + (x - avg) /
     * count equals the mean of all samples so far; for example, avg 10, value 16 and count 3 give
     * 10 + 6/3 = 12. count must be at least 1.
     */
    static float runningAverage(float previousAvg, int currentValue, int count) {
        return previousAvg + ((float) currentValue - previousAvg) / (float) count;
    }

    private void addAuditConfig() {
        if (LivenessSdk.auditImageConfig != null) {
            this.putData("auditConfig", this.buildAuditConfig());
        }

    }

    /**
     * Tallies only warn codes from frames that did not pass; a null code or a passing frame leaves
     * the counts unchanged. Each repeat adds one to the lowercased entry, so two failing frames
     * with code X give {"x": 2}.
     */
    private void countWarnCode(Detector.WarnCode code, boolean success) {
        if (!success && code != null) {
            if (this.warnCounts == null) {
                this.warnCounts = new HashMap();
            }

            String name = code.name().toLowerCase(Locale.ENGLISH);
            int exist = this.warnCounts.containsKey(name) ? this.warnCounts.get(name) : 0;
            this.warnCounts.put(name, exist + 1);
        }
    }

    private void putCostStats() {
        this.putData("model_max_cost", this.model_max_cost);
        this.putData("model_min_cost", this.model_min_cost);
        this.putData("model_avg_cost", this.model_avg_cost);
        this.putData("compress_max_cost", this.compress_max_cost);
        this.putData("compress_min_cost", this.compress_min_cost);
        this.putData("compress_avg_cost", this.compress_avg_cost);
        this.putData("frame_avg_cost", this.frame_avg_cost);
    }

    private void resetDetectionFrameCount() {
        this.detectionFrameCount = 0;
    }

    /**
     * Writes the frame count and elapsed time for the current stage. The duration is measured from
     * setDetectionStartTime, so that must be called when the stage starts. Call this before
     * resetDetectionFrameCount, which zeroes the count written here.
     */
    private void putStageStats() {
        String stageName = this.currentStageName();
        this.putData(stageName + "_detection_frame_count", this.detectionFrameCount);
        this.putData(stageName + "_duration", System.currentTimeMillis() - this.detectionStartTime);
    }

    /**
     * Numbers each event with nearClearedCount so that repeated occurrences get distinct keys.
     */
    void logBlinkFaceCleared(Object data) {
        this.recordEvent("near_face_cleared_" + this.nearClearedCount.incrementAndGet(), data);
    }

    /**
     * Concatenating with an empty string stores the text "null" rather than a null value when
     * response is null.
     */
    void logAuthFailedResponse(String response) {
        this.putData("auth_failed_response", response + "");
    }

    /**
     * Records a user abort, and NativeCore.O0ooEoo0Co runs first in both branches. Before
     * detection, the reason is prepare_give_up and prepare_duration is written. During detection,
     * the reason uses the stage prefix and the stage's frame count and duration are written.
     */
    void logGiveUp(boolean detectionStage) {
        if (!detectionStage) {
            NativeCore.O0ooEoo0Co();
            this.logPrepareDuration();
            this.setFailedReason("prepare_give_up");
        } else {
            NativeCore.O0ooEoo0Co();
            this.setFailedReason(this.currentStageName() + "_give_up");
            this.putStageStats();
        }

    }

    int getDiscardFrameCount() {
        return this.discardFrameCount;
    }

    void logActionModelFps(float fps) {
        this.putData("action_stage_model_fps", fps);
    }

    /**
     * Average camera fps since markCameraStart; for example, 90 frames over 3000 ms give 90 / 3.0
     * = 30. Skipped when no frames were counted or the camera start was never marked.
     */
    void logCameraFps(int frameCount) {
        if (frameCount != 0 && this.cameraStartTime != 0L) {
            long duration = System.currentTimeMillis() - this.cameraStartTime;
            this.putData("camera_fps", (float) frameCount / ((float) duration / 1000.0F));
        }

    }

    void logThreadWaitTimes(int preTimes, int modelTimes) {
        this.putData("pre_process_thread_wait_times", preTimes);
        this.putData("model_thread_wait_times", modelTimes);
    }

    void logPreProcessFrameCounts(int total, int discard, int processed) {
        this.putData("pre_process_frame_count", total);
        this.putData("pre_process_discard_frame_count", discard);
        this.putData("detected_frame_count", processed);
    }

    void setDetectionStartTime(long startTime) {
        this.detectionStartTime = startTime;
    }

    /**
     * Per-frame hook: counts the warn code, appends the detector's "log" JSON and keeps the
     * best-quality snapshot picture for each name. When resultJson is null, only the warn count
     * happens.
     */
    void handleDetectionResult(FrameCapture capture, DetectionResult result, boolean passCurrentStage) {
        this.countWarnCode(result.warnCode, passCurrentStage);
        JSONObject analyzeData = result.resultJson;
        if (analyzeData != null) {
            // Only a value that JsonUtils accepts as JSON is stored. Each stored log gets "t", the
            // milliseconds since logBaseTime, and increments the stage frame count, so frames
            // without a log are not counted.
            String logStr = analyzeData.optString("log");
            if (JsonUtils.isJson(logStr)) {
                try {
                    JSONObject logObj = new JSONObject(logStr);
                    if (this.actionLogs == null) {
                        this.actionLogs = new ArrayList();
                    }

                    logObj.put("t", System.currentTimeMillis() - this.logBaseTime);
                    this.actionLogs.add(logObj);
                    ++this.detectionFrameCount;
                } catch (Exception e) {
                }
            }

            // A snapshot is saved the first time its name appears, and later only when the new
            // face quality is strictly higher; with 0.6 stored, 0.8 replaces it and 0.5 returns
            // early. A stored null or a missing faceInfo also returns early and leaves the map
            // unchanged.
            if (result.hasSnapshot && !TextUtils.isEmpty(result.snapshotName)) {
                if (this.pictureQualities.containsKey(result.snapshotName)) {
                    Float preQuality = this.pictureQualities.get(result.snapshotName);
                    if (preQuality == null || result.faceInfo == null || !(preQuality < result.faceInfo.quality)) {
                        return;
                    }

                    // The picture is encoded and saved only while recording is enabled, but its
                    // quality is stored either way.
                    if (LivenessSettings.isRecordingEnabled()) {
                        byte[] pictureBytes = capture.encodeByStage(LogKind.LOG_PICTURE);
                        this.saveDetectionPicture(pictureBytes, result.snapshotName);
                    }
                } else if (LivenessSettings.isRecordingEnabled()) {
                    byte[] pictureBytes = capture.encodeByStage(LogKind.LOG_PICTURE);
                    this.saveDetectionPicture(pictureBytes, result.snapshotName);
                }

                // A snapshot first seen without faceInfo is stored as null, and every later frame
                // for that name then returns early above.
                this.pictureQualities.put(result.snapshotName, result.faceInfo == null ? null : result.faceInfo.quality);
            }
        }

    }

    /**
     * Builds the reason from the stage prefix plus the failed type name, all lowercased, and marks
     * both SDK and final success false; failedType must not be null. The frame count is zeroed
     * after the stage stats are written, so a later stage starts counting from zero.
     */
    void logDetectionFailed(Detector.DetectionFailedType failedType, boolean detectionStage) {
        if (!detectionStage) {
            NativeCore.O0ooEoo0Co0();
            this.setFailedReason(("prepare_" + failedType.name()).toLowerCase(Locale.ENGLISH));
            this.logPrepareDuration();
        } else {
            NativeCore.O0ooEoo0Co0();
            this.setFailedReason((this.currentStageName() + "_" + failedType.name()).toLowerCase(Locale.ENGLISH));
            this.putStageStats();
        }

        this.putData("sdk_detection_success", Boolean.FALSE);
        this.putData("final_success", Boolean.FALSE);
        this.resetDetectionFrameCount();
    }

    void setDetectionType(Detector.DetectionType detectionType) {
        this.detectionType = detectionType;
    }

    /**
     * Each call records a new numbered rollback event that carries the warn code's toString.
     */
    void logRollback(Detector.WarnCode warnCode) {
        this.recordEvent("rollback_to_distant_stage_" + this.rollbackCount.incrementAndGet(), warnCode);
    }

    /**
     * Copies the warn tallies into eventData as "prepare_log" and the action logs as
     * "3d_action_log". It also sends the same log array to TelemetryMonitor for the given session.
     * Does nothing without eventData, and skips the logs when the list is empty. Must run before
     * buildData, which clears both collections.
     */
    void reportActionLogs(SessionData sdata) {
        if (this.eventData != null) {
            if (this.warnCounts != null) {
                JSONObject warnCountsObj = JsonUtils.toJson(this.warnCounts);
                try {
                    this.eventData.putOpt("prepare_log", warnCountsObj);
                } catch (JSONException e) {
                }
            }

            if (this.actionLogs != null && !this.actionLogs.isEmpty()) {
                JSONArray logsArray = new JSONArray();

                for (int i = 0; i < this.actionLogs.size(); ++i) {
                    JSONObject actionLog = this.actionLogs.get(i);
                    logsArray.put(actionLog);
                }

                try {
                    this.eventData.putOpt("3d_action_log", logsArray);
                    // The LogData is built lazily through the DataCreator, which captures the
                    // array assembled here, so it holds the logs as of this call.
                    TelemetryMonitor.getInstance().recordLog(new DataCreator<LogData>() {
                        @Override
                        public LogData create() {
                            return new LogData.Builder("3d_action_log").putExtra("logs", logsArray).build();
                        }
                    }, sdata);
                } catch (Exception e) {
                }
            }

        }
    }

    /**
     * Each stage kind numbers its start events with its own counter; stages other than these three
     * record nothing.
     */
    void logFaceCaptureStart(CaptureStage stage) {
        if (stage == CaptureStage.DISTANT_FACE_CAPTURE) {
            this.recordEvent(stage.name().toLowerCase(Locale.ENGLISH) + "_start_" + this.distantCaptureCount.incrementAndGet(), (Object) null);
        } else if (stage == CaptureStage.NEAR_FACE_CAPTURE) {
            this.recordEvent(stage.name().toLowerCase(Locale.ENGLISH) + "_start_" + this.nearCaptureCount.incrementAndGet(), (Object) null);
        } else if (stage == CaptureStage.BLINK_DETECTION) {
            this.recordEvent(stage.name().toLowerCase(Locale.ENGLISH) + "_start_" + this.blinkCount.incrementAndGet(), (Object) null);
        }

    }

    void logDistantFaceCleared(Object data) {
        this.recordEvent("distant_face_cleared_" + this.distantClearedCount.incrementAndGet(), data);
    }

    void logCameraViewSize(String sizeInfo) {
        this.putData("camera_view_size", sizeInfo);
    }

    /**
     * Passes the key, the current time and the data's toString (null stays null) to NativeCore
     * under the lock, so concurrent callers cannot interleave.
     */
    void recordEvent(String key, Object data) {
        synchronized (this.lock) {
            String dataStr = data == null ? null : data.toString();
            NativeCore.O0oooo0oo000o(key, System.currentTimeMillis(), dataStr);
        }
    }

    /**
     * Stores the full stack trace under "exception_" plus a random UUID, so several exceptions do
     * not overwrite one another; the writer is closed in finally.
     */
    void logException(Throwable cause) {
        StringWriter stringWriter = new StringWriter();
        PrintWriter printWriter = new PrintWriter(stringWriter);

        try {
            cause.printStackTrace(printWriter);
            String content = stringWriter.toString();
            String errId = "exception_" + UUID.randomUUID().toString();
            this.putData(errId, content);
        } catch (Exception e) {
        } finally {
            printWriter.close();
        }

    }

    /**
     * Stores the planned actions as lowercased names in list order. A null list writes nothing,
     * and a failure is recorded through logException.
     */
    void logActionList(ArrayList<Detector.DetectionType> actionList) {
        if (actionList != null) {
            try {
                JSONArray arr = new JSONArray();
                Iterator<Detector.DetectionType> iterator = actionList.iterator();

                while (iterator.hasNext()) {
                    Detector.DetectionType type = iterator.next();
                    arr.put(type.name().toLowerCase(Locale.ENGLISH));
                }

                this.putData("action_list", arr);
            } catch (Exception e) {
                this.logException(e);
            }

        }
    }

    void logPreviewSizes(JSONArray sizes) {
        this.putData("camera_preview_size_list", sizes);
    }

    void logUiCallbackResult(boolean result) {
        this.putData("ui_callback_result", result);
    }

    /**
     * Does nothing when either the bytes or the name is null.
     */
    public void saveDetectionPicture(byte[] pictureBytes, String name) {
        if (pictureBytes != null && name != null) {
            NativeCore.O0oooo0o(pictureBytes, name);
        }

    }

    int getCameraFrameCount() {
        return this.cameraFrameCount;
    }

    /**
     * Delegates unchanged to the parent; buildData calls the parent create directly with
     * eventData.
     */
    @Deprecated
    @Override
    public JSONObject create(JSONObject baseData) {
        return super.create(baseData);
    }

    void logFrameFps(float fps) {
        this.putData("frame_fps", fps);
    }

    /**
     * Same rate formula as logCameraFps, applied to the model frame count.
     */
    void logModelFps(int frameCount) {
        if (frameCount != 0 && this.cameraStartTime != 0L) {
            long duration = System.currentTimeMillis() - this.cameraStartTime;
            this.putData("model_fps", (float) frameCount / ((float) duration / 1000.0F));
        }

    }

    void logRepeatDetectCounts(int totalCount, int repeatCount) {
        this.putData("repeat_detect_sum_count", totalCount);
        this.putData("repeat_detect_repeat_count", repeatCount);
    }

    void logEllipseConfigChanged(String configJson) {
        this.recordEvent("ellipse_config_changed_" + this.ellipseChangeCount.incrementAndGet(), configJson);
    }

    /**
     * Returns the count after incrementing it.
     */
    int incrementDiscardFrameCount() {
        return ++this.discardFrameCount;
    }

    void logSdkDetectionSuccess() {
        this.putData("sdk_detection_success", Boolean.TRUE);
    }

    /**
     * Increments first, then logs the fps using the updated count, and returns that count.
     */
    int incrementCameraFrameCount() {
        this.logCameraFps(++this.cameraFrameCount);
        return this.cameraFrameCount;
    }

    void logPreProcessConfig() {
        this.putData("pre_process_thread_count", LivenessSettings.getLogLevel());
        this.putData("pre_process_queue_max_size", LivenessSettings.getRetryCount());
        this.putData("yuv_queue_max_size", LivenessSettings.getFeedbackLevel());
    }

    /**
     * Builds the payload from eventData through the parent create and returns an empty object when
     * that yields null. After a successful build, the action logs and warn tallies are emptied, so
     * a later reportActionLogs sends only new entries.
     */
    @Override
    public JSONObject buildData() {
        JSONObject result = super.create(this.eventData);
        if (result == null) {
            return new JSONObject();
        } else {
            try {
                if (this.actionLogs != null) {
                    this.actionLogs.clear();
                }

                if (this.warnCounts != null) {
                    this.warnCounts.clear();
                }
            } catch (Exception e) {
            }

            return result;
        }
    }

    void logPrepareModelFps(float fps) {
        this.putData("prepare_stage_model_fps", fps);
    }

    void logFaceMetaDataFailed(String errorMessage) {
        this.putData("get_face_meta_data_failed_response", errorMessage);
    }

    void markUserGaveUp() {
        this.userGaveUp = true;
    }

    @Override
    protected String getMode() {
        return LivenessSettings.getDetectionMode();
    }

    /**
     * End-of-session flush that writes the frame counters and cost stats like
     * reportDetectionStats. It marks the result as auth_give_up while authInProgress is set. If
     * the user gave up, it calls NativeCore.O0ooEoo0Co, reports USER_GIVE_UP and sets
     * failed_reason to upload_picture_give_up, which replaces any earlier reason. Exceptions are
     * swallowed.
     */
    public void reportFinalStats() {
        try {
            this.putData("camera_frame_count", this.cameraFrameCount);
            this.putData("camera_discard_frame_count", this.discardFrameCount);
            this.putCostStats();
            if (this.authInProgress) {
                this.setResult(false, "auth_give_up");
            }

            if (this.successActions != null) {
                this.putData("success_action_list", this.successActions);
            }

            if (this.userGaveUp) {
                NativeCore.O0ooEoo0Co();
                EventReporter.reportError(SdkErrorType.USER_GIVE_UP);
                this.setFailedReason("upload_picture_give_up");
            }
        } catch (Exception e) {
        }

    }

    @Override
    protected String getBuildInfo() {
        return LivenessSdk.getSdkBuildInfo();
    }

    void markCameraStart() {
        this.cameraStartTime = System.currentTimeMillis();
    }

    @Override
    protected String getVersionName() {
        return LivenessSdk.getVersionName();
    }

    /**
     * Returns null when no audit image config is set; otherwise maps the config into the keys
     * enable, interval, maxNum and imgWidth, plus the AUDIT kind's quality as imgQuality.
     */
    JSONObject buildAuditConfig() {
        if (LivenessSdk.auditImageConfig != null) {
            JSONObject json = new JSONObject();
            JsonUtils.put(json, "enable", LivenessSdk.auditImageConfig.isEnabled());
            JsonUtils.put(json, "interval", LivenessSdk.auditImageConfig.getScale());
            JsonUtils.put(json, "maxNum", LivenessSdk.auditImageConfig.getFrameCount());
            JsonUtils.put(json, "imgWidth", LivenessSdk.auditImageConfig.getWidth());
            JsonUtils.put(json, "imgQuality", LogKind.AUDIT.quality);
            return json;
        } else {
            return null;
        }
    }

    /**
     * Keeps the reason in a field for getFailedReason and also writes it as failed_reason; a later
     * call replaces both.
     */
    void setFailedReason(String failedReason) {
        this.failedReason = failedReason;
        this.putData("failed_reason", failedReason);
    }

    void clearUserGaveUp() {
        this.userGaveUp = false;
    }

    /**
     * Call while detectionType still names the finished stage. Its stats are written, the frame
     * count is zeroed, and the stage name is appended to the success list that the report methods
     * write out.
     */
    void recordSuccessfulAction() {
        this.putStageStats();
        this.resetDetectionFrameCount();
        if (this.successActions == null) {
            this.successActions = new JSONArray();
        }

        this.successActions.put(this.currentStageName());
    }

    /**
     * Writes the running total on every call, so the key always holds the latest count.
     */
    void incrementHoldStillTimes() {
        this.putData("hold_still_show_times", ++this.holdStillTimes);
    }

    /**
     * Mid-session flush of frame counters, cost stats and the success list, without the give-up
     * handling of reportFinalStats.
     */
    public void reportDetectionStats() {
        try {
            this.putData("camera_frame_count", this.cameraFrameCount);
            this.putData("camera_discard_frame_count", this.discardFrameCount);
            this.putCostStats();
            if (this.successActions != null) {
                this.putData("success_action_list", this.successActions);
            }
        } catch (Exception e) {
        }

    }

    void logCameraFpsNew(float fps) {
        this.putData("camera_fps_new", fps);
    }

    String getFailedReason() {
        return this.failedReason;
    }

    /**
     * Compression rate since the camera start, where index is the number of compressed frames;
     * skipped when index is zero or the camera start was never marked.
     */
    void logCompressFps(int index) {
        if (index != 0 && this.cameraStartTime != 0L) {
            long duration = System.currentTimeMillis() - this.cameraStartTime;
            this.putData("compress_fps", (float) index / ((float) duration / 1000.0F));
        }

    }

    /**
     * Elapsed time since markCameraStart, so that method must have been called first.
     */
    void logPrepareDuration() {
        this.putData("prepare_duration", System.currentTimeMillis() - this.cameraStartTime);
    }

    /**
     * A max or min of zero means no sample yet, so the first cost sets both; costs 5, 3 and 8 give
     * max 8 and min 3. frameCount is the 1-based sample number passed to runningAverage.
     */
    void updateCompressCost(int cost, int frameCount) {
        if (this.compress_max_cost < cost || this.compress_max_cost == 0) {
            this.compress_max_cost = cost;
        }

        if (this.compress_min_cost > cost || this.compress_min_cost == 0) {
            this.compress_min_cost = cost;
        }

        this.compress_avg_cost = runningAverage(this.compress_avg_cost, cost, frameCount);
    }

    /**
     * Same tracking for the model cost, plus a running average of the whole frame cost using the
     * same frameCount, which must be at least 1 to avoid a zero divisor.
     */
    void updateModelCost(int modelCost, int frameCount, int frameCost) {
        if (this.model_max_cost < modelCost || this.model_max_cost == 0) {
            this.model_max_cost = modelCost;
        }

        if (this.model_min_cost > modelCost || this.model_min_cost == 0) {
            this.model_min_cost = modelCost;
        }

        this.model_avg_cost = runningAverage(this.model_avg_cost, modelCost, frameCount);
        this.frame_avg_cost = runningAverage(this.frame_avg_cost, frameCost, frameCount);
    }
}
