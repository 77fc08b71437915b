/*
 * Shows a screen where a lender enters a top-up amount, checks it against a minimum amount and
 * sends the top-up request. The screen then opens the recharge screen. The starting amount and
 * order info come from the launch intent or saved state through initParams. initData picks one of
 * two modes: an OJK demo user with order info sees a fixed, read-only amount, and everyone else
 * edits the amount freely. The minimum amount comes from a remote config request. Only after it
 * arrives is the text listener installed and the prefilled amount set, so validation always has a
 * minimum to compare against. A custom money keyboard is attached on every resume and receives
 * each touch event.
 */
package com.almerix.lender.module.topup;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.MotionEvent;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.cardview.widget.CardView;
import androidx.core.content.ContextCompat;

import butterknife.BindView;
import butterknife.OnClick;

import com.almerix.lender.R;
import com.almerix.lender.R2;
import com.almerix.lender.module.baseui.LenderCommonActivity;
import com.almerix.lender.module.events.EventTopUpSuccess;
import com.almerix.lender.module.launch.AppGeneralConfigUtils;
import com.almerix.lender.module.lend.LenderRechargeActivity;
import com.almerix.lender.module.lend.model.OrderInitInfo;
import com.almerix.lender.module.traderecord.model.DebtProductType;
import com.almerix.lender.module.utils.SensorTrackEvent;
import com.lanvano.idnbaselib.model.IdnObserver;
import com.lanvano.idnbaselib.model.response.BooleanResponse;
import com.lanvano.idnbaselib.utils.DevUtil;
import com.lanvano.idnbaselib.utils.EcFormatUtil;
import com.lanvano.idnbaselib.utils.ThirdPartEventUtils;
import com.lanvano.idnbaselib.widget.editTextBridge.MoneyAmountEditText;
import com.lanvano.idnbaselib.widget.keyboard.MoneyKeyboard;
import com.lanvano.supertoolkit.lifecycle.LifecycleEvent;
import com.lanvano.supertoolkit.lifecycle.LifecycleUtils;
import com.lanvano.supertoolkit.widgets.BaseUtils;

import io.reactivex.disposables.Disposable;

import java.math.BigDecimal;
import java.text.MessageFormat;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;
import org.json.JSONObject;

public class TopUpActivity extends LenderCommonActivity {

    public static final String PARAM_TOP_UP_MONEY = "topUpMoney";
    public static final String PARAM_MOBILE = "mobile";
    /**
     * Lowest allowed minimum. In topUp, a configured minimum below this value, or a missing one,
     * is raised to it.
     */
    private static final BigDecimal DEFAULT_MIN_TOP_UP_MONEY = new BigDecimal(100000);

    @BindView(R2.id.cv_current_balance)
    CardView cvCurrentBalance;
    @BindView(R2.id.tv_current_balance)
    TextView tvCurrentBalance;
    @BindView(R2.id.tv_rp)
    TextView tvRp;
    @BindView(R2.id.et_money)
    MoneyAmountEditText etMoney;
    @BindView(R2.id.tv_money_tip)
    TextView tvMoneyTip;
    @BindView(R2.id.btn_topup)
    Button btnTopUp;

    private MoneyKeyboard moneyKeyboard;
    /**
     * 充值金额
     */
    private BigDecimal topUpMoney;
    /**
     * 投资用户手机号
     */
    private String mobile;
    /**
     * When set together with the OJK demo flag, the amount is fixed and the success path opens the
     * OJK recharge flow with this info.
     */
    private OrderInitInfo orderInitInfo;

    /**
     * Stays null until the config callback in fetchMinAmountConfig runs. topUp replaces null with
     * the default.
     */
    private BigDecimal minAmount;

    /**
     * Puts only the amount in the intent, so initParams falls back to the session phone number for
     * mobile.
     */
    public static void startTopUpActivity(Activity activity, BigDecimal topUpMoney) {
        Intent intent = new Intent(activity, TopUpActivity.class);
        intent.putExtra(PARAM_TOP_UP_MONEY, topUpMoney);
        activity.startActivity(intent);
    }

    /**
     * Also passes order info, which switches the screen to the read-only OJK mode if the OJK demo
     * flag is on.
     */
    public static void startTopUpActivityForOjk(Activity activity, BigDecimal topUpMoney, OrderInitInfo orderInitInfo) {
        Intent intent = new Intent(activity, TopUpActivity.class);
        intent.putExtra(PARAM_TOP_UP_MONEY, topUpMoney);
        intent.putExtra("orderInitInfo", orderInitInfo);
        activity.startActivity(intent);
    }

    /**
     * The listener is installed only here, after minAmount is known, because refreshViewByMoney
     * compares every change against it. Setting the prefilled text afterwards fires the listener
     * once, so the tip and button state match the starting amount.
     */
    private void afterMinAmountInit() {
        etMoney.setAfterTextChangedListener(decimal -> TopUpActivity.this.refreshViewByMoney(decimal));
        if (topUpMoney != null) {
            etMoney.setText(topUpMoney.toString());
        }
    }

