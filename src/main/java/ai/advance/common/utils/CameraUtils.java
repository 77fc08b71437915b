package ai.advance.common.utils;

import android.app.Activity;
import android.hardware.Camera;
import android.view.Surface;

/**
 * Camera1 lookups used to pick and orient the liveness camera.
 */
public final class CameraUtils {

    private CameraUtils() {
    }

    /**
     * The id of the first front-facing camera, or 0 when there is none.
     */
    public static int getFrontCameraId() {
        return findCamera(Camera.CameraInfo.CAMERA_FACING_FRONT, 0);
    }

    static int findCamera(int facing, int fallback) {
        try {
            Camera.CameraInfo info = new Camera.CameraInfo();
            for (int i = 0; i < Camera.getNumberOfCameras(); i++) {
                Camera.getCameraInfo(i, info);
                if (info.facing == facing) {
                    return i;
                }
            }
        } catch (RuntimeException ignored) {
        }
        return fallback;
    }

    /**
     * The camera's info, or null when no camera has that id.
     */
    public static Camera.CameraInfo getCameraInfo(int cameraId) {
        try {
            if (cameraId < 0 || cameraId >= Camera.getNumberOfCameras()) {
                return null;
            }
            Camera.CameraInfo info = new Camera.CameraInfo();
            Camera.getCameraInfo(cameraId, info);
            return info;
        } catch (RuntimeException e) {
            return null;
        }
    }

    /**
     * Degrees the camera image must be turned clockwise to appear upright on the activity's
     * display: 90 for a usual portrait phone. A camera that cannot be read gives 90.
     */
    public static int getDisplayRotation(int cameraId, Activity activity) {
        Camera.CameraInfo info = getCameraInfo(cameraId);
        if (info == null || activity == null) {
            return 90;
        }
        int degrees;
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
                degrees = 0;
                break;
        }
        if (info.facing == Camera.CameraInfo.CAMERA_FACING_FRONT) {
            return (360 - (info.orientation + degrees) % 360) % 360;
        }
        return (info.orientation - degrees + 360) % 360;
    }
}
