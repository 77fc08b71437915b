/*
 * Shows a two-button confirm/cancel dialog filled with the caller's title, message and button
 * labels, and reports the user's choice through OnTipDoubleButtonDialogListener. The constructor
 * inflates the layout via FullScreenDialog, then initView looks up the views and wires them.
 * Confirm calls onConfirm, while the cancel text and any tap on the outer layout call onCancel,
 * and each of these dismisses the dialog afterwards. Every click is sent to both click trackers,
 * even when it is dropped as a rapid repeat.
 */
package com.lanvano.easycash.widget;

import android.app.Activity;
import android.widget.Button;
import android.widget.TextView;

import androidx.cardview.widget.CardView;
import androidx.constraintlayout.widget.ConstraintLayout;

import com.lanvano.easycash.R;
import com.lanvano.easycash.widght.FullScreenDialog;
import com.lanvano.supertoolkit.widgets.BaseUtils;
import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper;
import com.caldevio.android.statistics.AutoTrackHelper;

public class TipDoubleButtonDialog extends FullScreenDialog {
    private TextView titleView;
    private ConstraintLayout cl_outer;
    private TextView contentView;
    private CardView cv_inner;
    private Button confirmTv;
    private TextView cancelTv;

    public TipDoubleButtonDialog(Activity context, String title, String content, String confirmStr, String cancelStr, OnTipDoubleButtonDialogListener listener) {
        super(context, R.layout.easycash_dialog_tip_double_button);
        // Runs after super so the layout is in place before findViewById is used; a null listener
        // is allowed, and then the buttons only dismiss.
        initView(title, content, confirmStr, cancelStr, listener);
    }

    private void initView(String title, String content, String confirmStr, String cancelStr, OnTipDoubleButtonDialogListener listener) {
        titleView = findViewById(R.id.tv_tip_title);
        cl_outer = findViewById(R.id.cl_outer);
        contentView = findViewById(R.id.tv_tip_content);
        confirmTv = findViewById(R.id.btn_confirm);
        cancelTv = findViewById(R.id.tv_cancel);
        cv_inner = findViewById(R.id.cv_inner);
        titleView.setText(title);
        contentView.setText(content);
        confirmTv.setText(confirmStr);
        cancelTv.setText(cancelStr);
        // A repeat tap caught by isRapidClick500 is still tracked but neither calls the listener
        // nor dismisses, so onConfirm fires only for accepted taps.
        confirmTv.setOnClickListener(v -> {
            if (BaseUtils.isRapidClick500()) {
                AutoTrackHelper.trackViewOnClick(v);
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
                return;
            }
            if (listener != null) {
                listener.onConfirm();
            }
            // The listener runs before dismiss, so it sees the dialog still showing.
            dismiss();
            AutoTrackHelper.trackViewOnClick(v);
            SensorsDataAutoTrackHelper.trackViewOnClick(v);
        });
        // Swallows clicks on the card so they don't reach the outer layout
        cv_inner.setOnClickListener(v -> {
            AutoTrackHelper.trackViewOnClick(v);
            SensorsDataAutoTrackHelper.trackViewOnClick(v);
        });
        // Taps on the area around the card count as cancel and take the same path as the cancel
        // text below.
        cl_outer.setOnClickListener(v -> {
            if (BaseUtils.isRapidClick500()) {
                AutoTrackHelper.trackViewOnClick(v);
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
                return;
            }
            if (listener != null) {
                listener.onCancel();
            }
            dismiss();
            AutoTrackHelper.trackViewOnClick(v);
            SensorsDataAutoTrackHelper.trackViewOnClick(v);
        });
        cancelTv.setOnClickListener(v -> {
            if (BaseUtils.isRapidClick500()) {
                AutoTrackHelper.trackViewOnClick(v);
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
                return;
            }
            if (listener != null) {
                listener.onCancel();
            }
            dismiss();
            AutoTrackHelper.trackViewOnClick(v);
            SensorsDataAutoTrackHelper.trackViewOnClick(v);
        });
    }


    /**
     * For each accepted tap on confirm, the cancel text or the outer layout, exactly one of these
     * is called before the dialog closes.
     */
    public interface OnTipDoubleButtonDialogListener {
        void onCancel();

        void onConfirm();
    }

}
