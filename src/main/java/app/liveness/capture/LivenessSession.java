/*
 * Runs one face liveness session from authentication through upload and teardown. startDetection
 * starts a background thread that authenticates, loads the native model, creates the two bounded
 * queues and the thread pool, and then starts the workers. Camera frames go from onPreviewFrame
 * into frameQueue. PreprocessWorker tasks turn them into FrameCapture objects in processedQueue,
 * and DetectionWorker analyzes each one and keeps the best distant, near and eye-closed frames per
 * CaptureStage until the FINAL stage builds the result images. The shared volatile running flag
 * stops both loops. finishDetection uploads the result, and release shuts everything down and
 * reports final telemetry.
 */
package app.liveness.capture;

import aai.liveness.Detector;
import aai.liveness.Detector.DetectionType;
import aai.liveness.Detector.WarnCode;
import aai.liveness.configs.AuditImageConfig;
import aai.liveness.http.entity.ResultEntity;
import aai.telemetry.datas.DataCreator;
import aai.telemetry.datas.EventData;
import aai.telemetry.datas.LogData;
import aai.telemetry.datas.SessionData;

import ai.advance.common.camera.VideoYuvImage;
import ai.advance.common.utils.BitmapUtil;
import ai.advance.common.utils.CameraUtils;
import ai.advance.common.utils.FileUtil;
import ai.advance.common.utils.FpsData;
import ai.advance.common.utils.JsonFormatTools;
import ai.advance.common.utils.JsonUtils;
import ai.advance.common.utils.LogUtil;
import ai.advance.common.utils.SystemUtil;
import ai.advance.core.RiskInfoInterfaceImpl;
import ai.advance.event.RiskEvent;
import ai.advance.network.AAIResponse;
import ai.advance.sdk.GuardianSDK;

import android.app.Activity;
import android.content.Context;
import android.content.res.AssetManager;
import android.graphics.Bitmap;
import android.hardware.Camera;
import android.os.Build;
import android.text.TextUtils;
import android.util.Pair;

import androidx.annotation.Nullable;

import com.datavisor.vangogh.face.DVTokenClient;

import intl.CaptureStage;
import intl.FailureReason;
import intl.FpsStatistics;
import intl.FrameDuplicateReporter;
import intl.RequestType;
import intl.SdkErrorType;
import intl.SessionStage;
import intl.TelemetryEventName;
import intl.TelemetryMonitor;

import java.io.File;
import java.util.HashMap;
import java.util.Locale;
import java.util.Map;
import java.util.concurrent.BlockingQueue;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.atomic.AtomicInteger;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * Core manager for the face liveness detection flow.
 *
 * <p>Coordinates detection stages and frame processing.</p>
 */
public class LivenessSession
{
    /**
     * Monitor taken by setStage whenever the session stage is stored.
     */
    private final Object stageLock = new Object();
    private final SessionData sessionData;
    private final Context appContext;
    private final AssetManager assets;
    /**
     * Incremented once for each frame that PreprocessWorker turns into pixels and counts.
     */
    private final AtomicInteger preprocessCount;
    /**
     * Incremented when PreprocessWorker evicts the oldest entry from a full processedQueue.
     */
    private final AtomicInteger droppedPreprocessCount;
    /**
     * Incremented once for each frame DetectionWorker analyzes, and used as the sample count for
     * model fps and cost logging.
     */
    private final AtomicInteger detectedCount;
    /**
     * Incremented each time a PreprocessWorker poll of frameQueue times out after 30 ms with no
     * frame.
     */
    private final AtomicInteger preprocessWaitCount;
    /**
     * Incremented each time the DetectionWorker poll of processedQueue times out after 30 ms with
     * no capture.
     */
    private final AtomicInteger modelWaitCount;
    /**
     * Receives the native analysis time of each frame analyzed before bestCaptured becomes true;
     * fpsAfterBest receives the samples taken after it.
     */
    private final FpsData fpsBeforeBest;
    private final FpsData fpsAfterBest;
    /**
     * Reset after every analyzed frame; buildAuditJson passes its getFps() value to logFrameFps.
     */
    private final FpsData fpsCamera;
    private final VideoRecordController videoRecorder;
    private final FrameDuplicateReporter rptRecorder;
    private final FpsStatistics timings;
    /**
     * Loop condition for DetectionWorker and every PreprocessWorker. startDetector sets it true,
     * and buildFinalImages, finishOrNextStage on DONE, failDetection and release set it false. It
     * is volatile because the camera, pool and worker threads all read it.
     */
    private volatile boolean running;
    /**
     * Set once by release; startNativeInit and startDetector return early when it is true, so
     * teardown stops a late start on the auth thread.
     */
    private volatile boolean released;
    private JSONObject riskInfo;
    /**
     * Incremented only for frames that reach the queueing step in onPreviewFrame, so the first
     * queued frame gets index 1.
     */
    private int frameIndex;
    private PreviewCamera previewCamera;
    /**
     * Both queues stay null until startNativeInit creates them after the model loads, so
     * onPreviewFrame returns false before then; release sets frameQueue back to null.
     */
    private BlockingQueue<YuvFrame> frameQueue;
    private LinkedBlockingQueue<FrameCapture> processedQueue;
    private ExecutorService executor;
    private DetectionWorker worker;
    private SessionStage stage;
    /**
     * Zero means no model is loaded; release hands a nonzero handle to
     * LivenessSettings.recordTimestamp and clears it.
     */
    private long nativeHandle;
    /**
     * Set to BLINK when detection starts, replaced by the listener's nextDetectionType, and DONE
     * stops the DetectionWorker loop.
     */
    private Detector.DetectionType detectionType;
    DetectionEventLogger logger;
    /**
     * Defaults to 90 but is overwritten in the constructor from the display rotation; every
     * YuvFrame and the video rotation offset use it.
     */
    public int rotation = 90;
    /**
     * Milliseconds that startNativeInit sleeps after reporting init success; zero skips the wait.
     */
    long waitBeforePrepare;
    private Detector.DetectorInitCallback initCallback;
    private Detector.DetectionListener detectionListener;
    /**
     * Set when startDetection is called; checkFrame measures the audit image delay from this time.
     */
    private long authStartTime;
    /**
     * True while uploadFaceData runs; it is set at its first step and cleared at its last.
     */
    volatile boolean uploadingFace = false;
    /**
     * Best frames for each detection stage.
     */
    private FrameCapture distantBest;
    private FrameCapture nearBest;
    private FrameCapture blinkBest;
    /**
     * Taken at most once per session, by checkFrame, because it is only assigned while still null;
     * uploadFaceData encodes it as the audit image when present.
     */
    private YuvFrame pendingAuditFrame;

    /**
     * Initializes a new detection session.
     *
     * @param activity current activity context
     * @param data telemetry session data
     */
    public LivenessSession(Activity activity, SessionData data)
    {
        setStage(SessionStage.constructor_start);
        sessionData = data;
        appContext = activity.getApplicationContext();
        // The display rotation for the selected camera becomes the rotation applied to every frame
        // and to the video offset.
        rotation = CameraUtils.getDisplayRotation(LivenessSdk.getCameraId(), activity);
        logger = new DetectionEventLogger(appContext);
        assets = activity.getAssets();
        timings = new FpsStatistics();
        preprocessCount = new AtomicInteger(0);
        droppedPreprocessCount = new AtomicInteger(0);
        detectedCount = new AtomicInteger(0);
        preprocessWaitCount = new AtomicInteger(0);
        modelWaitCount = new AtomicInteger(0);
        fpsBeforeBest = new FpsData();
        fpsAfterBest = new FpsData();
        fpsCamera = new FpsData();
        videoRecorder = new VideoRecordController();
        rptRecorder = new FrameDuplicateReporter();
        // logProcessStage writes through logger, so this call must come after logger is created
        // above.
        logProcessStage(ProcessStage.BEFORE_INIT);
        logStage(TelemetryEventName.INIT);
        setStage(SessionStage.constructor_finish);
        // riskInfo must be built before the log creator below reads it. If RiskEvent throws,
        // riskInfo stays null and the creator logs a null extra.
        createRiskInfo();
        logData(new DataCreator<LogData>()
        {
            @Override
            public LogData create()
            {
                return new LogData.Builder("risk_info").putExtra("risk_info", riskInfo).build();
            }
        });
    }

    /**
     * Reports the auth check result to telemetry.
     */
    private void reportAuthResult(final ResultEntity result, final long costMs, final SessionData data)
    {
        TelemetryMonitor.getInstance().recordEvent(new DataCreator<EventData>()
        {
            @Override
            public EventData create()
            {
                // The elapsed time is cast to int, and success is always marked true while
                // setResult carries the server's verdict, so even a failed auth records a
                // completed event.
                return new EventData.Builder(TelemetryEventName.AUTH_FINISH).setCostInMilliSeconds((int) costMs).setResult(result.success).setFailedReason(result.message).putProperty("auth_way", LivenessSdk.authType).setSuccess(true).build();
            }
        }, data);
    }

    /**
     * Reports an event through telemetry.
     *
     * @param creator builder of telemetry data
     */
    private void reportEvent(DataCreator<EventData> creator)
    {
        // Records against the constructor's sessionData, unlike callers such as uploadFaceData
        // that pass their own SessionData.
        TelemetryMonitor.getInstance().recordEvent(creator, sessionData);
    }

    /**
     * Waits for background camera readiness before uploading.
     *
     * @param data telemetry session data
     */
    private void waitForBackCamera(final SessionData data)
    {
        // The wait happens only when the COLLECT_BACK_IMAGE failure reason is reportable;
        // otherwise the upload goes ahead at once.
        if (LivenessSettings.isReportable(FailureReason.COLLECT_BACK_IMAGE))
        {
            TelemetryMonitor.getInstance().logMessage("wait_bk_cam_start", data);
            final long startMs = System.currentTimeMillis();
            // Integer division rounds up by one poll. For example, a native value of 250 gives
            // (250 + 100) / 100 = 3 polls of 100 ms, and a value of 0 still gives one poll.
            int attempts = (NativeCore.OOoooOO000000() + 100) / 100;
            // The wait ends early as soon as LivenessSettings.isDetectorReady() is true. An
            // interrupted sleep is reported and polling continues.
            for (int i = 0; i < attempts && !LivenessSettings.isDetectorReady(); i++)
            {
                try
                {
                    Thread.sleep(100);
                }
                catch (Exception e)
                {
                    reportError(e);
                }
            }
            TelemetryMonitor.getInstance().recordLog(new DataCreator<LogData>()
            {
                @Override
                public LogData create()
                {
                    // The finish log records whether the detector became ready and the total
                    // milliseconds spent waiting.
                    return new LogData.Builder("wait_bk_cam_finish").putExtra("exist", LivenessSettings.isDetectorReady()).putExtra("cost", System.currentTimeMillis() - startMs).build();
                }
            }, data);
        }
    }

