/*
 * Runs a camera screen that captures one identity-card photo, lets the user review or retake it,
 * uploads it, and returns the outcome to the calling activity. Control starts when the preview
 * surface becomes ready, which triggers the camera permission request; granting it opens the
 * camera and starts the preview. A capture stores the image bytes in bitmapBytes and swaps the
 * camera layout for a review layout; retake clears them, and confirm uploads them together with
 * the foreigner flag. On a successful upload the bytes are parked in BitmapBytesMap under a random
 * key and the activity finishes with RESULT_OK, carrying that key and the response body.
 */
package com.almerix.lender.module.camera;

import android.Manifest;
import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.SurfaceTexture;
import android.os.Bundle;
import android.util.Log;
import android.view.TextureView;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;

import butterknife.BindView;
import butterknife.OnClick;

import com.almerix.lender.R;
import com.almerix.lender.module.baseui.LenderCommonActivity;
import com.almerix.lender.module.ktp.models.UploadIdCardImageResponse;
import com.almerix.lender.module.network.MultipartBuild;
import com.almerix.lender.widget.IdCardIndicator;
import com.lanvano.idnbaselib.model.IdnObserver;
import com.lanvano.idnbaselib.utils.ThirdPartEventUtils;
import com.lanvano.supertoolkit.lifecycle.LifecycleEvent;
import com.lanvano.supertoolkit.lifecycle.LifecycleUtils;
import com.lanvano.supertoolkit.permissiontools.permission.PermissionDenied;
import com.lanvano.supertoolkit.permissiontools.permission.PermissionGranted;
import com.lanvano.supertoolkit.widgets.BaseUtils;
import com.caldevio.android.bananalibrary.infrastructure.Logger;

import io.reactivex.disposables.Disposable;

import java.util.UUID;

import okhttp3.MediaType;
import okhttp3.RequestBody;

public class TakePhotoActivity extends LenderCommonActivity implements TextureView.SurfaceTextureListener {
    /**
     * Request code passed to startActivityForResult by startTakeKTPActivityForResult, so the
     * result reaches the caller tagged with 0x20 (decimal 32).
     */
    public static final int REQUEST_CODE_TAKE_PHOTO = 0x20;
    /**
     * Extra name for the UUID lookup key into BitmapBytesMap, not for the image bytes themselves.
     */
    public static final String BITMAP_BYTES_KEY = "BITMAP_BYTES_KEY";
    /**
     * Extra name for the upload response body that is returned with RESULT_OK.
     */
    public static final String UPLOAD_ID_CARD_IMAGE = "UPLOAD_ID_CARD_IMAGE";
    /**
     * Extra name for the foreigner flag, used both on the launch intent and in the saved state
     * bundle.
     */
    public static final String INTENT_KEY_FOREIGNER = "foreigner";

    @BindView(R.id.camera_view)
    CameraView cameraView;
    @BindView(R.id.iv_preview)
    ImageView ivPreview;
    @BindView(R.id.cl_camera)
    ConstraintLayout clCamera;
    @BindView(R.id.cl_rescan_ktp)
    ConstraintLayout clRescanKtp;
    @BindView(R.id.ii_preview_frame)
    IdCardIndicator iiPreviewFrame;
    @BindView(R.id.ii_camera_frame)
    IdCardIndicator iiCameraFrame;
    @BindView(R.id.tv_top_tip)
    TextView tvTopTip;

    /**
     * When true, initView hides both card frames and the top tip, and the upload sends the text
     * "true" as its second part.
     */
    private boolean foreigner;
    /**
     * Bytes of the last captured photo, or null while no capture is under review; set by
     * processCamera, cleared by rescanKtp, and read by chooseKtp and when building the result.
     */
    private byte[] bitmapBytes;
    /**
     * Launches this screen for a result from the given activity; initParams reads the flag back
     * from the intent.
     */
    public static void startTakeKTPActivityForResult(Activity activity,boolean foreigner) {
        Intent intent = new Intent(activity, TakePhotoActivity.class);
        intent.putExtra(INTENT_KEY_FOREIGNER,foreigner);
        activity.startActivityForResult(intent, REQUEST_CODE_TAKE_PHOTO);
    }

