/*
 * Full-screen dialog with a title, content text and an OK button, inflated from
 * lender_dialog_account_opening and bound with ButterKnife. setContent sets the text and chains.
 * setOkClickListener installs the tap handler, which calls onConfirm and then dismisses. Taps
 * flagged by isRapidClick500 are only tracked.
 */
package com.almerix.lender.widget;

import android.app.Activity;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.almerix.lender.R;
import com.almerix.lender.R2;
import com.lanvano.supertoolkit.widgets.BaseUtils;
import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper;
import com.caldevio.android.statistics.AutoTrackHelper;

public class ForeignerAuthReviewDialog extends FullScreenDialog {

    @BindView(R2.id.tv_title)
    TextView tvTitle;
    @BindView(R2.id.tv_content)
    TextView tvContent;
    @BindView(R2.id.btn_ok)
    Button btnOk;

    public ForeignerAuthReviewDialog(Activity activity) {
        super(activity, R.layout.lender_dialog_account_opening);
        // Binds against inflatedView, which the superclass constructor has already set, so fields
        // are usable right after construction.
        ButterKnife.bind(this, inflatedView);
    }

    public ForeignerAuthReviewDialog setContent(String content) {
        tvContent.setText(content);
        return this;
    }

    /**
     * Replaces any earlier handler on the button, and until this is called the button does
     * nothing. With a null listener a tap only dismisses.
     */
    public void setOkClickListener(final OnClickListener listener) {
        btnOk.setOnClickListener(v -> {
            if (BaseUtils.isRapidClick500()) {
                AutoTrackHelper.trackViewOnClick(v);
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
                return;
            }
            if (listener != null) {
                listener.onConfirm();
            }
            // onConfirm runs before the dismissal.
            this.dismiss();

            AutoTrackHelper.trackViewOnClick(v);
            SensorsDataAutoTrackHelper.trackViewOnClick(v);
        });
    }

    public interface OnClickListener {
        void onConfirm();
    }
}
