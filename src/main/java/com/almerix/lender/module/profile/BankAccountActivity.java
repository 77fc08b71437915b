/*
 * Shows the lender's bank account, or an empty state when no account was passed in, along with a
 * customer-service number the user can dial. The BankInfo arrives as a Serializable extra under
 * BANK_INFO. initParams reads it, saveParams writes it back, and initView then chooses which of
 * the two layouts to show. The phone number is first taken from the lender config in init, and
 * initParams also assigns it from the bundle; the dial action uses whatever value the field holds
 * when tapped.
 */
package com.almerix.lender.module.profile;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import butterknife.BindView;
import butterknife.OnClick;

import com.almerix.lender.R;
import com.almerix.lender.module.baseui.LenderCommonActivity;
import com.almerix.lender.module.profile.model.BankInfo;
import com.lanvano.idnbaselib.utils.EcFormatUtil;
import com.lanvano.supertoolkit.lifecycle.LifecycleEvent;
import com.lanvano.supertoolkit.lifecycle.LifecycleUtils;
import com.lanvano.supertoolkit.widgets.BaseUtils;
import com.caldevio.android.imageloaderlib.Imager;

import io.reactivex.disposables.Disposable;

/**
 * 银行账户
 */
public class BankAccountActivity extends LenderCommonActivity {
    /**
     * Bundle keys read by initParams and written by saveParams, and BANK_INFO is also used by
     * startBankAccountActivity. Renaming a key on one side only means the value is read back as
     * null.
     */
    public final static String CUSTOMER_SERVICE_PHONE  ="customer_service_phone";
    public final static String BANK_INFO  ="bankInfo";

    @BindView(R.id.tv_bank_name)
    TextView tvBankName;
    @BindView(R.id.tv_account_number)
    TextView tvAccountNumber;
    @BindView(R.id.tv_bank_account_name)
    TextView tvBankAccountName;
    @BindView(R.id.tv_phone_number)
    TextView tvPhoneNumber;
    @BindView(R.id.iv_bank_logo)
    ImageView ivBankLogo;
    @BindView(R.id.ll_no_bank)
    LinearLayout llNoBank;
    @BindView(R.id.ll_bank)
    LinearLayout llBank;
    /**
     * Null means the user has no account: initView then shows llNoBank and never calls initBankUI.
     */
    private BankInfo bankInfo;
    private String customerServicePhone;

    @Override
    protected void init() {
        super.init();
        customerServicePhone = userSession.getLenderConfig().customerServiceNumber;
    }

    @Override
    protected void initView() {
        super.initView();
        // Relies on initParams having already filled bankInfo. After this block exactly one of
        // llBank and llNoBank is visible.
        if (bankInfo != null){
            initBankUI();
            llBank.setVisibility(View.VISIBLE);
            llNoBank.setVisibility(View.GONE);
        }else {
            llBank.setVisibility(View.GONE);
            llNoBank.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Fills the account card and is called only when bankInfo is non-null.
     */
    private void initBankUI() {
        tvBankName.setText(bankInfo.bankName);
        // An empty number, or one shorter than four characters such as "123", hides the row
        // instead of being passed to EcFormatUtil.lastFourDigits.
        if (TextUtils.isEmpty(bankInfo.accountNumber)
                || bankInfo.accountNumber.length() < 4){
            tvAccountNumber.setVisibility(View.GONE);
        }else {
            // The row text is the localized label, a single space, then the text
            // EcFormatUtil.lastFourDigits returns for the full number.
            String accountNumber = getString(R.string.lender_bank_account_last_four_digit) + " " + EcFormatUtil.lastFourDigits(bankInfo.accountNumber);
            tvAccountNumber.setText(accountNumber);
        }
        tvPhoneNumber.setText(customerServicePhone);
        tvBankAccountName.setText(bankInfo.name);
        // Imager loads bankLogoUrl into ivBankLogo, with this activity as the context.
        Imager.getInstance().loadIntoView(this, bankInfo.bankLogoUrl,ivBankLogo);
    }



    @Override
    public int getLayoutID() {
        return R.layout.lender_activity_bank_account;
    }

    /**
     * Only BANK_INFO is put into the extras.
     */
    public static void startBankAccountActivity(Activity activity,BankInfo bankInfo){
        Intent intent =new Intent(activity,BankAccountActivity.class);
        Bundle bundle =new Bundle();
        bundle.putSerializable(BANK_INFO,bankInfo);
        intent.putExtras(bundle);
        activity.startActivity(intent);
    }

    @OnClick(R.id.ll_call_customer_service)
    void onClickedCallTel(){
        // A rapid repeat tap reported by BaseUtils.isRapidClick500 is dropped, and an empty number
        // opens nothing.
        if (!BaseUtils.isRapidClick500()) {
            if (!TextUtils.isEmpty(customerServicePhone)){
                // ACTION_DIAL only opens the dialer prefilled with the number, and the user still
                // places the call, so no call permission is needed.
                Intent intent = new Intent(Intent.ACTION_DIAL, Uri.parse("tel:" + customerServicePhone));
                startActivity(intent);
            }

        }
    }

    @Override
    protected void initParams(@NonNull Bundle params) {
        super.initParams(params);
        // getSerializable returns null when the key is absent, which sends initView to the no-bank
        // state.
        bankInfo = (BankInfo) params.getSerializable(BANK_INFO);
        customerServicePhone = params.getString(CUSTOMER_SERVICE_PHONE);
    }

    @Override
    protected void saveParams(@NonNull Bundle params) {
        super.saveParams(params);
        // Stores both values under the same keys initParams reads, so they can be restored
        // together.
        params.putSerializable(BANK_INFO,bankInfo);
        params.putString(CUSTOMER_SERVICE_PHONE,customerServicePhone);
    }

    /**
     * These lifecycle hooks forward to LifecycleUtils with this activity as the owner and return
     * the Disposable, so a caller can cancel an action that is still pending.
     */
    @Override
    public Disposable runOnActiveEvent(Runnable action) {
        return LifecycleUtils.runOnceResumed(this, action);
    }

    @Override
    @SuppressLint("CheckResult")
    public Disposable runOnCreated(@NonNull Runnable action) {
        return LifecycleUtils.runWhenCreated(this, action);
    }

    @Override
    @SuppressLint("CheckResult")
    public Disposable runOnDestroy(@NonNull Runnable action) {
        return LifecycleUtils.runWhenDestroyed(this, action);
    }

    @Override
    @SuppressLint("CheckResult")
    public Disposable runOnEvent(@NonNull LifecycleEvent targetEvent, @Nullable Runnable action) {
        return LifecycleUtils.runWhenReached(this, targetEvent, action);
    }

    @Override
    public Disposable runOnEvents(@NonNull LifecycleEvent[] targetEvents, @Nullable Runnable action) {
        return LifecycleUtils.runWhenAnyEvent(this, targetEvents, action);
    }
}
