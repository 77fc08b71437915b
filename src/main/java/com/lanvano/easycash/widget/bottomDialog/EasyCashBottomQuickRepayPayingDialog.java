/*
 * Shows a full-screen bottom dialog where the user edits a quick-repay amount for a direct-debit
 * bank and confirms it. The constructor only stores the bank info, the suggested amount and the
 * callback. onCreate then prefills the input and fills in the bank header. A text watcher keeps
 * inputAmount in step with the field, reformats the text and enables the repay button only inside
 * the bank's min–max range. The repay button hands inputAmount to the callback and dismisses the
 * dialog, while the operate label first focuses the field and opens the keyboard, then after the
 * first focus change becomes a clear action.
 */
package com.lanvano.easycash.widget.bottomDialog;

import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.method.DigitsKeyListener;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.Nullable;

import butterknife.BindView;
import butterknife.OnClick;

import com.bumptech.glide.Glide;
import com.lanvano.easycash.R;
import com.lanvano.easycash.commom.EasyCashCommonActivity;
import com.lanvano.easycash.models.response.DirectDebitBankInfo;
import com.lanvano.easycash.utils.EasycashUmengEvent;
import com.lanvano.easycash.widght.FullScreenDialog;
import com.lanvano.easycash.widght.SelectionEndEditText;
import com.lanvano.idnbaselib.utils.EcFormatUtil;
import com.lanvano.idnbaselib.utils.JsonParamsBuilder;
import com.lanvano.idnbaselib.utils.ThirdPartEventUtils;
import com.lanvano.idnbaselib.widget.DefaultTextWatcher;
import com.lanvano.supertoolkit.widgets.BaseUtils;

import java.math.BigDecimal;
import java.text.MessageFormat;

public class EasyCashBottomQuickRepayPayingDialog extends FullScreenDialog {

    @BindView(R.id.iv_bankcard_logo)
    ImageView ivBankcardLogo;
    @BindView(R.id.tv_title)
    TextView tvTitle;
    @BindView(R.id.tv_repayment_amount)
    TextView tvRepaymentAmount;
    @BindView(R.id.et_complete_amount_input)
    SelectionEndEditText etCompleteAmountInput;
    @BindView(R.id.tv_complete_amount_input_operate)
    TextView tvCompleteAmountInputOperate;
    @BindView(R.id.tv_complete_amount_input_tip)
    TextView tvCompleteAmountInputTip;
    @BindView(R.id.btn_quick_repayment)
    Button btnQuickRepayment;

    private EasyCashCommonActivity activity;
    @Nullable
    private CallBack callBack;
    private DefaultTextWatcher amountTextWatcher;

    /**
     * Last amount parsed by the watcher; it is what onConfirm receives, and it falls back to zero
     * when the field is emptied.
     */
    private BigDecimal inputAmount = BigDecimal.ZERO;
    /**
     * Stays true until the input first gains or loses focus; it decides whether a tap on the
     * operate label focuses the field or clears it.
     */
    private boolean firstFocus = true;

    private DirectDebitBankInfo bankInfo;
    private BigDecimal repayAmount;

    public EasyCashBottomQuickRepayPayingDialog(EasyCashCommonActivity activity, DirectDebitBankInfo bankInfo,
                                                BigDecimal amount,
                                                @Nullable CallBack callBack) {
        super(activity, R.layout.easycash_dialog_bottom_quick_repay_paying, R.style.easycash_full_screen_dialog_keyboard);
        this.activity = activity;
        this.bankInfo = bankInfo;
        this.repayAmount = amount;
        this.callBack = callBack;
    }

