/*
 * Full-screen fee detail dialog holding an image and an OK button, both filled in by
 * FeeDetailDialog_ViewBinding.
 */
package com.lanvano.easycash.widght;

import android.app.Activity;
import android.widget.Button;
import android.widget.ImageView;

import butterknife.BindView;

import com.lanvano.easycash.R;

public class FeeDetailDialog extends FullScreenDialog {

    @BindView(R.id.iv_fee_detail)
    ImageView ivFeeDetail;

    @BindView(R.id.btn_ok)
    Button btnOk;

    protected FeeDetailDialog() {
        super((Activity) null, 0);
    }
}
