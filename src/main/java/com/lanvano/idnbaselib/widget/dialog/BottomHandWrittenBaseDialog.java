/*
 * Shows a bottom-sheet signing dialog with a signature pad, a confirm button, a rewrite link, a
 * close icon and an optional countdown tip built from JsShowSignPadData. onCreate inflates the
 * layout, fixes the sheet height and expanded state, binds views and wires each control. show
 * starts the countdown that onCreate prepared, and dismiss cancels it. The rewrite link's
 * visibility follows signCount, which the pad's signed and cleared callbacks keep current. Each
 * control calls the optional ClickListener first and then does its own work; subclasses can
 * override onConfirmed and use the protected views, color and data.
 */
package com.lanvano.idnbaselib.widget.dialog;

import android.app.Activity;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.method.LinkMovementMethod;
import android.text.style.ForegroundColorSpan;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.ColorRes;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import butterknife.ButterKnife;

import com.google.android.material.bottomsheet.BottomSheetBehavior;
import com.google.android.material.bottomsheet.BottomSheetDialog;
import com.lanvano.idnbaselib.R;
import com.lanvano.idnbaselib.model.sign.JsShowSignPadData;
import com.lanvano.idnbaselib.widget.signpad.SignaturePad;
import com.lanvano.idnbaselib.widget.signpad.SignaturePadEventHelper;
import com.lanvano.supertoolkit.formattools.TimeUtils;
import com.lanvano.supertoolkit.phonetools.ScreenUtils;
import com.lanvano.supertoolkit.widgets.BaseUtils;
import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper;

import java.text.MessageFormat;

public class BottomHandWrittenBaseDialog extends BottomSheetDialog {

    /**
     * Color resource for the highlighted countdown text; every tick reads it again, so a subclass
     * can replace it before the countdown runs.
     */
    @ColorRes
    protected int mainColor = R.color.c_base_green;

    /**
     * Each callback fires before the dialog's own action: close before dismiss, confirm before
     * onConfirmed, and rewrite before the pad is cleared.
     */
    public interface ClickListener {
        void onCloseClick();

        void onConfirmClick();

        void onRewriteClick();
    }

    @Nullable
    private ClickListener clickListener;

    protected Activity activity;

    protected JsShowSignPadData signPadData;

    /**
     * 顶部签名标题
     */
    protected TextView titleView;
    /**
     * 确认按钮
     */
    protected Button confirmButton;
    /**
     * 重写按钮
     */
    private TextView rewriteView;
    /**
     * 底部tip
     */
    private TextView bottomTipView;
    /**
     * 手写板
     */
    protected SignaturePad signaturePad;

    private ImageView closeView;

    /**
     * 签名次数
     */
    protected int signCount;

    /**
     * Built in initBottomTipView only when timeExpired is positive, started by show, and cancelled
     * and cleared by dismiss.
     */
    private CountDownTimer countDownTimer;

    public BottomHandWrittenBaseDialog(Activity activity, JsShowSignPadData signPadData) {
        super(activity, R.style.base_bottom_dialog);
        this.activity = activity;
        this.signPadData = signPadData;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // initWindow looks up the sheet container that BottomSheetDialog wraps around the content,
        // so it must run after setContentView.
        setContentView(R.layout.base_layout_agreement_sign);
        initWindow();
        setCanceledOnTouchOutside(false);
        ButterKnife.bind(this);
        initView();
    }

