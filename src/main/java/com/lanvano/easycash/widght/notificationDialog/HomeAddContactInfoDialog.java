/*
 * Shows a full-screen prompt, filled from a HomeMessage, that asks the user to add contact
 * details. The constructor only stores the activity, message and listener. onCreate then looks up
 * the four views, wires their clicks and copies the message title and content into them. Both the
 * close icon and the confirm text fire the listener's one callback, but only confirm also opens
 * ECAddContactActivity. Taps are debounced with BaseUtils.isRapidClick500, and each tap, including
 * one that is dropped, is reported to both tracking helpers.
 */
package com.lanvano.easycash.widght.notificationDialog;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;

import com.lanvano.easycash.R;
import com.lanvano.easycash.activity.ECAddContactActivity;
import com.lanvano.easycash.commom.EasyCashCommonActivity;
import com.lanvano.easycash.models.HomeMessage;
import com.lanvano.easycash.widght.FullScreenDialog;
import com.lanvano.supertoolkit.widgets.BaseUtils;
import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;
import com.caldevio.android.statistics.AutoTrackHelper;

public class HomeAddContactInfoDialog extends FullScreenDialog {

    private ImageView closeView;
    private TextView titleView;
    private TextView messageView;
    private TextView confirmView;
    private HomeMessage message;

    private NotificationTextDialogListener listener;

    private EasyCashCommonActivity activity;

    /**
     * homeMessage must not be null: onCreate reads its title and content fields without a check.
     */
    public HomeAddContactInfoDialog(@NonNull EasyCashCommonActivity activity, HomeMessage homeMessage, NotificationTextDialogListener listener) {
        super(activity, R.layout.easycash_dialog_home_add_contact);
        this.activity = activity;
        this.listener = listener;
        this.message = homeMessage;
    }

    /**
     * This single callback is fired by both buttons, so an implementation can't tell close from
     * confirm.
     */
    public interface NotificationTextDialogListener {
        void onDialogAction();
    }

    private void setTitleAndMessage(String title, String message) {
        messageView.setText(message);
        titleView.setText(title);
    }

    /**
     * Called from onCreate after super.onCreate. showTitleAndMessage writes into the views found
     * here, so it must run after this method.
     */
    void initViews() {
        titleView = findViewById(R.id.tv_title);
        messageView = findViewById(R.id.tv_message);
        confirmView = findViewById(R.id.tv_confirm);
        closeView = findViewById(R.id.iv_close);

        closeView.setOnClickListener(new View.OnClickListener() {
            @Override
            @SensorsDataInstrumented
            public void onClick(View v) {
                // A tap inside the rapid-click window is dropped. It is still tracked before
                // returning, so analytics also count taps the dialog ignored.
                if(BaseUtils.isRapidClick500()) {
                    AutoTrackHelper.trackViewOnClick(v);
                    SensorsDataAutoTrackHelper.trackViewOnClick(v);
                    return;
                }
                // Close notifies the listener when there is one, then dismisses either way.
                if (listener != null) {
                    listener.onDialogAction();
                }
                dismiss();
                AutoTrackHelper.trackViewOnClick(v);
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
            }
        });

        confirmView.setOnClickListener(new View.OnClickListener() {
            @Override
            @SensorsDataInstrumented
            public void onClick(View v) {
                if(BaseUtils.isRapidClick500()) {
                    AutoTrackHelper.trackViewOnClick(v);
                    SensorsDataAutoTrackHelper.trackViewOnClick(v);
                    return;
                }
                // Navigation and dismissal sit inside the null check. With no listener, a confirm
                // tap leaves the dialog open and is only tracked.
                if (listener != null) {
                    listener.onDialogAction();
                    ECAddContactActivity.startECAddContactActivity(activity,false,null,null);
                    dismiss();
                }
                AutoTrackHelper.trackViewOnClick(v);
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
            }
        });

    }

    public void showTitleAndMessage(String title, String message) {
        // Both strings must be non-empty, or neither view is changed. For example, a title with
        // empty content leaves the layout's own text in both views.
        if (!TextUtils.isEmpty(title) && !TextUtils.isEmpty(message)) {
            setTitleAndMessage(title,message);
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        initViews();
        // Runs once, when the dialog is first created, so later changes to the stored HomeMessage
        // don't reach the views.
        showTitleAndMessage(message.title,message.content);
    }


}
