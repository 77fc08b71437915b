/*
 * Hosts the signing web page for one or more contracts in a business check and polls the server
 * until the check group settles. onResume queries the sign result for the current related id. Each
 * response then passes through processBizCheckResultResponse, which replaces the stored check info
 * and does one of four things: loads the next contract's link, schedules another query on the web
 * view after the server's interval, shows an expiry dialog, or completes. Completion either
 * reports signing to the server for users in the service-agreement state, or opens the investment
 * result screen chosen by app config. The related id and check info advance as contracts are
 * signed, and saveParams keeps them so a recreated activity resumes at the current contract.
 */
package com.almerix.lender.module.sign;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.almerix.lender.R;
import com.almerix.lender.module.common.UserVerificationStatusEnum;
import com.almerix.lender.module.events.CloseSignEvent;
import com.almerix.lender.module.events.EventFinishSign;
import com.almerix.lender.module.events.EventLendSuccess;
import com.almerix.lender.module.events.LenderSignInterrupt;
import com.almerix.lender.module.events.LenderSignResultEvent;
import com.almerix.lender.module.launch.AppGeneralConfigUtils;
import com.almerix.lender.module.maintab.AuthHelper;
import com.almerix.lender.module.orders.LenderOrdersActivity;
import com.almerix.lender.module.orders.models.TransferType;
import com.almerix.lender.module.pendingtransaction.PendingTransactionActivity;
import com.almerix.lender.module.sign.models.BizCheckResultResponseV3;
import com.almerix.lender.module.traderecord.model.DebtProductType;
import com.almerix.lender.module.traderecord.model.TransactionType;
import com.almerix.lender.module.webpage.LenderWebViewActivity;
import com.almerix.lender.widget.LenderSingleButtonDialog;
import com.lanvano.idnbaselib.model.IdnObserver;
import com.lanvano.idnbaselib.model.response.BooleanResponse;
import com.lanvano.idnbaselib.model.sign.BizCheckResultInfoV3;
import com.lanvano.idnbaselib.model.sign.CheckStatus;
import com.lanvano.idnbaselib.model.sign.CheckType;
import com.lanvano.idnbaselib.model.sign.ExtraInfo;
import com.lanvano.idnbaselib.model.sign.PrivyInfoSignStatus;
import com.lanvano.idnbaselib.model.sign.SignStatusInfo;
import com.lanvano.idnbaselib.utils.EcActivityLifecycleCallback;
import com.lanvano.supertoolkit.customtools.CollectionUtils;
import com.lanvano.supertoolkit.lifecycle.LifecycleEvent;
import com.lanvano.supertoolkit.lifecycle.LifecycleUtils;
import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper;
import com.caldevio.android.statistics.AutoTrackHelper;

import io.reactivex.disposables.Disposable;

