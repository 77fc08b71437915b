/*
 * Runs a camera liveness check. Once a network precheck passes, it builds a face detector, feeds
 * it every preview frame and walks the user through a list of actions whose count comes from the
 * launching intent. Frames first pass quality checks that throttle the on-screen prompts. The
 * first frame with no quality error starts a one-time transition that resets the detector and
 * begins the first action with voice and countdown. Each detector success advances actionIndex;
 * after the last action the detector's delta and images go into a FaceIdCard returned as the
 * activity result, while a detector failure ends with a toast and no result set. Analytics events
 * and one tracing transaction follow the session, and pausing closes the camera and finishes the
 * activity.
 */
package com.almerix.livenessdetection.facev2.activity;

import android.app.Activity;
import android.content.Context;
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

import com.almerix.livenessdetection.R;
import com.almerix.livenessdetection.facev2.utils.FaceCheckNetWarrantyUtil;
import com.almerix.livenessdetection.facev2.utils.IDetection;
import com.almerix.livenessdetection.facev2.utils.IMediaPlayer;
import com.lanvano.idnbaselib.GeneralConstants;
import com.lanvano.idnbaselib.livecheck.FaceDetectErrorStep;
import com.lanvano.idnbaselib.livecheck.LiveErrorCode;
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
import com.megvii.livenessdetection.DetectionConfig;
import com.megvii.livenessdetection.DetectionFrame;
import com.megvii.livenessdetection.Detector;
import com.megvii.livenessdetection.FaceQualityManager;
import com.megvii.livenessdetection.FaceQualityManager.FaceQualityErrorType;
import com.megvii.livenessdetection.bean.FaceIDDataStruct;
import com.megvii.livenessdetection.bean.FaceInfo;
import com.caldevio.android.bananalibrary.infrastructure.BaseActivity;
import com.caldevio.android.statistics.MsTrackDataUtils;

import io.sentry.ITransaction;
import io.sentry.Sentry;
import io.sentry.SpanStatus;

import java.util.List;
import java.util.Locale;

/**
 * Acts as its own camera preview callback, detector listener and texture listener, so all three
 * streams of callbacks meet in this one instance and share its fields.
 */
public class LiveRecognitionActivity extends BaseActivity implements Camera.PreviewCallback, Detector.DetectionListener, TextureView.SurfaceTextureListener {

    /**
     * Result extra key under which finishDetection puts the FaceIdCard on success; the other three
     * keys are request extras written by startRecognitionActivityForResult and read in onCreate
     * and initViews.
     */
    public static final String INTENT_PARAM_FACE_DATA = "faceIdData";
    public static final String INTENT_PARAM_ACTION_NUM = "actionNum";
    public static final String INTENT_PARAM_USE_NEW_LAYOUT = "useNewLayout";
    public static final String INTENT_PARAM_SHOW_INCREASE_VOLUME_TIP = "showIncreaseVolumeTip";

    private boolean useNewLayout;
    private boolean showVolumeTip;

    private TextureView txvLivenessLayout;
    private ProgressBar pbLivenessProgressbar;
    private TextView llPromptText;
    private LinearLayout llBottomTipsHead;
    private FrameLayout flFaceAnim;
    private RelativeLayout rlDetectionStepTimeOutRel;
    private TextView tvDetectionStepTimeOutGarden;
    private SensorUtil sensorUtil;

    private LinearLayout llVolumeTip;
    private TextView tvVolumeTip;
    private String lastErrorCode;

    /**
     * Tracing transaction started when the instance is built. Frame handlers add tags to it,
     * finishDetection ends it as OK or INTERNAL_ERROR, and onDestroy ends it as CANCELLED only if
     * it is not yet finished.
     */
    ITransaction transaction = Sentry.startTransaction("FacePPCheck", "FacePPCheck");//埋点链路追踪

    private IDetection iDetection;

    /**
     * Set when the first frame with no quality error starts the step transition, so that
     * transition runs once per resume; onResume clears it and checkVolumeLevel skips its check
     * while it is set.
     */
    private boolean transitioning;
    private Detector detector;
    private FaceQualityManager faceQualityManager;

    /**
     * Result carrier: init tags its source, and onDetectionSuccess fills delta and images before
     * it is returned.
     */
    private FaceIdCard faceIdCard = new FaceIdCard();
    private ICamera iCamera;

