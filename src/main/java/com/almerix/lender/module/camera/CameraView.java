/*
 * A TextureView that owns the legacy android.hardware.Camera with id 0 and draws its preview.
 * openCameraAndStartPreview opens the camera off the main thread, then configures sizes, formats
 * and focus and starts the preview on this view's texture. releaseCamera stops and frees the
 * camera and increments releaseCount, so an open already in flight is skipped. takePhoto returns
 * JPEG bytes through ITakePhotoCallBack. A frame callback set through setPreViewCallBack is
 * applied immediately and again on each preview start.
 */
package com.almerix.lender.module.camera;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.ImageFormat;
import android.hardware.Camera;
import android.util.AttributeSet;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.Surface;
import android.view.TextureView;
import android.view.WindowManager;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.lanvano.idnbaselib.utils.DevUtil;
import com.lanvano.idnbaselib.utils.ImageUtil;
import com.lanvano.supertoolkit.customtools.Logger;

import io.reactivex.Flowable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

public class CameraView extends TextureView {

    /**
     * Assigned and cleared under this view's monitor in the open and release paths.
     */
    private Camera camera;
    private Camera.PreviewCallback previewCallback;
    /**
     * Set by configureParameters and read by triggerAutoFocus; true only when continuous-video
     * focus is unsupported.
     */
    private boolean needsAutoFocus;
    // Counts releases, so an open still pending when the camera is released does not open it.
    private int releaseCount;

    public CameraView(@NonNull Context context) {
        super(context);
    }

    public CameraView(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
    }

