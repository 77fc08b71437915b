/*
 * Builds a full-screen dialog with a scrollable message, a top or bottom accept row, and two
 * copies each of the cancel and confirm buttons. A caller gets it from create, chains the setters
 * (each returns this) and shows it through the base class. Setting a message posts a layout check
 * that shows a shadow view when the text fills the scroll viewport. Button clicks run the stored
 * listener, if any, and report the click with the stored track id.
 */
package com.lanvano.easycash.widget;

import android.app.Activity;
import android.content.DialogInterface;
import android.text.Spannable;
import android.text.method.LinkMovementMethod;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.StringRes;
import androidx.core.widget.NestedScrollView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.lanvano.easycash.R;
import com.lanvano.easycash.models.enums.AlListDialogInnerType;
import com.lanvano.easycash.widght.FullScreenDialog;
import com.caldevio.android.statistics.AutoTrackHelper;

public class AlListDlgV2Combined extends FullScreenDialog {

    @BindView(R.id.nv_message)
    NestedScrollView nvMessage;
    @BindView(R.id.tv_message)
    TextView tvMessage;
    @BindView(R.id.ll_accept_top)
    LinearLayout llAcceptTop;
    @BindView(R.id.ll_accept_bottom)
    LinearLayout llAcceptBottom;
    @BindView(R.id.view_shadow)
    View viewShadow;

    /**
     * Both listeners are optional, and a null listener leaves the click to plain dismissal.
     */
    private DialogInterface.OnClickListener confirmListener;
    private DialogInterface.OnClickListener cancelListener;
    private String trackId;


    public static AlListDlgV2Combined create(Activity activity, int layout, AlListDialogInnerType type) {
        return new AlListDlgV2Combined(activity, layout, type);
    }

    private AlListDlgV2Combined(Activity activity, int layout, AlListDialogInnerType type) {
        super(activity, layout);
        // Views are bound before updateAcceptLayout because that method touches the bound rows.
        ButterKnife.bind(this, contentView);

        updateAcceptLayout(type);
    }

    private void postShadowCheck() {
        // Deferred with post so the heights are compared after the new text has been laid out
        // rather than before.
        nvMessage.post(this::updateShadowVisibility);
    }

    private void updateAcceptLayout(AlListDialogInnerType type) {
        switch (type) {
            case ACCEPT_TOP:
                llAcceptTop.setVisibility(View.VISIBLE);
                llAcceptBottom.setVisibility(View.GONE);
                break;
            case ACCEPT_BOTTOM:
                llAcceptTop.setVisibility(View.GONE);
                llAcceptBottom.setVisibility(View.VISIBLE);
                break;
            // Any other type leaves both rows as the layout inflated them.
            default:
                // No-op
        }
    }

    /**
     * The shadow appears when the text is at least as tall as its scroll viewport. Otherwise it
     * is hidden, so a shorter message set later hides it again.
     */
    private void updateShadowVisibility() {
        // With a 400 px viewport, text of 400 or 650 px shows the shadow and text of 390 px hides
        // it.
        if (nvMessage.getHeight() <= tvMessage.getHeight()) {
            viewShadow.setVisibility(View.VISIBLE);
        } else {
            viewShadow.setVisibility(View.GONE);
        }
    }

    public AlListDlgV2Combined setDialogCancelable(boolean canceledOnTouchOutside) {
        // Forwards the flag unchanged to the base class's setKeyBackCancelable.
        setKeyBackCancelable(canceledOnTouchOutside);
        return this;
    }

    public AlListDlgV2Combined setMessage(@StringRes int resId) {
        tvMessage.setText(resId);
        postShadowCheck();
        return this;
    }

    public AlListDlgV2Combined setMessageText(CharSequence text) {
        // Only a Spannable gets LinkMovementMethod, so clickable spans in it respond to taps.
        // Plain text keeps whatever movement method the view already has.
        if (text instanceof Spannable) {
            tvMessage.setMovementMethod(LinkMovementMethod.getInstance());
        }

        tvMessage.setText(text);
        postShadowCheck();
        return this;
    }

    public AlListDlgV2Combined setCancelListener(DialogInterface.OnClickListener cancelListener) {
        this.cancelListener = cancelListener;
        return this;
    }

    public AlListDlgV2Combined setConfirmListener(DialogInterface.OnClickListener confirmListener) {
        this.confirmListener = confirmListener;
        return this;
    }

    public AlListDlgV2Combined setTrackId(String trackId) {
        this.trackId = trackId;
        return this;
    }

    @OnClick({R.id.tv_cancel_1, R.id.tv_cancel_2})
    public void onCancelClick(View view) {
        // The listener runs before dismiss, so it still sees the dialog showing. Dismiss happens
        // whether or not a listener is set.
        if (cancelListener != null) {
            cancelListener.onClick(this, DialogInterface.BUTTON_NEGATIVE);
        }
        dismiss();
        AutoTrackHelper.trackViewOnClick(view, this.trackId);
    }

    @OnClick({R.id.tv_confirm_1, R.id.tv_confirm_2})
    public void onConfirmClick(View view) {
        // With a listener set, the dialog stays open: the listener receives this dialog and must
        // dismiss it if it should close.
        if (confirmListener == null) {
            // 没有设置confirm监听时，只执行dismiss
            dismiss();
        } else {
            confirmListener.onClick(this, DialogInterface.BUTTON_POSITIVE);
        }
        AutoTrackHelper.trackViewOnClick(view, this.trackId);
    }

}