    /**
     * Logs a telemetry stage event.
     *
     * @param name stage name
     */
    private void logStage(TelemetryEventName name)
    {
        TelemetryMonitor.getInstance().trackEvent(name.name(), sessionData);
    }

    /**
     * Logs a detection action.
     *
     * @param message action message
     */
    private void logAction(String message)
    {
        logActionWith(message, null);
    }

    /**
     * Logs a detection action with payload.
     *
     * @param message action message
     * @param payload optional payload
     */
    private void logActionWith(String message, Object payload)
    {
        logger.recordEvent(message, payload);
    }

    /**
     * Notifies detector initialization result.
     *
     * @param verdict true when initialization succeeded
     * @param code error code when failed
     * @param message customer message
     */
    private void notifyInitResult(boolean verdict, String code, String message)
    {
        // On failure, the code NO_RESPONSE is reported as AUTH_BAD_NETWORK and any other code as
        // "AUTH_" plus the code; for example, MODEL_ERROR becomes "AUTH_MODEL_ERROR". The customer
        // message is stored as the result message in both cases.
        if (!verdict)
        {
            if ("NO_RESPONSE".equals(code))
            {
                EventReporter.reportError(SdkErrorType.AUTH_BAD_NETWORK);
            }
            else
            {
                EventReporter.reportMessage("AUTH_" + code);
            }
            EventReporter.setResultMessage(message);
        }
        // The callback is notified after the EventReporter updates, so a listener reading the
        // reporter sees the failure already stored.
        if (initCallback != null)
        {
            initCallback.onDetectorInitComplete(verdict, code, message);
        }
    }

    /**
     * Validates frame for processing.
     *
     * @param frameData YUV frame data
     * @param previewSize camera preview size
     * @return true if frame should be skipped
     */
    private boolean checkFrame(byte[] frameData, Camera.Size previewSize)
    {
        // The native verdict decides whether to skip the frame; true means onPreviewFrame must not
        // queue it.
        boolean result = NativeCore.oo0ooO(frameData);
        AuditImageConfig previewConfig = LivenessSdk.auditImageConfig;
        // Without an audit image config, the native verdict is returned unchanged and no audit
        // frame is captured.
        if (previewConfig != null)
        {
            Float timeoutSec = previewConfig.getScale();
            // A skipped frame logs "wt_gt" and returns before the audit capture, so a skipped
            // frame is never kept as the audit image.
            if (result)
            {
                logEventName("wt_gt");
                return true;
            }
            // getScale is read as seconds. For example, a value of 2.5 means that the first
            // unskipped frame arriving at least 2500 ms after authStartTime is kept, and only if
            // none is held yet.
            if (timeoutSec != null && System.currentTimeMillis() - authStartTime >= timeoutSec * 1000f && pendingAuditFrame == null)
            {
                // The mirror flag is true whenever the current camera id is not the back camera
                // id.
                pendingAuditFrame = new YuvFrame(frameData, previewSize.width, previewSize.height, rotation, LivenessSdk.getCameraId() != BitmapUtil.getBackCameraId());
            }
        }
        return result;
    }

    /**
     * Creates risk information snapshot.
     */
    private void createRiskInfo()
    {
        try
        {
            // Any exception leaves riskInfo unchanged, which is null unless set earlier.
            // buildAuditResult then fails its lookup and reports the error instead of adding risk
            // data.
            this.riskInfo = new RiskEvent(appContext, "LIVENESS_RISK_INFO", "1.0").toJson();
        }
        catch (Exception e)
        {
            // Do nothing
        }
    }

    /**
     * Builds the audit result JSON payload.
     *
     * @return audit result object
     */
    private JSONObject buildAuditResult()
    {
        // Passing true makes the logger report detection stats rather than final stats, which is
        // the upload variant.
        JSONObject auditResult = buildAuditJson(true);
        try
        {
            // Copies riskInfo's info.detail object into the audit result's info object under
            // "risk". A null riskInfo or any missing key lands in the catch, and the audit result
            // is returned without it.
            auditResult.getJSONObject("info").putOpt("risk", riskInfo.getJSONObject("info").getJSONObject("detail"));
        }
        catch (Throwable e)
        {
            reportError(e);
        }
        return auditResult;
    }

    /**
     * Joins the worker thread if running.
     */
    private void joinWorker()
    {
        try
        {
            if (worker != null)
            {
                // Blocks until the DetectionWorker loop ends; release sets running to false before
                // calling this, and the loop rechecks that flag at least once per 30 ms poll.
                worker.join();
                worker = null;
            }
        }
        catch (Throwable e)
        {
            reportError(e);
        }
    }

    /**
     * Starts native initialization steps after auth success.
     */
    private void startNativeInit()
    {
        // release may already have run while authentication was in progress on the background
        // thread; then nothing is initialized.
        if (released)
        {
            return;
        }
        rptRecorder.setReportHours(LivenessSettings.getImageQualityLevel());
        // The native config string is read now and parsed only when the log creator runs; a parse
        // failure is reported and the creator returns null.
        final String configJson = NativeCore.O0ooooo00o00ooOO0o00();
        logData(new DataCreator<LogData>()
        {
            @Override
            public LogData create()
            {
                try
                {
                    JSONObject json = new JSONObject(configJson);
                    JsonUtils.put(json, "timeoutLimit", LivenessSdk.timeoutLongMs);
                    JsonUtils.put(json, "resultPictureSize", LivenessSdk.getTimeoutSeconds());
                    JsonUtils.put(json, "jniVersion", LivenessSdk.getVersionName());
                    JsonUtils.put(json, "auditConfig", logger.buildAuditConfig());
                    return new LogData.Builder("configs").putJsonExtras(json).build();
                }
                catch (Exception e)
                {
                    reportError(e);
                }
                return null;
            }
        });
        LogUtil.info("sdk auth success");
        logProcessStage(ProcessStage.NATIVE_INIT_START);
        // With no AssetManager, no model is loaded, no queues are made and no init callback fires.
        if (assets != null)
        {
            final long startTime = System.currentTimeMillis();
            setStage(SessionStage.native_init_start);
            nativeHandle = LivenessSettings.loadModelHandle(assets);
            setStage(SessionStage.native_init_finish);
            // A zero handle is the failure signal. The method returns before the queues exist, so
            // onPreviewFrame keeps rejecting frames.
            if (nativeHandle == 0)
            {
                logProcessStage(ProcessStage.NATIVE_INIT_FAILED);
                notifyInitResult(false, SdkErrorType.MODEL_ERROR.toString(), "model error");
                reportEvent(new DataCreator<EventData>()
                {
                    @Override
                    public EventData create()
                    {
                        return new EventData.Builder(TelemetryEventName.NATIVE_INIT_FINISH).setCostInMilliSeconds((int) (System.currentTimeMillis() - startTime)).setResult(false).setFailedReason("model error").build();
                    }
                });
                return;
            }
            reportEvent(new DataCreator<EventData>()
            {
                @Override
                public EventData create()
                {
                    return new EventData.Builder(TelemetryEventName.NATIVE_INIT_FINISH).setResult(true).setCostInMilliSeconds((int) (System.currentTimeMillis() - startTime)).build();
                }
            });
            // Capacity must equal LivenessSettings.getFeedbackLevel(), because onPreviewFrame drops
            // the oldest frame only when size() equals that value. If the two differ, offer() can
            // silently fail instead. LinkedBlockingQueue throws IllegalArgumentException for a
            // capacity of zero or less.
            frameQueue = new LinkedBlockingQueue<YuvFrame>(LivenessSettings.getFeedbackLevel());
            // Capacity must equal LivenessSettings.getRetryCount() for the same reason:
            // PreprocessWorker evicts only when size() equals that value.
            processedQueue = new LinkedBlockingQueue<FrameCapture>(LivenessSettings.getRetryCount());
            // One more thread than the number of PreprocessWorker tasks startDetector submits. A
            // result of zero or less makes newFixedThreadPool throw IllegalArgumentException.
            executor = Executors.newFixedThreadPool(LivenessSettings.getLogLevel() + 1);
            logProcessStage(ProcessStage.NATIVE_INIT_SUCCESS);
            logger.logPreProcessConfig();
            // Success is announced before the optional waits and before startDetector, so the
            // callback fires while the worker does not exist yet.
            notifyInitResult(true, "", "");
            if (waitBeforePrepare != 0)
            {
                logProcessStage(ProcessStage.WAIT_BEFORE_PREPARE);
                try
                {
                    Thread.sleep(waitBeforePrepare);
                }
                catch (Throwable e)
                {
                    logProcessStage(ProcessStage.WAIT_BEFORE_PREPARE_ERROR);
                    reportError(e);
                }
            }
            // Milliseconds to sleep before detection starts. A FACENOTCENTER warning marked as
            // passed is sent to the listener first, so the UI has a state during the wait.
            int cameraWait = LivenessSettings.getFrameRateLevel();
            if (cameraWait > 0)
            {
                logAction("prepare_wait_start");
                try
                {
                    if (detectionListener != null)
                    {
                        WarnCodeResult content = new WarnCodeResult(Detector.WarnCode.FACENOTCENTER);
                        content.passed = true;
                        detectionListener.onWarnCode(content);
                    }
                    setStage(SessionStage.wait_before_detection_start);
                    Thread.sleep(cameraWait);
                    setStage(SessionStage.wait_before_detection_finish);
                }
                catch (Throwable e)
                {
                    reportError(e);
                }
                logAction("prepare_wait_finished");
            }
            // Runs on the auth thread, after the queues and executor that startDetector needs were
            // created above.
            startDetector();
        }
    }

