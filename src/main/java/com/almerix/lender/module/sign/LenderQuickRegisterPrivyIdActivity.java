/*
 * Drives a sign-up screen where the user enters an email, may need to upload a selfie from a live
 * check, and must accept an agreement before a real-name check is sent. initData asks the server
 * whether a living-info upload is still needed, and initView sets up the agreement checkbox, its
 * clickable text and a larger touch area around it. Email input, checkbox changes and a finished
 * selfie upload each recompute the sign button through isGotoSignEnabled. EventBus events bring
 * back the live-check photo, the agreement confirmation and the finish signal. The order check
 * info and transfer type travel through the intent and the saved state under the same keys.
 */
package com.almerix.lender.module.sign;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Rect;
import android.net.Uri;
import android.os.Bundle;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.method.LinkMovementMethod;
import android.view.View;
import android.view.ViewStub;
import android.widget.Button;
import android.widget.CompoundButton;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;

import butterknife.BindView;
import butterknife.OnCheckedChanged;
import butterknife.OnClick;

import com.almerix.lender.R;
import com.almerix.lender.module.baseui.LenderCommonActivity;
import com.almerix.lender.module.events.EventFinishSign;
import com.almerix.lender.module.launch.AppGeneralConfigUtils;
import com.almerix.lender.module.livecheck.LiveCheckPreviewActivity;
import com.almerix.lender.module.orders.models.TransferType;
import com.almerix.lender.module.profile.PersonalInformationActivity;
import com.almerix.lender.module.sign.models.AgreementSceneType;
import com.almerix.lender.module.sign.models.CheckExistLivingInfoResponse;
import com.almerix.lender.module.sign.models.ModifyApplyStatus;
import com.almerix.lender.module.sign.models.RealNameVerificationResponse;
import com.almerix.lender.module.utils.AuthStepRationale;
import com.almerix.lender.module.utils.YqdUtils;
import com.almerix.lender.widget.LenderAuthGeneralView;
import com.almerix.lender.widget.LenderSingleButtonDialog;
import com.almerix.livenessdetection.facev5.models.LiveDetectionArgs;
import com.lanvano.idnbaselib.model.GetAgreementUrlResponse;
import com.lanvano.idnbaselib.model.IdnObserver;
import com.lanvano.idnbaselib.model.events.UserConfirmAgreementEvent;
import com.lanvano.idnbaselib.model.live.LiveDetectionEvent;
import com.lanvano.idnbaselib.model.sign.BizCheckResultInfoV3;
import com.lanvano.idnbaselib.utils.FieldRuleUtils;
import com.lanvano.idnbaselib.utils.ThirdPartEventUtils;
import com.lanvano.idnbaselib.widget.InterceptCheckBox;
import com.lanvano.idnbaselib.widget.TouchDelegateComposite;
import com.lanvano.supertoolkit.imagetools.BitmapUtil;
import com.lanvano.supertoolkit.lifecycle.LifecycleEvent;
import com.lanvano.supertoolkit.lifecycle.LifecycleUtils;
import com.lanvano.supertoolkit.widgets.BaseUtils;
import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper;
import com.caldevio.android.statistics.AutoTrackHelper;

import io.reactivex.disposables.Disposable;

import java.text.MessageFormat;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * 印尼签章：注册privy id页面
 */
@AuthStepRationale
public class LenderQuickRegisterPrivyIdActivity extends LenderCommonActivity {

    @BindView(R.id.cl_register_privy_id)
    ConstraintLayout clRegisterPrivyId;
    @BindView(R.id.lagv_email)
    LenderAuthGeneralView lagvEmail;
    @BindView(R.id.iv_selfie)
    ImageView ivSelfie;
    @BindView(R.id.tv_selfie)
    TextView tvSelfie;
    @BindView(R.id.btn_goto_sign)
    Button btnGotoSign;
    @BindView(R.id.tv_protocol_prefix)
    TextView tvProtocolPrefix;
    /**
     * In forced-read mode an interceptor is attached, so a tap opens the agreement; the box is
     * only checked when the confirmation event arrives.
     */
    @BindView(R.id.cb_read_protocol)
    InterceptCheckBox cbReadProtocol;

    /**
     * Read from the intent or the saved state; openPrivyIdProtocol needs its businessId.
     */
    private BizCheckResultInfoV3 bizCheckResultInfo;
    private TransferType transferType;
    /**
     * Kept so onEventUserConfirmAgreement can detach it briefly and then attach it again; it stays
     * null unless the config value is FORCE_READ.
     */
    private InterceptCheckBox.CheckedInterceptor checkedInterceptor;
    /**
     * True while the server reports that a selfie upload is still needed. It keeps the sign button
     * disabled until onUploadEvent clears it.
     */
    private boolean needUploadLivingInfo;

