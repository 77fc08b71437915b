/*
 * Shows a security-check screen that asks for an identity number for a given mobile number and
 * purpose. The confirm button is enabled only while the trimmed input passes
 * FieldRuleUtils.isValidIdentity. On confirm, the mobile number, purpose and number are sent to
 * secureVerifyIdNum. The response body then goes to SecureUtil.routeSecureCheck, which picks the
 * next step, and this screen finishes. The mobile number and purpose travel under the same two
 * keys from the static launcher through saveParams and initParams.
 */
package com.almerix.lender.module.security;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.widget.Button;

import androidx.annotation.NonNull;

import butterknife.BindView;
import butterknife.OnClick;

import com.almerix.lender.R;
import com.almerix.lender.module.baseui.LenderCommonActivity;
import com.lanvano.idnbaselib.model.CashListResponse;
import com.lanvano.idnbaselib.model.IdnObserver;
import com.lanvano.idnbaselib.utils.FieldRuleUtils;
import com.lanvano.idnbaselib.widget.editTextBridge.separatorEditText.KtpEditText;
import com.lanvano.supertoolkit.widgets.BaseUtils;

/**
 * @Description 安全校验身份证
 */
public class SecureCheckIdNumActivity extends LenderCommonActivity implements TextWatcher {

    /**
     * These keys are shared by the launcher, saveParams and initParams, so renaming one without
     * the others loses the value.
     */
    private static final String INTENT_KEY_MOBILE_NUM = "mobile_num";
    private static final String INTENT_KEY_PURPOSE = "purpose";

    @BindView(R.id.et_identity_number)
    KtpEditText etIdNum;

    @BindView(R.id.btn_confirm)
    Button button;

    private String mobileNum;
    /**
     * Kept as an int and passed unchanged to the server call and to routing.
     */
    private int purpose;

    @Override
    protected void initParams(@NonNull Bundle savedInstanceState) {
        super.initParams(savedInstanceState);
        mobileNum = savedInstanceState.getString(INTENT_KEY_MOBILE_NUM);
        // Bundle.getInt returns 0 when the key is absent, so a missing purpose arrives as 0 rather
        // than failing.
        purpose = savedInstanceState.getInt(INTENT_KEY_PURPOSE);
    }

    @Override
    public int getLayoutID() {
        return R.layout.lender_activity_secure_id_num;
    }

    @Override
    protected void initView() {
        super.initView();

        // Removing before adding keeps this activity registered only once even if initView runs
        // again.
        etIdNum.removeTextChangedListener(this);
        etIdNum.addTextChangedListener(this);
    }

    /**
     * Only the success path is handled here: the loading dialog is dismissed before routing, so
     * the next screen is not opened behind it.
     */
    private void sendSecureVerifyIdNumRequest() {
        showLoadingDialog();
        apiHelper.getApi().secureVerifyIdNum(mobileNum, purpose, etIdNum.getTrimmedText())
                .subscribe(new IdnObserver<CashListResponse>(this) {
                    @Override
                    public void onSuccess(CashListResponse me) {
                        dismissLoadingDialog();
                        processSecureVerifyIdNumResponse(me);
                    }
                });
    }

    @OnClick(R.id.btn_confirm)
    public void onConfirmClicked() {
        // The dialog check stops a second request while the loading dialog from an earlier one is
        // still up.
        if (!BaseUtils.isRapidClick500() && !isDialogShowing) { //防快速点击
            sendSecureVerifyIdNumRequest();
        }
    }

    private void processSecureVerifyIdNumResponse(CashListResponse cashListResponse) {
        SecureUtil.routeSecureCheck(this, mobileNum, purpose, cashListResponse.body);
        // Finishing after the hand-off means back does not return to this step.
        finish();
    }

    @Override
    protected void saveParams(@NonNull Bundle savedInstanceState) {
        savedInstanceState.putString(INTENT_KEY_MOBILE_NUM, mobileNum);
        // Values are written before super.saveParams, mirroring initParams, which calls super
        // before reading them.
        savedInstanceState.putInt(INTENT_KEY_PURPOSE, purpose);
        super.saveParams(savedInstanceState);
    }

    public static void startSecureCheckIdNumActivity(Activity startFrom, String mobileNum, int purpose) {
        Intent intent = new Intent(startFrom, SecureCheckIdNumActivity.class);
        intent.putExtra(INTENT_KEY_MOBILE_NUM, mobileNum);
        intent.putExtra(INTENT_KEY_PURPOSE, purpose);
        startFrom.startActivity(intent);
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {

    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {

    }

    @Override
    public void afterTextChanged(Editable s) {
        // This runs after every edit, so the button always reflects the current trimmed text.
        button.setEnabled(FieldRuleUtils.isValidIdentity(etIdNum.getTrimmedText()));
    }
}
