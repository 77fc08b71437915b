/*
 * Runs a signature-pad bottom dialog that checks the drawing, confirms real-name verification with
 * the server, and then uploads the signature. On confirm, onConfirmed rejects too few strokes;
 * otherwise verifyRealName shows the loading dialog and calls the verification API. Only a
 * VERIFICATION_PASS status proceeds to sendSignResult. sendSignResult encodes the pad bitmap as
 * PNG off the main thread, posts it with the business id and type from the sign pad data, and
 * reports the outcome through Callback. Show, close, confirm and rewrite events are tracked, but
 * only when the host is a BaseWebViewActivity with path and args available.
 */
package com.almerix.lender.widget;

import android.app.Dialog;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.util.Pair;

import androidx.core.content.ContextCompat;

import com.almerix.lender.R;
import com.almerix.lender.module.baseui.LenderCommonActivity;
import com.almerix.lender.module.network.MultipartBuild;
import com.almerix.lender.module.profile.PersonalInformationActivity;
import com.almerix.lender.module.sign.models.ModifyApplyStatus;
import com.almerix.lender.module.sign.models.RealNameVerificationResponse;
import com.almerix.lender.module.utils.SensorTrackEvent;
import com.almerix.lender.module.webpage.BaseWebViewActivity;
import com.lanvano.idnbaselib.model.IdnObserver;
import com.lanvano.idnbaselib.model.response.BooleanResponse;
import com.lanvano.idnbaselib.model.sign.JsShowSignPadData;
import com.lanvano.idnbaselib.utils.DevUtil;
import com.lanvano.idnbaselib.utils.ImageUtil;
import com.lanvano.idnbaselib.utils.ThirdPartEventUtils;
import com.lanvano.idnbaselib.widget.dialog.BottomHandWrittenBaseDialog;
import com.lanvano.supertoolkit.widgets.BaseUtils;
import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper;
import com.caldevio.android.statistics.AutoTrackHelper;

import io.reactivex.Observable;
import io.reactivex.ObservableOnSubscribe;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

import java.util.Map;

import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.RequestBody;

import org.json.JSONObject;

/**
 * Relies on the base dialog's activity, signPadData, signaturePad, signCount and view fields.
 * activity is cast to LenderCommonActivity throughout, which the constructor's parameter type
 * guarantees.
 */
public class LenderBottomHandWrittenDialog extends BottomHandWrittenBaseDialog {
    /**
     * May be null; every use checks it first, so a null callback means outcomes simply go
     * unreported.
     */
    private Callback callback;

    public LenderBottomHandWrittenDialog(LenderCommonActivity activity, JsShowSignPadData signPadData, Callback callback) {
        super(activity, signPadData);
        this.callback = callback;
        // Set after super, so it replaces the base value; it holds a color resource id, not a
        // resolved color.
        this.mainColor = R.color.c_base_blue;
    }