import java.util.List;
import java.util.concurrent.TimeUnit;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class LenderSignWebActivity extends LenderWebViewActivity {

    private TransferType transferType;
    /**
     * Identifies the contract now loaded. It starts from the intent and moves to
     * nextSign.relatedId when a multi-contract check advances; queries and isFinishSigned match on
     * it.
     */
    private long relatedId;
    /**
     * Overwritten by every processed response body, so later queries and the poll interval use the
     * latest server state.
     */
    private BizCheckResultInfoV3 bizCheckResultInfo;
    /**
     * Posted on the web view by querySignResultDelay. A poll that fires while another activity is
     * on top is dropped rather than sent, and onResume restarts the polling when this page
     * returns.
     */
    private final Runnable delayedQuerySignResult = () -> {
        if (EcActivityLifecycleCallback.instance.isTopActivity(LenderSignWebActivity.this)) {
            sendQuerySignResultRequest();
        }
    };

    public static void startLenderSignWebActivity(Activity activity,
                                                  String magicLink,
                                                  long relatedId,
                                                  BizCheckResultInfoV3 orderCheckInfo,
                                                  TransferType transferType) {
        Intent intent = new Intent(activity, LenderSignWebActivity.class);
        intent.putExtra("intentKeyActionUrL", magicLink);
        intent.putExtra("relatedId", relatedId);
        intent.putExtra("orderCheckInfo", orderCheckInfo);
        intent.putExtra("transferType", transferType == null ? null : transferType.name());
        activity.startActivity(intent);
    }

    @Override
    protected void initParams(@NonNull Bundle bundle) {
        super.initParams(bundle);
        bizCheckResultInfo = (BizCheckResultInfoV3) bundle.getSerializable("orderCheckInfo");
        relatedId = bundle.getLong("relatedId");
        transferType = TransferType.fromName(bundle.getString("transferType"));
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();

        // The current relatedId goes with the interrupt event, so listeners learn which contract
        // was left unsigned.
        EventBus.getDefault().post(new LenderSignInterrupt(relatedId));
    }

    @Override
    protected void onResume() {
        super.onResume();

        // Only these two check types query on resume; other types rely on the sign-result event
        // handled below.
        if (CheckType.fromName(bizCheckResultInfo.checkType) == CheckType.PRIVY_SIGNATURE
                || CheckType.fromName(bizCheckResultInfo.checkType) == CheckType.OJK_FIN_DEMO_SIGNATURE) {
            if (getWebView() != null) {
                // A pending delayed poll is removed first, so the immediate query below is not
                // followed by a duplicate from the old schedule.
                getWebView().removeCallbacks(delayedQuerySignResult);
            }
            sendQuerySignResultRequest();
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onSignResult(LenderSignResultEvent lenderSignResultEvent) {
        // A successful sign goes straight to the signed request only for users in the
        // service-agreement state; every other case re-checks the whole check group instead.
        if (lenderSignResultEvent.success) {
            if (userSession.getUserInfo().verificationStatus == UserVerificationStatusEnum.SERVICE_AGREEMENT) {
                sendSignedRequest();
            } else {
                sendBizCheckResultRequest();
            }
        } else {
            sendBizCheckResultRequest();
        }
    }

    private void sendBizCheckResultRequest() {
        // processBizCheckResultResponse dismisses this dialog for pending, expired, failed and
        // unrecognised statuses.
        showLoadingDialog();
        apiHelper.getApi().bizCheckResult3(bizCheckResultInfo.businessId,
                bizCheckResultInfo.businessType, bizCheckResultInfo.checkTypeGroup)
                .subscribe(new IdnObserver<BizCheckResultResponseV3>(this) {
                    @Override
                    public void onSuccess(BizCheckResultResponseV3 bizCheckResultResponse) {
                        processBizCheckResultResponse(bizCheckResultResponse);
                    }
                });
    }

    private void sendQuerySignResultRequest() {
        apiHelper.getApi().querySignResult(
                bizCheckResultInfo.businessId,
                bizCheckResultInfo.businessType,
                bizCheckResultInfo.checkTypeGroup,
                bizCheckResultInfo.checkType,
                relatedId)
                .subscribe(new IdnObserver<BizCheckResultResponseV3>(this) {
                    @Override
                    public void onSuccess(BizCheckResultResponseV3 bizCheckResultResponse) {
                        // Activity 没有前台 不处理回调
                        if (!EcActivityLifecycleCallback.instance.isTopActivity(LenderSignWebActivity.this)) {
                            return;
                        }
                        processBizCheckResultResponse(bizCheckResultResponse);
                    }

                    @Override
                    protected void onError(Throwable e, BizCheckResultResponseV3 response) {
                        super.onError(e, response);
                        // Any query error shows the server's detail text and closes the page on
                        // dismissal, which also ends polling.
                        LenderSingleButtonDialog dialog = LenderSingleButtonDialog.create(LenderSignWebActivity.this)
                                .setTrackName("dialog_sign_status_error")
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

                    private void finishOnDismiss(DialogInterface dialog) {
                        finish();
                    }
                });
    }

    private void processBizCheckResultResponse(BizCheckResultResponseV3 bizCheckResultResponse) {
        // The response body becomes the stored check info before anything reads it, so the status,
        // sign list and interval below all come from this response.
        this.bizCheckResultInfo = bizCheckResultResponse.body;

        CheckStatus checkGroupStatus = CheckStatus.fromName(bizCheckResultInfo.checkGroupStatus);
        // INIT and PENDING keep the signing going, EXPIRED and FAILED end it with a dialog,
        // SUCCESS completes, and any other status only hides the loading dialog.
        switch (checkGroupStatus) {
            case INIT:
            case PENDING:
                dismissLoadingDialog();
                // The current contract is signed but the group is still pending, so the code
                // either advances to another contract or treats the group as finished when
                // getNextSign returns null. Otherwise it polls again.
                if (isFinishSigned(bizCheckResultInfo.obtainMultipleSignInfo().signStatusInfoList)) {
                    // 加载下一个签署H5
                    SignStatusInfo nextSign = bizCheckResultInfo.obtainMultipleSignInfo().getNextSign();

                    if (nextSign == null) {
                        // 多页签署全部签署完毕
                        // finish当前签署
                        EventBus.getDefault().post(new CloseSignEvent());
                        finish();
                    } else {
                        // relatedId is updated before the new link loads, so the next poll and
                        // isFinishSigned refer to the new contract.
                        relatedId = nextSign.relatedId;
                        loadUrl(nextSign.magicLink);
                        querySignResultDelay();
                    }
                } else {
                    querySignResultDelay();
                }
                break;
            case EXPIRED:
            case FAILED:
                dismissLoadingDialog();

                LenderSingleButtonDialog dialog = LenderSingleButtonDialog.create(LenderSignWebActivity.this)
                        .setTrackName("dialog_sign_expired")
                        .setContent(R.string.lender_sign_expired)
                        .setButtonText(R.string.dialog_ok)
                        .setNegativeListener((di, which) -> {
                            di.dismiss();
                            AutoTrackHelper.trackViewOnClick(di, which);
                            SensorsDataAutoTrackHelper.trackDialog(di, which);
                        });
                dialog.setOnDismissListener(di -> {
                    // CloseSignEvent is posted on every dismissal, whether by the button or
                    // otherwise, before the page finishes.
                    EventBus.getDefault().post(new CloseSignEvent());
                    finish();
                });
                dialog.show();
                break;
            case SUCCESS:
                // This mirrors onSignResult: service-agreement users report the signing; everyone
                // else goes to the investment outcome.
                if (userSession.getUserInfo().verificationStatus == UserVerificationStatusEnum.SERVICE_AGREEMENT) {
                    sendSignedRequest();
                } else {
                    dealFinishInvest(bizCheckResultResponse.body.extraInfo);
                }
                break;
            default:
                dismissLoadingDialog();
        }
    }

    /**
     * Only the first entry whose relatedId matches the current one decides the result: SIGNED
     * gives true, and any other status stops the loop with false. Non-matching entries are
     * skipped, and an empty list or no match gives false. For example, with relatedId 7 and
     * entries (5, SIGNED) and (7, PENDING), the result is false.
     */
    private boolean isFinishSigned(List<SignStatusInfo> signStatusInfoList) {
        if (CollectionUtils.isEmpty(signStatusInfoList)) {
            return false;
        } else {
            for (SignStatusInfo signStatusInfo : signStatusInfoList) {
                if (relatedId != signStatusInfo.relatedId) {
                    continue;
                }
                if (signStatusInfo.status == PrivyInfoSignStatus.SIGNED) {
                    return true;
                } else {
                    break;
                }
            }
        }
        return false;
    }

    private void dealFinishInvest(ExtraInfo extraInfo) {
        // The config value is read by name, and the default is RIGID_PAYMENT's name, which is
        // handled by the default branch below.
        DebtProductType debtProductType = DebtProductType
                .fromName(AppGeneralConfigUtils.getInstance().getStringConfig("app_config.debt_product_type", DebtProductType.RIGID_PAYMENT.name()));

        // For AUTO_DEBT_MATCH, users in the new instalment mode see CONFIRMING and others see
        // MATCH. REDEEM_WITH_REPAYMENT always shows CONFIRMING. Every other type opens the orders
        // screen with the transfer type and the popup content from extraInfo.
        switch (debtProductType) {
            case AUTO_DEBT_MATCH:
                PendingTransactionActivity.startPendingTransactionActivity(
                        LenderSignWebActivity.this,
                        userSession.getUserInfo().isNewInstalmentMode()
                                ? TransactionType.CONFIRMING
                                : TransactionType.MATCH);
                break;
            case REDEEM_WITH_REPAYMENT:
                PendingTransactionActivity.startPendingTransactionActivity(this, TransactionType.CONFIRMING);
                break;
            default:
                LenderOrdersActivity.startLenderOrdersActivity(getActivity(), transferType, extraInfo.popupContent);
                break;
        }

        // EventLendSuccess is posted after whichever screen was started, and this page then
        // finishes.
        EventBus.getDefault().post(new EventLendSuccess());
        finish();
    }

    /**
     * Without a web view no poll is scheduled, so polling stops until the next onResume.
     */
    private void querySignResultDelay() {
        if (getWebView() == null) {
            return;
        }
        // Removing before posting keeps at most one poll pending. The interval is in seconds from
        // the server, so a timeInterval of 3 gives a 3000 ms delay.
        getWebView().removeCallbacks(delayedQuerySignResult);
        getWebView().postDelayed(delayedQuerySignResult,
                TimeUnit.SECONDS.toMillis(bizCheckResultInfo.obtainMultipleSignInfo().timeInterval));
    }

    /**
     * The page finishes on either outcome. On success it first dismisses the loading dialog, posts
     * EventFinishSign and passes finishing to AuthHelper.doActionAfterCheck; on error it finishes
     * directly.
     */
    private void sendSignedRequest() {
        showLoadingDialog();
        apiHelper.getApi().signed().subscribe(new IdnObserver<BooleanResponse>(this) {
            @Override
            public void onSuccess(BooleanResponse booleanResponse) {
                dismissLoadingDialog();

                EventBus.getDefault().post(new EventFinishSign());

                AuthHelper.doActionAfterCheck(LenderSignWebActivity.this, () -> finishActivity());
            }

            @Override
            protected void onError(Throwable e, BooleanResponse response) {
                super.onError(e, response);

                finishActivity();
            }

            private void finishActivity() {
                LenderSignWebActivity.this.finish();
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

        // The check info and relatedId saved here may have advanced past the intent's values, so
        // recreation resumes at the latest contract.
        bundle.putSerializable("orderCheckInfo", bizCheckResultInfo);
        bundle.putLong("relatedId", relatedId);
        bundle.putString("transferType", transferType == null ? null : transferType.name());
    }
}
