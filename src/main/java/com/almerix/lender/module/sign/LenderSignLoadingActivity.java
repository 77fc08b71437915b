/*
 * Shows a looping animation while it asks the server to send a signature contract for one business
 * check, then hands the result to the signing web page. The static starter packs the account id,
 * the check info and the transfer type's name into the intent. initParams reads them back, and
 * saveParams writes the same keys so a recreated activity can rebuild the request. initData sends
 * the request. On success it opens LenderSignWebActivity with the returned link and related id and
 * then finishes; on an error, the response code picks between a dialog and an inline message.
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
import com.almerix.lender.module.sign.models.SendContractResponse;
import com.almerix.lender.module.sign.models.SignatureAccountProviderType;
import com.almerix.lender.widget.LenderSingleButtonDialog;
import com.lanvano.idnbaselib.model.IdnObserver;
import com.lanvano.idnbaselib.model.sign.BizCheckResultInfoV3;
import com.lanvano.supertoolkit.lifecycle.LifecycleEvent;
import com.lanvano.supertoolkit.lifecycle.LifecycleUtils;
import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper;
import com.caldevio.android.statistics.AutoTrackHelper;

import io.reactivex.disposables.Disposable;

/**
 * Besides the request flow, the class forwards each lifecycle-scheduling hook to LifecycleUtils
 * with this activity as the owner.
 */
public class LenderSignLoadingActivity extends LenderCommonActivity {


    /**
     * Sent as the signature account id to sendContract, with PRIVY as the provider.
     */
    private String privyId;
    /**
     * Supplies business id, business type and check type for the request; it is also passed on to
     * the web page and used for the login URL on one error.
     */
    private BizCheckResultInfoV3 bizCheckResultInfo;
    /**
     * Not used here beyond being carried to the next screen; it travels as the enum name so a null
     * type stays a null extra.
     */
    private TransferType transferType;
    @BindView(R2.id.tv_title)
    TextView tvTitle;
    @BindView(R2.id.lav_run_cycle)
    LottieAnimationView lavRunCycle;

    /**
     * The extra keys here must match those read in initParams and written in saveParams.
     */
    public static void startLenderSignLoadingActivity(Activity activity, String privyId, BizCheckResultInfoV3 bizCheckResultInfo, TransferType transferType) {
        Intent intent = new Intent(activity, LenderSignLoadingActivity.class);
        intent.putExtra("privyId", privyId);
        intent.putExtra("orderCheckInfo", bizCheckResultInfo);
        intent.putExtra("transferType", transferType == null ? null : transferType.name());
        activity.startActivity(intent);
    }

    @Override
    public int getLayoutID() {
        return R.layout.lender_activity_sign_loading;
    }

    @Override
    protected void initData() {
        super.initData();

        // The request goes out here rather than in onResume, so pausing and resuming the screen
        // does not resend it.
        sendContractRequest();
    }

    @Override
    protected void initParams(@NonNull Bundle bundle) {
        super.initParams(bundle);

        privyId = bundle.getString("privyId");
        bizCheckResultInfo = (BizCheckResultInfoV3) bundle.getSerializable("orderCheckInfo");
        transferType = com.almerix.lender.module.orders.models.TransferType.fromName(bundle.getString("transferType"));
    }

