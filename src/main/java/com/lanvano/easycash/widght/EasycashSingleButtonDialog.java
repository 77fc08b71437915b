/*
 * A full-screen dialog with a title, message, optional status image, one confirm button and a
 * close icon, set up through chained setters after create(). Views are bound in the constructor,
 * so every setter can run before the dialog is shown, and the text and image setters also make
 * their views visible. The confirm button goes through clickNegative, which hands control to the
 * registered listener or otherwise dismisses. The close icon always just dismisses. Both clicks
 * ignore taps that BaseUtils reports as rapid, and they tag analytics with trackName. That field
 * is read at click time, so setTrackName may be called before or after show.
 */
package com.lanvano.easycash.widght;

import android.app.Activity;
import android.content.DialogInterface;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.DrawableRes;
import androidx.annotation.Nullable;
import androidx.annotation.StringRes;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.lanvano.easycash.R;
import com.lanvano.supertoolkit.widgets.BaseUtils;
import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;
import com.caldevio.android.statistics.AutoTrackHelper;
import com.caldevio.android.statistics.annotation.NonDataTrack;

/**
 * 单按钮弹窗
 */

public class EasycashSingleButtonDialog extends FullScreenDialog {

    /**
     * Receives the confirm-button press. The dialog passes itself and
     * DialogInterface.BUTTON_NEGATIVE as which, and once a listener is set, dismissing the dialog
     * is up to it.
     */
    public interface OnDialogButtonClickListener {
        void onClick(DialogInterface dialog, int which);
    }

    @BindView(R.id.btn_ok)
    public Button btnOk;
    @BindView(R.id.tv_content)
    public TextView tvContent;
    @BindView(R.id.tv_title)
    public TextView tvTitle;
    @BindView(R.id.iv_content)
    public ImageView ivContent;
    @BindView(R.id.iv_status)
    public ImageView ivStatus;
    @BindView(R.id.iv_close)
    public ImageView ivClose;

    /**
     * Null until setOnButtonClickListener is called; while null, the confirm button simply
     * dismisses.
     */
    private OnDialogButtonClickListener clickListener;
    /**
     * Label passed to AutoTrackHelper on each non-rapid click of either button; it stays null
     * unless setTrackName is called.
     */
    private String trackName;


    public static EasycashSingleButtonDialog create(Activity activity) {
        return new EasycashSingleButtonDialog(activity);
    }


    private EasycashSingleButtonDialog(Activity activity) {
        super(activity, R.layout.easycash_dialog_single_button);
        // Binding here, rather than waiting for onCreate, makes btnOk and the other fields
        // non-null right after construction. The listener setup below and every setter dereference
        // them.
        ButterKnife.bind(this, contentView);

        btnOk.setOnClickListener(new View.OnClickListener() {
            @NonDataTrack
            @SensorsDataInstrumented
            @Override
            public void onClick(View v) {
                // A rapid repeat tap still reaches the Sensors tracker but skips the custom
                // tracking and the action, so quick double taps do not run clickNegative twice.
                if (BaseUtils.isRapidClick500()) {
                    SensorsDataAutoTrackHelper.trackViewOnClick(v);
                    return;
                }
                AutoTrackHelper.trackViewOnClick(v,trackName);
                clickNegative();
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
            }
        });
        ivClose.setOnClickListener(new View.OnClickListener() {
            @NonDataTrack
            @SensorsDataInstrumented
            @Override
            public void onClick(View v) {
                if (BaseUtils.isRapidClick500()) {
                    SensorsDataAutoTrackHelper.trackViewOnClick(v);
                    return;
                }
                AutoTrackHelper.trackViewOnClick(v,trackName);
                // The close icon never consults clickListener, so the listener is not told about
                // this way of closing.
                dismiss();
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
            }
        });
    }

    /**
     * Public so callers can trigger the confirm path themselves. With a listener set, the dialog
     * stays open until the listener dismisses it.
     */
    public void clickNegative() {
        if (clickListener != null) {
            clickListener.onClick(this, DialogInterface.BUTTON_NEGATIVE);
        } else {
            dismiss();
        }
    }


    @Override
    public void setTitle(@StringRes int titleId) {
        tvTitle.setText(titleId);
        tvTitle.setVisibility(View.VISIBLE);
    }


    @Override
    public void setTitle(@Nullable CharSequence title) {
        tvTitle.setText(title);
        tvTitle.setVisibility(View.VISIBLE);
    }

    /**
     * Takes android.view.Gravity constants; for example, Gravity.CENTER centres each line of the
     * message.
     */
    public EasycashSingleButtonDialog setContentGravity(int gravity) {
        this.tvContent.setGravity(gravity);
        return this;
    }

    public EasycashSingleButtonDialog setButtonText(@StringRes int buttonText) {
        this.btnOk.setText(buttonText);
        return this;
    }

    public EasycashSingleButtonDialog setContentText(String text) {
        this.tvContent.setText(text);
        this.tvContent.setVisibility(View.VISIBLE);
        return this;
    }

    public EasycashSingleButtonDialog setContent(@StringRes int content) {
        this.tvContent.setText(content);
        this.tvContent.setVisibility(View.VISIBLE);
        return this;
    }

    public EasycashSingleButtonDialog setImageStatus(@DrawableRes int resID) {
        this.ivStatus.setImageResource(resID);
        this.ivStatus.setVisibility(View.VISIBLE);
        return this;
    }

    public EasycashSingleButtonDialog setTitleText(@StringRes int title) {
        this.tvTitle.setText(title);
        this.tvTitle.setVisibility(View.VISIBLE);
        return this;
    }
    public EasycashSingleButtonDialog setTitleString(String title) {
        this.tvTitle.setText(title);
        this.tvTitle.setVisibility(View.VISIBLE);
        return this;
    }

    /**
     * Chainable wrapper around the inherited setKeyBackCancelable. Passing false makes back-key
     * presses be swallowed without closing the dialog.
     */
    public EasycashSingleButtonDialog setKeyBackCancelable2(boolean cancelable) {
        super.setKeyBackCancelable(cancelable);
        return this;
    }

    public EasycashSingleButtonDialog setOnButtonClickListener(OnDialogButtonClickListener clickListener) {
        this.clickListener = clickListener;
        return this;
    }
    public EasycashSingleButtonDialog setTrackName(String trackName) {
        this.trackName = trackName;
        return this;
    }


}
