/*
 * Holds the close icon and enter button of a guide dialog; the constructor binds both from the
 * given root view.
 */
package com.lanvano.easycash.viewholder;

import android.view.View;
import android.widget.Button;
import android.widget.ImageView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.lanvano.easycash.R;

public class PersonalLenderGuideDialogViewHolder {
    @BindView(R.id.iv_close)
    public ImageView ivClose;

    @BindView(R.id.btn_enter)
    public Button btnEnter;

    public PersonalLenderGuideDialogViewHolder(View view) {
        ButterKnife.bind(this, view);
    }
}