    @Override
    public int getLayoutID() {
        return R.layout.lender_layout_activity_take_photo;
    }

    @Override
    protected void initParams(@NonNull Bundle savedParams) {
        super.initParams(savedParams);
        // Defaults to false when the extra is absent, in which case the card frames and tip are
        // shown.
        foreigner = getIntent().getBooleanExtra(INTENT_KEY_FOREIGNER,false);
    }

    @Override
    protected void initView() {
        super.initView();
        // The camera is not opened here; opening waits until onSurfaceTextureAvailable fires on
        // this listener.
        cameraView.setSurfaceTextureListener(this);
        iiPreviewFrame.setDrawBitmap(false);
        if (foreigner){
            iiPreviewFrame.setVisibility(View.GONE);
            iiCameraFrame.setVisibility(View.GONE);
            tvTopTip.setVisibility(View.GONE);
        }else {
            iiPreviewFrame.setVisibility(View.VISIBLE);
            iiCameraFrame.setVisibility(View.VISIBLE);
            tvTopTip.setVisibility(View.VISIBLE);
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Keeps the display awake only while the screen is in the foreground; onPause turns this
        // off again.
        cameraView.setKeepScreenOn(true);
    }

    @Override
    protected void onPause() {
        super.onPause();
        cameraView.setKeepScreenOn(false);
    }

    @Override
    protected void saveParams(@NonNull Bundle outState) {
        super.saveParams(outState);
        outState.putBoolean(INTENT_KEY_FOREIGNER,foreigner);
    }


    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Releases the camera here as well as in onSurfaceTextureDestroyed.
        cameraView.releaseCamera();
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
        setResult(RESULT_CANCELED);
    }


    @PermissionGranted(Manifest.permission.CAMERA)
    public void onCameraGrant() {
        // The loading dialog stays up until the open callback reports back; both the success and
        // the failure branch dismiss it.
        showLoadingDialog();
        cameraView.openCameraAndStartPreview(new CameraView.IOpenCameraCallBack() {
            @Override
            public void onOpened(CameraView cameraView) {
                dismissLoadingDialog();
            }

            @Override
            public void onOpenFailed(Throwable t) {
                dismissLoadingDialog();
                // An open failure is logged with its full stack trace and shown to the user with
                // the same message as a denied permission.
                Logger.getInstance().log(Log.getStackTraceString(t));
                BaseUtils.showErrorToastText(getActivity(),getString(R.string.lender_permission_denied_camera));
            }
        });
    }

    @PermissionDenied(Manifest.permission.CAMERA)
    public void onCameraDenied() {
        BaseUtils.showErrorToastText(this,getString(R.string.lender_permission_denied_camera));
    }

    @Override
    public void onSurfaceTextureAvailable(SurfaceTexture surface, int width, int height) {
        // Each time the preview surface becomes available the camera permission is requested
        // again; the outcome reaches onCameraGrant or onCameraDenied through their permission
        // annotations.
        permissionHelper.requestPermissions(this, Manifest.permission.CAMERA);
    }

    @Override
    public void onSurfaceTextureSizeChanged(SurfaceTexture surface, int width, int height) {

    }

    @Override
    public boolean onSurfaceTextureDestroyed(SurfaceTexture surface) {
        cameraView.releaseCamera();

        // return true so that the TextureView releases the surface texture itself.
        return true;
    }

    @Override
    public void onSurfaceTextureUpdated(SurfaceTexture surface) {

    }

    @OnClick(R.id.iv_take_photo)
    protected void takePhoto() {
        ThirdPartEventUtils.logClickEvent(this,"lender_verify_identity_btn_takepic");
        // Captured bytes go to processCamera; an error is only printed, so the camera layout stays
        // as it was.
        cameraView.takePhoto(new CameraView.ITakePhotoCallBack() {
            @Override
            public void onPictureTaken(byte[] data) {
                processCamera(data);
            }

            @Override
            public void onError(Exception e) {
                e.printStackTrace();
            }
        });
    }

    @OnClick(R.id.iv_rescen)
    protected void rescanKtp() {
        // Restarts the preview and drops the previous capture, so a later chooseKtp sees null and
        // will not upload the discarded photo.
        cameraView.startPreviewWithAutoFocus();
        this.bitmapBytes = null;
        clRescanKtp.setVisibility(View.GONE);
        clCamera.setVisibility(View.VISIBLE);
    }

