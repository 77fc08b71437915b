package com.lanvano.supertoolkit.customtools;

import android.app.Activity;
import android.graphics.SurfaceTexture;
import android.hardware.Camera;
import android.view.Surface;
import android.widget.RelativeLayout;

import java.util.List;

/**
 * The front camera for liveness: opens it with the preview size nearest 640x480, sizes the
 * preview view to the screen width, and feeds frames to a preview callback.
 */
public class ICamera {
    private static final int PREFERRED_WIDTH = 640;
    private static final int PREFERRED_HEIGHT = 480;

    public Camera camera;
    public int cameraWidth;
    public int cameraHeight;
    private final int cameraId = Camera.CameraInfo.CAMERA_FACING_FRONT;

    /**
     * Returns the opened camera, or null when it cannot be opened.
     */
    public Camera openCamera(Activity activity) {
        try {
            camera = Camera.open(cameraId);
            Camera.Parameters params = camera.getParameters();
            Camera.Size size = nearestSize(params.getSupportedPreviewSizes());
            if (size != null) {
                cameraWidth = size.width;
                cameraHeight = size.height;
                params.setPreviewSize(cameraWidth, cameraHeight);
            }
            camera.setDisplayOrientation(getCameraAngle(activity));
            camera.setParameters(params);
            return camera;
        } catch (Exception e) {
            Logger.getInstance().error("open camera failed", e);
            closeCamera();
            return null;
        }
    }

    static Camera.Size nearestSize(List<Camera.Size> sizes) {
        if (sizes == null) return null;
        Camera.Size best = null;
        int bestScore = Integer.MAX_VALUE;
        for (Camera.Size size : sizes) {
            int score = Math.abs(size.width - PREFERRED_WIDTH) + Math.abs(size.height - PREFERRED_HEIGHT);
            if (score < bestScore) {
                bestScore = score;
                best = size;
            }
        }
        return best;
    }

    /**
     * Full screen width, with the height following the (portrait) preview's aspect ratio.
     */
    public RelativeLayout.LayoutParams getLayoutParams() {
        int width = Screen.mWidth;
        int height = cameraHeight == 0 ? width : (int) (width * (float) cameraWidth / cameraHeight);
        RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(width, height);
        params.addRule(RelativeLayout.CENTER_HORIZONTAL);
        return params;
    }

    /**
     * Degrees to turn the front camera's image upright for the activity's current rotation.
     */
    public int getCameraAngle(Activity activity) {
        Camera.CameraInfo info = new Camera.CameraInfo();
        Camera.getCameraInfo(cameraId, info);
        int degrees = 0;
        switch (activity.getWindowManager().getDefaultDisplay().getRotation()) {
            case Surface.ROTATION_90:
                degrees = 90;
                break;
            case Surface.ROTATION_180:
                degrees = 180;
                break;
            case Surface.ROTATION_270:
                degrees = 270;
                break;
            default:
                break;
        }
        int angle = (info.orientation + degrees) % 360;
        return (360 - angle) % 360;
    }

    public void bindSurfaceTexture(SurfaceTexture surfaceTexture) {
        if (camera == null) return;
        try {
            camera.setPreviewTexture(surfaceTexture);
        } catch (Exception e) {
            Logger.getInstance().error("bind preview failed", e);
        }
    }

    public void setPreviewCallback(Camera.PreviewCallback callback) {
        if (camera != null) camera.setPreviewCallback(callback);
    }

    public void startPreview(SurfaceTexture surfaceTexture) {
        bindSurfaceTexture(surfaceTexture);
        if (camera != null) camera.startPreview();
    }

    public void startPreview(Camera.PreviewCallback callback) {
        setPreviewCallback(callback);
        if (camera != null) camera.startPreview();
    }

    public void closeCamera() {
        if (camera == null) return;
        try {
            camera.setPreviewCallback(null);
            camera.stopPreview();
            camera.release();
        } catch (Exception e) {
            Logger.getInstance().error("close camera failed", e);
        }
        camera = null;
    }
}
