/*
 * Registers a signature account with the PRIVY provider for an email and a business check while a
 * looping animation plays. The static starter puts the email, the check info and the transfer
 * type's name into the intent. initParams reads them back and saveParams writes them out under the
 * same three keys, which must stay identical in all three places. initData sends the register
 * request. On success it opens the sign loading screen with the returned account and closes
 * itself. On error it either shows the detail in the title or shows a one-button dialog whose
 * dismissal closes the screen. The run* methods hand task scheduling to LifecycleUtils.
 */
package com.almerix.lender.module.sign;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import butterknife.BindView;

import com.airbnb.lottie.LottieAnimationView;
import com.almerix.lender.R;
import com.almerix.lender.R2;
import com.almerix.lender.module.baseui.LenderCommonActivity;
import com.almerix.lender.module.network.LenderResponseCode;
import com.almerix.lender.module.orders.models.TransferType;
import com.almerix.lender.module.sign.models.SignatureAccountProviderType;
import com.almerix.lender.widget.LenderSingleButtonDialog;
import com.lanvano.idnbaselib.model.IdnObserver;
import com.lanvano.idnbaselib.model.PrivyIdRegisterResponse;
import com.lanvano.idnbaselib.model.sign.BizCheckResultInfoV3;
import com.lanvano.supertoolkit.lifecycle.LifecycleEvent;
import com.lanvano.supertoolkit.lifecycle.LifecycleUtils;
import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper;
import com.caldevio.android.statistics.AutoTrackHelper;

import io.reactivex.disposables.Disposable;

public class LenderGetPrivyIdActivity extends LenderCommonActivity {
    private String privyIdEmail;
    private BizCheckResultInfoV3 bizCheckResultInfo;
    /**
     * Carried in intents and bundles as its enum name, or null when absent, and rebuilt with
     * TransferType.fromName.
     */
    private TransferType transferType;
    @BindView(R2.id.lav_run_cycle)
    LottieAnimationView lavRunCycle;
    @BindView(R2.id.tv_title)
    TextView tvTitle;

    public static void startLenderGetPrivyIdActivity(Activity activity,
                                                     String email,
                                                     BizCheckResultInfoV3 bizCheckResultInfo,
                                                     TransferType transferType) {
        Intent intent = new Intent(activity, LenderGetPrivyIdActivity.class);
        intent.putExtra("privyIdEmail", email);
        intent.putExtra("orderCheckInfo", bizCheckResultInfo);
        // A null transfer type is stored as a null string rather than an enum value.
        intent.putExtra("transferType", transferType == null ? null : transferType.name());
        activity.startActivity(intent);
    }

    @Override
    public int getLayoutID() {
        return R.layout.lender_activity_get_privy_id;
    }

    @Override
    protected void initData() {
        super.initData();

        // The request starts as soon as initData runs; this screen has no retry path.
        sendPrivyIdRegisterRequest();
    }

    private void sendPrivyIdRegisterRequest() {
        // Reads bizCheckResultInfo's fields directly, so the screen must be started with non-null
        // check info.
        apiHelper.getApi().privyIdRegister(SignatureAccountProviderType.PRIVY.name(), privyIdEmail, bizCheckResultInfo.businessId,
                bizCheckResultInfo.businessType, bizCheckResultInfo.checkType).subscribe(new IdnObserver<PrivyIdRegisterResponse>(this) {
            @Override
            public void onSuccess(PrivyIdRegisterResponse result) {
                //进入签名加载页面
                LenderSignLoadingActivity.startLenderSignLoadingActivity(LenderGetPrivyIdActivity.this,
                        result.body.signatureAccount, bizCheckResultInfo, transferType);
                // Finishing after starting the loading screen means Back does not return to this
                // waiting screen.
                finish();
            }

            @Override
            protected boolean superShowErrorToast() {
                // Overridden to return false; error reporting is done by onError below.
                return false;
            }
            @Override
            protected void onError(Throwable e, PrivyIdRegisterResponse response) {
                super.onError(e, response);
                // 第三方接口错误, 不弹框, loading 环继续等待，界面顶部的等待文案给出错误提示
                if (response.status.code == LenderResponseCode.SIGNATURE_THIRD_PARTY_RESPONSE_ERROR.code) {
                    // The animation keeps running and the screen stays open, so the user is left
                    // on the waiting view with the server's detail text as the title.
                    tvTitle.setText(response.status.detail);
                } else {
                    LenderSingleButtonDialog dialog = LenderSingleButtonDialog.create(LenderGetPrivyIdActivity.this)
                            .showContent(response.status.detail)
                            .setButtonText(R.string.dialog_ok)
                            .setNegativeListener((dialogInterface, i) -> {
                                dialogInterface.dismiss();
                                AutoTrackHelper.trackViewOnClick(dialogInterface, i);
                                SensorsDataAutoTrackHelper.trackDialog(dialogInterface, i);
                            });
                    // Any dismissal, including the OK button's own dismiss call, runs
                    // finishOnDismiss and closes the screen.
                    dialog.setOnDismissListener(dialog1 -> finishOnDismiss(dialog1));
                    dialog.show();
                }

            }

        });
    }

    /**
     * dialog消失的时候自己关闭
     * @param dialogInterface dialogInterface
     */
    private void finishOnDismiss(DialogInterface dialogInterface) {
        finish();
    }

    @Override
    protected void onPause() {
        super.onPause();
        // Paired with onResume so the animation runs only while the screen is in the foreground;
        // the isAnimating checks skip redundant calls.
        if (lavRunCycle.isAnimating()) {
            lavRunCycle.cancelAnimation();
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        if (!lavRunCycle.isAnimating()) {
            lavRunCycle.playAnimation();
        }
    }

    @Override
    protected void initParams(@NonNull Bundle bundle) {
        super.initParams(bundle);
        privyIdEmail = bundle.getString("privyIdEmail");
        // Cast back from Serializable under the same key the starter used for the intent extra.
        bizCheckResultInfo = (BizCheckResultInfoV3) bundle.getSerializable("orderCheckInfo");
        transferType = TransferType.fromName(bundle.getString("transferType"));

    }

    @Override
    protected void saveParams(@NonNull Bundle outState) {
        super.saveParams(outState);
        // Written under the same keys initParams reads, so state survives recreation in the same
        // form as the launch intent.
        outState.putString("privyIdEmail", privyIdEmail);
        outState.putSerializable("orderCheckInfo", bizCheckResultInfo);
        outState.putString("transferType", transferType == null ? null : transferType.name());

    }

    @Override
    public Disposable runOnActiveEvent(final Runnable task) {
        // The returned Disposable lets the caller cancel the pending task before it runs.
        return LifecycleUtils.runOnceResumed(this, task);
    }

    @Override
    @SuppressLint("CheckResult")
    public Disposable runOnCreated(@NonNull final Runnable task) {
        return LifecycleUtils.runWhenCreated(this, task);
    }


    @Override
    @SuppressLint("CheckResult")
    public Disposable runOnDestroy(@NonNull final Runnable task) {
        return LifecycleUtils.runWhenDestroyed(this, task);
    }

    @Override
    @SuppressLint("CheckResult")
    public Disposable runOnEvent(@NonNull LifecycleEvent fowWardEvent, @Nullable final Runnable task) {
        return LifecycleUtils.runWhenReached(this, fowWardEvent, task);
    }

    @Override
    public Disposable runOnEvents(@NonNull final LifecycleEvent[] events, @Nullable final Runnable task) {
        return LifecycleUtils.runWhenAnyEvent(this, events, task);
    }
}
