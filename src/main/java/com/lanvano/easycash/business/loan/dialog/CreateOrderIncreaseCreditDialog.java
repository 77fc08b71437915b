/*
 * Shows a full-screen dialog offering a credit increase. It fills in the user name, the new total
 * amount and a discount line whose tip part is bold green. Touching outside and the back key
 * cannot close it, and the agree row stays disabled until a countdown of creditParam.countDownTime
 * seconds (3 if not positive) ends. super.show() runs onCreate on the first show, which binds the
 * data and creates the timer, so show() can then start the timer and the Lottie animation. Agree
 * and cancel each notify the listener, then dismiss, which stops the timer and animation.
 */
package com.lanvano.easycash.business.loan.dialog;

import android.app.Activity;
import android.graphics.Color;
import android.graphics.Typeface;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.style.ForegroundColorSpan;
import android.text.style.StyleSpan;
import android.view.KeyEvent;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.airbnb.lottie.LottieAnimationView;
import com.lanvano.easycash.R;
import com.lanvano.easycash.models.home.CreateOrderIncreaseCreditParam;
import com.lanvano.easycash.widght.FullScreenDialog;
import com.lanvano.supertoolkit.widgets.BaseUtils;
import com.caldevio.android.statistics.AutoTrackHelper;
import com.caldevio.android.statistics.annotation.NonDataTrack;

public class CreateOrderIncreaseCreditDialog extends FullScreenDialog {
    /**
     * These fields are package-private so the generated binding class can assign them; they are
     * filled during the constructor, before onCreate reads them.
     */
    @BindView(R.id.lav_effect_image)
    LottieAnimationView lavEffectImage;
    @BindView(R.id.tv_create_order_increase_credit_name)
    TextView tvName;
    @BindView(R.id.tv_create_order_increase_credit_agree_countDown)
    TextView tvAgreeCountDown;
    @BindView(R.id.tv_create_order_increase_credit_amount)
    TextView tvIncreaseCreditAmount;
    @BindView(R.id.tv_create_order_increase_credit_tip)
    TextView tvIncreaseCreditTip;
    @BindView(R.id.ll_create_order_increase_credit_agree)
    LinearLayout llIncreaseCreditAgree;
    /**
     * Created by startCountDown, started in show() or resumeCountDownAndAnimation(), and cancelled
     * and set to null by dismiss().
     */
    private CountDownTimer countDownTimer;
    private CreateOrderIncreaseCreditDialogListener listener;
    private CreateOrderIncreaseCreditParam creditParam;
    /**
     * Passed as the tracking name for both the agree click and the cancel click.
     */
    private final String effectImageTrackName = "dialog_home_message_effect_image";

    public interface CreateOrderIncreaseCreditDialogListener {
        void onConfirm();

        void onCancel();
    }

    public CreateOrderIncreaseCreditDialog(
            Activity activity,
            CreateOrderIncreaseCreditParam creditParam,
            CreateOrderIncreaseCreditDialogListener listener) {
        super(activity, R.layout.easycash_dialog_create_order_increase_credit);
        this.listener = listener;
        this.creditParam = creditParam;
        // Binding here, before onCreate, is what makes the view fields non-null by the time
        // bindData and show() use them.
        ButterKnife.bind(this, contentView);
    }

    private void startCountDown() {
        // The row is disabled until onFinish re-enables it, so agree cannot be clicked while the
        // countdown runs.
        llIncreaseCreditAgree.setEnabled(false);
        // A previous timer is cancelled first, so calling bindData again never leaves two timers
        // racing to enable the row.
        if (countDownTimer != null) {
            countDownTimer.cancel();
            countDownTimer = null;
        }

        final String countDownText = activity.getString(R.string.ec_count_down_second);
        int min = creditParam.countDownTime;
        if (min <= 0) {
            min = 3;
        }
        tvAgreeCountDown.setText(String.format(countDownText, min));
        // The timer is only built here, not started; for min = 5 it runs 5000 ms with a tick every
        // 1000 ms.
        countDownTimer = new CountDownTimer(min * 1000L, 1000) {
            @Override
            public void onFinish() {
                llIncreaseCreditAgree.setEnabled(true);
                tvAgreeCountDown.setVisibility(View.GONE);
            }

            @Override
            public void onTick(long millisUntilFinished) {
                // Adding 1 rounds the remaining time up: 4300 ms shows 4300 / 1000 + 1 = 5, so the
                // label never reads 0 before onFinish hides it.
                tvAgreeCountDown.setText(String.format(countDownText, millisUntilFinished / 1000 + 1));
            }
        };
    }

