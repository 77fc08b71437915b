/*
 * Runs a camera screen that captures the front of an ID card, either from a manual shutter tap or
 * from an auto-capture manager that inspects preview frames, and then uploads the image.
 * initParams reads the launch extras. init picks ktpPhotographyType and ktpCaptureDisplayUIType.
 * initView wires the TextureView and the camera manager. Once the surface exists, camera
 * permission is requested, the camera opens, and refreshKtpView shows the view that matches
 * ktpCaptureDisplayUIType. Each view method sets that field last, so it always names the view on
 * screen. Auto capture needs bizToken, which is fetched on demand before AutoTakePhotoManager
 * starts; that manager's callbacks switch views. An accepted upload posts sticky EventBus events
 * and finishes the screen, while a rejected one returns to a capture view with an error dialog.
 */
package com.lanvano.easycash.authentication.activity;

import android.Manifest;
import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Rect;
import android.graphics.SurfaceTexture;
import android.graphics.drawable.BitmapDrawable;
import android.hardware.Camera;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.TextureView;
import android.view.View;
import android.view.ViewStub;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Group;
import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;

import butterknife.BindView;
import butterknife.OnClick;

import com.google.common.reflect.TypeToken;
import com.lanvano.easycash.R;
import com.lanvano.easycash.commom.EasyCashCommonActivity;
import com.lanvano.easycash.models.enums.KtpPhotographyType;
import com.lanvano.easycash.models.event.ReUploadIdCardPicStickyEvent;
import com.lanvano.easycash.models.ktp.IdCardImageOptionResponse;
import com.lanvano.easycash.models.ktp.KTPApiUploadFailedEvent;
import com.lanvano.easycash.models.ktp.KtpCaptureDisplayUIType;
import com.lanvano.easycash.models.ktp.UploadFrontIdCardInfo;
import com.lanvano.easycash.models.ktp.UploadFrontIdCardResponse;
import com.lanvano.easycash.utils.AuthBackTipsDialogUtil;
import com.lanvano.easycash.utils.AutoTakePhotoManager;
import com.lanvano.easycash.utils.ECCameraManager;
import com.lanvano.easycash.utils.EasycashUmengEvent;
import com.lanvano.easycash.utils.MultipartBuild;
import com.lanvano.easycash.utils.SensorTrackEvent;
import com.lanvano.easycash.widght.EasycashSingleButtonDialog;
import com.almerix.lender.widget.IdCardIndicator;
import com.lanvano.idnbaselib.model.IdnBaseResult;
import com.lanvano.idnbaselib.model.IdnObserver;
import com.lanvano.idnbaselib.sentrybusiness.ISentryBusinessEventAutoFinish;
import com.lanvano.idnbaselib.utils.DevUtil;
import com.lanvano.idnbaselib.utils.EcActivityLifecycleCallback;
import com.lanvano.idnbaselib.utils.GsonUtil;
import com.lanvano.idnbaselib.utils.JsonParamsBuilder;
import com.lanvano.idnbaselib.utils.ThirdPartEventUtils;
import com.lanvano.idnbaselib.widget.TouchDelegateComposite;
import com.lanvano.supertoolkit.imagetools.BitmapUtil;
import com.lanvano.supertoolkit.permissiontools.permission.PermissionDenied;
import com.lanvano.supertoolkit.permissiontools.permission.PermissionGranted;
import com.lanvano.supertoolkit.widgets.BaseUtils;
import com.lanvano.supertoolkit.widgets.toastcompat.ToastMonitor;
import com.caldevio.android.bananalibrary.infrastructure.Logger;

import io.reactivex.Observable;
import io.reactivex.ObservableOnSubscribe;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

import retrofit2.Response;
import io.sentry.ITransaction;
import io.sentry.Sentry;
import io.sentry.SpanStatus;

import java.util.HashMap;
import java.util.Map;

import okhttp3.MediaType;
import okhttp3.RequestBody;

import org.greenrobot.eventbus.EventBus;

/**
 * 身份证识别+拍照
 */
public class ECIdCardAutoScanActivity extends EasyCashCommonActivity implements TextureView.SurfaceTextureListener, AutoTakePhotoManager.AutoTakePhotoManagerListener, ISentryBusinessEventAutoFinish {
    /**
     * Manual shutter. It is visible in the manual and mixed views and hidden in the auto and
     * confirm views.
     */
    @BindView(R.id.iv_camera)
    ImageView ivCamera;
    /**
     * Shown only by manuallyTakePhotoConfirmView, after a photo is taken. Every other view method
     * hides it.
     */
    @BindView(R.id.group_manually_take_photo_confirm)
    Group groupManuallyTakePhotoConfirm;
    /**
     * Receives a TouchDelegateComposite in initChangeTakeTypeView, so taps near tvChangeTakeType
     * still reach it.
     */
    @BindView(R.id.cl_rescan_ktp)
    ConstraintLayout clRescanKtp;
    /**
     * Toggle between manual and automatic capture. It stays GONE for type C, and its label is
     * flipped by manuallyTakePhotoView and autoTakePhotoView.
     */
    @BindView(R.id.tv_change_take_type)
    TextView tvChangeTakeType;
    @BindView(R.id.tv_picture_tip)
    TextView tvPictureTip;
    @BindView(R.id.tv_top_tip)
    TextView tvTopTip;
    @BindView(R.id.iv_close)
    ImageView ivClose;
    /**
     * Preview surface. Its availability callback starts the permission flow, and it also serves as
     * the handler for the delayed finish() calls.
     */
    @BindView(R.id.ttv_surface)
    TextureView tvSurface;
    /**
     * Guide frame. Its getShowPosition gives the detection region for each preview frame, and in
     * the confirm view its background shows the captured photo.
     */
    @BindView(R.id.ii_camera_frame)
    IdCardIndicator iICameraFrame;


    /**
     * When true, init forces type B, and processUploadFrontIdCardImgResponse only posts the result
     * without attaching h5UnitId or opening the confirm screen.
     */
    private boolean fromReUpload;
    /**
     * Gates the "UserAuthOrder" business transaction (start, tags, status, finish) and the
     * back-tip popup in onBackPressed.
     */
    private boolean fromAuth;
    private static final String PARAM_KTP_CAPTURE_DISPLAY_UI_TYPE = "ktpCaptureDisplayUIType";
    private static final String PARAM_FROM_AUTH = "fromAuth";
    private static final String PARAM_H5_UNIT_ID = "h5UnitId";
    private static final String PARAM_RETURN_KTP_RESULT = "returnKtpResult";
    /**
     * When non-empty after a normal upload, it is copied into the result and the confirm activity
     * is not started. The first starter never sets it, so it is null there.
     */
    private String h5UnitId;

