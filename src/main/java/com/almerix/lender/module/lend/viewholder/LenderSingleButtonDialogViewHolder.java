/*
 * Binds a dialog's title, content text and single button, then fills them: an empty or null title
 * or content hides that view instead of setting its text. The button text is always set, and the
 * click listener is attached only when one is given.
 */
package com.almerix.lender.module.lend.viewholder;

import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import androidx.annotation.NonNull;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.almerix.lender.R2;

public class LenderSingleButtonDialogViewHolder {

    @BindView(R2.id.btn_ok)
    public Button btnOk;

    @BindView(R2.id.tv_content)
    public TextView tvContent;

    @BindView(R2.id.tv_title)
    public TextView tvTitle;

    public LenderSingleButtonDialogViewHolder(View view) {
        ButterKnife.bind(this, view);
    }

    public void bindData(String title, String content, @NonNull String buttonString, View.OnClickListener onClickListener){
        // TextUtils.isEmpty treats both null and "" as empty, so either one hides the title.
        if(TextUtils.isEmpty(title)){
            tvTitle.setVisibility(View.GONE);
        }else {
            tvTitle.setText(title);
        }
        if(TextUtils.isEmpty(content)){
            tvContent.setVisibility(View.GONE);
        }else {
            tvContent.setText(content);
        }
        btnOk.setText(buttonString);
        // A null listener leaves whatever listener the button already had in place.
        if(onClickListener != null){
            btnOk.setOnClickListener(onClickListener);
        }
    }
}