    /**
     * Compared with UserConfirmAgreementEvent.agreement so this screen reacts only to the
     * confirmation of this agreement.
     */
    private final String PROTOCOL_PURPOSE_LOAN_SIGN_AGREEMENT = "LOAN_SIGN_AGREEMENT";

    /**
     * Installed on the root layout so the checkbox can be hit in an area larger than its own
     * bounds.
     */
    private TouchDelegateComposite touchDelegateComposite;


    /**
     * The transfer type is sent as its enum name, or null, and initParams turns it back with
     * TransferType.fromName. Both keys must match those in initParams and saveParams.
     */
    public static void startLenderQuickRegisterPrivyIdActivity(Activity activity, BizCheckResultInfoV3 bizCheckResultInfo, TransferType transferType) {
        Intent intent = new Intent(activity, LenderQuickRegisterPrivyIdActivity.class);
        intent.putExtra("orderCheckInfo", bizCheckResultInfo);
        intent.putExtra("transferType", transferType == null ? null : transferType.name());
        activity.startActivity(intent);
    }


    @Override
    public int getLayoutID() {
        return R.layout.lender_activity_quick_register_privy_id;
    }

    @Override
    protected void initParams(@NonNull Bundle originBundle) {
        super.initParams(originBundle);
        bizCheckResultInfo = (BizCheckResultInfoV3) originBundle.getSerializable("orderCheckInfo");
        transferType = TransferType.fromName(originBundle.getString("transferType"));
    }

    @Override
    protected void initView() {
        super.initView();
        refreshReadProtocolView();

        // Recomputes the button after each input, so it becomes enabled as soon as the email is
        // valid and the other conditions hold.
        lagvEmail.setAfterInputListener(() -> btnGotoSign.setEnabled(isGotoSignEnabled()));
    }

    @Override
    protected void initData() {
        super.initData();
        getCheckExistLivingInfoRequest();
    }

    private void getCheckExistLivingInfoRequest() {
        showLoadingDialog();
        apiHelper.getApi().checkExistLivingInfo()
                .subscribe(new IdnObserver<CheckExistLivingInfoResponse>(this) {
                    @Override
                    public void onSuccess(CheckExistLivingInfoResponse response) {
                        // The flag is stored before the enable check below because
                        // isGotoSignEnabled reads it. When it is true, the selfie views are shown
                        // so the user can start the live check.
                        needUploadLivingInfo = response.body.needUploadLivingInfo;
                        ivSelfie.setVisibility(response.body.needUploadLivingInfo ? View.VISIBLE : View.GONE);
                        tvSelfie.setVisibility(response.body.needUploadLivingInfo ? View.VISIBLE : View.GONE);
                        btnGotoSign.setEnabled(isGotoSignEnabled());
                        dismissLoadingDialog();
                    }
                });
    }

    private void initReadProtocolCheck() {
        showLoadingDialog();
        // The config value is read inside the callback, after the request completes. Only the
        // exact value FORCE_READ makes reading mandatory; any other value, or none, checks the box
        // at once.
        AppGeneralConfigUtils.getInstance().sendGetGeneralConfigRequest(this, "app_config.agreement_read_method",
                entry -> {
                    if (TextUtils.equals(AppGeneralConfigUtils.getInstance().getConfig("app_config.agreement_read_method"),
                            "FORCE_READ")) {
                        // Each attempt to check the box opens the agreement and logs the display
                        // event. The box is checked later by onEventUserConfirmAgreement.
                        checkedInterceptor = () -> {
                            openPrivyIdProtocol();
                            ThirdPartEventUtils.logClickEvent(this, "lender_display_sign_agreement");
                            return true;
                        };
                        cbReadProtocol.setCheckedInterceptor(checkedInterceptor);
                    } else {
                        // The bound checked-change listener calls clickReadProtocolCheckBox, which
                        // refreshes the sign button.
                        cbReadProtocol.setChecked(true);
                    }
                    dismissLoadingDialog();
                });
    }

    private void initTouchDelegate() {
        // The composite is installed at once, but the checkbox rectangle is added in a posted
        // runnable, because getHitRect only returns real bounds after layout.
        touchDelegateComposite = new TouchDelegateComposite(new ViewStub(this));
        clRegisterPrivyId.setTouchDelegate(touchDelegateComposite);
        cbReadProtocol.post(() -> {
            Rect originTouchRect = new Rect();
            cbReadProtocol.getHitRect(originTouchRect);
            // Example: if ds30 is 30 px and ds10 is 10 px, a hit rect of (100,200)-(140,240) grows
            // to (70,170)-(170,250). The top uses the horizontal offset and the bottom uses the
            // smaller one.
            int horizontalOffset = getResources().getDimensionPixelSize(R.dimen.ds30);
            int bottomOffset = getResources().getDimensionPixelSize(R.dimen.ds10);
            originTouchRect.left -= horizontalOffset;
            originTouchRect.top -= horizontalOffset;
            originTouchRect.right += horizontalOffset;
            originTouchRect.bottom += bottomOffset;
            touchDelegateComposite.addDelegate(cbReadProtocol, originTouchRect);
        });
    }

