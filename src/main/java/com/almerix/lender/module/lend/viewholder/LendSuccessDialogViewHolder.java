/*
 * Holds the view-order button and content text of a dialog layout; the constructor binds both
 * through ButterKnife, which fails if either view is missing from the given view.
 */
package com.almerix.lender.module.lend.viewholder;

import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.almerix.lender.R2;

public class LendSuccessDialogViewHolder {

    @BindView(R2.id.btn_view_the_order)
    public Button btnViewTheOrder;

    @BindView(R2.id.tv_content)
    public TextView tvContent;

    public LendSuccessDialogViewHolder(View view) {
        ButterKnife.bind(this, view);
    }
}
