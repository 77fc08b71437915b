package com.almerix.lender.module.bank.viewholder;

import android.view.View;
import android.widget.TextView;

import com.almerix.lender.R;

/**
 * Views of the dialog that asks the lender to confirm the bank card before it is bound.
 */
public class ConfirmBankInformationDialogViewHolder {

    public TextView tvBankAccountName;
    public TextView tvKTPName;
    public TextView tvBankName;
    public TextView tvBankCardNumber;
    public TextView tvCancel;
    public TextView tvConfirmInformation;

    public ConfirmBankInformationDialogViewHolder(View itemView) {
        tvBankAccountName = itemView.findViewById(R.id.tv_bank_account_name);
        tvKTPName = itemView.findViewById(R.id.tv_ktp_name);
        tvBankName = itemView.findViewById(R.id.tv_bank_name);
        tvBankCardNumber = itemView.findViewById(R.id.tv_bank_card_number);
        tvCancel = itemView.findViewById(R.id.tv_cancel);
        tvConfirmInformation = itemView.findViewById(R.id.tv_confirm_information);
    }
}
