/*
 * Binds ReUploadActivity's views. The KTP title, preview image, success mark and submit button go
 * into the activity's fields. The submit button and the KTP card get debouncing click listeners
 * that call onClickUploadInfo and onClickTakeKtpPhoto, then log the click with AutoTrackHelper.
 * unbind reverses this and throws on a second call.
 */
package com.lanvano.easycash.authentication.activity;

import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.lanvano.easycash.R;
import com.caldevio.android.statistics.AutoTrackHelper;

public class ReUploadActivity_ViewBinding implements Unbinder {
    private ReUploadActivity target;

    /**
     * Both clickable views are kept so unbind can detach their listeners, which capture the
     * activity.
     */
    private View viewSubmit;
    private View viewKtp;

    @UiThread
    public ReUploadActivity_ViewBinding(ReUploadActivity target) {
        // The decor view is the search root, so ids anywhere in the window's content are found.
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public ReUploadActivity_ViewBinding(final ReUploadActivity target, View source) {
        this.target = target;

        View view;
        // Each required lookup fails if the id is missing or the view is not of the named class,
        // so the layout and the field types must stay in step.
        target.tvKtpTitle = Utils.findRequiredViewAsType(source, R.id.tv_ktp_title, "field 'tvKtpTitle'", TextView.class);
        target.ivKtpPic = Utils.findRequiredViewAsType(source, R.id.iv_ktp_pic, "field 'ivKtpPic'", ImageView.class);
        target.ivTakeKtpSuccess = Utils.findRequiredViewAsType(source, R.id.iv_take_ktp_success, "field 'ivTakeKtpSuccess'", ImageView.class);
        view = Utils.findRequiredView(source, R.id.btn_submit, "field 'btnSubmit' and method 'onClickUploadInfo'");
        target.btnSubmit = Utils.castView(view, R.id.btn_submit, "field 'btnSubmit'", Button.class);
        viewSubmit = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClickUploadInfo(v);
                com.caldevio.android.statistics.AutoTrackHelper.trackViewOnClick(v);
            }
        });
        // The KTP card has a click handler but no field, so it is looked up untyped and never
        // cast.
        view = Utils.findRequiredView(source, R.id.cv_ktp, "method 'onClickTakeKtpPhoto'");
        viewKtp = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClickTakeKtpPhoto(v);
                com.caldevio.android.statistics.AutoTrackHelper.trackViewOnClick(v);
            }
        });
    }

    @Override
    @CallSuper
    public void unbind() {
        ReUploadActivity target = this.target;
        // A second unbind finds target null and throws instead of clearing twice.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.tvKtpTitle = null;
        target.ivKtpPic = null;
        target.ivTakeKtpSuccess = null;
        target.btnSubmit = null;

        viewSubmit.setOnClickListener(null);
        viewSubmit = null;
        viewKtp.setOnClickListener(null);
        viewKtp = null;
    }
}
