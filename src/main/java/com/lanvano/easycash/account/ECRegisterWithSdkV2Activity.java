/*
 * Register screen variant where the user picks a borrower or lender tab, which sets the SDK type,
 * and types a phone number, optionally helped by the Google phone-number hint picker shown on the
 * first touch of the field. initData closes the screen at once when a mobile number is already
 * stored in SharedPreferences; otherwise it selects a default SDK, calls fetchOperateTabConfig and
 * sends an open-app statistic. The picker's result comes back through onActivityResult, which
 * either fills the field or falls back to focusing it with the keyboard shown.
 * processGetGeneralConfig applies the config switches and decides whether the touch listener that
 * opens the picker is installed.
 */
package com.lanvano.easycash.account;

import android.app.Activity;
import android.content.Intent;
import android.text.Editable;
import android.text.TextUtils;
import android.view.MotionEvent;
import android.view.View;
import android.widget.TextView;

import androidx.core.widget.TextViewCompat;

import butterknife.BindView;
import butterknife.OnClick;

import com.google.android.gms.auth.api.Auth;
import com.google.android.gms.auth.api.credentials.Credential;
import com.google.android.gms.auth.api.credentials.HintRequest;
import com.google.android.gms.common.api.GoogleApiClient;
import com.lanvano.easycash.R;
import com.lanvano.easycash.utils.EasycashUmengEvent;
import com.lanvano.idnbaselib.model.SdkType;
import com.lanvano.idnbaselib.utils.FieldRuleUtils;
import com.lanvano.idnbaselib.utils.ThirdPartEventUtils;
import com.lanvano.supertoolkit.resourcetools.SharedPreferenceUtils;
import com.lanvano.supertoolkit.widgets.BaseUtils;

public class ECRegisterWithSdkV2Activity extends ECRegisterWithSdkBaseActivity {

    @BindView(R.id.tv_borrower)
    TextView tvBorrower;

    @BindView(R.id.tv_lender)
    TextView tvLender;

    /**
     * 是否显示 Google hintPicker 的标志，只调用第一次
     */
    private boolean shouldShowHintPicker = true;

    /**
     * Logs that no number was taken from the hint, then posts the focus step on the field with a
     * 300 ms delay, so it runs on the UI thread after the result handling has finished.
     */
    private void onHintPickerDismissed() {
        ThirdPartEventUtils.logLabeledEvent(this, EasycashUmengEvent.userChooseMobileFromHint, "false");
        this.etPhoneNumber.postDelayed((Runnable) new Runnable() {
            public final void run() {
                ECRegisterWithSdkV2Activity.this.focusPhoneNumberAndShowKeyboard();
            }
        }, 300);
    }

    private void focusPhoneNumberAndShowKeyboard() {
        this.etPhoneNumber.requestFocus();
        showSoftInput(this.etPhoneNumber);
    }

    /**
     * The flag is cleared before the picker opens, so later touches never reopen it; returning
     * false lets the field still handle the touch and take focus.
     */
    private boolean onPhoneNumberFieldTouched(View v, MotionEvent motionEvent) {
        if (this.shouldShowHintPicker) {
            this.shouldShowHintPicker = false;
            showPhoneHintPicker();
        }
        return false;
    }

    private void showPhoneHintPicker() {
        try {
            // setPhoneNumberIdentifierSupported(true) asks the picker to offer phone numbers.
            HintRequest hintRequest = new HintRequest.Builder().setPhoneNumberIdentifierSupported(true).build();
            GoogleApiClient apiClient = new GoogleApiClient.Builder(this).addApi(Auth.CREDENTIALS_API).build();
            // The request code must match the check in onActivityResult. Any failure is only
            // reported under H3, and the user types the number by hand.
            startIntentSenderForResult(Auth.CredentialsApi.getHintPickerIntent(apiClient, hintRequest).getIntentSender(), ECLoginAndRegisterV2Activity.REQUEST_CODE_RESOLVE_HINT, null, 0, 0, 0);
        } catch (Exception e) {
            ThirdPartEventUtils.logLabeledEvent(this, EasycashUmengEvent.unsupportedHintMobile, e.getMessage());
        }
    }

    /**
     * The listener is installed only when the ec config's selectPhoneNumber flag is set;
     * getEcConfig() must return a non-null config at this point.
     */
    private void setupPhoneNumberTouchListener() {
        if (this.userSession.getEcConfig().selectPhoneNumber) {
            this.etPhoneNumber.setOnTouchListener(new View.OnTouchListener() {
                public final boolean onTouch(View view, MotionEvent motionEvent) {
                    return ECRegisterWithSdkV2Activity.this.onPhoneNumberFieldTouched(view, motionEvent);
                }
            });
        }
    }

    /**
     * Launches the screen with no extras.
     */
    public static void startECRegisterWithSdkV2Activity(Activity activity) {
        Intent intent = new Intent(activity, ECRegisterWithSdkV2Activity.class);
        activity.startActivity(intent);
    }