    private Handler handler;
    private IMediaPlayer mediaPlayer;
    /**
     * Posted by startTransitionAnimation to restart the detector and start the first action,
     * passing 10 as the timeout to changeType.
     */
    private Runnable goRunable = new Runnable() {
        @Override
        public void run() {
            resetDetection();
            if (iDetection.detectionTypes != null)
                changeType(iDetection.detectionTypes.get(0), 10L);
        }
    };

    /**
     * Milliseconds: the volume check runs 10 s after the views are set up, and a shown tip hides
     * itself after 5 s.
     */
    public static final int BEFORE_SHOW_VOLUME_TIP_WAITING_TIME = 10000;
    public static final int VOLUME_TIP_SHOW_TIME = 5000;

    /**
     * Each flag makes its sensor event fire at most once per activity instance.
     */
    private boolean sensorHasClose = false;
    private boolean sensorNotVertical = false;
    /**
     * Frame counter that throttles prompt text: it rises on every frame, a prompt is written only
     * once it passes 10, and then it drops to 0, so the prompt changes at most once per 11 frames.
     */
    private int faceLowQuality = 0;

    /**
     * Number of actions already passed, which is also the index of the current action in
     * iDetection.detectionTypes.
     */
    private int actionIndex = 0;
    private boolean isTextureAvailable = false;



    /**
     * Launches this screen for a result with the action count, layout choice and volume-tip
     * switch; the caller reads the FaceIdCard under INTENT_PARAM_FACE_DATA when the result is
     * RESULT_OK.
     */
    public static void startRecognitionActivityForResult(Activity activity,
                                                         int requestCode,
                                                         int curActionNumber,
                                                         boolean useNewLayout,
                                                         boolean showVolumeTip) {
        Intent liveRecognitionActivityIntent = new Intent(activity, LiveRecognitionActivity.class);
        liveRecognitionActivityIntent.putExtra(INTENT_PARAM_ACTION_NUM, curActionNumber);
        liveRecognitionActivityIntent.putExtra(INTENT_PARAM_USE_NEW_LAYOUT, useNewLayout);
        liveRecognitionActivityIntent.putExtra(INTENT_PARAM_SHOW_INCREASE_VOLUME_TIP, showVolumeTip);
        activity.startActivityForResult(liveRecognitionActivityIntent, requestCode);
    }

    /**
     * 显示当前步骤剩余的秒数
     */
    private void updateCountDown(long timeout) {
        // Integer division drops the fraction, so 9500 ms shows as 9 and anything under 1000 shows
        // as 0.
        tvDetectionStepTimeOutGarden.setText(String.format(Locale.CHINA, "%d", timeout / 1000L));
    }


    /**
     * BEFORE_SHOW_VOLUME_TIP_WAITING_TIME 这个变量控制多久后检查音量
     */
    private void checkVolumeLevel() {
        // Once the step transition has begun, the volume check is skipped.
        if (transitioning) return;

        AudioManager audioManager = (AudioManager) getSystemService(Context.AUDIO_SERVICE);
        int maxVolume = audioManager.getStreamMaxVolume(AudioManager.STREAM_MUSIC);
        int currentVolume = audioManager.getStreamVolume(AudioManager.STREAM_MUSIC);


        // The maxVolume check keeps the division from dividing by zero; with a max of 15, a level
        // of 1 (about 0.067) counts as low while 2 (about 0.133) does not.
        if (maxVolume > 0 && (float) currentVolume / maxVolume < 0.1) {
            // When the launching intent turns the tip off, the low volume is still reported, with
            // empty text.
            if (!showVolumeTip) {
                llVolumeTip.setVisibility(View.GONE);
                reportVolumeTipEvent("");
                return;
            }

            // Today's formatted date is compared with the stored one, so the tip shows at most
            // once per date string; a repeat on the same day hides it and reports empty text.
            String currentDate = EcFormatUtil.formatDate(System.currentTimeMillis());
            String lastDateVolumeTipShown = SharedPreferenceUtils.getString2(this, "sp_auth_live_recognition_show_volume_tip_day", "");

            //每天只show一次
            if (lastDateVolumeTipShown.equals(currentDate)) {
                llVolumeTip.setVisibility(View.GONE);
                reportVolumeTipEvent("");
                return;
            }

            // The shown tip hides itself after VOLUME_TIP_SHOW_TIME; the date is saved only on
            // this path, and the event carries the tip's visible text.
            llVolumeTip.setVisibility(View.VISIBLE);
            llVolumeTip.postDelayed(this::hideVolumeTip, VOLUME_TIP_SHOW_TIME);

            SharedPreferenceUtils.saveString(this, "sp_auth_live_recognition_show_volume_tip_day", currentDate);
            reportVolumeTipEvent(tvVolumeTip.getText().toString());
        } else {
            llVolumeTip.setVisibility(View.GONE);
        }
    }