    /**
     * With this at 1, the first denial that allows a rationale shows the dialog and the second one
     * finishes the screen. Trace: counter 0 ≠ 1, so it becomes 1 and the dialog shows; on the next
     * denial 1 == 1, so it resets to 0 and the screen finishes.
     */
    private static final int DENIED_CAMERA_PERMISSION_MAX_TIME = 1;

    private int deniedCameraPermissionTime = 0;

    /**
     * True while preview frames should be fed to the auto manager. It also decides in
     * preDealBitmap whether a converted frame is uploaded at once or shown for confirmation.
     */
    private boolean useIDCardDetect = false;
    //身份证对应的byte[]
    private byte[] idCardData;
    /**
     * Blocks a second shutter tap while a capture is in flight. It is cleared in onPictureTaken,
     * onCaptureFailed and every exit of takePhotoFromPreview and preDealBitmap.
     */
    private boolean isTakingPicture = false;
    /**
     * Prevents overlapping token requests. processGetBizTokenError and the success path clear it.
     */
    private boolean isBizTokenGetting = false;
    /**
     * Latest raw preview frame, written from the camera callback and read only as a copy through
     * getFaceFrameData, with both sides locking on this.
     */
    private byte[] idCardFaceFrameData;
    /**
     * Seeded from the session config in init. While it is empty, startAutoTakePhoto fetches a
     * token instead of starting the manager.
     */
    private String bizToken;
    public static String KTP_MODE = "ktp_mode";
    /**
     * Milliseconds to wait before finishing, so a toast shown just before stays visible.
     */
    private static final long LONG_TOAST_TIME = 3000;

    /**
     * Set once in init. It drives the mode tags and whether the mixed view is used (type C).
     */
    private KtpPhotographyType ktpPhotographyType;

    /**
     * Created lazily on the first auto start and kept for the screen's lifetime, so a second
     * switch to auto finds it already initialized. onDestroy releases it.
     */
    private AutoTakePhotoManager autoTakePhotoManager;
    private ECCameraManager cameraManager;
    /**
     * Names the view refreshKtpView should show. It is written to the saved state in saveParams
     * and read from it in initParams.
     */
    private int ktpCaptureDisplayUIType;

    /**
     * shouldShowRequestPermissionRationale is true after a plain denial and false once the user
     * chose not to be asked again. In that second case only a toast is shown and the screen closes
     * after LONG_TOAST_TIME.
     */
    @PermissionDenied(Manifest.permission.CAMERA)
    public void deniedCameraPermission() {
        if (ActivityCompat.shouldShowRequestPermissionRationale(
                this, Manifest.permission.CAMERA)) {
            if (deniedCameraPermissionTime == DENIED_CAMERA_PERMISSION_MAX_TIME) {
                deniedCameraPermissionTime = 0;
                //連續拒絕兩次
                finish();
            } else {
                deniedCameraPermissionTime++;
                showDeniedCameraDialog();
                // The denial dialog is this screen's final content for now, so the screen is
                // reported as fully displayed here.
                reportFullyDisplayed();
            }
        } else {
            BaseUtils.showNormalToastWithParams(getApplicationContext(),getString(R.string.permission_denied_camera));
            tvSurface.postDelayed(this::finish, LONG_TOAST_TIME);
        }
    }

    @PermissionGranted(Manifest.permission.CAMERA)
    public void grantedCameraPermission() {
        // The camera is opened only from here or from onResume once permission is held.
        openCamera();
    }

    @Override
    public int getLayoutID() {
        return R.layout.easycash_activity_id_card_auto_scan;
    }

    @Override
    protected void init() {
        super.init();
        // Read before initKtpCaptureType, because type A picks auto or manual by whether this
        // token is empty.
        bizToken = userSession.getEcConfig().bizToken;
        // Must run before initKtpCaptureType, which switches on ktpPhotographyType.
        initKtpPhotographyType();
        initKtpCaptureType();
    }

    private void initKtpPhotographyType() {
        // A re-upload always uses type B, which initKtpCaptureType maps to MANUALLY_TAKE.
        if (fromReUpload) {
            this.ktpPhotographyType = KtpPhotographyType.B;
        } else {
            this.ktpPhotographyType = userSession.getEcConfig().ktpPhotographyType;
        }
    }

    private void initKtpCaptureType() {
        // AUTO without a biz token starts as manual.
        switch (ktpPhotographyType) {
            case A:
                if (TextUtils.isEmpty(bizToken)) {
                    ktpCaptureDisplayUIType = KtpCaptureDisplayUIType.MANUALLY_TAKE;
                } else {
                    ktpCaptureDisplayUIType = KtpCaptureDisplayUIType.AUTO_TAKE;
                }
                break;
            case B:
                ktpCaptureDisplayUIType = KtpCaptureDisplayUIType.MANUALLY_TAKE;
                break;
            case C:
                ktpCaptureDisplayUIType = KtpCaptureDisplayUIType.MANUALLY_AUTO_TAKE;
                break;
            default:
                ktpCaptureDisplayUIType = KtpCaptureDisplayUIType.MANUALLY_TAKE;
        }
        // Logs the chosen capture type together with the configured auto-capture timeout.
        trackKtpCaptureType();
    }

    @Override
    protected void initParams(@NonNull Bundle data) {
        super.initParams(data);
        // This literal key is shared with both starters and saveParams.
        fromReUpload = data.getBoolean("fromReUpload");
        fromAuth = data.getBoolean(PARAM_FROM_AUTH);
        h5UnitId = data.getString(PARAM_H5_UNIT_ID);
        //埋点启动
        if (fromAuth) {
            // Opens the business transaction under this name. Later calls with the same name tag
            // it, set its status or finish it.
            businessTransaction("UserAuthOrder");
        }
        // Bundle.getInt returns 0 when the key is absent.
        ktpCaptureDisplayUIType = data.getInt(PARAM_KTP_CAPTURE_DISPLAY_UI_TYPE);
    }

