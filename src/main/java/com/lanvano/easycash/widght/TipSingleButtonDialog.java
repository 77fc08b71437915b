/*
 * Shows a tip dialog with a title, a message and one confirm button that closes it. The views are
 * looked up from the layout inside the constructor, so setTexts works any time after construction.
 */
package com.lanvano.easycash.widght;

import android.app.Activity;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import com.lanvano.easycash.R;
import com.lanvano.supertoolkit.widgets.BaseUtils;
import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper;
import com.caldevio.android.statistics.AutoTrackHelper;

public class TipSingleButtonDialog extends FullScreenDialog {

    private TextView titleView;
    private TextView contentTextView;
    private Button confirmButton;

    public TipSingleButtonDialog(Activity activity) {
        super(activity, R.layout.easycash_dialog_tip_single_button);
        initViews();
    }

    private void initViews() {
        titleView = findViewById(R.id.tv_tip_title);
        contentTextView = findViewById(R.id.tv_tip_content);
        confirmButton = findViewById(R.id.btn_tip);
        confirmButton.setOnClickListener(v -> {
            // A tap caught by the rapid-click check is still reported to both trackers but skips
            // dismiss; a normal tap dismisses first and then reports.
            if (BaseUtils.isRapidClick500()) {
                AutoTrackHelper.trackViewOnClick(v);
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
                return;
            }
            dismiss();
            AutoTrackHelper.trackViewOnClick(v);
            SensorsDataAutoTrackHelper.trackViewOnClick(v);
        });
    }

    public void setTexts(String title, String desc, String confirmText) {
        titleView.setText(title);
        contentTextView.setText(desc);
        confirmButton.setText(confirmText);
    }

}
