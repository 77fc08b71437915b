/*
 * Wraps the legacy android.hardware.Camera for one camera id. openCamera opens it on an io thread,
 * then on the main thread sets preview and picture sizes, formats and focus, binds the
 * TextureView's surface texture and reports to an OpenCameraListener. startPreview registers this
 * object as the preview callback, so NV21 frames reach the CameraManagerListener. takePicture
 * sends the JPEG through dispatchPicture, which in capture mode 1 decodes, rotates and compresses
 * it on a background thread first. The camera and initializing fields are shared state: openCamera
 * ignores calls while initializing is set, and only a failed open or releaseCamera clears it. The
 * preview, focus and capture methods return at once while camera is null.
 */
package com.lanvano.easycash.utils;

import android.graphics.Bitmap;
import android.graphics.ImageFormat;
import android.graphics.Matrix;
import android.graphics.Rect;
import android.graphics.YuvImage;
import android.hardware.Camera;
import android.os.Handler;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.Surface;
import android.view.TextureView;

import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;

import com.google.firebase.crashlytics.FirebaseCrashlytics;
import com.lanvano.easycash.commom.EasyCashCommonActivity;
import com.lanvano.idnbaselib.utils.DevUtil;
import com.lanvano.idnbaselib.utils.ImageUtil;
import com.lanvano.supertoolkit.customtools.CloseUtil;
import com.lanvano.supertoolkit.customtools.CrashReporter;
import com.lanvano.supertoolkit.customtools.ScreenUtils;
import com.lanvano.supertoolkit.imagetools.BitmapUtil;
import com.umeng.analytics.MobclickAgent;
import com.caldevio.android.bananalibrary.infrastructure.Logger;

import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

import java.io.ByteArrayOutputStream;
import java.io.IOException;

public class ECCameraManager implements Camera.PreviewCallback {

    private EasyCashCommonActivity activity;
    private TextureView previewView;
    private int cameraId;
    /**
     * The limit handed to ImageUtil.compressToMaxSize; -1 skips compression and returns the
     * bitmap's bytes directly.
     */
    private int compressSize;
    private CameraManagerListener listener;

    /**
     * Set by configureParameters: true when continuous-video focus is unsupported, so
     * triggerAutoFocus must start a one-shot focus instead.
     */
    private boolean needAutoFocus;
    /**
     * Set when an open starts and still set after a successful open, so a second openCamera is
     * ignored until releaseCamera or a failure resets it.
     */
    private boolean initializing = false;
    private Camera camera;

    /**
     * Mode 1 resizes the preview view and rotates and compresses captured pictures; other values
     * deliver takePicture's JPEG unchanged, and yuvToJpeg still compresses but does not rotate.
     */
    private int captureMode;

    public ECCameraManager(EasyCashCommonActivity activity, TextureView previewView,
                           int cameraId, int compressSize) {
        this.activity = activity;
        this.previewView = previewView;
        this.cameraId = cameraId;
        this.compressSize = compressSize;
    }

    /**
     * Resets the shared state so a later openCamera call can try again.
     */
    private void onCameraOpenFailed(final OpenCameraListener listener, Throwable e) {
        camera = null;
        initializing = false;
        if (listener != null) {
            listener.onCameraError(e);
        }
    }

    /**
     * Parameters are set before the texture is bound. If binding fails, the camera is released and
     * the error is reported, so the listener hears either ready or error for this attempt.
     */
    private void onCameraOpened(final OpenCameraListener listener, Camera mCamera) {
        camera = mCamera;
        configureParameters();
        try {
            bindPreviewTexture();
        } catch (IllegalStateException e) {
            releaseCamera();
            onCameraOpenFailed(listener, e);
            return;
        }
        if (listener != null) {
            listener.onCameraReady();
        }
    }