    /**
     * Substitutes the agreement name into the template and makes it clickable. The span runs from
     * the first occurrence of the name to the end of the whole text.
     */
    public void intReadProtocolView() {
        // 设置签章协议的样式
        String privyAgreement = getString(R.string.lender_privyid_register_agreement);
        String protocolTextFormat = getString(R.string.lender_protocol_template_2);
        String wholeProtocolText = MessageFormat.format(protocolTextFormat, privyAgreement);
        int privyAgreementStartIndex = wholeProtocolText.indexOf(privyAgreement);
        int privyAgreementEndIndex = wholeProtocolText.length();
        SpannableString ss = new SpannableString(wholeProtocolText);
        ss.setSpan(YqdUtils.generateClickSpan(this, this::openPrivyIdProtocol), privyAgreementStartIndex, privyAgreementEndIndex,
                Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);

        // Without LinkMovementMethod the click span would receive no taps.
        tvProtocolPrefix.setMovementMethod(LinkMovementMethod.getInstance());
        tvProtocolPrefix.setText(ss);
    }

    /**
     * All three conditions must hold. For example, a valid email and a checked box still leave the
     * button disabled while a selfie upload is pending.
     */
    private boolean isGotoSignEnabled() {
        return FieldRuleUtils.isValidEmail(lagvEmail.getTrimmedText()) && !needUploadLivingInfo && cbReadProtocol.isChecked();
    }

    /*================================================    View callback    =================================================*/
    @OnClick(R.id.iv_selfie)
    protected void clickSelfiePhoto(View view) {
        // BaseUtils.isRapidClick500 drops rapid repeat taps; each handler below starts with the
        // same check.
        if (BaseUtils.isRapidClick500()) {
            return;
        }

        // Starts the live check with the current user's id. The resulting picture comes back as a
        // LiveDetectionEvent, handled in onUploadEvent.
        LiveCheckPreviewActivity.startECLiveCheckPreviewActivity(this,
                new LiveDetectionArgs(8, userSession.getUserInfo().getUserId(), null));
    }

    @OnClick(R.id.tv_signature_question)
    protected void clickSignatureQuestion(View view) {
        if (BaseUtils.isRapidClick500()) {
            return;
        }
        // Keeps the scheme and host of the configured web server but replaces its path with the
        // FAQ page path.
        String url = Uri.parse(appGlobal.serverConfig.getWebServer().toString())
                .buildUpon()
                .path("webview/privyid-faq")
                .build()
                .toString();
        jumpToWebPage(url);
    }

    @OnClick(R.id.btn_goto_sign)
    protected void clickQuickRegister(View view) {
        if (BaseUtils.isRapidClick500()) {
            return;
        }
        sendRealNameVerificationRequest();
    }

    private void sendRealNameVerificationRequest() {
        showLoadingDialog();
        apiHelper.getApi().realNameVerification()
                .subscribe(new IdnObserver<RealNameVerificationResponse>(this) {
                    @Override
                    public void onSuccess(RealNameVerificationResponse response) {
                        dismissLoadingDialog();
                        // Only two statuses are handled. For any other status, the screen stays as
                        // it is once the loading dialog has closed.
                        String status = response.body.verificationStatus;
                        switch (status) {
                            case "VERIFICATION_PASS":
                                // Passes the trimmed email, the order info and the transfer type
                                // to the next screen.
                                LenderGetPrivyIdActivity.startLenderGetPrivyIdActivity(LenderQuickRegisterPrivyIdActivity.this, lagvEmail.getTrimmedText(),
                                        bizCheckResultInfo, transferType);
                                break;

                            case "NEED_MODIFY_INFORMATION":
                                LenderSingleButtonDialog
                                        .create(LenderQuickRegisterPrivyIdActivity.this)
                                        .setTrackName("dialog_real_name_verification_fail")
                                        .showContent(response.body.errorMessage)
                                        .setButtonText(ModifyApplyStatus.fromName(response.body.modifyApplyStatus).textResourceId)
                                        .setNegativeListener((dialog, which) -> {
                                            // The button text comes from
                                            // ModifyApplyStatus.fromName, while the action
                                            // compares names directly. CAN_APPLY opens personal
                                            // information, APPROVED opens customer service, and
                                            // any other status only closes the dialog.
                                            if (ModifyApplyStatus.CAN_APPLY.name().equals(response.body.modifyApplyStatus)) {
                                                PersonalInformationActivity.startPersonalInformationActivity(getActivity());
                                            } else if (ModifyApplyStatus.APPROVED.name().equals(response.body.modifyApplyStatus)) {
                                                openCustomerService();
                                            }
                                            dialog.dismiss();
                                            AutoTrackHelper.trackViewOnClick(dialog, which);
                                            SensorsDataAutoTrackHelper.trackDialog(dialog, which);
                                        })
                                        .show();
                        }
                    }
                });
    }