    private void initCloseView() {
        closeView = findViewById(R.id.iv_close);
        closeView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // On a rapid repeat click, as reported by BaseUtils.isRapidClick500, only the
                // tracking event is recorded and the handler returns.
                if (BaseUtils.isRapidClick500()) {
                    SensorsDataAutoTrackHelper.trackViewOnClick(view);
                    return;
                }

                if (clickListener != null) {
                    clickListener.onCloseClick();
                }

                dismiss();
                SensorsDataAutoTrackHelper.trackViewOnClick(view);
            }
        });
    }

    private void initConfirmBtnView() {
        confirmButton = findViewById(R.id.btn_confirm);
        confirmButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (BaseUtils.isRapidClick500()) {
                    SensorsDataAutoTrackHelper.trackViewOnClick(view);
                    return;
                }

                if (clickListener != null) {
                    clickListener.onConfirmClick();
                }

                onConfirmed();

                SensorsDataAutoTrackHelper.trackViewOnClick(view);
            }
        });
    }

    /**
     * Empty hook that runs after the listener's onConfirmClick; the dialog stays open unless an
     * override or the listener closes it.
     */
    public void onConfirmed() {

    }

    private void initBottomTipView() {
        bottomTipView = findViewById(R.id.tv_bottom_tip);

        if (signPadData.timeExpired > 0) {
            bottomTipView.setVisibility(View.VISIBLE);
            // timeExpired is treated as an absolute epoch-millisecond deadline; a deadline 90000
            // ms after now gives a 90-second countdown that ticks once per second.
            long needLeftMills = signPadData.timeExpired - System.currentTimeMillis();

            // Drops any earlier timer so that only one countdown writes to the tip.
            if (countDownTimer != null) {
                countDownTimer.cancel();
                countDownTimer = null;
            }

            // The timer is only built here; show is what starts it.
            countDownTimer = new CountDownTimer(needLeftMills, 1000) {
                @Override
                public void onTick(long millisUntilFinished) {
                    String tipContentStr = TimeUtils.formatDuration(millisUntilFinished);
                    String tipStr = MessageFormat.format(BottomHandWrittenBaseDialog.this.activity.getString(R.string.ec_agreement_sign_bottom_tip), tipContentStr);
                    SpannableString spannableString = new SpannableString(tipStr);
                    ForegroundColorSpan span = new ForegroundColorSpan(activity.getResources().getColor(mainColor));
                    // Only the first occurrence of the duration text inside the formatted sentence
                    // is colored, so the rest of the sentence keeps the view's own color.
                    spannableString.setSpan(span, tipStr.indexOf(tipContentStr), tipStr.indexOf(tipContentStr) + tipContentStr.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                    bottomTipView.setMovementMethod(LinkMovementMethod.getInstance());
                    bottomTipView.setText(spannableString);
                }

                @Override
                public void onFinish() {

                }
            };
        } else {
            // 0默认不展示
            bottomTipView.setVisibility(View.GONE);
        }
    }

    /**
     * The pad is set up before the rewrite view, but its callbacks touch rewriteView only on user
     * strokes, which come after initRewriteView has assigned it.
     */
    private void initView() {
        titleView = findViewById(R.id.tv_fee_details_title);
        initSignaturePad();
        initBottomTipView();
        initConfirmBtnView();
        initRewriteView();
        initCloseView();
    }

    private void initWindow() {
        View bottomSheet = getWindow().findViewById(com.google.android.material.R.id.design_bottom_sheet);
        // The sheet is 80% of the activity screen height; for example, 2000 px gives 1600 px.
        bottomSheet.getLayoutParams().height = (int) (ScreenUtils.getActivityScreenHeight(activity) * 0.8);
        BottomSheetBehavior behavior = BottomSheetBehavior.from(bottomSheet);
        behavior.setState(BottomSheetBehavior.STATE_EXPANDED);
        behavior.addBottomSheetCallback(new BottomSheetBehavior.BottomSheetCallback() {
            @Override
            public void onStateChanged(@NonNull View view, int i) {
                // Any drag is pushed back to the expanded state, so the sheet cannot be swiped
                // down.
                if (i == BottomSheetBehavior.STATE_DRAGGING) {
                    behavior.setState(BottomSheetBehavior.STATE_EXPANDED);
                }
            }

            @Override
            public void onSlide(@NonNull View view, float v) {

            }
        });
    }

    private void initRewriteView() {
        rewriteView = findViewById(R.id.tv_rewrite);
        // signCount is still 0 at creation, so the link starts hidden until the pad reports a
        // signature.
        rewriteView.setVisibility(signCount == 0 ? View.GONE : View.VISIBLE);

        rewriteView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (BaseUtils.isRapidClick500()) {
                    SensorsDataAutoTrackHelper.trackViewOnClick(view);
                    return;
                }

                if (clickListener != null) {
                    clickListener.onRewriteClick();
                }

                // signCount and the link's visibility are not reset here; onSignCleared resets
                // them.
                signaturePad.clear();
                SensorsDataAutoTrackHelper.trackViewOnClick(view);
            }
        });
    }

    private void initSignaturePad() {
        signaturePad = findViewById(R.id.sp_agreement);
        signaturePad.setOnSignedListener(new SignaturePad.OnSignedListener() {
            @Override
            public void onSignStart() {
                // Here this refers to the anonymous listener, not to the dialog.
                SignaturePadEventHelper.trackSignStart(this);
            }


            @Override
            public void onSigned() {
                // Each onSigned report raises the count and reveals the rewrite link.
                signCount++;
                rewriteView.setVisibility(View.VISIBLE);
            }

            @Override
            public void onSignCleared() {
                signCount = 0;
                rewriteView.setVisibility(View.GONE);
            }
        });
    }

    @Override
    public void dismiss() {
        // The timer is cancelled and dropped on dismissal, so a later show finds no timer and does
        // not restart the countdown.
        super.dismiss();
        if (countDownTimer != null) {
            countDownTimer.cancel();
            countDownTimer = null;
        }
    }

    public void setClickListener(@Nullable ClickListener clickListener) {
        this.clickListener = clickListener;
    }

    @Override
    public void show() {
        // On first display super.show runs onCreate, which builds the timer before it is started
        // here.
        super.show();
        if (countDownTimer != null) {
            countDownTimer.start();
        }
    }
}
