/*
 * Shows a guidance dialog asking a lender to accept agreements and promotion consent, and reports
 * the choice through a Callback. A caller builds it with the two consent flags, reduces them with
 * getSignStatus and passes the status to showGuidanceDialog, which picks the message from that
 * status. Link taps in the message, both buttons and the back key all end in Callback methods, and
 * each decision carries the status the dialog was shown for.
 */
package com.almerix.lender.module.utils;

import android.app.Activity;
import android.content.DialogInterface;
import android.text.SpannableString;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.view.Gravity;
import android.view.KeyEvent;

import androidx.annotation.NonNull;

import com.almerix.lender.R;
import com.almerix.lender.widget.LenderConfirmDialog;
import com.lanvano.idnbaselib.model.ProtocolSignStatus;
import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper;
import com.caldevio.android.statistics.AutoTrackHelper;

import java.text.MessageFormat;

/**
 * 出借人注册协议用户勾选情况弹窗
 */
public class LenderProtocolCheckUtils {

    /**
     * Captured once at construction and read only by getSignStatus.
     */
    boolean agreedProtocol;
    boolean agreedPromotion;
    Activity activity;
    Callback callback;

    public LenderProtocolCheckUtils(Activity activity,
                           boolean agreedProtocol,
                           boolean agreedPromotion,
                           @NonNull Callback callback) {
        this.activity = activity;
        this.agreedProtocol = agreedProtocol;
        this.agreedPromotion = agreedPromotion;
        this.callback = callback;
    }