    @Override
    protected void onPause() {
        super.onPause();
        // The animation runs only while the screen is visible: it is cancelled here and restarted
        // in onResume, and the isAnimating checks avoid cancelling an idle one or restarting a
        // running one.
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

    private void sendContractRequest() {
        // The provider name is always PRIVY; the remaining arguments come from the check info
        // received at start.
        apiHelper.getApi().sendContract(SignatureAccountProviderType.PRIVY.name(),privyId
                , bizCheckResultInfo.businessId,bizCheckResultInfo.businessType,bizCheckResultInfo.checkType
        ).subscribe(new IdnObserver<SendContractResponse>(this) {
            @Override
            public void onSuccess(SendContractResponse sendContractResponse) {
                LenderSignWebActivity.startLenderSignWebActivity(
                        LenderSignLoadingActivity.this,
                        sendContractResponse.body.magicLink,
                        sendContractResponse.body.relatedId,
                        bizCheckResultInfo,
                        transferType);
                // Finishing after the web page starts keeps this loading screen out of the back
                // stack.
                finish();
            }

            @Override
            protected boolean superShowErrorToast() {
                // Errors are presented by onError below, as a dialog or as the title text, so this
                // hook returns false.
                return false;
            }

            @Override
            protected void onError(Throwable e, SendContractResponse response) {
                super.onError(e, response);

                // There are three outcomes: an empty-link code shows a dialog that leads to the
                // login page, a third-party error code replaces the title and keeps the screen
                // open, and any other code shows a dialog that closes the screen.
                int code = response.status.code;
                if (code == LenderResponseCode.SIGNATURE_EMPTY_MAGIC_LINK.code) {
                    LenderSingleButtonDialog dialog = LenderSingleButtonDialog.create(LenderSignLoadingActivity.this)
                            .showContent(response.status.detail)
                            .setButtonText(R.string.dialog_ok)
                            .setNegativeListener((di, which) -> {
                                di.dismiss();
                                AutoTrackHelper.trackViewOnClick(di, which);
                                SensorsDataAutoTrackHelper.trackDialog(di, which);
                            });
                    // The work hangs on the dismiss listener rather than the button, so the
                    // button's dismiss and any other dismissal both open the login page and
                    // finish.
                    dialog.setOnDismissListener(di -> openLoginPageAndFinish(di));
                    dialog.show();
                } else if (code == LenderResponseCode.SIGNATURE_THIRD_PARTY_RESPONSE_ERROR.code) {
                    // Here the activity stays open with the animation still running; nothing
                    // retries the request.
                    tvTitle.setText(response.status.detail);
                } else {
                    LenderSingleButtonDialog dialog = LenderSingleButtonDialog.create(LenderSignLoadingActivity.this)
                            .showContent(response.status.detail)
                            .setButtonText(R.string.dialog_ok)
                            .setNegativeListener((di, which) -> {
                                di.dismiss();
                                AutoTrackHelper.trackViewOnClick(di, which);
                                SensorsDataAutoTrackHelper.trackDialog(di, which);
                            });
                    dialog.setOnDismissListener(di -> finishOnDismiss(di));
                    dialog.show();
                }
            }

            private void openLoginPageAndFinish(DialogInterface dialog) {
                // The login URL comes from the multiple-sign info of the check passed in at start.
                jumpToWebPage(bizCheckResultInfo.obtainMultipleSignInfo().loginUrl);
                finish();
            }

            private void finishOnDismiss(DialogInterface dialog) {
                finish();
            }
        });
    }


    @Override
    public Disposable runOnEvent(@NonNull LifecycleEvent lifecycleEvent, @Nullable Runnable runnable) {
        return LifecycleUtils.runWhenReached(this, lifecycleEvent, runnable);
    }

    @Override
    @SuppressLint("CheckResult")
    public Disposable runOnCreated(@NonNull Runnable runnable) {
        return LifecycleUtils.runWhenCreated(this, runnable);
    }

    @Override
    public Disposable runOnActiveEvent(Runnable action) {
        return LifecycleUtils.runOnceResumed(this, action);
    }

    @Override
    @SuppressLint("CheckResult")
    public Disposable runOnDestroy(@NonNull Runnable runnable) {
        return LifecycleUtils.runWhenDestroyed(this, runnable);
    }

    @Override
    public Disposable runOnEvents(@NonNull LifecycleEvent[] lifecycleEvent, @Nullable Runnable runnable) {
        return LifecycleUtils.runWhenAnyEvent(this, lifecycleEvent, runnable);
    }

    @Override
    protected void saveParams(@NonNull Bundle bundle) {
        super.saveParams(bundle);

        // The same keys as the starter's intent extras are used, so initParams reads a saved
        // bundle and a fresh intent alike.
        bundle.putString("privyId", privyId);
        bundle.putSerializable("orderCheckInfo", bizCheckResultInfo);
        bundle.putString("transferType", transferType == null ? null : transferType.name());
    }
}