    private void configureParameters() {
        if (camera == null) return;

        // The screen's pixel size is the target handed to chooseBestPreviewSize for both preview
        // and picture sizes; a null choice keeps the camera's current size.
        DisplayMetrics metrics = new DisplayMetrics();
        activity.getWindowManager().getDefaultDisplay().getMetrics(metrics);
        int width = metrics.widthPixels;
        int height = metrics.heightPixels;

        Camera.Parameters parameters = camera.getParameters();
        Camera.Size previewSize = ImageUtil.chooseBestPreviewSize(parameters.getSupportedPreviewSizes(), width, height);
        Camera.Size pictureSize = ImageUtil.chooseBestPreviewSize(parameters.getSupportedPictureSizes(), width, height);
        if (previewSize != null) {
            parameters.setPreviewSize(previewSize.width, previewSize.height);
        }
        if (pictureSize != null) {
            parameters.setPictureSize(pictureSize.width, pictureSize.height);
        }

        parameters.setPictureFormat(ImageFormat.JPEG);
        // yuvToJpeg reads this format back through getPreviewFormat when it wraps preview frames
        // in a YuvImage.
        parameters.setPreviewFormat(ImageFormat.NV21);

        // 不支持连续对焦时改为手动触发对焦
        if (parameters.getSupportedFocusModes().contains(Camera.Parameters.FOCUS_MODE_CONTINUOUS_VIDEO)) {
            parameters.setFocusMode(Camera.Parameters.FOCUS_MODE_CONTINUOUS_VIDEO);
            needAutoFocus = false;
        } else {
            needAutoFocus = true;
        }

        camera.setParameters(parameters);
    }

    private void bindPreviewTexture() {
        if (camera != null) {
            try {
                // The orientation is set before the texture is attached so the first preview
                // frames appear upright.
                camera.setDisplayOrientation(getDisplayOrientation());
                // The texture is read at this moment, so the TextureView should already have its
                // SurfaceTexture when the open finishes.
                camera.setPreviewTexture(previewView.getSurfaceTexture());
                // 模式 1 需要调整预览区域
                if (captureMode == 1) {
                    resizePreviewView();
                }
            } catch (IOException ioException) {
                ioException.printStackTrace();
                // The exception is rethrown unchecked so that onCameraOpened can release the
                // camera and report the failure.
                throw new IllegalStateException(ioException);
            }
        }
    }

    /**
     * 调整预览区域的大小来适应图片尺寸
     */
    private void resizePreviewView() {
        // Camera sizes are landscape, so the preview height pairs with the screen width. For a
        // 1080x2340 screen and a 1920x1080 preview, widthRatio is 1080/1080=1.0 and heightRatio is
        // 2340/1920≈1.22. The minimum, 1.0, gives a 1080x1920 view that fits the width and keeps
        // the aspect ratio.
        Camera.Size previewSize = camera.getParameters().getPreviewSize();
        float widthRatio = ScreenUtils.getScreenWidth(activity) * 1.0f / previewSize.height;
        float heightRatio = ScreenUtils.getScreenHeight(activity) * 1.0f / previewSize.width;

        float ratio = Math.min(heightRatio, widthRatio);
        int newWidth = (int) (previewSize.height * ratio);
        int newHeight = (int) (previewSize.width * ratio);

        // The current layout params are copied and only width and height are overridden.
        ConstraintLayout.LayoutParams layoutParams = new ConstraintLayout.LayoutParams(previewView.getLayoutParams());
        layoutParams.width = newWidth;
        layoutParams.height = newHeight;
        previewView.setLayoutParams(layoutParams);
    }

    /**
     * Outside mode 1, the camera's JPEG bytes go to the listener untouched.
     */
    private void dispatchPicture(byte[] data, Camera camera) {
        if (this.captureMode == 1) {
            processPictureAsync(data, camera);
        } else {
            if (listener != null) {
                listener.onPictureTaken(data, camera);
            }
        }
    }

    /**
     * Decoding runs on a new thread and the result arrives on the main thread. An empty array
     * marks a failed decode and becomes onCaptureFailed, as does any exception thrown in map.
     */
    private void processPictureAsync(byte[] data, Camera camera) {
        Disposable disposable = Observable.just(data)
                .map(bytes -> {
                    Bitmap bitmap = BitmapUtil.decodeBitmap(
                            activity.userSession.getEcConfig().limitKtpImageWidth, data);
                    if (bitmap == null) {
                        return new byte[0];
                    }
                    return compressBitmap(rotateBitmap(bitmap));
                }).subscribeOn(Schedulers.newThread())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(bytes -> {
                    if (listener != null) {
                        if (bytes.length == 0) {
                            listener.onCaptureFailed();
                        } else {
                            listener.onPictureTaken(bytes, camera);
                        }
                    }
                }, throwable -> {
                    Logger.getInstance().debug(Log.getStackTraceString(throwable));
                    if (listener != null) {
                        listener.onCaptureFailed();
                    }
                });
        activity.addCompositeDisposable(disposable);
    }

