/*
 * Base for full-screen notification dialogs built from a given layout: the constructor wires the
 * optional close button, lets the subclass find its views through initViews, hides the platform
 * title divider and stops outside touches from dismissing it. Subclasses put their
 * NotificationDialogListener in the shared listener field. The close button dismisses the dialog,
 * records click tracking and then calls onClose. show() makes the window background transparent
 * before displaying.
 */
package com.almerix.lender.widget.notificationDialog;

import android.app.Activity;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.view.View;

import androidx.annotation.NonNull;

import com.almerix.lender.R;
import com.almerix.lender.widget.FullScreenDialog;
import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;
import com.caldevio.android.statistics.AutoTrackHelper;
import com.caldevio.android.statistics.annotation.NonDataTrack;

public abstract class NotificationDialog extends FullScreenDialog {
    /**
     * Null until a subclass's show method assigns it; every use in the shown code null-checks it
     * first.
     */
    protected NotificationDialogListener listener;

    public interface NotificationDialogListener {
        void onClose();

        void onContentClick();
    }

    public NotificationDialog(@NonNull Activity activity, int layout) {
        super(activity, layout);
        setupCloseButton();
        // initViews runs inside this constructor, before any subclass constructor body, so
        // subclass fields assigned in those bodies are still unset when it runs.
        initViews();
        hideTitleDivider();
        setCanceledOnTouchOutside(false);
    }

    private void setupCloseButton() {
        View closeButton = findViewById(R.id.iv_close);
        if (closeButton != null) {
            closeButton.setOnClickListener(new View.OnClickListener() {
                @Override
                @NonDataTrack
                @SensorsDataInstrumented
                public void onClick(View v) {
                    // Dismissal happens before the callback, so onClose always sees an already
                    // dismissed dialog.
                    dismiss();
                    AutoTrackHelper.trackViewOnClick(v, "dialog_notification");
                    if (listener != null) {
                        listener.onClose();
                    }
                    SensorsDataAutoTrackHelper.trackViewOnClick(v);
                }
            });
        }
    }

    abstract void initViews();

    private void clearWindowBackground() {
        getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
    }

    /*
    从Dialog隐藏Android的标题分隔线
     */
    public void hideTitleDivider() {
        // getIdentifier returns 0 when the name is unknown, and the null check below covers the
        // case where no view matches.
        int dividerId = getContext().getResources().getIdentifier("android:id/titleDivider", null, null);
        View divider = findViewById(dividerId);
        if (divider != null) {
            divider.setBackgroundColor(Color.TRANSPARENT);
        }
    }

    /**
     * 显示Dialog
     */
    @Override
    public void show() {
        // Cleared on every show, before super.show(), so the layout is drawn over a transparent
        // window rather than the default dialog background.
        clearWindowBackground();
        super.show();
    }
}