    private void hideVolumeTip() {
        llVolumeTip.setVisibility(View.GONE);
    }


    /**
     * Creates the helpers later lifecycle methods use; the Handler is built here during onCreate
     * on the main thread, so everything posted to it runs on the main thread.
     */
    protected void init() {
        sensorUtil = new SensorUtil(this);
        Screen.init(this);
        handler = new Handler();
        mediaPlayer = new IMediaPlayer(this);
        iCamera = new ICamera();

        faceIdCard.source = "FACEPP";
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The layout flag must be read before setContentView, and init must run before initViews
        // because initVolumeTipViews posts to the handler it creates. The detector is built later,
        // only when the network precheck succeeds.
        useNewLayout = getIntent().getBooleanExtra(INTENT_PARAM_USE_NEW_LAYOUT, false);
        showVolumeTip = getIntent().getBooleanExtra(INTENT_PARAM_SHOW_INCREASE_VOLUME_TIP, false);
        setContentView(useNewLayout ? R.layout.base_activity_liveness_recognition_new : R.layout.base_layout_liveness_recognition);

        init();
        initViews();
        checkNetWarranty();
        MsTrackDataUtils.trackPageCreate(this);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (detector != null) {
            detector.release();
        }
        // A transaction already finished by finishDetection is left as it is.
        iDetection.release();
        sensorUtil.release();
        MsTrackDataUtils.trackPageDestroy(this);
        if (!transaction.isFinished()) transaction.finish(SpanStatus.CANCELLED);
    }

    @Override
    public void onDetectionFailed(Detector.DetectionFailedType type) {
        // The generic message stays for any failure type other than the three mapped below.
        int detectionFailedReason = R.string.ec_live_detection_failed;

        switch (type) {
            case TIMEOUT:
                detectionFailedReason = R.string.ec_live_detection_failed_timeout;
                break;
            case ACTIONBLEND:
                detectionFailedReason = R.string.ec_live_detection_failed_action_blend;
                break;
            case NOTVIDEO:
                detectionFailedReason = R.string.ec_live_detection_failed_not_video;
                break;
            default:
                break;
        }

        // The failure flag is set before finishing, and the error event uses the type's name as
        // its code.
        faceIdCard.isDetectionFail = true;
        finishDetection(false, getResources().getString(detectionFailedReason));
        reportErrorEvent(type.name(), getResources().getString(detectionFailedReason));
    }

    @Override
    public Detector.DetectionType onDetectionSuccess(DetectionFrame detectionFrame) {
        // Stops any prompt still playing before the next one is queued.
        mediaPlayer.reset();
        actionIndex++;
        // With two actions, the first success makes actionIndex 1 and starts action two. The
        // second makes it 2, which equals the list size, so the data is collected and DONE is
        // returned to the detector.
        if (actionIndex >= iDetection.detectionTypes.size()) {
            //驗證過程完成
            pbLivenessProgressbar.setVisibility(View.VISIBLE);
            if (faceIdCard != null) {
                faceIdCard.isDetectionFail = false;
                FaceIDDataStruct faceIDDataStruct = detector.getFaceIDDataStruct();
                faceIdCard.delta = faceIDDataStruct.delta;
                faceIdCard.liveImageDatum = faceIDDataStruct.images;
                // Finishing is posted to the main-thread handler rather than run inside the
                // detector callback.
                handler.post(LiveRecognitionActivity.this::finishWithSuccess);
            }
        } else {
            changeType(iDetection.detectionTypes.get(actionIndex), 10L);
        }
        // The return value tells the detector which action to look for next, matching the type
        // just passed to changeType.
        return actionIndex >= iDetection.detectionTypes.size() ? Detector.DetectionType.DONE : iDetection.detectionTypes.get(actionIndex);
    }

