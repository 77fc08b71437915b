/*
 * Builds a full-screen dialog with a title, a message, a cancel icon and a confirm button,
 * configured by chained setters that each return the dialog. The private constructor binds the
 * views from the parent's content view and wires both buttons, so create() returns a ready
 * instance. Listeners, texts and the track label can be set afterwards, since they are read only
 * when a button is clicked. Both clicks are reported to two analytics helpers, tagged with the
 * track label.
 */
package com.lanvano.easycash.widget;

import android.app.Activity;
import android.content.DialogInterface;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.ColorInt;
import androidx.annotation.Nullable;
import androidx.annotation.StringRes;
import androidx.core.widget.NestedScrollView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.lanvano.easycash.R;
import com.lanvano.easycash.widght.FullScreenDialog;
import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;
import com.caldevio.android.statistics.AutoTrackHelper;
import com.caldevio.android.statistics.annotation.NonDataTrack;

public class EasycashUpdateDialog extends FullScreenDialog {

    @BindView(R.id.tv_title)
    TextView tvTitle;
    @BindView(R.id.tv_message)
    TextView tvMessage;
    @BindView(R.id.nv_message)
    NestedScrollView nvMessage;
    @BindView(R.id.iv_cancel)
    ImageView ivCancel;
    @BindView(R.id.tv_confirm)
    TextView tvConfirm;

    private DialogInterface.OnClickListener positiveListener;
    private DialogInterface.OnClickListener negativeListener;
    /**
     * Passed to the click tracker; stays null unless setTrackLabel is called.
     */
    private String trackLabel;

    private EasycashUpdateDialog(Activity context) {
        this(context, R.layout.easycash_dialog_update);
    }

    /**
     * The only way to get an instance, since both constructors are private.
     */
    public static EasycashUpdateDialog create(Activity context) {
        return new EasycashUpdateDialog(context);
    }

    public EasycashUpdateDialog setMessageText(CharSequence message) {
        this.tvMessage.setText(message);
        return this;
    }

    public EasycashUpdateDialog setMessageGravity(int gravity) {
        this.tvMessage.setGravity(gravity);
        return this;
    }

    public EasycashUpdateDialog setNegativeListener(DialogInterface.OnClickListener listener) {
        this.negativeListener = listener;
        return this;
    }

    public EasycashUpdateDialog setPositiveListener(DialogInterface.OnClickListener listener) {
        this.positiveListener = listener;
        return this;
    }

    /**
     * Besides setting the text, forces the title visible. The setTitle overrides behave the same
     * way.
     */
    public EasycashUpdateDialog setTitleText(String titleText) {
        this.tvTitle.setText(titleText);
        this.tvTitle.setVisibility(View.VISIBLE);
        return this;
    }

    public EasycashUpdateDialog setTrackLabel(String trackLabel) {
        this.trackLabel = trackLabel;
        return this;
    }

    public EasycashUpdateDialog setMessage(@StringRes int messageResId) {
        this.tvMessage.setText(messageResId);
        return this;
    }

    public EasycashUpdateDialog setPositiveText(@StringRes int text) {
        this.tvConfirm.setText(text);
        return this;
    }

    public EasycashUpdateDialog setPositiveTextColor(@ColorInt int textColor) {
        this.tvConfirm.setTextColor(textColor);
        return this;
    }

    /**
     * Overrides the platform Dialog title method so that it writes into this layout's title view.
     */
    @Override
    public void setTitle(@StringRes int titleResId) {
        this.tvTitle.setText(titleResId);
        this.tvTitle.setVisibility(View.VISIBLE);
    }

    /**
     * Binding comes first because the listeners and every setter use the bound views.
     */
    private EasycashUpdateDialog(Activity context, int contentResId) {
        super(context, contentResId);
        ButterKnife.bind(this, contentView);
        ivCancel.setOnClickListener(new View.OnClickListener() {
            @Override
            @NonDataTrack
            @SensorsDataInstrumented
            public void onClick(View v) {
                // Cancel always dismisses the dialog. If a negative listener is set, it runs first
                // and receives BUTTON_NEGATIVE.
                if (negativeListener != null) {
                    negativeListener.onClick(EasycashUpdateDialog.this, BUTTON_NEGATIVE);
                }
                dismiss();
                AutoTrackHelper.trackViewOnClick(v, trackLabel);
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
            }
        });
        tvConfirm.setOnClickListener(new View.OnClickListener() {
            @Override
            @NonDataTrack
            @SensorsDataInstrumented
            public void onClick(View v) {
                // With no positive listener, confirm just dismisses. With one, the dialog stays
                // open unless that listener dismisses it.
                if (positiveListener == null) {
                    dismiss();
                } else {
                    positiveListener.onClick(EasycashUpdateDialog.this, BUTTON_POSITIVE);
                }
                // trackLabel is read at click time, so a label set after create() still applies.
                AutoTrackHelper.trackViewOnClick(v, trackLabel);
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
            }
        });
    }

    @Override
    public void setTitle(@Nullable CharSequence title) {
        this.tvTitle.setText(title);
        this.tvTitle.setVisibility(View.VISIBLE);
    }
}
