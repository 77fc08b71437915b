/*
 * Shows a full-screen permission prompt with a title, a scrollable message, an explanation and
 * cancel/confirm actions, configured by chained setters after create(). The constructor inflates
 * the layout, binds views with ButterKnife, caps the message area's height relative to the screen,
 * and attaches both button handlers. Cancel always closes the dialog after notifying the optional
 * negative listener. Confirm leaves closing to the positive listener when one is set. Both buttons
 * report the trackId given to setTrackId to AutoTrackHelper.
 */
package com.almerix.lender.widget;

import android.app.Activity;
import android.content.DialogInterface;
import android.text.Spannable;
import android.text.method.LinkMovementMethod;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.ColorInt;
import androidx.annotation.Nullable;
import androidx.annotation.StringRes;
import androidx.core.widget.NestedScrollView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.almerix.lender.R;
import com.almerix.lender.R2;
import com.lanvano.supertoolkit.customtools.ScreenUtils;
import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;
import com.caldevio.android.statistics.AutoTrackHelper;
import com.caldevio.android.statistics.annotation.NonDataTrack;

public class LenderPermissionConfirmDialog extends FullScreenDialog {

    @BindView(R2.id.tv_title)
    TextView tvTitle;
    @BindView(R2.id.tv_message)
    TextView tvMessage;
    @BindView(R2.id.nv_message)
    NestedScrollView nvMessage;
    @BindView(R2.id.tv_explanation)
    TextView tvExplanation;
    @BindView(R2.id.tv_cancel)
    TextView tvCancel;
    @BindView(R2.id.tv_confirm)
    TextView tvConfirm;

    /**
     * Both listeners are optional and are read at click time, so their setters take effect for any
     * later click.
     */
    private DialogInterface.OnClickListener negativeListener;
    private DialogInterface.OnClickListener positiveListener;
    private String trackId;

    private LenderPermissionConfirmDialog(Activity activity) {
        super(activity, R.layout.lender_dialog_permission_confirm);

        ButterKnife.bind(this, inflatedView);
        adjustScrollHeight(activity, nvMessage);

        tvCancel.setOnClickListener(new View.OnClickListener() {
            @Override
            @NonDataTrack
            @SensorsDataInstrumented
            public void onClick(View v) {
                // The negative listener runs before dismiss(), so it is called while the dialog
                // has not yet been dismissed.
                if (negativeListener != null) {
                    negativeListener.onClick(LenderPermissionConfirmDialog.this, DialogInterface.BUTTON_NEGATIVE);
                }
                dismiss();
                AutoTrackHelper.trackViewOnClick(v, trackId);
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
            }
        });

        tvConfirm.setOnClickListener(new View.OnClickListener() {
            @Override
            @NonDataTrack
            @SensorsDataInstrumented
            public void onClick(View v) {
                // Without a positive listener, confirm just closes; with one, the dialog stays
                // open until the listener dismisses it.
                if (positiveListener == null) dismiss();
                else positiveListener.onClick(LenderPermissionConfirmDialog.this, DialogInterface.BUTTON_POSITIVE);
                AutoTrackHelper.trackViewOnClick(v, trackId);
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
            }
        });
    }

    /**
     * Measures the message area once after layout. If it is taller than 40% of the screen height,
     * it is fixed at 20%; otherwise it wraps its content. With a 2000 px screen the limit is 800
     * px, so a 900 px message becomes 400 px tall and scrolls, while a 600 px one keeps its own
     * height.
     */
    private void adjustScrollHeight(Activity activity, final View scrollView) {
        if (scrollView == null) return;

        int screenHeight = ScreenUtils.getScreenHeight(activity);
        final int limitHeight = (int) (screenHeight * 0.4);

        // Posted because getHeight() is zero until the view has been laid out.
        scrollView.post(new Runnable() {
            @Override
            public void run() {
                ViewGroup.LayoutParams layoutParams = scrollView.getLayoutParams();
                if (scrollView.getHeight() > limitHeight) {
                    layoutParams.height = (int) (screenHeight * 0.2);
                } else {
                    layoutParams.height = ViewGroup.LayoutParams.WRAP_CONTENT;
                }
                scrollView.setLayoutParams(layoutParams);
            }
        });
    }

    public static LenderPermissionConfirmDialog create(Activity activity) {
        return new LenderPermissionConfirmDialog(activity);
    }

    /**
     * Passes the flag to FullScreenDialog's setBackKeyCancelable and returns this for chaining.
     */
    public LenderPermissionConfirmDialog setCancellable(boolean cancel) {
        setBackKeyCancelable(cancel);
        return this;
    }

    public LenderPermissionConfirmDialog setMessageText(CharSequence message) {
        // LinkMovementMethod makes clickable spans in spannable text respond to taps. Once set, it
        // stays in place for any text set later.
        if (message instanceof Spannable) {
            tvMessage.setMovementMethod(LinkMovementMethod.getInstance());
        }
        tvMessage.setText(message);
        return this;
    }

    public LenderPermissionConfirmDialog setNegativeListener(DialogInterface.OnClickListener listener) {
        this.negativeListener = listener;
        return this;
    }

    public LenderPermissionConfirmDialog setPositiveListener(DialogInterface.OnClickListener listener) {
        this.positiveListener = listener;
        return this;
    }

    public LenderPermissionConfirmDialog setTrackId(String trackId) {
        this.trackId = trackId;
        return this;
    }

    public LenderPermissionConfirmDialog setExplanation(@StringRes int explanation) {
        tvExplanation.setText(explanation);
        return this;
    }

    /**
     * Unlike setMessageText, this does not install LinkMovementMethod.
     */
    public LenderPermissionConfirmDialog setMessage(@StringRes int message) {
        tvMessage.setText(message);
        return this;
    }

    public LenderPermissionConfirmDialog setNegativeText(@StringRes int negativeText) {
        tvCancel.setText(negativeText);
        return this;
    }

    public LenderPermissionConfirmDialog setPositiveText(@StringRes int positiveText) {
        tvConfirm.setText(positiveText);
        return this;
    }

    public LenderPermissionConfirmDialog setPositiveTextColor(@ColorInt int positiveTextColor) {
        tvConfirm.setTextColor(positiveTextColor);
        return this;
    }

    /**
     * The title overrides return void as Dialog requires, so they end a setter chain.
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
