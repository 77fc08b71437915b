/*
 * Holds the views of a dialog that shows a KTP name, NIK and birthday, with cancel and confirm
 * actions; the constructor binds every annotated field from the given root view, so callers can
 * read and wire them afterwards.
 */
package com.lanvano.easycash.viewholder;

import android.view.View;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.lanvano.easycash.R;
import com.caldevio.android.bananalibrary.models.NoProguard;

@NoProguard
public class ConfirmKTPInformationDialogViewHolder {
    @BindView(R.id.tv_ktp_name)
    public TextView tvKtpName;

    @BindView(R.id.tv_nik)
    public TextView tvNik;

    @BindView(R.id.tv_cancel)
    public TextView tvCancel;

    @BindView(R.id.tv_confirm)
    public TextView tvConfirm;

    @BindView(R.id.tv_birthday)
    public TextView tvBirthday;

    @BindView(R.id.tv_birthday_title)
    public TextView tvBirthdayTitle;

    @BindView(R.id.v_birthday)
    public View vBirthday;

    /**
     * Binding happens here, so each field stays null until this constructor has run.
     */
    public ConfirmKTPInformationDialogViewHolder(View view) {
        ButterKnife.bind(this,view);
    }
}