    private void initAmountInput(BigDecimal repayAmount) {
        // Only digits and the two separator characters can be typed; the watcher strips the
        // separators again before parsing.
        etCompleteAmountInput.setKeyListener(DigitsKeyListener.getInstance("0123456789,."));
        amountTextWatcher = new DefaultTextWatcher() {
            @Override
            public void afterTextChanged(Editable s) {
                // Both '.' and ',' are removed before parsing, so the digits are read as one whole
                // number: '1.500.000' parses as 1500000, and '12,5' as 125.
                String editStr = s.toString().replaceAll("\\.", "").replaceAll(",", "");
                if (TextUtils.isEmpty(editStr)) {
                    inputAmount = BigDecimal.ZERO;
                    // The listener is detached around setText because setText would fire
                    // afterTextChanged again and recurse without end.
                    etCompleteAmountInput.removeTextChangedListener(this);
                    etCompleteAmountInput.setText("");
                    etCompleteAmountInput.addTextChangedListener(this);

                } else {
                    inputAmount = new BigDecimal(editStr);
                    etCompleteAmountInput.removeTextChangedListener(this);
                    etCompleteAmountInput.setText(
                            EcFormatUtil.formatAmountWhole(inputAmount)
                    );
                    etCompleteAmountInput.addTextChangedListener(this);
                }
                // Bounds are inclusive: with minAmount 10000 and maxAmount 50000, typing 50000
                // enables the button, while 9999 or an emptied field (zero) disables it and turns
                // the range tip red.
                if (inputAmount.compareTo(bankInfo.minAmount) >= 0 &&
                        inputAmount.compareTo(bankInfo.maxAmount) <= 0) {
                    tvCompleteAmountInputTip.setTextColor(activity.getResources().getColor(R.color.c_base_light_black));
                    btnQuickRepayment.setEnabled(true);
                } else {
                    tvCompleteAmountInputTip.setTextColor(activity.getResources().getColor(R.color.c_base_red));
                    btnQuickRepayment.setEnabled(false);
                }
                // The operate label is clickable only while the field holds digits, which
                // overrides the clickable state set in onFocusChanged.
                tvCompleteAmountInputOperate.setClickable(!TextUtils.isEmpty(editStr));
            }
        };
        // The watcher is added before the prefill so that setText runs it once, setting
        // inputAmount and the button state for the suggested amount.
        etCompleteAmountInput.addTextChangedListener(amountTextWatcher);
        etCompleteAmountInput.setText(EcFormatUtil.formatAmountWhole(repayAmount));
        etCompleteAmountInput.setOnFocusChangeListener((view, b) -> onFocusChanged(view, b));
    }

    private void bindBankInfo() {
        // MessageFormat fills the string's placeholders: the bank name here, and the preformatted
        // min and max amounts in the range tip below.
        tvTitle.setText(MessageFormat.format(activity.getString(R.string.easycash_title_bank_quick_paying), bankInfo.bankValue));
        tvRepaymentAmount.setText(EcFormatUtil.formatRupiah(repayAmount));
        tvCompleteAmountInputTip.setText(
                MessageFormat.format(activity.getString(R.string.easycash_quick_repay_range),
                        bankInfo.minAmountFormat, bankInfo.maxAmountFormat)
        );
        // Glide loads the logo asynchronously and fills the image view when it arrives.
        Glide.with(getContext()).load(bankInfo.logoUrl).into(ivBankcardLogo);
    }

    private void onFocusChanged(View view, boolean focused) {
        // Acts once only, whether focus was gained or lost. It turns the operate label into the
        // delete action and logs a modify event labelled with the bank as JSON.
        if (firstFocus) {
            firstFocus = false;
            tvCompleteAmountInputOperate.setClickable(true);
            tvCompleteAmountInputOperate.setText(activity.getString(R.string.easycash_delete));

            String label = new JsonParamsBuilder().forKey("bankLabel").withValue(bankInfo.bankLabel).toJsonString();
            ThirdPartEventUtils.trackManualEvent(activity, EasycashUmengEvent.repayAmountConfirmClickModify, label);
        }
    }

    public void clearInputFocus() {
        etCompleteAmountInput.clearFocus();
    }

    @OnClick(R.id.iv_close)
    public void onClickClose() {
        if (BaseUtils.isRapidClick500()) {
            return;
        }
        dismiss();
    }

    @OnClick(R.id.tv_complete_amount_input_operate)
    public void onClickOperate() {
        if (BaseUtils.isRapidClick500()) {
            return;
        }
        // Before the first focus change the tap focuses the field, which fires onFocusChanged and
        // clears firstFocus, so later taps empty the field instead. Emptying it runs the watcher,
        // which resets inputAmount to zero.
        if (firstFocus) {
            etCompleteAmountInput.requestFocus();
            activity.showSoftInput(etCompleteAmountInput);
        } else {
            etCompleteAmountInput.setText("");
        }
    }

    @OnClick(R.id.btn_quick_repayment)
    public void onClickQuickRepayment() {
        if (BaseUtils.isRapidClick500()) {
            return;
        }
        // The dialog dismisses even without a callback. The amount passed is the last one the
        // watcher parsed, and the button is enabled only for in-range amounts.
        if (this.callBack != null) {
            this.callBack.onConfirm(inputAmount);
        }
        dismiss();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The prefill uses the constructor's amount and runs the watcher once here, so bankInfo
        // must already hold minAmount and maxAmount.
        initAmountInput(repayAmount);
        bindBankInfo();
    }

    /**
     * Receives the confirmed amount as the whole number parsed from the input field.
     */
    public interface CallBack {
        void onConfirm(BigDecimal confirmAmount);
    }
}
