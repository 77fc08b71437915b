/*
 * Builds a general two-button confirmation dialog through a static create() and chainable setters,
 * each of which writes into a bound view or stores a value. Listeners and the analytics tag are
 * read only when a button is clicked, so they can be set in any order before then. Cancel always
 * dismisses after notifying its listener. Confirm dismisses by itself only when no positive
 * listener is set.
 */
package com.lanvano.easycash.widght;

import android.app.Activity;
import android.content.DialogInterface;
import android.text.Spannable;
import android.text.method.LinkMovementMethod;
import android.view.View;
import android.widget.TextView;

import androidx.annotation.ColorInt;
import androidx.annotation.Nullable;
import androidx.annotation.StringRes;
import androidx.core.widget.NestedScrollView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.lanvano.easycash.R;
import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper;
import com.caldevio.android.statistics.AutoTrackHelper;
import com.caldevio.android.statistics.annotation.NonDataTrack;

public class EasycashConfirmDialog extends FullScreenDialog {

    @BindView(R.id.tv_title)
    TextView tvTitle;
    @BindView(R.id.tv_message)
    TextView tvMessage;
    @BindView(R.id.nv_message)
    NestedScrollView nvMessage;
    @BindView(R.id.tv_explanation)
    TextView tvExplanation;
    @BindView(R.id.tv_cancel)
    TextView tvCancel;
    @BindView(R.id.tv_confirm)
    TextView tvConfirm;

    /**
     * Both may stay null, and the click handlers treat null as no callback.
     */
    private DialogInterface.OnClickListener negativeListener;
    private DialogInterface.OnClickListener positiveListener;
    /**
     * Passed to AutoTrackHelper with every button click; it stays null until setAnalyticsTag is
     * called.
     */
    private String analyticsTag;

    public static EasycashConfirmDialog create(Activity activity) {
        return new EasycashConfirmDialog(activity);
    }

    private EasycashConfirmDialog(Activity activity) {
        super(activity, R.layout.easycash_dialog_common);
        // Listeners are attached here, after binding has filled tvCancel and tvConfirm.
        ButterKnife.bind(this, this.contentView);
        tvCancel.setOnClickListener(new View.OnClickListener() {
            @NonDataTrack
            @Override
            public void onClick(View v) {
                if (negativeListener != null) {
                    // The listener runs before dismiss(), while the dialog is still showing.
                    negativeListener.onClick(EasycashConfirmDialog.this, DialogInterface.BUTTON_NEGATIVE);
                }
                EasycashConfirmDialog.this.dismiss();
                AutoTrackHelper.trackViewOnClick(v, analyticsTag);
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
            }
        });
        tvConfirm.setOnClickListener(new View.OnClickListener() {
            @NonDataTrack
            @Override
            public void onClick(View v) {
                // With a positive listener the dialog stays open, so that listener must call
                // dismiss itself if the dialog should close.
                if (positiveListener == null) {
                    EasycashConfirmDialog.this.dismiss();
                } else {
                    positiveListener.onClick(EasycashConfirmDialog.this, DialogInterface.BUTTON_POSITIVE);
                }
                AutoTrackHelper.trackViewOnClick(v, analyticsTag);
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
            }
        });
    }

    public EasycashConfirmDialog setMessageText(CharSequence text) {
        // Clickable spans in a Spannable message respond to taps only once LinkMovementMethod is
        // set. Plain text keeps the default, and setMessage(int) skips this step.
        if (text instanceof Spannable) {
            tvMessage.setMovementMethod(LinkMovementMethod.getInstance());
        }
        tvMessage.setText(text);
        return this;
    }


    public EasycashConfirmDialog setMessageGravity(int gravity) {
        tvMessage.setGravity(gravity);
        return this;
    }

    public EasycashConfirmDialog setNegativeListener(DialogInterface.OnClickListener negativeListener) {
        this.negativeListener = negativeListener;
        return this;
    }

    public EasycashConfirmDialog setNegativeButtonText(String text) {
        tvCancel.setText(text);
        return this;
    }

    public EasycashConfirmDialog setPositiveListener(DialogInterface.OnClickListener positiveListener) {
        this.positiveListener = positiveListener;
        return this;
    }

    public EasycashConfirmDialog setPositiveButtonText(String text) {
        tvConfirm.setText(text);
        return this;
    }

    public EasycashConfirmDialog setTitleText(String text) {
        tvTitle.setText(text);
        // Setting any title, through this method or either setTitle override, also makes tvTitle
        // visible.
        tvTitle.setVisibility(View.VISIBLE);
        return this;
    }

    public EasycashConfirmDialog setAnalyticsTag(String analyticsTag) {
        this.analyticsTag = analyticsTag;
        return this;
    }

    public EasycashConfirmDialog setExplanation(@StringRes int resId) {
        // Only the text changes here; the visibility of tvExplanation stays as it was.
        tvExplanation.setText(resId);
        return this;
    }

    public EasycashConfirmDialog setMessage(@StringRes int resId) {
        tvMessage.setText(resId);
        return this;
    }

    public EasycashConfirmDialog setNegativeText(@StringRes int resId) {
        tvCancel.setText(resId);
        return this;
    }

    public EasycashConfirmDialog setPositiveText(@StringRes int resId) {
        tvConfirm.setText(resId);
        return this;
    }

    public EasycashConfirmDialog setPositiveTextColor(@ColorInt int color) {
        tvConfirm.setTextColor(color);
        return this;
    }

    @Override
    public void setTitle(@StringRes int titleId) {
        tvTitle.setText(titleId);
        tvTitle.setVisibility(View.VISIBLE);
    }

    @Override
    public void setTitle(@Nullable CharSequence title) {
        tvTitle.setText(title);
        tvTitle.setVisibility(View.VISIBLE);
    }
}
