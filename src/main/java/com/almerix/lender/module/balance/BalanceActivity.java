/*
 * Balance screen: shows the user's formatted totalInvested amount and offers withdraw and top-up
 * buttons that open those flows, closing itself when a top-up or withdrawal success event arrives.
 */
package com.almerix.lender.module.balance;

import android.app.Activity;
import android.content.Intent;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.almerix.lender.R;
import com.almerix.lender.module.baseui.LenderCommonActivity;
import com.almerix.lender.module.events.EventTopUpSuccess;
import com.almerix.lender.module.events.EventWithdrawSuccess;
import com.almerix.lender.module.topup.TopUpActivity;
import com.almerix.lender.module.withdraw.WithdrawActivity;
import com.lanvano.idnbaselib.utils.EcFormatUtil;
import com.lanvano.idnbaselib.utils.ThirdPartEventUtils;
import com.lanvano.supertoolkit.widgets.BaseUtils;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class BalanceActivity extends LenderCommonActivity {

    /**
     * Launches without extras; the screen reads everything it shows from userSession.
     */
    public static void startBalanceActivity(Activity activity) {
        Intent intent = new Intent(activity, BalanceActivity.class);
        activity.startActivity(intent);
    }

    @BindView(R.id.tv_money)
    TextView tvMoney;

    @Override
    public int getLayoutID() {
        return R.layout.lender_activity_balance;
    }

    @Override
    protected void initData() {
        super.initData();

        // The amount comes from userSession's user info; this screen makes no request of its own.
        tvMoney.setText(EcFormatUtil.formatMoneyComma(userSession.getUserInfo().totalInvested));
    }

    /**
     * Both success events close this screen, delivered on the main thread so finish runs on the UI
     * thread.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventTopUpSuccess(EventTopUpSuccess eventTopupSuccess) {
        finish();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventWithdrawSuccess(EventWithdrawSuccess eventWithdrawSuccess) {
        finish();
    }

    @OnClick(R.id.tv_withdraw)
    public void withdraw() {
        // Rapid repeat taps are dropped before logging, so each accepted tap logs one click event
        // and opens one screen.
        if (BaseUtils.isRapidClick500()) {
            return;
        }
        ThirdPartEventUtils.logClickEvent(this, "lender_balance_btn_withdraw");
        WithdrawActivity.startWithdrawActivity(this);
    }

    @OnClick(R.id.tv_topup)
    public void topUp() {
        if (BaseUtils.isRapidClick500()) {
            return;
        }
        ThirdPartEventUtils.logClickEvent(this, "lender_balance_btn_topup");
        TopUpActivity.startTopUpActivity(this, null);
    }
}
