/*
 * Routes a lender to whichever verification step the server reports as still open before an action
 * may continue. doActionAfterCheck is the entry point: it sends a logged-out user to login, or
 * else fetches the status, writes it into the session's user info and dispatches on it. Dispatch
 * opens the screen for the missing step and then runs the callback. The SERVICE_AGREEMENT status
 * starts a chain of requests whose success posts EventFinishSign and restarts the whole check. The
 * request methods share the activity's loading dialog, API helper and user session.
 */
package com.almerix.lender.module.maintab;

import android.text.TextUtils;

import androidx.annotation.Nullable;

import com.almerix.lender.module.account.LenderLoginAndRegisterActivity;
import com.almerix.lender.module.bank.AddBankAccountActivity;
import com.almerix.lender.module.bank.event.AuthFinishedEvent;
import com.almerix.lender.module.baseui.LenderCommonActivity;
import com.almerix.lender.module.common.UserVerificationStatusEnum;
import com.almerix.lender.module.events.EventFinishSign;
import com.almerix.lender.module.foreigner.ForeignerAuthReviewActivity;
import com.almerix.lender.module.ktp.LenderKtpGuideActivity;
import com.almerix.lender.module.livecheck.LiveCheckPreviewActivity;
import com.almerix.lender.module.maintab.model.UserStatusResponse;
import com.almerix.lender.module.rdl.OpenRDLActivity;
import com.almerix.lender.module.sign.ElectronicContractActivity;
import com.almerix.lender.module.sign.LenderQuickRegisterPrivyIdActivity;
import com.almerix.lender.module.sign.models.TriggerServiceAgreementResponse;
import com.almerix.lender.module.utils.AuthStepRationale;
import com.almerix.lender.widget.ForeignerAuthReviewDialog;
import com.almerix.livenessdetection.facev5.models.LiveDetectionArgs;
import com.lanvano.idnbaselib.model.IdnObserver;
import com.lanvano.idnbaselib.model.response.BooleanResponse;
import com.lanvano.idnbaselib.model.sign.CheckStatus;

import org.greenrobot.eventbus.EventBus;

public class AuthHelper {

    /**
     * Dispatches on a status the caller already has, skipping the status request. A null status
     * does nothing and the callback is not run.
     */
    static void handleUserStatus(LenderCommonActivity activity, UserVerificationStatusEnum statusEnum, String tips, Runnable callback) {
        progressGetUserStatusResponse(activity, statusEnum, tips, callback);
    }

    /**
     * Starts the signed request directly; sendSignedRequest decides when the callback runs.
     */
    static void requestSignedStatus(LenderCommonActivity activity, Runnable callback) {
        sendSignedRequest(activity, callback);
    }

    /**
     * A null activity returns without running the callback. A logged-out user also does, after the
     * login screen is opened. Only the logged-in path reaches the status request and, later, the
     * callback.
     */
    public static void doActionAfterCheck(LenderCommonActivity activity, @Nullable Runnable callback) {
        if (activity == null) {
            return;
        }

        if (!activity.userSession.isLogin()) {
            LenderLoginAndRegisterActivity.startLenderLoginAndRegisterActivity(activity);
            return;
        }

        sendGetUserStatusRequest(activity, callback);
    }

    /**
     * True when the activity's runtime class carries AuthStepRationale. The foreigner review case
     * uses this to choose a full screen over a dialog.
     */
    private static boolean hasStepRationale(LenderCommonActivity activity) {
        return activity.getClass().isAnnotationPresent(AuthStepRationale.class);
    }

    /**
     * Returns true when the stored status is VERIFIED or INVESTED for a logged-in user, or is one
     * of the two RDL-missing statuses. For example, NOT_FILL_RDL_INFO gives true and NOT_BIND_CARD
     * gives false. The second check reads the session status without the login test.
     */
    public static boolean isAuthRequired(LenderCommonActivity activity) {
        boolean isAuthFinish = isVerifiedOrInvested(activity);
        UserVerificationStatusEnum statusEnum = activity.userSession.getUserInfo().verificationStatus;
        return isAuthFinish || isRdlInfoMissing(statusEnum);
    }

