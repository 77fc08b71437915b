/*
 * Connects BankAccountActivity's view fields and its customer-service click handler to views in a
 * layout, and undoes that in unbind. The constructor looks up each required id under source,
 * assigns the view to the matching activity field, and wires ll_call_customer_service to
 * onClickedCallTel. A missing view or a view of the wrong type makes the lookup throw. unbind may
 * run once; it nulls the fields and removes the listener so the activity no longer holds those
 * views.
 */
package com.almerix.lender.module.profile;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.almerix.lender.R;
import com.caldevio.android.statistics.AutoTrackHelper;

public class BankAccountActivity_ViewBinding implements Unbinder {
    /**
     * Set to null by unbind, which is how a second unbind is detected.
     */
    private BankAccountActivity target;

    /**
     * Kept only so unbind can detach the click listener.
     */
    private View viewCallCustomerService;

    @UiThread
    public BankAccountActivity_ViewBinding(BankAccountActivity target) {
        // Searches the whole window's decor view, so each id may sit anywhere in the activity
        // layout.
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public BankAccountActivity_ViewBinding(final BankAccountActivity target, View source) {
        this.target = target;

        View view;
        target.tvBankName = Utils.findRequiredViewAsType(source, R.id.tv_bank_name, "field 'tvBankName'", TextView.class);
        target.tvAccountNumber = Utils.findRequiredViewAsType(source, R.id.tv_account_number, "field 'tvAccountNumber'", TextView.class);
        target.tvBankAccountName = Utils.findRequiredViewAsType(source, R.id.tv_bank_account_name, "field 'tvBankAccountName'", TextView.class);
        target.tvPhoneNumber = Utils.findRequiredViewAsType(source, R.id.tv_phone_number, "field 'tvPhoneNumber'", TextView.class);
        target.ivBankLogo = Utils.findRequiredViewAsType(source, R.id.iv_bank_logo, "field 'ivBankLogo'", ImageView.class);
        target.llNoBank = Utils.findRequiredViewAsType(source, R.id.ll_no_bank, "field 'llNoBank'", LinearLayout.class);
        target.llBank = Utils.findRequiredViewAsType(source, R.id.ll_bank, "field 'llBank'", LinearLayout.class);
        view = Utils.findRequiredView(source, R.id.ll_call_customer_service, "method 'onClickedCallTel'");
        viewCallCustomerService = view;
        // ButterKnife's DebouncingOnClickListener ignores a click that arrives while another is
        // still being dispatched. Each accepted click runs the activity handler first, then
        // reports the view to AutoTrackHelper.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clickedView) {
                target.onClickedCallTel();
                AutoTrackHelper.trackViewOnClick(clickedView);
            }
        });
    }

    @Override
    @CallSuper
    public void unbind() {
        BankAccountActivity target = this.target;
        // Calling unbind a second time throws instead of silently clearing twice.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.tvBankName = null;
        target.tvAccountNumber = null;
        target.tvBankAccountName = null;
        target.tvPhoneNumber = null;
        target.ivBankLogo = null;
        target.llNoBank = null;
        target.llBank = null;

        // The listener is removed before the reference is dropped, so the view no longer calls
        // into the activity.
        viewCallCustomerService.setOnClickListener(null);
        viewCallCustomerService = null;
    }
}