    @Override
    protected void initView() {
        // Set before the surface becomes available, so onSurfaceTextureAvailable fires and starts
        // the permission request.
        tvSurface.setSurfaceTextureListener(this);
        initChangeTakeTypeView();
        initCameraManager();
    }

    private void initCameraManager() {
        // Passes the configured idCardMaxSize. The manager is built here so the surface callbacks,
        // openCamera and onResume can use it.
        cameraManager = new ECCameraManager(this, tvSurface, 0 , userSession.getEcConfig().idCardMaxSize);
        cameraManager.setCaptureMode(0);
        cameraManager.setListener(new ECCameraManager.CameraManagerListener() {

            @Override
            public void onPreviewFrame(byte[] data, Camera camera) {
                // Frames go to the detector only while detection is on and the manager is
                // initialized. Any exception is logged, so one bad frame does not break the
                // preview callback.
                if (camera != null) {
                    try{
                        Camera.Size previewSize = camera.getParameters().getPreviewSize();
                        if (useIDCardDetect && autoTakePhotoManager != null && autoTakePhotoManager.isInitialized()) {
                            // Stored first, so that when the manager reports success,
                            // takePhotoFromPreview can copy the most recent frame.
                            updateFaceFrameData(data);
                            // The region is recomputed on every frame from the preview size and
                            // the frame's current on-screen position.
                            autoTakePhotoManager.configureDetectRoi(previewSize, iICameraFrame.getShowPosition());
                            autoTakePhotoManager.onPreviewFrame(data, camera.getParameters().getPreviewSize());
                        }
                    }catch (Exception e){
                        Logger.getInstance().error(Log.getStackTraceString(e));
                    }

                }
            }

            @Override
            public void onPictureTaken(byte[] data, Camera camera) {
                // The captured bytes become the upload payload. The confirm view then decodes them
                // as its background before the guard is cleared.
                idCardData = data;
                manuallyTakePhotoConfirmView();
                isTakingPicture = false;
            }

            @Override
            public void onCaptureFailed() {
                if (fromAuth) {
                    // Marks the auth transaction as failed and clears the guard, so the shutter
                    // can be tapped again.
                    businessTransaction("UserAuthOrder").setStatus(SpanStatus.INTERNAL_ERROR);
                }
                isTakingPicture = false;
            }
        });
    }

    @Override
    protected void adapterToolBarForStatusBar() {
    }

    @Override
    protected void adaptForNavigationBar() {
    }

    @Override
    protected boolean isNeedKeyboardAdjustResize() {
        return false;
    }

    @Override
    public void onBackPressed() {
        // In the auth flow the back key goes through a popup helper (passing "1") instead of
        // closing at once. The tracking calls below run in both cases.
        if (fromAuth) {
            AuthBackTipsDialogUtil.checkDisplayClickBackPopup(this, "1");
        } else {
            finish();
        }
        ThirdPartEventUtils.sendMonitorEvent("auth_ktp_capture_back_click");
        logSensorEvent(SensorTrackEvent.EC_KTP_AUTO_SCAN_BACK);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (autoTakePhotoManager != null) {
            // Released after super.onDestroy, but only if auto mode was ever started.
            autoTakePhotoManager.release();
        }
    }

    @SuppressLint("CheckResult")
    private void initAutoTakePhotoManager() {
        if (autoTakePhotoManager == null) {
            autoTakePhotoManager = new AutoTakePhotoManager(this);
        }

        if (autoTakePhotoManager.isInitialized()) {
            dismissLoadingDialog();
            reportFullyDisplayed();
            if (isCanManuallyAndAutoTake()) {
                return;
            }

            BaseUtils.showNormalToast(getApplicationContext(),getString(R.string.easycash_have_switch_to_capture_automatically));
            autoTakePhotoManager.markInitTime();
            autoTakePhotoView();
        } else {
            autoTakePhotoManager.setEnabled(!isCanManuallyAndAutoTake());
            autoTakePhotoManager.startAutoTakePhoto(bizToken, this);
        }
    }

    /**
     * Case order does not matter: AUTO_TAKE maps to "auto", MANUALLY_AUTO_TAKE to
     * "manual_and_auto", and every other value to "manual".
     */
    private void trackKtpCaptureType() {
        JsonParamsBuilder jsonParamsBuilder = new JsonParamsBuilder();
        // The auto-capture timeout from config is recorded as a string alongside the capture type.
        jsonParamsBuilder.forKey("timeoutForAutoKTP").value(String.valueOf(userSession.getEcConfig().ktpAutoTakePhotoSecond));
        switch (ktpCaptureDisplayUIType) {
            case KtpCaptureDisplayUIType.AUTO_TAKE:
                jsonParamsBuilder.forKey("ktpCaptureType") .value("auto");
                break;
            default:
                jsonParamsBuilder.forKey("ktpCaptureType").value("manual");
                break;
            case KtpCaptureDisplayUIType.MANUALLY_AUTO_TAKE:
                jsonParamsBuilder.forKey("ktpCaptureType").value("manual_and_auto");
                break;
        }

        ThirdPartEventUtils.logLabeledEvent(this, EasycashUmengEvent.ktpDefaultVerifyMethod, jsonParamsBuilder.toJsonString());
    }

    /**
     * useIDCardDetect is read when the upload result arrives. The auto path keeps it true, while
     * the confirm view clears it, so an auto capture logs the auto event and a confirmed manual
     * shot logs the manual one.
     */
    private void logBuriedPointEvent() {
        if (fromAuth) {
            ThirdPartEventUtils.logClickEvent(this,
                    useIDCardDetect ? EasycashUmengEvent.borrowerAuthAutoKtpAuto : EasycashUmengEvent.borrowerAuthAutoKtpManual);
        } else {
            ThirdPartEventUtils.logClickEvent(this,
                    useIDCardDetect ? EasycashUmengEvent.borrowerReUploadAuthKtpAuto : EasycashUmengEvent.borrowerReUploadAuthKtpManual);
        }
    }