    public static boolean isVerifiedOrInvested(LenderCommonActivity activity) {
        if (activity == null) {
            return false;
        }

        if (!activity.userSession.isLogin()) {
            return false;
        }

        // Reads the status last stored in the session, for instance by sendGetUserStatusRequest;
        // no request is made here.
        UserVerificationStatusEnum statusEnum = activity.userSession.getUserInfo().verificationStatus;
        boolean isVerifiedOrInvested = statusEnum == UserVerificationStatusEnum.INVESTED ||
                statusEnum == UserVerificationStatusEnum.VERIFIED;

        return isVerifiedOrInvested;
    }

    /**
     * A null status gives false.
     */
    public static boolean isRdlInfoMissing(UserVerificationStatusEnum statusEnum) {
        boolean isRdlInfoMissing = statusEnum == UserVerificationStatusEnum.NOT_FILL_RDL_INFO ||
                statusEnum == UserVerificationStatusEnum.NOT_FILL_RDL_INFO_AND_SUPPLY_IDENTITY;
        return isRdlInfoMissing;
    }

    private static void progressGetUserStatusResponse(LenderCommonActivity activity, UserVerificationStatusEnum statusEnum, String tips, @Nullable Runnable callback) {

        // Switching over a null enum would throw NullPointerException, so null returns early and
        // the callback is not run.
        if (statusEnum == null) {
            return;
        }
        switch (statusEnum) {
            case UN_KNOW:
            case INVESTED:
                // No step is pending for these statuses, so the callback runs straight away.
                if (callback != null) {
                    callback.run();
                }
                break;
            case VERIFIED:
                // AuthFinishedEvent(true) is handed to EventBus.getDefault().post before the callback runs.
                EventBus.getDefault().post(new AuthFinishedEvent(true));
                if (callback != null) {
                    callback.run();
                }
                break;
            case FOREIGNER_AUTH_REVIEW:
                // With no tips there is nothing to show, so this case then behaves like INVESTED.
                if (TextUtils.isEmpty(tips)) {
                    if (callback != null) {
                        callback.run();
                    }
                    break;
                }

                if (AuthHelper.hasStepRationale(activity)) {
                    // The callback runs right after the screen is started, not when it closes.
                    ForeignerAuthReviewActivity.startForeignerAuthReviewActivity(activity, tips);
                    if (callback != null) {
                        callback.run();
                    }
                } else {
                    final ForeignerAuthReviewDialog dialog = new ForeignerAuthReviewDialog(activity);
                    dialog.setContent(tips).setOkClickListener(() -> {
                        dialog.dismiss();
                    });
                    // Here the callback waits for the dialog. The OK button only dismisses it, and
                    // any dismissal, by OK or otherwise, runs the callback.
                    dialog.setOnDismissListener(dialog1 -> {
                        if (callback != null) {
                            callback.run();
                        }
                    });
                    dialog.show();
                }
                break;
            case UNVERIFIED:
            case NOT_UPLOAD_IDENTITY:
                // In this case and the step cases below, the next screen is started and the
                // callback runs at once, without waiting for that screen's result.
                LenderKtpGuideActivity.startKtpGuidePageActivity(activity);
                if (callback != null) {
                    callback.run();
                }
                break;
            case NOT_BIND_CARD:
                AddBankAccountActivity.startAddBankAccountActivity(activity);
                if (callback != null) {
                    callback.run();
                }
                break;
            case NOT_UPLOAD_LIVING_INFO:
                // Passes the phone number from the session's user info to the liveness screen.
                LiveCheckPreviewActivity.startECLiveCheckPreviewActivity(activity, new LiveDetectionArgs(0, activity.userSession.getUserInfo().userPhone, null));
                if (callback != null) {
                    callback.run();
                }
                break;
            case NOT_FILL_RDL_INFO_AND_SUPPLY_IDENTITY:
                // The two RDL cases differ only in the first flag, which is true for the status
                // that also names identity supply.
                OpenRDLActivity.startOpenRDLActivity(activity, true, false);
                if (callback != null) {
                    callback.run();
                }
                break;
            case NOT_FILL_RDL_INFO:
                OpenRDLActivity.startOpenRDLActivity(activity, false, false);
                if (callback != null) {
                    callback.run();
                }
                break;
            case NOT_BIND_NPWP:
                // The upload page address is the configured web server base followed by a fixed
                // path.
                activity.jumpToWebPage(activity.appGlobal.serverConfig.getWebServer() + "/webview/upload-npwp-v2");
                if (callback != null) {
                    callback.run();
                }
                break;
            case SERVICE_AGREEMENT:
                // The callback is handed on to the agreement request rather than run here.
                sendTriggerServiceAgreementRequest(activity, callback);
                break;
            // Any status not listed does nothing, and the callback is not run.
            default:
                break;
        }
    }