    /**
     * Returns detection timeout in milliseconds.
     */
    private static long detectionTimeout()
    {
        // Applied only once bestCaptured is true; before that, the worker loop uses
        // LivenessSdk.timeoutLongMs.
        return LivenessSdk.timeoutShortMs;
    }

    /**
     * Builds audit result JSON with optional results.
     *
     * @param includeResults whether to include result metadata
     * @return audit result object
     */
    private JSONObject buildAuditJson(boolean includeResults)
    {
        // Each collected counter and fps value is pushed into the logger before buildData, so the
        // returned JSON reflects the counts at this moment.
        logger.logFrameFps(fpsCamera.getFps());
        logger.logPrepareModelFps(fpsBeforeBest.getFps());
        logger.logActionModelFps(fpsAfterBest.getFps());
        logger.logPreProcessFrameCounts(preprocessCount.get(), droppedPreprocessCount.get(), detectedCount.get());
        logger.logThreadWaitTimes(preprocessWaitCount.get(), modelWaitCount.get());
        logger.putData("video_info", videoRecorder.getResult());
        // true is the upload path, which reports detection stats; false is the release path, which
        // reports final stats.
        if (includeResults)
        {
            logger.reportDetectionStats();
        }
        else
        {
            logger.reportFinalStats();
        }
        logger.reportActionLogs(sessionData);
        return logger.buildData();
    }

    /**
     * Performs auth check and native init.
     */
    private void authenticate()
    {
        // Runs on the thread that startDetection starts, so the network request and model load
        // below never block the caller.
        setStage(SessionStage.auth_start);
        logger.logAuthStart();
        logProcessStage(ProcessStage.AUTH_START);
        logger.putData("camera_rotation", rotation);
        LogUtil.info("auth checking");
        if (initCallback != null)
        {
            initCallback.onDetectorInitStart();
        }
        logStage(TelemetryEventName.AUTH_START);
        // AUTH_FINISH is later recorded against this authSessionData, taken before the request is
        // made.
        SessionData authSessionData = SessionData.copyOf(sessionData);
        long start = System.currentTimeMillis();
        String result = NativeCore.O0OO0oOo000();
        // A non-empty native result is used directly and no auth request is sent; only an empty
        // one leads to the signed network request.
        boolean isPictureChanged = !TextUtils.isEmpty(result);
        String fomarResponse = null;
        if (!isPictureChanged)
        {
            // The stored "did" string is sent with the device info and the language, and a
            // successful auth stores a new value from NativeCore.
            final String fDid = FileUtil.readString(appContext, "did");
            String extraInfo = DeviceInfoCollector.collectDeviceInfo(appContext, fDid);
            String sign = NativeCore.O0OO0oOo1(SystemUtil.getLanguage(), extraInfo, fDid);
            Pair<AAIResponse, Integer> response = TelemetryUploader.requestJson(RequestType.AUTH_CHECK, sign, sessionData);
            result = response.first.getBody();
            // A body that is not JSON gives a message such as "NETWORK_ERROR(502)" followed by the
            // failure text when one exists, and this message replaces the server message in the
            // failure report.
            if (!JsonUtils.isJson(result))
            {
                LogUtil.warn("Request Network Error:\n" + JsonFormatTools.format(response.first.getTimeCostDetails().toJsonString()));
                String message = response.first.getTimeCostDetails().getFailedMessage();
                fomarResponse = "NETWORK_ERROR(" + response.first.getTimeCostDetails().getHttpCode() + ")" + (message == null ? "" : message);
            }
        }
        if (!TextUtils.isEmpty(result))
        {
            // Newlines are removed before the body is parsed and before it is handed to NativeCore
            // on success.
            result = result.replace("\n", "");
        }
        ResultEntity authResult = JsonUtils.fromJson(result, ResultEntity.class);
        // Align authentication failure type
        if ("NO_RESPONSE".equals(authResult.code))
        {
            authResult.code = "NETWORK_ERROR";
        }
        if (authResult.success)
        {
            NativeCore.O0OO0oOo2(result);
            FileUtil.saveString(appContext, "did", NativeCore.O00000oo());
        }
        reportAuthResult(authResult, System.currentTimeMillis() - start, authSessionData);
        if (authResult.success)
        {
            // Persists the recording setting under the key "l" only after a successful auth.
            FileUtil.saveString(GuardianSDK.getContext(), "l", String.valueOf(LivenessSettings.isRecordingEnabled()));
        }
        if (authResult.success)
        {
            setStage(SessionStage.auth_success);
            logProcessStage(ProcessStage.AUTH_SUCCESS);
            logger.setAuthResult(authResult.success, authResult.message);
            // startNativeInit blocks through the model load, the optional sleeps and
            // startDetector, so the token client is initialized only after that returns.
            startNativeInit();
            initDvToken();
        }
        else
        {
            setStage(SessionStage.auth_failed);
            logProcessStage(ProcessStage.AUTH_FAILED);
            // A network failure message, when present, takes priority over the server's message in
            // both the log and the callback.
            logger.setAuthResult(authResult.success, fomarResponse == null ? authResult.message : fomarResponse);
            logger.logAuthFailedResponse(result);
            // Without an init callback, the failure is only logged; EventReporter is not
            // updated.
            if (initCallback != null)
            {
                notifyInitResult(false, authResult.code, fomarResponse == null ? authResult.message : fomarResponse);
            }
            else
            {
                LogUtil.info(" sdk auth failed ");
            }
        }
    }

    /**
     * Starts the detector worker and preprocessing.
     */
    private void startDetector()
    {
        if (released)
        {
            return;
        }
        // The worker is created only once. Video recording starts before it, so the first analyzed
        // frames are already being recorded.
        if (worker == null)
        {
            if (videoRecorder.isRecordingAllowed())
            {
                startVideoRecording();
            }
            try
            {
                // running must be true before the worker starts; otherwise its loop would exit on
                // the first check.
                running = true;
                worker = new DetectionWorker();
                worker.start();
                setStage(SessionStage.start_detection_worker);
                logProcessStage(ProcessStage.DETECTOR_STARTED);
            }
            catch (Throwable e)
            {
                logProcessStage(ProcessStage.DETECTOR_START_ERROR);
                reportError(e);
            }
        }
        try
        {
            // executor is non-null here because startDetector is only called from startNativeInit
            // after the pool is built.
            if (!released && !executor.isShutdown())
            {
                // Submits one task per log level, which leaves one pool thread free. released is
                // rechecked on each pass so a concurrent release stops further submissions.
                for (int i = 0; i < LivenessSettings.getLogLevel(); i++)
                {
                    if (released || executor.isShutdown())
                    {
                        return;
                    }
                    executor.submit(new PreprocessWorker());
                }
                logProcessStage(ProcessStage.PRE_PROCESS_WORKER_STARTED);
            }
        }
        catch (Throwable e)
        {
            logProcessStage(ProcessStage.PRE_PROCESS_WORKER_START_ERROR);
            reportError(e);
        }
    }

    /**
     * Logs telemetry log data.
     *
     * @param logDataCreator log data builder
     */
    private void logData(DataCreator<LogData> logDataCreator)
    {
        TelemetryMonitor.getInstance().recordLog(logDataCreator, sessionData);
    }

    /**
     * Logs a telemetry message.
     *
     * @param message message name
     */
    private void logEventName(String message)
    {
        TelemetryMonitor.getInstance().logMessage(message, sessionData);
    }

    /**
     * Uploads face detection data to the server.
     */
    private void uploadFaceData()
    {
        // Set first so that other code can see an upload is in progress during the blocking
        // request below.
        uploadingFace = true;
        // The audit JSON is built before the request, with detection stats and the risk detail,
        // and becomes part of the upload body.
        final JSONObject result = buildAuditResult();
        if (pendingAuditFrame != null)
        {
            // The pending audit frame is encoded as LogKind.AUDIT and passed with its creation
            // time and the configured delay in milliseconds; for example, a scale of 2.5 gives
            // 2500.
            NativeCore.O0ooEo0(new FrameCapture(
                            pendingAuditFrame).encodeByStage(LogKind.AUDIT),
                    pendingAuditFrame.getCreatedAt(), (int) (LivenessSdk.auditImageConfig.getScale() * 1000));
        }
        // The user-gave-up mark is set before the upload and cleared after the response arrives,
        // bracketing the blocking request.
        logger.markUserGaveUp();
        setStage(SessionStage.upload_face_data_start);
        logStage(TelemetryEventName.UPLOAD_FACE_DATA_START);
        final SessionData data = SessionData.copyOf(sessionData);
        // The upload is held until the back camera wait ends or its poll budget runs out.
        waitForBackCamera(data);
        byte[] enctypedFormData = NativeCore.O0o0Ooo(SystemUtil.getLanguage(), logger.buildUploadBody(result), "YOUR_SECRET_KEY", GuardianSDK.getContext());
        // resp.second is used as the request cost in milliseconds for UPLOAD_FACE_DATA_FINISH.
        Pair<AAIResponse, Integer> resp = TelemetryUploader.requestMultipart(RequestType.DETECTION, enctypedFormData, data);
        String response = resp.first.getBody();
        setStage(SessionStage.upload_face_data_finish);
        final ResultEntity entity = JsonUtils.fromJson(response, ResultEntity.class);
        TelemetryMonitor.getInstance().recordEvent(new DataCreator<EventData>()
        {
            @Override
            public EventData create()
            {
                return new EventData.Builder(TelemetryEventName.UPLOAD_FACE_DATA_FINISH).setResult(entity.success).setFailedReason(entity.message).setCostInMilliSeconds(resp.second).setSuccess(true).build();
            }
        }, data);
        this.logger.clearUserGaveUp();
        // If either native check is true when the response arrives, the response is ignored and
        // the session is reported as a user give-up.
        if (NativeCore.lIl() || NativeCore.lll())
        {
            TelemetryMonitor.getInstance().logMessage("face_data_cleared_before_upload_finish", data);
            EventReporter.reportError(SdkErrorType.USER_GIVE_UP);
            EventReporter.setResultMessage("user_give_up");
        }
        else
        {
            final long startTime = System.currentTimeMillis();
            // The response goes to NativeCore before EventReporter.hasResult is read below, so
            // success is judged by the reporter and not by entity.success.
            NativeCore.O0o0Oooo(response, startTime);
            // An empty body, whatever the HTTP outcome, is reported as a network failure with the
            // reason "picture_upload_failed".
            if (TextUtils.isEmpty(response))
            {
                EventReporter.reportError(SdkErrorType.CHECKING_BAD_NETWORK);
                EventReporter.setResultMessage("Please check network");
                this.logger.setFailedReason("picture_upload_failed");
            }
            else
            {
                if (EventReporter.hasResult())
                {
                    logProcessStage(ProcessStage.GET_FACE_META_DATA_SUCCESS);
                    NativeCore.O0ooEoo0Co00();
                    this.logger.putData("server_detection_success", true);
                    this.logger.putData("final_success", true);
                }
                else
                {
                    // A server rejection is reported as "CHECKING_" plus the server code, and the
                    // raw response is logged.
                    EventReporter.reportMessage("CHECKING_" + entity.code);
                    logProcessStage(ProcessStage.GET_FACE_META_DATA_FAILED);
                    this.logger.logFaceMetaDataFailed(response);
                    this.logger.putData("server_detection_failed_message", entity.message);
                    this.logger.putData("server_detection_success", false);
                    this.logger.putData("final_success", false);
                }
            }
        }
        uploadingFace = false;
    }