    /**
     * The tip is a MessageFormat pattern whose {0}, {1} and {2} receive the privacy, terms and
     * authorization labels, so a literal apostrophe in it must be doubled. Example: the pattern
     * "See {0}, {1}, {2}" with labels Privacy, Terms and Sign gives "See Privacy, Terms, Sign",
     * and the links span 4 to 11, 13 to 18 and 20 to 24.
     */
    private SpannableString buildAgreementText() {
        String privacyKey = activity.getString(R.string.lender_privacy_policy);
        String termsOfUseKey = activity.getString(R.string.lender_terms_of_use);
        String electronicSignatureKey = activity.getString(R.string.lender_authorization);
        String agreementTip = MessageFormat.format(
                activity.getString(com.lanvano.idnbaselib.R.string.ec_tip_agree_protocol), privacyKey,
                termsOfUseKey, electronicSignatureKey);

        // indexOf takes the first match, so each label must occur in the tip and not earlier
        // inside other text; a missing label gives -1, which setSpan rejects.
        int privacyStartIndex = agreementTip.indexOf(privacyKey);
        int privacyEndIndex = privacyStartIndex + privacyKey.length();
        int termsStartIndex = agreementTip.indexOf(termsOfUseKey);
        int termsEndIndex = termsStartIndex + termsOfUseKey.length();
        int signatureStartIndex = agreementTip.indexOf(electronicSignatureKey);
        int signatureEndIndex = signatureStartIndex + electronicSignatureKey.length();

        // Exclusive spans do not widen when buildGuidanceMessage appends text right after a link.
        final SpannableString spannableString = new SpannableString(agreementTip);
        spannableString.setSpan(YqdUtils.generateClickSpan(activity, this::openRegisterAgreement), privacyStartIndex,
                privacyEndIndex, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        spannableString.setSpan(YqdUtils.generateClickSpan(activity, this::openTermsOfUse), termsStartIndex,
                termsEndIndex, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        spannableString.setSpan(YqdUtils.generateClickSpan(activity, this::openAuthorization), signatureStartIndex,
                signatureEndIndex, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);

        return spannableString;
    }

    /**
     * ALL_DISAGREE gives the linked text, a blank line and then the promotion tip. ALL_AGREE and
     * any unlisted status give an empty message, and a null status makes the switch throw
     * NullPointerException.
     */
    private SpannableStringBuilder buildGuidanceMessage(ProtocolSignStatus status) {
        SpannableStringBuilder messageTextBuilder = new SpannableStringBuilder("");
        switch (status) {
            case ONLY_AGREE_READ_PROTOCOL:
            case DISAGREE_PROMOTION_WITH_DIVERSION:
                messageTextBuilder.append(activity.getString(com.lanvano.idnbaselib.R.string.ec_tip_agree_promotion));
                break;
            case ALL_DISAGREE:
                messageTextBuilder.append(buildAgreementText()).append("\n\n")
                        .append(activity.getString(com.lanvano.idnbaselib.R.string.ec_tip_agree_promotion));
                break;
            case ONLY_AGREE_PROMOTION:
                messageTextBuilder.append(buildAgreementText());
                break;
            default:
                break;
        }
        return messageTextBuilder;
    }

    /**
     * Back counts as rejection, like the negative button; returning true consumes the key so
     * default dialog handling does not also run.
     */
    private boolean handleBackKey(ProtocolSignStatus status, DialogInterface dialog, int keyCode, KeyEvent event) {
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            dialog.dismiss();
            callback.onRejected(status);
            return true;
        }
        return false;
    }

    /**
     * Each link passes a fixed agreement path to the callback, which is left to resolve and open
     * it.
     */
    private void openRegisterAgreement() {
        callback.openWebPage("webview/static-agreement/EASYCASH_IDN_REGISTER");
    }

    private void openTermsOfUse() {
        callback.openWebPage("webview/static-agreement/INVESTAJA_TERMS_OF_USE");
    }

    private void openAuthorization() {
        callback.openWebPage("webview/static-agreement/ELECTRONIC_SIGNATURE_AUTHORIZATION");
    }

    public void showGuidanceDialog(ProtocolSignStatus protocolSignStatus) {
        LenderConfirmDialog dialog = LenderConfirmDialog.create(activity)
                .setMessageText(buildGuidanceMessage(protocolSignStatus))
                .setMessageGravity(Gravity.LEFT)
                .setTrackContent("dialog_guide_sign_protocol")
                .setButtonPadding(activity.getResources()
                        .getDimensionPixelSize(com.lanvano.idnbaselib.R.dimen.ds30))
                .setPositiveText(com.lanvano.idnbaselib.R.string.ec_agree_and_enter)
                .setNegativeText(com.lanvano.idnbaselib.R.string.ec_let_me_consider)
                .setPositiveListener((d, which) -> {
                    d.dismiss();
                    callback.onAgreed(protocolSignStatus);
                    // Tracking runs after dismiss and the callback, so an exception from the
                    // callback skips it.
                    AutoTrackHelper.trackViewOnClick(d, which);
                    SensorsDataAutoTrackHelper.trackDialog(d, which);
                })
                .setNegativeListener((d, which) -> {
                    d.dismiss();
                    callback.onRejected(protocolSignStatus);
                    AutoTrackHelper.trackViewOnClick(d, which);
                    SensorsDataAutoTrackHelper.trackDialog(d, which);
                });
        dialog.setOnKeyListener((d, keyCode, event) -> handleBackKey(protocolSignStatus, d, keyCode, event));
        dialog.show();
    }

    /**
     * Protocol plus promotion gives ALL_AGREE, protocol only gives ONLY_AGREE_READ_PROTOCOL,
     * promotion only gives ONLY_AGREE_PROMOTION, and neither gives ALL_DISAGREE;
     * DISAGREE_PROMOTION_WITH_DIVERSION is never returned here.
     */
    public ProtocolSignStatus getSignStatus() {
        if (agreedProtocol) {
            if (agreedPromotion) {
                return ProtocolSignStatus.ALL_AGREE;
            }
            return ProtocolSignStatus.ONLY_AGREE_READ_PROTOCOL;
        } else {
            if (agreedPromotion) {
                return ProtocolSignStatus.ONLY_AGREE_PROMOTION;
            }
            return ProtocolSignStatus.ALL_DISAGREE;
        }
    }

    public interface Callback {
        void openWebPage(String path);
        void onAgreed(ProtocolSignStatus status);
        void onRejected(ProtocolSignStatus status);
    }
}