    /**
     * Uploads the drawn signature as a PNG together with the business id and type.
     */
    private void sendSignResult() {
        ((LenderCommonActivity) activity).showLoadingDialog();
        // Wrapping the work in Observable.create lets subscribeOn move the bitmap compression onto
        // the io scheduler instead of the calling thread.
        Observable.create((ObservableOnSubscribe<MultipartBody.Part>) emitter -> {
            emitter.onNext(MultipartBuild.build("signature", ImageUtil.bitmapToBytes(signaturePad.getSignatureBitmap(true, false), Bitmap.CompressFormat.PNG)));
            emitter.onComplete();
        }).subscribeOn(Schedulers.io())
                .flatMap(file -> {
                    RequestBody businessId = RequestBody.create(MediaType.parse("text/plain"), signPadData.businessId);
                    RequestBody businessType = RequestBody.create(MediaType.parse("text/plain"), signPadData.businessType);
                    return ((LenderCommonActivity) activity).apiHelper.getApi().uploadSignature(file, businessId, businessType);
                })
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new IdnObserver<BooleanResponse>((LenderCommonActivity) activity) {
                    @Override
                    public void onSuccess(BooleanResponse response) {
                        ((LenderCommonActivity) LenderBottomHandWrittenDialog.this.activity).dismissLoadingDialog();
                        // The loading dialog is already dismissed at this point; the callback
                        // receives this dialog instance.
                        if (callback != null) {
                            callback.onSignSuccess(LenderBottomHandWrittenDialog.this);
                        }
                    }

                    @Override
                    protected void onError(Throwable e, BooleanResponse businessData) {
                        // The base observer's error handling runs first, then the loading dialog
                        // is dismissed and the failure is reported.
                        super.onError(e, businessData);
                        ((LenderCommonActivity) LenderBottomHandWrittenDialog.this.activity).dismissLoadingDialog();
                        if (callback != null) {
                            callback.onSignFailed(LenderBottomHandWrittenDialog.this);
                        }
                    }

                    @Override
                    protected boolean superShowErrorToast() {
                        return false;
                    }
                });
    }

    @Override
    public void onConfirmed() {
        // A pad with no strokes gets its own message and tracking event, separate from the
        // too-few-strokes case below.
        if (signCount == 0) {
            ThirdPartEventUtils.logClickEvent(activity.getApplicationContext(), "lender_sign_zero_stroke_count");
            BaseUtils.showErrorToastText(activity.getApplicationContext(), activity.getString(R.string.ec_agreement_sign_empty));
            return;
        }
        // The required count is floored at 1. With minStrokeCount 3 and signCount 2, this branch
        // shows the minimum-stroke message. With minStrokeCount 0 or negative, the floor is 1,
        // which the zero check above already covers, so this branch cannot fire.
        if (signCount < Math.max(1, signPadData.minStrokeCount)) {
            ThirdPartEventUtils.logClickEvent(activity.getApplicationContext(), "lender_sign_less_stroke_count");
            BaseUtils.showErrorToastText(activity.getApplicationContext(), activity.getString(R.string.ec_agreement_sign_min_stroke));
            return;
        }

        // Passing both checks starts verification; the upload happens only if verification passes.
        verifyRealName();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Restyles the base dialog's views, which exist only after super.onCreate has run.
        confirmButton.setBackground(ContextCompat.getDrawable(activity, R.drawable.base_selector_btn_blue));
        titleView.setBackgroundColor(ContextCompat.getColor(activity, R.color.transparent));
        // These listeners only record events; the close, confirm and rewrite behaviour itself
        // stays in the base dialog.
        setClickListener(new ClickListener() {
            @Override
            public void onCloseClick() {
                trackEvent(SensorTrackEvent.LENDER_SIGN_DLG_CLICK_CANCEL);
            }

            @Override
            public void onConfirmClick() {
                trackEvent(SensorTrackEvent.LENDER_SIGN_DLG_CLICK_CONFIRM);
            }

            @Override
            public void onRewriteClick() {
                trackEvent(SensorTrackEvent.LENDER_SIGN_DLG_CLICK_CLEAR);
            }
        });
    }

    @Override
    public void show() {
        super.show();
        // The show event is sent after super.show has returned.
        trackEvent(SensorTrackEvent.LENDER_SIGN_DLG_SHOW);
    }

    /**
     * Shows the loading dialog and leaves it up on VERIFICATION_PASS, where sendSignResult shows
     * it again and dismisses it when the upload ends.
     */
    private void verifyRealName() {
        ((LenderCommonActivity) activity).showLoadingDialog();
        ((LenderCommonActivity) activity).apiHelper.getApi().realNameVerification()
                .subscribe(new IdnObserver<RealNameVerificationResponse>((LenderCommonActivity) activity) {
                    @Override
                    public void onSuccess(RealNameVerificationResponse response) {
                        // Switching on a String throws NullPointerException if verificationStatus
                        // is null. Statuses other than the two listed only dismiss the loading dialog.
                        switch (response.body.verificationStatus) {
                            case "VERIFICATION_PASS":
                                sendSignResult();
                                break;
                            // Dismisses the loading dialog and shows a one-button prompt with the
                            // server's message. The button label comes from
                            // ModifyApplyStatus.fromName applied to the returned status.
                            case "NEED_MODIFY_INFORMATION":
                                ((LenderCommonActivity) LenderBottomHandWrittenDialog.this.activity).dismissLoadingDialog();
                                LenderSingleButtonDialog.create(LenderBottomHandWrittenDialog.this.activity)
                                        .setTrackName("dialog_real_name_verification_fail")
                                        .showContent(response.body.errorMessage)
                                        .setButtonText(ModifyApplyStatus.fromName(response.body.modifyApplyStatus).textResourceId)
                                        .setNegativeListener((dialog, which) -> {
                                            // CAN_APPLY opens personal information, APPROVED opens
                                            // customer service, and any other status only
                                            // dismisses the prompt; the signing dialog itself is
                                            // not dismissed here.
                                            if (ModifyApplyStatus.CAN_APPLY.name().equals(response.body.modifyApplyStatus)) {
                                                PersonalInformationActivity.startPersonalInformationActivity(LenderBottomHandWrittenDialog.this.activity);
                                            } else if (ModifyApplyStatus.APPROVED.name().equals(response.body.modifyApplyStatus)) {
                                                ((LenderCommonActivity) LenderBottomHandWrittenDialog.this.activity).openCustomerService();
                                            }
                                            dialog.dismiss();
                                            AutoTrackHelper.trackViewOnClick(dialog, which);
                                            SensorsDataAutoTrackHelper.trackDialog(dialog, which);
                                        }).show();
                                break;
                            default:
                                ((LenderCommonActivity) LenderBottomHandWrittenDialog.this.activity).dismissLoadingDialog();
                                break;
                        }
                    }
                });
    }

    protected void trackEvent(SensorTrackEvent event) {
        // Events are dropped unless the host is a BaseWebViewActivity and getPathAndArgs returns a
        // pair.
        if (activity instanceof BaseWebViewActivity) {
            Pair<?, ?> pathAndArgs = ((BaseWebViewActivity) activity).getPathAndArgs();
            if (pathAndArgs != null) {
                try {
                    JSONObject jsonObject = event.getTrackEventObj();
                    jsonObject.put("entry_page", pathAndArgs.first);
                    // The pair's second value must be a Map with String keys. Each entry is copied
                    // into the event object, so a key named entry_page would overwrite the value
                    // put just above.
                    for (Map.Entry<?, ?> entry : ((Map<?, ?>) pathAndArgs.second).entrySet()) {
                        jsonObject.put((String) entry.getKey(), entry.getValue());
                    }
                    ThirdPartEventUtils.logAlmerixEventWithParams(activity, null, event.getEventName(), null, jsonObject);
                } catch (Exception e) {
                    DevUtil.throwIfDebug(e);
                }
            }
        }
    }

    /**
     * Both methods receive this dialog, and neither is called when callback is null.
     */
    public interface Callback {

        void onSignSuccess(Dialog dialog);

        void onSignFailed(Dialog dialog);
    }
}
