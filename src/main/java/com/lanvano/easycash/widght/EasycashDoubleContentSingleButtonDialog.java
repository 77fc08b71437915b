/*
 * Shows a full-screen dialog with a title, two text blocks and one button, set up through chained
 * setters after create(). The constructor inflates the layout through the superclass, lets
 * ButterKnife fill the view fields, wires the button, then posts a task that widens the close
 * icon's touch area. The button goes through performNegativeClick, which passes BUTTON_NEGATIVE to
 * the registered listener or, with none set, dismisses. The close icon dismisses through
 * onClickClose. The button's click tracking reads trackContent when the click happens, so it must
 * be set before the user can tap.
 */
package com.lanvano.easycash.widght;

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

import com.lanvano.easycash.R;
import com.lanvano.supertoolkit.widgets.BaseUtils;
import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;
import com.caldevio.android.statistics.AutoTrackHelper;
import com.caldevio.android.statistics.annotation.NonDataTrack;

public class EasycashDoubleContentSingleButtonDialog extends FullScreenDialog {
    @BindView(R.id.btn_ok)
    public Button btnOk;
    @BindView(R.id.tv_content)
    public TextView tvContent;
    @BindView(R.id.tv_sub_content)
    public TextView tvSubContent;
    @BindView(R.id.tv_title)
    public TextView tvTitle;
    @BindView(R.id.iv_close)
    public ImageView ivClose;
    @BindView(R.id.ll_all)
    public LinearLayout llAll;

    /**
     * Optional. When it is null the button just dismisses the dialog; when it is set, the listener
     * decides whether the dialog closes.
     */
    private OnDoubleContentDialogButtonClickListener buttonClickListener;

    private String trackContent;

    private EasycashDoubleContentSingleButtonDialog(Activity context) {
        super(context, R.layout.easycash_dialog_double_content_single_button);
        // Must run before any view field is used below, because the fields stay null until this
        // binding fills them from contentView.
        ButterKnife.bind(this, contentView);

        btnOk.setOnClickListener(new View.OnClickListener() {
            @NonDataTrack
            @Override
            @SensorsDataInstrumented
            public void onClick(View v) {
                // When BaseUtils.isRapidClick500() returns true, the action and the
                // AutoTrackHelper event are skipped, but the Sensors call below still runs for
                // that click.
                if (!BaseUtils.isRapidClick500()) {
                    AutoTrackHelper.trackViewOnClick(v, EasycashDoubleContentSingleButtonDialog.this.trackContent);
                    performNegativeClick();
                }
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
            }
        });

        // Posted so the hit rect is read after ivClose has been laid out. Read here in the
        // constructor, its bounds would still be empty.
        ivClose.post(() -> adjustCloseTouchArea(context));
    }

    public static EasycashDoubleContentSingleButtonDialog create(Activity context) {
        return new EasycashDoubleContentSingleButtonDialog(context);
    }

    /**
     * Grows ivClose's hit rect by the R.dimen.ds6 pixel size on every side, and llAll then hands
     * touches in that area to ivClose. With 12 px and a hit rect of (100, 20, 140, 60), the
     * delegate rect becomes (88, 8, 152, 72). getHitRect gives bounds in the parent's coordinates,
     * so the rect lines up only when llAll is that parent.
     */
    private void adjustCloseTouchArea(Activity context) {
        Rect rect = new Rect();
        ivClose.getHitRect(rect);
        int dp3 = context.getResources().getDimensionPixelSize(R.dimen.ds6);
        rect.left -= dp3;
        rect.top -= dp3;
        rect.right += dp3;
        rect.bottom += dp3;
        llAll.setTouchDelegate(new TouchDelegate(rect, ivClose));
    }

    /**
     * Reports BUTTON_NEGATIVE to the listener, and a listener that wants the dialog closed must
     * dismiss it itself.
     */
    public void performNegativeClick() {
        if (buttonClickListener != null) {
            buttonClickListener.onClick(this, DialogInterface.BUTTON_NEGATIVE);
        } else {
            dismiss();
        }
    }

    public EasycashDoubleContentSingleButtonDialog setContent2(String content) {
        tvContent.setText(content);
        tvContent.setVisibility(View.VISIBLE);
        return this;
    }

    public EasycashDoubleContentSingleButtonDialog setOnButtonClickListener(OnDoubleContentDialogButtonClickListener listener) {
        buttonClickListener = listener;
        return this;
    }

    public EasycashDoubleContentSingleButtonDialog setSubContent(String subContent) {
        tvSubContent.setText(subContent);
        tvSubContent.setVisibility(View.VISIBLE);
        return this;
    }

    public EasycashDoubleContentSingleButtonDialog setTitleText(String title) {
        tvTitle.setText(title);
        tvTitle.setVisibility(View.VISIBLE);
        return this;
    }

    public EasycashDoubleContentSingleButtonDialog setTrackContent(String trackContent) {
        this.trackContent = trackContent;
        return this;
    }

    /**
     * Overrides Dialog's window-title setter, so the text goes into tvTitle and that view is
     * shown.
     */
    @Override
    public void setTitle(@Nullable CharSequence title) {
        tvTitle.setText(title);
        tvTitle.setVisibility(View.VISIBLE);
    }

    @Override
    public void setTitle(@StringRes int titleId) {
        tvTitle.setText(titleId);
        tvTitle.setVisibility(View.VISIBLE);
    }

    @OnClick(R.id.iv_close)
    public void onClickClose() {
        dismiss();
    }

    public EasycashDoubleContentSingleButtonDialog setButtonText(@StringRes int res) {
        btnOk.setText(res);
        return this;
    }

    public EasycashDoubleContentSingleButtonDialog setContent(@StringRes int content) {
        tvContent.setText(content);
        tvContent.setVisibility(View.VISIBLE);
        return this;
    }

    public interface OnDoubleContentDialogButtonClickListener {
        void onClick(DialogInterface dialog, int which);
    }
}
