/*
 * Shows the guide screen that comes before KTP capture and offers two ways forward. The photo
 * button opens SubmitKtpActivity for a KTP capture, and the foreigner link opens the passport
 * guide. Both are started for a result, and onActivityResult closes this guide when either one
 * comes back with RESULT_OK. The foreigner link is visible only while the foreigner-entry config
 * value is true.
 */
package com.almerix.lender.module.ktp;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.almerix.lender.R;
import com.almerix.lender.R2;
import com.almerix.lender.module.appconfig.LenderConfigs;
import com.almerix.lender.module.baseui.LenderCommonActivity;
import com.almerix.lender.module.utils.AuthStepRationale;
import com.lanvano.supertoolkit.widgets.BaseUtils;

@AuthStepRationale
public class LenderKtpGuideActivity extends LenderCommonActivity {

    @BindView(R2.id.tv_foreigner)
    TextView tvForeigner;

    /**
     * Started with startActivity, so no result goes back to the activity that opened this guide.
     */
    public static void startKtpGuidePageActivity(Activity activity) {
        Intent intent = new Intent(activity, LenderKtpGuideActivity.class);
        activity.startActivity(intent);
    }

    @Override
    public int getLayoutID() {
        return R.layout.lender_activity_guide_ktp;
    }

    @Override
    protected void initData() {
        super.initData();
        fetchConfig();
    }

    private void fetchConfig() {
        // The config observable goes through duringActive before subscribing. A null or false
        // value hides the link, because Boolean.TRUE.equals returns false for both, and any error
        // also hides it.
        duringActive(LenderConfigs.foreignerEntryConfig.observeConfig())
                .subscribe(event -> {
                    tvForeigner.setVisibility(Boolean.TRUE.equals(event.getConfigValue()) ?
                            View.VISIBLE : View.GONE);
                }, e -> {
                    tvForeigner.setVisibility(View.GONE);
                });
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // REQUEST_CODE_GUIDE_KTP is the KTP capture request. REQUEST_CODE_KTP_GUIDE is the
        // passport guide, which returns RESULT_OK once the user moves on to capture, so this
        // screen closes behind it.
        if ((requestCode == SubmitKtpActivity.REQUEST_CODE_GUIDE_KTP
                || requestCode == LenderPassportGuideActivity.REQUEST_CODE_KTP_GUIDE)
                && resultCode == Activity.RESULT_OK) {
            finish();
        } else {
            super.onActivityResult(requestCode, resultCode, data);
        }
    }

    @OnClick(R2.id.tv_foreigner)
    public void onClickForeigner() {
        // A tap that BaseUtils.isRapidClick500 reports as too quick is dropped, so it does not
        // open a second passport guide.
        if (BaseUtils.isRapidClick500()) {
            return;
        }
        // The request code passed here is the one onActivityResult matches to close this screen
        // once the passport guide returns RESULT_OK.
        LenderPassportGuideActivity.startPassportGuideActivity(this, LenderPassportGuideActivity.REQUEST_CODE_KTP_GUIDE);
    }

    @OnClick(R2.id.btn_take_photo)
    public void onClickTakePhoto() {
        if (BaseUtils.isRapidClick500()) {
            return;
        }
        // The passport guide calls the same method with true. Here false is passed, together with
        // the KTP request code that onActivityResult watches.
        SubmitKtpActivity.startSubmitKtpActivityForRequest(this, false, SubmitKtpActivity.REQUEST_CODE_GUIDE_KTP);
    }
}