    /**
     * Only success is handled here. On failure IdnObserver's default handling applies, and this
     * method does not run the callback.
     */
    private static void sendGetUserStatusRequest(LenderCommonActivity activity, @Nullable Runnable callback) {
        activity.showLoadingDialog();
        activity.apiHelper.getApi()
                .getUserStatus()
                .subscribe(new IdnObserver<UserStatusResponse>(activity) {
                    @Override
                    public void onSuccess(UserStatusResponse response) {
                        activity.dismissLoadingDialog();
                        // The chained assignment stores the new status in the session before
                        // dispatch, so later calls to isVerifiedOrInvested and isAuthRequired see
                        // it.
                        UserVerificationStatusEnum statusEnum = activity.userSession.getUserInfo().verificationStatus = response.body.status;

                        handleUserStatus(activity, statusEnum, response.body.tips, callback);
                    }
                });
    }

    /**
     * On success, EventFinishSign goes to EventBus.getDefault().post and the user status is fetched again. The
     * callback then runs only at the end of that chain. On error it runs right after the default
     * handling.
     */
    private static void sendSignedRequest(LenderCommonActivity activity, @Nullable Runnable callback) {
        activity.showLoadingDialog();
        activity.apiHelper.getApi()
                .signed()
                .subscribe(new IdnObserver<BooleanResponse>(activity) {
                    @Override
                    public void onSuccess(BooleanResponse response) {
                        activity.dismissLoadingDialog();
                        EventBus.getDefault().post(new EventFinishSign());
                        // If the fresh status is still SERVICE_AGREEMENT, this path starts the
                        // trigger request again, so the chain can repeat.
                        AuthHelper.doActionAfterCheck(activity, () -> {
                            if (callback != null) {
                                callback.run();
                            }
                        });
                    }

                    @Override
                    protected void onError(Throwable e, BooleanResponse response) {
                        super.onError(e, response);
                        if (callback != null) {
                            callback.run();
                        }
                    }
                });
    }

    private static void sendTriggerServiceAgreementRequest(LenderCommonActivity activity, @Nullable Runnable callback) {
        activity.showLoadingDialog();
        activity.apiHelper.getApi()
                .triggerServiceAgreement()
                .subscribe(new IdnObserver<TriggerServiceAgreementResponse>(activity) {
                    @Override
                    public void onSuccess(TriggerServiceAgreementResponse response) {
                        // SUCCESS goes straight to the signed request and passes the callback on.
                        // This branch does not dismiss the loading dialog; sendSignedRequest shows
                        // and dismisses its own.
                        switch (CheckStatus.fromName(response.body.checkGroupStatus)) {
                            case SUCCESS:
                                requestSignedStatus(activity, callback);
                                return;
                            default:
                                break;
                        }
                        // Any other check status opens a signing screen, fed from
                        // response.body.adapter(). That is the PrivyId registration when the
                        // response reports no PrivyId, otherwise the electronic contract.
                        if (response.body.isPrivyIdEmpty()) {
                            LenderQuickRegisterPrivyIdActivity.startLenderQuickRegisterPrivyIdActivity(activity, response.body.adapter(), null);
                        } else {
                            ElectronicContractActivity.startElectronicContractActivity(activity, response.body.adapter(), null);
                        }
                        activity.dismissLoadingDialog();
                        if (callback != null) {
                            callback.run();
                        }
                    }

                    @Override
                    protected void onError(Throwable e, TriggerServiceAgreementResponse errorResponse) {
                        // The callback still runs after the default error handling, so a failed
                        // trigger does not block the caller.
                        super.onError(e, errorResponse);
                        if (callback != null) {
                            callback.run();
                        }
                    }
                });
    }
}
