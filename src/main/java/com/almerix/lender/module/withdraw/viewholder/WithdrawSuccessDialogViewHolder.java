/*
 * Holds the OK button of a dialog view, which ButterKnife fills in when the holder is built around
 * that view.
 */
package com.almerix.lender.module.withdraw.viewholder;

import android.view.View;
import android.widget.Button;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.almerix.lender.R;

public class WithdrawSuccessDialogViewHolder {

    @BindView(R.id.btn_ok)
    public Button btnOk;

    public WithdrawSuccessDialogViewHolder(View itemView) {
        ButterKnife.bind(this, itemView);
    }
}
