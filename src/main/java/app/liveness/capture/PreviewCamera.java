package app.liveness.capture;

import android.graphics.Bitmap;
import android.hardware.Camera;

import intl.CaptureStage;

/**
 * The camera preview a session is bound to: it delivers the frames, shows the preview and the
 * session's progress.
 */
interface PreviewCamera extends Camera.PreviewCallback {
    Camera getCamera();

    Camera.Size getPreviewSize();

    boolean isFrontCamera();

    /**
     * The preview as shown, or null before it shows.
     */
    Bitmap getBitmap();

    void onStageChanged(CaptureStage stage);

    void onStatusChanged(String status);
}