    @Override
    public void onFrameDetected(long timeout, DetectionFrame detectionFrame) {
        // Every frame checks device orientation first, then quality and the countdown.
        checkDeviceSensor(sensorUtil);
        handleDetectedFrame(timeout, detectionFrame);
    }

    private void finishWithSuccess() {
        finishDetection(true, null);
    }

    private void reportStepEvent(Detector.DetectionType currentStep) {
        // The event name is picked from LIVE_STEP_EVENTS by the type's position in the action
        // list.
        int index = iDetection.detectionTypes.indexOf(currentStep);
        ThirdPartEventUtils.logClickEvent(this, GeneralConstants.LIVE_STEP_EVENTS[index]);
    }

    private void reportErrorEvent(String errorCode, String errorMessage) {
        // An event is sent only when its code differs from the last one sent, so the same quality
        // error over many frames in a row is logged once.
        if (TextUtils.equals(lastErrorCode, errorCode)) return;
        lastErrorCode = errorCode;

        String jsonParams = new JsonParamsBuilder()
                .key("step").value(FaceDetectErrorStep.FACE_DETECT_FACEPP_V2.getValue())
                .key("errorCode").value(errorCode)
                .key("errorMessage").value(errorMessage)
                .build();
        ThirdPartEventUtils.logLabeledEvent(this, GeneralConstants.LIVE_ERROR_EVENT, jsonParams);
    }

    private void reportVolumeTipEvent(String text) {
        String jsonParams = new JsonParamsBuilder()
                .key("text").value(text)
                .build();
        ThirdPartEventUtils.logLabeledEvent(this, GeneralConstants.LIVE_VOLUME_TIP_EVENT, jsonParams);
    }

    /**
     * Reports the step and shows it with its timeout, then plays sound. The first action plays its
     * own prompt directly; later actions play a well-done sound first and queue the action's
     * prompt for when that sound ends.
     */
    public void changeType(Detector.DetectionType type, long timeOut) {
        reportStepEvent(type);
        iDetection.showStep(type, timeOut);
        if (actionIndex == 0) {
            //play voice prompt for first action
            mediaPlayer.play(mediaPlayer.getSoundRes(type));
        } else {
            mediaPlayer.play(R.raw.liveness_well_done);
            mediaPlayer.setOnCompletionSound(type);
        }
    }


    /**
     * 在 onFrameDetected 里每帧调用,传感器丢失或设备不垂直时各上报一次
     */
    private void checkDeviceSensor(@NonNull SensorUtil sensorUtil) {
        // A vertical device reports nothing; a sensorValue of 0 is treated as a lost sensor, and
        // any other value as a tilted device.
        if (sensorUtil.isVertical()) {
            return;
        }

        if (sensorUtil.sensorValue == 0) {
            if (sensorHasClose) return;
            transaction.setTag("sensorHasClose", "hit");
            ThirdPartEventUtils.logClickEvent(this, "EC_facepp_v2_sensor_lost_status");
            sensorHasClose = true;
        } else {
            if (sensorNotVertical) return;
            transaction.setTag("sensorNotVertical", "hit");
            ThirdPartEventUtils.logClickEvent(this, "EC_facepp_v2_sensor_not_vertical");
            sensorNotVertical = true;
        }
    }


    private void handleDetectedFrame(long timeout, DetectionFrame detectionFrame) {
        // Quality handling comes before the countdown update on every frame.
        transaction.setTag("visitFacePPDetectStep", "hit");
        handleFaceQuality(detectionFrame);
        handleNotPass(timeout);
    }