    /**
     * A loading dialog covers the screen until the callback arrives. A non-empty remote value
     * wins. Otherwise the config helper's stored value is used, with 100000 as the fallback.
     */
    private void fetchMinAmountConfig() {
        showLoadingDialog();
        AppGeneralConfigUtils.getInstance().sendGetGeneralConfigRequest(this, "app_config.fin_topup_min_amount", configs -> {
            dismissLoadingDialog();
            String topUpMinAmountStr = configs.get("app_config.fin_topup_min_amount");
            if (!TextUtils.isEmpty(topUpMinAmountStr)) {
                minAmount = new BigDecimal(topUpMinAmountStr);
            } else {
                minAmount = AppGeneralConfigUtils.getInstance().getBigDecimalConfig("app_config.fin_topup_min_amount", DEFAULT_MIN_TOP_UP_MONEY);
            }
            afterMinAmountInit();
        });
    }

    @Override
    protected void initParams(@NonNull Bundle savedInstanceState) {
        super.initParams(savedInstanceState);
        // The bundle uses the same keys that the start methods and saveParams write, so the same
        // code serves both a fresh launch and a restore.
        topUpMoney = (BigDecimal) savedInstanceState.getSerializable(PARAM_TOP_UP_MONEY);
        orderInitInfo = (OrderInitInfo) savedInstanceState.getSerializable("orderInitInfo");
        mobile = savedInstanceState.getString(PARAM_MOBILE);
        // No start method passes a mobile, so unless saved state holds one, it comes from the
        // logged-in user.
        if (TextUtils.isEmpty(mobile)) {
            mobile = userSession.getUserInfo().userPhone;
        }
    }

    private boolean isOjkUser() {
        return AppGeneralConfigUtils.getInstance().getBooleanConfig("app_config.is_ojk_demo_user", Boolean.FALSE);
    }

    @SuppressLint("ClickableViewAccessibility")
    @Override
    protected void initView() {
        super.initView();
        moneyKeyboard = new MoneyKeyboard(this);
    }

    @Override
    protected void initData() {
        super.initData();
        // OJK mode hides the balance card, locks the amount field and uses a lighter text colour.
        // The normal mode restores all of these and shows the total invested.
        if (isOjkUser() && orderInitInfo != null) {
            cvCurrentBalance.setVisibility(View.GONE);
            btnTopUp.setText(R.string.lender_confirm_top_up);
            etMoney.setEnabled(false);
            tvRp.setTextColor(ContextCompat.getColor(this, R.color.c_base_light_black));
            etMoney.setTextColor(ContextCompat.getColor(this, R.color.c_base_light_black));
        } else {
            cvCurrentBalance.setVisibility(View.VISIBLE);
            btnTopUp.setText(R.string.lender_top_up);
            etMoney.setEnabled(true);
            tvRp.setTextColor(ContextCompat.getColor(this, R.color.c_base_black));
            etMoney.setTextColor(ContextCompat.getColor(this, R.color.c_base_black));
            tvCurrentBalance.setText(EcFormatUtil.formatMoneyComma(userSession.getUserInfo().totalInvested));
        }

        // Runs last, so the amount field is prefilled only after the mode has set up the views.
        fetchMinAmountConfig();
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        // The keyboard sees every touch before normal dispatch, and the touch still goes on to the
        // views either way.
        moneyKeyboard.dispatchTouch(ev);
        return super.dispatchTouchEvent(ev);
    }

    /**
     * Empty text hides the tip and disables the button. Below minimum shows the error tip and
     * disables the button. Otherwise the tip becomes INVISIBLE, keeping its space, and the button
     * is enabled. Example: with minAmount 100000, typing 50000 shows the tip and 150000 enables
     * the button.
     */
    private void refreshViewByMoney(BigDecimal money) {
        if (etMoney.isTextEmpty()) {
            tvMoneyTip.setVisibility(View.GONE);
            btnTopUp.setEnabled(false);
        } else {
            if (money.compareTo(minAmount) < 0) {
                tvMoneyTip.setVisibility(View.VISIBLE);
                tvMoneyTip.setText(MessageFormat.format(getString(R.string.lender_top_up_amount_error_hint), minAmount));
                btnTopUp.setEnabled(false);
            } else {
                tvMoneyTip.setVisibility(View.INVISIBLE);
                btnTopUp.setEnabled(true);
            }
        }
    }