    public CameraView(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    private void triggerAutoFocus() {
        if (camera != null && needsAutoFocus) {
            try {
                camera.cancelAutoFocus();
                // The focus result is ignored; this just runs a single focus pass.
                camera.autoFocus((success, camera) -> {
                });
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    @Nullable
    private WindowManager getWindowManager() {
        WindowManager windowManager = (WindowManager) getContext().getSystemService(Context.WINDOW_SERVICE);
        if (windowManager == null) {
            return null;
        } else {
            return windowManager;
        }
    }

    private void configureParameters() {
        if (camera == null) {
            return;
        }
        WindowManager windowManager = getWindowManager();
        if (windowManager == null) {
            return;
        }
        DisplayMetrics displayMetrics = new DisplayMetrics();
        windowManager.getDefaultDisplay().getMetrics(displayMetrics);

        int displayWidth = displayMetrics.widthPixels;
        int displayHeight = displayMetrics.heightPixels;

        Camera.Parameters parameters = camera.getParameters();

        // Preview and picture sizes are both chosen against the display's pixel width and height.
        Camera.Size previewSize = ImageUtil.chooseBestPreviewSize(parameters.getSupportedPreviewSizes(), displayWidth, displayHeight);
        Camera.Size pictureSize = ImageUtil.chooseBestPreviewSize(parameters.getSupportedPictureSizes(), displayWidth, displayHeight);
        parameters.setPreviewSize(previewSize.width, previewSize.height);
        parameters.setPictureSize(pictureSize.width, pictureSize.height);

        parameters.setPictureFormat(ImageFormat.JPEG);
        // NV21 means frames delivered to previewCallback arrive as NV21 byte arrays.
        parameters.setPreviewFormat(ImageFormat.NV21);

        // Without continuous focus, focus is triggered manually after the preview starts
        if (parameters.getSupportedFocusModes().contains(Camera.Parameters.FOCUS_MODE_CONTINUOUS_VIDEO)) {
            parameters.setFocusMode(Camera.Parameters.FOCUS_MODE_CONTINUOUS_VIDEO);
            needsAutoFocus = false;
        } else {
            needsAutoFocus = true;
        }
        camera.setParameters(parameters);
    }

    private void startCameraPreview() {
        if (camera == null) {
            return;
        }
        try {
            // Any failure here, including in startPreview, is handed to DevUtil.throwIfDebug
            // rather than thrown to the caller.
            camera.setPreviewTexture(getSurfaceTexture());
            if (previewCallback != null) {
                camera.setPreviewCallback(previewCallback);
            }
            camera.setDisplayOrientation(getCameraAngle());
            camera.startPreview();
        } catch (Exception e) {
            DevUtil.throwIfDebug(e);
        }
    }

    /**
     * Returns the clockwise rotation for setDisplayOrientation, based on camera 0 and the current
     * display rotation. For a back camera with orientation 90 and display ROTATION_90, it computes
     * (90-90+360)%360 = 0. For a front camera with orientation 270 and ROTATION_0, it computes 270
     * and then (360-270)%360 = 90, which offsets the front camera's mirroring.
     */
    public int getCameraAngle() {
        Camera.CameraInfo info = new android.hardware.Camera.CameraInfo();
        android.hardware.Camera.getCameraInfo(0, info);
        int rotation = getWindowManager().getDefaultDisplay().getRotation();
        int degrees = 0;
        switch (rotation)
        {
            case Surface.ROTATION_0:
                degrees = 0;
                break;
            case Surface.ROTATION_90:
                degrees = 90;
                break;
            case Surface.ROTATION_180:
                degrees = 180;
                break;
            case Surface.ROTATION_270:
                degrees = 270;
                break;
        }

        int result;
        if (info.facing == Camera.CameraInfo.CAMERA_FACING_FRONT) {
            result = (info.orientation + degrees) % 360;
            result = (360 - result ) % 360;
        } else {
            result = (info.orientation - degrees + 360) % 360;
        }
        return result;

    }

    public Camera getmCamera() {
        return camera;
    }

    public synchronized void releaseCamera() {
        // Incremented before the camera is freed, so an open that captured the old count sees the
        // change and does not reopen the camera.
        releaseCount++;
        try {
            if (camera != null) {
                camera.setPreviewCallback(null);
                camera.stopPreview();
                camera.release();
                camera = null;
            }
        } catch (Exception e) {
            Logger.getInstance().warn("mCamera release Exception:" + Log.getStackTraceString(e));
        }
    }


    public void startPreviewWithAutoFocus() {
        if (camera == null) {
            return;
        }
        startCameraPreview();
        // Focus is triggered 1000 ms after the preview starts; by then it is skipped if the camera
        // was released or continuous focus is in use.
        postDelayed(this::triggerAutoFocus, 1000);
    }

    public void takePhoto(ITakePhotoCallBack callBack) {
        // With no open camera, neither callback method is called.
        if (camera != null) {
            try {
                camera.enableShutterSound(false);
                // The shutter callback is empty and no raw callback is passed; only the JPEG
                // callback delivers bytes.
                camera.takePicture(() -> {
                }, null, (bytes, camera) -> {
                    if (callBack != null) {
                        callBack.onPictureTaken(bytes);
                    }
                });
            } catch (Exception e) {
                e.printStackTrace();
                if (callBack != null) {
                    callBack.onError(e);
                }
            }
        }
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();

    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
    }

    @SuppressLint("CheckResult")
    public void openCameraAndStartPreview(IOpenCameraCallBack callBack) {
        // If the camera is already open, onOpened is called right away on the caller's thread, and
        // the preview is not reconfigured.
        if (camera != null) {
            callBack.onOpened(this);
        } else {
            // Snapshot of the release count taken at request time; any release after this point
            // cancels the open.
            final int releases = releaseCount;
            Flowable.just(this)
                    .subscribeOn(AndroidSchedulers.mainThread())
                    .observeOn(Schedulers.io())
                    .doOnNext(cameraView -> {
                        synchronized (cameraView) {
                            // The camera is opened only if no other open finished first and no
                            // release happened since the request.
                            if (cameraView.camera == null && cameraView.releaseCount == releases) {
                                cameraView.camera = Camera.open(0);
                            }
                        }
                    })
                    .subscribe(cameraView -> {
                        synchronized (cameraView) {
                            // If the camera was released or never opened, the method returns
                            // without calling either callback.
                            if (cameraView.camera == null) {
                                return;
                            }
                            cameraView.configureParameters();
                            cameraView.startCameraPreview();
                            callBack.onOpened(cameraView);
                        }
                    }, callBack::onOpenFailed);
        }
    }

    public void setPreViewCallBack(Camera.PreviewCallback previewCallback) {
        // The callback is stored so that startCameraPreview applies it again each time the camera
        // is reopened.
        this.previewCallback = previewCallback;
        if (camera != null) {
            camera.setPreviewCallback(previewCallback);
        }
    }

    /**
     * Results of openCameraAndStartPreview. After a fresh open, onOpened runs on an IO thread
     * while the view's lock is held.
     */
    public interface IOpenCameraCallBack {
        void onOpened(CameraView cameraView);

        void onOpenFailed(Throwable throwable);
    }

    /**
     * Results of takePhoto. onPictureTaken receives JPEG bytes, and onError receives exceptions
     * thrown while requesting the picture.
     */
    public interface ITakePhotoCallBack {
        void onPictureTaken(byte[] bytes);

        void onError(Exception e);
    }
}
