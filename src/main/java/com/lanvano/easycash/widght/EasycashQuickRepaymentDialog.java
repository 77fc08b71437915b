/*
 * Shows a full-screen dialog with a title, a name, a number, a logo, a status image, content text
 * and up to two buttons. It has a public constructor and void setters, so callers configure it one
 * step at a time before showing it. Each setter fills one view and makes it visible. A button gets
 * its click handler only when its setter is called.
 */
package com.lanvano.easycash.widght;

import android.app.Activity;
import android.content.DialogInterface;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.DrawableRes;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.bumptech.glide.Glide;
import com.lanvano.easycash.R;
import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;
import com.caldevio.android.statistics.annotation.NonDataTrack;

public class EasycashQuickRepaymentDialog extends FullScreenDialog {
    @BindView(R.id.tv_title)
    TextView tvTitle;
    @BindView(R.id.tv_name)
    TextView tvName;
    @BindView(R.id.tv_number)
    TextView tvNumber;
    @BindView(R.id.iv_bankcard_logo)
    ImageView ivBankcardLogo;
    @BindView(R.id.tv_cancel)
    TextView tvCancel;
    @BindView(R.id.tv_confirm)
    TextView tvConfirm;
    @BindView(R.id.tv_content)
    TextView tvContent;
    @BindView(R.id.iv_status)
    ImageView ivStatus;

    public EasycashQuickRepaymentDialog(Activity activity) {
        super(activity, R.layout.easycash_dialog_add_quick_repay);
        ButterKnife.bind(this, contentView);
    }

    /**
     * A null or empty url hides the logo. Otherwise Glide loads the image asynchronously into the
     * view, so it may appear after the dialog is shown.
     */
    public void setBankcardLogo(String url) {
        if (TextUtils.isEmpty(url)) {
            ivBankcardLogo.setVisibility(View.GONE);
        } else {
            Glide.with(getContext()).load(url).into(ivBankcardLogo);
            ivBankcardLogo.setVisibility(View.VISIBLE);
        }
    }

    /**
     * The text setters show their view even when the string is null or empty, which leaves a blank
     * line.
     */
    public void setContent(String content) {
        tvContent.setText(content);
        tvContent.setVisibility(View.VISIBLE);
    }

    public void setName(String name) {
        tvName.setText(name);
        tvName.setVisibility(View.VISIBLE);
    }

    public void setNumber(String number) {
        tvNumber.setText(number);
        tvNumber.setVisibility(View.VISIBLE);
    }

    /**
     * Each call replaces the previous click handler. The given listener, if any, runs first, and
     * then the dialog is dismissed every time.
     */
    public void setCancelButton(String text, DialogInterface.OnClickListener onClickListener) {
        tvCancel.setText(text);

        tvCancel.setOnClickListener(new View.OnClickListener() {
            @NonDataTrack
            @Override
            @SensorsDataInstrumented
            public void onClick(View v) {
                if (onClickListener != null) {
                    onClickListener.onClick(EasycashQuickRepaymentDialog.this, DialogInterface.BUTTON_NEGATIVE);
                }
                dismiss();
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
            }
        });
        tvCancel.setVisibility(View.VISIBLE);
    }

    /**
     * Dismisses only when onClickListener is null. A supplied listener takes over and must dismiss
     * the dialog itself if it should close.
     */
    public void setConfirmButton(String text, DialogInterface.OnClickListener onClickListener) {
        tvConfirm.setText(text);

        tvConfirm.setOnClickListener(new View.OnClickListener() {
            @NonDataTrack
            @Override
            @SensorsDataInstrumented
            public void onClick(View v) {
                if (onClickListener == null) {
                    dismiss();
                } else {
                    onClickListener.onClick(EasycashQuickRepaymentDialog.this, DialogInterface.BUTTON_POSITIVE);
                }

                SensorsDataAutoTrackHelper.trackViewOnClick(v);
            }
        });

        tvConfirm.setVisibility(View.VISIBLE);
    }

    public void setTitleText(String title) {
        tvTitle.setText(title);
        tvTitle.setVisibility(View.VISIBLE);
    }

    public void setStatusImage(@DrawableRes int res) {
        ivStatus.setImageResource(res);
        ivStatus.setVisibility(View.VISIBLE);
    }
}
