/*
 * Holds the four text views of the redeem confirmation dialog; the constructor has ButterKnife
 * fill each public field with the view of its id inside the given root view.
 */
package com.almerix.lender.module.orders.viewholder;

import android.view.View;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.almerix.lender.R;

public class ConfirmRedeemDialogViewHolder {
    @BindView(R.id.tv_amount)
    public TextView tvAmount;

    @BindView(R.id.tv_think_again)
    public TextView tvThinkAgain;

    @BindView(R.id.tv_confirm)
    public TextView tvConfirm;

    @BindView(R.id.tv_tip)
    public TextView tvTip;

    public ConfirmRedeemDialogViewHolder(View v) {
        ButterKnife.bind(this, v);
    }
}
