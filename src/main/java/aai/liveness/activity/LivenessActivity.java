package aai.liveness.activity;

import aai.liveness.Detector;
import aai.liveness.LivenessView;

import ai.advance.common.utils.LogUtil;

import app.liveness.capture.EventReporter;
import app.liveness.capture.LivenessSdk;
import app.liveness.capture.LivenessSession;
import app.liveness.capture.WarnCodeResult;

import android.Manifest;
import android.content.pm.PackageManager;
import android.graphics.drawable.AnimationDrawable;
import android.graphics.drawable.Drawable;
import android.media.MediaPlayer;
import android.os.Bundle;
import android.view.View;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.appcompat.app.AppCompatActivity;
import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;

import intl.CaptureStage;
import intl.SensorEventCallback;
import intl.TelemetryMonitor;

import java.util.concurrent.Executors;

/**
 * The liveness screen. It runs one detection session on the camera preview: the session
 * authenticates, then guides the user through the capture stages, and the result is left in
 * EventReporter for the caller, which reads it once this screen finishes.
 */
public class LivenessActivity extends AppCompatActivity implements Detector.DetectionListener,
        Detector.DetectorInitCallback, SensorEventCallback {
    private static final int REQUEST_CAMERA = 1001;

    private LivenessView livenessView;
    private TextView tipTextView;
    private ImageView tipImageView;
    private TextView timerTextView;
    private CheckBox voiceCheckBox;
    private View progressLayout;
    private TextView loadingTextView;
    private LivenessSession session;
    private MediaPlayer player;
    private boolean finished;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_liveness);
        livenessView = findViewById(R.id.liveness_view);
        tipTextView = findViewById(R.id.tip_text_view);
        tipImageView = findViewById(R.id.tip_image_view);
        timerTextView = findViewById(R.id.timer_text_view_camera_activity);
        voiceCheckBox = findViewById(R.id.voice_check_box);
        progressLayout = findViewById(R.id.progress_layout);
        loadingTextView = findViewById(R.id.text_view_loading);
        findViewById(R.id.back_view_camera_activity).setOnClickListener(v -> finishWithResult());

        EventReporter.reset();
        if (!LivenessSdk.isDeviceSupported()) {
            fail(getString(R.string.liveness_device_not_support));
            return;
        }
        if (ContextCompat.checkSelfPermission(this, Manifest.permission.CAMERA) == PackageManager.PERMISSION_GRANTED) {
            startSession();
        } else {
            ActivityCompat.requestPermissions(this, new String[]{Manifest.permission.CAMERA}, REQUEST_CAMERA);
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        if (requestCode != REQUEST_CAMERA) {
            return;
        }
        if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
            startSession();
        } else {
            fail(getString(R.string.liveness_no_camera_permission));
        }
    }

    private void startSession() {
        session = new LivenessSession(this, TelemetryMonitor.getInstance().getSession());
        livenessView.bind(session);
        livenessView.setStageCallback(this);
        session.setDetectionListener(this);
        loadingTextView.setText(R.string.liveness_auth_check);
        progressLayout.setVisibility(View.VISIBLE);
        session.startDetection(Detector.DetectionType.BLINK, this);
    }

    /**
     * Shows why the session cannot go on, keeps it as the result message and closes the screen.
     */
    private void fail(String message) {
        EventReporter.setResultMessage(message);
        Toast.makeText(this, message, Toast.LENGTH_LONG).show();
        finishWithResult();
    }

    private void finishWithResult() {
        if (finished) {
            return;
        }
        finished = true;
        setResult(RESULT_OK);
        finish();
    }

    private void play(int rawId) {
        if (!voiceCheckBox.isChecked()) {
            return;
        }
        try {
            if (player != null) {
                player.release();
            }
            player = MediaPlayer.create(this, rawId);
            if (player != null) {
                player.start();
            }
        } catch (RuntimeException e) {
            LogUtil.warn("liveness sound failed: " + e.getMessage());
        }
    }

    private void showTip(int textId, int animId) {
        tipTextView.setText(textId);
        if (animId == 0) {
            tipImageView.setImageDrawable(null);
            return;
        }
        tipImageView.setImageResource(animId);
        Drawable drawable = tipImageView.getDrawable();
        if (drawable instanceof AnimationDrawable) {
            ((AnimationDrawable) drawable).start();
        }
    }

    // ---- Detector.DetectorInitCallback: called on the session's auth thread ----

    @Override
    public void onDetectorInitStart() {
    }

    @Override
    public void onDetectorInitComplete(boolean success, String message, String trace) {
        runOnUiThread(() -> {
            progressLayout.setVisibility(View.GONE);
            if (finished) {
                return;
            }
            if (!success) {
                fail(trace == null || trace.isEmpty() ? getString(R.string.liveness_failed_reason_auth_failed) : trace);
            } else if (!livenessView.startCamera()) {
                fail(getString(R.string.liveness_device_not_support));
            } else {
                showTip(R.string.liveness_move_face_center, 0);
            }
        });
    }

    // ---- Detector.DetectionListener: called on the session's worker thread ----

    @Override
    public void onProgress(long remainingMillis) {
        runOnUiThread(() -> {
            timerTextView.setVisibility(View.VISIBLE);
            timerTextView.setText(String.valueOf(Math.max(0, remainingMillis / 1000)));
        });
    }

    @Override
    public void onDetectionComplete() {
        runOnUiThread(() -> {
            timerTextView.setVisibility(View.INVISIBLE);
            showTip(R.string.liveness_detection_success, 0);
            tipImageView.setImageResource(R.drawable.icon_liveness_success);
            play(R.raw.detection_success);
            loadingTextView.setText(R.string.liveness_loading);
            progressLayout.setVisibility(View.VISIBLE);
        });
        // The face data goes up off the main thread; the screen closes once it has.
        Executors.newSingleThreadExecutor().execute(() -> {
            livenessView.finishDetection();
            runOnUiThread(this::finishWithResult);
        });
    }

    @Override
    public void onDetectionFailed(Detector.DetectionFailedType failedType) {
        int textId;
        switch (failedType) {
            case TIMEOUT:
                textId = R.string.liveness_failed_reason_timeout;
                break;
            case MULTIPLEFACE:
                textId = R.string.liveness_failed_reason_multipleface;
                break;
            case MUCHMOTION:
                textId = R.string.liveness_failed_reason_muchaction;
                break;
            case WEAKLIGHT:
                textId = R.string.liveness_weak_light;
                break;
            case STRONGLIGHT:
                textId = R.string.liveness_too_light;
                break;
            default:
                textId = R.string.liveness_failed_reason_facemissing_blink_mouth;
                break;
        }
        runOnUiThread(() -> {
            tipImageView.setImageResource(R.drawable.icon_liveness_fail);
            play(R.raw.detection_failed);
            fail(getString(textId));
        });
    }

    /**
     * The session captures the face at a distance, near and blinking by itself; once its final
     * images are built there is no further action, so detection is done.
     */
    @Override
    public Detector.DetectionType nextDetectionType(WarnCodeResult warnCode) {
        return Detector.DetectionType.DONE;
    }

    @Override
    public void onWarnCode(WarnCodeResult warnCode) {
        Detector.WarnCode code = warnCode.getWarnCode();
        if (code == null) {
            return;
        }
        final int textId;
        switch (code) {
            case FACEMISSING:
            case ERROR_FACEMISSING:
                textId = R.string.liveness_no_people_face;
                break;
            case FACELARGE:
                textId = R.string.liveness_tip_move_furthre;
                break;
            case FACESMALL:
                textId = R.string.liveness_tip_move_closer;
                break;
            case FACENOTCENTER:
                textId = R.string.liveness_move_face_center;
                break;
            case FACENOTFRONTAL:
            case CHECK_FACE_FRONTAL:
                textId = R.string.liveness_frontal;
                break;
            case FACENOTSTILL:
            case WARN_MOTION:
            case MOVE_TOO_FAST:
            case ERROR_MUCHMOTION:
                textId = R.string.liveness_still;
                break;
            case WARN_MULTIPLEFACES:
            case ERROR_MULTIPLEFACES:
                textId = R.string.liveness_multi_faces;
                break;
            case WARN_EYE_OCCLUSION:
            case WARN_MOUTH_OCCLUSION:
            case WARN_MOUTH_OCCLUSION_IN_MOTION:
                textId = R.string.liveness_face_occ;
                break;
            case WARN_LARGE_YAW:
                textId = R.string.liveness_large_yaw;
                break;
            case WARN_FACE_BIAS_RIGHT:
                textId = R.string.liveness_face_move_left;
                break;
            case WARN_FACE_BIAS_LEFT:
                textId = R.string.liveness_face_move_right;
                break;
            case WARN_FACE_BIAS_BOTTOM:
                textId = R.string.liveness_face_move_upper;
                break;
            case WARN_FACE_BIAS_UP:
                textId = R.string.liveness_face_move_down;
                break;
            case WARN_WEAKLIGHT:
                textId = R.string.liveness_weak_light;
                break;
            case WARN_TOOLIGHT:
                textId = R.string.liveness_too_light;
                break;
            case PLEASE_BLINK:
                textId = R.string.liveness_blink;
                break;
            default:
                return;
        }
        runOnUiThread(() -> tipTextView.setText(textId));
    }

    // ---- SensorEventCallback: stage changes and status texts, on the main thread ----

    @Override
    public void onStage(CaptureStage stage) {
        if (stage == CaptureStage.BLINK_DETECTION) {
            showTip(R.string.liveness_blink, R.drawable.anim_frame_blink);
            play(R.raw.action_blink);
        } else if (stage == CaptureStage.NEAR_FACE_CALIBRATE) {
            showTip(R.string.liveness_tip_move_closer, 0);
        } else if (stage == CaptureStage.DISTANT_FACE_CALIBRATE) {
            showTip(R.string.liveness_move_face_center, 0);
        }
    }

    @Override
    public void onStatus(String status) {
        if (status != null && !status.isEmpty()) {
            tipTextView.setText(status);
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        livenessView.release();
        if (player != null) {
            player.release();
            player = null;
        }
        final LivenessSession ending = session;
        session = null;
        if (ending != null) {
            // release waits for the worker threads and uploads what is pending.
            Executors.newSingleThreadExecutor().execute(ending::release);
        }
    }
}