    @OnCheckedChanged(R.id.cb_read_protocol)
    protected void clickReadProtocolCheckBox(CompoundButton compoundButton, boolean isChecked) {
        btnGotoSign.setEnabled(isGotoSignEnabled());
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventFinishSign(EventFinishSign event) {
        // Closes this screen when a FINISH event reports that signing is done.
        finish();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onUploadEvent(LiveDetectionEvent event) {
        // An event without a picture is ignored, so the upload stays required.
        if (event.liveUploadPic == null) {
            return;
        }
        needUploadLivingInfo = false;
        // Shows the uploaded photo and disables the selfie view so the check cannot be started
        // again. The button is then recomputed, now that no upload is pending.
        Bitmap bitmap = BitmapUtil.decodeBitmap(1000, event.liveUploadPic);
        ivSelfie.setImageBitmap(bitmap);
        ivSelfie.setEnabled(false);
        btnGotoSign.setEnabled(isGotoSignEnabled());
    }

    @Subscribe(sticky = true, threadMode = ThreadMode.MAIN)
    public void onEventUserConfirmAgreement(UserConfirmAgreementEvent event) {
        // Sticky, so a confirmation posted while the agreement page is in front is still delivered
        // on return. Removing it stops it from being delivered again.
        if (PROTOCOL_PURPOSE_LOAN_SIGN_AGREEMENT.equals(event.agreement)) {
            EventBus.getDefault().removeStickyEvent(event);
            // 返回到当前页面时，还原 cbReadProtocol 为选中状态
            cbReadProtocol.setCheckedInterceptor(null);
            cbReadProtocol.setChecked(true);
            cbReadProtocol.setCheckedInterceptor(checkedInterceptor);
            ThirdPartEventUtils.logClickEvent(this, "lender_agree_sign_agreement");
        }
    }

    /*================================================    Tool    =================================================*/
    public void openPrivyIdProtocol() {
        // Needs bizCheckResultInfo to be set. The returned URL is opened only when it is
        // non-empty, and the loading dialog closes in both cases.
        showLoadingDialog();
        apiHelper.getApi().getAgreementUrl(AgreementSceneType.FINANCING_PRIVY_ID_REGISTER, bizCheckResultInfo.businessId)
                .subscribe(new IdnObserver<GetAgreementUrlResponse>(this) {
                    @Override
                    public void onSuccess(GetAgreementUrlResponse response) {
                        if (!TextUtils.isEmpty(response.body.agreementUrl)) {

                            jumpToWebPage(response.body.agreementUrl);
                        }
                        dismissLoadingDialog();
                    }
                });
    }


    /**
     * Each call sends a new config request, rebuilds the agreement text and replaces the touch
     * delegate composite.
     */
    public void refreshReadProtocolView() {
        // 初始化协议勾选状态
        initReadProtocolCheck();
        // 设置文案样式，及协议跳转
        intReadProtocolView();
        // 初始化协议区域的触控区
        initTouchDelegate();
    }

    @Override
    protected void saveParams(@NonNull Bundle outState) {
        super.saveParams(outState);
        // Writes the same keys that initParams reads, so the order info and transfer type survive
        // recreation.
        outState.putSerializable("orderCheckInfo", bizCheckResultInfo);
        outState.putString("transferType", transferType == null ? null : transferType.name());
    }

    @Override
    @SuppressLint("CheckResult")
    public Disposable runOnCreated(@NonNull Runnable runnable) {
        // These lifecycle hooks forward to LifecycleUtils with this activity and return a
        // Disposable that the caller can dispose to cancel the pending runnable.
        return LifecycleUtils.runWhenCreated(this, runnable);
    }

    @SuppressLint("CheckResult")
    @Override
    public Disposable runOnDestroy(@NonNull Runnable runnable) {
        return LifecycleUtils.runWhenDestroyed(this, runnable);
    }

    @SuppressLint("CheckResult")
    @Override
    public Disposable runOnEvent(@NonNull LifecycleEvent event, @Nullable Runnable runnable) {
        return LifecycleUtils.runWhenReached(this, event, runnable);
    }

    @Override
    public Disposable runOnEvents(@NonNull LifecycleEvent[] events, @Nullable Runnable runnable) {
        return LifecycleUtils.runWhenAnyEvent(this, events, runnable);
    }

    @Override
    public Disposable runOnActiveEvent(Runnable runnable) {
        return LifecycleUtils.runOnceResumed(this, runnable);
    }
}