    /**
     * Initializes DataVisor token client.
     */
    private void initDvToken()
    {
        // An empty config string skips token setup entirely with no telemetry. A config without
        // the key "a" makes getBoolean throw, which takes the catch path.
        final String debugInfo = LivenessSettings.getCurrentTimeString();
        if (!TextUtils.isEmpty(debugInfo))
        {
            final long startTime = System.currentTimeMillis();
            try
            {
                JSONObject config = new JSONObject(debugInfo);
                // When "a" is false, DV_INIT_FINISH is recorded with the reason "not_open" and no
                // client is touched.
                if (!config.getBoolean("a"))
                {
                    this.reportEvent(new DataCreator<EventData>()
                    {
                        @Override
                        public EventData create()
                        {
                            return new EventData.Builder(TelemetryEventName.DV_INIT_FINISH).setCostInMilliSeconds((int) (System.currentTimeMillis() - startTime)).setSuccess(true).setResult(false).setFailedReason("not_open").build();
                        }
                    });
                    this.logActionWith("dv_token_client_init", "dfp_closed");
                    return;
                }
                logStage(TelemetryEventName.DV_INIT_START);
                DVTokenClient client = LivenessSdk.getTokenClient();
                this.logActionWith("dv_token_client_init", client == null ? "no_client" : "init_success");
                this.reportEvent(new DataCreator<EventData>()
                {
                    @Override
                    public EventData create()
                    {
                        return new EventData.Builder(TelemetryEventName.DV_INIT_FINISH).setResult(client != null).setCostInMilliSeconds((int) (System.currentTimeMillis() - startTime)).setFailedReason(client == null ? "no_client" : null).setSuccess(true).build();
                    }
                });
                // A null client is reported as "no_client", and no token request is made.
                if (client != null)
                {
                    client.setDVCustomDomain(JsonUtils.getString(config, "d"));
                    final long dvStart = System.currentTimeMillis();
                    // The token result arrives through the listener. Its code and elapsed time are
                    // recorded, and the token, code and arrival time are passed to NativeCore.
                    client.initToken(JsonUtils.getString(config, "b"), JsonUtils.getString(config, "c"), null, new DVTokenClient.InitResultListener()
                    {
                        @Override
                        public void onResult(String token, final int dvCode)
                        {
                            LivenessSession.this.reportEvent(new DataCreator<EventData>()
                            {
                                @Override
                                public EventData create()
                                {
                                    return new EventData.Builder(TelemetryEventName.GET_DV_TOKEN_RESULT).putProperty("dv_code", dvCode).setCostInMilliSeconds((int) (System.currentTimeMillis() - dvStart)).setSuccess(true).build();
                                }
                            });
                            NativeCore.OoOoOoo(token, dvCode, System.currentTimeMillis());
                        }
                    });
                }
            }
            catch (final Throwable e)
            {
                this.reportEvent(new DataCreator<EventData>()
                {
                    @Override
                    public EventData create()
                    {
                        return new EventData.Builder(TelemetryEventName.DV_INIT_FINISH).setCostInMilliSeconds((int) (System.currentTimeMillis() - startTime)).setSuccess(true).setResult(false).setStackTrace(e).build();
                    }
                });
                this.logActionWith("dv_token_client_init", e.getMessage());
                this.reportError(e);
            }
        }
    }

    /**
     * Shuts down the executor thread pool.
     */
    private void shutdownExecutor()
    {
        try
        {
            if (executor != null)
            {
                // shutdown() accepts no new tasks, but PreprocessWorker tasks already running
                // continue until running becomes false.
                executor.shutdown();
            }
        }
        catch (Throwable e)
        {
            reportError(e);
        }
    }

    /**
     * Reports release telemetry.
     */
    private void reportRelease()
    {
        reportEvent(new DataCreator<EventData>()
        {
            @Override
            public EventData create()
            {
                EventData.Builder builder = new EventData.Builder(TelemetryEventName.DETECTOR_RELEASE);
                String reason = LivenessSession.this.logger.getFailedReason();
                // Falls back to EventReporter.getSessionData() when no failure reason was set.
                builder.putProperty("final_reason", reason == null ? EventReporter.getSessionData() : reason);
                // stage is never null here because the constructor's first statement sets it.
                builder.putProperty("final_stage", LivenessSession.this.stage.name());
                return builder.build();
            }
        });
    }

    /**
     * Logs a process stage event.
     *
     * @param process stage event
     */
    private void logProcessStage(ProcessStage process)
    {
        logProcessStageWith(process, null);
    }

    /**
     * Logs a process stage event with payload.
     *
     * @param process stage event
     * @param payload optional payload
     */
    private void logProcessStageWith(ProcessStage process, Object payload)
    {
        // The enum name is lowercased with a fixed English locale so the event name does not
        // depend on the device locale; for example, AUTH_SUCCESS becomes "auth_success".
        logger.recordEvent(process.name().toLowerCase(Locale.ENGLISH), payload);
    }

    /**
     * Starts the video recorder when enabled.
     */
    private void startVideoRecording()
    {
        try
        {
            // previewCamera must have been set; otherwise the exception is caught and reported and
            // recording does not start.
            Camera.Size size = previewCamera.getPreviewSize();
            // The offset is 360 minus rotation for the front camera and 180 minus rotation for the
            // back camera, normalized into 0 to 359. For example, front at 90 gives 270, back at
            // 270 gives -90 and then 270, and front at 0 gives 360 and then 0.
            int rotationOffset = (previewCamera.isFrontCamera() ? 360 : 180) - rotation;
            if (rotationOffset < 0)
            {
                rotationOffset += 360;
            }
            if (rotationOffset == 360)
            {
                rotationOffset = 0;
            }
            videoRecorder.setConfig(size.width, size.height, rotationOffset);
            // Each recording gets a new file in the app files directory named with the current
            // milliseconds.
            String outputFile = appContext.getFilesDir() + File.separator + "aai_liveness_" + System.currentTimeMillis() + ".mp4";
            if (videoRecorder.startRecording(outputFile))
            {
                logAction("video_recorder_started");
            }
        }
        catch (Exception e)
        {
            reportError(e);
        }
    }

    /**
     * Binds the preview camera wrapper.
     *
     * @param previewCamera camera wrapper
     */
    void setPreviewCamera(PreviewCamera previewCamera)
    {
        this.previewCamera = previewCamera;
    }

    /**
     * Updates the internal stage state.
     *
     * @param stage stage value
     */
    void setStage(SessionStage stage)
    {
        synchronized (stageLock)
        {
            // Writes are serialized on stageLock because the auth thread, the detection worker and
            // release all change the stage.
            this.stage = stage;
        }
    }

    /**
     * Reports a throwable to telemetry.
     *
     * @param throwable error source
     */
    void reportError(final Throwable throwable)
    {
        // The logger is checked for null before use; the telemetry record below is always
        // attempted.
        if (logger != null)
        {
            logger.logException(throwable);
        }
        TelemetryMonitor.getInstance().recordException(throwable, sessionData);
    }

    /**
     * Reports detector callback status.
     *
     * @param result callback result
     */
    void setCallbackEnabled(boolean result)
    {
        logger.logUiCallbackResult(result);
    }

    /**
     * Counts a hold-still prompt for the worker's current capture stage.
     */
    void interruptWorker()
    {
        if (worker != null)
        {
            // Only the distant and near capture stages are counted; the worker ignores calls in
            // any other stage. The counts end up as hold_still_show_times.
            worker.incrementHoldStill();
        }
    }

    /**
     * Reports changes when near ellipse changes.
     */
    void onNearEllipseChanged()
    {
        try
        {
            // Logged only while the worker's last stage is NEAR_FACE_CALIBRATE; any exception here
            // is ignored.
            if (worker != null && worker.lastStage == CaptureStage.NEAR_FACE_CALIBRATE.ordinal())
            {
                logStage(TelemetryEventName.NEAR_ELLIPSE_CONFIG_CHANGED);
            }
        }
        catch (Exception e)
        {
            // Do nothing
        }
    }

