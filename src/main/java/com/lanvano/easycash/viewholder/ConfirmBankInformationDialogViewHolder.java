/*
 * Holds the eight text views of the bank-information confirmation dialog, bound by ButterKnife
 * from a given root view.
 */
package com.lanvano.easycash.viewholder;

import android.view.View;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.caldevio.android.bananalibrary.models.NoProguard;
import com.lanvano.easycash.R;

@NoProguard
public class ConfirmBankInformationDialogViewHolder {
    @BindView(R.id.tv_bank_account_name_title)
    public TextView tvBankAccountNameTitle;
    @BindView(R.id.tv_id_card_name)
    public TextView tvIdCardName;
    @BindView(R.id.tv_opening_bank)
    public TextView tvOpeningBank;
    @BindView(R.id.tv_bank_card_number)
    public TextView tvBankCardNumber;
    @BindView(R.id.tv_modifier_information)
    public TextView tvModifierInformation;
    @BindView(R.id.tv_confirm_information)
    public TextView tvConfirmInformation;
    @BindView(R.id.tv_bank_card_number_title)
    public TextView tvBankCardNumberTitle;
    @BindView(R.id.tv_confirm_bank_account_tip)
    public TextView tvConfirmBankAccountTip;

    public ConfirmBankInformationDialogViewHolder(View itemView) {
        ButterKnife.bind(this, itemView);
    }
}
