/*
 * Runs one face liveness session from setup to the final report. a(Context) reads the session
 * parameters, sets up the native engine and the completion flags, and starts the camera.
 * onPreviewFrame queues preview frames in the inherited queue b, and DetectThread takes each one,
 * passes it to engine.a and sends the result to handleDetectResult, which runs the per-step logic
 * in handleStepChange. Steps start and stop several w1 recorders; their encoder listeners set done
 * flags under stateLock and call checkCompletion. Once every flag the mode needs is set,
 * finishDetection builds the payload, then uploads it or hands it to deliverResult, which releases
 * everything and reports a status through r1.
 */
package com.megvii.lv5;

import android.content.Context;
import android.graphics.Point;
import android.graphics.Rect;
import android.graphics.SurfaceTexture;
import android.graphics.YuvImage;
import android.hardware.Camera;
import android.os.Handler;
import android.text.TextUtils;
import android.util.Base64;

import com.face.csg.lv5.lib.jni.Fall;
import com.face.csg.lv5.lib.jni.Spring;
import com.face.csg.lv5.lib.jni.Summer;
import com.face.csg.lv5.lib.result.LivenessDetectResult;
import com.face.csg.lv5.sdk.detect.IDetectStatusCallback;
import com.face.csg.lv5.sdk.entity.BriefResult;
import com.face.csg.lv5.sdk.entity.FinalCollect;
import com.face.csg.lv5.sdk.safe.NativeSafeDataUtil;
import com.face.csg.lv5.sdk.safe.SafeConfigBean;
import com.neutralbase.lib.safex.Um6;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.lang.ref.Reference;
import java.lang.ref.WeakReference;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.Collection;
import java.util.HashMap;
import java.util.List;
import java.util.Objects;
import java.util.Timer;
import java.util.UUID;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.Executor;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.atomic.AtomicBoolean;
import java.util.concurrent.atomic.AtomicInteger;
import java.util.concurrent.locks.Lock;
import java.util.concurrent.locks.ReentrantLock;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class LivenessDetector extends f0 implements j.e, j.d, j.g, j.f, j.c_2, IDetectStatusCallback {

    /**
     * 120 ms expressed in microseconds, that is 120000. captureRearFrame gives it to its j0 frame
     * gate together with 2, so the gate's delay is measured on the same microsecond scale as frame
     * timestamps and System.nanoTime()/1000.
     */
    public static final long FRAME_INTERVAL_MICROS = TimeUnit.MILLISECONDS.toMicros(120L);
    /**
     * Shared zero-length array that finishDetection puts in place of a missing first, final or
     * rear JPEG, so each of the three frame sections can still be written with a length of 0.
     */
    public static final byte[] EMPTY_BYTES = new byte[0];

    /**
     * Frame count checked in the step-17 branch of handleDetectResult: when wbFrameCount becomes
     * equal to it, wbPassed is forced to true whatever the Spring check returned. It comes from
     * y4.m or y4.b, depending on whiteBalanceEnabled.
     */
    public int widthOffset;
    /**
     * Recorder for multiVideoMode 2. It is created in startMd2Recording, fed by feedMd2Frame and
     * stopped in stopMd2Recording, and all three touch it only while holding md2Lock.
     */
    public w1 md2Recorder;
    /**
     * Passed as the fourth argument to Spring.C7 or Spring.C8 once wbMinFrames frames have been
     * seen in step 17; a(Context) takes it from y4.o or y4.f.
     */
    public int wbCheckThreshold;
    /**
     * Passed as the last argument to Spring.C7 or Spring.C8 next to wbCheckThreshold; a(Context)
     * takes it from y4.n or y4.e.
     */
    public int wbCheckTolerance;
    /**
     * Taken from r1.j.a.p_2 in a(Context). Its field a selects the network path: 0 means
     * finishDetection uploads to address b, 3 and 5 change how the white balance video and
     * completion are handled, and 5 also sends the payload through uploader. Field c is the
     * fallback video key and e feeds both the upload call and the mode-0 timeout delay.
     */
    public k0 livenessConfig;
    /**
     * Number of colors in the current flash sequence, set by selectSequence. nextPreviewText stops
     * advancing colorIndex at sequenceLength - 1.
     */
    public int sequenceLength;
    /**
     * When not null, captureBestResult passes this to s0_2.a.a instead of livenessConfig.
     */
    public com.megvii.lv5.q alternateConfig;
    /**
     * Built once by buildDetectionHolder during a(Context). The b() callback passes it to r1's
     * listener b.
     */
    public h3 detectionHolder;
    /**
     * Weak reference to the u3 that onPreviewFrame gives each raw preview frame once the peak
     * decision is made. Because it is weak, a collected target just stops receiving frames.
     */
    public WeakReference<u3> previewCallbackRef;
    public SurfaceTexture surfaceTexture;
    /**
     * Weak reference to the x3 that is told the warning decision once; onPreviewFrame clears it
     * right after the call, so later frames call nothing.
     */
    public WeakReference<x3> stateCallbackRef;
    /**
     * Worker that takes queued frames. stopDetectThread and DetectThread.run both null it, and run
     * nulls it only if the field still points to that same thread.
     */
    public volatile DetectThread detectThread;
    /**
     * Optional monitor, created in a(Context) only when params.O() is true and CPU or memory
     * sampling is requested. Every caller checks it for null and reaches its hooks through
     * reflective Method fields whose failures are ignored.
     */
    public p4 perfMonitor;
    /**
     * Result of p.f(ctx) at init. When false, no all-frames, JD or multi-video recording is
     * started and multi-video mode is forced off.
     */
    public boolean videoSupported;
    /**
     * Images keyed by name, such as "image_best" or "image_flash1", that deliverResult hands to r1
     * with the final status. a(Context) replaces the map on every init.
     */
    public HashMap<String, byte[]> imageMap;
    public s3 uploader;
    /**
     * Display rotation in degrees. 90 and 270 swap preview width and height everywhere sizes are
     * computed, and frames are turned by (360 - rotation) % 360, so 90 becomes a 270-degree turn.
     */
    public volatile int rotation;
    public BriefResult briefResult;
    /**
     * Scheduled in finishDetection for config mode 0 after a passing upload. onDataUploaded
     * cancels it and release cancels it as well.
     */
    public Timer timeoutTimer;
    /**
     * Single-thread executor for the per-frame peak checks in onPreviewFrame. It is created again
     * there if missing or shut down; step 16 and release shut it down.
     */
    public ExecutorService frameExecutor;
    public Context context;
    /**
     * Copied from e.a at init. When true, nothing is uploaded and deliverResult gets the payload
     * directly.
     */
    public boolean localMode;
    public Context appContext;
    /**
     * Absolute path of the ".tempfiles" directory under the app's files directory. It is emptied
     * at every init and in resetForRetry.
     */
    public String cacheDirPath;
    public long startTimeMillis;
    public String hdImagePath;
    /**
     * JSON text stored by DetectThread after its first processed frame. appendPerformance merges
     * it into the result once and then sets it to null.
     */
    public volatile String performanceJson;
    public String bizToken;
    /**
     * Hand-off slot between the captureBestResult worker and takeResultBytes. Both sides read and
     * write it only under resultLock.
     */
    public volatile byte[] resultBytes;
    public DetectParams params;
    /**
     * Created lazily with a double check under this monitor; it is volatile so the unsynchronized
     * first check sees a fully published executor.
     */
    public volatile ExecutorService imageExecutor;
    /**
     * Number of flash frames in one run: framesPerColor * sequenceLength + params.l. For example 3
     * frames per color, 4 colors and l = 2 give 14.
     */
    public int flashFrameCount;
    /**
     * Index of the next entry of actionSequences that selectSequence will pick. It wraps to 0 when
     * it passes the end.
     */
    public int sequenceIndex;
    public String[] currentSequence;
    /**
     * Session type from params.b. The code handles 2, 3, 5 and 7; the per-type branches throughout
     * the class key on these values.
     */
    public int livenessType;
    /**
     * From params.k2. 1 means images and video, 2 video only and 3 images only, as read by
     * shouldSaveImages and shouldRecordVideo. Speed action mode turns 1 or 2 into 3 when
     * multiVideoMode is 0.
     */
    public int uploadMode;
    /**
     * Frame limit handed to engine.a at init: params.h in speed action mode, params.q otherwise.
     */
    public int detectFrameLimit;
    /**
     * Flash color sequences from params.j. selectSequence walks them in turn only when there are
     * more than one.
     */
    public String[][] actionSequences;
    public w1 livenessRecorder;
    /**
     * Frames shown per flash color. In step 14 the color advances each time colorFrameCounter
     * reaches this value.
     */
    public int framesPerColor;
    /**
     * Text from each result's getFailedFaceQualityInfo, passed along with the failure events.
     */
    public String failedQualityInfo;
    public w1 whiteBalanceRecorder;
    public String projectName;
    public w1 actionRecorder;
    public w1 allFramesRecorder;
    /**
     * From y4.l(ctx). Together with exposureEnabled, it decides whether step 17 is a white balance
     * check, an exposure check or absent, in which case step 16 ends the session.
     */
    public boolean whiteBalanceEnabled;
    public w1 jdRecorder;
    /**
     * From y4.d(ctx). Used only when whiteBalanceEnabled is false, in which case step 17 runs an
     * exposure check with Spring.C8.
     */
    public boolean exposureEnabled;
    public w1 moveRecorder;
    /**
     * Number of step-17 frames that must be seen before Spring.C7 or Spring.C8 is consulted.
     */
    public int wbMinFrames;
    public w1 md1Recorder;
    /**
     * Serializes the engine shutdown part of release between concurrent callers.
     */
    public Object releaseLock = new Object();
    /**
     * Warning value applied when the peak check finds a peak before it expires. a(Context) sets it
     * per type: params.U or p0 for type 3, params.g1 for type 7.
     */
    public boolean showWarningDefault = false;
    /**
     * 1 runs m4's environment check on every step-4 frame, 2 only during the first 2000 ms after
     * startTimeMillis, and any other value never. Type 7 forces 3. buildDetectionHolder also uses
     * it as an index into l3.values().
     */
    public int mirrorCheckMode = 2;
    /**
     * Retry limit for both upload paths, from params.x2. With 3, a failing upload is tried at most
     * four times in all.
     */
    public int maxUploadRetries = 3;
    public int wbUploadRetries = 0;
    public int dataUploadRetries = 0;
    public int multiVideoMode = 0;
    /**
     * Makes the FRAME_STACK check in a(u1, Camera) run only on the first frame of a session;
     * a(Context) resets it.
     */
    public AtomicBoolean frameStackChecked = new AtomicBoolean(false);
    public boolean wbUploadDone = false;
    public boolean dataUploadDone = false;
    public boolean finished = false;
    /**
     * Completion flags read by checkCompletion. Each is set either by its recorder's listener or
     * up front during init when the session never makes that artifact.
     */
    public AtomicBoolean wbDone = new AtomicBoolean(false);
    public AtomicBoolean hdImageDone = new AtomicBoolean(false);
    public AtomicBoolean moveVideoDone = new AtomicBoolean(false);
    public AtomicBoolean jdVideoDone = new AtomicBoolean(false);
    /**
     * Color text picked for the current step-14 frame, or null when the color does not change on
     * that frame.
     */
    public String currentColor = null;
    /**
     * Last color sent to the status object, so the same color is not sent twice in a row.
     */
    public String lastColor = null;
    /**
     * Step reported by the latest result, or -1 before any result. handleDetectResult writes it
     * before handleStepChange and copies it into lastStep afterwards, so inside handleStepChange
     * lastStep is the previous step.
     */
    public volatile int currentStep = -1;
    public volatile int lastStep = -1;
    public volatile int reportedStep = -1;
    /**
     * Last quality code that produced a failure or face-find event, so a repeated code is reported
     * only once in a row.
     */
    public volatile int lastQualityResult = -1;
    /**
     * Outcome code from the native result; 0 means pass. It selects the branches of
     * checkCompletion, finishDetection and deliverResult, and release passes it to b.
     */
    public volatile int detectResult = -1;
    /**
     * Number of peak checks done so far. Once it reaches the per-type limit, each later check
     * counts as expired.
     */
    public int peakCheckCount = 0;
    /**
     * Written only through the static setters, which the peak-check Runnable calls from
     * frameExecutor while onPreviewFrame reads the fields on the preview thread; volatile makes
     * the writes visible across those threads.
     */
    public volatile boolean peakDetected = false;
    public volatile boolean peakCheckExpired = false;
    public volatile boolean peakDecided = false;
    public volatile boolean warningShown = false;
    /**
     * From params.L(). When false, peakDecided is set at init so frames go straight to the
     * detection queue with no peak check.
     */
    public boolean peakCheckEnabled = false;
    /**
     * Set on each step-14 frame so the next step-14 frame is written to the liveness recorder. It
     * is also passed to engine.a for every frame.
     */
    public boolean flashFramePending = false;
    /**
     * Last EV value from a(double), with infinity replaced by 0. DetectThread passes it to
     * engine.a and finishDetection puts it in the result JSON.
     */
    public float evLight = 0.0F;
    public boolean mirrorEntered = false;
    /**
     * Number of frames seen in step 17. Each value is also passed to the camera before the counter
     * is increased.
     */
    public int wbFrameCount = 0;
    public boolean wbPassed = false;
    /**
     * Files to be packed by saveVideoFiles. Each entry is built from a path, a kind ("image" or
     * "video") and a label. checkCompletion pads and extends the list before packing; step 1 and
     * step 4 handling clear it.
     */
    public List<f3> savedFrames = new ArrayList<>();
    /**
     * Frames shown with the current flash color; reset to 0 when it reaches framesPerColor.
     */
    public long colorFrameCounter = 0L;
    public String currentColorCode = "";
    public int colorIndex = 0;
    public boolean firstColor = true;
    public boolean actionVideoRecording = false;
    public int actionVideoFps = 10;
    public int currentAction = -1;
    public int currentActionIndex = -1;
    /**
     * Frame indices from Fall.B6 marking action boundaries. They go into the result JSON and are
     * cleared when the final video check fails.
     */
    public List<Integer> actionFrameIndices = new ArrayList<>();
    /**
     * Result of computeTimeout, in seconds; 0 means none. It decides whether the all-frames video
     * starts at step 6 or at step 7.
     */
    public double timeoutSeconds = 0.0;
    /**
     * From params.d(). 1 means no JD recording: stopJdRecording is a no-op, jdVideoDone is set at
     * init and type-2 sessions use the action video as the main video.
     */
    public int jdMode = 1;
    public boolean multiVideoEnabled = false;
    public boolean dualCameraActive = false;
    public int moveVideoMode = 0;
    public int moveVideoFps = 0;
    public boolean actionVideoEnabled = true;
    public boolean livenessVideoEnabled = true;
    /**
     * Counts startFlashRecording calls in md1 mode, so every call after the first stops the
     * previous md1 recorder before making a new one.
     */
    public AtomicInteger md1StartCount = new AtomicInteger(0);
    /**
     * Single-thread executor for the rear-camera capture started from b(byte[]). release shuts it
     * down and sets it to null, and b(byte[]) checks for null before scheduling.
     */
    public Executor backgroundExecutor = Executors.newSingleThreadExecutor();
    /**
     * From params.k3. When true, checkCompletion ends the session with result 6 if the chosen
     * video fails p.a(path).
     */
    public boolean checkLocalVideo = false;
    public List<Point> facePoints = null;
    public boolean speedActionMode = false;
    public boolean lowDeviceStopped = false;
    public boolean lowDeviceLogged = false;
    public byte[] firstFrameJpeg = null;
    public byte[] finalFrameJpeg = null;
    public byte[] rearFrameJpeg = null;
    /**
     * Copy of params.N3. The code tests params.N3 directly: bit 1 enables the first-frame JPEG and
     * bit 4 the rear-camera capture.
     */
    public int captureFlags = 0;
    /**
     * Limit for each of the two waits in captureRearFrame (camera open, then first frame).
     * finishDetection waits up to this plus 1000 ms for a capture in progress.
     */
    public int rearCaptureTimeoutMs = 5000;
    /**
     * True while a rear capture runs. checkCompletion refuses to finish while it is set and no
     * rear JPEG exists, and runRearCapture always clears it.
     */
    public volatile boolean rearCapturing = false;
    /**
     * Set once a rear capture has been scheduled and never cleared in the shown code, so
     * needsHdCapture reports false afterwards and no second capture starts.
     */
    public volatile boolean rearCaptureStarted = false;
    public int tryTimes = 0;
    /**
     * Last nonzero action failure type that produced an "action_error" event; starts at 10.
     */
    public int lastActionFailType = 10;
    public long md1FrameCount = 0L;
    /**
     * True between captureBestResult scheduling its work and takeResultBytes taking the result.
     * While it is set, takeResultBytes waits instead of returning at once.
     */
    public volatile boolean waitingForResult = false;
    public final Object resultLock = new Object();
    /**
     * True while DetectThread is processing a frame; the thread clears it after every pass and on
     * every exit path.
     */
    public volatile boolean detecting = false;
    /**
     * Last level read from D27 in updateFrameQuality, so a new color-level image is made only when
     * the level changes; -1 means none.
     */
    public int lastColorLevel = -1;
    public byte[] colorLevelImage = null;
    /**
     * Number of frames fed through feedLivenessFrame since the last reset; selects the first,
     * middle and last flash frames.
     */
    public int flashFrameCounter = 0;
    public Object stateLock = new Object();
    public Object auxLock = new Object();
    /**
     * When false, recorders are started without an x1 object, so their listeners are never
     * attached.
     */
    public boolean encodeEnabled = true;
    public String livenessVideoPath = "";
    public String wbVideoPath = "";
    public String jdVideoPath = "";
    public String actionVideoPath = "";
    public String moveVideoPath = "";
    public String allFramesVideoPath = "";
    public String md1VideoPath = "";
    public String md2VideoPath = "";
    public AtomicBoolean livenessVideoDone = new AtomicBoolean(false);
    public AtomicBoolean actionVideoDone = new AtomicBoolean(false);
    public AtomicBoolean allFramesVideoDone = new AtomicBoolean(false);
    public AtomicBoolean md1VideoDone = new AtomicBoolean(false);
    public AtomicBoolean md2VideoDone = new AtomicBoolean(false);
    public Lock md1Lock = new ReentrantLock();
    public Lock md2Lock = new ReentrantLock();

    /**
     * Listener for the main liveness recorder. Only c acts; a and b are empty.
     */
    public final v1.a_2 livenessVideoListener = new v1.a_2() {
        @Override
        public void a(v1 encoder) {}

        @Override
        public void b(v1 encoder) {}

        @Override
        public void c(v1 encoder) {
            // Acts only in the closing steps 16 and 17, so a c call from any earlier step leaves
            // livenessVideoDone unset.
            if (encoder instanceof x1 && (currentStep == 16 || currentStep == 17)) {
                LivenessDetector detector = LivenessDetector.this;
                // The "video_generate" event is sent only for a passing end: at step 16 when
                // neither white balance nor exposure runs, otherwise at step 17.
                if (!detector.whiteBalanceEnabled && !detector.exposureEnabled
                        ? detector.currentStep == 16 && detector.detectResult == 0
                        : detector.currentStep == 17 && detector.detectResult == 0) {
                    f.a = detector.projectName;
                    t5.a(f.a_2.a.a("video_generate", detector.bizToken, detector.livenessType));
                }
                // The flag is set and completion checked under stateLock, the same lock
                // checkCompletion takes, so the two cannot interleave.
                synchronized (stateLock) {
                    livenessVideoDone.set(true);
                    checkCompletion();
                }
            }
        }
    };

    /**
     * Listener for the white balance or exposure recorder, started in step 17 or after the HD
     * image. In config mode 0 it also starts the separate white balance upload.
     */
    public final v1.a_2 wbVideoListener = new v1.a_2() {
        @Override
        public void a(v1 encoder) {}

        @Override
        public void b(v1 encoder) {}

        @Override
        public void c(v1 encoder) {
            if (encoder instanceof x1) {
                System.currentTimeMillis();
                LivenessDetector detector = LivenessDetector.this;
                f.a = detector.projectName;
                f tracker = f.a_2.a;
                t5.a(tracker.a("whitebalance_exposure_video_generate", detector.bizToken, detector.livenessType));
                // Online with config mode 0: builds a payload that carries only this video and
                // uploads it through uploadWbData; onWbUploadFinished later reports the outcome.
                if (!detector.localMode && detector.livenessConfig.a == 0) {
                    int result = detector.detectResult;
                    byte[] payload;
                    try {
                        String info = detector.appendDeviceInfo(i5.c(),
                                y4.j(detector.context) == 2 || y4.j(detector.context) == 3);
                        f.a = detector.projectName;
                        t5.a(tracker.a("pass_detect", detector.bizToken, detector.livenessType));
                        String delta = t5.a();
                        boolean local = detector.localMode;
                        u current = detector.engine;
                        boolean passed = result == 0;
                        // Waits up to about 2 s for the video to pass p.a; on failure the path is
                        // "" and the payload goes out without the video.
                        String wbPath = detector.getCheckedWbVideoPath();
                        // Peak data, HD image and best result are empty because this payload
                        // carries only the white balance part.
                        byte[] peakData = "".getBytes();
                        byte[] hdImage = "".getBytes();
                        byte[] bestResult = "".getBytes();
                        i cam = detector.camera;
                        payload = current.a(local, info, passed, false, delta, "", "", wbPath, "", "", peakData, hdImage,
                                bestResult, cam.e, cam.f, new byte[0]);
                    } catch (Exception ex) {
                        ex.printStackTrace();
                        payload = "".getBytes();
                    }
                    LivenessDetector owner = LivenessDetector.this;
                    owner.uploadWbData(owner.livenessConfig.b, 1, payload, owner.detectResult);
                }
                LivenessDetector owner = LivenessDetector.this;
                boolean local = owner.localMode;
                // wbDone is set here only when local or in config modes 3 and 5; mode 0 leaves the
                // flag to the upload path.
                if (local || !local && owner.livenessConfig.a == 3 || !local && owner.livenessConfig.a == 5) {
                    synchronized (owner.stateLock) {
                        wbDone.set(true);
                        checkCompletion();
                    }
                }
            }
        }
    };

    /**
     * Listener for the JD recorder; its c acts only in the closing steps 16 and 17.
     */
    public final v1.a_2 jdVideoListener = new v1.a_2() {
        @Override
        public void a(v1 encoder) {}

        @Override
        public void b(v1 encoder) {}

        @Override
        public void c(v1 encoder) {
            if (encoder instanceof x1 && (currentStep == 16 || currentStep == 17)) {
                synchronized (stateLock) {
                    jdVideoDone.set(true);
                    checkCompletion();
                }
            }
        }
    };

    /**
     * Listener for the action recorder; a c call during step 4 is ignored and leaves
     * actionVideoDone unset.
     */
    public final v1.a_2 actionVideoListener = new v1.a_2() {
        @Override
        public void a(v1 encoder) {}

        @Override
        public void b(v1 encoder) {}

        @Override
        public void c(v1 encoder) {
            if (encoder instanceof x1 && currentStep != 4) {
                synchronized (stateLock) {
                    actionVideoDone.set(true);
                    checkCompletion();
                }
            }
        }
    };

    /**
     * Listener for the move recorder; a c call during step 1 is ignored.
     */
    public final v1.a_2 moveVideoListener = new v1.a_2() {
        @Override
        public void a(v1 encoder) {}

        @Override
        public void b(v1 encoder) {}

        @Override
        public void c(v1 encoder) {
            if (encoder instanceof x1 && currentStep != 1) {
                synchronized (stateLock) {
                    moveVideoDone.set(true);
                    checkCompletion();
                }
            }
        }
    };

    /**
     * Listener for the all-frames recorder; it counts only in steps 14, 16 and 17.
     */
    public final v1.a_2 allFramesVideoListener = new v1.a_2() {
        @Override
        public void a(v1 encoder) {}

        @Override
        public void b(v1 encoder) {}

        @Override
        public void c(v1 encoder) {
            if (encoder instanceof x1 && (currentStep == 16 || currentStep == 17 || currentStep == 14)) {
                synchronized (stateLock) {
                    allFramesVideoDone.set(true);
                    checkCompletion();
                }
            }
        }
    };

    /**
     * Latched by checkCompletion; once true, that method does nothing more, so finalization runs
     * only once.
     */
    public volatile boolean allDone = false;

    /**
     * Static setters that return the value they store; the peak-check Runnable calls them instead
     * of writing the fields directly.
     */
    public static boolean setPeakDetected(LivenessDetector detector, boolean detected) {
        detector.peakDetected = detected;
        return detected;
    }

    public static boolean setPeakCheckExpired(LivenessDetector detector, boolean expired) {
        detector.peakCheckExpired = expired;
        return expired;
    }

    public static boolean setPeakDecided(LivenessDetector detector, boolean decided) {
        detector.peakDecided = decided;
        return decided;
    }

    /**
     * Shuts the session down. Each step is guarded or wrapped so one failure does not stop the
     * rest. It is called from init failures, deliverResult, finishIfDone and finishDetection.
     */
    public void release() {
        try {
            // Cancels the mode-0 upload timeout so it cannot fire after shutdown.
            Timer timer = timeoutTimer;
            if (timer != null) {
                timer.cancel();
            }
            // If m4 has a class set, its static no-argument method "l" is called by reflection;
            // each reflection failure is only printed.
            Class cls = m4.a().a;
            if (cls != null) {
                try {
                    cls.getMethod("l", (Class[]) null).invoke(null, (Object[]) null);
                } catch (NoSuchMethodException ex) {
                    ex.printStackTrace();
                } catch (IllegalAccessException ex) {
                    ex.printStackTrace();
                } catch (InvocationTargetException ex) {
                    ex.printStackTrace();
                }
            }
            synchronized (releaseLock) {
                // Engine shutdown: the h flag is tested and set under the class lock, so only the
                // first release to find a handler posts t; later calls find h set and post
                // nothing.
                u current = this.engine;
                if (current != null) {
                    Handler handler = null;
                    synchronized (u.class) {
                        if (!current.h) {
                            handler = current.e_3;
                            if (handler != null) {
                                current.h = true;
                            }
                        }
                    }
                    // the engine is shut down once, on its own handler thread
                    if (handler != null) {
                        handler.post(new t(current, handler));
                    }
                }
            }
            // D43 runs under nativeLock, the lock that also guards D41 in the peak check and D44
            // in finishDetection, so it cannot overlap them.
            if (this.engine != null) {
                synchronized (this.engine.nativeLock) {
                    Summer.a().D43();
                }
            }
            // Peak-check tasks get only 10 ms to finish before shutdownNow; on an interrupt the
            // thread's interrupt flag is set again.
            ExecutorService service = frameExecutor;
            if (service != null && !service.isShutdown()) {
                frameExecutor.shutdown();
                try {
                    if (!frameExecutor.awaitTermination(10L, TimeUnit.MILLISECONDS)) {
                        frameExecutor.shutdownNow();
                    }
                } catch (Throwable th) {
                    frameExecutor.shutdownNow();
                    Thread.currentThread().interrupt();
                }
            }
            p4 monitor = perfMonitor;
            if (monitor != null) {
                monitor.c();
            }
            // Same guard as the p.h(context) call made at the end of init.
            if (NativeSafeDataUtil.a()) {
                com.megvii.lv5.p.i(context);
            }
            // Recorders are stopped before camera.a.a() is called. The call after them is wrapped
            // so a failure there is only printed.
            stopJdRecording();
            stopLivenessRecording();
            stopWhiteBalanceRecording();
            try {
                camera.a.a();
            } catch (Exception ex) {
                ex.printStackTrace();
            }
            // Hands the final detectResult to the inherited b overload that takes an int.
            b(detectResult);
            // The background executor is shut down and set to null; b(byte[]) checks for null, so
            // a late HD callback schedules no rear capture.
            Executor executor = backgroundExecutor;
            if (executor instanceof ExecutorService) {
                ((ExecutorService) executor).shutdown();
            }
            backgroundExecutor = null;
            // Pending best-result work gets up to 2 s, then is cut off with shutdownNow.
            if (imageExecutor != null && !imageExecutor.isShutdown()) {
                try {
                    imageExecutor.shutdown();
                    if (!imageExecutor.awaitTermination(2L, TimeUnit.SECONDS)) {
                        imageExecutor.shutdownNow();
                    }
                } catch (Exception ex) {
                    imageExecutor.shutdownNow();
                }
                imageExecutor = null;
            }
            // Wakes any thread blocked in takeResultBytes; it then sees null and returns an empty
            // array instead of waiting out its 10 s.
            synchronized (resultLock) {
                waitingForResult = false;
                resultBytes = null;
                resultLock.notifyAll();
            }
        } catch (Throwable th) {
            th.printStackTrace();
        }
    }

    /**
     * Prepares another attempt in the same session: resets the action and color state, rotates the
     * sequence and empties the cache directory.
     */
    public void resetForRetry() {
        // Type 2 uses params.f, with params.r2 passed as keepFirst; type 5 uses params.F2; other
        // types pass null.
        int type = livenessType;
        boolean keepFirst;
        int[] sequence;
        if (type == 2) {
            DetectParams detectParams = params;
            keepFirst = detectParams.r2;
            sequence = detectParams.f;
        } else {
            if (type == 5) {
                sequence = params.F2;
            } else {
                sequence = null;
            }
            keepFirst = false;
        }
        // The chosen array goes through p.a. When it is not null, the same reference is then
        // stored in params.F2 and given to engine.a, so for type 2 this replaces F2 with the f
        // array.
        com.megvii.lv5.p.a(sequence, keepFirst);
        // -1 means no step and no action yet, so the next result counts as a step change and the
        // first action index is seen as new.
        hdImagePath = null;
        savedFrames.clear();
        lastColorLevel = -1;
        currentStep = -1;
        lastStep = -1;
        currentAction = -1;
        currentActionIndex = -1;
        if (sequence != null) {
            params.F2 = sequence;
            engine.a(sequence);
        }
        resetDetectState();
        // Deletes each file in the cache directory except the one at md2VideoPath, deletes the
        // directory if it is empty or is a plain file, and then mkdir creates it again.
        File dir = new File(cacheDirPath);
        if (dir.exists()) {
            ArrayList<String> keep = new ArrayList<>();
            keep.add(md2VideoPath);
            if (dir.exists()) {
                if (!dir.isFile()) {
                    for (File child : dir.listFiles()) {
                        for (int idx = 0; idx < keep.size(); idx++) {
                            if (!keep.get(idx).equals(child.getAbsolutePath())) {
                                com.megvii.lv5.p.a(child);
                            }
                        }
                    }
                    if (dir.listFiles().length == 0) {
                        dir.delete();
                    }
                } else {
                    dir.delete();
                }
            }
        }
        dir.mkdir();
    }

    /**
     * Resets the per-color counters and picks the next sequence, so each new attempt starts the
     * color cycle from its first entry.
     */
    public final void resetDetectState() {
        colorFrameCounter = 0L;
        firstColor = true;
        flashFramePending = false;
        colorIndex = 0;
        selectSequence();
    }

    /**
     * Only types 2 and 5 have these settings. The params group U1 to j2, with a fixed false, is
     * passed to D11 under the class lock, and only while the engine handle is nonzero.
     */
    public final void updateNativeConfig() {
        int type = livenessType;
        if (type != 2 && type != 5) {
            return;
        }
        u current = this.engine;
        DetectParams detectParams = params;
        Thread.currentThread().getId();
        synchronized (u.class) {
            if (current.a != 0L) {
                Thread.currentThread().getId();
                Summer.a().D11(current.a, detectParams.U1, detectParams.V1, detectParams.W1, detectParams.X1,
                        detectParams.Y1, detectParams.Z1, detectParams.a2, detectParams.b2, detectParams.c2,
                        detectParams.d2, detectParams.e2, detectParams.f2, detectParams.g2, detectParams.h2,
                        detectParams.i2, false, detectParams.j2);
            }
        }
    }

    /**
     * Returns the current color with "0x" replaced by "#", for example "0xFF0000" becomes
     * "#FF0000", and moves colorIndex forward. The index stops at sequenceLength - 1, so with
     * three colors the calls give entries 0, 1, 2, 2 and so on. Returns null when there is no
     * sequence.
     */
    public final String nextPreviewText() {
        String[] sequence = this.currentSequence;
        if (sequence != null && sequence.length > 0) {
            String color = (currentColorCode = sequence[colorIndex]).replace("0x", "#");
            int index = colorIndex;
            if (index < sequenceLength - 1) {
                index++;
                colorIndex = index;
            }
            return color;
        }
        return null;
    }

    /**
     * Each apply*Params method passes one group of DetectParams thresholds plus fixed constants to
     * engine.a and then applyFrameInterval. This group is used at step 10.
     */
    public final void applyActionParams() {
        DetectParams p = params;
        this.engine.a(0.5F, p.q0, p.r0, p.s0, 0.37F, p.t0, p.v0, p.u0, p.w0, p.x0, p.y0, p.z0, p.A0, p.B0, p.C0,
                p.D0, 0.99F, p.E0, p.F0, p.G0, p.v, p.x, p.w, 0.0F, 0.0F);
        applyFrameInterval();
    }

    /**
     * Group for steps 5, 7 and 14 (except type 7 at 14). It uses the overload with warningShown
     * and four extra values.
     */
    public final void applyFlashParams() {
        DetectParams p = params;
        this.engine.a(0.5F, p.V, p.W, p.X, 0.5F, p.Y, p.a0, p.Z, p.b0, p.c0, p.d0, p.e0, p.f0, p.g0, p.h0, p.i0,
                0.99F, p.j0, p.k0, p.G0, p.v, p.x, p.w, this.warningShown, p.l0, p.m0, p.o0, p.n0, 0.0F, 0.0F);
        applyFrameInterval();
    }

    /**
     * Group used in step 14 for type 7.
     */
    public final void applyMirrorParams() {
        DetectParams p = params;
        this.engine.a(0.5F, p.D1, p.E1, p.F1, 0.5F, p.G1, p.I1, p.H1, p.J1, p.K1, p.L1, p.M1, p.N1, p.O1, p.P1,
                p.Q1, 0.99F, p.R1, p.S1, p.G0, p.v, p.x, p.w, 0.0F, 0.0F);
        applyFrameInterval();
    }

    /**
     * Group for type 7 at init and each time step 1 begins; it includes warningShown.
     */
    public final void applyNearParams() {
        DetectParams p = params;
        this.engine.a(0.5F, p.P0, p.V0, p.Y0, 0.5F, p.S0, p.T0, p.U0, p.K0, p.J0, p.M0, p.L0, p.R0, p.Q0, p.a1,
                p.Z0, 0.99F, p.N0, p.O0, p.b1, p.v, p.x, p.w, this.warningShown, p.c1, p.d1, p.f1, p.e1, p.W0,
                p.X0);
        applyFrameInterval();
    }

    /**
     * Group used at init for types other than 7 and again for them each time step 4 begins.
     */
    public final void applyStandardParams() {
        DetectParams p = params;
        this.engine.a(0.5F, p.y, p.z, p.C, 0.5F, p.D, p.F, p.E, p.G, p.H, p.I, p.J, p.K, p.L, p.M, p.N, 0.99F,
                p.O, p.P, p.G0, p.v, p.x, p.w, this.warningShown, p.Q, p.R, p.T, p.S, p.A, p.B);
        applyFrameInterval();
    }

    /**
     * Group for type 7 each time step 4 begins.
     */
    public final void applyBufferParams() {
        DetectParams p = params;
        this.engine.a(0.5F, p.s1, p.y1, p.z1, 0.5F, p.v1, p.w1, p.x1, p.n1, p.m1, p.p1, p.o1, p.u1, p.t1, p.B1,
                p.A1, 0.99F, p.q1, p.r1, p.C1, p.v, p.x, p.w, 0.0F, 0.0F);
        applyFrameInterval();
    }

    /**
     * True only when bit 4 of params.N3 is set and no rear capture has started, is running or has
     * produced a JPEG. For example, after one successful capture it stays false.
     */
    public final boolean needsHdCapture() {
        DetectParams detectParams = params;
        return detectParams != null && (detectParams.N3 & 4) != 0 && !rearCaptureStarted && !rearCapturing
                && rearFrameJpeg == null;
    }

    /**
     * Online sessions where y4.j returns 2 or 3 skip the videos when the device counts as low or
     * r1.j.a.s is set. Local sessions never skip.
     */
    public final boolean skipVideoUpload() {
        boolean riskyDevice = y4.j(context) == 2 || y4.j(context) == 3;
        if (!localMode && riskyDevice) {
            return isLowDevice() || r1.j.a.s;
        }
        return false;
    }

    /**
     * When video is not wanted, not supported or multi-video is on, the done flag is set at once
     * so checkCompletion does not wait for a recording that never starts.
     */
    public final void startAllFramesRecording() {
        synchronized (stateLock) {
            if (!shouldRecordVideo() || !videoSupported || multiVideoEnabled) {
                allFramesVideoDone.set(true);
                return;
            }
            try {
                w1 recorder = new w1(context, bizToken + "all");
                allFramesRecorder = recorder;
                // Same setup pattern as the other start methods: set the recorder's mode, attach
                // an x1 object sized to the rotated preview, then call c() and d() in that order.
                recorder.h = y1.AllFrames;
                if (multiVideoMode == 0) {
                    int type = livenessType;
                    // The i flag is set for types 5 and 7 only when multiVideoMode is 0.
                    if (type == 5 || type == 7) {
                        recorder.i = true;
                    }
                }
                int[] size = getRotatedPreviewSize();
                if (encodeEnabled) {
                    new x1(allFramesRecorder, allFramesVideoListener, size[0], size[1]);
                }
                allFramesRecorder.c();
                allFramesRecorder.d();
            } catch (Exception ex) {
                ex.printStackTrace();
            }
        }
    }

    public final void captureBestResult() {
        DetectParams current = params;
        // Runs only when params.t2 is true. resultBytes is cleared and waitingForResult set before
        // the work is queued, so takeResultBytes waits for this result and does not return an
        // older one.
        if (current != null && current.t2) {
            synchronized (resultLock) {
                resultBytes = null;
                waitingForResult = true;
            }
            final Context ctx = context;
            final DetectParams detectParams = params;
            Object config = alternateConfig;
            // Falls back to livenessConfig when no alternate config is set.
            if (config == null) {
                config = livenessConfig;
            }
            if (imageExecutor == null || imageExecutor.isShutdown()) {
                synchronized (this) {
                    if (imageExecutor == null || imageExecutor.isShutdown()) {
                        imageExecutor = Executors.newSingleThreadExecutor();
                    }
                }
            }
            final Object finalConfig = config;
            imageExecutor.execute(new Runnable() {
                @Override
                public void run() {
                    System.currentTimeMillis();
                    try {
                        byte[] imageBytes;
                        // Any failure, or a null result, becomes an empty array, which the code
                        // below stores as null while still waking waiters, so takeResultBytes
                        // never waits out its full time on a failed capture.
                        if (ctx != null && detectParams != null && detectParams.t2) {
                            try {
                                imageBytes = s0_2.a.a(ctx, detectParams, finalConfig);
                                if (imageBytes == null) {
                                    imageBytes = "".getBytes();
                                }
                            } catch (Exception ex) {
                                ex.getMessage();
                                imageBytes = "".getBytes();
                            }
                        } else {
                            imageBytes = "".getBytes();
                        }
                        System.currentTimeMillis();
                        synchronized (resultLock) {
                            if (imageBytes != null && imageBytes.length > 0) {
                                resultBytes = imageBytes;
                                resultLock.notifyAll();
                            } else {
                                resultBytes = null;
                                resultLock.notifyAll();
                            }
                        }
                    } catch (Exception ex) {
                        System.currentTimeMillis();
                        synchronized (resultLock) {
                            resultBytes = null;
                            resultLock.notifyAll();
                        }
                        ex.getMessage();
                    }
                }
            });
        }
    }

    /**
     * Records only when jdMode is not 1 and video is wanted and supported; otherwise jdVideoDone
     * is set so completion does not wait for it.
     */
    public final void startJdRecording() {
        if (jdMode != 1 && shouldRecordVideo() && videoSupported) {
            f5.b("FlashDetect", "startJDRecording...");
            try {
                w1 recorder = new w1(context, bizToken + "all");
                jdRecorder = recorder;
                recorder.h = y1.AllFrames;
                // Uses params.P2 as the recorder's g setting, which no other recorder sets.
                recorder.g = params.P2;
                int[] size = getRotatedPreviewSize();
                if (encodeEnabled) {
                    new x1(jdRecorder, jdVideoListener, size[0], size[1]);
                }
                jdRecorder.c();
                jdRecorder.d();
            } catch (Exception ex) {
                ex.printStackTrace();
            }
            return;
        }
        synchronized (jdVideoDone) {
            jdVideoDone.set(true);
        }
    }

    /**
     * An existing md2 recorder is stopped first. md2Lock is a ReentrantLock, so stopMd2Recording
     * can take it again while this method holds it.
     */
    public final void startMd2Recording() {
        try {
            md2Lock.lock();
            if (md2Recorder != null) {
                stopMd2Recording();
            }
            w1 recorder = new w1(context, bizToken + "md2");
            md2Recorder = recorder;
            recorder.h = y1.AllFrames;
            recorder.i = true;
            int[] size = getRotatedPreviewSize();
            if (encodeEnabled) {
                new x1(md2Recorder, new ExposureRecordListener(), size[0], size[1]);
            }
            md2Recorder.c();
            md2Recorder.d();
            md2Lock.unlock();
        } catch (IOException ex) {
            md2Lock.unlock();
        }
    }

    /**
     * When the liveness video is off, its done flag is set at once; otherwise a recorder named
     * after bizToken is started with livenessVideoListener.
     */
    public final void startRecording() {
        if (!livenessVideoEnabled) {
            livenessVideoDone.set(true);
            return;
        }
        try {
            f5.b("FlashDetect", "startRecording...");
            livenessRecorder = new w1(context, bizToken);
            int[] size = getRotatedPreviewSize();
            if (encodeEnabled) {
                new x1(livenessRecorder, livenessVideoListener, size[0], size[1]);
            }
            livenessRecorder.c();
            livenessRecorder.d();
        } catch (Exception ex) {
            ex.printStackTrace();
        }
    }

    /**
     * Runs under stateLock. When action video is off, it only sets actionVideoDone.
     */
    public final void startActionRecording() {
        synchronized (stateLock) {
            if (actionVideoEnabled) {
                try {
                    (actionRecorder = new w1(context, bizToken + "ac")).h = y1.Batch;
                    int[] size = getRotatedPreviewSize();
                    if (encodeEnabled) {
                        new x1(actionRecorder, actionVideoListener, size[0], size[1]);
                    }
                    actionRecorder.c();
                    actionRecorder.d();
                } catch (Exception ex) {
                    ex.printStackTrace();
                }
                return;
            }
            actionVideoDone.set(true);
        }
    }

    /**
     * Started at step 17 on a passing result when no HD image is needed, or from b(byte[]) after
     * the HD image arrives.
     */
    public final void startWhiteBalanceRecording() {
        f5.b("FlashDetect", "wb startWbtRecording...");
        try {
            whiteBalanceRecorder = new w1(context, bizToken + "wb");
            int[] size = getRotatedPreviewSize();
            if (encodeEnabled) {
                new x1(whiteBalanceRecorder, wbVideoListener, size[0], size[1]);
            }
            whiteBalanceRecorder.c();
            whiteBalanceRecorder.d();
        } catch (Exception ex) {
            ex.printStackTrace();
        }
    }

    /**
     * Uses the same guard as startAllFramesRecording, so it never touches a recorder that the
     * start method would not create.
     */
    public final void stopAllFramesRecording() {
        synchronized (stateLock) {
            if (!shouldRecordVideo() || !videoSupported || multiVideoEnabled) {
                return;
            }
            try {
                if (allFramesRecorder != null) {
                    f5.b("FaceDetecterImpl", "all frames stopRecording...");
                    allFramesRecorder.e();
                    // The output path is read before the field is cleared; later steps read
                    // allFramesVideoPath.
                    allFramesVideoPath = allFramesRecorder.a;
                    allFramesRecorder = null;
                }
            } catch (Exception ex) {
                ex.printStackTrace();
            }
        }
    }

    /**
     * Stops every recorder except the white balance and move recorders, then checks completion. On
     * a pass that needs a rear capture and without params.r2, the capture runs right here on the
     * calling thread.
     */
    public final void stopAllRecordings() {
        stopJdRecording();
        stopLivenessRecording();
        stopActionRecording();
        stopAllFramesRecording();
        stopMd1Recording();
        stopMd2Recording();
        if (detectResult == 0 && needsHdCapture() && !params.r2) {
            if (needsHdCapture()) {
                rearCapturing = true;
                rearCaptureStarted = true;
                runRearCapture(false);
            }
            checkCompletion();
        }
        // With video off or unsupported, completion is checked directly here.
        if (!shouldRecordVideo() || !videoSupported) {
            checkCompletion();
        }
    }

    /**
     * Stops the md recorders, sets running to false, posts s_2 to the engine's handler and
     * interrupts the thread, which wakes it out of the blocking take on the frame queue.
     */
    public void stopDetectThread() {
        stopMd1Recording();
        stopMd2Recording();
        try {
            if (detectThread != null) {
                detectThread.running = false;
                u current = this.engine;
                current.e_3.post(new s_2(current));
                detectThread.interrupt();
                detectThread = null;
            }
            // For the A_CAMERA source with dual camera active, s_2 is posted once more and the
            // dual flag is cleared.
            if (camera.a.b() == j.b_2.A_CAMERA && dualCameraActive) {
                dualCameraActive = false;
                u current = this.engine;
                current.e_3.post(new s_2(current));
            }
        } catch (Throwable th) {
            th.printStackTrace();
        }
    }

    /**
     * Returns true when no JD recording applies (jdMode 1, video off or unsupported) and false
     * otherwise, including after a recorder was stopped.
     */
    public final boolean stopJdRecording() {
        try {
            if (jdMode == 1 || !shouldRecordVideo() || !videoSupported) {
                return true;
            }
            if (jdRecorder == null) {
                return false;
            }
            f5.b("FlashDetect", "stopJDRecording...");
            jdRecorder.e();
            jdVideoPath = jdRecorder.a;
            jdRecorder = null;
        } catch (Exception ex) {
            ex.printStackTrace();
        }
        return false;
    }

    /**
     * The lock is held while the path is read and the field cleared, so feedMd1Frame, which takes
     * the same lock, never writes to a stopped recorder.
     */
    public final void stopMd1Recording() {
        try {
            md1Lock.lock();
            w1 recorder = this.md1Recorder;
            if (recorder != null) {
                recorder.e();
                md1VideoPath = this.md1Recorder.a;
                this.md1Recorder = null;
            }
            md1Lock.unlock();
        } catch (Exception ex) {
            md1Lock.unlock();
        }
    }

    public final void stopMd2Recording() {
        try {
            md2Lock.lock();
            w1 recorder = md2Recorder;
            if (recorder != null) {
                recorder.e();
                md2VideoPath = md2Recorder.a;
                md2Recorder = null;
            }
            md2Lock.unlock();
        } catch (Exception ex) {
            md2Lock.unlock();
        }
    }

    // writes one section as: tag byte, 4-byte big-endian length, payload; returns the next offset
    public final int writeSection(byte[] buffer, int offset, byte tag, byte[] payload) {
        // The buffer needs room for 5 + payload.length bytes from offset. For a 300-byte payload
        // the header is tag, 0, 0, 1, 44, because 300 is 0x012C, and the method returns offset +
        // 305.
        buffer[offset] = tag;
        buffer[offset + 1] = (byte) (payload.length >> 24);
        buffer[offset + 2] = (byte) (payload.length >> 16);
        buffer[offset + 3] = (byte) (payload.length >> 8);
        int start = offset + 5;
        buffer[offset + 4] = (byte) payload.length;
        if (payload.length > 0) {
            System.arraycopy(payload, 0, buffer, start, payload.length);
        }
        return start + payload.length;
    }

    /**
     * Only acts when move recording is on, meaning mode 1 with a positive fps.
     */
    public final void stopMoveRecording() {
        if (isMoveRecordingEnabled()) {
            try {
                if (moveRecorder != null) {
                    f5.b("FaceDetecterImpl", "==stopMoveRecording...");
                    moveRecorder.e();
                    moveVideoPath = moveRecorder.a;
                    moveRecorder = null;
                }
            } catch (Exception ex) {
                ex.printStackTrace();
            }
        }
    }

    /**
     * Puts performanceJson under user_info.performance, so {"a":1} with {"cpu":5} becomes
     * {"a":1,"user_info":{"performance":{"cpu":5}}}. After one successful merge the field is set
     * to null and later calls return the input unchanged. On a parse error the input comes back
     * unchanged and the field is kept.
     */
    public final String appendPerformance(String originalData) {
        if (originalData != null && !originalData.isEmpty()) {
            String perfJson = this.performanceJson;
            if (perfJson != null && !perfJson.isEmpty()) {
                try {
                    JSONObject all = new JSONObject(originalData);
                    JSONObject userInfo = all.optJSONObject("user_info");
                    if (userInfo == null) {
                        userInfo = new JSONObject();
                    }
                    userInfo.put("performance", new JSONObject(perfJson));
                    all.put("user_info", userInfo);
                    this.performanceJson = null;
                    return all.toString();
                } catch (Exception ex) {
                    ex.getMessage();
                    return originalData;
                }
            }
        }
        return originalData;
    }

    /**
     * Does nothing when the liveness video is off; an exception while stopping is ignored
     * silently.
     */
    public final void stopLivenessRecording() {
        if (livenessVideoEnabled) {
            try {
                if (livenessRecorder != null) {
                    f5.b("FlashDetect", "liveness stopRecording...");
                    livenessRecorder.e();
                    livenessVideoPath = livenessRecorder.a;
                    livenessRecorder = null;
                }
            } catch (Exception ex) {
            }
        }
    }

    /**
     * Runs under stateLock, like startActionRecording, so start and stop cannot interleave.
     */
    public final void stopActionRecording() {
        synchronized (stateLock) {
            if (actionVideoEnabled) {
                try {
                    if (actionRecorder != null) {
                        f5.b("FlashDetect", "action liveness stopRecording...");
                        actionRecorder.e();
                        actionVideoPath = actionRecorder.a;
                        actionRecorder = null;
                    }
                } catch (Exception ex) {
                    ex.printStackTrace();
                }
            }
        }
    }

    public final void stopWhiteBalanceRecording() {
        try {
            if (whiteBalanceRecorder != null) {
                f5.b("FlashDetect", "wb stopRecording...");
                whiteBalanceRecorder.e();
                wbVideoPath = whiteBalanceRecorder.a;
                whiteBalanceRecorder = null;
            }
        } catch (Exception ex) {
            ex.printStackTrace();
        }
    }

    /**
     * Only for type 5. The level comes from D27, or -1 when there is no engine handle; a new image
     * is made only when the level changes.
     */
    public void updateFrameQuality() {
        u current = this.engine;
        if (current != null && livenessType == 5) {
            Thread.currentThread().getId();
            int level;
            synchronized (u.class) {
                if (current.a == 0L) {
                    level = -1;
                } else {
                    Thread.currentThread().getId();
                    level = Summer.a().D27(current.a);
                }
            }
            if (lastColorLevel != level) {
                lastColorLevel = level;
                // Java's % keeps the sign, so level 23 gives 3 and level -1 gives -1, which skips
                // making the image.
                int grayLevel = level % 10;
                if (grayLevel >= 0) {
                    colorLevelImage = Fall.B5(grayLevel, 4);
                }
            }
        }
    }

    /**
     * Opens the rear camera, waits for one usable frame, turns it upright and stores it as a JPEG
     * in rearFrameJpeg, sending a pass or fail event. Each wait is limited to
     * rearCaptureTimeoutMs.
     */
    public final void captureRearFrame() {
        final CountDownLatch frameLatch = new CountDownLatch(1);
        final byte[][] captured = new byte[1][];
        final j0 frameGate = new j0(2, LivenessDetector.FRAME_INTERVAL_MICROS);
        try {
            i current = this.camera;
            Objects.toString(current != null ? current.a.b() : "null");
            boolean found = false;
            try {
                if (context != null) {
                    Camera.CameraInfo info = new Camera.CameraInfo();
                    int numberOfCameras = Camera.getNumberOfCameras();
                    for (int index = 0; index < numberOfCameras; index++) {
                        Camera.getCameraInfo(index, info);
                        // facing 0 is Camera.CameraInfo.CAMERA_FACING_BACK; without such a camera
                        // the capture fails at once.
                        if (info.facing == 0) {
                            found = true;
                            break;
                        }
                    }
                }
            } catch (Exception ex) {
                ex.getMessage();
            }
            if (!found) {
                f.a = projectName;
                t5.a(f.a_2.a.a("fail_rear_camera", bizToken, livenessType));
                return;
            }
            // The queue is emptied so frames taken before the switch are not handed to detection
            // afterwards.
            Collection queue = this.b;
            if (queue != null) {
                queue.clear();
            }
            final CountDownLatch openLatch = new CountDownLatch(1);
            final boolean[] opened = new boolean[]{false};
            // keeps the first frame that arrives after the gate's warm-up frames and delay
            final j.c_2 frameCallback = new j.c_2() {
                @Override
                public void a(u1 frame, Camera cam) {
                    if (captured[0] == null && frame.a != null) {
                        long timestamp = frame.b;
                        // A timestamp of 0 or less is replaced by System.nanoTime()/1000, so the
                        // comparison with gate.e uses microseconds on both sides.
                        long now = timestamp <= 0L ? System.nanoTime() / 1000L : timestamp;
                        j0 gate = frameGate;
                        // Before the open callback arms the gate (c false) any frame is kept. Once
                        // it is armed, a frame is kept only after more than gate.a frames have
                        // arrived and the time has reached gate.e. The null check on captured
                        // keeps only one frame.
                        if (!gate.c || ++gate.d > gate.a && now >= gate.e) {
                            captured[0] = frame.a;
                            frameLatch.countDown();
                        }
                    }
                }
            };
            this.camera.a.a(frameCallback);
            i openCamera = this.camera;
            j.d openCallback = new j.d() {
                @Override
                public void b() {
                    // Arming resets the frame count and sets the earliest accepted time to now
                    // plus the gate delay; the frame callback is then registered again with the
                    // camera.
                    j0 gate = frameGate;
                    long now = System.nanoTime() / 1000L;
                    gate.c = true;
                    gate.d = 0;
                    gate.e = now + gate.b;
                    LivenessDetector.this.camera.a.a(frameCallback);
                    opened[0] = true;
                    openLatch.countDown();
                }

                // Both failure callbacks release the open latch with opened still false, so the
                // capture fails without waiting out the timeout.
                @Override
                public void a() {
                    openLatch.countDown();
                }

                @Override
                public void a(int code) {
                    openLatch.countDown();
                }

                @Override
                public void a(ArrayList<Camera.Size> list) {
                    if (list != null && !list.isEmpty()) {
                        int width = list.get(0).width;
                        int height = list.get(0).height;
                    }
                }
            };
            openCamera.a(openCallback);
            long timeout = rearCaptureTimeoutMs;
            TimeUnit unit = TimeUnit.MILLISECONDS;
            // Worst case is two full timeouts: one for the open and one for the frame. With 5000
            // ms that is about 10 s.
            if (openLatch.await(timeout, unit) && opened[0]) {
                boolean received = frameLatch.await(rearCaptureTimeoutMs, unit);
                // The frame callback is removed before the frame is processed, so no more frames
                // overwrite the state.
                this.camera.a.a((j.c_2) null);
                byte[] data;
                String event;
                if (received && (data = captured[0]) != null && data.length > 0) {
                    i cam = this.camera;
                    // The frame is rotated with the camera's own preview size before compression.
                    FrameData frame = rotateToDisplay(data, cam.c, cam.d);
                    this.rearFrameJpeg = compressFrame(frame.data, frame.width, frame.height);
                    event = "pass_rear_camera";
                } else {
                    event = "fail_rear_camera";
                }
                f.a = projectName;
                t5.a(f.a_2.a.a(event, bizToken, livenessType));
                i cam = this.camera;
                if (cam != null) {
                    try {
                        cam.a.a();
                    } catch (Exception ex) {
                        ex.getMessage();
                    }
                }
                return;
            }
            f.a = projectName;
            t5.a(f.a_2.a.a("fail_rear_camera", bizToken, livenessType));
        } catch (Exception ex) {
            ex.getMessage();
            f.a = projectName;
            t5.a(f.a_2.a.a("fail_rear_camera", bizToken, livenessType));
            // Releases the frame latch so nothing else waiting on it stays blocked.
            frameLatch.countDown();
        }
    }

    /**
     * Returns the action or color sequence for types 2 and 5 and null for other types.
     */
    public final int[] getCurrentSequence() {
        int type = livenessType;
        if (type == 2) {
            return params.f;
        }
        if (type == 5) {
            return params.F2;
        }
        return null;
    }

    /**
     * Returns seconds only when params.C2 is 2 and there is at most one action; otherwise 0,
     * meaning no timeout. A config d of 15000 ms gives 15; a d of 0 or less falls back to
     * params.M2.
     */
    public final int computeTimeout() {
        int timeoutMs = livenessConfig.d;
        DetectParams detectParams = params;
        int timeoutInSeconds = detectParams.M2;
        int ackMode = detectParams.C2;
        if (ackMode != 0 && ackMode != 1 && ackMode == 2) {
            if (timeoutMs > 0) {
                timeoutInSeconds = timeoutMs / 1000;
            }
            if (getActionCount() <= 1) {
                return timeoutInSeconds;
            }
        }
        return 0;
    }

    /**
     * Returns 0 when there is no camera, which makes later size checks such as compressFrame's
     * reject the frame.
     */
    public int getPreviewHeight() {
        i cam = camera;
        if (cam != null) {
            return cam.d;
        }
        return 0;
    }

    public int getPreviewWidth() {
        i cam = camera;
        if (cam != null) {
            return cam.c;
        }
        return 0;
    }

    /**
     * Waits only when a capture is pending and no bytes are there yet, in 100 ms steps up to 10000
     * ms. Each wait counts as 100 ms even when woken early. For example, if the result arrives
     * after 350 ms, the loop ends after the fourth wait. An interrupt ends the wait and sets the
     * interrupt flag again. Always clears the slot and returns an empty array rather than null.
     */
    public final byte[] takeResultBytes() {
        byte[] bytes;
        synchronized (resultLock) {
            if (this.resultBytes == null && waitingForResult) {
                int waited = 0;
                while (this.resultBytes == null && waited < 10000) {
                    try {
                        resultLock.wait(100L);
                        waited += 100;
                    } catch (InterruptedException ex) {
                        Thread.currentThread().interrupt();
                        break;
                    }
                }
            }
            bytes = this.resultBytes;
            this.resultBytes = null;
            waitingForResult = false;
            if (bytes == null) {
                bytes = "".getBytes();
            }
        }
        return bytes;
    }

    public final void selectSequence() {
        String[][] sequences = actionSequences;
        if (sequences != null && sequences.length > 1) {
            // The index wraps to 0 once it passes the last sequence, before the sequence at that
            // index is taken.
            if (this.sequenceIndex >= sequences.length) {
                this.sequenceIndex = 0;
            }
            int index = this.sequenceIndex;
            this.currentSequence = sequences[index];
            this.sequenceIndex = index + 1;
        }
        // With one or no sequence, currentSequence is left as it was. If it is null or empty, the
        // length falls back to params.o2.
        String[] sequence = this.currentSequence;
        sequenceLength = sequence != null && sequence.length != 0 ? sequence.length : params.o2;
        flashFrameCount = framesPerColor * sequenceLength + params.l;
    }

    /**
     * Swaps the preview size for 90 and 270 degrees, so 640x480 at rotation 90 gives {480, 640};
     * encoders use this size.
     */
    public final int[] getRotatedPreviewSize() {
        int width = getPreviewWidth();
        int height = getPreviewHeight();
        if (rotation == 90 || rotation == 270) {
            width = getPreviewHeight();
            height = getPreviewWidth();
        }
        return new int[]{width, height};
    }

    /**
     * Gives the inherited status object d only for a passing result; any failure reports null.
     */
    public m3 getBaseStatus() {
        if (detectResult == 0) {
            return d;
        }
        return null;
    }

    /**
     * Type 2 returns params.c, type 5 the length of F2 (or 1 when F2 is null) and any other type
     * 0.
     */
    public final int getActionCount() {
        DetectParams detectParams = params;
        int[] actionSequence = detectParams.F2;
        int type = livenessType;
        if (type == 2) {
            return detectParams.c;
        }
        if (type == 5) {
            if (actionSequence == null) {
                return 1;
            }
            return actionSequence.length;
        }
        return 0;
    }

    @Override
    public void onDetectResult(LivenessDetectResult result, byte[] imageData) {
        result.getCurrentSetp();
        Thread.currentThread().getName();
        // Native results arrive unrotated, so the frame is turned upright here before the same
        // path that DetectThread results take.
        byte[] rotated = rotation == 90 || rotation == 270
                ? com.megvii.lv5.p.a(imageData, getPreviewWidth(), getPreviewHeight(), (360 - rotation) % 360)
                : imageData;
        handleDetectResult(result, new u1(rotated));
    }

    /**
     * Turns each preview frame upright, runs the peak check and the warning decision, forwards the
     * raw frame, and queues the frame for detection once the decision is made. Any exception is
     * printed and the frame is dropped.
     */
    @Override
    public void onPreviewFrame(byte[] data, Camera cam) {
        if (data != null) {
            try {
                System.currentTimeMillis();
                int previewWidth = getPreviewWidth();
                int previewHeight = getPreviewHeight();
                byte[] rotatedData;
                // For 90 and 270 the frame is rotated and width and height swap, so the peak check
                // gets the rotated size.
                if (rotation != 90 && rotation != 270) {
                    rotatedData = data;
                } else {
                    rotatedData = com.megvii.lv5.p.a(data, getPreviewWidth(), getPreviewHeight(), (360 - rotation) % 360);
                    previewWidth = getPreviewHeight();
                    previewHeight = getPreviewWidth();
                }
                cacheFirstFrame(rotatedData);
                System.currentTimeMillis();
                if (this.peakCheckEnabled) {
                    try {
                        ExecutorService service = frameExecutor;
                        // The executor is created again if step 16 or release shut it down.
                        if (service == null || service.isShutdown()) {
                            frameExecutor = Executors.newSingleThreadExecutor();
                        }
                        final byte[] frameData = rotatedData;
                        final int frameWidth = previewWidth;
                        final int frameHeight = previewHeight;
                        frameExecutor.execute(new Runnable() {
                            @Override
                            public void run() {
                                LivenessDetector detector = LivenessDetector.this;
                                u current = detector.engine;
                                BriefResult brief;
                                // No engine handle means no brief result, so this check decides
                                // nothing.
                                if (current.a == 0L) {
                                    brief = null;
                                } else {
                                    synchronized (current.nativeLock) {
                                        brief = Summer.a().D41(current.a, frameData, frameWidth, frameHeight);
                                    }
                                }
                                detector.briefResult = brief;
                                BriefResult latest = LivenessDetector.this.briefResult;
                                if (latest != null) {
                                    int peakCount = latest.getPeak_count();
                                    float zeroPeak = LivenessDetector.this.briefResult.getZero_peak();
                                    LivenessDetector owner = LivenessDetector.this;
                                    int type = owner.livenessType;
                                    int zeroPeakLimit;
                                    int peakCountLimit;
                                    int checkLimit;
                                    // Limits come from params per type: B3, C3, D3 for type 3 and
                                    // E3, F3, G3 for type 7. Any other type gets zeros, so
                                    // detection there needs a negative zero peak and a positive
                                    // peak count.
                                    if (type == 3) {
                                        DetectParams detectParams = owner.params;
                                        zeroPeakLimit = detectParams.B3;
                                        peakCountLimit = detectParams.C3;
                                        checkLimit = detectParams.D3;
                                    } else if (type == 7) {
                                        DetectParams detectParams = owner.params;
                                        zeroPeakLimit = detectParams.E3;
                                        peakCountLimit = detectParams.F3;
                                        checkLimit = detectParams.G3;
                                    } else {
                                        checkLimit = 0;
                                        zeroPeakLimit = 0;
                                        peakCountLimit = 0;
                                    }
                                    boolean detected = zeroPeak < zeroPeakLimit && peakCount > peakCountLimit;
                                    int checks = owner.peakCheckCount;
                                    boolean expired;
                                    // With a limit of 5, the first five checks are not expired and
                                    // the sixth and later are.
                                    if (checks < checkLimit) {
                                        owner.peakCheckCount = checks + 1;
                                        expired = false;
                                    } else {
                                        expired = true;
                                    }
                                    setPeakDetected(LivenessDetector.this, detected);
                                    setPeakCheckExpired(LivenessDetector.this, expired);
                                    // The decision is made once. A peak found before expiry sets
                                    // the warning to showWarningDefault; reaching the limit
                                    // without one sets it to false.
                                    if (!LivenessDetector.this.peakDecided) {
                                        if (LivenessDetector.this.peakDetected && !LivenessDetector.this.peakCheckExpired) {
                                            setPeakDecided(LivenessDetector.this, true);
                                            LivenessDetector target = LivenessDetector.this;
                                            setWarningShown(target, target.showWarningDefault);
                                            return;
                                        }
                                        if (LivenessDetector.this.peakCheckExpired) {
                                            setPeakDecided(LivenessDetector.this, true);
                                            setWarningShown(LivenessDetector.this, false);
                                        }
                                    }
                                }
                            }
                        });
                    } catch (Throwable th) {
                        th.printStackTrace();
                    }
                }
                Reference reference = previewCallbackRef;
                if (reference != null) {
                    u3 status = (u3) reference.get();
                    if (status != null) {
                        // Without a peak check the warning comes straight from the type's params
                        // flag. After the decision it is the decided value. Before the decision it
                        // follows the latest peak result and is stored in warningShown.
                        boolean checkEnabled = this.peakCheckEnabled;
                        boolean showWarning = false;
                        if (!checkEnabled) {
                            int type = livenessType;
                            if (type == 3) {
                                showWarning = params.U;
                            } else if (type == 7) {
                                showWarning = params.g1;
                            }
                        } else if (peakDecided) {
                            showWarning = warningShown;
                        } else {
                            if (peakDetected && !this.peakCheckExpired) {
                                int type = livenessType;
                                if (type == 3) {
                                    showWarning = params.U;
                                } else if (type == 7) {
                                    showWarning = params.g1;
                                }
                            }
                            warningShown = showWarning;
                        }
                        // Once the decision is made the x3 listener is told once, the A_CAMERA
                        // dual case sends D39, and every frame is passed, unrotated, to the u3
                        // target with the camera's size.
                        if (peakDecided) {
                            Reference stateReference = stateCallbackRef;
                            x3 listener;
                            if (stateReference != null) {
                                listener = (x3) stateReference.get();
                            } else {
                                listener = null;
                            }
                            if (listener != null) {
                                listener.a(showWarning);
                                stateCallbackRef.clear();
                            }
                            if (this.camera.a.b() == j.b_2.A_CAMERA && dualCameraActive) {
                                u current = this.engine;
                                synchronized (u.class) {
                                    if (current.a != 0L) {
                                        Summer.a().D39(current.a, true);
                                    }
                                }
                            }
                            i currentCamera = this.camera;
                            status.a(data, currentCamera.c, currentCamera.d);
                        }
                    }
                }
                // Frames reach the detection queue only after the decision; with the peak check
                // off, init has already set peakDecided.
                if (peakDecided) {
                    this.b.offer(new u1(rotatedData));
                }
            } catch (Throwable th) {
                th.printStackTrace();
            }
        }
    }

    /**
     * The key in the "encrypt_liveness_video_key" field of y4.h's JSON wins; otherwise
     * livenessConfig.c is used. An empty key turns off both image saving and video recording
     * through shouldSaveImages and shouldRecordVideo.
     */
    public final String getVideoKey() {
        String key = "";
        Context ctx = context;
        if (ctx != null) {
            try {
                String config = y4.h(ctx);
                if (!config.isEmpty()) {
                    key = new JSONObject(config).optString("encrypt_liveness_video_key", "");
                }
            } catch (Throwable th) {
            }
            if (key != null && !key.isEmpty()) {
                return key;
            }
        }
        k0 config = livenessConfig;
        return config != null ? config.c : null;
    }

    /**
     * When a white balance video exists, it waits up to about 2 s for it to pass p.a and returns
     * "" if it never does, sending detect, fail or pass events along the way.
     */
    public final String getCheckedWbVideoPath() {
        if (!TextUtils.isEmpty(wbVideoPath)) {
            f.a = projectName;
            f tracker = f.a_2.a;
            t5.a(tracker.a("whitebalance_exposure_video_detect", bizToken, livenessType));
            if (!waitForVideoDetect(wbVideoPath)) {
                f.a = projectName;
                t5.a(tracker.a("whitebalance_exposure_video_detect_fail", bizToken, livenessType));
                return "";
            }
            f.a = projectName;
            t5.a(tracker.a("whitebalance_exposure_video_detect_pass", bizToken, livenessType));
        }
        return wbVideoPath;
    }

    /**
     * Finishes a passing session once every required flag is set: collects images and the chosen
     * video into savedFrames, packs them and calls finishDetection. Failures are finished from
     * handleStepChange instead.
     */
    public final void checkCompletion() {
        synchronized (this.stateLock) {
            if (!allDone) {
                hdImageDone.get();
                livenessVideoDone.get();
                allFramesVideoDone.get();
                jdVideoDone.get();
                moveVideoDone.get();
                actionVideoDone.get();
                wbDone.get();
                md1VideoDone.get();
                md2VideoDone.get();
                // Default number of images expected before padding. Type 2 and type 5 sessions
                // change it below.
                int expectedImages = 3;
                // Local sessions always need wbDone; online ones need it only in config mode 3.
                // Modes 1 and 2 need their md flag instead of the all-frames flag when local, and
                // in addition to it when online.
                if (this.localMode) {
                    int mode = multiVideoMode;
                    if (mode == 0) {
                        allDone = hdImageDone.get() && livenessVideoDone.get() && allFramesVideoDone.get()
                                && jdVideoDone.get() && moveVideoDone.get() && actionVideoDone.get() && wbDone.get();
                    } else if (mode == 1) {
                        allDone = hdImageDone.get() && livenessVideoDone.get() && jdVideoDone.get()
                                && moveVideoDone.get() && actionVideoDone.get() && wbDone.get() && md1VideoDone.get();
                    } else if (mode == 2) {
                        allDone = hdImageDone.get() && livenessVideoDone.get() && jdVideoDone.get()
                                && moveVideoDone.get() && actionVideoDone.get() && wbDone.get() && md2VideoDone.get();
                    }
                } else {
                    int mode = multiVideoMode;
                    if (mode == 0) {
                        allDone = hdImageDone.get() && livenessVideoDone.get() && allFramesVideoDone.get()
                                && jdVideoDone.get() && moveVideoDone.get() && actionVideoDone.get();
                    } else if (mode == 1) {
                        allDone = hdImageDone.get() && livenessVideoDone.get() && allFramesVideoDone.get()
                                && jdVideoDone.get() && moveVideoDone.get() && actionVideoDone.get()
                                && md1VideoDone.get();
                    } else if (mode == 2) {
                        allDone = hdImageDone.get() && livenessVideoDone.get() && allFramesVideoDone.get()
                                && jdVideoDone.get() && moveVideoDone.get() && actionVideoDone.get()
                                && md2VideoDone.get();
                    }
                    if (livenessConfig.a == 3) {
                        allDone = allDone && wbDone.get();
                    }
                }
                DetectParams detectParams = params;
                // While a rear capture runs without a result, allDone is reset. runRearCapture
                // calls this method again when the capture ends, and that later call can complete.
                if (detectParams != null && (detectParams.N3 & 4) != 0 && this.rearCapturing && rearFrameJpeg == null) {
                    allDone = false;
                    return;
                }
                // After this point allDone stays true, so on a failure nothing here runs and later
                // calls return at once.
                if (allDone && d() != null && this.engine != null && detectResult == 0) {
                    byte[] levelImage = this.colorLevelImage;
                    if (levelImage != null && levelImage.length > 0) {
                        int[] size = getRotatedPreviewSize();
                        byte[] image = this.colorLevelImage;
                        int level = this.lastColorLevel;
                        // The color-level image from updateFrameQuality goes to the engine with
                        // the rotated size and its level.
                        this.engine.a(image, 0, size[0], size[1], level);
                    }
                    // Everything that packs files needs a video key; without one the method goes
                    // straight to finishDetection.
                    if (!TextUtils.isEmpty(getVideoKey())) {
                        int hdMode = params.s2;
                        // HD modes 2 and 3 write the image file in b(byte[]); it is added only if
                        // that file exists.
                        if ((hdMode == 2 || hdMode == 3) && hdImagePath != null && new File(hdImagePath).exists()) {
                            this.savedFrames.add(new f3(hdImagePath, "image", "hd"));
                        }
                        if (shouldSaveImages()) {
                            u current = this.engine;
                            byte[] farImage = null;
                            byte[] bestImage;
                            if (current == null) {
                                bestImage = null;
                            } else {
                                bestImage = current.d();
                            }
                            u engineForFar = this.engine;
                            if (engineForFar != null) {
                                farImage = engineForFar.c();
                            }
                            int type = livenessType;
                            if (type == 2) {
                                if (speedActionMode) {
                                    // Speed action expects params.i - 1 images and saves each
                                    // image from engine.a() as "ac_<index>".
                                    expectedImages = params.i - 1;
                                    byte[][] actionImages = this.engine.a();
                                    for (int index = 0; index < actionImages.length; index++) {
                                        saveImageFile(actionImages[index], bizToken + "ac_" + index);
                                    }
                                } else {
                                    expectedImages = params.f.length;
                                }
                            } else if (type != 3 && type == 5) {
                                expectedImages = 3 + getActionCount();
                            }
                            int size = this.savedFrames.size();
                            // Pads the list with copies of its first entry. Expecting 5 with 2
                            // saved adds 3 copies, giving 5. An empty list is left empty. This
                            // happens before the far, near and best images are added.
                            if (size < expectedImages && size > 0) {
                                int missing = expectedImages - size;
                                for (int index = 0; index < missing; index++) {
                                    List<f3> frames = this.savedFrames;
                                    frames.add(frames.get(0));
                                }
                            }
                            if (livenessType == 7) {
                                String farPath = cacheDirPath + "/" + bizToken + "far";
                                com.megvii.lv5.p.a(farImage, farPath);
                                this.savedFrames.add(new f3(farPath, "image", ""));
                                String nearPath = cacheDirPath + "/" + bizToken + "near";
                                com.megvii.lv5.p.a(bestImage, nearPath);
                                this.savedFrames.add(new f3(nearPath, "image", ""));
                            }
                            String bestPath = cacheDirPath + "/" + bizToken + "be";
                            com.megvii.lv5.p.a(bestImage, bestPath);
                            this.savedFrames.add(new f3(bestPath, "image", ""));
                        }
                        // Mode 0 picks the action video (jdMode 1) or the JD video for type 2 and
                        // the all-frames video for types 5 and 7. Modes 1 and 2 switch to their md
                        // video when its path is not empty.
                        if (shouldRecordVideo() && videoSupported) {
                            String videoPath = livenessVideoPath;
                            int mode = multiVideoMode;
                            if (mode == 0) {
                                int type = livenessType;
                                if (type == 2) {
                                    if (jdMode == 1) {
                                        videoPath = actionVideoPath;
                                    } else {
                                        videoPath = jdVideoPath;
                                    }
                                } else if (type == 5 || type == 7) {
                                    videoPath = allFramesVideoPath;
                                }
                            }
                            if (mode == 1 && !TextUtils.isEmpty(md1VideoPath)) {
                                videoPath = md1VideoPath;
                            }
                            if (multiVideoMode == 2 && !TextUtils.isEmpty(md2VideoPath)) {
                                videoPath = md2VideoPath;
                            }
                            try {
                                // A failed local video check ends the session with result 6, which
                                // deliverResult reports as VIDEO_RECORD_FAIL.
                                if (checkLocalVideo && !com.megvii.lv5.p.a(videoPath)) {
                                    f.a = projectName;
                                    t5.a(f.a_2.a.a("local_video_detect_fail", bizToken, livenessType));
                                    finishDetection(6);
                                    return;
                                }
                                this.savedFrames.add(new f3(videoPath, "video", ""));
                            } catch (Exception ex) {
                                ex.printStackTrace();
                            }
                        }
                        // Videos and images go into separate files only when e.a is false and
                        // livenessConfig.h is true.
                        saveVideoFiles(!e.a && livenessConfig.h);
                    }
                    finishDetection(detectResult);
                }
            }
        }
    }

    /**
     * md1VideoDone and md2VideoDone are not reset here.
     */
    public final void resetFlags() {
        synchronized (stateLock) {
            hdImageDone.set(false);
            livenessVideoDone.set(false);
            allFramesVideoDone.set(false);
            jdVideoDone.set(false);
            moveVideoDone.set(false);
            actionVideoDone.set(false);
            wbDone.set(false);
        }
    }

    /**
     * A stored setting of 1 forces false and 2 forces true; any other value asks engine.i().
     */
    public final boolean isLowDevice() {
        Context ctx = context;
        int setting = (Integer) com.megvii.lv5.p.a(ctx, "face_liveness_is_low_device", Integer.valueOf(0));
        if (setting == 1) {
            return false;
        }
        if (setting == 2) {
            return true;
        }
        return engine.i();
    }

    /**
     * Upload modes 1 and 3 save images; both also need a video key.
     */
    public final boolean shouldSaveImages() {
        int mode = this.uploadMode;
        return (mode == 1 || mode == 3) && !TextUtils.isEmpty(getVideoKey());
    }

    public final boolean isMoveRecordingEnabled() {
        return moveVideoMode == 1 && moveVideoFps > 0;
    }

    /**
     * Upload modes 1 and 2 record video; both also need a video key.
     */
    public final boolean shouldRecordVideo() {
        int mode = this.uploadMode;
        return (mode == 1 || mode == 2) && !TextUtils.isEmpty(getVideoKey());
    }

    /**
     * True in config mode 3 when e.a is false. In this mode images also go to imageMap for
     * deliverResult.
     */
    public final boolean isExposureMode() {
        return livenessConfig.a == 3 && !e.a;
    }

    /**
     * Returns false instead of throwing when the camera call fails.
     */
    public boolean startCamera() {
        try {
            i cam = camera;
            cam.a.a(!cam.a(), cam.h_2.get().getApplicationContext(), cam.i);
            return true;
        } catch (Exception ex) {
            ex.printStackTrace();
            return false;
        }
    }

    /**
     * Only in multi-video mode 1. The lock is released in finally, even when creating the recorder
     * fails.
     */
    public final void startFlashRecording() {
        md1StartCount.get();
        if (multiVideoEnabled && multiVideoMode == 1) {
            // From the second call on, the previous md1 recorder is stopped before a new one
            // replaces it.
            if (md1StartCount.incrementAndGet() > 1) {
                stopMd1Recording();
            }
            try {
                md1Lock.lock();
                w1 recorder = new w1(context, bizToken + "md1");
                md1Recorder = recorder;
                md1FrameCount = 0L;
                recorder.h = y1.AllFrames;
                recorder.i = true;
                int[] size = getRotatedPreviewSize();
                if (encodeEnabled) {
                    new x1(md1Recorder, new WhiteBalanceRecordListener(), size[0], size[1]);
                }
                md1Recorder.c();
                md1Recorder.d();
            } catch (IOException ex) {
            } finally {
                md1Lock.unlock();
            }
        }
    }

    public static boolean setDetecting(LivenessDetector detector, boolean value) {
        detector.detecting = value;
        return value;
    }

    @Override
    public void a() {}

    /**
     * Builds the result payload and sends it out. Upload type 1 marks a pass and 2 a failure.
     * Failure events are named by code: 1 timeout; 5, 6 and 8 local video; 4 user cancel; anything
     * else action failure.
     */
    public void finishDetection(int result) {
        final int uploadType = result != 0 ? 2 : 1;
        if (result != 0) {
            if (result == 1) {
                f.a = this.projectName;
                t5.a(f.a_2.a.a("fail_detect:time_out", bizToken, livenessType));
            } else if (result == 5 || result == 6 || result == 8) {
                f.a = this.projectName;
                t5.a(f.a_2.a.a("fail_detect:local_video_detect_fail", bizToken, livenessType));
            } else if (result == 4) {
                f.a = this.projectName;
                t5.a(f.a_2.a.a("fail_detect:user_cancel", bizToken, livenessType));
            } else {
                f.a = this.projectName;
                t5.a(f.a_2.a.a("fail_detect:action_fail", bizToken, livenessType));
            }
        }
        byte[] payload;
        try {
            boolean videoPassed;
            if (result == 0) {
                f.a = this.projectName;
                f tracker = f.a_2.a;
                t5.a(tracker.a("video_detect", bizToken, livenessType));
                String videoPath = livenessType == 2 ? actionVideoPath : livenessVideoPath;
                // Only a passing result gets a video check, and speed action mode skips it.
                // Example: a type 2 pass checks actionVideoPath for up to about 2 s.
                if (!speedActionMode) {
                    videoPassed = waitForVideoDetect(videoPath);
                } else {
                    videoPassed = false;
                }
                f.a = this.projectName;
                t5.a(tracker.a(videoPassed ? "video_detect_pass" : "video_detect_fail", bizToken, livenessType));
            } else {
                videoPassed = false;
            }
            if (!videoPassed) {
                actionFrameIndices.clear();
            }
            // 0 for a pass, 3002 for a timeout (1) and 3003 for every other failure.
            int errorCode = result == 0 ? 0 : result == 1 ? 3002 : 3003;
            if (NativeSafeDataUtil.a()) {
                com.megvii.lv5.p.i(context);
                Context ctx = context;
                boolean usbConnected = false;
                try {
                    // Um6.u3 is called by reflection. Any failure leaves the flag false; when
                    // true, an exec entry named CHECK_USB_CONNECT with detail "1" is added to
                    // n4.a.
                    usbConnected = (Boolean) Um6.class.getMethod("u3", Context.class).invoke(null, ctx);
                } catch (Throwable th) {
                }
                if (usbConnected) {
                    SafeConfigBean config = n4.a;
                    if (config != null) {
                        List<SafeConfigBean.ExecBean> exec = config.getExec();
                        SafeConfigBean.ExecBean bean = new SafeConfigBean.ExecBean();
                        bean.setName("CHECK_USB_CONNECT");
                        ArrayList<String> detail = new ArrayList<>();
                        detail.add("1");
                        bean.setDetail(detail);
                        exec.add(bean);
                    }
                }
            }
            ArrayList perfList = new ArrayList<>();
            p4 monitor = perfMonitor;
            if (monitor != null) {
                List collected;
                try {
                    // Data collected by the monitor is read through its reflective method e, with
                    // failures giving an empty list, and then the monitor's c() is called.
                    Method method = monitor.e;
                    collected = method == null ? new ArrayList<>() : (List) method.invoke(monitor.a, monitor.i);
                } catch (Throwable th) {
                    collected = new ArrayList<>();
                }
                perfList.addAll(collected);
                perfMonitor.c();
            }
            byte[] peakData = "".getBytes();
            float zeroPeak = 0.0F;
            int peakCount = 0;
            int totalFrames = 0;
            float averagePeakCount = 0.0F;
            float averageZeroPeak = 0.0F;
            if (this.peakCheckEnabled) {
                FinalCollect collect;
                // Final peak data is read under nativeLock, the lock shared with the peak-check
                // task and release.
                synchronized (this.engine.nativeLock) {
                    collect = Summer.a().D44();
                }
                if (collect != null) {
                    peakData = collect.getCompressed_data();
                    zeroPeak = collect.getZero_peak();
                    peakCount = collect.getPeak_count();
                    totalFrames = collect.getTotal_frames();
                    averagePeakCount = collect.getAverage_peak_count();
                    averageZeroPeak = collect.getAverage_zero_peak();
                }
            }
            int[] sequence = getCurrentSequence();
            String resultJson = i5.a(result, errorCode, sequence, actionFrameIndices, this.tryTimes, evLight,
                    this.currentSequence, this.sequenceIndex, perfList, this.peakCheckEnabled, warningShown ? 1 : 0,
                    facePoints, zeroPeak, peakCount, totalFrames, averagePeakCount, averageZeroPeak, true);
            String wbPath = "";
            // The white balance video is included only when local or in config mode 3 or 5; mode 0
            // sends it through uploadWbData instead.
            if (this.localMode || livenessConfig.a == 3 || livenessConfig.a == 5) {
                wbPath = getCheckedWbVideoPath();
            }
            String delta;
            if (result == 0) {
                if (!whiteBalanceEnabled && !exposureEnabled) {
                    f.a = this.projectName;
                    t5.a(f.a_2.a.a("pass_detect", bizToken, livenessType));
                    delta = t5.a();
                } else if (!this.localMode) {
                    delta = t5.c;
                } else {
                    delta = t5.a();
                }
            } else {
                delta = t5.a();
            }
            DetectParams detectParams = params;
            int hdMode = detectParams.s2;
            byte[] hdImage;
            // An HD image is used only for HD modes 1 and 3 with params.r2 and a non-empty queue
            // c, which b(byte[]) fills. It is passed through p.a with params.q2.
            if (hdMode != 1 && hdMode != 3 || !detectParams.r2 || c.size() <= 0) {
                hdImage = null;
            } else {
                byte[] rawImage = c.take();
                hdImage = com.megvii.lv5.p.a(context, rawImage, params.q2);
            }
            if (hdImage == null) {
                hdImage = "".getBytes();
            }
            // give a running rear camera capture a bounded time to finish
            if (this.rearCapturing) {
                // With the default 5000 ms timeout this waits at most 6000 ms, in 100 ms sleeps.
                // The flag is then cleared even if the capture is still running.
                int waited = 0;
                while (this.rearCapturing && waited < rearCaptureTimeoutMs + 1000) {
                    try {
                        Thread.sleep(100L);
                        waited += 100;
                    } catch (InterruptedException ex) {
                        break;
                    }
                }
                this.rearCapturing = false;
            }
            byte[] firstFrame = firstFrameJpeg;
            byte[] finalFrame = this.finalFrameJpeg;
            byte[] rearFrame = this.rearFrameJpeg;
            if (firstFrame == null || firstFrame.length <= 0) {
                firstFrame = EMPTY_BYTES;
            }
            if (finalFrame == null || finalFrame.length <= 0) {
                finalFrame = EMPTY_BYTES;
            }
            if (rearFrame == null || rearFrame.length <= 0) {
                rearFrame = EMPTY_BYTES;
            }
            // One count byte plus three sections of 5 header bytes each. With all three frames
            // empty the buffer is 16 bytes: 3, then 1,0,0,0,0, then 2,0,0,0,0, then 3,0,0,0,0.
            byte[] frameSections = new byte[firstFrame.length + 6 + (finalFrame.length + 5) + (rearFrame.length + 5)];
            frameSections[0] = 3;
            // Sections are written in order first, final, rear, each starting where the previous
            // writeSection returned, beginning at offset 1.
            writeSection(frameSections,
                    writeSection(frameSections, writeSection(frameSections, 1, (byte) 1, firstFrame), (byte) 2, finalFrame),
                    (byte) 3, rearFrame);
            boolean skipVideo = skipVideoUpload();
            // Type 2 uses the action video as its main video, so the separate action video slot is
            // left empty for it.
            String mainVideo = skipVideo ? "" : livenessType == 2 ? actionVideoPath : livenessVideoPath;
            String actionVideo = skipVideo || livenessType == 2 ? "" : actionVideoPath;
            String wbVideo = skipVideo ? "" : wbPath;
            String moveVideo = skipVideo ? "" : moveVideoPath;
            if (!this.localMode) {
                resultJson = appendDeviceInfo(resultJson, skipVideo);
            }
            if (!this.localMode) {
                resultJson = appendPerformance(resultJson);
            }
            // May block up to 10 s while the best-result work finishes.
            byte[] bestResult = takeResultBytes();
            boolean passed = result == 0;
            boolean local = this.localMode;
            u current = this.engine;
            i cam = camera;
            int extraE = cam.e;
            int extraF = cam.f;
            payload = current.a(local, resultJson, passed, videoPassed, delta, "", mainVideo, wbVideo, actionVideo,
                    moveVideo, peakData, hdImage, bestResult, extraE, extraF, frameSections);
        } catch (Exception ex) {
            ex.getMessage();
            ex.printStackTrace();
            payload = "".getBytes();
        }
        if (!this.localMode) {
            k0 config = livenessConfig;
            // Config mode 0 uploads both passing and failing payloads; the outcome arrives through
            // onDataUploaded.
            if (config.a == 0) {
                uploadLivenessData(config.b, uploadType, payload, result);
            }
            if (result != 0) {
                // Base64 flag 0 is DEFAULT, which inserts line breaks. Mode 5 sends failures with
                // type 2 and ignores the response.
                String encoded = Base64.encodeToString(payload, 0);
                if (livenessConfig.a == 5) {
                    s3 currentUploader = uploader;
                    if (currentUploader != null) {
                        currentUploader.a(bizToken, 2, encoded, new t3() {
                            @Override
                            public void onResponse(int code, String body) {}
                        });
                    }
                }
                deliverResult(result, "".getBytes());
            } else {
                k0 finishConfig = livenessConfig;
                int mode = finishConfig.a;
                if (mode == 0) {
                    // Timeout in ms is ((x2 + 1) * e + 10) * 1000. For example x2 = 3 and e = 10
                    // give (40 + 10) * 1000 = 50000 ms. onDataUploaded cancels it.
                    long delay = ((long) (params.x2 + 1) * finishConfig.e + 10L) * 1000L;
                    timeoutTimer = new Timer();
                    i0 task = new i0(this);
                    timeoutTimer.schedule(task, delay);
                } else if (mode == 5) {
                    uploader.a(payload);
                    release();
                    r1.j.a.a(d5.LIVENESS_FINISH, getBaseStatus(), "".getBytes(), null, null);
                    release();
                } else {
                    deliverResult(result, payload);
                }
            }
        } else {
            // Local sessions deliver the payload only on a pass; a failure delivers an empty
            // array.
            deliverResult(result, result != 0 ? "".getBytes() : payload);
        }
    }

    /**
     * Feeds the move video only when it is on and its recorder exists, passing the constant 4 as
     * feedActionFrame does.
     */
    public final void feedMoveFrame(byte[] data) {
        if (isMoveRecordingEnabled() && moveRecorder != null) {
            long timestamp = System.nanoTime() / 1000L;
            Fall.B1(4, moveVideoFps, timestamp, data);
        }
    }

    /**
     * The interval is 1000 / threshold, using integer division: the default 10 gives 100, 15 gives
     * 66 and a threshold of 0 or less gives 0. Nothing is sent without an engine handle.
     */
    public final void applyFrameInterval() {
        Context ctx = context;
        int threshold = (Integer) com.megvii.lv5.p.a(ctx, "face_liveness_android_low_device_frame_threshold",
                Integer.valueOf(10));
        int interval = threshold <= 0 ? 0 : 1000 / threshold;
        u current = this.engine;
        if (current.a == 0L) {
            return;
        }
        Summer.a().D46(current.a, interval);
    }

    /**
     * Shares the detector monitor with onDataUploaded, so the two upload callbacks update the
     * flags and call finishIfDone one at a time.
     */
    public static void onWbUploadFinished(LivenessDetector detector, int result, boolean success) {
        synchronized (detector) {
            detector.wbUploadDone = true;
            detector.finishIfDone(success);
        }
    }

    /**
     * Sets up a session. Later steps depend on earlier ones: params before timeout and holder,
     * sequences before selectSequence, engine before every engine call, and the camera last. Any
     * throwable releases everything and reports FACE_INIT_FAIL.
     */
    @Override
    public void a(Context ctx) {
        try {
            super.a(ctx);
            context = ctx;
            if (backgroundExecutor == null) {
                backgroundExecutor = Executors.newSingleThreadExecutor();
            }
            // Per-session state is reset because the same detector can be set up again.
            frameStackChecked.set(false);
            imageMap = new HashMap<>();
            File filesDir = ctx.getFilesDir();
            // The temp directory is deleted if present and then created empty.
            File tempDir = new File(filesDir, ".tempfiles");
            if (tempDir.exists()) {
                com.megvii.lv5.p.a(tempDir);
            }
            tempDir.mkdirs();
            // Flags are cleared before the init steps below set some of them in advance.
            resetFlags();
            this.localMode = e.a;
            livenessConfig = r1.j.a.p_2;
            cacheDirPath = tempDir.getAbsolutePath();
            // The detector is stored as the camera's i; startCamera passes that value to the
            // camera call.
            camera.i = this;
            bizToken = y4.a(ctx);
            livenessType = (params = y4.g(ctx)).b;
            timeoutSeconds = computeTimeout();
            DetectParams detectParams = params;
            mirrorCheckMode = detectParams.X2;
            // Type 7 always uses mirror check mode 3, whatever params.X2 says.
            if (livenessType == 7) {
                mirrorCheckMode = 3;
            }
            // Must come after mirrorCheckMode is set, because the holder code indexes l3 with it.
            detectionHolder = buildDetectionHolder(detectParams);
            Thread.currentThread().getId();
            multiVideoMode = params.M3;
            boolean speedAction = speedActionMode = params.g;
            boolean local = this.localMode;
            // Local sessions always record the liveness and action videos. Online ones follow
            // params, and speed action turns off the action video.
            actionVideoEnabled = local || params.h3 && !speedAction;
            livenessVideoEnabled = local || params.g3;
            moveVideoMode = params.k1;
            moveVideoFps = params.l1;
            // Move mode 0 means no move video, so its flag is set in advance.
            if (moveVideoMode == 0) {
                synchronized (stateLock) {
                    moveVideoDone.set(true);
                }
            }
            int type = livenessType;
            if (type == 3) {
                showWarningDefault = params.U || params.p0;
            } else if (type == 7) {
                showWarningDefault = params.g1;
            }
            warningShown = showWarningDefault;
            maxUploadRetries = params.x2;
            actionVideoFps = params.d;
            int mode = params.k2;
            this.uploadMode = mode;
            // Speed action uses params.h as the frame limit, turns video upload modes 1 and 2 into
            // 3 when multiVideoMode is 0, and never makes an action video.
            if (speedActionMode) {
                detectFrameLimit = params.h;
                if (multiVideoMode == 0 && (mode == 1 || mode == 2)) {
                    this.uploadMode = 3;
                }
                actionVideoDone.set(true);
            } else {
                detectFrameLimit = params.q;
            }
            actionSequences = params.j;
            framesPerColor = params.k;
            this.projectName = "liveness-sdk";
            // Must follow the assignments of actionSequences and framesPerColor, which
            // selectSequence reads.
            selectSequence();
            whiteBalanceEnabled = y4.l(ctx);
            this.exposureEnabled = y4.d(ctx);
            // These four settings come from the white balance getters when white balance is on,
            // otherwise from the exposure getters.
            this.wbMinFrames = whiteBalanceEnabled ? y4.k(ctx) : y4.c(ctx);
            widthOffset = whiteBalanceEnabled ? y4.m(ctx) : y4.b(ctx);
            wbCheckThreshold = whiteBalanceEnabled ? y4.o(ctx) : y4.f(ctx);
            wbCheckTolerance = whiteBalanceEnabled ? y4.n(ctx) : y4.e(ctx);
            videoSupported = com.megvii.lv5.p.f(ctx);
            checkLocalVideo = params.k3;
            captureFlags = params.N3;
            this.rearCaptureTimeoutMs = params.O3;
            int[] sequence = getCurrentSequence();
            // Type 5 always uses action mode 1; other types use params.O2.
            int actionMode = livenessType == 5 ? 1 : params.O2;
            u5.c.a();
            this.engine = new u();
            File cacheDir = new File(ctx.getFilesDir(), ".system_cache");
            u current = this.engine;
            // b0.values() is indexed by livenessType, so the type must be a valid position in b0.
            b0 liveType = speedActionMode ? b0.FaceliveLivenessLiveTypeTopSpeed : b0.values()[livenessType];
            double timeout = timeoutSeconds;
            double actionFps = actionVideoFps;
            DetectParams initParams = params;
            if (!current.a(liveType, timeout, actionFps, actionMode, initParams.e, getActionCount(), sequence,
                    initParams.r2, com.megvii.lv5.p.a(ctx, e5.RECT), com.megvii.lv5.p.a(ctx, e5.LMK),
                    com.megvii.lv5.p.a(ctx, e5.ACTION), bizToken, com.megvii.lv5.p.g(ctx), detectFrameLimit,
                    sequenceLength, (long) framesPerColor, initParams.l, initParams.p2, initParams.n, initParams.m,
                    initParams.o, initParams.p, "", initParams.r, !initParams.H(), params.G(), params.K(), params.D(),
                    params.g(), params.u(), params.i(), params.b(), this.localMode, params.c(), params.s(),
                    params.n(), params.p(), cacheDir.getAbsolutePath(), params.a(), params.r(), params.f())) {
                // A failed engine setup releases everything and reports "model init failed"
                // without starting the camera.
                release();
                r1.e().a(d5.FACE_INIT_FAIL, getBaseStatus(), "".getBytes(), null, "model init failed");
                return;
            }
            // peakMode 2 or 3 turns on auto mode and 3 also single upload. Without a peak check,
            // peakDecided is set so frames are queued at once.
            if (peakCheckEnabled = params.L()) {
                int peakMode = params.w();
                boolean autoMode = peakMode == 2 || peakMode == 3;
                boolean singleUpload = peakMode == 3;
                this.engine.a(params.M(), autoMode, params.k(), params.m(), params.l(), params.j(), singleUpload,
                        params.x(), params.y(), params.v());
            } else {
                peakDecided = true;
            }
            int currentType = livenessType;
            // Action processing is on only for types 3 and 7 when params.N() is true.
            boolean actionProcessing = (currentType == 3 || currentType == 7) && params.N();
            this.engine.b(actionProcessing);
            e3 thresholdAngle = params.o();
            this.engine.a(thresholdAngle);
            int cryptoType = params.q();
            this.engine.a(cryptoType);
            // With neither white balance nor exposure, the white balance upload and flag count as
            // done; otherwise the engine is told through engine.a(true).
            if (!whiteBalanceEnabled && !this.exposureEnabled) {
                wbUploadDone = true;
                synchronized (stateLock) {
                    wbDone.set(true);
                }
            } else {
                this.engine.a(true);
            }
            // No HD image requested means hdImageDone is set in advance.
            if (!params.E()) {
                synchronized (stateLock) {
                    hdImageDone.set(true);
                }
            }
            int jd = jdMode = params.d();
            // For type 2 with jdMode 2, multi-video is forced off; otherwise any nonzero
            // multiVideoMode turns it on.
            if (livenessType == 2) {
                if (jd == 2) {
                    multiVideoMode = 0;
                    multiVideoEnabled = false;
                } else if (multiVideoMode != 0) {
                    multiVideoEnabled = true;
                }
            } else if (multiVideoMode != 0) {
                multiVideoEnabled = true;
            }
            if (!videoSupported) {
                multiVideoEnabled = false;
                multiVideoMode = 0;
            }
            // The JD video exists only for type 2 with jdMode other than 1.
            if (jdMode == 1 || livenessType != 2) {
                synchronized (stateLock) {
                    jdVideoDone.set(true);
                }
            }
            updateNativeConfig();
            if (livenessType == 7) {
                applyNearParams();
            } else {
                applyStandardParams();
            }
            applyStepConfig(params.e());
            // Presets the flags for recordings a type never makes: type 2 has no all-frames, move
            // or liveness video; type 5 no move video; type 3 no all-frames, move or action video;
            // type 7 no action video.
            int stepType = livenessType;
            if (stepType == 2) {
                synchronized (stateLock) {
                    allFramesVideoDone.set(true);
                    moveVideoDone.set(true);
                    livenessVideoDone.set(true);
                }
            } else if (stepType == 5) {
                synchronized (stateLock) {
                    moveVideoDone.set(true);
                }
            } else if (stepType == 3) {
                synchronized (stateLock) {
                    allFramesVideoDone.set(true);
                    moveVideoDone.set(true);
                    actionVideoDone.set(true);
                }
            } else if (stepType == 7) {
                synchronized (stateLock) {
                    actionVideoDone.set(true);
                }
            }
            boolean cpuMonitor = params.C();
            boolean memoryMonitor = params.I();
            // The monitor runs only when params.O() is true and CPU or memory sampling is
            // requested, using params.A() as the sample interval.
            if (params.O() && (cpuMonitor || memoryMonitor)) {
                int sampleInterval = params.A();
                (perfMonitor = new p4(context)).a(memoryMonitor, cpuMonitor, sampleInterval);
                perfMonitor.b();
            }
            if (NativeSafeDataUtil.a()) {
                com.megvii.lv5.p.h(context);
            }
            // The camera starts only after all state above is ready, so the first frames find it
            // complete.
            startCamera();
        } catch (Throwable th) {
            release();
            r1.j.a.a(d5.FACE_INIT_FAIL, getBaseStatus(), "".getBytes(), null, "init data failed");
        }
    }

    /**
     * Credit flag is -1 for a failed result, else 1 when the "credit_is_check" preference is true
     * and 0 otherwise.
     */
    public void uploadWbData(final String url, final int type, final byte[] data, final int result) {
        int length = data.length;
        Context ctx = context;
        int checkFlag = ((Boolean) com.megvii.lv5.p.a(ctx, "credit_is_check", Boolean.FALSE)).booleanValue() ? 1 : 0;
        int creditFlag = result != 0 ? -1 : checkFlag;
        System.currentTimeMillis();
        f1.a().a(context, url, bizToken, type, data, creditFlag, livenessConfig.e, new y0() {
            @Override
            public void a(int code, byte[] body) {
                new String(body);
                // Codes of 0 or more other than 500 end without a retry as a failure. Negative
                // codes and 500 retry until wbUploadRetries reaches maxUploadRetries; with 3, that
                // is at most four attempts. Success reports true.
                if (code >= 0 && code != 500) {
                    onWbUploadFinished(LivenessDetector.this, result, false);
                    return;
                }
                LivenessDetector detector = LivenessDetector.this;
                if (detector.wbUploadRetries++ < detector.maxUploadRetries) {
                    detector.uploadWbData(url, type, data, result);
                    return;
                }
                onWbUploadFinished(detector, result, false);
            }

            @Override
            public void a(String response) {
                System.currentTimeMillis();
                onWbUploadFinished(LivenessDetector.this, result, true);
            }
        });
    }

    /**
     * Writes only while the result asks for action video recording. The frame is turned upright,
     * then passed to Fall.B1 under the encoder's lock, and only when b is set and d is not; the
     * count c is increased and waiters are woken.
     */
    public final void feedJdFrame(u1 frame) {
        try {
            w1 recorder = jdRecorder;
            if (recorder != null && actionVideoRecording) {
                byte[] rotated = com.megvii.lv5.p.a(frame.a, getPreviewWidth(), getPreviewHeight(), (360 - rotation) % 360);
                long timestamp = frame.b;
                v1 encoder = recorder.f;
                if (encoder != null) {
                    synchronized (encoder.a) {
                        System.currentTimeMillis();
                        if (encoder.b && !encoder.d) {
                            Fall.B1(encoder.p.ordinal(), 0, timestamp, rotated);
                            encoder.c++;
                            encoder.a.notifyAll();
                        }
                    }
                }
            }
        } catch (Throwable th) {
            th.printStackTrace();
        }
    }

    /**
     * Feeds the liveness encoder like feedJdFrame, but without rotation and with the current time
     * as timestamp. It then keeps chosen flash frames as images.
     */
    public final void feedLivenessFrame(byte[] data) {
        if (data != null) {
            w1 recorder = livenessRecorder;
            if (recorder != null) {
                long timestamp = System.nanoTime() / 1000L;
                v1 encoder = recorder.f;
                if (encoder != null) {
                    synchronized (encoder.a) {
                        System.currentTimeMillis();
                        if (encoder.b && !encoder.d) {
                            Fall.B1(encoder.p.ordinal(), 0, timestamp, data);
                            encoder.c++;
                            encoder.a.notifyAll();
                        }
                    }
                }
            }
            int count = flashFrameCounter + 1;
            flashFrameCounter = count;
            String fileName;
            String imageKey;
            // keep the first, the middle and the last flash frame
            if (count == 1) {
                fileName = bizToken + "1";
                imageKey = "image_flash1";
            } else {
                int total = this.flashFrameCount;
                // With 14 flash frames, frames 1, 7 and 14 are saved as bizToken plus "1", "2" and
                // "3". With 2 frames, the middle index is 1, which the first branch already took,
                // so only "1" and "3" are saved.
                if (count == total / 2) {
                    fileName = bizToken + "2";
                    imageKey = "image_flash2";
                } else {
                    if (count != total) {
                        return;
                    }
                    fileName = bizToken + "3";
                    imageKey = "image_flash3";
                }
            }
            appendSavedFrameIfNeeded(data, getPreviewWidth(), getPreviewHeight(), fileName, -1, imageKey);
        }
    }

    /**
     * Always clears rearCapturing in finally. Only the background path asks for a completion
     * check; stopAllRecordings checks completion itself.
     */
    public final void runRearCapture(boolean checkAfter) {
        f.a = projectName;
        t5.a(f.a_2.a.a("enter_rear_camera", bizToken, livenessType));
        try {
            captureRearFrame();
        } catch (Exception ex) {
            ex.getMessage();
        } finally {
            this.rearCapturing = false;
            if (checkAfter) {
                checkCompletion();
            }
        }
    }

    /**
     * Runs on every result. Apart from the low-device handling it acts only when the step changed,
     * dispatching on the new step. Most branches return early and skip the final reset of
     * flashFrameCounter and savedFrames, which only steps 1 and 4 reach.
     */
    public void handleStepChange(LivenessDetectResult result, u1 frame) {
        // On a low device without video the recorders are stopped once, along with engine.e();
        // lowDeviceStopped keeps it from repeating.
        if (isLowDevice() && (!shouldRecordVideo() || !videoSupported) && !lowDeviceStopped) {
            lowDeviceStopped = true;
            engine.e();
            stopLivenessRecording();
            stopActionRecording();
            stopJdRecording();
            stopWhiteBalanceRecording();
            stopAllFramesRecording();
            stopMoveRecording();
        }
        if (engine.i() && !lowDeviceLogged) {
            lowDeviceLogged = true;
            engine.e();
        }
        // lastStep is set only after this method returns, so here it still holds the previous
        // step.
        if (currentStep != lastStep) {
            detectResult = result.getDetectResult();
            d().b(currentStep);
            int quality = result.getQualityResult();
            p4 monitor = perfMonitor;
            if (monitor != null) {
                int step = currentStep;
                try {
                    Method method = monitor.h;
                    if (method != null) {
                        // Reflective hook on the monitor; any failure is ignored.
                        method.invoke(monitor.a, monitor.i, step);
                    }
                } catch (Throwable th) {
                }
            }
            // The session ends at step 17, at step 16 when neither white balance nor exposure
            // runs, or at step 16 after a failure. Pass events are sent, or an action failure
            // event for type 2.
            if (currentStep == 17 || !whiteBalanceEnabled && !exposureEnabled && currentStep == 16
                    || detectResult != 0 && currentStep == 16) {
                if (detectResult == 0) {
                    int type = livenessType;
                    if (type == 2) {
                        if (speedActionMode) {
                            f.a = projectName;
                            t5.a(f.a_2.a.a("pass_speedaction", bizToken, type));
                        } else {
                            f.a = projectName;
                            int action = currentAction;
                            String token = bizToken;
                            JSONObject event;
                            try {
                                event = new JSONObject();
                                event.put("event_id", UUID.randomUUID().toString());
                                event.put("type", "track");
                                event.put("project", f.a);
                                event.put("time", System.currentTimeMillis());
                                event.put("event", f.a("pass", action));
                                JSONObject properties = new JSONObject();
                                properties.put("biz_token", token);
                                properties.put("liveness", 2);
                                properties.put("try_times", 0);
                                properties.put("index", ++f.c);
                                event.put("properties", properties);
                                f.b = "pass";
                            } catch (JSONException ex) {
                                ex.printStackTrace();
                                event = null;
                            }
                            t5.a(event);
                        }
                    } else if (type == 3) {
                        f.a = projectName;
                        t5.a(f.a_2.a.a("pass_flash_liveness", bizToken, type));
                    }
                    f.a = projectName;
                    String token = bizToken;
                    int liveness = livenessType;
                    String qualityParam = engine.g();
                    JSONObject event;
                    // When f.d is set no pass event is built; t5.a then gets null.
                    if (f.d) {
                        event = null;
                    } else {
                        try {
                            event = new JSONObject();
                            event.put("type", "track");
                            event.put("project", f.a);
                            event.put("event_id", UUID.randomUUID().toString());
                            event.put("time", System.currentTimeMillis());
                            event.put("event", "pass_liveness");
                            JSONObject properties = new JSONObject();
                            properties.put("liveness", liveness);
                            properties.put("biz_token", token);
                            properties.put("try_times", 0);
                            properties.put("index", ++f.c);
                            properties.put("image_quality_param", new JSONObject(qualityParam));
                            event.put("properties", properties);
                            f.b = "pass_liveness";
                        } catch (JSONException ex) {
                            ex.printStackTrace();
                            event = null;
                        }
                    }
                    t5.a(event);
                } else if (livenessType == 2) {
                    f.a = projectName;
                    t5.a(f.a_2.a.a("fail", currentAction, bizToken, result.getActionFailType(), detectResult));
                }
                t5.b();
            }
            // Step 1. Entering it again (lastStep not -1) stops the all-frames, move and liveness
            // recordings, resets the color state and calls the monitor's a(). The md1 recording
            // then starts again.
            if (currentStep == 1) {
                applyNearParams();
                if (lastStep != -1) {
                    stopAllFramesRecording();
                    stopMoveRecording();
                    stopLivenessRecording();
                    resetDetectState();
                    p4 currentMonitor = perfMonitor;
                    if (currentMonitor != null) {
                        currentMonitor.a();
                    }
                }
                startFlashRecording();
                // Failure events are chosen by the previous step: 4 near mirror, 2 or 3 face loss,
                // 14 liveness.
                if (lastStep == 4) {
                    f.a = projectName;
                    t5.a(f.a_2.a.a("fail_near_mirror", bizToken, livenessType, quality, UUID.randomUUID().toString(),
                            failedQualityInfo, this.warningShown));
                } else if (lastStep == 2 || lastStep == 3) {
                    f.a = projectName;
                    t5.a(f.a_2.a.a("fail_face_move:face_loss", bizToken, livenessType));
                } else if (lastStep == 14) {
                    f.a(projectName);
                    t5.a(f.a_2.a.a("fail_liveness", bizToken, livenessType, quality, UUID.randomUUID().toString(),
                            failedQualityInfo, this.warningShown));
                }
                if (!f.b.equals("enter_far_mirror") && reportedStep != currentStep) {
                    f.a(projectName);
                    t5.a(f.a_2.a.a("enter_far_mirror", bizToken, livenessType));
                }
            } else {
                if (currentStep != 4) {
                    // Step 2: the far mirror passed. The all-frames and, when on, move recordings
                    // start; with move off its flag is set instead.
                    if (currentStep == 2) {
                        f.a = projectName;
                        f tracker = f.a_2.a;
                        t5.a(tracker.a("pass_far_mirror", bizToken, livenessType));
                        f.a = projectName;
                        t5.a(tracker.a("enter_face_move", bizToken, livenessType));
                        startAllFramesRecording();
                        if (!isMoveRecordingEnabled()) {
                            moveVideoDone.set(true);
                            return;
                        }
                        f5.b("FaceDetecterImpl", "==startMoveRecording...");
                        try {
                            (moveRecorder = new w1(context, bizToken + "mo")).h = y1.Batch;
                            int[] size = getRotatedPreviewSize();
                            if (encodeEnabled) {
                                new x1(moveRecorder, moveVideoListener, size[0], size[1]);
                            }
                            moveRecorder.c();
                            moveRecorder.d();
                        } catch (Exception ex) {
                            ex.printStackTrace();
                        }
                        return;
                    }
                    // Step 6: with a timeout, the all-frames video starts here; otherwise it
                    // starts at step 7.
                    if (currentStep == 6) {
                        if (timeoutSeconds > 0.0) {
                            startAllFramesRecording();
                        }
                        f.a = projectName;
                        f tracker = f.a_2.a;
                        t5.a(tracker.a("pass_mirror", bizToken, livenessType, engine.h()));
                        f.a = projectName;
                        t5.a(tracker.a("enter_hint", bizToken, livenessType));
                        return;
                    }
                    // Step 7: the pass event depends on whether the previous step was 4 or 6.
                    // Flash parameters and action recording start.
                    if (currentStep == 7) {
                        if (lastStep == 4) {
                            f.a = projectName;
                            String token = bizToken;
                            int liveness = livenessType;
                            String qualityParam = c().h();
                            JSONObject event;
                            if (!f.d) {
                                try {
                                    event = new JSONObject();
                                    event.put("type", "track");
                                    event.put("project", f.a);
                                    event.put("event_id", UUID.randomUUID().toString());
                                    event.put("time", System.currentTimeMillis());
                                    event.put("event", "pass_mirror");
                                    JSONObject properties = new JSONObject();
                                    properties.put("liveness", liveness);
                                    properties.put("biz_token", token);
                                    properties.put("try_times", 0);
                                    properties.put("index", ++f.c);
                                    properties.put("image_quality_param", new JSONObject(qualityParam));
                                    event.put("properties", properties);
                                    f.b = "pass_mirror";
                                } catch (JSONException ex) {
                                    ex.printStackTrace();
                                    event = null;
                                }
                            } else {
                                event = null;
                            }
                            t5.a(event);
                        } else if (lastStep == 6) {
                            f.a(projectName);
                            t5.a(f.a_2.a.a("pass_hint", bizToken, livenessType));
                        }
                        f.a(projectName);
                        t5.a(f.a_2.a.a("enter_liveness", bizToken, livenessType));
                        applyFlashParams();
                        startActionRecording();
                        if (timeoutSeconds == 0.0) {
                            startAllFramesRecording();
                        }
                        return;
                    }
                    if (currentStep == 9) {
                        return;
                    }
                    // Step 10: buffer parameters are applied. Coming from 7 or 9 closes out the
                    // last action: its frame is fed and saved, its index marked and the action
                    // video stopped. Coming from 12 reports an EV failure.
                    if (currentStep == 10) {
                        applyActionParams();
                        if (lastStep != 7 && lastStep != 9) {
                            if (lastStep == 12) {
                                f.a(projectName);
                                t5.a(f.a_2.a.a("fail_ev", bizToken, livenessType, quality,
                                        UUID.randomUUID().toString(), failedQualityInfo));
                            }
                        } else {
                            f.a(projectName);
                            int action = currentAction;
                            String token = bizToken;
                            JSONObject event;
                            try {
                                event = new JSONObject();
                                event.put("event_id", UUID.randomUUID().toString());
                                event.put("type", "track");
                                event.put("project", f.a);
                                event.put("time", System.currentTimeMillis());
                                event.put("event", f.a("pass", action));
                                JSONObject properties = new JSONObject();
                                properties.put("biz_token", token);
                                properties.put("liveness", 2);
                                properties.put("try_times", 0);
                                properties.put("index", ++f.c);
                                event.put("properties", properties);
                                f.b = "pass";
                            } catch (JSONException ex) {
                                ex.printStackTrace();
                                event = null;
                            }
                            t5.a(event);
                            feedActionFrame(frame);
                            appendSavedFrameIfNeeded(frame.a(), getPreviewWidth(), getPreviewHeight(),
                                    bizToken + "ac" + currentActionIndex, currentAction, "");
                            updateFrameQuality();
                            int frameIndex = Fall.B6();
                            w1 recorder = this.actionRecorder;
                            if (recorder != null) {
                                recorder.a(frameIndex);
                            }
                            actionFrameIndices.add(Integer.valueOf(frameIndex));
                            stopActionRecording();
                        }
                        f.a(projectName);
                        t5.a(f.a_2.a.a("enter_buffer", bizToken, livenessType));
                        return;
                    }
                    // Step 17: a pass feeds the last frame and stops the recordings, then asks the
                    // camera for the HD image or starts the white balance recording. A failure
                    // marks the white balance and HD flags done.
                    if (currentStep == 17) {
                        detectResult = result.getDetectResult();
                        if (detectResult == 0) {
                            if (livenessType == 2) {
                                feedActionFrame(frame);
                                appendSavedFrameIfNeeded(frame.a(), getPreviewWidth(), getPreviewHeight(),
                                        bizToken + currentActionIndex, currentAction, "");
                                if (this.actionRecorder != null) {
                                    int frameIndex = Fall.B6();
                                    this.actionRecorder.a(frameIndex);
                                    actionFrameIndices.add(Integer.valueOf(frameIndex));
                                }
                            } else {
                                feedLivenessFrame(frame.a());
                                feedAllFramesFrame(frame.a());
                            }
                            stopAllRecordings();
                            // When an HD image is needed, white balance recording waits for
                            // b(byte[]), which starts it after the image arrives.
                            params.E();
                            if (params.E()) {
                                f.a(projectName);
                                t5.a(f.a_2.a.a("enter_hd_image", bizToken, livenessType));
                                camera.a((j.f) this);
                                return;
                            }
                            if (whiteBalanceEnabled) {
                                f.a(projectName);
                                t5.a(f.a_2.a.a("enter_whitebalance", bizToken, livenessType));
                            } else if (exposureEnabled) {
                                f.a(projectName);
                                t5.a(f.a_2.a.a("enter_exposure", bizToken, livenessType));
                            }
                            startWhiteBalanceRecording();
                            return;
                        }
                        engine.a(false);
                        wbUploadDone = true;
                        synchronized (this.stateLock) {
                            wbDone.set(true);
                            hdImageDone.set(true);
                        }
                        return;
                    }
                    // Step 5: action liveness begins. Fall.B4(4) is called, old indices are
                    // cleared, and the JD and action recordings start.
                    if (currentStep == 5) {
                        f.a(projectName);
                        f tracker = f.a_2.a;
                        t5.a(tracker.a("pass_mirror", bizToken, livenessType, c().h()));
                        f.a(projectName);
                        t5.a(tracker.a("enter_liveness", bizToken, livenessType));
                        Fall.B4(4);
                        actionFrameIndices.clear();
                        applyFlashParams();
                        startJdRecording();
                        startActionRecording();
                        return;
                    }
                    if (currentStep == 19) {
                        f.a(projectName);
                        f tracker = f.a_2.a;
                        t5.a(tracker.a("pass_mirror", bizToken, livenessType, c().h()));
                        f.a(projectName);
                        t5.a(tracker.a("enter_liveness", bizToken, livenessType));
                        f.a(projectName);
                        t5.a(tracker.a("enter_speedaction", bizToken, livenessType));
                        return;
                    }
                    // Step 8: an action failed; the failure type and action index go to the status
                    // object.
                    if (currentStep == 8) {
                        if (livenessType == 2) {
                            f.a(projectName);
                            t5.a(f.a_2.a.a("fail", currentAction, bizToken, result.getActionFailType(), detectResult));
                        }
                        d().a(result.getActionFailType(), result.getCurrentActionIndex());
                        return;
                    }
                    // Step 12: the pass event name depends on the type (3, 5 or 7), then progress
                    // is reset to 0.
                    if (currentStep == 12) {
                        int type = livenessType;
                        String eventName = null;
                        if (type == 3) {
                            eventName = "pass_mirror";
                        } else if (type == 5) {
                            eventName = "pass_buffer";
                        } else if (type == 7) {
                            eventName = "pass_near_mirror";
                        }
                        if (eventName != null) {
                            f.a(projectName);
                            String token = bizToken;
                            int liveness = livenessType;
                            String qualityParam = engine.h();
                            JSONObject event;
                            if (!f.d) {
                                try {
                                    event = new JSONObject();
                                    event.put("type", "track");
                                    event.put("project", f.a);
                                    event.put("event_id", UUID.randomUUID().toString());
                                    event.put("time", System.currentTimeMillis());
                                    event.put("event", eventName);
                                    JSONObject properties = new JSONObject();
                                    properties.put("liveness", liveness);
                                    properties.put("biz_token", token);
                                    properties.put("try_times", 0);
                                    properties.put("index", ++f.c);
                                    properties.put("image_quality_param", new JSONObject(qualityParam));
                                    event.put("properties", properties);
                                    f.b = eventName;
                                } catch (JSONException ex) {
                                    ex.printStackTrace();
                                    event = null;
                                }
                            } else {
                                event = null;
                            }
                            t5.a(event);
                        }
                        f.a(projectName);
                        t5.a(f.a_2.a.a("enter_ev", bizToken, livenessType));
                        d().a(0.0F);
                        return;
                    }
                    // Step 14: coming from 12 sends EV pass events. Type 7 uses mirror parameters,
                    // others flash parameters, and the liveness recording starts.
                    if (currentStep == 14) {
                        if (lastStep == 12) {
                            f.a(projectName);
                            f tracker = f.a_2.a;
                            t5.a(tracker.a("pass_ev", bizToken, livenessType));
                            if (livenessType == 3) {
                                f.a(projectName);
                                t5.a(tracker.a("enter_liveness", bizToken, livenessType));
                            }
                            f.a(projectName);
                            t5.a(tracker.a("enter_flash_liveness", bizToken, livenessType));
                        }
                        if (livenessType == 7) {
                            applyMirrorParams();
                        } else {
                            applyFlashParams();
                        }
                        startRecording();
                        return;
                    }
                    if (currentStep == 13) {
                        d().a(0.0F);
                        f.a(projectName);
                        t5.a(f.a_2.a.a("ev_too_high", bizToken, livenessType));
                        return;
                    }
                    // Step 16: the detection thread stops and the peak-check executor is drained.
                    // Then, depending on the result, the final frames are handled or the failure
                    // is finished.
                    if (currentStep == 16) {
                        detectResult = result.getDetectResult();
                        result.toString();
                        facePoints = c().b();
                        stopDetectThread();
                        try {
                            ExecutorService service = frameExecutor;
                            if (service != null && !service.isShutdown()) {
                                frameExecutor.shutdown();
                                // Waits with no limit until every queued peak-check task has
                                // finished.
                                while (!frameExecutor.awaitTermination(10L, TimeUnit.MILLISECONDS)) {
                                }
                            }
                        } catch (Throwable th) {
                            th.printStackTrace();
                        }
                        float[] costs = c().e();
                        if (costs.length >= 3) {
                            c().i();
                        }
                        if (detectResult == 0) {
                            // With params.P(), the last frame is also stored as a JPEG for the
                            // final frame section.
                            if (params.P() && frame != null && frame.a() != null) {
                                try {
                                    this.finalFrameJpeg = encodeFrame(frame.a());
                                } catch (Exception ex) {
                                    ex.getMessage();
                                }
                            }
                            // Without white balance or exposure, the HD image is requested at step
                            // 16; otherwise step 17 requests it.
                            if (params.E() && !whiteBalanceEnabled && !exposureEnabled) {
                                f.a(projectName);
                                t5.a(f.a_2.a.a("enter_hd_image", bizToken, livenessType));
                                camera.a((j.f) this);
                            }
                            // Without white balance or exposure, step 16 is the last step, so the
                            // last frame is fed and all recordings are stopped here.
                            if (!whiteBalanceEnabled && !exposureEnabled) {
                                wbUploadDone = true;
                                synchronized (this.stateLock) {
                                    wbDone.set(true);
                                }
                                if (detectResult != 0) {
                                    synchronized (this.stateLock) {
                                        hdImageDone.set(true);
                                    }
                                }
                                if (livenessType == 2) {
                                    feedActionFrame(frame);
                                    if (!speedActionMode) {
                                        appendSavedFrameIfNeeded(frame.a(), getPreviewWidth(), getPreviewHeight(),
                                                bizToken + currentActionIndex, currentAction, "");
                                    }
                                    if (this.actionRecorder != null) {
                                        int frameIndex = Fall.B6();
                                        this.actionRecorder.a(frameIndex);
                                        actionFrameIndices.add(Integer.valueOf(frameIndex));
                                    }
                                } else {
                                    feedLivenessFrame(frame.a());
                                    feedAllFramesFrame(frame.a());
                                }
                                stopAllRecordings();
                            }
                        }
                        // A failure marks the HD flag done and finishes at once, without waiting
                        // for completion flags.
                        if (detectResult != 0) {
                            synchronized (this.stateLock) {
                                hdImageDone.set(true);
                            }
                            finishDetection(detectResult);
                        }
                    }
                    return;
                }
                // Only step 4, the mirror step, gets here. Action state is reset and per-type
                // parameters applied; types other than 7 start the md1 recording.
                mirrorEntered = true;
                currentAction = -1;
                currentActionIndex = -1;
                this.lastColorLevel = -1;
                if (livenessType == 7) {
                    applyBufferParams();
                } else {
                    applyStandardParams();
                    startFlashRecording();
                }
                // Type 5 entering step 4 again runs params.t() through p.a when it has more than
                // one entry, and stores it in params and the status object.
                if (lastStep != -1 && livenessType == 5) {
                    int[] sequence = params.t();
                    if (sequence != null && sequence.length > 1) {
                        com.megvii.lv5.p.a(sequence, false);
                        params.b(sequence);
                        c().a(sequence);
                    }
                }
                // From step 3 the face move ends: the last frame is fed, its index marked, the
                // move video stopped and events sent. From any other earlier step, the recordings
                // from the failed attempt are stopped.
                if (lastStep == 3) {
                    feedMoveFrame(frame.a());
                    if (moveRecorder != null) {
                        int frameIndex = Fall.B6();
                        moveRecorder.a(frameIndex);
                    }
                    stopMoveRecording();
                    f.a(projectName);
                    f tracker = f.a_2.a;
                    t5.a(tracker.a("pass_face_move", bizToken, livenessType));
                    f.a(projectName);
                    t5.a(tracker.a("enter_near_mirror", bizToken, livenessType));
                } else if (lastStep != -1) {
                    stopLivenessRecording();
                    stopActionRecording();
                    if (livenessType == 5) {
                        stopAllFramesRecording();
                    }
                    stopJdRecording();
                    p4 currentMonitor = perfMonitor;
                    if (currentMonitor != null) {
                        currentMonitor.a();
                    }
                }
                if (lastStep == 12) {
                    f.a(projectName);
                    t5.a(f.a_2.a.a("fail_ev", bizToken, livenessType, quality, UUID.randomUUID().toString(),
                            failedQualityInfo, this.warningShown));
                }
                // After step 14 or 19 a liveness failure is reported; after step 7 an action
                // failure.
                if (lastStep != 14 && lastStep != 19) {
                    if (lastStep == 7) {
                        f.a(projectName);
                        t5.a(f.a_2.a.a("fail", currentAction, bizToken, result.getActionFailType(), detectResult));
                    }
                } else {
                    f.a(projectName);
                    t5.a(f.a_2.a.a("fail_liveness", bizToken, livenessType, quality, UUID.randomUUID().toString(),
                            failedQualityInfo, this.warningShown));
                }
                if (!f.b.equals("enter_mirror") && reportedStep != currentStep) {
                    f.a(projectName);
                    t5.a(f.a_2.a.a("enter_mirror", bizToken, livenessType));
                }
                resetDetectState();
            }
            flashFrameCounter = 0;
            savedFrames.clear();
        }
    }

    /**
     * params.t is a JSON array such as "[1,0,2]". Entries that are not numbers become 0 through
     * optInt. An empty or invalid string sends nothing. The values go to D23 with the given mode.
     */
    public final void applyStepConfig(int mode) {
        DetectParams detectParams = params;
        int[] values;
        if (!TextUtils.isEmpty(detectParams.t)) {
            try {
                JSONArray array = new JSONArray(detectParams.t);
                values = new int[array.length()];
                for (int index = 0; index < array.length(); index++) {
                    values[index] = array.optInt(index);
                }
            } catch (JSONException ex) {
                ex.printStackTrace();
                values = null;
            }
        } else {
            values = null;
        }
        if (values != null && values.length > 0) {
            u current = this.engine;
            Thread.currentThread().getId();
            synchronized (u.class) {
                if (current.a != 0L) {
                    Thread.currentThread().getId();
                    Summer.a().D23(current.a, mode, values);
                }
            }
        }
    }

    /**
     * Encodes the first frame once, only when bit 1 of params.N3 is set and the camera's a() is
     * true; a failure leaves it null so a later frame can try again.
     */
    public final void cacheFirstFrame(byte[] data) {
        if (firstFrameJpeg == null && data != null && data.length != 0) {
            DetectParams detectParams = params;
            if (detectParams != null && (detectParams.N3 & 1) != 0) {
                i cam = camera;
                if (cam != null && cam.a()) {
                    try {
                        firstFrameJpeg = encodeFrame(data);
                    } catch (Exception ex) {
                        ex.getMessage();
                    }
                }
            }
        }
    }

    /**
     * Packs savedFrames into encrypted ".face" files under "livenessFile" using getVideoKey(),
     * either one combined file or separate video and image files, and stores their paths in the
     * inherited d.
     */
    public final void saveVideoFiles(boolean split) {
        File filesDir = context.getFilesDir();
        File livenessDir = new File(filesDir, "livenessFile");
        long encryptionStart = System.currentTimeMillis();
        int type = livenessType;
        String livenessAction;
        if (type == 2) {
            livenessAction = "active";
        } else if (type == 3) {
            livenessAction = "flash";
        } else if (type == 5) {
            livenessAction = "initiative_flash";
        } else if (type == 7) {
            livenessAction = "distance_flash";
        } else {
            livenessAction = "";
        }
        List<f3> frames = this.savedFrames;
        if (frames != null && !frames.isEmpty()) {
            if (split) {
                ArrayList<f3> videos = new ArrayList<>();
                ArrayList<f3> images = new ArrayList<>();
                for (f3 frame : this.savedFrames) {
                    if ("video".equals(frame.b)) {
                        videos.add(frame);
                        continue;
                    }
                    images.add(frame);
                }
                if (!videos.isEmpty()) {
                    File videoFile = com.megvii.lv5.p.a(livenessAction, videos, livenessDir.getAbsolutePath(),
                            "liveness_video_file.face", getVideoKey());
                    if (videoFile != null) {
                        d.b = videoFile.getAbsolutePath();
                    }
                }
                if (!images.isEmpty()) {
                    File imageFile = com.megvii.lv5.p.a(livenessAction, images, livenessDir.getAbsolutePath(),
                            "liveness_image_file.face", getVideoKey());
                    if (imageFile != null) {
                        d.c = imageFile.getAbsolutePath();
                    }
                }
            } else {
                File file = com.megvii.lv5.p.a(livenessAction, this.savedFrames, livenessDir.getAbsolutePath(),
                        "liveness_file.face", getVideoKey());
                if (file != null) {
                    String absolutePath = file.getAbsolutePath();
                    d.a = absolutePath;
                }
            }
            // After packing, the image files are deleted, the all-frames video goes through p.a,
            // and the JD video is deleted when jdMode is 2.
            if (!this.savedFrames.isEmpty()) {
                for (f3 frame : this.savedFrames) {
                    if ("image".equals(frame.b)) {
                        File imageFile = new File(frame.a);
                        if (imageFile.exists()) {
                            imageFile.delete();
                        }
                    }
                }
                com.megvii.lv5.p.a(new File(allFramesVideoPath));
                if (jdMode == 2 && !TextUtils.isEmpty(jdVideoPath)) {
                    new File(jdVideoPath).delete();
                }
                f5.b("RecordFinish",
                        "\u52a0\u5bc6\u8017\u65f6\uff1a" + (System.currentTimeMillis() - encryptionStart));
            }
        }
    }

    /**
     * Callback with the HD image. It starts the white balance or exposure recording that step 17
     * left waiting, stores or queues the image by HD mode, and may start a rear capture.
     */
    public void b(byte[] image) {
        f.a = projectName;
        f tracker = f.a_2.a;
        t5.a(tracker.a("pass_hd_image", bizToken, livenessType));
        if (whiteBalanceEnabled) {
            f.a = projectName;
            t5.a(tracker.a("enter_whitebalance", bizToken, livenessType));
            startWhiteBalanceRecording();
        } else if (exposureEnabled) {
            f.a = projectName;
            t5.a(tracker.a("enter_exposure", bizToken, livenessType));
            startWhiteBalanceRecording();
        }
        int hdMode = params.s2;
        boolean noKey = TextUtils.isEmpty(livenessConfig.c);
        // Modes 2 and 3 write the image, passed through p.a with params.q2 or raw when that gives
        // null, to bizToken + "hd"; checkCompletion adds it later.
        if ((hdMode == 2 || hdMode == 3) && !noKey && image != null && cacheDirPath != null && bizToken != null) {
            hdImagePath = cacheDirPath + "/" + bizToken + "hd";
            byte[] encrypted = com.megvii.lv5.p.a(context, image, params.q2);
            com.megvii.lv5.p.a(encrypted == null ? image : encrypted, hdImagePath);
        }
        // Modes 1 and 3 queue the image in c, where finishDetection takes it.
        if (hdMode == 1 || hdMode == 3) {
            c.offer(image);
        }
        synchronized (stateLock) {
            hdImageDone.set(true);
            // When a rear capture is still to run on a pass, completion is left to runRearCapture
            // so it does not finish without the rear frame.
            if (detectResult != 0 || !needsHdCapture()) {
                checkCompletion();
            }
        }
        if (detectResult == 0) {
            Executor executor = backgroundExecutor;
            if (!needsHdCapture() || executor == null) {
                return;
            }
            rearCapturing = true;
            rearCaptureStarted = true;
            executor.execute(new Runnable() {
                @Override
                public void run() {
                    LivenessDetector.this.runRearCapture(true);
                }
            });
        }
    }

    @Override
    public void a(ArrayList<Camera.Size> list) {}

    /**
     * Saves a frame as JPEG to the cache when images are saved or exposure mode is on. Action
     * codes 1 to 4 set the label and map key: blink, open_mouth, shake, nod.
     */
    public final void appendSavedFrameIfNeeded(byte[] data, int width, int height, String fileName, int action,
            String imageKey) {
        if (shouldSaveImages() || isExposureMode()) {
            String path = cacheDirPath + "/" + fileName;
            f5.b("recordFinish", "saveImage :" + path);
            String actionName;
            if (action == 1) {
                actionName = "blink";
                imageKey = "image_blink";
            } else if (action == 2) {
                actionName = "open_mouth";
                imageKey = "image_mouth";
            } else if (action == 3) {
                actionName = "shake";
                imageKey = "image_shake";
            } else if (action == 4) {
                actionName = "nod";
                imageKey = "image_nod";
            } else {
                actionName = "";
            }
            int orientation = (360 - rotation) % 360;
            // For 90 or 270 the size comes from the camera, with height used as width, which
            // ignores the width and height passed in.
            if (orientation == 90 || orientation == 270) {
                i cam = camera;
                width = cam.d;
                height = cam.c;
            }
            // Format 17 is ImageFormat.NV21; the JPEG is written at quality 100.
            YuvImage image = new YuvImage(data, 17, width, height, null);
            try {
                FileOutputStream out = new FileOutputStream(path);
                try {
                    image.compressToJpeg(new Rect(0, 0, width, height), 100, out);
                } finally {
                    try {
                        out.close();
                    } catch (IOException ex) {
                        ex.printStackTrace();
                    }
                }
                f3 frame = new f3(path, "image", actionName);
                // Saving images adds the file to savedFrames; exposure mode also reads its bytes
                // into imageMap, and when images are not saved the file is then passed to p.a
                // after reading.
                if (shouldSaveImages() && isExposureMode()) {
                    savedFrames.add(frame);
                    byte[] imageBytes = com.megvii.lv5.p.b(new File(path));
                    imageMap.put(imageKey, imageBytes);
                    return;
                }
                if (shouldSaveImages()) {
                    savedFrames.add(frame);
                    return;
                }
                if (isExposureMode()) {
                    File file = new File(path);
                    byte[] imageBytes = com.megvii.lv5.p.b(file);
                    imageMap.put(imageKey, imageBytes);
                    com.megvii.lv5.p.a(file);
                }
            } catch (FileNotFoundException ex) {
            }
        }
    }

    public final void saveImageFile(byte[] data, String fileName) {
        if (data == null) {
            return;
        }
        String path = cacheDirPath + "/" + fileName;
        com.megvii.lv5.p.a(data, path);
        f3 frame = new f3(path, "image", "");
        savedFrames.add(frame);
    }

    public static boolean setWarningShown(LivenessDetector detector, boolean shown) {
        detector.warningShown = shown;
        return shown;
    }

    /**
     * Tries p.a(path) up to 40 times with 50 ms pauses, about 2 s in all; exceptions are printed
     * and count as an attempt.
     */
    public final boolean waitForVideoDetect(String path) {
        for (int attempts = 40; attempts > 0; attempts--) {
            try {
                if (com.megvii.lv5.p.a(path)) {
                    return true;
                }
                Thread.sleep(50L);
            } catch (Exception ex) {
                ex.printStackTrace();
            }
        }
        return false;
    }

    /**
     * Returns null for empty data or a width or height of 0 or less, and when p.a throws.
     */
    public final byte[] compressFrame(byte[] data, int width, int height) {
        if (data != null && data.length != 0 && width > 0 && height > 0) {
            try {
                return com.megvii.lv5.p.a(data, width, height);
            } catch (Exception ex) {
                ex.getMessage();
                return null;
            }
        }
        return null;
    }

    /**
     * Runs the m4 check only in step 4 when params.S2 is false. Mode 1 checks every frame; mode 2
     * only within 2000 ms after startTimeMillis. Every other case returns true.
     */
    public static boolean checkFrameEnvironment(LivenessDetector detector) {
        if (!detector.params.S2 && detector.currentStep == 4) {
            int mode = detector.mirrorCheckMode;
            if (mode == 1 || mode == 2 && System.currentTimeMillis() - detector.startTimeMillis <= 2000L) {
                return m4.a().d(detector.context);
            }
        }
        return true;
    }

    public final void feedAllFramesFrame(byte[] data) {
        if (data != null) {
            w1 recorder = allFramesRecorder;
            if (recorder != null) {
                long timestamp = System.nanoTime() / 1000L;
                v1 encoder = recorder.f;
                if (encoder != null) {
                    synchronized (encoder.a) {
                        System.currentTimeMillis();
                        if (encoder.b && !encoder.d) {
                            Fall.B1(encoder.p.ordinal(), 0, timestamp, data);
                            encoder.c++;
                            encoder.a.notifyAll();
                        }
                    }
                }
            }
        }
    }

    /**
     * Cancels the upload timeout. Only a passing result with a status object moves on to
     * finishIfDone, under the detector monitor shared with the white balance callback.
     */
    public static void onDataUploaded(LivenessDetector detector, int result, boolean success) {
        Timer timer = detector.timeoutTimer;
        if (timer != null) {
            timer.cancel();
            detector.timeoutTimer = null;
        }
        if (result == 0 && detector.d() != null) {
            synchronized (detector) {
                detector.dataUploadDone = true;
                detector.finishIfDone(success);
            }
        }
    }

    /**
     * Hands the detection holder to r1's listener once, then clears the listener so it is not
     * called twice.
     */
    @Override
    public void b() {
        r1 instance = r1.j.a;
        h3 holder = detectionHolder;
        w3 listener = instance.b;
        if (listener != null) {
            listener.a(instance.e_3, holder);
            instance.b = null;
        }
    }

    /**
     * Holds md2Lock while the frame is encoded, so stopMd2Recording cannot clear the recorder
     * mid-frame.
     */
    public final void feedMd2Frame(u1 frame) {
        md2Lock.lock();
        w1 recorder = md2Recorder;
        if (recorder != null) {
            byte[] rotated = com.megvii.lv5.p.a(frame.a, getPreviewWidth(), getPreviewHeight(), (360 - rotation) % 360);
            long timestamp = frame.b;
            v1 encoder = recorder.f;
            if (encoder != null) {
                synchronized (encoder.a) {
                    System.currentTimeMillis();
                    if (encoder.b && !encoder.d) {
                        Fall.B1(encoder.p.ordinal(), 0, timestamp, rotated);
                        encoder.c++;
                        encoder.a.notifyAll();
                    }
                }
            }
        }
        md2Lock.unlock();
    }

    /**
     * Same flag and callback pattern as uploadWbData, but only type 1 uploads (passes) are
     * retried; a failure upload ends on its first error.
     */
    public void uploadLivenessData(final String url, final int type, final byte[] data, final int result) {
        int length = data.length;
        Context ctx = context;
        int checkFlag = ((Boolean) com.megvii.lv5.p.a(ctx, "credit_is_check", Boolean.FALSE)).booleanValue() ? 1 : 0;
        int creditFlag = result != 0 ? -1 : checkFlag;
        f1.a().a(context, url, bizToken, type, data, creditFlag, livenessConfig.e, new y0() {
            @Override
            public void a(int code, byte[] body) {
                new String(body);
                if (code >= 0 && code != 500) {
                    onDataUploaded(LivenessDetector.this, result, false);
                    return;
                }
                LivenessDetector detector = LivenessDetector.this;
                if (detector.dataUploadRetries++ < detector.maxUploadRetries) {
                    int retryType = type;
                    if (retryType == 1) {
                        detector.uploadLivenessData(url, retryType, data, result);
                        return;
                    }
                }
                onDataUploaded(detector, result, false);
            }

            @Override
            public void a(String response) {
                System.currentTimeMillis();
                onDataUploaded(LivenessDetector.this, result, true);
            }
        });
    }

    /**
     * The angle from the camera is stored in h.f and normalized, so -90 becomes 270. At 90 or 270
     * the frame is rotated and width and height swap; other angles and any error return the input
     * unchanged.
     */
    public final FrameData rotateToDisplay(byte[] data, int width, int height) {
        if (data != null && data.length != 0 && width > 0 && height > 0) {
            try {
                Context ctx = this.appContext;
                if (ctx == null) {
                    ctx = context;
                }
                i cam = camera;
                int degrees;
                if (cam != null && ctx != null) {
                    degrees = cam.a(ctx);
                    h.f = degrees;
                } else {
                    degrees = 0;
                }
                int normalized = (degrees % 360 + 360) % 360;
                if (normalized != 90 && normalized != 270) {
                    return new FrameData(data, width, height);
                }
                byte[] rotated = com.megvii.lv5.p.a(data, width, height, normalized);
                return new FrameData(rotated, height, width);
            } catch (Exception ex) {
                ex.getMessage();
                return new FrameData(data, width, height);
            }
        }
        return new FrameData(data, width, height);
    }

    /**
     * Adds ld_tag, network_mode, frame_rate, wn_tag and nv_tag to the result JSON. Config modes 0,
     * 3 and 5 map to 0, 1 and 2, anything else to -1. A first cost of 40 ms gives a frame_rate of
     * 25. On a parse error the input comes back unchanged.
     */
    public final String appendDeviceInfo(String bizResult, boolean skipVideo) {
        try {
            JSONObject root = new JSONObject(bizResult);
            root.put("ld_tag", engine.i() ? 1 : 0);
            k0 config = livenessConfig;
            int networkMode = -1;
            int mode;
            if (config != null) {
                mode = config.a;
            } else {
                mode = -1;
            }
            if (mode == 0) {
                networkMode = 0;
            } else if (mode == 3) {
                networkMode = 1;
            } else if (mode == 5) {
                networkMode = 2;
            }
            root.put("network_mode", networkMode);
            int frameRate = 0;
            float[] costs = engine.e();
            if (costs.length >= 1) {
                float cost = costs[0];
                if (cost > 0.0F) {
                    frameRate = (int) Math.round(1000.0 / cost);
                }
            }
            root.put("frame_rate", frameRate);
            int senseless = r1.j.a.s ? 1 : 0;
            // When r1.j.a.s is set, "liveness_config" is removed and the video key is added as
            // e_l_v_k if there is one.
            if (senseless == 1) {
                root.remove("liveness_config");
            }
            root.put("wn_tag", senseless);
            root.put("nv_tag", skipVideo ? 1 : 0);
            if (senseless == 1) {
                String videoKey = getVideoKey();
                if (videoKey != null && !videoKey.isEmpty()) {
                    root.put("e_l_v_k", videoKey);
                }
            }
            return root.toString();
        } catch (Exception ex) {
            ex.getMessage();
            return bizResult;
        }
    }

    /**
     * Like feedMd2Frame, but also counts frames in md1FrameCount while the lock is held.
     */
    public final void feedMd1Frame(u1 frame) {
        md1Lock.lock();
        w1 recorder = this.md1Recorder;
        if (recorder != null) {
            byte[] rotated = com.megvii.lv5.p.a(frame.a, getPreviewWidth(), getPreviewHeight(), (360 - rotation) % 360);
            long timestamp = frame.b;
            v1 encoder = recorder.f;
            if (encoder != null) {
                synchronized (encoder.a) {
                    System.currentTimeMillis();
                    if (encoder.b && !encoder.d) {
                        Fall.B1(encoder.p.ordinal(), 0, timestamp, rotated);
                        encoder.c++;
                        encoder.a.notifyAll();
                    }
                }
            }
            md1FrameCount += 1L;
        }
        md1Lock.unlock();
    }

    /**
     * With params.S2 the frame is turned by (360 - rotation) % 360, so rotation 90 gives 270 and
     * the size is swapped, then compressed. Without S2 it is compressed as is, with the preview
     * height passed as width.
     */
    public final byte[] encodeFrame(byte[] data) {
        DetectParams detectParams = params;
        if (detectParams != null && detectParams.S2) {
            int width = getPreviewWidth();
            int height = getPreviewHeight();
            FrameData frame;
            if (data != null && data.length != 0 && width > 0 && height > 0) {
                try {
                    int degrees = ((360 - rotation) % 360 + 360) % 360;
                    if (degrees == 0) {
                        frame = new FrameData(data, width, height);
                    } else {
                        byte[] rotated = com.megvii.lv5.p.a(data, width, height, degrees);
                        if (degrees != 90 && degrees != 270) {
                            frame = new FrameData(rotated, width, height);
                        } else {
                            frame = new FrameData(rotated, height, width);
                        }
                    }
                } catch (Exception ex) {
                    ex.getMessage();
                    frame = new FrameData(data, width, height);
                }
            } else {
                frame = new FrameData(data, width, height);
            }
            return compressFrame(frame.data, frame.width, frame.height);
        }
        return compressFrame(data, getPreviewHeight(), getPreviewWidth());
    }

    /**
     * A success finishes only once both uploads are done; a failure finishes at once. finished
     * ensures LIVENESS_FINISH or DATA_UPLOAD_FAIL is reported only once.
     */
    public final void finishIfDone(boolean success) {
        if (success) {
            if (dataUploadDone && wbUploadDone && !finished) {
                finished = true;
                release();
                r1.j.a.a(d5.LIVENESS_FINISH, getBaseStatus(), "".getBytes(), null, null);
            }
        } else if (!finished) {
            finished = true;
            release();
            r1.j.a.a(d5.DATA_UPLOAD_FAIL, getBaseStatus(), "".getBytes(), null, null);
        }
    }

    /**
     * Handles one result: updates the step fields, runs handleStepChange, then does per-step work
     * for this frame. It needs a status object, so results arriving without d are ignored.
     */
    public void handleDetectResult(LivenessDetectResult result, u1 frame) {
        if (result != null && d() != null) {
            u current = this.engine;
            synchronized (u.class) {
                if (current.a != 0L) {
                    Summer.a().D12(current.a);
                }
            }
            currentStep = result.getCurrentSetp();
            actionVideoRecording = result.isDoActionVideoRecord();
            failedQualityInfo = result.getFailedFaceQualityInfo();
            reportedStep = currentStep;
            p4 monitor = perfMonitor;
            // The face box comes from D33, or the engine's cached c without a handle, and goes to
            // the monitor's reflective hook g; any failure is ignored.
            if (monitor != null) {
                u boxEngine = this.engine;
                Thread.currentThread().getId();
                int[] faceBox;
                synchronized (u.class) {
                    if (boxEngine.a == 0L) {
                        faceBox = boxEngine.c;
                    } else {
                        Thread.currentThread().getId();
                        faceBox = Summer.a().D33(boxEngine.a);
                    }
                }
                p4 currentMonitor = perfMonitor;
                int left = faceBox[0];
                int top = faceBox[1];
                int right = faceBox[2];
                int bottom = faceBox[3];
                try {
                    Method method = currentMonitor.g;
                    if (method != null) {
                        method.invoke(currentMonitor.a, currentMonitor.i, left, top, right, bottom);
                    }
                } catch (Throwable th) {
                }
            }
            result.toString();
            handleStepChange(result, frame);
            lastStep = currentStep;
            // Types 5 and 7 feed every frame into the all-frames video except in steps 4, 16 and
            // 17.
            if (currentStep != 4 && currentStep != 17 && currentStep != 16) {
                int type = livenessType;
                if (type == 7 || type == 5) {
                    feedAllFramesFrame(frame.a);
                }
            }
            int quality = result.getQualityResult();
            if (currentStep != 4 && currentStep != 1) {
                if (currentStep == 2) {
                    feedMoveFrame(frame.a);
                    // In steps 2 and 3 a new quality code from 1 to 18 other than 14 (and only
                    // when params.h1 is false) falls through to the "face_move:face_find" event
                    // below; otherwise the method returns.
                    if (params.h1 || quality <= 0 || quality > 18 || quality == 14 || lastQualityResult == quality) {
                        return;
                    }
                } else if (currentStep == 3) {
                    feedMoveFrame(frame.a);
                    if (params.h1 || quality <= 0 || quality > 18 || quality == 14 || lastQualityResult == quality) {
                        return;
                    }
                } else {
                    if (currentStep != 5 && currentStep != 7) {
                        if (currentStep == 10) {
                            // Step 10: codes 6 and 7 go to the inherited a(int, boolean) first,
                            // and if that returns true the status is not updated. New codes from 1
                            // to 16 other than 14 send a buffer failure event.
                            if (quality != 6 && quality != 7 || !a(quality, params.s == 1)) {
                                d().a(quality);
                            }
                            if (quality > 0 && quality <= 16 && quality != 14 && lastQualityResult != quality) {
                                lastQualityResult = quality;
                                f.a = projectName;
                                t5.a(f.a_2.a.a("fail_buffer", bizToken, livenessType, quality,
                                        UUID.randomUUID().toString(), failedQualityInfo));
                            }
                            return;
                        }
                        // Step 17 frames count only after the HD image is done. Each frame is
                        // written to the white balance video and its count passed to the camera;
                        // after wbMinFrames frames, Spring.C7 or Spring.C8 decides the pass.
                        if (currentStep == 17) {
                            if (!hdImageDone.get()) {
                                return;
                            }
                            w1 recorder = whiteBalanceRecorder;
                            if (recorder != null) {
                                byte[] data = frame.a;
                                long timestamp = System.nanoTime() / 1000L;
                                v1 encoder = recorder.f;
                                if (encoder != null) {
                                    synchronized (encoder.a) {
                                        System.currentTimeMillis();
                                        if (encoder.b && !encoder.d) {
                                            Fall.B1(encoder.p.ordinal(), 0, timestamp, data);
                                            encoder.c++;
                                            encoder.a.notifyAll();
                                        }
                                    }
                                }
                            }
                            if (whiteBalanceEnabled) {
                                i cam = camera;
                                int count = wbFrameCount++;
                                cam.a.d(count);
                                if (wbFrameCount >= this.wbMinFrames) {
                                    wbPassed = Spring.C7(frame.a, getPreviewWidth(), getPreviewHeight(),
                                            wbCheckThreshold, wbCheckTolerance);
                                }
                            } else if (exposureEnabled) {
                                i cam = camera;
                                int count = wbFrameCount++;
                                cam.a.b(count);
                                if (wbFrameCount >= this.wbMinFrames) {
                                    wbPassed = Spring.C8(frame.a, getPreviewWidth(), getPreviewHeight(),
                                            wbCheckThreshold, wbCheckTolerance);
                                }
                            }
                            if (wbFrameCount == widthOffset) {
                                wbPassed = true;
                            }
                            if (wbPassed) {
                                if (whiteBalanceEnabled) {
                                    f.a = projectName;
                                    f tracker = f.a_2.a;
                                    t5.a(tracker.a("pass_whitebalance", bizToken, livenessType));
                                    f.a = projectName;
                                    t5.a(tracker.a("pass_whitebalance_frame:" + wbFrameCount, bizToken, livenessType));
                                } else if (exposureEnabled) {
                                    f.a = projectName;
                                    f tracker = f.a_2.a;
                                    t5.a(tracker.a("pass_exposure", bizToken, livenessType));
                                    f.a = projectName;
                                    t5.a(tracker.a("pass_exposure_frame:" + wbFrameCount, bizToken, livenessType));
                                }
                                // On a pass the engine is told through engine.a(false) and the
                                // recording stops; white balance mode also sets the camera back to
                                // "auto".
                                this.engine.a(false);
                                stopWhiteBalanceRecording();
                                if (whiteBalanceEnabled) {
                                    camera.a.a("auto");
                                    return;
                                }
                            }
                            return;
                        }
                        // Step 12: when params.l2 and E2 are both set, the detector is registered
                        // with the camera as its j.g callback.
                        if (currentStep == 12) {
                            DetectParams detectParams = params;
                            if (!detectParams.l2 || !detectParams.E2) {
                                return;
                            }
                            camera.a.a((j.g) this);
                            return;
                        }
                        // Step 14: progress is scaled by total / (total - 2). With 14 flash
                        // frames, 0.5 becomes about 0.583. The color moves on with the first frame
                        // and then every framesPerColor frames; with 3 per color, new colors show
                        // on frames 1, 3, 6 and 9.
                        if (currentStep == 14) {
                            if (flashFramePending) {
                                flashFramePending = false;
                                feedLivenessFrame(frame.a);
                            }
                            u3 status = d();
                            float progress = result.getProgress();
                            int total = this.flashFrameCount;
                            status.a(progress * (total * 1.0F / (total - 2)));
                            String color = null;
                            if (firstColor) {
                                firstColor = false;
                                color = nextPreviewText();
                            }
                            if ((colorFrameCounter += 1L) > 0) {
                                flashFramePending = true;
                            } else {
                                flashFramePending = false;
                            }
                            if (colorFrameCounter == framesPerColor) {
                                colorFrameCounter = 0L;
                                color = nextPreviewText();
                            }
                            currentColor = color;
                            // The status gets a color only when params.l2 is set and the color
                            // differs from the last one sent.
                            if (params.l2 && color != null && !color.equals(lastColor)) {
                                d().a(currentColor);
                                lastColor = currentColor;
                            }
                            return;
                        }
                        if (currentStep == 19) {
                            d().a(result.getProgress());
                        }
                        return;
                    }
                    // Steps 5 and 7: action liveness. The frame goes to the action video; a new
                    // failure type or step detail sends an event; a changed action index closes
                    // the old action and announces the new one.
                    feedActionFrame(frame);
                    int actionIndex = result.getCurrentActionIndex();
                    int selectedAction = result.getSeletedAction();
                    int actionFailType = result.getActionFailType();
                    if (lastActionFailType != actionFailType && actionFailType != 0) {
                        lastActionFailType = actionFailType;
                        f.a = projectName;
                        String token = bizToken;
                        int liveness = livenessType;
                        JSONObject event;
                        try {
                            event = new JSONObject();
                            event.put("type", "track");
                            event.put("project", f.a);
                            event.put("event_id", UUID.randomUUID().toString());
                            event.put("time", System.currentTimeMillis());
                            // A known failure type in range is turned into its name from f.f_2;
                            // otherwise the number itself is used, for example "action_error:12".
                            String failName = "" + actionFailType;
                            if (actionFailType > 0) {
                                String[] failNames = f.f_2;
                                if (actionFailType < failNames.length) {
                                    failName = failNames[actionFailType];
                                }
                            }
                            event.put("event", "action_error:" + failName);
                            JSONObject properties = new JSONObject();
                            properties.put("biz_token", token);
                            properties.put("liveness", liveness);
                            properties.put("try_times", 0);
                            properties.put("index", ++f.c);
                            event.put("properties", properties);
                            f.b = "action_error";
                        } catch (JSONException ex) {
                            ex.printStackTrace();
                            event = null;
                        }
                        t5.a(event);
                    }
                    if (!TextUtils.isEmpty(result.getActionStepDetailInfo())) {
                        f.a = projectName;
                        String token = bizToken;
                        int liveness = livenessType;
                        String actionStepDetailInfo = result.getActionStepDetailInfo();
                        JSONObject event;
                        try {
                            event = new JSONObject();
                            event.put("type", "track");
                            event.put("project", f.a);
                            event.put("event_id", UUID.randomUUID().toString());
                            event.put("time", System.currentTimeMillis());
                            event.put("event", "action_attr");
                            JSONObject properties = new JSONObject();
                            properties.put("biz_token", token);
                            properties.put("liveness", liveness);
                            properties.put("try_times", 0);
                            properties.put("index", ++f.c);
                            if (!TextUtils.isEmpty(actionStepDetailInfo)) {
                                properties.put("action_attr", new JSONArray(actionStepDetailInfo));
                            }
                            event.put("properties", properties);
                            f.b = "action_attr";
                        } catch (Throwable th) {
                            th.printStackTrace();
                            event = null;
                        }
                        t5.a(event);
                    }
                    // When the index changes, the finished action's frame index is marked and its
                    // image saved, but only if there was one (currentAction not -1). Then the
                    // status is told the new index and action.
                    if (actionIndex != currentActionIndex) {
                        if (currentAction != -1) {
                            updateFrameQuality();
                            int frameIndex = Fall.B6();
                            w1 recorder = this.actionRecorder;
                            if (recorder != null) {
                                recorder.a(frameIndex);
                            }
                            actionFrameIndices.add(Integer.valueOf(frameIndex));
                            appendSavedFrameIfNeeded(frame.a, getPreviewWidth(), getPreviewHeight(),
                                    bizToken + currentActionIndex, currentAction, "");
                            f.a = projectName;
                            int action = currentAction;
                            String token = bizToken;
                            JSONObject event;
                            try {
                                event = new JSONObject();
                                event.put("event_id", UUID.randomUUID().toString());
                                event.put("type", "track");
                                event.put("project", f.a);
                                event.put("time", System.currentTimeMillis());
                                event.put("event", f.a("pass", action));
                                JSONObject properties = new JSONObject();
                                properties.put("biz_token", token);
                                properties.put("liveness", 2);
                                properties.put("try_times", 0);
                                properties.put("index", ++f.c);
                                event.put("properties", properties);
                                f.b = "pass";
                            } catch (JSONException ex) {
                                ex.printStackTrace();
                                event = null;
                            }
                            t5.a(event);
                        }
                        d().b(actionIndex, selectedAction);
                        f.a = projectName;
                        String token = bizToken;
                        JSONObject enterEvent = null;
                        try {
                            JSONObject event = new JSONObject();
                            event.put("event_id", UUID.randomUUID().toString());
                            event.put("type", "track");
                            event.put("project", f.a);
                            event.put("time", System.currentTimeMillis());
                            event.put("event", f.a("enter", selectedAction));
                            JSONObject properties = new JSONObject();
                            properties.put("biz_token", token);
                            properties.put("liveness", 2);
                            properties.put("try_times", 0);
                            properties.put("index", ++f.c);
                            event.put("properties", properties);
                            f.b = "enter";
                            enterEvent = event;
                        } catch (JSONException ex) {
                            ex.printStackTrace();
                        }
                        t5.a(enterEvent);
                        currentAction = selectedAction;
                        currentActionIndex = actionIndex;
                    }
                    return;
                }
                lastQualityResult = quality;
                f.a = projectName;
                t5.a(f.a_2.a.a("face_move:face_find", bizToken, livenessType));
            } else {
                // Steps 1 and 4: codes 6 and 7 go to a(int, boolean) first. New codes other than
                // 14 that are from 1 to 18 or 30 to 32 send a mirror failure event; type 7 names
                // it far at step 1 and near otherwise.
                if (quality == 6 || quality == 7) {
                    a(quality, params.s == 1);
                }
                d().a(quality);
                if (quality > 0 && quality != 14
                        && (quality <= 18 || quality == 30 || quality == 31 || quality == 32)
                        && lastQualityResult != quality) {
                    lastQualityResult = quality;
                    if (mirrorEntered) {
                        System.currentTimeMillis();
                        mirrorEntered = false;
                    }
                    String eventName = livenessType == 7 ? currentStep == 1 ? "fail_far_mirror" : "fail_near_mirror"
                            : "fail_mirror";
                    f.a = projectName;
                    t5.a(f.a_2.a.a(eventName, bizToken, livenessType, quality, UUID.randomUUID().toString(),
                            failedQualityInfo, warningShown));
                }
            }
        }
    }

    /**
     * Looks for the first of k3's first four values whose a equals livenessType, null if none.
     * Indexing l3.values() with mirrorCheckMode throws for a mode past its constants, and
     * a(Context) treats that as an init failure.
     */
    public final h3 buildDetectionHolder(DetectParams detectParams) {
        h3 holder = new h3();
        int type = livenessType;
        k3[] types = k3.values();
        int index = 0;
        k3 match;
        while (true) {
            if (index >= 4) {
                match = null;
                break;
            }
            match = types[index];
            if (match.a == type) {
                break;
            }
            index++;
        }
        holder.a = match;
        getActionCount();
        if (getActionCount() == 1) {
            int[] sequence = detectParams.f;
            if (sequence != null) {
                int firstAction = sequence[0];
                if (firstAction == 1) {
                    String tip = params.I2;
                } else if (firstAction == 2) {
                    String tip = params.J2;
                } else if (firstAction == 3) {
                    String tip = params.H2;
                } else if (firstAction == 4) {
                    String tip = params.G2;
                }
            }
        }
        l3 latencyType = l3.values()[mirrorCheckMode];
        return holder;
    }

    /**
     * Maps the result to a status: 0 finish, 1 timeout, 4 cancel, 5 and 6 record failure, 8 save
     * failure; type 5 also maps 2 and 10 to action error and action timeout. Everything else is a
     * general failure. Extra images go into imageMap, then it releases and reports.
     */
    public final void deliverResult(int result, byte[] data) {
        d5 status = d5.LIVENESS_FAILURE;
        if (result == 1) {
            status = d5.LIVENESS_TIME_OUT;
        } else if (result == 0) {
            status = d5.LIVENESS_FINISH;
        } else if (result == 4) {
            status = d5.USER_CANCEL;
        } else if (result == 5 || result == 6) {
            status = d5.VIDEO_RECORD_FAIL;
        } else if (result == 8) {
            status = d5.VIDEO_SAVE_FAIL;
        } else if (livenessType == 5) {
            if (result == 2) {
                status = d5.ACTIVE_FLASH_ACTION_ERROR;
            } else if (result == 10) {
                status = d5.ACTIVE_FLASH_ACTION_TIMEOUT;
            }
        }
        // Exposure mode adds the best image, type 2 also the mirror image from D35, and type 7 the
        // near and far images.
        if (isExposureMode()) {
            u current = this.engine;
            if (current != null) {
                byte[] bestImage = current.d();
                if (bestImage != null) {
                    imageMap.put("image_best", bestImage);
                }
            }
        }
        boolean exposure = isExposureMode();
        byte[] whiteBest = null;
        if (exposure && livenessType == 2) {
            u current = this.engine;
            byte[] mirrorImage;
            if (current == null) {
                mirrorImage = null;
            } else {
                Thread.currentThread().getId();
                synchronized (u.class) {
                    if (current.a == 0L) {
                        mirrorImage = null;
                    } else {
                        Thread.currentThread().getId();
                        mirrorImage = Summer.a().D35(current.a);
                    }
                }
            }
            if (mirrorImage != null) {
                imageMap.put("image_mirror", mirrorImage);
            }
        }
        if (isExposureMode() && livenessType == 7) {
            u current = this.engine;
            byte[] nearImage;
            if (current == null) {
                nearImage = null;
            } else {
                nearImage = current.d();
            }
            u farEngine = this.engine;
            byte[] farImage;
            if (farEngine == null) {
                farImage = null;
            } else {
                farImage = farEngine.c();
            }
            if (nearImage != null) {
                imageMap.put("image_near_mirror", nearImage);
            }
            if (farImage != null) {
                imageMap.put("image_far_mirror", farImage);
            }
        }
        int risk = y4.j(context);
        // When videos are skipped, type 5 adds "flash_best". When y4.j returns 2 or 3 and
        // params.l2 is set, types 3, 5 and 7 add "white_best" from D49 if it is not empty.
        if (skipVideoUpload() && this.engine != null) {
            int type = livenessType;
            if (skipVideoUpload() && type == 5) {
                byte[] flashBest = this.engine.d();
                if (flashBest != null) {
                    imageMap.put("flash_best", flashBest);
                }
            }
            int currentType = livenessType;
            boolean colorEnabled = params.l2;
            if ((risk == 2 || risk == 3) && (colorEnabled && (currentType == 5 || currentType == 7 || currentType == 3))) {
                u current = this.engine;
                if (current != null) {
                    synchronized (u.class) {
                        if (current.a != 0L) {
                            whiteBest = Summer.a().D49(current.a);
                        }
                    }
                }
                if (whiteBest != null && whiteBest.length > 0) {
                    imageMap.put("white_best", whiteBest);
                }
            }
        }
        // Release runs before the report, so executors and the engine are shut down when r1 gets
        // the status.
        release();
        r1.j.a.a(status, getBaseStatus(), data, imageMap, null);
    }

    /**
     * Raw camera frames: the FRAME_STACK check runs on the first frame only, then each frame feeds
     * the JD and, by mode, md1 or md2 video.
     */
    @Override
    public void a(u1 frame, Camera cam) {
        if (!frameStackChecked.get()) {
            SafeConfigBean.PropertyBean property = n4.b;
            if (property != null) {
                // If the check returns entries, the property is added to n4.a's config.
                List<String> list = m4.a().a(context, "FRAME_STACK", property.getDetail());
                if (list != null && !list.isEmpty()) {
                    SafeConfigBean config = n4.a;
                    ArrayList<SafeConfigBean.PropertyBean> properties = new ArrayList<>();
                    properties.add(property);
                    config.appendProperty(properties);
                }
            }
            frameStackChecked.set(true);
        }
        try {
            feedJdFrame(frame);
            if (multiVideoMode == 1) {
                feedMd1Frame(frame);
            }
            if (multiVideoMode == 2) {
                feedMd2Frame(frame);
            }
        } catch (Throwable th) {
            th.printStackTrace();
        }
    }

    /**
     * EV value from the camera. Infinity becomes 0; a negative value sends an EV failure event;
     * the value is passed to D38 when the engine handle is nonzero.
     */
    public void a(double value) {
        if ((evLight = (float) value) == Float.POSITIVE_INFINITY) {
            try {
                evLight = 0.0F;
            } catch (Throwable th) {
                th.printStackTrace();
                evLight = 0.0F;
            }
        }
        if (evLight < 0.0F) {
            f.a = projectName;
            t5.a(f.a_2.a.a("fail_ev:" + f.g[1], bizToken, livenessType));
        }
        u current = this.engine;
        float light = evLight;
        synchronized (u.class) {
            if (current.a != 0L) {
                Summer.a().D38(current.a, light);
            }
        }
        f5.a("onEVCallback", "evLight:" + evLight);
    }

    /**
     * Camera init failure. r1's listener gets code 1014 and a message such as
     * "FACE_INIT_FAIL:{7}", then the listener is cleared and r1.z reset so it is called only once.
     */
    @Override
    public void a(int code) {
        r1 instance = r1.j.a;
        String message = String.format("FACE_INIT_FAIL:{%s}", Integer.valueOf(code));
        v3 listener = instance.c;
        if (listener != null) {
            listener.a(instance.e_3, 1014, message);
            instance.c = null;
            r1.z = false;
        }
    }

    public final void feedActionFrame(u1 frame) {
        // Type 5 always passes the frame to Fall.B1, even without an action recorder; other types
        // need action video on and a recorder.
        if (actionVideoEnabled && actionRecorder != null || livenessType == 5) {
            byte[] data = frame.a;
            long timestamp = System.nanoTime() / 1000L;
            Fall.B1(4, actionVideoFps, timestamp, data);
        }
    }

    /**
     * Holds frame bytes with the width and height that go with them after any rotation.
     */
    public static final class FrameData {
        public final byte[] data;
        public final int width;
        public final int height;

        public FrameData(byte[] data, int width, int height) {
            this.data = data;
            this.width = width;
            this.height = height;
        }
    }

    /**
     * Listener for the md2 recorder. It sets md2VideoDone only in the closing steps 16 and 17,
     * with the same event rule as the liveness listener.
     */
    public class ExposureRecordListener implements v1.a_2 {
        @Override
        public void a(v1 encoder) {}

        @Override
        public void b(v1 encoder) {}

        @Override
        public void c(v1 encoder) {
            if (encoder instanceof x1 && (currentStep == 16 || currentStep == 17)) {
                LivenessDetector detector = LivenessDetector.this;
                if (!detector.whiteBalanceEnabled && !detector.exposureEnabled
                        ? detector.currentStep == 16 && detector.detectResult == 0
                        : detector.currentStep == 17 && detector.detectResult == 0) {
                    f.a = detector.projectName;
                    t5.a(f.a_2.a.a("video_generate", detector.bizToken, detector.livenessType));
                }
                synchronized (stateLock) {
                    md2VideoDone.set(true);
                    Objects.toString(md1VideoDone);
                    checkCompletion();
                }
            }
        }
    }

    /**
     * Listener for the md1 recorder. It sets md1VideoDone only in the closing steps 16 and 17.
     */
    public class WhiteBalanceRecordListener implements v1.a_2 {
        @Override
        public void a(v1 encoder) {}

        @Override
        public void b(v1 encoder) {}

        @Override
        public void c(v1 encoder) {
            if (encoder instanceof x1 && (currentStep == 16 || currentStep == 17)) {
                LivenessDetector detector = LivenessDetector.this;
                if (!detector.whiteBalanceEnabled && !detector.exposureEnabled
                        ? detector.currentStep == 16 && detector.detectResult == 0
                        : detector.currentStep == 17 && detector.detectResult == 0) {
                    f.a = detector.projectName;
                    t5.a(f.a_2.a.a("video_generate", detector.bizToken, detector.livenessType));
                }
                synchronized (stateLock) {
                    md1VideoDone.set(true);
                    Objects.toString(md2VideoDone);
                    checkCompletion();
                }
            }
        }
    }

    /**
     * Worker that takes queued frames one at a time, runs them through engine.a and handles each
     * result, until running is cleared, it is interrupted or a frame fails.
     */
    public class DetectThread extends Thread {
        public volatile boolean running = false;

        @Override
        public void run() {
            b5.f();
            b5.a();
            boolean perfCollected = false;
            try {
                while (running) {
                    try {
                        if (!detecting) {
                            setDetecting(LivenessDetector.this, true);
                            // take() blocks until onPreviewFrame queues a frame;
                            // stopDetectThread's interrupt ends the wait.
                            u1 frame = LivenessDetector.this.b.take();
                            byte[] data = frame.a;
                            // Before the first step, an "enter_mirror" event is sent for each
                            // frame processed, unless step 4 was reported earlier.
                            if (currentStep == -1 && reportedStep != 4) {
                                LivenessDetector detector = LivenessDetector.this;
                                f.a = detector.projectName;
                                t5.a(f.a_2.a.a("enter_mirror", detector.bizToken, detector.livenessType));
                            }
                            long currentTimeMillis = System.currentTimeMillis();
                            LivenessDetector detector = LivenessDetector.this;
                            i cam = detector.camera;
                            int width = cam.c;
                            int height = cam.d;
                            // The queued frame is already upright, so for 90 and 270 the camera's
                            // width and height are passed swapped.
                            int degrees = (360 - detector.rotation) % 360;
                            if (degrees == 90 || degrees == 270) {
                                i rotatedCamera = detector.camera;
                                width = rotatedCamera.d;
                                height = rotatedCamera.c;
                            }
                            LivenessDetectResult result = detector.engine.a(data, width, height, 0,
                                    detector.flashFramePending, detector.evLight, false, checkFrameEnvironment(detector));
                            long cost = System.currentTimeMillis() - currentTimeMillis;
                            // Processing time in ms is passed to u5.c.a.
                            u5.c.a(cost);
                            detector.handleDetectResult(result, frame);
                            // performance data is read once, after the first processed frame
                            if (!perfCollected) {
                                try {
                                    b5.a_2 perf = b5.a(detector.context);
                                    if (perf != null) {
                                        String perfJson = perf.a();
                                        if (perfJson != null && !perfJson.isEmpty()) {
                                            detector.performanceJson = perfJson;
                                        }
                                    }
                                } catch (Exception ex) {
                                    ex.getMessage();
                                }
                                perfCollected = true;
                            }
                        }
                    } catch (InterruptedException ex) {
                        running = false;
                        Thread.currentThread().interrupt();
                        setDetecting(LivenessDetector.this, false);
                        break;
                    } catch (Exception ex) {
                        ex.printStackTrace();
                        running = false;
                        setDetecting(LivenessDetector.this, false);
                        break;
                    } catch (Throwable th) {
                        setDetecting(LivenessDetector.this, false);
                        throw th;
                    }
                    setDetecting(LivenessDetector.this, false);
                }
            } finally {
                // Clears the field only if it still points to this thread, so a newer thread
                // stored there is not lost.
                if (detectThread == this) {
                    detectThread = null;
                }
            }
        }
    }
}