    /**
     * Receives preview frames and enqueues for processing.
     *
     * @param frame YUV frame data
     * @param source camera preview size
     * @return true if frame was queued
     */
    public boolean onPreviewFrame(byte[] frame, Camera.Size source)
    {
        // checkFrame runs before the readiness checks, so the audit frame can be captured even
        // before detection has started.
        boolean isStopped = checkFrame(frame, source);
        if (frameQueue == null || worker == null || !running || isStopped)
        {
            return false;
        }
        try
        {
            // When the queue holds as many frames as its capacity, the oldest is dropped and
            // counted as discarded, so the newest frame is always offered.
            if (frameQueue.size() == LivenessSettings.getFeedbackLevel())
            {
                frameQueue.poll();
                logger.incrementDiscardFrameCount();
            }
            timings.resetWindow();
            YuvFrame newFrame = new YuvFrame(frame, source.width, source.height, rotation, LivenessSdk.getCameraId() != BitmapUtil.getBackCameraId());
            try
            {
                // A failure to set the index is reported, but the frame is still queued.
                newFrame.setFrameIndex(++frameIndex);
            }
            catch (Exception e)
            {
                reportError(e);
            }
            boolean queueSuccess = frameQueue.offer(newFrame);
            logger.logCameraViewSize(source.width + "*" + source.height);
            logger.incrementCameraFrameCount();
            NativeCore.oo00oo0();
            // The raw bytes go to the recorder whether or not the offer succeeded.
            if (videoRecorder.isRecording())
            {
                videoRecorder.feedFrame(new VideoYuvImage(frame, System.currentTimeMillis()));
            }
            return queueSuccess;
        }
        catch (Throwable e)
        {
            reportError(e);
        }
        return false;
    }

    /**
     * Starts detection with init callbacks; blink detection is always used.
     *
     * @param detectionType requested detection type
     * @param callback detector init callback
     */
    public void startDetection(final Detector.DetectionType detectionType, Detector.DetectorInitCallback callback)
    {
        // The callback is stored before the duplicate check, so a repeated call's own callback
        // receives the ALREADY_INIT error.
        this.initCallback = callback;
        authStartTime = System.currentTimeMillis();
        if (worker != null)
        {
            notifyInitResult(false, SdkErrorType.ALREADY_INIT.toString(), "already init");
            return;
        }
        new Thread()
        {
            @Override
            public void run()
            {
                logProcessStage(ProcessStage.INIT);
                // The requested type is ignored, and BLINK is set on the background thread before
                // authentication.
                LivenessSession.this.detectionType = Detector.DetectionType.BLINK;
                authenticate();
            }
        }.start();
    }

    /**
     * Returns the current detection type.
     *
     * @return detection type
     */
    @Nullable
    public Detector.DetectionType getDetectionType()
    {
        return detectionType;
    }

    /**
     * Stops video recording if active.
     */
    void stopVideoRecording()
    {
        // Stops only when recording is both allowed and in progress; a stop failure is reported
        // and otherwise ignored.
        if (videoRecorder.isRecordingAllowed() && videoRecorder.isRecording())
        {
            try
            {
                videoRecorder.stopRecording();
                logAction("video_recorder_stopped");
            }
            catch (Exception e)
            {
                reportError(e);
            }
        }
    }

    /**
     * Finishes detection and handles upload or logging.
     */
    void finishDetection()
    {
        logProcessStage(ProcessStage.GET_FACE_META_DATA_START);
        logger.markUserGaveUp();
        // When either native check is true, no upload happens; the session is marked as having no
        // best image and both success flags are false.
        if (NativeCore.lIl() || NativeCore.lll())
        {
            logEventName("no_best_image");
            EventReporter.reportError(SdkErrorType.NO_UPLOAD_IMAGE);
            EventReporter.setResultMessage("not get best image(sdk message)");
            logAction(ProcessStage.GET_FACE_META_DATA_FAILED.name().toLowerCase(Locale.ENGLISH) + "_no_best_image");
            this.logger.clearUserGaveUp();
            logger.putData("server_detection_success", false);
            logger.putData("final_success", false);
        }
        else if (LivenessSettings.isDebugEnabled())
        {
            logAction(ProcessStage.GET_FACE_META_DATA_SUCCESS.name().toLowerCase(Locale.ENGLISH) + "_offline");
        }
        else
        {
            uploadFaceData();
        }
    }

    /**
     * Sets wait time before preparing the worker.
     *
     * @param waitBeforePrepare wait time in milliseconds
     */
    void setWaitBeforePrepare(long waitBeforePrepare)
    {
        this.waitBeforePrepare = waitBeforePrepare;
    }

    /**
     * Checks if the session can continue detection.
     *
     * @return always true
     */
    boolean canContinueDetection()
    {
        // Always returns true, so buildFinalImages always takes its stop branch and never restarts
        // the stage timer.
        return true;
    }

    /**
     * Releases all resources and stops processing.
     */
    public synchronized void release()
    {
        // synchronized together with this flag makes release run its teardown once; later calls
        // return immediately.
        if (released)
        {
            return;
        }
        // A session whose reporter state is still UNDEFINED ends as a user give-up, with
        // "user_give_up" as the failure reason.
        if (SdkErrorType.UNDEFINED.name().equals(EventReporter.getSessionData()))
        {
            EventReporter.reportError(SdkErrorType.USER_GIVE_UP);
            logger.setFailedReason("user_give_up");
        }
        logProcessStage(ProcessStage.DETECTOR_RELEASE_START);
        // Set before teardown so that startNativeInit or startDetector, still running on the auth
        // thread, stop early.
        released = true;
        try
        {
            if (worker != null)
            {
                // running still being true means detection never finished, so this counts as a
                // give-up and logs whether a best frame had been captured.
                if (running)
                {
                    EventReporter.reportError(SdkErrorType.USER_GIVE_UP);
                    logger.logGiveUp(worker.bestCaptured);
                }
                running = false;
            }
            // The pool is shut down before the join. Both loops end because running is now false.
            shutdownExecutor();
            joinWorker();
            if (initCallback != null)
            {
                initCallback = null;
            }
            if (nativeHandle != 0)
            {
                LivenessSettings.recordTimestamp(nativeHandle);
                nativeHandle = 0;
            }
            // A null frameQueue makes onPreviewFrame reject every later camera frame.
            frameQueue = null;
            rptRecorder.scheduleSave();
        }
        catch (Throwable e)
        {
            reportError(e);
        }
        logProcessStage(ProcessStage.DETECTOR_RELEASE_FINISHED);
        // Outside debug mode, the final audit JSON with final stats goes to NativeCore and pending
        // data uploads start.
        if (!LivenessSettings.isDebugEnabled())
        {
            NativeCore.OOOOooOOOO(buildAuditJson(false).toString(), appContext);
            if (appContext != null)
            {
                PendingDataUploader.uploadAll(appContext.getApplicationContext(), SessionData.copyOf(sessionData));
            }
        }
        // The release event is recorded before the flush so it goes out with this flush.
        reportRelease();
        TelemetryMonitor.getInstance().flush();
        previewCamera = null;
    }

    /**
     * Sets detection listener for callbacks.
     *
     * @param listener detection callback handler
     */
    public void setDetectionListener(Detector.DetectionListener listener)
    {
        this.detectionListener = listener;
    }

    /**
     * Worker thread that runs detection in native code.
     */
    class DetectionWorker extends Thread
    {
        /**
         * Ordinal of the last non-null CaptureStage from dispatchResult. It is volatile because
         * interruptWorker, onNearEllipseChanged and PreprocessWorker read it from other threads.
         */
        volatile int lastStage;
        /**
         * Best quality scores for the distant and near frames and the best blink score. A clear
         * resets a score to 0, so any positive score wins next.
         */
        double distantScore;
        double nearScore;
        double blinkScore;
        private final AtomicInteger distantHoldStill = new AtomicInteger(0);
        private final AtomicInteger nearHoldStill = new AtomicInteger(0);
        /**
         * Occurrences of each shown warning except FACECAPTURE and OK. The distant and near
         * capture reports read it and clear it.
         */
        private final Map<WarnCode, Integer> warnCounts = new HashMap<WarnCode, Integer>();
        /**
         * Set once near calibration is reached; a later distant calibration counts as a roll back.
         */
        private volatile boolean nearCalibrateReached = false;
        /**
         * Set when the loop starts and again for each new stage by startStageTimer; the timeout
         * check measures from it.
         */
        private long startTime;
        private boolean firstFrameSeen = false;
        /**
         * Per-frame cost records, guarded by recordLock because saveFrameRecord and reportMetrics
         * both use the array.
         */
        private JSONArray frameRecords;
        private FpsData costFps;
        private FpsData intervalFps;
        private int distantUpdateCount;
        private int nearUpdateCount;
        private int distantClearCount;
        private int nearClearCount;
        private int eyeClosedCount;
        /**
         * Becomes true once buildFinalImages runs. It switches the timeout to the short limit and
         * the fps samples to fpsAfterBest, and release reads it for the give-up log.
         */
        private volatile boolean bestCaptured;
        private final Object recordLock = new Object();
        /**
         * When true, the next handleWarnCode call finishes the action using the current frame as
         * distantBest.
         */
        boolean forceFinish = false;

        DetectionWorker()
        {
            super("liveness_worker");
        }

        /**
         * Starts the worker loop and processes frames.
         */
        @Override
        public void run()
        {
            startTime = System.currentTimeMillis();
            AuditSnapshotGate sideScreenUploader = new AuditSnapshotGate();
            frameRecords = new JSONArray();
            costFps = new FpsData();
            intervalFps = new FpsData();
            while (running)
            {
                try
                {
                    // DONE from the listener ends the loop even while running is still true.
                    if (detectionType == DetectionType.DONE)
                    {
                        break;
                    }
                    else
                    {
                        long stamp = System.currentTimeMillis();
                        // Polls with a 30 ms timeout so that running and DONE are rechecked
                        // regularly even when no frames arrive.
                        FrameCapture capture = processedQueue.poll(30, TimeUnit.MILLISECONDS);
                        if (capture == null)
                        {
                            modelWaitCount.incrementAndGet();
                            continue;
                        }
                        // The first analyzed frame marks the camera start and the prepare start in
                        // the logs.
                        if (!firstFrameSeen)
                        {
                            firstFrameSeen = true;
                            logProcessStage(ProcessStage.FIRST_FRAME_START_DETECT);
                            logger.markCameraStart();
                            logProcessStage(ProcessStage.PREPARE_START);
                        }
                        if (bestCaptured && detectionListener != null)
                        {
                            // Remaining milliseconds are the stage start plus the short timeout
                            // minus now; for example, 10000 + 3000 - 11500 gives 1500.
                            detectionListener.onProgress(startTime + detectionTimeout() - System.currentTimeMillis());
                        }
                        // The order matters. The cost record, audit gate and counters come first,
                        // then handleWarnCode may end the action, and dispatchResult then updates
                        // the best frames and lastStage.
                        DetectionResult detectResult = analyze(capture);
                        (bestCaptured ? fpsAfterBest : fpsBeforeBest).add(detectResult.retryCount);
                        saveFrameRecord(detectResult);
                        sideScreenUploader.captureAuditFrame(capture, detectResult);
                        int cnt = detectedCount.incrementAndGet();
                        handleResult(capture, detectResult);
                        logger.logModelFps(cnt);
                        logger.updateModelCost(detectResult.retryCount, cnt,
                                (int) (System.currentTimeMillis() - stamp));
                        handleWarnCode(capture, detectResult);
                        dispatchResult(capture, detectResult);
                        timings.recordFps(detectResult.curStage, detectResult.retryCount);
                        fpsCamera.reset();
                        // FINAL builds the result images only once, because bestCaptured is set
                        // during the build.
                        if (!bestCaptured && detectResult.curStage == CaptureStage.FINAL)
                        {
                            buildFinalImages();
                        }
                        if (running)
                        {
                            long total = System.currentTimeMillis() - startTime;
                            // For example, with a long limit of 20000 ms, a frame processed 20010
                            // ms after startTime fails the session with TIMEOUT.
                            long limit = bestCaptured ? detectionTimeout() : LivenessSdk.timeoutLongMs;
                            if (total >= limit)
                            {
                                failDetection(Detector.DetectionFailedType.TIMEOUT);
                            }
                        }
                    }
                }
                catch (Throwable e)
                {
                    // Each frame's errors are caught inside the loop, so one failing frame does
                    // not stop detection.
                    reportError(e);
                }
            }
            // Metrics and the session log are reported however the loop ended, whether by success,
            // timeout, DONE or release.
            reportMetrics();
            reportSession();
        }

