/*
 * Builds a dialog from a layout with three tappable views: a cancel card that dismisses it, and
 * two text items that pass taps to an optional listener. Each tap first goes through a rapid-click
 * guard. A tap caught by the guard is only reported to the Sensors tracker. An accepted tap acts,
 * then reports to both trackers. Callers get an instance from create and attach the listener with
 * the chainable setListener.
 */
package com.almerix.lender.widget;

import android.app.Activity;
import android.widget.TextView;

import androidx.cardview.widget.CardView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.almerix.lender.R;
import com.almerix.lender.R2;
import com.lanvano.supertoolkit.widgets.BaseUtils;
import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper;
import com.caldevio.android.statistics.AutoTrackHelper;

public class GestureMoreDialog extends FullScreenDialog {

    @BindView(R2.id.cv_cancel)
    CardView cvCancel;
    @BindView(R2.id.tv_account_password_login)
    TextView tvAccountPasswordLogin;
    @BindView(R2.id.tv_switch_register_user)
    TextView tvSwitchRegisterUser;

    /**
     * Every accepted tap is reported to AutoTrackHelper under this one name, whichever view was
     * tapped.
     */
    private String trackName = "dialog_gesture_more_dialog";
    private OnGestureMoreDialogListener listener;

    public static GestureMoreDialog create(Activity context) {
        return new GestureMoreDialog(context);
    }

    /**
     * Private; instances come from create(). Views are bound from inflatedView before any click
     * listener is set, because the bound fields are null until then.
     */
    private GestureMoreDialog(Activity context) {
        super(context, R.layout.lender_dialog_gesture_more);
        ButterKnife.bind(this, inflatedView);

        cvCancel.setOnClickListener(v -> {
            // Within the guard window the tap is still logged by the Sensors tracker, but the
            // dialog is not dismissed.
            if (BaseUtils.isRapidClick500()) {
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
                return;
            }
            dismiss();
            AutoTrackHelper.trackViewOnClick(v, trackName);
            SensorsDataAutoTrackHelper.trackViewOnClick(v);
        });

        tvAccountPasswordLogin.setOnClickListener(v -> {
            if (BaseUtils.isRapidClick500()) {
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
                return;
            }

            // Unlike the cancel card, this item does not dismiss the dialog itself. With no
            // listener set, the tap only gets tracked.
            if (listener != null) {
                listener.onAccountPasswordLogin();
            }
            AutoTrackHelper.trackViewOnClick(v, trackName);
            SensorsDataAutoTrackHelper.trackViewOnClick(v);
        });

        tvSwitchRegisterUser.setOnClickListener(v -> {
            if (BaseUtils.isRapidClick500()) {
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
                return;
            }

            if (listener != null) {
                listener.onSwitchRegisterUser();
            }
            AutoTrackHelper.trackViewOnClick(v, trackName);
            SensorsDataAutoTrackHelper.trackViewOnClick(v);
        });
    }

    /**
     * Each click handler reads the field at tap time, so the listener can be set or replaced at
     * any point after create. Passing null stops forwarding.
     */
    public GestureMoreDialog setListener(OnGestureMoreDialogListener listener) {
        this.listener = listener;
        return this;
    }

    public interface OnGestureMoreDialogListener {
        void onAccountPasswordLogin();

        void onSwitchRegisterUser();
    }
}
