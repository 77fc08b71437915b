/*
 * Runs a camera-based face liveness check with a detection SDK and returns the collected face data
 * to the calling activity. onCreate reads the intent flags, builds the views and starts a license
 * check; the Detector is created and set as listener only when that check succeeds. onResume opens
 * the camera, the preview starts once the TextureView's surface is available, and each preview
 * frame goes to Detector.doDetection, whose callbacks drive the rest. Frame callbacks check sensor
 * state and face quality, and the first acceptable frame starts the step transition that shuffles
 * and begins the action steps. Each detected step advances to the next, and the last one fills
 * faceIdCard before finishDetection sets the result, closes the Sentry transaction and finishes.
 * onPause also finishes the activity, so leaving the screen ends the check.
 */
package com.lanvano.idnbaselib.livecheck;

import android.app.Activity;
import android.content.Intent;
import android.graphics.SurfaceTexture;
import android.hardware.Camera;
import android.media.AudioManager;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.view.TextureView;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.caldevio.android.bananalibrary.infrastructure.BaseActivity;
import com.lanvano.idnbaselib.GeneralConstants;
import com.lanvano.idnbaselib.R;
import com.lanvano.idnbaselib.model.live.FaceIdCard;
import com.lanvano.idnbaselib.utils.EcFormatUtil;
import com.lanvano.idnbaselib.utils.GeneralUtil;
import com.lanvano.idnbaselib.utils.JsonParamsBuilder;
import com.lanvano.idnbaselib.utils.SensorUtil;
import com.lanvano.idnbaselib.utils.ThirdPartEventUtils;
import com.lanvano.supertoolkit.customtools.ICamera;
import com.lanvano.supertoolkit.customtools.Screen;
import com.lanvano.supertoolkit.resourcetools.SharedPreferenceUtils;
import com.lanvano.supertoolkit.widgets.BaseUtils;
import com.almerix.livenessdetection.facev2.utils.FaceCheckNetWarrantyUtil;
import com.almerix.livenessdetection.facev2.utils.IDetection;
import com.almerix.livenessdetection.facev2.utils.IMediaPlayer;
import com.megvii.livenessdetection.DetectionConfig;
import com.megvii.livenessdetection.DetectionFrame;
import com.megvii.livenessdetection.Detector;
import com.megvii.livenessdetection.FaceQualityManager;
import com.megvii.livenessdetection.bean.FaceIDDataStruct;
import com.megvii.livenessdetection.bean.FaceInfo;
import com.caldevio.android.statistics.MsTrackDataUtils;

import io.sentry.ITransaction;
import io.sentry.Sentry;
import io.sentry.SpanStatus;

import java.util.List;
import java.util.Locale;