        private void startStageTimer()
        {
            // Restarting the clock gives each new action its own full timeout.
            startTime = System.currentTimeMillis();
            logger.setDetectionStartTime(startTime);
            if (detectionType != null)
            {
                logAction(detectionType.name().toLowerCase(Locale.ENGLISH) + "_start");
            }
        }

        void incrementHoldStill()
        {
            AtomicInteger stageValue;
            if (lastStage == CaptureStage.DISTANT_FACE_CAPTURE.ordinal())
            {
                stageValue = distantHoldStill;
            }
            else if (lastStage == CaptureStage.NEAR_FACE_CAPTURE.ordinal())
            {
                stageValue = nearHoldStill;
            }
            else
            {
                return;
            }
            stageValue.incrementAndGet();
        }

        private void clearNearBest(Object code)
        {
            // Resetting the score to 0 lets the next positive near quality become the new best.
            nearScore = 0;
            nearBest = null;
            logger.logBlinkFaceCleared(code);
            resetFrameState(code);
        }

        private void buildFinalImages()
        {
            setStage(SessionStage.build_final_images_start);
            long stamp = System.currentTimeMillis();
            // Requires distantBest and nearBest to be set when FINAL arrives; blinkBest is
            // optional. The three images go to NativeCore in the order index 0, 2, 1.
            byte[][] pngs = distantBest.buildDetectionImages();
            NativeCore.Oo0Oo00O0000o(pngs[0], pngs[2], pngs[1]);
            NativeCore.Ooo(distantBest.encodeByStage(LogKind.FAR_ORIGINAL_SIZE));
            NativeCore.Oo0Oo00O0000O(nearBest.encodeByStage(LogKind.NEAR));
            if (blinkBest != null)
            {
                NativeCore.Oo0Oo00O000(blinkBest.encodeByStage(LogKind.BLINK));
            }
            // Set before the listener callback, so the listener and the timeout check already see
            // the captured state.
            bestCaptured = true;
            if (detectionListener != null)
            {
                detectionListener.onDetectionComplete();
            }
            setStage(SessionStage.build_final_images_finish);
            logger.logPrepareDuration();
            logStage(TelemetryEventName.DETECTION_SUCCESS);
            logProcessStage(ProcessStage.PREPARE_FINISHED);
            if (canContinueDetection())
            {
                if (LivenessSettings.isReportable(FailureReason.RPT_FRAME))
                {
                    try
                    {
                        Pair<Integer, Integer> pair = rptRecorder.getTotalCounts();
                        logger.logRepeatDetectCounts(pair.first, pair.second);
                    }
                    catch (Throwable e)
                    {
                        reportError(e);
                    }
                }
                logger.logSdkDetectionSuccess();
                // Stops both worker loops; detectionType is then taken from the listener with an
                // OK warning.
                running = false;
                if (detectionListener != null)
                {
                    detectionType = detectionListener.nextDetectionType(new WarnCodeResult(
                            WarnCode.OK));
                }
            }
            else
            {
                logger.setDetectionType(detectionType);
                startStageTimer();
            }
        }

        private void handleWarnCode(FrameCapture rop, DetectionResult code)
        {
            // An OK warning during BLINK_DETECTION is shown as PLEASE_BLINK, and that mapped code
            // is the one counted and sent to the listener.
            WarnCode warn = code.curStage == CaptureStage.BLINK_DETECTION && code.warnCode == WarnCode.OK
                    ? WarnCode.PLEASE_BLINK : code.warnCode;
            WarnCodeResult content = new WarnCodeResult(warn);
            content.detail = code.faceInfo;
            content.message = code.debugInfo;
            if (warn != WarnCode.FACECAPTURE && warn != WarnCode.OK)
            {
                Integer cnt = warnCounts.get(warn);
                warnCounts.put(warn, cnt == null ? 1 : cnt + 1);
            }
            if (detectionListener != null)
            {
                detectionListener.onWarnCode(content);
            }
            // The forced finish is checked after the listener has seen the warning but before the
            // normal action handling.
            if (tryForceFinish(rop, content))
            {
                return;
            }
            if (code.warnCode != null)
            {
                // The switch uses the raw warning code; only OK_ACTIONDONE acts, by finishing the
                // action and asking the listener for the next type.
                switch (code.warnCode)
                {
                    case OK_ACTIONDONE:
                        if (detectionType != null)
                        {
                            logAction(detectionType.name().toLowerCase(Locale.ENGLISH) + "_finished");
                        }
                        if (detectionListener != null)
                        {
                            detectionType = detectionListener.nextDetectionType(content);
                        }
                        finishOrNextStage();
                        break;
                    default:
                        break;
                }
            }
        }

        private void clearDistantBest(Object code)
        {
            // Clearing distantBest also clears the roll-back mark, so the next roll back is only
            // detected after near calibration is reached again.
            nearCalibrateReached = false;
            distantScore = 0;
            distantBest = null;
            logger.logDistantFaceCleared(code);
            resetFrameState(code);
        }

        private void reportNearCapture()
        {
            reportEvent(new DataCreator<EventData>()
            {
                @Override
                public EventData create()
                {
                    final EventData.Builder builder = new EventData.Builder(TelemetryEventName.NEAR_FACE_CAPTURE_SUCCESS);
                    // Picks the warning with the highest count, ignoring ties after the first
                    // found; for example, counts of 3 and 5 give the code with 5. An empty map
                    // reports "No".
                    Integer maxCnt = 0;
                    WarnCode maxCode = null;
                    for (WarnCode e : warnCounts.keySet())
                    {
                        Integer cnt = warnCounts.get(e);
                        if (cnt != null && cnt > maxCnt)
                        {
                            maxCnt = cnt;
                            maxCode = e;
                        }
                    }
                    warnCounts.clear();
                    builder.putProperty("max_frequency_code", maxCode == null ? "No" : maxCode.name());
                    builder.putProperty("face_captured_change_times", nearUpdateCount);
                    builder.putProperty("face_cleared_times", nearClearCount);
                    builder.putProperty("hold_still_show_times", nearHoldStill.get());
                    TelemetryMonitor monitor = TelemetryMonitor.getInstance();
                    Long startTime = monitor.getSessionTimestamp(CaptureStage.NEAR_FACE_CALIBRATE.name(), sessionData);
                    // The cost is set only when the telemetry monitor returns a timestamp for
                    // NEAR_FACE_CALIBRATE, which dispatchResult tracks by stage name.
                    if (startTime != null)
                    {
                        builder.setCostInMilliSeconds((int) (System.currentTimeMillis() - startTime));
                    }
                    return builder.build();
                }
            });
        }

        private void reportDistantCapture()
        {
            reportEvent(new DataCreator<EventData>()
            {
                @Override
                public EventData create()
                {
                    final EventData.Builder builder = new EventData.Builder(TelemetryEventName.DISTANT_FACE_CAPTURE_SUCCESS);
                    Integer maxCnt = 0;
                    WarnCode maxCode = null;
                    for (WarnCode e : warnCounts.keySet())
                    {
                        Integer cnt = warnCounts.get(e);
                        if (cnt != null && cnt > maxCnt)
                        {
                            maxCnt = cnt;
                            maxCode = e;
                        }
                    }
                    warnCounts.clear();
                    builder.putProperty("max_frequency_code", maxCode == null ? "No" : maxCode.name());
                    builder.putProperty("face_captured_change_times", distantUpdateCount);
                    builder.putProperty("face_cleared_times", distantClearCount);
                    builder.putProperty("hold_still_show_times", distantHoldStill.get());
                    TelemetryMonitor monitor = TelemetryMonitor.getInstance();
                    // The cost is measured from the timestamp found under the
                    // DISTANT_FACE_CALIBRATE stage name; without one, no cost is set.
                    Long startTime = monitor.getSessionTimestamp(CaptureStage.DISTANT_FACE_CALIBRATE.name(), sessionData);
                    if (startTime != null)
                    {
                        builder.setCostInMilliSeconds((int) (System.currentTimeMillis() - startTime));
                    }
                    return builder.build();
                }
            });
        }

