/*
 * Shows a full-screen customer-guide dialog with three tappable views, and each one reports an
 * analytics event and then dismisses the dialog. The close image and the pay-now text send the
 * same close event. Only the confirm button also opens customer service, passing the name of the
 * CustomerServicePosition given to the constructor. Views are looked up and their listeners wired
 * once, inside the constructor, right after the superclass receives the layout id.
 */
package com.lanvano.easycash.widght;

import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import com.lanvano.easycash.R;
import com.lanvano.easycash.commom.EasyCashCommonActivity;
import com.lanvano.easycash.models.enums.CustomerServicePosition;
import com.lanvano.easycash.utils.SensorTrackEvent;
import com.lanvano.idnbaselib.utils.ThirdPartEventUtils;
import com.lanvano.supertoolkit.widgets.BaseUtils;
import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper;
import com.caldevio.android.statistics.AutoTrackHelper;

public class CustomerGuideDialog extends FullScreenDialog {

    private TextView payNowText;
    private Button confirmButton;
    private ImageView closeImage;

    public CustomerGuideDialog(EasyCashCommonActivity activity, CustomerServicePosition customerServicePosition) {
        super(activity, R.layout.easycash_dialog_customer_guide);
        initView(activity, customerServicePosition);
    }

    private void initView(EasyCashCommonActivity easyCashCommonActivity, CustomerServicePosition customerServicePosition) {
        payNowText = findViewById(R.id.tv_customer_guide_pay_now);
        confirmButton = findViewById(R.id.btn_customer_guide);
        closeImage = findViewById(R.id.iv_customer_guide_close);

        closeImage.setOnClickListener(v -> {
            // When BaseUtils.isRapidClick500() flags the click, it is still passed to both click
            // trackers but nothing else happens, so the dialog stays open.
            if (BaseUtils.isRapidClick500()) {
                AutoTrackHelper.trackViewOnClick(v); SensorsDataAutoTrackHelper.trackViewOnClick(v);
                return;
            }
            // 神策埋点：关闭弹框
            ThirdPartEventUtils.onSensorEvent(easyCashCommonActivity, SensorTrackEvent.EC_SCREEN_SHOT_DIALOG_CLOSE_CLICK, SensorTrackEvent.EC_SCREEN_SHOT_DIALOG_CLOSE_CLICK.getTrackEventObj());
            dismiss();
            AutoTrackHelper.trackViewOnClick(v); SensorsDataAutoTrackHelper.trackViewOnClick(v);
        });

        confirmButton.setOnClickListener((View v) -> {
            if (BaseUtils.isRapidClick500()) {
                AutoTrackHelper.trackViewOnClick(v); SensorsDataAutoTrackHelper.trackViewOnClick(v);
                return;
            }
            // 神策埋点：点击去反馈
            ThirdPartEventUtils.onSensorEvent(easyCashCommonActivity, SensorTrackEvent.EC_SCREEN_SHOT_DIALOG_CONFIRM, SensorTrackEvent.EC_SCREEN_SHOT_DIALOG_CONFIRM.getTrackEventObj());

            // The position reaches openCustomerService as its enum constant name, so a constant
            // FOO becomes the string "FOO". This call runs before dismiss().
            easyCashCommonActivity.openCustomerService(customerServicePosition.name());
            dismiss();
            AutoTrackHelper.trackViewOnClick(v); SensorsDataAutoTrackHelper.trackViewOnClick(v);
        });

        // Tapping pay-now behaves exactly like the close image: it logs the close event, not a
        // separate pay event, and only dismisses.
        payNowText.setOnClickListener(v -> {
            if (BaseUtils.isRapidClick500()) {
                AutoTrackHelper.trackViewOnClick(v); SensorsDataAutoTrackHelper.trackViewOnClick(v);
                return;
            }
            // 神策埋点：关闭弹框
            ThirdPartEventUtils.onSensorEvent(easyCashCommonActivity, SensorTrackEvent.EC_SCREEN_SHOT_DIALOG_CLOSE_CLICK, SensorTrackEvent.EC_SCREEN_SHOT_DIALOG_CLOSE_CLICK.getTrackEventObj());
            dismiss();
            AutoTrackHelper.trackViewOnClick(v); SensorsDataAutoTrackHelper.trackViewOnClick(v);
        });
    }

}
