/*
 * Shows a bottom dialog where the user ticks an agreement for a gold-card payment option and can
 * open its protocol text. The constructor stores a spacer height, the starting agreement state and
 * a callback. onCreate sizes the spacer, applies that state and turns the parenthesised part of
 * the note string into a link. Ticking the box swaps the card background and reports the new
 * state, and tapping the link reports a protocol click. The close icon, two views bound by numeric
 * id, and touches outside the dialog all dismiss it.
 */
package com.lanvano.easycash.widget.bottomDialog;

import android.app.Activity;
import android.graphics.Color;
import android.os.Bundle;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.method.LinkMovementMethod;
import android.view.View;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnCheckedChanged;
import butterknife.OnClick;

import com.lanvano.easycash.R;
import com.lanvano.easycash.utils.YqdUtils;
import com.lanvano.easycash.widght.FullScreenDialog;
import com.lanvano.supertoolkit.widgets.BaseUtils;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class EasyCashGoldCardPayDialog extends FullScreenDialog {

    @BindView(R.id.iv_gold_card_bg)
    ImageView ivGoldCardBg;
    @BindView(R.id.view_space)
    View viewSpace;
    @BindView(R.id.cb_agree)
    CheckBox cbAgree;
    @BindView(R.id.tv_protocol)
    TextView tvProtocol;
    private Callback callback;
    /**
     * Height in pixels given to the spacer view above the card.
     */
    int viewSpaceHeight;
    /**
     * Starting state of the checkbox and of the card background.
     */
    boolean agreed;

    public EasyCashGoldCardPayDialog(Activity activity,
                              int viewSpaceHeight,
                              boolean agreed,
                              Callback callback) {
        super(activity, R.layout.easycash_dialog_bottom_gold_card_pay, R.style.easycash_full_screen_dialog_v2);
        this.viewSpaceHeight = viewSpaceHeight;
        this.agreed = agreed;
        this.callback = callback;
    }

    @OnCheckedChanged(R.id.cb_agree)
    public void onCheckedChanged(boolean checked) {
        // Runs on each state change; the background follows the new state, and the callback may be
        // null.
        ivGoldCardBg.setImageResource(checked ? R.drawable.easycash_ic_gold_card_bg_selected :
                R.drawable.easycash_ic_gold_card_bg_unselected);
        if (callback != null) {
            callback.onAgreementChanged(checked);
        }
    }

    private void setupViews() {
        // The cast requires viewSpace's parent to be a LinearLayout; otherwise it throws
        // ClassCastException.
        LinearLayout.LayoutParams params = (LinearLayout.LayoutParams) viewSpace.getLayoutParams();
        params.height = viewSpaceHeight;
        viewSpace.setLayoutParams(params);
        // The background is set directly because setChecked below notifies listeners only when the
        // state actually changes.
        ivGoldCardBg.setImageResource(agreed ? R.drawable.easycash_ic_gold_card_bg_selected :
                R.drawable.easycash_ic_gold_card_bg_unselected);
        cbAgree.setChecked(agreed);

        // 配置协议描述文案
        Pattern pattern = Pattern.compile("\\((.*?)\\)");
        String plusPaidNote = getContext().getString(R.string.easycash_plus_paid_note);
        Matcher matcher = pattern.matcher(plusPaidNote);
        if (matcher.find()) {
            int start = matcher.start(0);
            // the span stops before the closing parenthesis
            int end = matcher.end(0) - 1;
            SpannableString ssb = new SpannableString(plusPaidNote);
            ssb.setSpan(YqdUtils.generateClickSpanBlueLine(() -> notifyProtocolClick()),
                    start, end, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
            // LinkMovementMethod is needed for the span to receive taps, and the transparent
            // highlight hides the press colour.
            tvProtocol.setHighlightColor(Color.TRANSPARENT);
            tvProtocol.setMovementMethod(LinkMovementMethod.getInstance());
            tvProtocol.setText(ssb);
        }
    }

    private void notifyProtocolClick() {
        if (callback != null) {
            callback.onProtocolClicked();
        }
    }

    @OnClick({2131362888, 2131364508})
    public void onClickDialog() {
        if (BaseUtils.isRapidClick500()) {
            return;
        }
        dismiss();
    }

    @OnClick(R.id.cl_content_dialog)
    public void onClickContentDialog() {
        if (BaseUtils.isRapidClick500()) {
            return;
        }
    }

    @OnClick(R.id.iv_close)
    public void onClickGotIt() {
        if (BaseUtils.isRapidClick500()) {
            return;
        }
        dismiss();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setCanceledOnTouchOutside(true);
        setupViews();
    }

    public interface Callback {
        void onAgreementChanged(boolean agreed);
        void onProtocolClicked();
    }
}