        private DetectionResult analyze(final FrameCapture best)
        {
            long time = System.currentTimeMillis();
            String result = LivenessSettings.analyzeFrame(nativeHandle, best.pixels,
                    best.width, best.height, detectionType.mInterValue);
            DetectionResult code2 = new DetectionResult();
            // retryCount holds the native analysis time in milliseconds, and maxRetries below
            // holds the preprocessing cost of the capture; the cost records and fps data read them
            // with those meanings.
            code2.retryCount = (int) (System.currentTimeMillis() - time);
            code2.parseResult(result);
            code2.maxRetries = best.captureCostMs;
            best.faceInfo = code2.faceInfo;
            byte[] s = NativeCore.oO0oOO(best.frame.getYuvData(), System.currentTimeMillis());
            // A non-empty native result is fed back through previewCamera as a preview frame,
            // after logging "wt_st".
            if (s != null && s.length > 0 && previewCamera != null)
            {
                logEventName("wt_st");
                previewCamera.onPreviewFrame(s, previewCamera.getCamera());
            }
            return code2;
        }

        private void dispatchResult(FrameCapture best, DetectionResult result)
        {
            CaptureStage stage = result.curStage;
            // Leaving a capture stage for the next stage reports that capture. Distant capture
            // followed by near calibration reports distant, near capture followed by FINAL or
            // blink reports near, and blink followed by FINAL reports blink.
            if (lastStage == CaptureStage.DISTANT_FACE_CAPTURE.ordinal()
                    && stage == CaptureStage.NEAR_FACE_CALIBRATE)
            {
                reportDistantCapture();
                if (LivenessSettings.isReportable(FailureReason.COLLECT_PREVIEW_IMAGE))
                {
                    NativeCore.Oo0O00O0000oooo(compressPreview());
                }
            }
            else if (lastStage == CaptureStage.NEAR_FACE_CAPTURE.ordinal()
                    && (stage == CaptureStage.FINAL || stage == CaptureStage.BLINK_DETECTION))
            {
                reportNearCapture();
                if (LivenessSettings.isReportable(FailureReason.COLLECT_PREVIEW_IMAGE))
                {
                    NativeCore.Oo0O00Oo000oooo(compressPreview());
                }
            }
            else if (lastStage == CaptureStage.BLINK_DETECTION.ordinal()
                    && stage == CaptureStage.FINAL)
            {
                reportBlinkCapture();
            }
            if (stage != null)
            {
                setDetectionStage(stage);
                TelemetryMonitor.getInstance().trackEventAndLog(stage.name(), sessionData);
                // lastStage changes only for a non-null stage, so a result without a stage keeps
                // the previous value for the transition checks above.
                lastStage = result.curStage.ordinal();
            }
            if (previewCamera != null)
            {
                previewCamera.onStageChanged(stage);
            }
            if (stage == CaptureStage.NEAR_FACE_CALIBRATE)
            {
                nearCalibrateReached = true;
            }
            // Returning to distant calibration after near calibration was reached is a roll back.
            // Both best frames are cleared and the rest of this method is skipped.
            if (nearCalibrateReached && stage == CaptureStage.DISTANT_FACE_CALIBRATE)
            {
                logData(new DataCreator<LogData>()
                {
                    @Override
                    public LogData create()
                    {
                        return new LogData.Builder("roll_back_" + result.warnCode.name().toLowerCase(Locale.ENGLISH)).putExtra("r", result.resultJson).build();
                    }
                });
                resetBest("ROLL_BACK_" + result.warnCode);
                logger.logRollback(result.warnCode);
                return;
            }
            // Returning to distant calibration while a distant best exists clears both best frames
            // and counts a distant clear.
            if (stage == CaptureStage.DISTANT_FACE_CALIBRATE && distantBest != null)
            {
                distantClearCount++;
                logData(new DataCreator<LogData>()
                {
                    @Override
                    public LogData create()
                    {
                        return new LogData.Builder("distant_image_clear").putExtra("times", distantClearCount).putExtra("r", result.resultJson).build();
                    }
                });
                resetBest(result.warnCode);
                return;
            }
            // Returning to near calibration while a near best exists clears only the near best
            // frame.
            if (stage == CaptureStage.NEAR_FACE_CALIBRATE && nearBest != null)
            {
                nearClearCount++;
                logData(new DataCreator<LogData>()
                {
                    @Override
                    public LogData create()
                    {
                        return new LogData.Builder("near_image_clear").putExtra("times", nearClearCount).putExtra("r", result.resultJson).build();
                    }
                });
                clearNearBest(result.warnCode);
                return;
            }
            if (result.isEyeClosed)
            {
                // An eye-closed frame is considered only in the two capture stages and in blink
                // detection; only blink-stage updates add to eyeClosedCount.
                if ((stage == CaptureStage.NEAR_FACE_CAPTURE || stage == CaptureStage.DISTANT_FACE_CAPTURE
                        || stage == CaptureStage.BLINK_DETECTION) && LivenessSettings.isTorchEnabled())
                {
                    // Only a positive blink score that beats the stored one replaces blinkBest.
                    // This runs only in the capture and blink stages and only when
                    // LivenessSettings.isTorchEnabled() is true.
                    if (result.blinkScore > 0)
                    {
                        if (result.blinkScore > blinkScore)
                        {
                            logData(new DataCreator<LogData>()
                            {
                                @Override
                                public LogData create()
                                {
                                    return new LogData.Builder("blink_image_update").putExtra("oldValue", blinkScore).putExtra("newValue", result.blinkScore).putExtra("isForceEyeClosed", CaptureStage.BLINK_DETECTION == result.curStage).putExtra("r", result.resultJson).build();
                                }
                            });
                            if (stage == CaptureStage.BLINK_DETECTION)
                            {
                                eyeClosedCount++;
                            }
                            blinkScore = result.blinkScore;
                            blinkBest = best;
                            logProcessStageWith(ProcessStage.EYE_CLOSED_FACE_CAPTURED_CHANGED, result.blinkScore);
                            logger.putData("eye_closed_captured_stage", stage);
                            if (result.curStage != CaptureStage.BLINK_DETECTION)
                            {
                                TelemetryMonitor.getInstance().trackEventAndLog(TelemetryEventName.SILENCE_EYE_CLOSED_FACE_CAPTURE.name(), sessionData);
                            }
                        }
                    }
                    else
                    {
                        logData(new DataCreator<LogData>()
                        {
                            @Override
                            public LogData create()
                            {
                                return new LogData.Builder("blink_image_update_skip").putExtra("oldValue", distantScore).putExtra("times", distantUpdateCount).putExtra("newValue", result.blinkScore).putExtra("r", result.resultJson).build();
                            }
                        });
                    }
                }
            }
            // A distant frame replaces the best only when its quality is positive and higher than
            // the stored score; for example, 0.7 replaces 0.6. A zero, negative or NaN quality is
            // logged as skipped.
            if (stage == CaptureStage.DISTANT_FACE_CAPTURE)
            {
                if (result.faceInfo != null)
                {
                    final float score = result.faceInfo.quality;
                    if (!(score > 0))
                    {
                        logData(new DataCreator<LogData>()
                        {
                            @Override
                            public LogData create()
                            {
                                return new LogData.Builder("distant_image_update_skip").putExtra("oldValue", distantScore).putExtra("times", distantUpdateCount).putExtra("newValue", score).putExtra("r", result.resultJson).build();
                            }
                        });
                        return;
                    }
                    if (distantBest == null)
                    {
                        logger.logFaceCaptureStart(stage);
                    }
                    if (score > distantScore)
                    {
                        distantUpdateCount++;
                        logData(new DataCreator<LogData>()
                        {
                            @Override
                            public LogData create()
                            {
                                return new LogData.Builder("distant_image_update").putExtra("oldValue", distantScore).putExtra("times", distantUpdateCount).putExtra("newValue", score).putExtra("r", result.resultJson).build();
                            }
                        });
                        distantScore = score;
                        distantBest = best;
                        NativeCore.o0o00(distantBest.timestamp);
                        logProcessStageWith(ProcessStage.DISTANT_FACE_CAPTURED_CHANGED, score);
                    }
                }
            }
            else if (stage == CaptureStage.NEAR_FACE_CAPTURE)
            {
                // A near frame needs a quality above nearScore, and a positive one, to become the
                // new best; a frame without face info changes nothing.
                if (result.faceInfo != null)
                {
                    final float score = result.faceInfo.quality;
                    if (score > nearScore)
                    {
                        if (score > 0)
                        {
                            nearUpdateCount++;
                            logData(new DataCreator<LogData>()
                            {
                                @Override
                                public LogData create()
                                {
                                    return new LogData.Builder("near_image_update").putExtra("oldValue", distantScore).putExtra("times", nearUpdateCount).putExtra("newValue", nearScore).putExtra("r", result.resultJson).build();
                                }
                            });
                            if (nearBest == null)
                            {
                                logger.logFaceCaptureStart(stage);
                            }
                            nearScore = score;
                            nearBest = best;
                            NativeCore.o0o0O(nearBest.timestamp);
                            logProcessStageWith(ProcessStage.NEAR_FACE_CAPTURED_CHANGED, score);
                        }
                        else
                        {
                            logData(new DataCreator<LogData>()
                            {
                                @Override
                                public LogData create()
                                {
                                    return new LogData.Builder("near_image_update_skip").putExtra("oldValue", distantScore).putExtra("times", distantUpdateCount).putExtra("newValue", score).putExtra("r", result.resultJson).build();
                                }
                            });
                        }
                    }
                }
            }
            else if (previewCamera != null)
            {
                // Stages other than the two capture stages pass the native status text for the
                // current handle to the preview camera.
                String txt = NativeCore.OoooolLi(nativeHandle);
                previewCamera.onStatusChanged(txt);
            }
        }

        private void failDetection(Detector.DetectionFailedType value)
        {
            logEventName(value.name());
            EventReporter.reportDetectionFailure(value);
            logger.logDetectionFailed(value, bestCaptured);
            if (detectionListener != null)
            {
                detectionListener.onDetectionFailed(value);
            }
            // Clearing running ends the worker loop after the listener has been told of the
            // failure.
            running = false;
        }

        private void setDetectionStage(CaptureStage captureStage)
        {
            // Only the five calibrate, capture and blink stages change the session stage; FINAL
            // and any other value leave it as it is.
            switch (captureStage)
            {
                case DISTANT_FACE_CALIBRATE:
                    setStage(SessionStage.distant_celebration);
                    break;
                case DISTANT_FACE_CAPTURE:
                    setStage(SessionStage.distant_capture);
                    break;
                case NEAR_FACE_CALIBRATE:
                    setStage(SessionStage.near_celebration);
                    break;
                case NEAR_FACE_CAPTURE:
                    setStage(SessionStage.near_capture);
                    break;
                case BLINK_DETECTION:
                    setStage(SessionStage.blink_detection);
                    break;
                default:
                    break;
            }
        }