    private void handleFaceQuality(DetectionFrame detectionFrame) {
        // The counter rises on every frame, good ones included, so the first prompt after a reset
        // waits for the 11th frame.
        faceLowQuality++;

        if (detectionFrame != null) {
            FaceInfo info = detectionFrame.getFaceInfo();
            // 基础质量检测,眼睛或嘴巴被遮挡则return,提示文案在此处处理
            if (info != null) {
                //区分不同文案,单独在这里处理
                if (info.eyeLeftOcclusion > 0.5 || info.eyeRightOcclusion > 0.5) {
                    if (faceLowQuality > 10) {
                        faceLowQuality = 0;
                        int stringId = R.string.ec_live_no_eye;
                        llPromptText.setText(getString(stringId));
                        reportErrorEvent(FaceQualityErrorType.FACE_EYE_OCCLUSIVE.name(), getString(stringId));
                    }
                    return;
                }
                //遮挡嘴巴
                if (info.mouthOcclusion > 0.5) {
                    if (faceLowQuality > 10) {
                        faceLowQuality = 0;
                        int stringId = R.string.ec_live_no_mouth;
                        llPromptText.setText(getString(stringId));
                        reportErrorEvent(FaceQualityErrorType.FACE_MOUTH_OCCLUSIVE.name(), getString(stringId));
                    }
                    return;
                }
                // Only the large-face flag is passed on here; the frame still goes on to the
                // quality manager below.
                boolean tooFar = info.faceTooLarge;
                // 人脸是否过大交给 iDetection 处理
                iDetection.checkFaceTooLarge(tooFar);
            }
        }

        // A null frame skips the checks above and goes straight to feedFrame.
        List<FaceQualityErrorType> faceQualityErrorTypes = faceQualityManager.feedFrame(detectionFrame);

        faceInfoChecker(faceQualityErrorTypes);
    }


    public void faceInfoChecker(List<FaceQualityErrorType> types) {
        // A null or empty error list means the frame passed, which starts the one-time transition;
        // otherwise only the first error decides the prompt.
        if (types == null || types.size() == 0) {
            startTransitionAnimation();
        } else {
            FaceQualityErrorType type = types.get(0);
            String promptText = "";
            switch (type) {
                case FACE_NOT_FOUND:
                case FACE_POS_DEVIATED:
                case FACE_NONINTEGRITY:
                    promptText = getString(R.string.ec_live_let_see_face);
                    break;
                case FACE_EYE_OCCLUSIVE:
                    promptText = getString(R.string.ec_live_no_eye);
                    break;
                case FACE_MOUTH_OCCLUSIVE:
                    promptText = getString(R.string.ec_live_no_mouth);
                    break;
                case FACE_TOO_DARK:
                    promptText = getString(R.string.ec_live_let_light_bright);
                    break;
                case FACE_TOO_LARGE:
                    promptText = getString(R.string.ec_live_leave_far);
                    break;
                case FACE_TOO_SMALL:
                    promptText = getString(R.string.ec_live_leave_close);
                    break;
                case FACE_TOO_BLURRY:
                    promptText = getString(R.string.ec_live_away_from_too_bright_light);
                    break;
                case FACE_TOO_BRIGHT:
                    promptText = getString(R.string.ec_live_let_light_dark);
                    break;
                case FACE_OUT_OF_RECT:
                    promptText = getString(R.string.ec_live_keep_face_in_frame);
                    break;
                case FRAME_NEED_HOLDING:
                    promptText = getString(R.string.ec_live_please_hold_still);
                    break;
                // Unmapped types leave the prompt empty.
                default:
                    break;
            }

            // Text is written only on throttled frames, but the error event below is sent on every
            // frame and thinned by the repeat check in reportErrorEvent.
            if (faceLowQuality > 10) {
                faceLowQuality = 0;
                llPromptText.setText(promptText);
            }

            reportErrorEvent(type.name(), promptText);
        }
    }



    public void handleNotPass(long timeout) {
        // The countdown update is posted to the main-thread handler; a zero or negative timeout
        // leaves the last number shown.
        if (timeout > 0) {
            handler.post(() -> updateCountDown(timeout));
        }
    }

