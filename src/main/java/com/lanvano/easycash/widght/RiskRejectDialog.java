/*
 * Full-screen dialog that shows a risk-rejection notice built from a
 * HomeMainCardElementActionParam: an optional title, optional content with a highlighted bold
 * part, and an optional action button. Views are looked up and filled in the constructor, so the
 * dialog is ready to show once built. The close icon only dismisses, while the button calls the
 * registered listener and then dismisses.
 */
package com.lanvano.easycash.widght;

import android.app.Activity;
import android.graphics.Typeface;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;

import com.lanvano.easycash.R;
import com.lanvano.easycash.models.home.HomeMainCardElementActionParam;
import com.lanvano.idnbaselib.utils.TextViewUtil;
import com.lanvano.supertoolkit.widgets.BaseUtils;
import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper;
import com.caldevio.android.statistics.AutoTrackHelper;

public class RiskRejectDialog extends FullScreenDialog {
    private TextView titleView;
    private TextView contentView3;
    private Button actionButton;
    private ImageView closeImage;
    private HomeMainCardElementActionParam actionParam;
    private boolean buttonEnabled;// false gives the button the disabled background
    private OnButtonClickListener buttonClickListener;

    public RiskRejectDialog(@NonNull Activity activity, HomeMainCardElementActionParam param, boolean enableButton) {
        super(activity, R.layout.easycash_dialog_home_risk_reject);
        this.actionParam = param;
        this.buttonEnabled = enableButton;
        // initViews must run before refreshData, which writes into the fields it assigns.
        initViews();
        refreshData();
    }

    private void initViews() {
        closeImage = findViewById(R.id.iv_close);
        titleView = findViewById(R.id.tv_tip_title);
        contentView3 = findViewById(R.id.tv_tip_content);
        actionButton = findViewById(R.id.btn_tip);
        // Only the background drawable follows buttonEnabled; the click listener from refreshData
        // is attached either way.
        updateButtonBackground(buttonEnabled);
        closeImage.setOnClickListener(view -> {
            dismiss();
            AutoTrackHelper.trackViewOnClick(view);
            SensorsDataAutoTrackHelper.trackViewOnClick(view);
        });
    }

    private void refreshData(){
        // With no param, every view keeps the state given by the layout.
        if(null == actionParam) return;
        if (!TextUtils.isEmpty(actionParam.title)) {
            titleView.setText(actionParam.title);
            titleView.setVisibility(View.VISIBLE);
        } else {
            titleView.setVisibility(View.GONE);
        }
        // Content is shown only when non-empty, with boldContent passed to TextViewUtil for
        // highlighting in bold c_base_dark_black.
        if (!TextUtils.isEmpty(actionParam.content) && null != getContext()) {
            contentView3.setText(TextViewUtil.highlightSubstring(getContext(),
                    actionParam.content,
                    actionParam.boldContent,
                    R.color.c_base_dark_black,
                    Typeface.BOLD));
            contentView3.setVisibility(View.VISIBLE);
        } else {
            contentView3.setVisibility(View.GONE);
        }
        // An empty button text hides the button, and then no click listener is set at all.
        if (!TextUtils.isEmpty(actionParam.buttonContent)) {
            actionButton.setText(actionParam.buttonContent);
            actionButton.setOnClickListener(view -> {
                // A rapid repeat tap is still tracked by both analytics helpers but neither calls
                // the listener nor dismisses.
                if (BaseUtils.isRapidClick500()) {
                    AutoTrackHelper.trackViewOnClick(view);
                    SensorsDataAutoTrackHelper.trackViewOnClick(view);
                    return;
                }
                // The listener is read at tap time, so setting it after construction still takes
                // effect.
                if(null != buttonClickListener) {
                    buttonClickListener.onClicked();
                }
                dismiss();
                AutoTrackHelper.trackViewOnClick(view);
                SensorsDataAutoTrackHelper.trackViewOnClick(view);
            });
            actionButton.setVisibility(View.VISIBLE);
        } else {
            actionButton.setVisibility(View.GONE);
        }
    }

    private void updateButtonBackground(boolean enabled){
        if(enabled){
            actionButton.setBackgroundResource(R.drawable.base_selector_half_circle_r32_btn_new);
        }else{
            actionButton.setBackgroundResource(R.drawable.base_shape_btn_disable_green_half_circle_r32);
        }
    }

    public void setOnButtonClickListener(OnButtonClickListener listener) {
        this.buttonClickListener = listener;
    }

    public interface OnButtonClickListener {
        void onClicked();
    }

}