    /**
     * When the toggle is shown, its tap area is enlarged vertically by the ds30 dimension on both
     * top and bottom. This is done in post(), because getHitRect is only meaningful after layout.
     */
    private void initChangeTakeTypeView() {
        if (isCanManuallyAndAutoTake()) {
            tvChangeTakeType.setVisibility(View.GONE);
        } else {
            tvChangeTakeType.setVisibility(View.VISIBLE);
            // A placeholder ViewStub is the composite's host view; the real target is added by
            // addDelegate below.
            ViewStub mExpendView = new ViewStub(this);
            TouchDelegateComposite mComposite = new TouchDelegateComposite(mExpendView);
            clRescanKtp.setTouchDelegate(mComposite);
            tvChangeTakeType.post(() -> {
                Rect rect = new Rect();
                tvChangeTakeType.getHitRect(rect);
                int dimensionPixelSize = getResources().getDimensionPixelSize(R.dimen.ds30);
                rect.top -= dimensionPixelSize;
                rect.bottom += dimensionPixelSize;
                mComposite.addDelegate(tvChangeTakeType, rect);
            });
        }
    }

    @Override
    public void onSurfaceTextureAvailable(SurfaceTexture surface, int width, int height) {
        // Requests permission 500 ms after the surface is ready. The grant callback then opens the
        // camera.
        tvSurface.postDelayed(() -> requestPermissionThenOpenCamera(), 500);
    }

    @Override
    public void onSurfaceTextureSizeChanged(SurfaceTexture surface, int width, int height) {

    }

    @Override
    public boolean onSurfaceTextureDestroyed(SurfaceTexture surface) {
        // Returning true lets the TextureView release the SurfaceTexture itself.
        cameraManager.releaseCamera();
        return true;
    }

    @Override
    public void onSurfaceTextureUpdated(SurfaceTexture surface) {

    }

    @OnClick({
            R.id.ii_camera_frame,
            R.id.iv_close,
            R.id.iv_rescan_reset,
            R.id.iv_rescan_ok,
            R.id.ttv_surface,
            R.id.iv_camera,
            R.id.tv_change_take_type,
    })
    public void onViewClicked(View view) {
        // Repeated rapid clicks are dropped before any branch runs.
        if (BaseUtils.isRapidClick500()) {
            return;
        }

        switch (view.getId()) {
            // Tapping the frame or the preview only refocuses.
            case R.id.ii_camera_frame:
            case R.id.ttv_surface:
                cameraManager.triggerAutoFocus();
                break;
            case R.id.iv_rescan_ok:
                ThirdPartEventUtils.sendMonitorEvent("auth_ktp_capture_next_click");
                // Uploads the photo currently held in idCardData, which is the one shown for
                // confirmation.
                sendUploadFrontIdCardImgRequest();
                HashMap<String, String> paramsMap = new HashMap();
                paramsMap.put(KTP_MODE, getKtpModeValue());
                logSensorEventWithParams(SensorTrackEvent.EC_KTP_OK_CLICK, paramsMap);
                break;
            case R.id.iv_rescan_reset:
                takePicturesView();
                break;
            case R.id.iv_camera:
                ThirdPartEventUtils.logClickEvent(this, EasycashUmengEvent.verifyIdentityTakePicClick);
                // The click event is logged before this guard, so a repeated tap during a capture
                // is still counted.
                if (isTakingPicture) {
                    return;
                }
                logTakePhotoClick("manual");
                isTakingPicture = true;
                cameraManager.takePicture();
                logSensorEvent(SensorTrackEvent.EC_KTP_AUTO_SCAN_START);
                break;
            case R.id.iv_close:
                finish();
                ThirdPartEventUtils.sendMonitorEvent("auth_ktp_capture_back_click");
                logSensorEvent(SensorTrackEvent.EC_KTP_AUTO_SCAN_BACK);
                break;
            case R.id.tv_change_take_type:
                // Flips the mode. Switching to auto sets AUTO_TAKE first, so onInitSuccess shows
                // the "switched to automatic" toast, then shows loading and starts auto capture,
                // fetching a token if none is held. Switching to manual shows a toast and the
                // manual view at once.
                boolean oldKtpMode = useIDCardDetect;
                useIDCardDetect = !oldKtpMode;
                if (!oldKtpMode) {
                    logTakePhotoClick("auto");
                    ThirdPartEventUtils.logClickEvent(this, EasycashUmengEvent.borrowerKtpAuto);
                    ktpCaptureDisplayUIType = KtpCaptureDisplayUIType.AUTO_TAKE;
                    showLoadingDialog();
                    startAutoTakePhoto();
                } else {
                    BaseUtils.showErrorToastText(this,getString(R.string.easycash_have_switch_to_capture_manually));
                    ThirdPartEventUtils.logClickEvent(this,EasycashUmengEvent.borrowerKtpManual);
                    manuallyTakePhotoView();
                }
                break;
        }
    }

    private void showDeniedCameraDialog() {
        EasycashSingleButtonDialog.create(this)
                .setButtonText(R.string.go_to_setting_page)
                .setTrackName("dialog_permission_denied_camera")
                .setContent(R.string.permission_denied_camera)
                .setOnButtonClickListener((dialog, which) -> {
                    // The dialog button simply re-requests permission, and the denial handler runs
                    // again if it is refused.
                    requestPermissionThenOpenCamera();
                    dialog.dismiss();
                })
                .setKeyBackCancelable2(false)
                .show();
        // Logs that this app's own permission dialog was shown.
        ThirdPartEventUtils.trackManualEvent(this,
                EasycashUmengEvent.requestPermissions,
                new JsonParamsBuilder().forKey("popupType").value("own").toJsonString());
    }

    private boolean isCanManuallyAndAutoTake() {
        // True only for type C. Callers then use the combined shutter-plus-auto view, hide the
        // toggle, and skip every fallback to the manual view.
        return ktpPhotographyType == KtpPhotographyType.C;
    }

    private void autoTakePhotoView() {
        if (fromAuth) {
            businessTransaction("UserAuthOrder").setTag("ktpCaptureType", "AUTO");
        }

        // Turning this on makes onPreviewFrame feed frames to the manager once it is initialized.
        useIDCardDetect = true;
        groupManuallyTakePhotoConfirm.setVisibility(View.GONE);
        ivCamera.setVisibility(View.GONE);
        tvChangeTakeType.setVisibility(View.VISIBLE);
        tvChangeTakeType.setText(R.string.easycash_capture_manually);
        tvPictureTip.setVisibility(View.VISIBLE);
        tvPictureTip.setText(R.string.easycash_auto_take_pic_tip);
        iICameraFrame.setDrawBitmap(true);
        // Clears any captured photo the confirm view left as the frame background.
        iICameraFrame.setBackground(null);

        cameraManager.startPreview();

        ktpCaptureDisplayUIType = KtpCaptureDisplayUIType.AUTO_TAKE;
    }