    /**
     * 每次转场动画启动
     */
    private void startTransitionAnimation() {
        // The guard makes the animation and goRunable run at most once until onResume clears the
        // flag.
        if (transitioning) return;
        transitioning = true;

        Animation rightin = AnimationUtils.loadAnimation(this, R.anim.liveness_rightin);
        Animation leftout = AnimationUtils.loadAnimation(this, R.anim.liveness_leftout);

        llBottomTipsHead.startAnimation(leftout);
        iDetection.stepViews[0].setVisibility(View.VISIBLE);
        iDetection.stepViews[0].startAnimation(rightin);
        // The countdown area appears only when the header's slide-out animation ends.
        leftout.setAnimationListener(new Animation.AnimationListener() {
            @Override
            public void onAnimationStart(Animation animation) {
            }

            @Override
            public void onAnimationEnd(Animation animation) {
                rlDetectionStepTimeOutRel.setVisibility(View.VISIBLE);
            }

            @Override
            public void onAnimationRepeat(Animation animation) {
            }
        });

        // Detection starts at once through goRunable, without waiting for the animations to end.
        handler.post(goRunable);
    }

    /**
     * Reset action data
     */
    private void resetDetection() {
        // Without an open camera nothing is reset and no action starts.
        if (iCamera.camera == null) {
            return;
        }
        pbLivenessProgressbar.setVisibility(View.INVISIBLE);
        iDetection.reset();
        actionIndex = 0;
        detector.reset();
        // The detector is pointed back at the first action after its reset, in step with
        // actionIndex going to 0.
        detector.changeDetectionType(iDetection.detectionTypes.get(0));
    }

    private void initDetector() {
        // Uses the default config and a model read from raw resources; this runs only after the
        // network precheck succeeds.
        DetectionConfig detectionConfig = new DetectionConfig.Builder().build();
        detector = new Detector(LiveRecognitionActivity.this, detectionConfig);
        boolean isSuccess = detector.init(this, GeneralUtil.readRawResource(this, "MegLive_model"), "");
        // A failed init shows a toast, reports the detector error code and finishes the activity.
        if (!isSuccess) {
            final int detectorErrorCode = R.string.ec_live_detector_init_fail;
            BaseUtils.showNormalToast(this, getString(detectorErrorCode));
            reportErrorEvent(LiveErrorCode.DETECTOR_INITIALIZATION_FAILED.getCode(), getString(detectorErrorCode));
            finish();
        }
        detector.setDetectionListener(this);
    }

    /**
     * 活体检测前的check
     */
    private void checkNetWarranty() {
        // The activity finishes if the precheck fails.
        FaceCheckNetWarrantyUtil.check(this, new FaceCheckNetWarrantyUtil.DefaultCallBack(this) {
            @Override
            public void onFailure() {
                super.onFailure();
                finish();
            }

            @Override
            public void onComplete() {
                super.onComplete();
                Sentry.reportFullyDisplayed();
            }

            @Override
            public void onSuccess() {
                super.onSuccess();
                initDetector();
            }
        });
    }

    /**
     * 初始化控件
     */
    private void initViews() {
        // Binds the views and builds IDetection with the action count from the intent, 1 by
        // default.
        llPromptText = findViewById(R.id.ll_prompt_text);

        txvLivenessLayout = findViewById(R.id.txv_liveness_layout);
        txvLivenessLayout.setSurfaceTextureListener(this);
        pbLivenessProgressbar = findViewById(R.id.pb_liveness_progressbar);
        pbLivenessProgressbar.setVisibility(View.INVISIBLE);

        llBottomTipsHead = findViewById(R.id.ll_bottom_tips_head);
        llBottomTipsHead.setVisibility(View.VISIBLE);
        rlDetectionStepTimeOutRel = findViewById(R.id.rl_detection_step_timeout_rel);
        tvDetectionStepTimeOutGarden = findViewById(R.id.tv_detection_step_timeout_garden);
        flFaceAnim = findViewById(R.id.fl_face_anim);
        iDetection = new IDetection(this, flFaceAnim, useNewLayout);
        iDetection.initDetectionTypes(getIntent().getIntExtra(INTENT_PARAM_ACTION_NUM, 1));
        initVolumeTipViews();
    }

    private void initVolumeTipViews() {
        // The older layout has no volume tip views, so no volume check is scheduled for it.
        if (!useNewLayout) return;
        llVolumeTip = findViewById(R.id.ll_volume_tip);
        tvVolumeTip = findViewById(R.id.tv_volume_tip);
        handler.postDelayed(this::checkVolumeLevel, BEFORE_SHOW_VOLUME_TIP_WAITING_TIME);
    }

