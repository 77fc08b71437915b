/*
 * Shows a notification dialog with a title and a scrollable text body. setupContent finds the
 * views and wires the close icon. showText then fills both texts, and the body's alignment is
 * chosen only after it has been laid out. The close icon notifies the optional listener and then
 * dismisses the dialog, but it ignores rapid repeat taps apart from tracking them.
 */
package com.lanvano.easycash.widght.notificationDialog;

import android.content.Context;
import android.text.TextUtils;
import android.text.method.ScrollingMovementMethod;
import android.view.Gravity;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;

import com.lanvano.easycash.R;
import com.lanvano.supertoolkit.widgets.BaseUtils;
import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper;
import com.caldevio.android.statistics.AutoTrackHelper;

public class NotificationTextDialog extends NotificationDialog {
    private TextView contentText;

    private TextView titleText;

    private ImageView closeIcon;

    private NotificationTextDialogListener listener;

    /**
     * The listener may be null; the close handler checks for that before calling it.
     */
    public NotificationTextDialog(@NonNull Context context, NotificationTextDialogListener listener) {
        super(context, R.layout.laytout_notifycation_text_dialog);
        this.listener = listener;
    }


    private void fillText(String title, String content) {
        contentText.setText(content);
        // getLineCount is reliable only after the text has been laid out, so the gravity choice is
        // posted to run after the new content has been measured.
        contentText.post(() -> {
            adjustGravity();
        });
        titleText.setText(title);
    }

    private void adjustGravity() {
        // For example, a body that wraps to 3 or more lines is left-aligned so it reads as a
        // paragraph, while a body of 1 or 2 lines is centered.
        if (contentText.getLineCount() >= 3) {
            contentText.setGravity(Gravity.LEFT);
        } else {
            contentText.setGravity(Gravity.CENTER_HORIZONTAL);
        }
    }

    @Override
    void setupContent() {
        contentText = (TextView) findViewById(R.id.tv_content);
        // The movement method lets a long body scroll inside the TextView instead of being cut
        // off.
        contentText.setMovementMethod(ScrollingMovementMethod.getInstance());
        titleText = (TextView) findViewById(R.id.tv_title);
        closeIcon = (ImageView) findViewById(R.id.iv_close);
        closeIcon.setOnClickListener(view -> {
            // When isRapidClick500 reports a rapid repeat, the click is still tracked, but the
            // listener is not called and the dialog is not dismissed.
            if (BaseUtils.isRapidClick500()) {
                AutoTrackHelper.trackViewOnClick(view);
                SensorsDataAutoTrackHelper.trackViewOnClick(view);
                return;
            }
            if (listener != null) {
                listener.onCloseClick();
            }
            dismiss();
            AutoTrackHelper.trackViewOnClick(view);
            SensorsDataAutoTrackHelper.trackViewOnClick(view);
        });
    }

    public void showText(String title, String content) {
        // Both title and content must be non-empty. Otherwise nothing is set and the previous text
        // stays.
        if (TextUtils.isEmpty(title) || TextUtils.isEmpty(content)) {
            return;
        }
        fillText(title, content);
    }

    public interface NotificationTextDialogListener {
        void onCloseClick();
    }

}
