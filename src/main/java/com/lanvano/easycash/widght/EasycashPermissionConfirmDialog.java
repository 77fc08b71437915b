/*
 * Shows a full-screen permission prompt with a title, a message, an explanation and cancel and
 * confirm actions, set up through chained setters after create(). The constructor binds the views
 * and installs both click handlers once. The handlers read negativeListener, positiveListener and
 * trackContent at click time, so the setters may be called in any order before the user taps.
 * Cancel notifies its listener and then dismisses every time. Confirm dismisses only when no
 * positive listener is set, and otherwise leaves closing to that listener.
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
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;
import com.caldevio.android.statistics.AutoTrackHelper;
import com.caldevio.android.statistics.annotation.NonDataTrack;

public class EasycashPermissionConfirmDialog extends FullScreenDialog {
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
     * Both are optional. A null value changes what the confirm button does, but on cancel it only
     * skips the callback.
     */
    private DialogInterface.OnClickListener negativeListener, positiveListener;
    private String trackContent;

    private EasycashPermissionConfirmDialog(Activity context) {
        super(context, R.layout.easycash_dialog_permission_confirm);
        ButterKnife.bind(this, contentView);

        tvCancel.setOnClickListener(new View.OnClickListener() {
            @NonDataTrack
            @Override
            @SensorsDataInstrumented
            public void onClick(View v) {
                // The listener runs before dismiss, so it still sees the dialog showing.
                if (negativeListener != null) {
                    negativeListener.onClick(EasycashPermissionConfirmDialog.this, DialogInterface.BUTTON_NEGATIVE);
                }
                dismiss();
                AutoTrackHelper.trackViewOnClick(v, trackContent);
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
            }
        });
        tvConfirm.setOnClickListener(new View.OnClickListener() {
            @NonDataTrack
            @Override
            @SensorsDataInstrumented
            public void onClick(View v) {
                // When a listener is present, the dialog stays open unless that listener dismisses
                // it.
                if (positiveListener == null) {
                    dismiss();
                } else {
                    positiveListener.onClick(EasycashPermissionConfirmDialog.this, DialogInterface.BUTTON_POSITIVE);
                }

                // On both buttons, tracking runs after the callback, whether or not the dialog was
                // dismissed.
                AutoTrackHelper.trackViewOnClick(v, trackContent);
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
            }
        });
    }

    public static EasycashPermissionConfirmDialog create(Activity context) {
        return new EasycashPermissionConfirmDialog(context);
    }

    /**
     * Forwards the flag to setKeyBackCancelable from the superclass. The flag does not affect the
     * cancel button, which dismisses every time.
     */
    public EasycashPermissionConfirmDialog setDismissable(boolean dismissable) {
        setKeyBackCancelable(dismissable);

        return this;
    }

    /**
     * Spannable text gets LinkMovementMethod so that clickable spans in it respond to taps. Plain
     * text leaves the movement method as it is, so a method set by an earlier Spannable call stays
     * in place.
     */
    public EasycashPermissionConfirmDialog setMessage2(CharSequence message) {
        if (message instanceof Spannable) {
            tvMessage.setMovementMethod(LinkMovementMethod.getInstance());
        }
        tvMessage.setText(message);

        return this;
    }

    public EasycashPermissionConfirmDialog setNegativeListener(DialogInterface.OnClickListener listener) {
        negativeListener = listener;
        return this;
    }

    public EasycashPermissionConfirmDialog setPositiveListener(DialogInterface.OnClickListener listener) {
        positiveListener = listener;
        return this;
    }

    public EasycashPermissionConfirmDialog setTitleText(String title) {
        tvTitle.setText(title);
        tvTitle.setVisibility(View.VISIBLE);
        return this;
    }

    public EasycashPermissionConfirmDialog setTrackContent(String trackContent) {
        this.trackContent = trackContent;
        return this;
    }

    /**
     * Sends Dialog's window-title setters to tvTitle instead and makes that view visible.
     */
    @Override
    public void setTitle(@Nullable CharSequence title) {
        tvTitle.setText(title);
        tvTitle.setVisibility(View.VISIBLE);
    }

    @Override
    public void setTitle(@StringRes int titleId) {
        tvTitle.setText(titleId);
        tvTitle.setVisibility(View.VISIBLE);
    }

    /**
     * Unlike the title, the explanation, the message and the button texts are set without changing
     * their visibility.
     */
    public EasycashPermissionConfirmDialog setExplanation(@StringRes int res) {
        tvExplanation.setText(res);
        return this;
    }

    public EasycashPermissionConfirmDialog setMessage(@StringRes int res) {
        tvMessage.setText(res);
        return this;
    }

    public EasycashPermissionConfirmDialog setNegativeText(@StringRes int res) {
        tvCancel.setText(res);
        return this;
    }

    public EasycashPermissionConfirmDialog setPositiveText(@StringRes int res) {
        tvConfirm.setText(res);
        return this;
    }

    public EasycashPermissionConfirmDialog setPositiveTextColor(@ColorInt int resId) {
        tvConfirm.setTextColor(resId);
        return this;
    }
}