public class LiveRecognitionActivity extends BaseActivity implements
        Camera.PreviewCallback, Detector.DetectionListener, TextureView.SurfaceTextureListener {

    /**
     * Extra keys read in onCreate and initViews; INTENT_PARAM_FACE_DATA carries faceIdCard back in
     * the result intent.
     */
    public static final String INTENT_PARAM_ACTION_NUM = "actionNum";
    public static final String INTENT_PARAM_FACE_DATA = "faceIdData";
    public static final String INTENT_PARAM_USE_NEW_LAYOUT = "useNewLayout";
    public static final String INTENT_PARAM_SHOW_INCREASE_VOLUME_TIP = "showIncreaseVolumeTip";
    public static final int REQUEST_CODE_FOR_FACE_LIVE_RECOGNITION = 1001;
    /**
     * The volume tip stays visible for 5 s, and the volume check runs 10 s after initViews.
     */
    public static final int VOLUME_TIP_SHOW_TIME = 5_000;
    public static final int BEFORE_SHOW_VOLUME_TIP_WAITING_TIME = 10_000;

    /**
     * Started when the activity object is built and tagged along the flow. finishDetection closes
     * it as OK or INTERNAL_ERROR, and onDestroy marks it CANCELLED if it is still open.
     */
    ITransaction transaction = Sentry.startTransaction("FacePPCheck", "FacePPCheck");

    /**
     * source is set in init, and delta and images are filled in when every step succeeds.
     */
    private FaceIdCard faceIdCard = new FaceIdCard();
    private Handler handler;
    private Detector detector;
    /**
     * Posted by playStepTransition; it reshuffles and resets the detector, then starts the first
     * step with a 10 ms switch delay.
     */
    private Runnable nextStepRunnable = new Runnable() {
        @Override
        public void run() {
            resetDetection();
            if (detection.detectionTypes != null) {
                changeType(detection.detectionTypes.get(0), 10);
            }
        }
    };

    private ICamera camera;
    private LinearLayout bottomTipsLayout;
    private TextureView textureView;
    private ProgressBar progressBar;
    private TextView promptText;

    private SensorUtil sensorUtil;
    /**
     * Each sensor problem is reported at most once per activity instance.
     */
    private boolean sensorLostReported = false;
    private boolean sensorNotVerticalReported = false;

    // 是否已开始步骤切换动画
    private boolean transitioning;

    private IDetection detection;
    private FaceQualityManager faceQualityManager;
    private IMediaPlayer mediaPlayer;

    // 记录当前已完成的步骤数
    private int completedStepCount;
    // 帧计数，超过阈值才更新提示文案
    private int badFrameCount;
    /**
     * Holds the last reported error code so reportError drops immediate repeats.
     */
    private String lastErrorCode;

    // 步骤倒计时UI
    private RelativeLayout timeoutLayout;
    private TextView timeoutText;

    private FrameLayout faceAnimLayout;

    // 记录是否使用新Layout 是否展示调大音量的提示
    private boolean useNewLayout;
    private boolean showIncreaseVolumeTip;

    // 调大音量的提示 只在使用新的Layout时才有显示调大音量的逻辑
    private LinearLayout volumeTipLayout;
    private TextView volumeTipText;

    // 标记 SurfaceTexture 是否可用
    private boolean surfaceReady = false;

    /**
     * The caller gets the outcome in onActivityResult under request code 1001; actionNum falls
     * back to 1 in initViews when the extra is absent.
     */
    public static void startRecognitionActivityForResult(Activity activity,
                                          int actionNum,
                                          boolean useNewLayout,
                                          boolean showIncreaseVolumeTip) {
        Intent intent = new Intent(activity, LiveRecognitionActivity.class);
        intent.putExtra(INTENT_PARAM_ACTION_NUM, actionNum);
        intent.putExtra(INTENT_PARAM_USE_NEW_LAYOUT, useNewLayout);
        intent.putExtra(INTENT_PARAM_SHOW_INCREASE_VOLUME_TIP, showIncreaseVolumeTip);
        activity.startActivityForResult(intent, REQUEST_CODE_FOR_FACE_LIVE_RECOGNITION);
    }

    /**
     * A success returns RESULT_OK with faceIdCard. A failure sets no result, so the caller
     * receives the activity's default result code. An empty message is tagged as the UNKNOWN_ERROR
     * name, and a toast appears only for a non-empty message.
     */
    private void finishDetection(boolean success, @Nullable String errorMessage) {
        if (success) {
            transaction.setTag("faceDetectResult", SpanStatus.OK.name());
            transaction.finish(SpanStatus.OK);

            Intent intent = new Intent();
            intent.putExtra(INTENT_PARAM_FACE_DATA, faceIdCard);
            setResult(Activity.RESULT_OK, intent);
        } else {
            transaction.setTag("faceDetectResult", TextUtils.isEmpty(errorMessage) ? SpanStatus.UNKNOWN_ERROR.name() : errorMessage);
            transaction.finish(SpanStatus.INTERNAL_ERROR);

            if (!TextUtils.isEmpty(errorMessage)) {
                BaseUtils.showNormalToast(getApplicationContext(), errorMessage);
            }
        }
        finish();
    }

    /**
     * Depends on useNewLayout from onCreate and on the handler from init, so it must run after
     * both.
     */
    private void initViews() {

        promptText = (TextView) findViewById(R.id.ll_prompt_text);

        textureView = (TextureView) findViewById(R.id.txv_liveness_layout);
        textureView.setSurfaceTextureListener(this);

        progressBar = (ProgressBar) findViewById(R.id.pb_liveness_progressbar);
        progressBar.setVisibility(View.INVISIBLE);

        bottomTipsLayout = (LinearLayout) findViewById(R.id.ll_bottom_tips_head);
        bottomTipsLayout.setVisibility(View.VISIBLE);

        timeoutLayout = findViewById(R.id.rl_detection_step_timeout_rel);
        timeoutText = findViewById(R.id.tv_detection_step_timeout_garden);

        faceAnimLayout = findViewById(R.id.fl_face_anim);
        detection = new IDetection(this, faceAnimLayout, useNewLayout);
        int actionNum = getIntent().getIntExtra(INTENT_PARAM_ACTION_NUM, 1);
        detection.setStepCount(actionNum);

        initVolumeTip();
    }

    /**
     * 新版的 LiveRecognition 会在延时后检测当前音量大小 并显示调大音量的提示 每天只提示一次
     */
    private void initVolumeTip() {
        // Only the new layout has the volume tip views, so the old layout never looks them up or
        // schedules the check.
        if (!useNewLayout) {
            return;
        }

        volumeTipLayout = (LinearLayout) findViewById(R.id.ll_volume_tip);
        volumeTipText = (TextView) findViewById(R.id.tv_volume_tip);
        // This is a single delayed post; onPause removes it through removeCallbacksAndMessages if
        // it has not run yet.
        handler.postDelayed(this::checkVolumeTip, BEFORE_SHOW_VOLUME_TIP_WAITING_TIME);
    }

    /**
     * 检测音量 如果当前音量太低 且今天没有提示过 那么显示一下提示
     */
    private void checkVolumeTip() {
        // Once the step transition has started, the check is skipped and is not scheduled again.
        if (transitioning) {
            return;
        }
        AudioManager audioManager = (AudioManager) getSystemService(AUDIO_SERVICE);
        int maxVolume = audioManager.getStreamMaxVolume(AudioManager.STREAM_MUSIC);
        int currentVolume = audioManager.getStreamVolume(AudioManager.STREAM_MUSIC);
        // The tip applies below 10% of the music stream's maximum. For example, with a maximum of
        // 15, a volume of 1 gives 0.067 and qualifies, while 2 gives 0.133 and does not. maxVolume
        // > 0 avoids dividing by zero.
        if (maxVolume > 0 && ((float) currentVolume) / maxVolume < 0.1) {
            // With the tip disabled, the low volume is still reported, with empty text.
            if (!showIncreaseVolumeTip) {
                volumeTipLayout.setVisibility(View.GONE);
                reportVolumeTip("");
                return;
            }
            // Throttles the tip to one per day: today's formatted date is compared with the stored
            // day, and once it matches, later checks that day only report empty text.
            String today = EcFormatUtil.formatDateFromMillis(System.currentTimeMillis());
            String lastShowDay = SharedPreferenceUtils.getString2(
                    this,
                    "sp_auth_live_recognition_show_volume_tip_day",
                    ""
            );
            if (lastShowDay.equals(today)) {
                volumeTipLayout.setVisibility(View.GONE);
                reportVolumeTip("");
                return;
            }
            volumeTipLayout.setVisibility(View.VISIBLE);
            // The tip hides itself after 5 s.
            volumeTipLayout.postDelayed(this::hideVolumeTip, VOLUME_TIP_SHOW_TIME);

            SharedPreferenceUtils.saveString(
                    this,
                    "sp_auth_live_recognition_show_volume_tip_day",
                    today
            );
            // Reports the text actually shown so the event records which tip the user saw.
            reportVolumeTip(volumeTipText.getText().toString());
        } else {
            volumeTipLayout.setVisibility(View.GONE);
        }
    }

    private void hideVolumeTip() {
        volumeTipLayout.setVisibility(View.GONE);
    }

    private void updateTimeoutText(final long nextStepDelay) {
        // Integer division truncates, so 2999 ms shows 2; the fixed locale keeps the digits in a
        // stable format.
        long leftS = (nextStepDelay / 1000);
        timeoutText.setText(String.format(Locale.CHINA, "%d", leftS));
    }

    /**
     * The handler has to exist before initViews, because initVolumeTip posts to it.
     */
    protected void init() {
        sensorUtil = new SensorUtil(this);
        Screen.init(this);
        handler = new Handler();
        mediaPlayer = new IMediaPlayer(this);
        camera = new ICamera();

        faceIdCard.source = "FACEPP";
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        useNewLayout = getIntent().getBooleanExtra(INTENT_PARAM_USE_NEW_LAYOUT, false);
        showIncreaseVolumeTip = getIntent().getBooleanExtra(INTENT_PARAM_SHOW_INCREASE_VOLUME_TIP, false);
        // The layout is chosen before any findViewById, so both layouts need the IDs used in
        // initViews; the volume tip IDs are needed only in the new layout.
        setContentView(useNewLayout ? R.layout.base_activity_liveness_recognition_new : R.layout.base_layout_liveness_recognition);
        init();
        initViews();
        checkNetWarranty();
        MsTrackDataUtils.trackPageCreate(this);

    }

    /**
     * A failed authorization finishes without a result, and success creates the detector; onFinish
     * only reports to Sentry that the screen is fully displayed.
     */
    private void checkNetWarranty() {
        FaceCheckNetWarrantyUtil.startLicenseCheck(this, new FaceCheckNetWarrantyUtil.DefaultCallBack(this) {
            @Override
            public void onFinish() {
                super.onFinish();
                Sentry.reportFullyDisplayed();

            }

            @Override
            public void onAuthFailed() {
                super.onAuthFailed();
                LiveRecognitionActivity.this.finish();
            }

            @Override
            public void onSuccess() {
                super.onSuccess();
                initDetector();
            }
        });
    }

    private void initDetector() {
        DetectionConfig config = new DetectionConfig.Builder().build();
        detector = new Detector(this, config);
        // Loads the model from the raw resource; a false result means the detector can't be used.
        boolean result = detector.init(
                this,
                GeneralUtil.readRawResource(this, "MegLive_model"),
                "");
        // A failed init shows a toast and reports the error. The detector is then released and
        // the activity finishes.
        if (!result) {
            int resId = R.string.ec_live_detector_init_fail;
            reportError(
                    LiveErrorCode.DETECTOR_INITIALIZATION_FAILED.toLowerCaseName(),
                    getString(resId)
            );
            detector.release();
            detector = null;
            finishDetection(false, getString(resId));
            return;
        }
        // Only after a successful init does this activity receive the detector's frame and step
        // callbacks.
        detector.setDetectionListener(this);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // detector is null when the license check failed or init failed, so it is released only if
        // it exists.
        if (detector != null) {
            detector.release();
        }
        detection.release();
        sensorUtil.release();
        MsTrackDataUtils.trackPageDestroy(this);
        // 事务还没结束则标记为取消
        if (!transaction.isFinished()) {
            transaction.finish(SpanStatus.CANCELLED);
        }
    }

    @Override
    protected void onPause() {
        super.onPause();
        // Drops the pending volume check, the step runnable and any queued countdown updates, so
        // none of them run after the camera closes.
        handler.removeCallbacksAndMessages(null);
        camera.closeCamera();
        mediaPlayer.release();
        textureView.setKeepScreenOn(false);
        ThirdPartEventUtils.pauseAnalytics(this);
        // Finishing here means that backgrounding the screen ends the check; onDestroy then marks
        // an open transaction as CANCELLED.
        finish();
    }

    @Override
    protected void onResume() {
        super.onResume();
        ThirdPartEventUtils.resumeAnalytics(this);
        // Reset so that the next acceptable frame can start the step transition again.
        transitioning = false;

        // openCamera returns null when the front camera can't be opened, and that case is handled
        // below.
        Camera camera = this.camera.openCamera(this);
        textureView.setKeepScreenOn(true);
        if (camera != null) {
            Camera.CameraInfo info = new Camera.CameraInfo();
            Camera.getCameraInfo(Camera.CameraInfo.CAMERA_FACING_FRONT, info);
            RelativeLayout.LayoutParams params = this.camera.getLayoutParams();
            textureView.setLayoutParams(params);
            // The quality manager is only created once the camera has opened, with 0.5 for both
            // thresholds.
            faceQualityManager = new FaceQualityManager(0.5F, 0.5F);
            detection.current = -1;
        } else {
            // On failure the user sees a toast and the error is reported, but the activity stays
            // open.
            int resId = R.string.ec_live_open_front_camera_fail;
            BaseUtils.showNormalToast(this, getString(resId));
            reportError(
                    LiveErrorCode.OPEN_FRONT_CAMERA_FAIL.toLowerCaseName(),
                    getString(resId)
            );
        }
    }

    @Override
    public void onPreviewFrame(byte[] data, Camera camera) {
        // Frames that arrive before the detector exists, such as during the license check, are
        // dropped.
        if (detector == null || camera == null) return;
        Camera.Size size = camera.getParameters().getPreviewSize();
        // Rotation passed to the detector; for example, a camera angle of 270 gives 90.
        detector.doDetection(data, size.width, size.height, 360 - this.camera.getCameraAngle(this));
    }

    /**
     * The first step plays its own instruction sound. Later steps play the well-done sound and
     * queue the step's instruction after it.
     */
    public void changeType(Detector.DetectionType type, long delay) {
        this.reportStepEvent(type);
        detection.switchStep(type, delay);
        if (completedStepCount == 0) {
            mediaPlayer.play(mediaPlayer.getRawResId(type));
        } else {
            mediaPlayer.play(R.raw.liveness_well_done);
            mediaPlayer.queueSound(type);
        }
    }

    private void finishWithSuccess() {
        finishDetection(true, null);
    }

    /**
     * 上报进入每一个step的事件
     */
    private void reportStepEvent(Detector.DetectionType type) {
        // The event key is chosen by the step's position in the current shuffled list, not by its
        // type.
        int indexOfStep = detection.detectionTypes.indexOf(type);
        ThirdPartEventUtils.logManualEventOnly(this, GeneralConstants.livingVerifyEmotionKeys[indexOfStep]);
    }

    private void reportError(String errorCode, String errorMessage) {
        // Only consecutive duplicates are dropped; for example, codes A, A, B, A produce three
        // reports.
        if (TextUtils.equals(lastErrorCode, errorCode)) {
            return;
        }
        lastErrorCode = errorCode;

        String customParams = new JsonParamsBuilder()
                .key("step")
                .value(FaceDetectErrorStep.FACE_DETECT_FACEPP_V2.toLowerCaseName())
                .key("errorCode")
                .value(errorCode)
                .key("errorMessage")
                .value(errorMessage)
                .build();
        ThirdPartEventUtils.trackManualEvent(this, GeneralConstants.appTriggerErrorEvent, customParams);
    }

    private void reportVolumeTip(String text) {
        String customParams = new JsonParamsBuilder()
                .key("text")
                .value(text)
                .build();
        ThirdPartEventUtils.trackManualEvent(this, GeneralConstants.liveDetectVolumeTipEvent, customParams);
    }

    public void handleNotPass(final long nextStepDelay) {
        // A zero or negative delay leaves the countdown text as it is; updates go through the
        // handler.
        if (nextStepDelay > 0) {
            handler.post(() -> updateTimeoutText(nextStepDelay));
        }
    }

    public void faceInfoChecker(List<FaceQualityManager.FaceQualityErrorType> errorTypeList) {
        // A null or empty list marks the frame as acceptable and starts the step transition, which
        // does nothing once it is already running.
        if (errorTypeList == null || errorTypeList.size() == 0) {
            playStepTransition();
        } else {
            FaceQualityManager.FaceQualityErrorType errorType = errorTypeList.get(0);
            String errorText;

            switch (errorType) {
                case FACE_NOT_FOUND:
                case FACE_POS_DEVIATED:
                case FACE_NONINTEGRITY:
                    errorText = getString(R.string.ec_live_let_see_face);
                    break;
                case FACE_EYE_OCCLUSIVE:
                    errorText = getString(R.string.ec_live_no_eye);
                    break;
                case FACE_MOUTH_OCCLUSIVE:
                    errorText = getString(R.string.ec_live_no_mouth);
                    break;
                case FACE_TOO_LARGE:
                    errorText = getString(R.string.ec_live_leave_far);
                    break;
                case FACE_TOO_SMALL:
                    errorText = getString(R.string.ec_live_leave_close);
                    break;
                case FACE_TOO_DARK:
                    errorText = getString(R.string.ec_live_let_light_bright);
                    break;
                case FACE_TOO_BRIGHT:
                    errorText = getString(R.string.ec_live_let_light_dark);
                    break;
                case FACE_TOO_BLURRY:
                    errorText = getString(R.string.ec_live_away_from_too_bright_light);
                    break;
                case FACE_OUT_OF_RECT:
                    errorText = getString(R.string.ec_live_keep_face_in_frame);
                    break;
                case FRAME_NEED_HOLDING:
                    errorText = getString(R.string.ec_live_please_hold_still);
                    break;
                default:
                    errorText = "";
                    break;
            }
            // badFrameCount rises once per frame in checkFaceQuality, so the prompt changes at
            // most once every 11 frames, while the error is still passed to reportError on every
            // frame.
            if(badFrameCount > 10){
                badFrameCount = 0;
                promptText.setText(errorText);
            }
            reportError(
                    errorType.name(),
                    errorText
            );
        }
    }

    @Override
    public void onDetectionFailed(Detector.DetectionFailedType type) {
        // Failure types not listed below keep the generic message.
        int resId = R.string.ec_live_detection_failed;
        switch (type) {
            case ACTIONBLEND:
                resId = R.string.ec_live_detection_failed_action_blend;
                break;
            case NOTVIDEO:
                resId = R.string.ec_live_detection_failed_not_video;
                break;
            case TIMEOUT:
                resId = R.string.ec_live_detection_failed_timeout;
        }
        faceIdCard.isDetectionFail = true;
        // finish() does not stop this method, so the error is still reported after the result is
        // set.
        finishDetection(false, getResources().getString(resId));

        reportError(
                type.name(),
                getResources().getString(resId)
        );
    }

    @Override
    public Detector.DetectionType onDetectionSuccess(DetectionFrame detectionFrame) {
        // Returns the next step to the detector, or DONE after the last one. With three steps, the
        // first success returns step 1, and the third brings the count to 3 and returns DONE.
        mediaPlayer.reset();
        completedStepCount++;
        if (completedStepCount >= detection.detectionTypes.size()) {
            progressBar.setVisibility(View.VISIBLE);
            if (faceIdCard != null) {
                faceIdCard.isDetectionFail = false;
                FaceIDDataStruct faceIDDataStruct = detector.getFaceIDDataStruct();
                faceIdCard.delta = faceIDDataStruct.delta;
                faceIdCard.liveImageDatum = faceIDDataStruct.images;
                // Posting lets this callback return before the activity finishes.
                handler.post(this::finishWithSuccess);
            }
        } else {
            changeType(detection.detectionTypes.get(completedStepCount), 10);
        }
        return completedStepCount >= detection.detectionTypes.size() ? Detector.DetectionType.DONE :
                detection.detectionTypes.get(completedStepCount);
    }

    @Override
    public void onFrameDetected(long nextStepDelay, DetectionFrame detectionFrame) {

        // Each frame first records sensor problems and then checks face quality and the countdown.
        checkSensorState(sensorUtil);
        handleDetectionFrame(nextStepDelay, detectionFrame);
    }

    /**
     * 上传SensorUtil中的异常监控数据
     */
    private void checkSensorState(@NonNull SensorUtil sensor) {
        // Only a non-vertical reading is reported; a y-axis value of exactly 0 counts as a lost
        // sensor, and any other value as a tilted device.
        if (sensor.isVertical()) {
            return;
        }
        if(sensor.yAxisValue == 0){//传感器丢失为0
            if (sensorLostReported) {
                return;
            }
            transaction.setTag("sensorHasClose","hit");
            ThirdPartEventUtils.logManualEventOnly(this,"EC_facepp_v2_sensor_lost_status");
            sensorLostReported = true;
        }else{
            if (sensorNotVerticalReported) {
                return;
            }
            transaction.setTag("sensorNotVertical","hit");
            ThirdPartEventUtils.logManualEventOnly(this,"EC_facepp_v2_sensor_not_vertical");
            sensorNotVerticalReported = true;
        }
    }

    private void handleDetectionFrame(long nextStepDelay, DetectionFrame detectionFrame) {
        // The tag marks that at least one frame reached detection handling.
        transaction.setTag("visitFacePPDetectStep","hit");

        checkFaceQuality(detectionFrame);
        handleNotPass(nextStepDelay);
    }

    private void bindPreviewSurface() {
        // Binding waits until the surface exists, because the camera needs a SurfaceTexture to
        // draw on.
        if (!surfaceReady) {
            return;
        }
        camera.bindSurfaceTexture(textureView.getSurfaceTexture());
    }

    private void checkFaceQuality(DetectionFrame detectionFrame) {
        // The counter rises even when there is no frame or face info.
        badFrameCount++;
        if (detectionFrame != null) {
            FaceInfo faceInfo = detectionFrame.getFaceInfo();
            if(faceInfo != null) {
                // Frames with eye or mouth occlusion above 0.5 return early and never reach the
                // quality manager, so they can't start the step transition.
                if (faceInfo.eyeLeftOcclusion > 0.5 || faceInfo.eyeRightOcclusion > 0.5) {
                    if (badFrameCount > 10) {
                        badFrameCount = 0;
                        int resId = R.string.ec_live_no_eye;
                        promptText.setText(getString(resId));
                        this.reportError(
                                FaceQualityManager.FaceQualityErrorType.FACE_EYE_OCCLUSIVE.name(),
                                getString(resId)
                        );
                    }
                    return;
                }
                // 嘴巴被遮住了
                if (faceInfo.mouthOcclusion > 0.5) {
                    if (badFrameCount > 10) {
                        badFrameCount = 0;
                        int resId = R.string.ec_live_no_mouth;
                        promptText.setText(getString(resId));
                        this.reportError(
                                FaceQualityManager.FaceQualityErrorType.FACE_MOUTH_OCCLUSIVE.name(),
                                getString(resId)
                        );
                    }
                    return;
                }

                // 人脸过大
                boolean mTooLarge = faceInfo.faceTooLarge;
                detection.updateTip(mTooLarge);
            }
        }
        // feedFrame returns the quality errors for this frame, and an empty list lets
        // faceInfoChecker start the steps.
        List<FaceQualityManager.FaceQualityErrorType> errorTypeList = faceQualityManager.feedFrame(detectionFrame);
        faceInfoChecker(errorTypeList);
    }

    private void playStepTransition() {
        // Runs once per resume, because transitioning is only cleared in onResume.
        if (transitioning) {
            return;
        }
        transitioning = true;
        Animation leftIn = AnimationUtils.loadAnimation(this, R.anim.liveness_rightin);
        Animation leftOut = AnimationUtils.loadAnimation(this, R.anim.liveness_leftout);
        bottomTipsLayout.startAnimation(leftOut);
        detection.views[0].setVisibility(View.VISIBLE);
        detection.views[0].startAnimation(leftIn);
        leftOut.setAnimationListener(new Animation.AnimationListener() {
            @Override
            public void onAnimationStart(Animation animation) {
            }

            @Override
            public void onAnimationEnd(Animation animation) {
                // The countdown appears only after the tips have slid out.
                timeoutLayout.setVisibility(View.VISIBLE);
            }

            @Override
            public void onAnimationRepeat(Animation animation) {
            }
        });
        // The step runnable is posted at once and does not wait for the animations to end.
        handler.post(nextStepRunnable);
    }

    private void resetDetection() {
        // Without an open camera nothing is reset, although nextStepRunnable still goes on to
        // changeType.
        if (camera.camera == null) {
            return;
        }
        progressBar.setVisibility(View.INVISIBLE);
        // Shuffling changes the step order, so the count and the detector are reset and the
        // detector is pointed at the new first step.
        detection.shuffleSteps();

        completedStepCount = 0;
        detector.reset();
        List<Detector.DetectionType> detectionList = detection.detectionTypes;

        detector.changeDetectionType(detectionList.get(0));
    }

    @Override
    public void onSurfaceTextureAvailable(SurfaceTexture surface, int width, int height) {
        // The flag is set before binding so that bindPreviewSurface goes ahead, and the preview
        // then starts with this activity receiving frames.
        surfaceReady = true;
        bindPreviewSurface();
        camera.startPreview(this);
    }

    @Override
    public void onSurfaceTextureSizeChanged(SurfaceTexture surface, int width, int height) {

    }

    @Override
    public boolean onSurfaceTextureDestroyed(SurfaceTexture surface) {
        surfaceReady = false;
        // Returning false tells TextureView not to release the SurfaceTexture itself.
        return false;
    }

    @Override
    public void onSurfaceTextureUpdated(SurfaceTexture surface) {

    }
}