    @OnClick(R2.id.btn_topup)
    public void topUp() {
        // Ignores a repeated tap within 500 ms so the request is not sent twice.
        if (BaseUtils.isRapidClick500()) {
            return;
        }
        ThirdPartEventUtils.logClickEvent(this, "lender_topup_btn_topup");

        // Example: a configured minimum of 50000 becomes 100000 here before the amount is checked.
        if (minAmount == null || minAmount.compareTo(DEFAULT_MIN_TOP_UP_MONEY) < 0) {
            minAmount = DEFAULT_MIN_TOP_UP_MONEY;
        }
        if (etMoney.isTextEmpty()) {
            BaseUtils.showNormalToast(this, getString(R.string.lender_please_fill_in_the_amount));
            return;
        }
        topUpMoney = etMoney.getMoneyNoFormatBigDecimal();
        if (topUpMoney.compareTo(minAmount) < 0) {
            BaseUtils.showNormalToast(this, MessageFormat.format(getString(R.string.lender_top_up_amount_error_hint), minAmount));
            return;
        }

        // Tracking is logged only after the request is sent, so rejected amounts are not counted.
        sendInvestRequest(topUpMoney.toString());
        logEvent(SensorTrackEvent.LENDER_TOPUP_CLICK_RECHARGE);
    }


    /**
     * On success, the amount passed on is read again from the field, not from the argument. The
     * OJK branch also forwards the order info.
     */
    private void sendInvestRequest(String topUpMoney) {
        showLoadingDialog();
        apiHelper.getApi().topUp(topUpMoney)
                .subscribe(new IdnObserver<BooleanResponse>(this) {
                    @Override
                    public void onSuccess(BooleanResponse booleanResponse) {
                        dismissLoadingDialog();
                        if (isOjkUser() && orderInitInfo != null) {
                            LenderRechargeActivity.startRechargeActivityForOjk(getActivity(), etMoney.getMoneyNoFormatBigDecimal().toString(), orderInitInfo);
                        } else {
                            LenderRechargeActivity.startRechargeActivity(getActivity(), etMoney.getMoneyNoFormatBigDecimal().toString(), true);
                        }

                    }
                });
    }

    @Override
    public int getLayoutID() {
        return R.layout.lender_activity_topup;
    }

    @Override
    public void onBackPressed() {
        // A tap on back first closes the keyboard if it is open. Only a tap with the keyboard
        // already closed logs the event and leaves the screen.
        if (moneyKeyboard.tryCollapse()) {
            return;
        }
        logEvent(SensorTrackEvent.LENDER_TOPUP_CLICK_BACK);
        super.onBackPressed();
    }

    @Override
    protected void saveParams(@NonNull Bundle outState) {
        super.saveParams(outState);
        // Writes the keys that initParams reads, so the amount and order info survive re-creation.
        outState.putSerializable(PARAM_TOP_UP_MONEY, topUpMoney);
        outState.putSerializable("orderInitInfo", orderInitInfo);
        outState.putString(PARAM_MOBILE, mobile);
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Re-attached on each resume, along with focus on the amount field, so the keyboard is
        // ready whenever the screen returns.
        moneyKeyboard.attachTo(etMoney, new int[]{R.id.btn_topup});
        etMoney.requestFocus();
        logEvent(SensorTrackEvent.LENDER_TOPUP_RESUME);
    }

    @Override
    public void openCustomerService() {
        super.openCustomerService();
        logEvent(SensorTrackEvent.LENDER_TOPUP_CLICK_CUSTOMER);
    }

    /**
     * Adds the current financing product type to the event's tracking object. Any failure while
     * building or sending it goes to DevUtil.throwIfDebug instead of reaching the caller.
     */
    private void logEvent(SensorTrackEvent sensorTrackEvent) {
        try {
            JSONObject args = sensorTrackEvent.getTrackEventObj();
            args.put("financing_product_type", DebtProductType.getCurrentDebtProductTypeCode());
            ThirdPartEventUtils.logAlmerixEventWithParams(this, null, sensorTrackEvent.getEventName(),
                    null, args);
        } catch (Exception e) {
            DevUtil.throwIfDebug(e);
        }
    }

    /**
     * Closes this screen on the main thread once a top-up success event is posted.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventTopUpSuccess(EventTopUpSuccess eventTopUpSuccess) {
        finish();
    }

    /**
     * These lifecycle hooks hand this activity and the callback to the matching LifecycleUtils
     * helper, and return its Disposable so the caller can cancel.
     */
    @Override
    @SuppressLint("CheckResult")
    public Disposable runOnCreated(@NonNull Runnable runnable) {
        return LifecycleUtils.runWhenCreated(this, runnable);
    }

    @Override
    public Disposable runOnActiveEvent(Runnable runnable) {
        return LifecycleUtils.runOnceResumed(this, runnable);
    }

    @Override
    @SuppressLint("CheckResult")
    public Disposable runOnDestroy(@NonNull Runnable runnable) {
        return LifecycleUtils.runWhenDestroyed(this, runnable);
    }

    @Override
    @SuppressLint("CheckResult")
    public Disposable runOnEvent(@NonNull LifecycleEvent runnable, @Nullable Runnable runnable2) {
        return LifecycleUtils.runWhenReached(this, runnable, runnable2);
    }

    @Override
    public Disposable runOnEvents(@NonNull LifecycleEvent[] expectEvents, @Nullable Runnable runnable) {
        return LifecycleUtils.runWhenAnyEvent(this, expectEvents, runnable);
    }
}