    /**
     * The tip view is always made visible; empty input or a valid number gets empty text, and only
     * non-empty invalid input shows the warning in yellow.
     */
    private void updatePhoneNumberCheckTip() {
        this.tvPhoneNumberCheckTip.setVisibility(View.VISIBLE);
        if (TextUtils.isEmpty(this.etPhoneNumber.getTrimmedText()) || isPhoneNumberValid()) {
            this.tvPhoneNumberCheckTip.setText("");
        } else {
            this.tvPhoneNumberCheckTip.setText(getString(R.string.easycash_phone_number_check_tip));
            this.tvPhoneNumberCheckTip.setTextColor(getResources().getColor(R.color.c_base_yellow));
        }
    }

    @Override
    public void afterTextChanged(Editable s) {
        updateBtnDoneState();
        updatePhoneNumberCheckTip();
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {
    }

    @OnClick({R.id.tv_borrower})
    public void clickBorrower(View view) {
        if (!BaseUtils.isRapidClick500()) {
            this.jumpToSdkType = SdkType.IDN_YQD;
            this.tvBorrower.setBackgroundResource(R.drawable.easycash_register_with_sdk_selected);
            TextViewCompat.setTextAppearance(this.tvBorrower, R.style.base_text_h6_green);
            this.tvLender.setBackgroundResource(R.drawable.easycash_register_with_sdk_unselected);
            TextViewCompat.setTextAppearance(this.tvLender, R.style.base_text_body_mid_black);
            hideSoftInput();
        }
    }

    @OnClick({R.id.tv_lender})
    public void clickLender(View view) {
        if (!BaseUtils.isRapidClick500()) {
            this.jumpToSdkType = SdkType.IDN_FIN;
            this.tvLender.setBackgroundResource(R.drawable.easycash_register_with_sdk_selected);
            TextViewCompat.setTextAppearance(this.tvLender, R.style.base_text_h6_green);
            this.tvBorrower.setBackgroundResource(R.drawable.easycash_register_with_sdk_unselected);
            TextViewCompat.setTextAppearance(this.tvBorrower, R.style.base_text_body_mid_black);
            hideSoftInput();
        }
    }

    @Override
    public int getLayoutID() {
        return R.layout.easycash_activity_register_with_sdk_v2;
    }

    @Override
    protected void init() {
        super.init();
        this.context = this;
    }

    @Override
    protected void initData() {
        //判断是否已经存了手机号了
        super.initData();
        // The empty default means no number has been stored; any non-empty value finishes the
        // screen before the remaining setup runs.
        String userMobile = SharedPreferenceUtils.getString2(this, "userMobile", "");

        if (!TextUtils.isEmpty(userMobile)) {
            finish();
            return;
        }

        initSelectedSdk();
        fetchOperateTabConfig();
        sendOpenAppStatisticRequest();
    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
    }

    @Override
    protected void initView() {
        super.initView();
        // This activity is the field's TextWatcher, which is how afterTextChanged gets called.
        this.etPhoneNumber.addTextChangedListener(this);
        reportFirstInputEventToAppsflyer();
        initTouchDelegate();
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Only the hint request code is handled here; every other code goes to the base class.
        if (requestCode != ECLoginAndRegisterV2Activity.REQUEST_CODE_RESOLVE_HINT) {
            super.onActivityResult(requestCode, resultCode, data);
        } else if (resultCode != Activity.RESULT_OK) {
            onHintPickerDismissed();
        } else {
            // If the result carries no credential, nothing happens: the field is neither filled
            // nor focused.
            Credential credential = (Credential) data.getParcelableExtra("com.google.android.gms.credentials.Credential");
            if (credential != null) {
                // The credential id is the chosen phone number; when normalizing it leaves an
                // empty string, the result is treated as a dismissal.
                String phoneNumber = FieldRuleUtils.normalizePhoneNumber(credential.getId());
                if (TextUtils.isEmpty(phoneNumber)) {
                    onHintPickerDismissed();
                    return;
                }
                // setText triggers afterTextChanged, so the button state and tip update for the
                // chosen number.
                this.etPhoneNumber.setText(phoneNumber);
                ThirdPartEventUtils.logLabeledEvent(this, EasycashUmengEvent.userChooseMobileFromHint, "true");
            }
        }
    }

    /**
     * 释放资源
     */
    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Removes the pending timeout runnable before dropping the handler; each cleanup step runs
        // only when its object exists.
        if (this.handler != null) {
            this.handler.removeCallbacks(this.ipTimeoutRunnable);
            this.handler = null;
        }
        if (this.ipRegisterUtils != null) {
            this.ipRegisterUtils.cancelAuth();
        }
    }

    @Override
    public void processClickBorrower() {
        // Goes through the same path as a tap, including the BaseUtils.isRapidClick500() check.
        clickBorrower(this.tvBorrower);
    }

    @Override
    public void processClickLender() {
        clickLender(this.tvLender);
    }

    @Override
    public void processGetGeneralConfig() {
        dealRegisterProtocolSwitch();
        dealAgreeReceivePromotionsSwitch();
        intReadProtocolView();
        // Touch setup runs last, after the protocol and promotions switches and the read-protocol
        // view are handled.
        setupPhoneNumberTouchListener();
    }
}
