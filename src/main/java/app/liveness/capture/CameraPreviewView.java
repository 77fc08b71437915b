package app.liveness.capture;

import android.content.Context;
import android.graphics.SurfaceTexture;
import android.hardware.Camera;
import android.util.AttributeSet;
import android.view.TextureView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import intl.CaptureStage;
import intl.SensorEventCallback;

import java.util.List;

/**
 * Shows the liveness camera's preview and feeds its frames to the bound session. The camera
 * (LivenessSdk.getCameraId()) opens once the view's surface is ready and closes with release().
 */
public class CameraPreviewView extends TextureView implements PreviewCamera, TextureView.SurfaceTextureListener {
    private static final int WANTED_WIDTH = 640;
    private static final int WANTED_HEIGHT = 480;

    private LivenessSession session;
    private SensorEventCallback stageCallback;
    private Camera camera;
    private Camera.Size previewSize;
    private boolean frontCamera;

    public CameraPreviewView(@NonNull Context context) {
        this(context, null);
    }

    public CameraPreviewView(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        setSurfaceTextureListener(this);
    }

    /**
     * Sends this view's frames to the session and the session's progress to this view.
     */
    public void bind(LivenessSession session) {
        this.session = session;
        session.setPreviewCamera(this);
    }

    /**
     * Receives the stage changes and status texts the session reports.
     */
    public void setStageCallback(SensorEventCallback callback) {
        this.stageCallback = callback;
    }

    /**
     * Ends the bound session's detection once the UI has shown its success: stops the recording
     * and uploads the face data. Blocks while uploading, so it runs off the main thread.
     */
    public void finishDetection() {
        if (session != null) {
            session.stopVideoRecording();
            session.finishDetection();
        }
    }

    /**
     * Opens the camera and starts the preview, if the surface is ready; returns false when the
     * camera cannot be opened.
     */
    public boolean startCamera() {
        if (camera != null) {
            return true;
        }
        SurfaceTexture surface = getSurfaceTexture();
        if (surface == null) {
            return false;
        }
        int cameraId = LivenessSdk.getCameraId();
        try {
            camera = Camera.open(cameraId);
            Camera.CameraInfo info = new Camera.CameraInfo();
            Camera.getCameraInfo(cameraId, info);
            frontCamera = info.facing == Camera.CameraInfo.CAMERA_FACING_FRONT;
            Camera.Parameters parameters = camera.getParameters();
            previewSize = closestSize(parameters.getSupportedPreviewSizes());
            if (previewSize != null) {
                parameters.setPreviewSize(previewSize.width, previewSize.height);
                camera.setParameters(parameters);
            }
            previewSize = camera.getParameters().getPreviewSize();
            camera.setDisplayOrientation(session == null ? 90 : session.rotation);
            camera.setPreviewTexture(surface);
            camera.setPreviewCallback(this);
            camera.startPreview();
            return true;
        } catch (Exception e) {
            release();
            return false;
        }
    }

    private static Camera.Size closestSize(List<Camera.Size> sizes) {
        Camera.Size best = null;
        if (sizes != null) {
            for (Camera.Size size : sizes) {
                if (best == null || Math.abs(size.width * size.height - WANTED_WIDTH * WANTED_HEIGHT)
                        < Math.abs(best.width * best.height - WANTED_WIDTH * WANTED_HEIGHT)) {
                    best = size;
                }
            }
        }
        return best;
    }

    /**
     * Stops the preview and closes the camera.
     */
    public void release() {
        if (camera != null) {
            try {
                camera.setPreviewCallback(null);
                camera.stopPreview();
            } catch (RuntimeException ignored) {
            }
            camera.release();
            camera = null;
        }
    }

    @Override
    public void onPreviewFrame(byte[] data, Camera camera) {
        if (session != null && previewSize != null && data != null) {
            session.onPreviewFrame(data, previewSize);
        }
    }

    @Override
    public Camera getCamera() {
        return camera;
    }

    @Override
    public Camera.Size getPreviewSize() {
        return previewSize;
    }

    @Override
    public boolean isFrontCamera() {
        return frontCamera;
    }

    @Override
    public void onStageChanged(CaptureStage stage) {
        if (stageCallback != null) {
            post(() -> stageCallback.onStage(stage));
        }
    }

    @Override
    public void onStatusChanged(String status) {
        if (stageCallback != null) {
            post(() -> stageCallback.onStatus(status));
        }
    }

    @Override
    public void onSurfaceTextureAvailable(@NonNull SurfaceTexture surface, int width, int height) {
        if (session != null) {
            startCamera();
        }
    }

    @Override
    public void onSurfaceTextureSizeChanged(@NonNull SurfaceTexture surface, int width, int height) {
    }

    @Override
    public boolean onSurfaceTextureDestroyed(@NonNull SurfaceTexture surface) {
        release();
        return true;
    }

    @Override
    public void onSurfaceTextureUpdated(@NonNull SurfaceTexture surface) {
    }
}