    /**
     * Finishes the activity with the detection result
     */
    private void finishDetection(boolean ifSuccess, @Nullable String message) {
        // Success sets RESULT_OK with the FaceIdCard. Failure sets no result, tags the transaction
        // with the message or with UNKNOWN_ERROR's name, and shows any non-empty message as a
        // toast through the application context, since the activity is closing.
        if (ifSuccess) {
            transaction.setTag("faceDetectResult", SpanStatus.OK.name());
            transaction.finish(SpanStatus.OK);

            Intent intent = new Intent();
            intent.putExtra(INTENT_PARAM_FACE_DATA, faceIdCard);
            setResult(Activity.RESULT_OK, intent);
        } else {
            transaction.setTag("faceDetectResult", TextUtils.isEmpty(message) ? SpanStatus.UNKNOWN_ERROR.name() : message);
            transaction.finish(SpanStatus.INTERNAL_ERROR);

            if (!TextUtils.isEmpty(message))
                BaseUtils.showNormalToast(getApplicationContext(), message);
        }
        finish();
    }

    @Override
    protected void onPause() {
        super.onPause();
        // Removing all posts drops pending countdown updates, goRunable and the volume check;
        // closing the camera and finishing mean the check cannot go on after a pause.
        handler.removeCallbacksAndMessages(null);
        iCamera.closeCamera();
        mediaPlayer.close();
        txvLivenessLayout.setKeepScreenOn(false);
        ThirdPartEventUtils.pauseAnalytics(this);
        finish();
    }

    /**
     * detect face
     */
    @Override
    public void onPreviewFrame(byte[] imgData, Camera camera) {
        // Frames are dropped until the detector exists, which is only after the network precheck.
        if (detector == null || camera == null) return;
        Camera.Size size = camera.getParameters().getPreviewSize();
        // The rotation is 360 minus the camera angle: an angle of 270 gives 90, and 0 gives 360.
        int rotation = 360 - iCamera.getCameraAngle(this);
        detector.doDetection(imgData, size.width, size.height, rotation);
    }



    @Override
    protected void onResume() {
        super.onResume();
        ThirdPartEventUtils.resumeAnalytics(this);
        // Each resume clears the transition flag, opens the camera, sizes the preview view from
        // the camera's layout params, makes a fresh quality manager and sets the step index back
        // to -1.
        transitioning = false;
        Camera camera = iCamera.openCamera(this);
        txvLivenessLayout.setKeepScreenOn(true);
        if (camera != null) {
            Camera.CameraInfo cameraInfo = new Camera.CameraInfo();
            Camera.getCameraInfo(Camera.CameraInfo.CAMERA_FACING_FRONT, cameraInfo);
            RelativeLayout.LayoutParams layoutParams = iCamera.getLayoutParams();
            txvLivenessLayout.setLayoutParams(layoutParams);
            faceQualityManager = new FaceQualityManager(.5f, .5f);
            iDetection.currentStepIndex = -1;
        } else {
            // If the camera fails to open, a toast is shown and the error reported, but the
            // activity stays open.
            final int cameraOpenErrorCode = R.string.ec_live_open_front_camera_fail;
            BaseUtils.showNormalToast(this, getString(cameraOpenErrorCode));
            reportErrorEvent(LiveErrorCode.OPEN_FRONT_CAMERA_FAIL.getCode(), getString(cameraOpenErrorCode));
        }
    }

    @Override
    public void onSurfaceTextureAvailable(SurfaceTexture surface, int width, int height) {
        // The preview starts only once the texture exists; the preview callback then sends frames
        // to onPreviewFrame.
        isTextureAvailable = true;
        updateCameraTexture();
        iCamera.setPreviewCallback(LiveRecognitionActivity.this);
    }

    @Override
    public void onSurfaceTextureSizeChanged(SurfaceTexture surface, int width, int height) {

    }

    @Override
    public boolean onSurfaceTextureDestroyed(SurfaceTexture surface) {
        isTextureAvailable = false;
        // Returning true lets the TextureView release the SurfaceTexture, as the TextureView
        // contract defines.
        return true;
    }

    @Override
    public void onSurfaceTextureUpdated(SurfaceTexture surface) {

    }

    private void updateCameraTexture() {
        if (!isTextureAvailable) {
            return;
        }
        iCamera.startPreview(txvLivenessLayout.getSurfaceTexture());
    }
}
