/*
 * Shows the preparation page that comes before ID-card capture. It picks one of two safety-tip
 * layouts from the display type passed in the launch intent, and asks for the award banner for the
 * KTP step. When the banner response has text, the award block is shown. Tapping the photo button
 * starts a Sentry transaction and requests the camera permission. That transaction is stored in a
 * field and finished by whichever permission callback runs, so both callbacks depend on the click
 * having come first. A sticky re-upload event closes the page.
 */
package com.lanvano.easycash.authentication.activity;

import android.Manifest;
import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.app.ActivityCompat;

import butterknife.BindView;
import butterknife.OnClick;

import com.google.android.material.imageview.ShapeableImageView;
import com.lanvano.easycash.R;
import com.lanvano.easycash.authentication.AuthBusinessProcessor;
import com.lanvano.easycash.commom.EasyCashCommonActivity;
import com.lanvano.easycash.models.AwardStepType;
import com.lanvano.easycash.models.enums.IdCardDisplayType;
import com.lanvano.easycash.models.event.ReUploadIdCardPicStickyEvent;
import com.lanvano.easycash.utils.AuthBackTipsDialogUtil;
import com.lanvano.easycash.utils.EasycashUmengEvent;
import com.lanvano.easycash.utils.GiftAwardOperationUtil;
import com.lanvano.easycash.utils.SensorTrackEvent;
import com.lanvano.easycash.widght.EasycashSingleButtonDialog;
import com.lanvano.easycash.widght.FullScreenDialog;
import com.lanvano.idnbaselib.model.MediaRegisterAwardResponse;
import com.lanvano.idnbaselib.sentrybusiness.SentryBusiness;
import com.lanvano.idnbaselib.utils.GeneralUtil;
import com.lanvano.idnbaselib.utils.JsonParamsBuilder;
import com.lanvano.idnbaselib.utils.TextViewUtil;
import com.lanvano.idnbaselib.utils.ThirdPartEventUtils;
import com.lanvano.supertoolkit.lifecycle.LifecycleEvent;
import com.lanvano.supertoolkit.lifecycle.LifecycleUtils;
import com.lanvano.supertoolkit.permissiontools.permission.PermissionDenied;
import com.lanvano.supertoolkit.permissiontools.permission.PermissionGranted;
import com.lanvano.supertoolkit.screen.IScreenShotProtectPage;
import com.lanvano.supertoolkit.widgets.BaseUtils;
import com.caldevio.android.imageloaderlib.IImageLoader;
import com.caldevio.android.imageloaderlib.Imager;
import com.caldevio.android.statistics.autotrack.TrackDataApi;

import app.dorrotec.ScreenShotGuard;
import app.dorrotec.TrackInfoNames;

import io.reactivex.disposables.Disposable;
import io.sentry.ITransaction;
import io.sentry.Sentry;
import io.sentry.SpanStatus;