    @OnClick(R.id.iv_ok)
    protected void chooseKtp() {
        ThirdPartEventUtils.logClickEvent(this,"lender_verify_identity_btn_uploadpic");
        // With no capture under review, confirm only restarts the preview instead of uploading.
        if (bitmapBytes == null) {
            cameraView.startPreviewWithAutoFocus();
            return;
        }
        sendUploadIdCardImageRequest(bitmapBytes);
    }

    @OnClick(R.id.iv_back)
    protected void goBack() {
        finish();
    }

    private void processCamera(byte[] data) {
        // A null capture is treated as a miss: the preview restarts and the review layout is never
        // shown.
        if (data == null) {
            cameraView.startPreviewWithAutoFocus();
            return;
        }

        this.bitmapBytes = data;

        clRescanKtp.setVisibility(View.VISIBLE);
        clCamera.setVisibility(View.GONE);
        // Decodes the bytes only for display; the same undecoded bytes are what is uploaded and
        // returned later.
        Bitmap bitmap = BitmapFactory.decodeByteArray(bitmapBytes, 0, bitmapBytes.length);
        ivPreview.setImageBitmap(bitmap);
    }

    private void sendUploadIdCardImageRequest(byte[] bytes) {
        showLoadingDialog();
        // The flag is sent as plain text: true becomes the string "true", and false becomes
        // "false".
        RequestBody uploadLiveness = RequestBody.create(MediaType.parse("text/plain"), foreigner + "");
        // The photo goes out as a multipart part named "image"; only onSuccess is overridden here,
        // and other outcomes are left to the IdnObserver built with getCallBack().
        apiHelper.getApi().uploadIdCardImage(MultipartBuild.build("image", bytes), uploadLiveness).subscribe(new IdnObserver<UploadIdCardImageResponse>(getCallBack()) {
            @Override
            public void onSuccess(UploadIdCardImageResponse response) {
                dismissLoadingDialog();
                processUploadIdCardImageResponse(response);
            }
        });
    }

    private void processUploadIdCardImageResponse(UploadIdCardImageResponse response) {
        // Reuses the launching intent as the result, so the foreigner extra goes back to the
        // caller along with the new extras.
        Intent intent = getIntent();
        // A fresh random UUID per upload keys the bytes in BitmapBytesMap; only this key travels
        // in the result intent.
        String key = UUID.randomUUID().toString();
        BitmapBytesMap.getInstance().putBitmapBytes(key, bitmapBytes);
        intent.putExtra(BITMAP_BYTES_KEY, key);
        intent.putExtra(UPLOAD_ID_CARD_IMAGE, response.body);
        setResult(RESULT_OK, intent);
        finish();
    }

    /**
     * Both bar adjustments are overridden with empty bodies and call no super method, so neither
     * adjustment runs on this screen.
     */
    @Override
    protected void adaptForNavigationBar() {

    }

    @Override
    protected void adapterToolBarForStatusBar() {

    }

    /**
     * These lifecycle hooks pass this activity to LifecycleUtils and return its Disposable, so a
     * caller can cancel a task that has not run yet.
     */
    @SuppressLint("CheckResult")
    @Override
    public Disposable runOnCreated(@NonNull Runnable task) {
        return LifecycleUtils.runWhenCreated(this,task);
    }

    @Override
    public Disposable runOnActiveEvent(Runnable task) {
        return LifecycleUtils.runOnceResumed(this,task);
    }

    @SuppressLint("CheckResult")
    @Override
    public Disposable runOnDestroy(@NonNull Runnable task) {
        return LifecycleUtils.runWhenDestroyed(this,task);
    }

    @SuppressLint("CheckResult")
    @Override
    public Disposable runOnEvent(@NonNull LifecycleEvent lifecycleEvent, @Nullable Runnable runnable) {
        return LifecycleUtils.runWhenReached(this,lifecycleEvent,runnable);
    }

    @Override
    public Disposable runOnEvents(@NonNull LifecycleEvent[] lifecycleEvents, @Nullable Runnable runnable) {
        return LifecycleUtils.runWhenAnyEvent(this,lifecycleEvents,runnable);
    }
}