    private void bindDiscountTip() {
        // The text is discountAmountStr, a space, then discountTip. The spans start at the
        // amount's length, so only the space and tip are styled: for "ABC" they cover index 3 to
        // the end. discountAmountStr must be non-null because its length is taken.
        SpannableStringBuilder textContainerBuilder = new SpannableStringBuilder(creditParam.discountAmountStr);
        textContainerBuilder.append(" ");
        textContainerBuilder.append(creditParam.discountTip);
        StyleSpan boldStyleSpan = new StyleSpan(Typeface.BOLD);
        ForegroundColorSpan colorSpan = new ForegroundColorSpan(Color.parseColor("#009D1C"));
        textContainerBuilder.setSpan(boldStyleSpan, creditParam.discountAmountStr.length(), textContainerBuilder.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        textContainerBuilder.setSpan(colorSpan, creditParam.discountAmountStr.length(), textContainerBuilder.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        tvIncreaseCreditTip.setText(textContainerBuilder);
    }


    @NonDataTrack
    @OnClick(R.id.ll_create_order_increase_credit_agree)
    public void clickAgreeButton(View v) {
        // The click is ignored when BaseUtils.isRapidClick500() reports a rapid click, so neither
        // the listener nor dismiss runs.
        if (BaseUtils.isRapidClick500()) {
            return;
        }
        if (listener != null) {
            // The listener hears the choice before dismiss() tears down the timer and animation.
            listener.onConfirm();
        }
        dismiss();
        AutoTrackHelper.trackViewOnClick(v, effectImageTrackName);
    }

    @NonDataTrack
    @OnClick(R.id.tv_create_order_increase_credit_cancel)
    public void clickCancelButton(View v) {
        if (BaseUtils.isRapidClick500()) {
            return;
        }
        if (listener != null) {
            listener.onCancel();
        }
        dismiss();
        AutoTrackHelper.trackViewOnClick(v, effectImageTrackName);
    }

    @Override
    public void dismiss() {
        // The timer is cancelled before the dialog goes away, so onFinish cannot touch the views
        // afterwards.
        if (countDownTimer != null) {
            countDownTimer.cancel();
            countDownTimer = null;
        }

        if (lavEffectImage.isAnimating()) {
            lavEffectImage.cancelAnimation();
        }
        super.dismiss();
    }

    public void bindData() {
        // newTotalAmount is shown as given, with no formatting applied.
        tvName.setText(creditParam.userName);
        tvIncreaseCreditAmount.setText(creditParam.newTotalAmount);
        bindDiscountTip();
        startCountDown();
    }

    public void pauseCountDownAndAnimation() {
        // The timer reference is kept so resume can call start() again. CountDownTimer.start()
        // runs the full duration anew, so the countdown restarts from the beginning.
        if (countDownTimer != null) {
            countDownTimer.cancel();
        }
        if (lavEffectImage.isAnimating()) {
            lavEffectImage.pauseAnimation();
        }
    }

    public void resumeCountDownAndAnimation() {
        if (countDownTimer != null) {
            countDownTimer.start();
        }
        if (!lavEffectImage.isAnimating()) {
            lavEffectImage.resumeAnimation();
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Both flags are off and the key listener consumes KEYCODE_BACK by returning true, so the
        // dialog closes only through the agree or cancel handlers. Other keys return false and
        // pass through.
        setCanceledOnTouchOutside(false);
        setCancelable(false);
        setOnKeyListener((dialog, keyCode, event) -> {
            return KeyEvent.KEYCODE_BACK == keyCode;
        });
        bindData();
    }

    @Override
    public void show() {
        super.show();
        // On the first show, onCreate has just created the timer inside super.show(). After a
        // dismiss the field is null, so a later show starts no countdown unless bindData runs
        // again.
        if (countDownTimer != null) {
            countDownTimer.start();
        }
        if (!lavEffectImage.isAnimating()) {
            lavEffectImage.playAnimation();
        }
    }
}
