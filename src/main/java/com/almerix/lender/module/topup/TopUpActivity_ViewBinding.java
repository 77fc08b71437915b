/*
 * Connects TopUpActivity's view fields to the views in its layout and routes top-up button clicks
 * to topUp. The constructor finds each required view by id, checks its type, stores it on the
 * activity and keeps the button view. unbind reverses this in one pass: it clears the activity
 * fields and the button's click listener. A second call to unbind throws.
 */
package com.almerix.lender.module.topup;

import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.cardview.widget.CardView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.almerix.lender.R;
import com.lanvano.idnbaselib.widget.editTextBridge.MoneyAmountEditText;
import com.caldevio.android.statistics.AutoTrackHelper;

public class TopUpActivity_ViewBinding implements Unbinder {
    private TopUpActivity target;

    private View topUpButtonView;

    @UiThread
    public TopUpActivity_ViewBinding(TopUpActivity target) {
        // Uses the window's decor view as the root, so views are searched across the whole
        // activity window.
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public TopUpActivity_ViewBinding(final TopUpActivity target, View source) {
        this.target = target;

        target.cvCurrentBalance = Utils.findRequiredViewAsType(source, R.id.cv_current_balance, "field 'cvCurrentBalance'", CardView.class);
        target.tvCurrentBalance = Utils.findRequiredViewAsType(source, R.id.tv_current_balance, "field 'tvCurrentBalance'", TextView.class);
        target.tvRp = Utils.findRequiredViewAsType(source, R.id.tv_rp, "field 'tvRp'", TextView.class);
        target.etMoney = Utils.findRequiredViewAsType(source, R.id.et_money, "field 'etMoney'", MoneyAmountEditText.class);
        target.tvMoneyTip = Utils.findRequiredViewAsType(source, R.id.tv_money_tip, "field 'tvMoneyTip'", TextView.class);
        View view;
        // The button is looked up and cast in separate steps so the plain View can be kept for
        // removing its listener in unbind.
        view = Utils.findRequiredView(source, R.id.btn_topup, "field 'btnTopUp' and method 'topUp'");
        target.btnTopUp = Utils.castView(view, R.id.btn_topup, "field 'btnTopUp'", Button.class);
        topUpButtonView = view;
        // DebouncingOnClickListener drops clicks that arrive in quick succession. Each accepted
        // click runs topUp, then records the click with AutoTrackHelper.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clicked) {
                target.topUp();
                AutoTrackHelper.trackViewOnClick(clicked);
            }
        });
    }

    @Override
    @CallSuper
    public void unbind() {
        TopUpActivity target = this.target;
        // A null target means unbind already ran, so repeated calls fail fast.
        if (target == null) {
            throw new IllegalStateException("Bindings already cleared.");
        }
        this.target = null;

        target.cvCurrentBalance = null;
        target.tvCurrentBalance = null;
        target.tvRp = null;
        target.etMoney = null;
        target.tvMoneyTip = null;
        target.btnTopUp = null;

        // Removing the listener drops the anonymous class's reference to the activity.
        topUpButtonView.setOnClickListener(null);
        topUpButtonView = null;
    }
}
