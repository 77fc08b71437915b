/*
 * Shows agreement text in a full-screen dialog, with configured placeholder keys replaced by
 * display values. Each value is colored, and it becomes a tappable link when a URL is configured
 * for its key. The constructor binds the views against contentView and builds the styled text
 * once, so the format must be complete before construction. The agree button reports onAgree and
 * the close icon reports onClose, and each then dismisses. Cancelling reports onClose unless
 * clickHandled is set. Clicks inside the rapid-click window are ignored.
 */
package com.lanvano.easycash.widght.bottomDialog;

import android.app.Activity;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.TextPaint;
import android.text.TextUtils;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.text.style.ForegroundColorSpan;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import androidx.annotation.NonNull;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.lanvano.easycash.R;
import com.lanvano.easycash.models.home.LoanSignAgreementFormat;
import com.lanvano.easycash.widght.FullScreenDialog;
import com.lanvano.idnbaselib.utils.DevUtil;
import com.lanvano.supertoolkit.customtools.CollectionUtils;
import com.lanvano.supertoolkit.widgets.BaseUtils;
import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;

public class EasyCashBottomAgreementDialog extends FullScreenDialog {

    @BindView(R.id.tv_agreement_content)
    TextView tvAgreementContent;
    @BindView(R.id.btn_agreement)
    Button btnAgreement;


    /**
     * When true, cancel skips the onClose callback.
     */
    boolean clickHandled;
    private EasyCashBottomAgreementDialogListener listener;

    /**
     * Receives the dialog's outcomes: a tapped link, a close, or an agreement.
     */
    public interface EasyCashBottomAgreementDialogListener {
        void onClickWebUrl(@NonNull String url, boolean isOrderUrl);
        void onClose();
        void onAgree();
    }

    public EasyCashBottomAgreementDialog(Activity context, LoanSignAgreementFormat format,
                                         @NonNull EasyCashBottomAgreementDialogListener listener) {
        super(context, R.layout.easycash_dialog_bottom_agreement);
        this.listener = listener;
        ButterKnife.bind(this, contentView);
        // LinkMovementMethod is needed for the ClickableSpans to receive taps, and the transparent
        // highlight hides the default pressed-link background.
        tvAgreementContent.setMovementMethod(LinkMovementMethod.getInstance());
        tvAgreementContent.setHighlightColor(context.getResources().getColor(android.R.color.transparent));
        tvAgreementContent.setText(getAgreementSpannableStringBuilder(format));
    }

    @NonNull
    private SpannableStringBuilder getAgreementSpannableStringBuilder(LoanSignAgreementFormat format) {
        SpannableStringBuilder spanBuilder = new SpannableStringBuilder(format.agreementContent);
        // With no highlight map, the raw agreement text is shown unstyled.
        if (CollectionUtils.isEmpty(format.highLightMap)) {
            return spanBuilder;
        }
        for (String keyString : format.highLightMap.keySet()) {
            // indexOf returns -1 when the key is absent, which the check below catches.
            int keyStartIndex = spanBuilder.toString().indexOf(keyString);
            int keyEndIndex = keyStartIndex + keyString.length();
            String valueString = format.highLightMap.get(keyString);
            // A key with an empty value or one not found in the text is skipped; it is first
            // passed to DevUtil.throwIfDebug.
            if (TextUtils.isEmpty(valueString)
                    || keyEndIndex < keyStartIndex
                    || keyEndIndex > spanBuilder.length()
                    || keyStartIndex < 0) {
                DevUtil.throwIfDebug(new RuntimeException("agreementContent config error"));
                continue;
            }
            // The replacement shifts the text after it, so the value's range starts at the key's
            // start but ends by the value's own length. For example, a 3-char key replaced by a 5-char
            // value moves everything after it right by 2.
            spanBuilder.replace(keyStartIndex, keyEndIndex, valueString);
            int valueStartIndex = keyStartIndex;
            int valueEndIndex = valueStartIndex + valueString.length();
            ForegroundColorSpan foregroundColorSpan = new ForegroundColorSpan(activity.getResources().getColor(R.color.c_41619D));
            spanBuilder.setSpan(foregroundColorSpan, valueStartIndex, valueEndIndex, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            // A key without a URL stays as colored text only.
            if (CollectionUtils.isEmpty(format.linkMap) || TextUtils.isEmpty(format.linkMap.get(keyString))) {
                continue;
            }
            spanBuilder.setSpan(new ClickableSpan() {
                @Override
                @SensorsDataInstrumented
                public void onClick(@NonNull View widget) {
                    // A tap inside the rapid-click window is still tracked but opens nothing.
                    if (BaseUtils.isRapidClick500()) {
                        SensorsDataAutoTrackHelper.trackViewOnClick(widget);
                        return;
                    }
                    // The URL is read again from linkMap at tap time, not captured when the span
                    // was built.
                    String url = format.linkMap.get(keyString);
                    if (TextUtils.isEmpty(url)) {
                        SensorsDataAutoTrackHelper.trackViewOnClick(widget);
                        return;
                    }
                    // The link counts as the order URL only when its key equals orderUrlKey.
                    boolean isOrderUrl = TextUtils.equals(format.orderUrlKey, keyString);
                    listener.onClickWebUrl(url, isOrderUrl);
                    SensorsDataAutoTrackHelper.trackViewOnClick(widget);
                }

                @Override
                public void updateDrawState(@NonNull TextPaint ds) {
                    ds.setUnderlineText(true);
                    ds.setColor(activity.getResources().getColor(R.color.c_41619D));
                }
            }, valueStartIndex, valueEndIndex, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        }
        return spanBuilder;
    }

    @Override
    public void cancel() {
        super.cancel();
        // Cancelling, such as with back, reports a close unless clickHandled has been set.
        if (!clickHandled) listener.onClose();
    }

    @OnClick(R.id.btn_agreement)
    public void clickAgreementButton(View view) {
        // Debounced, so a repeated tap cannot call onAgree twice within the window.
        if (BaseUtils.isRapidClick500()) {
            return;
        }
        listener.onAgree();
        dismiss();
    }

    @OnClick(R.id.iv_agreement_close)
    public void clickAgreementClose(View view) {
        if (BaseUtils.isRapidClick500()) {
            return;
        }
        listener.onClose();
        dismiss();
    }

}