    /**
     * Turns an NV21 preview frame, as delivered to onPreviewFrame, into JPEG bytes. It encodes at
     * quality 100 using the current preview size, re-decodes with the configured width limit,
     * rotates only in mode 1, then compresses. Any exception, including a null camera after
     * release, is caught and yields null.
     */
    public byte[] yuvToJpeg(byte[] data) {
        Bitmap bitmap = null;
        ByteArrayOutputStream stream = null;
        try {
            stream = new ByteArrayOutputStream();
            Camera.Parameters parameters = getCamera().getParameters();
            Camera.Size size = parameters.getPreviewSize();
            YuvImage image = new YuvImage(data, parameters.getPreviewFormat(),
                    size.width, size.height, null);
            image.compressToJpeg(new Rect(0, 0, size.width, size.height),
                    100, stream);
            bitmap = BitmapUtil.decodeBitmap(
                    activity.userSession.getEcConfig().limitKtpImageWidth, stream.toByteArray());
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            // The stream is closed in finally so it is closed even when encoding throws.
            CloseUtil.closeQuietly(stream);
        }

        if (bitmap == null) {
            return null;
        }

        return compressBitmap(captureMode == 1
                ? rotateBitmap(bitmap) : bitmap);
    }

    @Nullable
    public Camera getCamera() {
        return camera;
    }

    public void triggerAutoFocus() {
        if (this.camera == null) return;
        if (this.needAutoFocus) {
            try {
                // Any running focus is cancelled first so that autoFocus can start again. The
                // focus result is ignored, and failures go to analytics instead of propagating.
                camera.cancelAutoFocus();
                camera.autoFocus((success, focusedCamera) -> {
                });
            } catch (Exception e) {
                e.printStackTrace();
                MobclickAgent.reportError(activity, e);
            }
        }
    }

    public byte[] compressBitmap(Bitmap bitmap) {
        int size = compressSize;
        // -1 表示不限制大小
        if (size == -1) {
            return BitmapUtil.bitmapToBytes(bitmap);
        }
        return ImageUtil.compressToMaxSize(bitmap, compressSize, 5);
    }

    /**
     * 获取相机旋转参数
     *
     * @return rotation
     */
    public int getDisplayOrientation() {
        // Converts the display rotation to degrees and combines it with the sensor orientation. A
        // back camera at 90 with ROTATION_90 gives (90-90+360)%360=0. A front camera at 270 with
        // ROTATION_0 gives (360-270%360)%360=90, which compensates for mirroring.
        Camera.CameraInfo camInfo = new Camera.CameraInfo();
        Camera.getCameraInfo(cameraId, camInfo);

        int rtv = 0;
        int rotation = activity.getWindowManager().getDefaultDisplay().getRotation();
        // A rotation value outside the four constants leaves rtv at 0.
        switch (rotation) {
            case Surface.ROTATION_0:
                rtv = 0;
                break;
            case Surface.ROTATION_90:
                rtv = 90;
                break;
            case Surface.ROTATION_180:
                rtv = 180;
                break;
            case Surface.ROTATION_270:
                rtv = 270;
                break;
        }

        if (camInfo.facing == Camera.CameraInfo.CAMERA_FACING_FRONT) {
            return (360 - (camInfo.orientation + rtv) % 360) % 360;
        } else {
            return (camInfo.orientation - rtv + 360) % 360;
        }
    }

    @Override
    public void onPreviewFrame(byte[] data, Camera camera) {
        if (listener != null) {
            listener.onPreviewFrame(data, camera);
        }
    }

    public void openCamera(OpenCameraListener listener) {
        if (initializing) return;
        initializing = true;
        Logger.getInstance().debug("openCameraAndInit");

        Disposable disposable = Observable.fromCallable(() -> {
            CameraBody body = new CameraBody();
            // If the activity is finishing, the open is skipped. A cancelled body reaches neither
            // listener method, and initializing stays set.
            if (activity.isFinishing() || activity.isDestroyed()) {
                body.cancelled = true;
                return body;
            }

            try {
                // When Camera.open throws and throwIfDebug returns normally, body.camera stays
                // null and the subscriber reports an open failure. Anything thrown out of the
                // callable goes to the error handler instead.
                body.camera = Camera.open(cameraId);
            } catch (Exception e) {
                DevUtil.throwIfDebug(e);
            }

            // Opening takes time, so the activity is checked again, and a camera no longer needed
            // is released here on the io thread rather than kept.
            if (body.camera != null && (activity.isFinishing() || activity.isDestroyed())) {
                body.camera.release();
                body.camera = null;
                body.cancelled = true;
                return body;
            }

            body.cancelled = false;
            return body;
        }).subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(body -> {
                    if (body.cancelled) {
                        return;
                    }

                    Camera camera = body.camera;
                    // A null camera in a body that was not cancelled means Camera.open produced
                    // nothing, and the listener's onCameraError runs.
                    if (camera == null) {
                        onCameraOpenFailed(listener, new Throwable("Activity is isDestroyed"));
                    } else {
                        onCameraOpened(listener, camera);
                    }
                }, throwable -> {
                    // The error is sent to the crash reporter and then takes the same failure
                    // path, which resets initializing.
                    CrashReporter.report(throwable);
                    onCameraOpenFailed(listener, throwable);
                });
        activity.addCompositeDisposable(disposable);
    }

