/*
 * Holds the views of a dialog for editing a bank account name and switches them between a normal
 * look and an error look. After the constructor binds the fields, callers pass a message to
 * refreshBankCardNameErrorView. A null or empty message hides the error line and restores the grey
 * icon and normal input frame. Any other text is shown in the error line with the yellow icon and
 * frame.
 */
package com.lanvano.easycash.viewholder;

import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.lanvano.easycash.R;
import com.caldevio.android.bananalibrary.models.NoProguard;

@NoProguard
public class EditBankAccountNameDialogViewHolder {
    @BindView(R.id.tv_edit_bank_card_name_title)
    public TextView tvEditBankCardNameTitle;

    @BindView(R.id.et_edit_bank_card_name)
    public EditText etEditBankCardName;

    @BindView(R.id.iv_edit_bank_card_name)
    public ImageView ivEditBankCardName;

    @BindView(R.id.tv_bank_card_name_error)
    public TextView tvBankCardNameError;

    @BindView(R.id.tv_check_account)
    public TextView tvCheckAccount;

    @BindView(R.id.tv_resubmit)
    public TextView tvResubmit;

    public EditBankAccountNameDialogViewHolder(View view) {
        ButterKnife.bind(this, view);
    }

    /**
     * TextUtils.isEmpty treats null and "" alike, so both clear the error state; text is set only
     * in the error branch, so a hidden error line keeps its last message.
     */
    public void refreshBankCardNameErrorView(String errorMessage) {
        if (TextUtils.isEmpty(errorMessage)) {
            tvBankCardNameError.setVisibility(View.GONE);
            ivEditBankCardName.setImageResource(R.drawable.easycash_ic_modify_d9d9d9);
            etEditBankCardName.setBackgroundResource(R.drawable.easycash_selector_editext_cccccc_3fca58);
        } else {
            tvBankCardNameError.setText(errorMessage);
            tvBankCardNameError.setVisibility(View.VISIBLE);
            ivEditBankCardName.setImageResource(R.drawable.easycash_ic_modify_yellow);
            etEditBankCardName.setBackgroundResource(R.drawable.easycash_shape_c_ffffff_frame_yellow_r8);
        }
    }

}