    private void manuallyAndAutoTakePhotoView() {
        if (fromAuth) {
            businessTransaction("UserAuthOrder").setTag("ktpCaptureType", "MANUAL_AUTO");
        }

        // startAutoTakePhoto sets useIDCardDetect, so frames keep flowing to the detector while
        // the shutter stays usable.
        startAutoTakePhoto();
        groupManuallyTakePhotoConfirm.setVisibility(View.GONE);
        ivCamera.setVisibility(View.VISIBLE);
        tvChangeTakeType.setVisibility(View.GONE);
        tvPictureTip.setVisibility(View.VISIBLE);
        tvPictureTip.setText(R.string.easycash_take_pic_tip);
        iICameraFrame.setDrawBitmap(true);
        iICameraFrame.setBackground(null);

        cameraManager.startPreview();

        ktpCaptureDisplayUIType = KtpCaptureDisplayUIType.MANUALLY_AUTO_TAKE;
    }

    private void startAutoTakePhoto() {
        // Set before the token check, so frames start reaching the detector as soon as the manager
        // reports initialized.
        useIDCardDetect = true;
        if (TextUtils.isEmpty(bizToken)) {
            sendGetBizTokenRequest();
        } else {
            initAutoTakePhotoManager();
        }
    }

    /**
     * Called when the camera is ready and, for non-C types, after a token arrives. For AUTO_TAKE
     * this re-enters startAutoTakePhoto, which now has the token and initializes the manager.
     */
    private void refreshKtpView() {
        // The default branch covers MANUALLY_TAKE and any unset value (0), which shows the manual
        // view. Only AUTO_TAKE waits for auto-capture setup before dismissing the loading dialog.
        switch (ktpCaptureDisplayUIType) {
            case KtpCaptureDisplayUIType.AUTO_TAKE:
                startAutoTakePhoto();
                break;
            default:
                manuallyTakePhotoView();
                dismissLoadingDialog();
                reportFullyDisplayed();
                break;
            case KtpCaptureDisplayUIType.MANUALLY_TAKE_PHOTO_CONFIRM:
                manuallyTakePhotoConfirmView();
                dismissLoadingDialog();
                reportFullyDisplayed();
                break;
            case KtpCaptureDisplayUIType.MANUALLY_AUTO_TAKE:
                manuallyAndAutoTakePhotoView();
                dismissLoadingDialog();
                reportFullyDisplayed();
                break;
        }
    }

    private void manuallyTakePhotoView() {
        if (fromAuth) {
            businessTransaction("UserAuthOrder").setTag("ktpCaptureType", "MANUAL");
        }

        // Clearing this stops preview frames from reaching the detector.
        useIDCardDetect = false;
        groupManuallyTakePhotoConfirm.setVisibility(View.GONE);
        ivCamera.setVisibility(View.VISIBLE);
        tvChangeTakeType.setVisibility(View.VISIBLE);
        tvChangeTakeType.setText(R.string.easycash_capture_automatically);
        tvPictureTip.setVisibility(View.VISIBLE);
        tvPictureTip.setText(R.string.easycash_take_photo_tip);
        iICameraFrame.setDrawBitmap(true);
        iICameraFrame.setBackground(null);

        cameraManager.startPreview();

        ktpCaptureDisplayUIType = KtpCaptureDisplayUIType.MANUALLY_TAKE;
    }

    /**
     * 能重拍和提交的状态
     */
    private void manuallyTakePhotoConfirmView() {
        // Detection stays off while the user reviews the photo, so no auto capture can replace it.
        useIDCardDetect = false;
        groupManuallyTakePhotoConfirm.setVisibility(View.VISIBLE);
        ivCamera.setVisibility(View.GONE);
        // For non-C types the toggle becomes INVISIBLE rather than GONE, so it keeps its layout
        // space.
        tvChangeTakeType.setVisibility(isCanManuallyAndAutoTake() ? View.GONE : View.INVISIBLE);
        tvPictureTip.setVisibility(View.VISIBLE);
        tvPictureTip.setText(R.string.easycash_take_photo_tip);
        iICameraFrame.setDrawBitmap(false);

        // The captured bytes, decoded with a 1000 limit, become the frame background. Stopping the
        // preview afterwards keeps this still image on screen.
        iICameraFrame.setBackground(new BitmapDrawable(null, BitmapUtil.decodeBitmap(1000, idCardData)));

        cameraManager.stopPreview();

        ktpCaptureDisplayUIType = KtpCaptureDisplayUIType.MANUALLY_TAKE_PHOTO_CONFIRM;
    }

    private void logTakePhotoClick(String type) {
        HashMap<String, String> paramsMap = new HashMap();
        paramsMap.put("type", type);
        logSensorEventWithParams(SensorTrackEvent.EC_AUTH_KTP_TAKE_PHOTO_CLICK, paramsMap);
    }

    /**
     * Stops the preview to freeze the image, then converts a copy of the latest frame. If no frame
     * is stored, it restarts the preview and clears the guard, so auto capture can try again.
     */
    private void takePhotoFromPreview() {
        cameraManager.stopPreview();

        byte[] frameData = getFaceFrameData();
        if (frameData == null || frameData.length == 0) {
            cameraManager.startPreview();
            isTakingPicture = false;
        } else {
            preDealBitmap(frameData);
        }
    }

    /**
     * The YUV-to-JPEG conversion runs on a new thread and its result is handled on the main
     * thread. In auto mode the JPEG is uploaded at once, otherwise it goes to the confirm view. A
     * conversion error restarts the preview. Every outcome clears isTakingPicture.
     */
    private void preDealBitmap(byte[] photoData) {
        Disposable preDealDisposable = Observable
                .create((ObservableOnSubscribe<byte[]>) emitter -> {
                    byte[] jpegData = cameraManager.yuvToJpeg(photoData);
                    if (jpegData != null) {
                        emitter.onNext(jpegData);
                        emitter.onComplete();
                    } else {
                        emitter.onError(null);
                    }
                })
                .subscribeOn(Schedulers.newThread())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(data -> {
                    idCardData = data;
                    if (useIDCardDetect) {
                        sendUploadFrontIdCardImgRequest();
                    } else {
                        manuallyTakePhotoConfirmView();
                    }
                    isTakingPicture = false;
                }, throwable -> {
                    cameraManager.startPreview();
                    isTakingPicture = false;
                });
        addCompositeDisposable(preDealDisposable);
    }

