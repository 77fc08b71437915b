/*
 * Shows the passport guide screen. It has a detail text with one phrase styled bold and black, and
 * a contact line that appears only when both the waNumber and wechatNumber config values are set.
 * The photo button hands off to SubmitKtpActivity with the passport request code and returns
 * RESULT_OK to whichever screen opened this one. The detail text is built in initView, and the
 * config is observed from initData.
 */
package com.almerix.lender.module.ktp;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.Typeface;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;
import android.text.style.StyleSpan;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.almerix.lender.R;
import com.almerix.lender.R2;
import com.almerix.lender.module.appconfig.LenderConfigs;
import com.almerix.lender.module.baseui.LenderCommonActivity;
import com.almerix.lender.module.utils.AuthStepRationale;
import com.almerix.lender.module.utils.model.WaNumberConfig;
import com.lanvano.supertoolkit.widgets.BaseUtils;

import java.text.MessageFormat;

@AuthStepRationale
public class LenderPassportGuideActivity extends LenderCommonActivity {
    /**
     * Request code the KTP guide uses to open this screen. That guide closes when this code comes
     * back with RESULT_OK.
     */
    public static final int REQUEST_CODE_KTP_GUIDE = 1003;

    @BindView(R2.id.tv_detail)
    TextView tvDetail;
    @BindView(R2.id.tv_contact_info)
    TextView tvContactInfo;

    /**
     * The caller chooses the request code. RESULT_OK is set only by the photo button, so other
     * exits return the default result.
     */
    public static void startPassportGuideActivity(Activity activity, int requestCode) {
        Intent intent = new Intent(activity, LenderPassportGuideActivity.class);
        activity.startActivityForResult(intent, requestCode);
    }

    @Override
    public int getLayoutID() {
        return R.layout.lender_activity_guide_passport;
    }

    @Override
    protected void initData() {
        super.initData();
        fetchConfig();
    }

    @Override
    protected void initView() {
        super.initView();
        renderDetailView();
    }

    private void fetchConfig() {
        duringActive(LenderConfigs.waNumberConfig.observeConfig())
                .subscribe(event -> {
                    WaNumberConfig waNumberConfig = event.getConfigValue();
                    // The line is shown only when both numbers are non-empty. TextUtils.isEmpty
                    // treats null as empty, so a missing number also hides it.
                    if (TextUtils.isEmpty(waNumberConfig.waNumber) || TextUtils.isEmpty(waNumberConfig.wechatNumber)) {
                        tvContactInfo.setVisibility(View.GONE);
                    } else {
                        // waNumber is passed as the first format argument and wechatNumber as the
                        // second.
                        String info = MessageFormat.format(getString(
                                R.string.lender_guide_passport_contact_info), waNumberConfig.waNumber, waNumberConfig.wechatNumber);
                        tvContactInfo.setText(info);
                        tvContactInfo.setVisibility(View.VISIBLE);
                    }
                }, e -> tvContactInfo.setVisibility(View.GONE));
    }

    private void renderDetailView() {
        String template = getString(R.string.lender_guide_upload_passport_detail_template);
        String content = getString(R.string.lender_guide_upload_bold_content);
        String msg = MessageFormat.format(template, content);
        final SpannableStringBuilder spannableStringBuilder = new SpannableStringBuilder(msg);
        // The bold range is found by searching the formatted message for the content string, and
        // only its first occurrence is styled. For example, with msg "Upload your passport photo"
        // and content "passport", indexStart is 12 and indexEnd is 20. If the template does not
        // include the content, indexOf returns -1 and setSpan rejects the range.
        final int indexStart = msg.indexOf(content);
        final int indexEnd = indexStart + content.length();
        // SPAN_EXCLUSIVE_EXCLUSIVE keeps text inserted at either edge of the phrase out of the
        // bold and black styling.
        spannableStringBuilder.setSpan(new StyleSpan(Typeface.BOLD),
                indexStart, indexEnd, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        spannableStringBuilder.setSpan(new ForegroundColorSpan(Color.BLACK),
                indexStart, indexEnd, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        tvDetail.setText(spannableStringBuilder);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        if (requestCode == 1001 && resultCode == Activity.RESULT_OK) {
            finish();
        } else {
            super.onActivityResult(requestCode, resultCode, data);
        }
    }

    @OnClick(R2.id.btn_take_photo)
    public void onClickTakePhoto() {
        if (BaseUtils.isRapidClick500()) {
            return;
        }
        // Capture opens with REQUEST_CODE_GUIDE_PASSPORT. This guide then reports RESULT_OK and
        // closes at once, so the KTP guide behind it also finishes.
        SubmitKtpActivity.startSubmitKtpActivityForRequest(this, true, SubmitKtpActivity.REQUEST_CODE_GUIDE_PASSPORT);
        // The result is set before finish() because Android delivers the result recorded at the
        // moment the activity finishes.
        setResult(Activity.RESULT_OK);
        finish();
    }
}
