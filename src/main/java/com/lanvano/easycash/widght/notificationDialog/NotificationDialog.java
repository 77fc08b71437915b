/*
 * Abstract base that adds shared window behavior around a subclass's layout. The constructor wires
 * an optional close icon, lets the subclass fill its content through setupContent, hides the
 * platform title divider and stops outside taps from dismissing the dialog. show makes the window
 * background transparent each time before it displays.
 */
package com.lanvano.easycash.widght.notificationDialog;

import android.app.Activity;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.view.View;

import androidx.annotation.NonNull;

import com.lanvano.easycash.R;
import com.lanvano.easycash.widght.FullScreenDialog;
import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;
import com.caldevio.android.statistics.AutoTrackHelper;
import com.caldevio.android.statistics.annotation.NonDataTrack;

public abstract class NotificationDialog extends FullScreenDialog {

    public NotificationDialog(@NonNull Context context, int layoutResId) {
        // The Context must be an Activity, or this cast throws ClassCastException.
        super((Activity) context, layoutResId);
        setupCloseButton();
        // This runs inside the base constructor, so a subclass override executes before the
        // subclass's own field initializers and constructor body.
        setupContent();
        hideTitleDivider();
        setCanceledOnTouchOutside(false);
    }

    private void applyTransparentBackground() {
        getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
    }

    public void setupCloseButton() {
        // The close icon is optional. A layout without iv_close gets no close handler.
        View closeButton = findViewById(R.id.iv_close);
        if (null != closeButton) {
            closeButton.setOnClickListener(new View.OnClickListener() {
                @NonDataTrack
                @SensorsDataInstrumented
                @Override
                public void onClick(View v) {
                    AutoTrackHelper.trackViewOnClick(v, "dialog_close_notification");
                    dismiss();
                    SensorsDataAutoTrackHelper.trackViewOnClick(v);
                }
            });
        }
    }

    public void hideTitleDivider() {
        // Looks up the framework's titleDivider id by name at runtime. Where no such view exists,
        // the null check leaves everything unchanged.
        int dividerId = getContext().getResources().getIdentifier("android:id/titleDivider", null, null);
        final View divider = findViewById(dividerId);
        if (null != divider) {
            divider.setBackgroundColor(Color.TRANSPARENT);
        }
    }

    @Override
    public void show() {
        // Applied on every show, before super.show, so the window is already transparent when it
        // is first drawn.
        applyTransparentBackground();
        super.show();
    }

    abstract void setupContent();
}