    public void releaseCamera() {
        try {
            if (camera != null) {
                // The preview callback is cleared before stopping so no frame is delivered to a
                // released camera. When camera is already null, initializing is left as it is.
                camera.setPreviewCallback(null);
                camera.stopPreview();
                camera.release();
                camera = null;
                initializing = false;
            }
        } catch (Exception e) {
            Logger.getInstance().error("mCamera release Exception:" + e.toString());
        }
    }

    public Bitmap rotateBitmap(Bitmap bitmap) {
        Camera.CameraInfo camInfo = new Camera.CameraInfo();
        Camera.getCameraInfo(cameraId, camInfo);

        // Reuses the display orientation so saved pictures match what the preview showed.
        int degree = getDisplayOrientation();
        // + handle difference between front/back
        Matrix m = new Matrix();
        // For the front camera the image is mirrored horizontally and the angle is inverted; for
        // example, 90 becomes 270. For the back camera the matrix stays identity.
        if (camInfo.facing == Camera.CameraInfo.CAMERA_FACING_FRONT) {
            // mirror effect
            m.postScale(-1, 1);
            // fix rotation
            degree = (360 - degree) % 360;
        }
        // rotate
        bitmap = BitmapUtil.rotateBitmap(bitmap, degree);
        // The rotation is applied first; this call then applies the mirror matrix with filtering.
        Bitmap rotationAndMirrorBitmap = Bitmap.createBitmap(bitmap, 0, 0,
                bitmap.getWidth(), bitmap.getHeight(), m, true);
        return rotationAndMirrorBitmap;
    }

    public void setListener(CameraManagerListener listener) {
        this.listener = listener;
    }

    /**
     * Call this before openCamera, because the preview view is resized when the texture is bound
     * during the open.
     */
    public void setCaptureMode(int captureMode) {
        this.captureMode = captureMode;
    }

    public void startPreview() {
        if (camera == null) return;
        try {
            // This object is registered as the callback so that frames flow to
            // CameraManagerListener.onPreviewFrame.
            camera.setPreviewCallback(this);
            camera.startPreview();
        } catch (Exception e) {
            Logger.getInstance()
                    .debug(Log.getStackTraceString(e));
        }
        // Focus is triggered one second later on the calling thread's looper, and it is scheduled
        // even when starting the preview threw.
        new Handler().postDelayed(this::triggerAutoFocus, 1000);
    }

    public void stopPreview() {
        if (camera == null) return;
        try {
            camera.stopPreview();
        } catch (Exception e) {
            Logger.getInstance()
                    .debug(Log.getStackTraceString(e));
        }
    }

    public void takePicture() {
        if (camera == null) return;
        try {
            // The preview is restarted before capture, the shutter sound is turned off, and no raw
            // callback is requested. The JPEG goes to dispatchPicture.
            camera.startPreview();
            camera.enableShutterSound(false);
            camera.takePicture(() -> {
                Logger.getInstance()
                        .debug("onShutter");
            }, null, this::dispatchPicture);
        } catch (Exception e) {
            // A synchronous failure becomes onCaptureFailed and is also logged and recorded in
            // Crashlytics.
            if (listener != null) {
                listener.onCaptureFailed();
            }

            Logger.getInstance()
                    .debug(Log.getStackTraceString(e));
            FirebaseCrashlytics.getInstance()
                    .recordException(e);
        }
    }

    /**
     * onPictureTaken receives JPEG bytes, processed in mode 1 and raw otherwise. onPreviewFrame
     * receives NV21 frames. onCaptureFailed covers both decode errors and capture errors.
     */
    public interface CameraManagerListener {
        void onPictureTaken(byte[] data, Camera camera);

        void onPreviewFrame(byte[] data, Camera camera);

        void onCaptureFailed();
    }

    /**
     * For each open attempt that is not cancelled, one of these two methods is called on the main
     * thread.
     */
    public interface OpenCameraListener {
        void onCameraReady();

        void onCameraError(Throwable throwable);
    }

    /**
     * Carries the open result from the io thread. When cancelled is true, camera is null and the
     * main thread does nothing.
     */
    public class CameraBody {
        public Camera camera;
        public boolean cancelled;
    }
}