        private void resetBest(Object code)
        {
            clearDistantBest(code);
            clearNearBest(code);
            resetFrameState(code);
        }

        private boolean tryForceFinish(FrameCapture rop, WarnCodeResult code)
        {
            if (forceFinish)
            {
                // The current frame becomes distantBest. DONE is set first, but the listener's
                // answer replaces it when a listener exists.
                distantBest = rop;
                if (detectionType != null)
                {
                    logAction(detectionType.name().toLowerCase(Locale.ENGLISH) + "_finished");
                }
                detectionType = DetectionType.DONE;
                if (detectionListener != null)
                {
                    detectionType = detectionListener.nextDetectionType(code);
                }
                finishOrNextStage();
                return true;
            }
            return false;
        }

        private byte[] compressPreview()
        {
            Bitmap bitmap = previewCamera.getBitmap();
            if (bitmap != null)
            {
                // The preview bitmap is scaled and JPEG-compressed with factors supplied by
                // NativeCore; null is returned when no bitmap is available.
                return BitmapUtil.compress(BitmapUtil.scale(
                                bitmap, NativeCore.OOoooOO0000o0()), Bitmap.CompressFormat.JPEG,
                        NativeCore.OOo0ooOO0000o0());
            }
            return null;
        }

        private void reportBlinkCapture()
        {
            reportEvent(new DataCreator<EventData>()
            {
                @Override
                public EventData create()
                {
                    final EventData.Builder builder = new EventData.Builder(TelemetryEventName.FORCE_EYE_CLOSED_FACE_CAPTURE_FINISH);
                    builder.setResult(true);
                    // eyeClosedCount counts the blink-score updates made during BLINK_DETECTION
                    // only.
                    builder.putProperty("face_captured_times", eyeClosedCount);
                    TelemetryMonitor monitor = TelemetryMonitor.getInstance();
                    Long startTime = monitor.getSessionTimestamp(CaptureStage.BLINK_DETECTION.name(), sessionData);
                    if (startTime != null)
                    {
                        builder.setCostInMilliSeconds((int) (System.currentTimeMillis() - startTime));
                    }
                    return builder.build();
                }
            });
        }

        private void finishOrNextStage()
        {
            logger.recordSuccessfulAction();
            logger.setDetectionType(detectionType);
            // DONE ends the session successfully; any other type restarts the stage timer for the
            // next action.
            if (detectionType == DetectionType.DONE)
            {
                logger.logSdkDetectionSuccess();
                running = false;
                return;
            }
            startStageTimer();
        }

        private void handleResult(FrameCapture rop, DetectionResult code)
        {
            logger.handleDetectionResult(rop, code, bestCaptured);
        }

        private void resetFrameState(Object code)
        {
        }

        private void reportSession()
        {
            logData(new DataCreator<LogData>()
            {
                @Override
                public LogData create()
                {
                    return new LogData.Builder("session_log").putExtra("logs", NativeCore.O0000o00o0o0()).build();
                }
            });
        }

        void reportMetrics()
        {
            JSONObject obj = null;
            if (LivenessSettings.isReportable(FailureReason.RPT_FRAME))
            {
                // The duplicate-frame report is built only when RPT_FRAME is reportable and is
                // also stored in the logger data as rpt_result.
                obj = rptRecorder.buildReport();
                logger.putData("rpt_result", obj);
            }
            final JSONObject stats = obj;
            logData(new DataCreator<LogData>()
            {
                @Override
                public LogData create()
                {
                    LogData.Builder builder = new LogData.Builder("runtime_metrics");
                    ConcurrentHashMap<String, FpsData> map = timings.getFpsByName();
                    for (String s : map.keySet())
                    {
                        FpsData perf = map.get(s);
                        if (perf != null)
                        {
                            // Each timing key is lowercased and given the suffix
                            // "_stage_avg_cost", and its average is rounded to a long.
                            builder.putExtra(s.toLowerCase(Locale.ENGLISH) + "_stage_avg_cost", Math.round(perf.getAverage()));
                        }
                    }
                    builder.putExtra("compress_avg_cost", Math.round(timings.getFpsStats().getAverage()));
                    builder.putExtra("camera_callback_avg_interval", Math.round(timings.getWindowFps().getAverage()));
                    int cnt = logger.getCameraFrameCount();
                    // Counts camera frames that were neither analyzed nor still queued. For
                    // example, 200 frames with 150 analyzed, 3 in frameQueue and 2 in
                    // processedQueue give 45 / 200 = 0.225. A count of zero gives a float NaN or
                    // negative infinity.
                    builder.putExtra("frame_lost_rate", (float) (cnt - (detectedCount.get() + frameQueue.size() + processedQueue.size())) / cnt);
                    try
                    {
                        RiskInfoInterfaceImpl riskInfo = new RiskInfoInterfaceImpl(appContext);
                        builder.putExtra("cpu_core_number", riskInfo.getCpuCoreCount());
                        builder.putExtra("memory_total_size", riskInfo.getTotalMemory());
                        builder.putExtra("os_version", riskInfo.getSdkInt());
                        builder.putExtra("brandAndCpu", Build.BRAND + "-" + Build.HARDWARE);
                        builder.putExtra("abi", Build.CPU_ABI);
                        if (LivenessSettings.isReportable(FailureReason.RPT_FRAME))
                        {
                            if (stats != null)
                            {
                                // rpt_array is removed before the stats are merged into the
                                // metrics log; an exception anywhere in this block only skips the
                                // remaining extras.
                                stats.remove("rpt_array");
                            }
                            builder.putJsonExtras(stats);
                        }
                    }
                    catch (Exception e)
                    {
                        // Do nothing
                    }
                    builder.setSuccess(true);
                    return builder.build();
                }
            });
            synchronized (recordLock)
            {
                // frameRecords is handed to the creator while recordLock is held, matching the
                // lock that saveFrameRecord takes.
                logData(new DataCreator<LogData>()
                {
                    @Override
                    public LogData create()
                    {
                        return new LogData.Builder("performance_details")
                                .putExtra("cost", frameRecords)
                                .putExtra("model_thread_wait_times", modelWaitCount.get())
                                .putExtra("preprocess_thread_wait_times", preprocessWaitCount.get())
                                .putExtra("detected_frame_count", detectedCount.get())
                                .putExtra("preprocess_frame_count", preprocessCount.get())
                                .putExtra("camera_callback_frame_count", logger.getCameraFrameCount())
                                .putExtra("discard_camera_frame_count", logger.getDiscardFrameCount())
                                .putExtra("discard_preprocess_frame_count", droppedPreprocessCount)
                                .setSuccess(true).build();
                    }
                });
            }
        }

        void saveFrameRecord(DetectionResult detectionResult)
        {
            try
            {
                synchronized (recordLock)
                {
                    JSONObject map = new JSONObject();
                    // "c" holds the preprocessing cost and "m" the native analysis time of the
                    // frame, both in milliseconds.
                    JsonUtils.put(map, "c", detectionResult.maxRetries);
                    JsonUtils.put(map, "m", detectionResult.retryCount);
                    frameRecords.put(map);
                    costFps.add(detectionResult.retryCount);
                    intervalFps.add(detectionResult.maxRetries);
                }
            }
            catch (Exception e)
            {
                reportError(e);
            }
        }
    }

    /**
     * Worker that preprocesses camera frames.
     */
    class PreprocessWorker extends Thread
    {
        PreprocessWorker()
        {
            super("preprocess_camera_image");
        }

        /**
         * Processes frames from the camera queue.
         */
        @Override
        public void run()
        {
            // Thread.run with no target does nothing. The task is submitted to the executor as a
            // Runnable, so this body runs on a pool thread.
            super.run();
            try
            {
                AuditImageConfig auditImageConfig = LivenessSdk.auditImageConfig;
                boolean needDownloadAuditImg = auditImageConfig != null && auditImageConfig.isEnabled();
                FpsData fps = new FpsData();
                while (running)
                {
                    if (frameQueue != null)
                    {
                        // The frameQueue null check and the 30 ms poll let the loop notice
                        // release, which clears the queue, and the running flag.
                        YuvFrame frame = frameQueue.poll(30, TimeUnit.MILLISECONDS);
                        if (frame == null)
                        {
                            preprocessWaitCount.incrementAndGet();
                        }
                        else
                        {
                            long time = System.currentTimeMillis();
                            FrameCapture rop = new FrameCapture(frame);
                            rop.captureFrame();
                            // A frame whose conversion gives no pixels is dropped without being
                            // counted or queued.
                            if (rop.pixels == null)
                            {
                                continue;
                            }
                            int cost = (int) (System.currentTimeMillis() - time);
                            fps.add(cost);
                            timings.addFpsSample(cost);
                            // The audit image is encoded only while the worker's last stage is
                            // NEAR_FACE_CALIBRATE and auditing is enabled.
                            if (needDownloadAuditImg && worker != null && worker.lastStage == CaptureStage.NEAR_FACE_CALIBRATE.ordinal())
                            {
                                rop.cachedImage = rop.encodeByStage(LogKind.AUDIT);
                            }
                            int cnt = preprocessCount.incrementAndGet();
                            logger.logCompressFps(cnt);
                            logger.updateCompressCost(rop.captureCostMs, cnt);
                            if (LivenessSettings.isReportable(FailureReason.RPT_FRAME))
                            {
                                rptRecorder.recordFrame(frame);
                            }
                            if (processedQueue != null)
                            {
                                // When processedQueue holds as many captures as its capacity, the
                                // oldest is evicted and counted as dropped before the new capture
                                // is offered.
                                if (processedQueue.size() == LivenessSettings.getRetryCount())
                                {
                                    droppedPreprocessCount.incrementAndGet();
                                    processedQueue.poll();
                                }
                                processedQueue.offer(rop);
                            }
                        }
                    }
                }
            }
            catch (Throwable e)
            {
                // The catch is outside the loop, so any exception ends this task for good while
                // the other preprocess tasks keep running.
                reportError(e);
            }
        }
    }
}
