/*
 * Shows a two-button confirmation dialog built on FullScreenDialog, with a title, a scrolling
 * message, and cancel and confirm buttons. create returns a new instance and each setter returns
 * it again, so callers chain configuration and then show the dialog. Each button calls its
 * listener if one is set, otherwise it dismisses the dialog. Either way, the click is then
 * reported, tagged with trackContent, to both tracking helpers.
 */
package com.almerix.lender.widget;

import android.app.Activity;
import android.content.DialogInterface;
import android.content.res.ColorStateList;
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

import com.almerix.lender.R;
import com.lanvano.supertoolkit.widgets.BaseUtils;
import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;
import com.caldevio.android.statistics.AutoTrackHelper;
import com.caldevio.android.statistics.annotation.NonDataTrack;

public class LenderConfirmDialog extends FullScreenDialog {

    @BindView(R.id.tv_message)
    TextView tvMessage;
    @BindView(R.id.tv_title)
    TextView tvTitle;
    @BindView(R.id.nv_message)
    NestedScrollView nvMessage;
    @BindView(R.id.tv_cancel)
    TextView tvCancel;
    @BindView(R.id.tv_confirm)
    TextView tvConfirm;

    /**
     * When set, a listener replaces the default dismiss and receives this dialog with
     * BUTTON_POSITIVE or BUTTON_NEGATIVE, so it must dismiss the dialog itself if that is wanted.
     */
    private DialogInterface.OnClickListener positiveListener;
    private DialogInterface.OnClickListener negativeListener;

    /**
     * Optional extra passed with each button click to AutoTrackHelper; it is null unless
     * setTrackContent was called.
     */
    private String trackContent;

    private LenderConfirmDialog(Activity activity) {
        super(activity, R.layout.lender_dialog_common);
        // Binding must come before the listener setup below, because the listeners are attached to
        // the bound button fields.
        ButterKnife.bind(this, inflatedView);
        tvCancel.setOnClickListener(new View.OnClickListener() {
            @NonDataTrack
            @SensorsDataInstrumented
            @Override
            public void onClick(View v) {
                // Only the cancel button has this guard: a press that isRapidClick500 flags does
                // nothing but is still reported to the Sensors helper.
                if (BaseUtils.isRapidClick500()) {
                    SensorsDataAutoTrackHelper.trackViewOnClick(v);
                    return;
                }
                if (negativeListener != null) {
                    negativeListener.onClick(LenderConfirmDialog.this, DialogInterface.BUTTON_NEGATIVE);
                } else {
                    dismiss();
                }
                AutoTrackHelper.trackViewOnClick(v, trackContent);
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
            }
        });
        tvConfirm.setOnClickListener(new View.OnClickListener() {
            @NonDataTrack
            @SensorsDataInstrumented
            @Override
            public void onClick(View v) {
                // Unlike cancel, confirm runs its listener or dismisses on every press, with no
                // rapid-click check.
                if (positiveListener != null) {
                    positiveListener.onClick(LenderConfirmDialog.this, DialogInterface.BUTTON_POSITIVE);
                } else {
                    dismiss();
                }
                AutoTrackHelper.trackViewOnClick(v, trackContent);
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
            }
        });
    }

    public static LenderConfirmDialog create(Activity activity) {
        return new LenderConfirmDialog(activity);
    }

    public LenderConfirmDialog setMessageText(CharSequence messageText) {
        // Only Spannable text installs LinkMovementMethod, so its clickable spans respond to taps;
        // nothing resets it, so it remains for any plain text set later.
        if (messageText instanceof Spannable) {
            tvMessage.setMovementMethod(LinkMovementMethod.getInstance());
        }
        tvMessage.setText(messageText);
        return this;
    }

    public LenderConfirmDialog setMessageGravity(int gravity) {
        tvMessage.setGravity(gravity);
        return this;
    }

    public LenderConfirmDialog setNegativeListener(DialogInterface.OnClickListener listener) {
        this.negativeListener = listener;
        return this;
    }

    public LenderConfirmDialog setNegativeLabel(String negativeButtonText) {
        tvCancel.setText(negativeButtonText);
        return this;
    }

    public LenderConfirmDialog setNegativeTextColorList(ColorStateList negativeButtonTextColor) {
        tvCancel.setTextColor(negativeButtonTextColor);
        return this;
    }

    /**
     * Changes only the left and right padding of both buttons; the top and bottom values are read
     * back and kept.
     */
    public LenderConfirmDialog setButtonPadding(int buttonsPadding) {
        tvCancel.setPadding(buttonsPadding, tvCancel.getPaddingTop(), buttonsPadding, tvCancel.getPaddingBottom());
        tvConfirm.setPadding(buttonsPadding, tvConfirm.getPaddingTop(), buttonsPadding, tvConfirm.getPaddingBottom());
        return this;
    }

    public LenderConfirmDialog setPositiveListener(DialogInterface.OnClickListener listener) {
        this.positiveListener = listener;
        return this;
    }

    public LenderConfirmDialog setPositiveLabel(String positiveButtonText) {
        tvConfirm.setText(positiveButtonText);
        return this;
    }

    public LenderConfirmDialog setPositiveTextColorList(ColorStateList positiveButtonTextColor) {
        tvConfirm.setTextColor(positiveButtonTextColor);
        return this;
    }

    /**
     * Setting a title also makes the title view visible; no method in this class hides it again.
     */
    public LenderConfirmDialog setTitleText(String titleText) {
        tvTitle.setText(titleText);
        tvTitle.setVisibility(View.VISIBLE);
        return this;
    }

    public LenderConfirmDialog setTrackContent(String trackContent) {
        this.trackContent = trackContent;
        return this;
    }

    /**
     * Unlike setMessageText, this resource variant never installs a movement method, so links in
     * the resource text stay inert unless one was set earlier.
     */
    public LenderConfirmDialog setMessage(@StringRes int messageText) {
        tvMessage.setText(messageText);
        return this;
    }

    public LenderConfirmDialog setNegativeText(@StringRes int negativeButtonText) {
        tvCancel.setText(negativeButtonText);
        return this;
    }

    public LenderConfirmDialog setNegativeTextColor(@ColorInt int negativeButtonTextColor) {
        tvCancel.setTextColor(negativeButtonTextColor);
        return this;
    }

    public LenderConfirmDialog setPositiveText(@StringRes int positiveButtonText) {
        tvConfirm.setText(positiveButtonText);
        return this;
    }

    public LenderConfirmDialog setPositiveTextColor(@ColorInt int positiveButtonTextColor) {
        tvConfirm.setTextColor(positiveButtonTextColor);
        return this;
    }

    /**
     * Both setTitle overrides write to the layout's own title view and show it, rather than
     * calling the Dialog implementation.
     */
    @Override
    public void setTitle(@StringRes int title) {
        tvTitle.setText(title);
        tvTitle.setVisibility(View.VISIBLE);
    }

    @Override
    public void setTitle(@Nullable CharSequence title) {
        tvTitle.setText(title);
        tvTitle.setVisibility(View.VISIBLE);
    }
}