    /**
     * Stores the token in both the field and the session config, so later inits reuse it. Trace
     * for a toggle to auto with no token: startAutoTakePhoto, then this request, then
     * refreshKtpView with AUTO_TAKE, then startAutoTakePhoto again, then initAutoTakePhotoManager.
     */
    private void sendGetBizTokenRequest() {
        if (isBizTokenGetting) {
            return;
        }

        isBizTokenGetting = true;

        Observable<Response<IdCardImageOptionResponse>> observable = apiHelper.getApi().getFrontLivingIdCardImageOption();

        observable.subscribe(new IdnObserver<IdCardImageOptionResponse>(this) {
            @Override
            public void onSuccess(IdCardImageOptionResponse response) {
                bizToken = response.body.token;
                userSession.getEcConfig().bizToken = response.body.token;
                // A successful response with an empty token is handled like a failed request.
                if (TextUtils.isEmpty(bizToken)) {
                    processGetBizTokenError();
                } else {
                    // If a photo is already being confirmed (MANUALLY_TAKE_PHOTO_CONFIRM), a late
                    // token must not replace that view.
                    if (ktpCaptureDisplayUIType == KtpCaptureDisplayUIType.MANUALLY_TAKE_PHOTO_CONFIRM) {
                        return;
                    }
                    if (isCanManuallyAndAutoTake()) {
                        // Type C initializes the manager directly, because its view is already
                        // showing the shutter.
                        initAutoTakePhotoManager();
                    } else {
                        refreshKtpView();
                    }
                    isBizTokenGetting = false;
                }
            }

            @Override
            protected boolean superShowErrorToast() {
                // Returns false here; this observer's feedback for a failure comes from
                // processGetBizTokenError instead.
                return false;
            }

            @Override
            protected void onError(Throwable e, IdCardImageOptionResponse responseIfExists) {
                super.onError(e, responseIfExists);
                processGetBizTokenError();
            }
        });
    }

    /**
     * Non-C types fall back to the manual view. Type C keeps its current view, since its shutter
     * already works.
     */
    private void processGetBizTokenError() {
        if (!isCanManuallyAndAutoTake()) {
            manuallyTakePhotoView();
            dismissLoadingDialog();
            reportFullyDisplayed();
        }
        isBizTokenGetting = false;
    }

    private void sendUploadFrontIdCardImgRequest() {
        // With nothing captured, it returns to a capture view instead of uploading.
        if (idCardData == null) {
            takePicturesView();
            return;
        }

        showLoadingDialog();
        // A monitoring transaction runs from here until the upload succeeds or fails.
        ITransaction sentryTransaction =   Sentry.startTransaction("auth_ktp_capture_next_click_result", "monitor");

        ThirdPartEventUtils.logClickEvent(this,
                EasycashUmengEvent.verifyIdentityApiTakePic);

        // The image is sent as the multipart part "ktpImage", together with the plain-text value
        // "TAKE_PHOTOS".
        RequestBody requestBody = RequestBody.create(MediaType.parse("text/plain"), "TAKE_PHOTOS");

        Observable<Response<UploadFrontIdCardResponse>> observable = apiHelper.getApi().uploadKtp(MultipartBuild.build("ktpImage",
                idCardData), requestBody);

        observable.observeOn(AndroidSchedulers.mainThread()).subscribe(new IdnObserver<UploadFrontIdCardResponse>(this) {
            @Override
            public void onSuccess(UploadFrontIdCardResponse response) {
                if (fromAuth) {
                    businessTransaction("UserAuthOrder").finish(SpanStatus.OK);
                }
                logNextStepResult("auth_ktp_capture_next_click_result", "", getKtpModeValue(), response.body.prompt, response.body.ktpEventTracking);
                processUploadFrontIdCardImgResponse(response.body);
                //外层的监控
                sentryTransaction.finish(SpanStatus.OK);

            }

            @Override
            protected boolean superShowErrorToast() {
                return false;
            }

            @Override
            protected void onError(Throwable e, @Nullable UploadFrontIdCardResponse responseIfExists) {
                super.onError(e, responseIfExists);
                if (fromAuth) {
                    businessTransaction("UserAuthOrder").setStatus(SpanStatus.INTERNAL_ERROR);
                }
                // Captured before responseIfExists is replaced by a placeholder, so the
                // sticky-event choice below can still tell a missing response apart from a real
                // one.
                boolean noResponse = responseIfExists == null;
                if (responseIfExists == null) {
                    responseIfExists = new UploadFrontIdCardResponse();
                    responseIfExists.status = IdnBaseResult.Status.NET_CONNECT_ERROR;
                    responseIfExists.body = new UploadFrontIdCardInfo();
                } else if (responseIfExists.body == null) {
                    responseIfExists.body = new UploadFrontIdCardInfo();
                }

                sentryTransaction.setTag("errorCode", "2000");
                sentryTransaction.setTag("errorMessage", responseIfExists.status.formatErrorMessageString());
                sentryTransaction.finish(SpanStatus.INTERNAL_ERROR);
                // The reason code is set only when the body has no imgKey.
                logNextStepResult("auth_ktp_capture_next_click_result",
                        TextUtils.isEmpty(responseIfExists.body.imgKey) ? "2000" : "", getKtpModeValue(),
                        "" + responseIfExists.body.prompt, responseIfExists.body.ktpEventTracking);
                // With no response, the event carries the formatted status message; otherwise it
                // carries the server body.
                if (noResponse) {
                    EventBus.getDefault().postSticky(new KTPApiUploadFailedEvent(responseIfExists.status.formatErrorMessageString()));
                } else {
                    EventBus.getDefault().postSticky(new KTPApiUploadFailedEvent(responseIfExists.body));
                }
                // A failure whose nextPage is KTP_CONFIRM_PAGE still continues exactly like a
                // success.
                if ("KTP_CONFIRM_PAGE".equals(responseIfExists.body.nextPage)) {
                    processUploadFrontIdCardImgResponse(responseIfExists.body);
                } else {
                    // The status detail takes precedence over the body prompt as the dialog text.
                    String msg = !TextUtils.isEmpty(responseIfExists.status.detail)
                            ? responseIfExists.status.detail : responseIfExists.body.prompt;
                    processUploadFrontIdCardImgError(msg);
                }
            }


            @Override
            public void onComplete() {
                super.onComplete();
                // Dismisses the loading dialog shown at the start of the upload.
                dismissLoadingDialog();
            }
        });
    }

