/*
 * Builds a full-screen dialog with a title, main and secondary text, one button and a close icon,
 * configured by chained setters after create(). The constructor inflates the layout through
 * FullScreenDialog and binds the views with ButterKnife, which also wires the close icon to
 * onClickClose. It then attaches the button handler and schedules the close icon's enlarged touch
 * area. The button routes through onNegativeClick, so a registered listener takes over dismissal;
 * without one the dialog closes itself. Each setter that shows text also makes its view visible.
 */
package com.almerix.lender.widget;

import android.app.Activity;
import android.content.DialogInterface;
import android.graphics.Rect;
import android.view.TouchDelegate;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.annotation.StringRes;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.almerix.lender.R;
import com.almerix.lender.R2;
import com.lanvano.supertoolkit.widgets.BaseUtils;
import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;
import com.caldevio.android.statistics.AutoTrackHelper;
import com.caldevio.android.statistics.annotation.NonDataTrack;

public class LenderDoubleContentSingleButtonDialog extends FullScreenDialog {

    @BindView(R2.id.btn_ok)
    public
    Button btnOk;
    @BindView(R2.id.tv_content)
    public
    TextView tvContent;
    @BindView(R2.id.tv_sub_content)
    public
    TextView tvSubContent;
    @BindView(R2.id.tv_title)
    public
    TextView tvTitle;
    @BindView(R2.id.iv_close)
    public
    ImageView ivClose;
    @BindView(R2.id.ll_all)
    public
    LinearLayout llAll;

    /**
     * Receives the button press; when null, the button simply dismisses the dialog.
     */
    private OnDoubleContentDialogButtonClickListener listener;
    /**
     * Passed with accepted button clicks to AutoTrackHelper; stays null unless setTrackId is
     * called.
     */
    private String trackId;

    private LenderDoubleContentSingleButtonDialog(final Activity context) {
        super(context, R.layout.lender_dialog_double_content_single_button);
        // Binding must come before any field use, since every bound field is null until this
        // returns.
        ButterKnife.bind(this, inflatedView);

        btnOk.setOnClickListener(new View.OnClickListener() {
            @Override
            @NonDataTrack
            @SensorsDataInstrumented
            public void onClick(View v) {
                // When BaseUtils.isRapidClick500() returns true, the press is only recorded by
                // SensorsDataAutoTrackHelper; neither the listener nor AutoTrackHelper is called.
                if(BaseUtils.isRapidClick500()){
                    SensorsDataAutoTrackHelper.trackViewOnClick(v);
                    return;
                }
                AutoTrackHelper.trackViewOnClick(v, trackId);
                onNegativeClick();

                SensorsDataAutoTrackHelper.trackViewOnClick(v);
            }
        });

        // Posted so the hit rect is read after the first layout pass; before that the icon's
        // bounds are still empty.
        ivClose.post(() -> setupTouchDelegate(context));
    }

    public static LenderDoubleContentSingleButtonDialog create(Activity activity) {
        return new LenderDoubleContentSingleButtonDialog(activity);
    }

    /**
     * Grows the close icon's hit rectangle, taken in its parent's coordinates, by the ds6
     * dimension on every side, and lets llAll forward touches in that area to the icon. For
     * example, a hit rect of (100,100)-(140,140) with a 12 px dimension becomes (88,88)-(152,152).
     */
    private void setupTouchDelegate(Activity context) {
        Rect delegateArea = new Rect();
        ivClose.getHitRect(delegateArea);
        int extraTouchArea = context.getResources().getDimensionPixelSize(R.dimen.ds6);
        delegateArea.top -= extraTouchArea;
        delegateArea.left -= extraTouchArea;
        delegateArea.bottom += extraTouchArea;
        delegateArea.right += extraTouchArea;
        llAll.setTouchDelegate(new TouchDelegate(delegateArea, ivClose));
    }

    /**
     * The button reports BUTTON_NEGATIVE; with a listener set, the dialog stays open unless the
     * listener dismisses it.
     */
    public void onNegativeClick() {
        if (listener != null) {
            listener.onClick(this, DialogInterface.BUTTON_NEGATIVE);
        } else {
            dismiss();
        }
    }

    public LenderDoubleContentSingleButtonDialog setButtonClickListener(OnDoubleContentDialogButtonClickListener listener) {
        this.listener = listener;
        return this;
    }

    public LenderDoubleContentSingleButtonDialog setButtonText(@StringRes int text) {
        btnOk.setText(text);
        return this;
    }

    public LenderDoubleContentSingleButtonDialog setContent(@StringRes int content) {
        tvContent.setText(content);
        tvContent.setVisibility(View.VISIBLE);
        return this;
    }

    public LenderDoubleContentSingleButtonDialog setContentText(String content) {
        tvContent.setText(content);
        tvContent.setVisibility(View.VISIBLE);
        return this;
    }

    public LenderDoubleContentSingleButtonDialog setSubContentText(String content) {
        tvSubContent.setText(content);
        tvSubContent.setVisibility(View.VISIBLE);
        return this;
    }

    /**
     * Overrides of Dialog.setTitle return void, so they cannot be chained; setTitleText is the
     * chainable form.
     */
    @Override
    public void setTitle(@StringRes int title) {
        tvTitle.setText(title);
        tvTitle.setVisibility(View.VISIBLE);
    }

    @Override
    public void setTitle(@Nullable CharSequence text) {
        tvTitle.setText(text);
        tvTitle.setVisibility(View.VISIBLE);
    }

    public LenderDoubleContentSingleButtonDialog setTitleText(String title) {
        tvTitle.setText(title);
        tvTitle.setVisibility(View.VISIBLE);
        return this;
    }

    public LenderDoubleContentSingleButtonDialog setTrackId(String trackId) {
        this.trackId = trackId;
        return this;
    }

    /**
     * Bound through ButterKnife; the close icon dismisses without notifying the button listener.
     */
    @OnClick(R2.id.iv_close)
    public void onClickClose() {
        dismiss();
    }

    public interface OnDoubleContentDialogButtonClickListener {
        void onClick(DialogInterface dialog, int which);
    }
}