import java.util.HashMap;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class EcIdCardPreviewActivity extends EasyCashCommonActivity implements IScreenShotProtectPage {

    @BindView(R.id.rl_award_content)
    RelativeLayout rlAwardContent;
    @BindView(R.id.siv_award_content)
    ShapeableImageView sivAwardContent;
    @BindView(R.id.tv_award_content)
    TextView tvAwardContent;
    @BindView(R.id.ll_safe_tip)
    LinearLayout llSafeTip;
    @BindView(R.id.tv_safe_tip)
    TextView tvSafeTip;
    @BindView(R.id.tv_view_sample)
    TextView tvViewSample;

    @BindView(R.id.ll_enhance_safe_tip)
    LinearLayout llEnhanceSafeTip;
    @BindView(R.id.iv_enhance_safe_tip)
    ImageView ivEnhanceSafeTip;
    @BindView(R.id.tv_enhance_view_sample)
    TextView tvEnhanceViewSample;
    @BindView(R.id.tv_enhance_safe_tip)
    TextView tvEnhanceSafeTip;

    private IdCardDisplayType idCardDisplayType;
    private ITransaction authKtpPrepareNextClick;

    /**
     * The display type goes into the intent as a Serializable extra under "idCardDisplayType".
     * initParams reads that same key back, and saveParams writes it again so the value survives
     * recreation.
     */
    public static void startEcIdCardPreviewActivity(Activity activity, IdCardDisplayType idCardDisplayType) {
        Intent intent = new Intent(activity, EcIdCardPreviewActivity.class);
        intent.putExtra("idCardDisplayType", idCardDisplayType);
        activity.startActivity(intent);
    }

    @Override
    protected void initParams(@NonNull Bundle bundle) {
        super.initParams(bundle);
        // If the extra is absent this field stays null, and initSafeTipView then takes the plain
        // (non-enhanced) layout branch.
        idCardDisplayType = (IdCardDisplayType) bundle.getSerializable("idCardDisplayType");
    }

    @Override
    public int getLayoutID() {
        return R.layout.easycash_activity_id_card_preview;
    }

    @Override
    protected void initView() {
        super.initView();
        initToolBarView();
        initSafeTipView();
        AuthBusinessProcessor.getInstance().showPendingNotice(this);
    }

    private void initToolBarView() {
        // The customer-service icon is shown or hidden purely from the session config flag.
        ivToolbarRightIcon.setVisibility(userSession.getEcConfig().showCustomerService ? View.VISIBLE : View.GONE);
        ivToolbarRightIcon.setOnClickListener(v -> {
            // Taps that BaseUtils.isRapidClick500 reports as rapid repeats are dropped before
            // anything opens or is logged.
            if (BaseUtils.isRapidClick500()) return;
            openCustomerService();

            //point
            ThirdPartEventUtils.sendMonitorEvent("auth_ktp_prepare_csc_click");
            logSensorEvent(SensorTrackEvent.EC_KTP_PREVIEW_CSC_CLICK);
        });
    }

    /**
     * The two branches are mirror images: each shows one layout's sample link and hides the other
     * layout's views. In both, the tip row is hidden when minimalistProcessAuthContent is null or
     * "". For example, ALL_NEW_PAGE_C with non-empty content shows llEnhanceSafeTip with that text
     * and hides llSafeTip.
     */
    private void initSafeTipView() {
        if (isShowEnhanceSafeTipVersion()) {
            llSafeTip.setVisibility(View.GONE);
            ivEnhanceSafeTip.setVisibility(View.VISIBLE);
            tvEnhanceViewSample.setVisibility(View.VISIBLE);
            tvViewSample.setVisibility(View.GONE);
            if (TextUtils.isEmpty(userSession.getEcConfig().minimalistProcessAuthContent)) {
                llEnhanceSafeTip.setVisibility(View.GONE);
            } else {
                llEnhanceSafeTip.setVisibility(View.VISIBLE);
                tvEnhanceSafeTip.setText(userSession.getEcConfig().minimalistProcessAuthContent);
            }
        } else {
            llEnhanceSafeTip.setVisibility(View.GONE);
            ivEnhanceSafeTip.setVisibility(View.GONE);
            tvEnhanceViewSample.setVisibility(View.GONE);
            tvViewSample.setVisibility(View.VISIBLE);

            if (TextUtils.isEmpty(userSession.getEcConfig().minimalistProcessAuthContent)) {
                llSafeTip.setVisibility(View.GONE);
            } else {
                llSafeTip.setVisibility(View.VISIBLE);
                tvSafeTip.setText(userSession.getEcConfig().minimalistProcessAuthContent);
            }
        }
    }

    private boolean isShowEnhanceSafeTipVersion() {
        // equals is called on the enum constant, so a null idCardDisplayType yields false instead
        // of throwing.
        return IdCardDisplayType.ALL_NEW_PAGE_C.equals(idCardDisplayType);
    }

    @Override
    protected void initData() {
        super.initData();
        // Requests award content for the KTP step by enum name. On success only the response body
        // is passed on. On failure the award views keep whatever visibility the layout gives them.
        GiftAwardOperationUtil.sendGetGiftAwardRequest(AwardStepType.KTP.name(), this, true, new GiftAwardOperationUtil.GiftAwardCallback() {
            @Override
            public void onSuccess3(MediaRegisterAwardResponse response) {
                processAwardContentResponse(response.body);
            }

            @Override
            public void onFailure() {

            }
        });
        // Called right after the request is sent, not when it answers, so the page is reported as
        // displayed before any award content arrives.
        reportFullyDisplayed();
    }

    private void processAwardContentResponse(MediaRegisterAwardResponse.Body body) {
        // An empty description hides the whole award block and returns early, so neither the image
        // load nor the display event happens.
        if (TextUtils.isEmpty(body.pageShowDes)) {
            rlAwardContent.setVisibility(View.GONE);
            return;
        }
        // pageSpecialDes is highlighted in base green inside pageShowDes.
        tvAwardContent.setText(TextViewUtil.highlightStrings(body.pageShowDes,
                body.pageSpecialDes, getResources().getColor(R.color.c_base_green), 1));
        Imager.getInstance().loadIntoView(this, body.pageImageUrl, sivAwardContent, new IImageLoader.IImageLoaderListener<String>() {
            @Override
            public boolean onException(Exception e, String model) {
                // If the remote image fails, the bundled award banner is shown instead and a
                // failure event tagged with step KTP is logged.
                sivAwardContent.setImageResource(R.drawable.easycash_banner_media_register_auth_award);
                //point
                String jsonParams = new JsonParamsBuilder()
                        .forKey("step")
                        .withValue(AwardStepType.KTP.name())
                        .toJsonString();
                ThirdPartEventUtils.logLabeledEvent(EcIdCardPreviewActivity.this, EasycashUmengEvent.mediaRegisterAwardImageRequestFailed, jsonParams);
                return true;
            }

            @Override
            public boolean onResourceReady(String resource) {
                return false;
            }
        });
        // Both views are made visible at once, without waiting for the image. Because a failed
        // load falls back to the bundled banner, the block never ends up empty.
        sivAwardContent.setVisibility(View.VISIBLE);
        rlAwardContent.setVisibility(View.VISIBLE);

        //point
        String jsonParams = new JsonParamsBuilder()
                .forKey("step")
                .withValue(AwardStepType.KTP.name())
                .toJsonString();
        // The display event fires once per response that reached this point, meaning one with a
        // non-empty description.
        ThirdPartEventUtils.logLabeledEvent(this, EasycashUmengEvent.mediaRegisterAwardDisplayed, jsonParams);
    }

    /**
     * One handler serves both sample links; initSafeTipView leaves only one of them visible at a
     * time.
     */
    @OnClick({R.id.tv_view_sample, R.id.tv_enhance_view_sample})
    protected void onViewSampleClick(View view) {
        if (BaseUtils.isRapidClick500()) return;
        // The confirm button inside the dialog is wired in the init callback, which dismisses the
        // dialog and logs the OK click.
        final Dialog ktpTipDialog = new FullScreenDialog.Builder<>(this)
                .setLayoutResId(R.layout.easycash_dialog_ktp_tip)
                .setInitCallBack((fullScreenDC, fullScreenDR, dcv, data) -> {
                    dcv.findViewById(R.id.tv_confirm).setOnClickListener(v -> {
                        fullScreenDR.dismiss();
                        logSensorEvent(SensorTrackEvent.EC_KTP_PREVIEW_OK_CLICK);
                    });
                    TrackDataApi.getInstance().setViewID(dcv.findViewById(R.id.tv_confirm), "dialog_view_sample");
                }).build();

        // The show events are logged from the show listener, so they are counted only when the
        // dialog actually appears. The click events below are logged immediately after show() is
        // called.
        ktpTipDialog.setOnShowListener(dialog -> {
            ThirdPartEventUtils.logClickEvent(this, EasycashUmengEvent.idCardPreviewViewSampleDialogShow);
            logSensorEvent(SensorTrackEvent.EC_KTP_PREVIEW_EXAMPLE_SHOW);
        });
        ktpTipDialog.show();

        //point
        ThirdPartEventUtils.sendMonitorEvent("auth_ktp_prepare_sample_click");
        logSensorEvent(SensorTrackEvent.EC_KTP_PREVIEW_EXAMPLE_CLICK);
    }


    @OnClick(R.id.btn_take_photo)
    protected void onTakePhotoClick(View view) {
        if (BaseUtils.isRapidClick500()) return;
        ThirdPartEventUtils.sendMonitorEvent("auth_ktp_prepare_next_click");
        // A new transaction replaces the field on every accepted tap. It stays open until a camera
        // permission callback finishes it.
        authKtpPrepareNextClick = Sentry.startTransaction("auth_ktp_prepare_next_click_result", "monitor");

        requestPermissionThenOpenCamera();
        logSensorEvent(SensorTrackEvent.EC_KTP_PREVIEW_TAKE_PHOTO_CLICK);
    }

    private void requestPermissionThenOpenCamera() {
        final String[] permissions = new String[]{Manifest.permission.CAMERA};
        // permissionHelper reports the result through the @PermissionGranted and @PermissionDenied
        // methods below, matched by the CAMERA permission.
        permissionHelper.requestPermissions(this, permissions);
    }

    @PermissionGranted(Manifest.permission.CAMERA)
    public void grantedCameraPermission() {
        // The scan activity is started first; the transaction is then closed as OK and the
        // next-step result is logged with no reason.
        ECIdCardAutoScanActivity.startECIdCardAutoScanActivity(this, true, false);
        authKtpPrepareNextClick.finish(SpanStatus.OK);
        logNextStepResult(authKtpPrepareNextClick.getName(), null, null);
    }

    @PermissionDenied(Manifest.permission.CAMERA)
    public void deniedCameraPermission() {
        // After a denial, shouldShowRequestPermissionRationale returning false means the system
        // will not show the prompt again. In that case only, the user is offered a route to the
        // app settings.
        if (!ActivityCompat.shouldShowRequestPermissionRationale(this, Manifest.permission.CAMERA)) {
            showDeniedCameraDialog();
        }
        // The same code is put on the transaction tag and reported as the reason, so the Sentry
        // and sensor records match.
        authKtpPrepareNextClick.setTag("errorCode", "2002");
        authKtpPrepareNextClick.finish(SpanStatus.INTERNAL_ERROR);
        logNextStepResult(authKtpPrepareNextClick.getName(), "2002", null);
    }


    /**
     * The single button opens this app's settings page and then dismisses the dialog. The dialog
     * is also logged as a permission request with popupType "own".
     */
    private void showDeniedCameraDialog() {
        EasycashSingleButtonDialog.create(EcIdCardPreviewActivity.this)
                .setButtonText(R.string.go_to_setting_page)
                .setTrackName("dialog_permission_denied_camera")
                .setContent(R.string.permission_denied_camera)
                .setOnButtonClickListener((dialogInterface, i) -> {
                    GeneralUtil.openAppSettings(EcIdCardPreviewActivity.this);
                    dialogInterface.dismiss();
                })
                .show();
        //point
        String jsonParams = new JsonParamsBuilder()
                .forKey("popupType")
                .withValue("own")
                .toJsonString();
        ThirdPartEventUtils.trackManualEvent(EcIdCardPreviewActivity.this, EasycashUmengEvent.requestPermissions, jsonParams);
    }

    @Subscribe(threadMode = ThreadMode.MAIN, sticky = true)
    public void onReUploadIdCardEvent(ReUploadIdCardPicStickyEvent event) {
        // The sticky event is removed before finishing so it is not delivered again later; any
        // subscriber that registers afterwards will not receive it.
        EventBus.getDefault().removeStickyEvent(event);
        finish();
    }


    /**
     * These lifecycle hooks each hand the runnable straight to the matching LifecycleUtils helper
     * and return its Disposable so the caller can cancel.
     */
    @Override
    public Disposable runOnActiveEvent(Runnable runnable) {
        return LifecycleUtils.runOnceResumed(this, runnable);
    }

    @Override
    public Disposable runOnEvent(@NonNull LifecycleEvent lifecycleEvent, @Nullable Runnable runnable) {
        return LifecycleUtils.runWhenReached(this, lifecycleEvent, runnable);
    }

    @SuppressLint("CheckResult")
    @Override
    public Disposable runOnDestroy(@NonNull Runnable runnable) {
        return LifecycleUtils.runWhenDestroyed(this, runnable);
    }

    @SuppressLint("CheckResult")
    @Override
    public Disposable runOnCreated(@NonNull Runnable runnable) {
        return LifecycleUtils.runWhenCreated(this, runnable);
    }

    @Override
    public Disposable runOnEvents(@NonNull LifecycleEvent[] lifecycleEvents, @Nullable Runnable runnable) {
        return LifecycleUtils.runWhenAnyEvent(this, lifecycleEvents, runnable);
    }

    @Override
    public boolean isNeedProcessScreenShot() {
        // Whether screenshots are handled on this page is decided by ScreenShotGuard for this
        // activity.
        return ScreenShotGuard.isProtected(this);
    }

    @Override
    public String getTrackUrl() {
        return TrackInfoNames.getInfoClassName(this);
    }

    @Override
    protected void onResume() {
        super.onResume();
        //point
        ThirdPartEventUtils.sendMonitorEvent("auth_ktp_prepare_expose");

        final HashMap<String, String> params = new HashMap<>();
        // The exposure event is sent on every resume, including returns from the scan screen or
        // the settings page, and carries the display type name as test_name.
        params.put("test_name", idCardDisplayType.name());
        logSensorEventWithParams(SensorTrackEvent.EC_KTP_PREVIEW_SHOW, params);
    }

    @Override
    protected void saveParams(@NonNull Bundle outState) {
        super.saveParams(outState);
        outState.putSerializable("idCardDisplayType", idCardDisplayType);
    }

    @Override
    public void onBackPressed() {
        // super.onBackPressed is never called, so back does not close the page by itself; whether
        // and how it leaves is up to AuthBackTipsDialogUtil with type "1".
        AuthBackTipsDialogUtil.checkDisplayClickBackPopup(this, "1");
        //point
        ThirdPartEventUtils.sendMonitorEvent("auth_ktp_prepare_back_click");
        logSensorEvent(SensorTrackEvent.EC_KTP_PREVIEW_BACK);
    }

    @Override
    protected void onDestroy() {
        // The "UserAuthOrder" transaction is finished before the base class tears down.
        SentryBusiness.getInstance().finishTransaction("UserAuthOrder");
        super.onDestroy();
    }

    /**
     * reason is added whenever failReason is non-null, even if it is empty, while error_cause
     * needs a non-empty value. For example, the denied path passes
     * ("auth_ktp_prepare_next_click_result", "2002", null) and produces entry_page and reason
     * only.
     */
    public void logNextStepResult(String entryPage, String failReason, @Nullable String errorCause) {
        final HashMap<String, String> params = new HashMap<>();
        params.put("entry_page", entryPage);
        if (failReason != null) {
            params.put("reason", failReason);
        }
        if (!TextUtils.isEmpty(errorCause)) {
            params.put("error_cause", errorCause);
        }
        logSensorEventWithParams(SensorTrackEvent.EC_AUTH_NEXT_STEP_RESULT, params);
    }
}