    /**
     * Posts the sticky result in every case. For a normal upload it first attaches h5UnitId and
     * opens the confirm screen only when h5UnitId is empty. It always finishes this screen.
     */
    private void processUploadFrontIdCardImgResponse(UploadFrontIdCardInfo idCardInfo) {
        logBuriedPointEvent();

        if (fromReUpload) {
            postUploadFrontIdCardInfoEvent(idCardInfo);
        } else {
            idCardInfo.h5UnitId = h5UnitId;
            postUploadFrontIdCardInfoEvent(idCardInfo);
            if (TextUtils.isEmpty(h5UnitId)) {
                EcIdCardConfirmNewActivity.startIdCardConfirmNewActivity(this,
                        idCardInfo.imgKey,
                        idCardInfo.name,
                        idCardInfo.idNumber,
                        idCardInfo.showBirthDate,
                        idCardInfo.birthDay);
            }
        }
        finish();
    }

    /**
     * Bundles the raw image bytes with the server fields. Because the event is posted sticky, a
     * subscriber that registers later still receives the latest one.
     */
    private void postUploadFrontIdCardInfoEvent(UploadFrontIdCardInfo originUploadFrontIdCardInfo) {
        ReUploadIdCardPicStickyEvent reUploadIdCardPicEvent = new ReUploadIdCardPicStickyEvent();
        reUploadIdCardPicEvent.idCardData = idCardData;
        reUploadIdCardPicEvent.imgKey = originUploadFrontIdCardInfo.imgKey;
        reUploadIdCardPicEvent.imgUrl = originUploadFrontIdCardInfo.downloadUrl;
        reUploadIdCardPicEvent.name = originUploadFrontIdCardInfo.name;
        reUploadIdCardPicEvent.idCardNumber = originUploadFrontIdCardInfo.idNumber;
        reUploadIdCardPicEvent.originUploadFrontIdCardInfo = originUploadFrontIdCardInfo;
        EventBus.getDefault().postSticky(reUploadIdCardPicEvent);
    }

    /**
     * Returns to a capture view. The dialog is shown only when a message exists.
     */
    private void processUploadFrontIdCardImgError(String errorMsg) {
        dismissLoadingDialog();
        takePicturesView();
        if (!TextUtils.isEmpty(errorMsg)) {
            showErrorDialog(errorMsg);
        }
    }

    private void takePicturesView() {
        // Type C goes back to the mixed view and every other type to the manual view.
        if (isCanManuallyAndAutoTake()) {
            manuallyAndAutoTakePhotoView();
        } else {
            manuallyTakePhotoView();
        }
    }

    private void showErrorDialog(String errorMsg) {
        Map<String, String> paramsMap = new HashMap<>();
        // Logs the error as a toast exposure before the dialog shows.
        paramsMap.put("content", errorMsg + "");
        paramsMap.put("type", ToastMonitor.ToastLevel.ERROR.toString());
        ThirdPartEventUtils.onSensorEvent(this, SensorTrackEvent.EC_TOAST_EXPOSE, paramsMap);

        EasycashSingleButtonDialog.create(this)
                .setContentText(errorMsg)
                .setTrackName("dialog_scan_id_card_occur_error")
                .setButtonText(R.string.dialog_ok)
                .setOnButtonClickListener((dialog, which) -> dialog.dismiss())
                .show();
    }


    /**
     * Locks on the activity, matching getFaceFrameData, because frames arrive on the camera
     * callback.
     */
    private void updateFaceFrameData(byte[] data) {
        synchronized (this) {
            idCardFaceFrameData = data;
        }
    }

    /**
     * Returns a copy, so the stored buffer can be swapped for the next frame while this copy is
     * being converted. An empty buffer gives null.
     */
    private byte[] getFaceFrameData() {
        if (idCardFaceFrameData == null || idCardFaceFrameData.length == 0) {
            return null;
        }
        synchronized (this) {
            byte[] faceFrameData = new byte[idCardFaceFrameData.length];
            System.arraycopy(idCardFaceFrameData, 0, faceFrameData, 0, idCardFaceFrameData.length);
            return faceFrameData;
        }
    }


    /**
     * Shows loading until refreshKtpView chooses a view. If the camera fails, a toast is shown and
     * the screen closes after LONG_TOAST_TIME.
     */
    private void openCamera() {
        showLoadingDialog();
        cameraManager.openCamera(new ECCameraManager.OpenCameraListener() {
            @Override
            public void onCameraReady() {
                refreshKtpView();
            }

            @Override
            public void onCameraError(Throwable throwable) {
                dismissLoadingDialog();
                BaseUtils.showNormalToastWithParams(getApplicationContext(),getString(R.string.permission_denied_camera));
                tvSurface.postDelayed(() -> finish(), LONG_TOAST_TIME);
            }
        });
    }

    @Override
    protected void saveParams(@NonNull Bundle args) {
        super.saveParams(args);
        args.putBoolean("fromReUpload", fromReUpload);
        args.putBoolean(PARAM_FROM_AUTH, fromAuth);
        args.putString(PARAM_H5_UNIT_ID, h5UnitId);
        args.putInt(PARAM_KTP_CAPTURE_DISPLAY_UI_TYPE, ktpCaptureDisplayUIType);

    }

    private void requestPermissionThenOpenCamera() {
        String[] permissions = new String[]{Manifest.permission.CAMERA};
        permissionHelper.requestPermissions(this, permissions);
    }

    @Override
    protected void onResume() {
        super.onResume();
        tvSurface.setKeepScreenOn(true);
        // Reopens the camera when returning from the background, after onPause released it. On
        // first launch the surface is not yet available, so the permission flow from
        // onSurfaceTextureAvailable opens the camera instead.
        if (ContextCompat.checkSelfPermission(this, Manifest.permission.CAMERA)
                == PackageManager.PERMISSION_GRANTED
                && tvSurface.isAvailable() && cameraManager != null) {
            openCamera();
        }
        ThirdPartEventUtils.sendMonitorEventWithParams(
                "auth_ktp_capture_expose", getKtpModeTag());
        HashMap<String, String> paramsMap = new HashMap();
        paramsMap.put(KTP_MODE, getKtpModeValue());
        logSensorEventWithParams(SensorTrackEvent.EC_KTP_AUTO_SCAN_SHOW, paramsMap);
    }


