/*
 * Asks the user to enter an identity number as a security check for the mobile number and purpose
 * given to the screen. startSecureCheckIdNumActivity puts both into the intent, initParams reads
 * them back, and saveParams writes them to saved state under the same keys. The confirm button is
 * enabled only while the entered text passes isValidIdentity. Confirming sends the mobile number,
 * purpose and trimmed identity number to secureVerifyIdNum. On success,
 * SecureUtil.routeSecureCheck picks the next step from the response body and this activity
 * finishes.
 */
package com.lanvano.easycash.activity.secure;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.widget.Button;

import androidx.annotation.NonNull;

import butterknife.BindView;
import butterknife.OnClick;

import com.lanvano.easycash.R;
import com.lanvano.easycash.SecureUtil;
import com.lanvano.easycash.commom.EasyCashCommonActivity;
import com.lanvano.idnbaselib.model.CashListResponse;
import com.lanvano.idnbaselib.model.IdnObserver;
import com.lanvano.idnbaselib.utils.FieldRuleUtils;
import com.lanvano.idnbaselib.widget.editTextBridge.separatorEditText.KtpEditText;
import com.lanvano.supertoolkit.widgets.BaseUtils;

public class SecureCheckIdNumActivity extends EasyCashCommonActivity implements TextWatcher{
    @BindView(R.id.et_identity_number)
    KtpEditText etIdNum;
    @BindView(R.id.btn_confirm)
    Button button;


    private String mobileNum;
    /**
     * Bundle.getInt returns 0 when the extra is absent, so purpose is 0 if the screen is opened
     * without it.
     */
    private int purpose;
    private static final String INTENT_KEY_MOBILE_NUM = "mobile_num";
    private static final String INTENT_KEY_PURPOSE = "purpose";

    @Override
    public int getLayoutID() {
        return R.layout.easycash_activity_secure_id_num;
    }


    @Override
    protected void initParams(@NonNull Bundle bundle) {
        super.initParams(bundle);
        mobileNum = bundle.getString(INTENT_KEY_MOBILE_NUM);
        purpose = bundle.getInt(INTENT_KEY_PURPOSE);
    }

    @Override
    protected void saveParams(@NonNull Bundle bundle) {
        // Saving under the same keys that initParams reads is what lets both values survive the
        // activity being recreated.
        bundle.putString(INTENT_KEY_MOBILE_NUM, mobileNum);
        bundle.putInt(INTENT_KEY_PURPOSE,purpose);
        super.saveParams(bundle);
    }

    private void sendSecureVerifyIdNumRequest() {
        // Only onSuccess is overridden below, so that is the one place in this class where the
        // loading dialog is dismissed.
        showLoadingDialog();
        apiHelper.getApi().secureVerifyIdNum(mobileNum,purpose,etIdNum.getTrimmedText())
                .subscribe(new IdnObserver<CashListResponse>(this) {
                    @Override
                    public void onSuccess(CashListResponse response) {
                        dismissLoadingDialog();
                        processSecureVerifyIdNumResponse(response);

                    }

                });
    }

    private void processSecureVerifyIdNumResponse(CashListResponse response) {
        // finish removes this screen, so going back from the routed screen does not return to the
        // identity-number entry.
        SecureUtil.routeSecureCheck(this,mobileNum,purpose,response.body);
        finish();
    }

    public static void startSecureCheckIdNumActivity(Activity activity, String mobileNum, int purpose){
        Intent intent = new Intent(activity,SecureCheckIdNumActivity.class);
        intent.putExtra(INTENT_KEY_MOBILE_NUM,mobileNum);
        intent.putExtra(INTENT_KEY_PURPOSE,purpose);
        activity.startActivity(intent);
    }


    @Override
    protected void initView() {
        super.initView();
        // Removing the watcher before adding it means a repeated initView still leaves only one
        // registration, so afterTextChanged runs once per edit.
        etIdNum.removeTextChangedListener(this);
        etIdNum.addTextChangedListener(this);
    }

    @OnClick(R.id.btn_confirm)
    public void onConfirmClicked() {
        // The click is ignored when BaseUtils.isRapidClick500 returns true or isDialogShowing is
        // set, so a request already in flight is not sent twice.
        if(BaseUtils.isRapidClick500() || isDialogShowing) {
            return;
        }
        sendSecureVerifyIdNumRequest();
    }
    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {

    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {

    }

    @Override
    public void afterTextChanged(Editable s) {
        // This runs after every edit, so the button always reflects the current trimmed text;
        // clearing the field disables it again if the empty text fails validation.
        button.setEnabled(FieldRuleUtils.isValidIdentity(etIdNum.getTrimmedText()));
    }
}
