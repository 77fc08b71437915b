package com.almerix.lender.module.sign;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;

import androidx.annotation.NonNull;

import butterknife.BindView;
import butterknife.OnClick;

import com.almerix.lender.R;
import com.almerix.lender.module.baseui.LenderCommonActivity;
import com.almerix.lender.module.orders.models.TransferType;
import com.almerix.lender.widget.LenderAuthGeneralView;
import com.lanvano.idnbaselib.model.sign.BizCheckResultInfoV3;
import com.lanvano.supertoolkit.widgets.BaseUtils;

/**
 * Electronic contract for a lender who already has a Privy id: shows the id and sends the contract
 * for signing through the sign loading screen.
 */
public class ElectronicContractActivity extends LenderCommonActivity {
    @BindView(R.id.lagv_privy_id)
    LenderAuthGeneralView lagvPrivyId;
    @BindView(R.id.btn_goto_sign)
    Button btnGotoSign;

    private BizCheckResultInfoV3 bizCheckResultInfo;
    private TransferType transferType;

    /**
     * The extra keys must match those read in initParams and written in saveParams.
     */
    public static void startElectronicContractActivity(Activity activity, BizCheckResultInfoV3 bizCheckResultInfo, TransferType transferType) {
        Intent intent = new Intent(activity, ElectronicContractActivity.class);
        intent.putExtra("orderCheckInfo", bizCheckResultInfo);
        intent.putExtra("transferType", transferType == null ? null : transferType.name());
        activity.startActivity(intent);
    }

    @Override
    public int getLayoutID() {
        return R.layout.lender_activity_electronic_contract;
    }

    @Override
    protected void initParams(@NonNull Bundle bundle) {
        super.initParams(bundle);
        bizCheckResultInfo = (BizCheckResultInfoV3) bundle.getSerializable("orderCheckInfo");
        transferType = TransferType.fromName(bundle.getString("transferType"));
    }

    @Override
    protected void saveParams(@NonNull Bundle outState) {
        super.saveParams(outState);
        outState.putSerializable("orderCheckInfo", bizCheckResultInfo);
        outState.putString("transferType", transferType == null ? null : transferType.name());
    }

    @Override
    protected void initView() {
        super.initView();
        lagvPrivyId.setUnChangeContentText(getPrivyId());
    }

    private String getPrivyId() {
        return bizCheckResultInfo == null ? null : bizCheckResultInfo.obtainMultipleSignInfo().privyId;
    }

    @OnClick(R.id.btn_goto_sign)
    protected void clickGotoSign(View view) {
        if (BaseUtils.isRapidClick500()) {
            return;
        }
        LenderSignLoadingActivity.startLenderSignLoadingActivity(this, getPrivyId(), bizCheckResultInfo, transferType);
        // Back from the signing screens does not return here.
        finish();
    }

    @OnClick(R.id.tv_sign_introduce)
    protected void showSignIntroduce(View view) {
        if (BaseUtils.isRapidClick500()) {
            return;
        }
        jumpToWebPage(Uri.parse(appGlobal.serverConfig.getWebServer().toString())
                .buildUpon()
                .path("webview/privyid-faq")
                .build()
                .toString());
    }
}