    @Override
    protected void onPause() {
        super.onPause();
        tvSurface.setKeepScreenOn(false);
        if (cameraManager != null) {
            // The camera is released on every pause; onResume or the surface callback reopens it.
            cameraManager.releaseCamera();
        }
    }

    /**
     * The server's ktpEventTracking JSON is merged first, so the fixed keys written afterwards
     * override it. Example: {"a":"1","entry_page":"x"} keeps a=1 but ends with entry_page set to
     * entryPage. Parse or logging errors are caught and passed to DevUtil.throwIfDebug.
     */
    public void logNextStepResult(String entryPage, String reason, String ktpMode, @Nullable String errorMessage, String ktpEventTracking) {
        try {
            HashMap paramsMap = new HashMap<>();
            if (!TextUtils.isEmpty(ktpEventTracking)) {
                paramsMap.putAll(GsonUtil.fromJson(ktpEventTracking, new TypeToken<HashMap<String, String>>() {}.getType(), new HashMap<>()));
            }
            paramsMap.put("entry_page", entryPage);
            if (!TextUtils.isEmpty(ktpMode)) {
                paramsMap.put("ktp_mode", ktpMode);
            }
            if (!TextUtils.isEmpty(reason)) {
                paramsMap.put("reason", reason);
            }
            if (!TextUtils.isEmpty(errorMessage)) {
                paramsMap.put("errorMes", "" + errorMessage);
                paramsMap.put("error_cause", errorMessage);
            }
            ThirdPartEventUtils.onSensorEvent(this, SensorTrackEvent.EC_AUTH_NEXT_STEP_RESULT, paramsMap);
        } catch (Exception e) {
            DevUtil.throwIfDebug(e);
        }
    }

    @Override
    public void onInitSuccess() {
        // If another screen is now on top, it only ends the loading state and does not switch
        // views.
        if (!EcActivityLifecycleCallback.instance.isTopActivity(this)) {
            dismissLoadingDialog();
            reportFullyDisplayed();
            return;
        }

        // Type C already shows its combined view, so it only ends loading.
        if (isCanManuallyAndAutoTake()) {
            dismissLoadingDialog();
            reportFullyDisplayed();
            return;
        }

        // The "switched to automatic" toast appears only when auto mode was the target
        // (AUTO_TAKE).
        if (ktpCaptureDisplayUIType == KtpCaptureDisplayUIType.AUTO_TAKE) {
            BaseUtils.showNormalToast(getApplicationContext(),getString(R.string.easycash_have_switch_to_capture_automatically));
        }

        autoTakePhotoView();
        dismissLoadingDialog();
        reportFullyDisplayed();
    }

    @Override
    public void onInitFailed() {

        Map<String, String> map = getKtpModeTag();
        map.put("errorCode", "2005");
        ThirdPartEventUtils.sendMonitorEventWithParams(
                "auth_ktp_capture_next_click_result", map);
        logNextStepResult("auth_ktp_capture_next_click_result", "2005", getKtpModeValue(), null, null);
        if (!EcActivityLifecycleCallback.instance.isTopActivity(this)) {
            dismissLoadingDialog();
            reportFullyDisplayed();
            return;
        }
        if (isCanManuallyAndAutoTake()) {
            dismissLoadingDialog();
            reportFullyDisplayed();
            return;
        }
        manuallyTakePhotoView();
        dismissLoadingDialog();
        reportFullyDisplayed();
    }

    @Override
    public void onAutoTakePhotoSuccess() {
        ThirdPartEventUtils.sendMonitorEventWithParams("auth_ktp_capture_next_click_result", getKtpModeTag());

        takePhotoFromPreview();

        HashMap<String, String> paramsMap = new HashMap();
        paramsMap.put(KTP_MODE, getKtpModeValue());
        logSensorEventWithParams(SensorTrackEvent.EC_KTP_OK_CLICK, paramsMap);
    }

    @Override
    public void onAutoTakePhotoFailed() {
        Map<String, String> map = getKtpModeTag();
        map.put("errorCode", "2007");
        ThirdPartEventUtils.sendMonitorEventWithParams(
                "auth_ktp_capture_next_click_result", map);
        logNextStepResult("auth_ktp_capture_next_click_result", "2007", getKtpModeValue(), null, null);
        if (isCanManuallyAndAutoTake()) {
            return;
        }
        manuallyTakePhotoView();
        BaseUtils.showErrorToastText(this, getString(R.string.easycash_have_switch_to_capture_manually));

    }

    @NonNull
    private Map<String, String> getKtpModeTag() {
        String ktpMode;
        switch (this.ktpPhotographyType) {
            case A:
                ktpMode = "auto";
                break;
            case B:
                ktpMode = "manual";
                break;
            case C:
                ktpMode = "mix";
                break;
            default:
                ktpMode = "manual";
                break;
        }
        Map<String, String> map = new HashMap<>();
        map.put("ktpMode", ktpMode);
        return map;
    }

    @NonNull
    private String getKtpModeValue() {
        switch (this.ktpPhotographyType) {
            case A:
                return "auto";
            case B:
                return "manual";
            case C:
                return "mix";
            default:
                return "manual";
        }
    }


    /**
     * This starter omits h5UnitId, so after a normal upload the confirm screen always opens.
     */
    public static void startECIdCardAutoScanActivity(Activity activity, boolean fromAuth, boolean fromReUpload) {
        Intent starter = new Intent(activity, ECIdCardAutoScanActivity.class);
        starter.putExtra("fromReUpload", fromReUpload);
        starter.putExtra(PARAM_FROM_AUTH, fromAuth);
        activity.startActivity(starter);
    }

    /**
     * With a non-empty h5UnitId, the result is still posted, but the confirm screen is not opened.
     */
    public static void startECIdCardAutoScanActivity(Activity activity, boolean fromAuth, boolean fromReUpload, String h5UnitId) {
        Intent starter = new Intent(activity, ECIdCardAutoScanActivity.class);
        starter.putExtra("fromReUpload", fromReUpload);
        starter.putExtra(PARAM_FROM_AUTH, fromAuth);
        starter.putExtra(PARAM_H5_UNIT_ID, h5UnitId);
        activity.startActivity(starter);
    }
}
