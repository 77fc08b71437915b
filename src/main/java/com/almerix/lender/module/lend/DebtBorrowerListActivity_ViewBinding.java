/*
 * Binds the views of a DebtBorrowerListActivity on top of the shared borrower-list views and wires
 * two click handlers. The base binding runs first through super. Then the selected-amount text,
 * option row, two check boxes, empty-state layout, countdown text and go-to-main button are
 * assigned, and clicks on the go-to-main and confirm buttons call gotoMain and confirm. unbind
 * clears this class's fields and listeners before calling the base unbind.
 */
package com.almerix.lender.module.lend;

import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.UiThread;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.almerix.lender.R;
import com.lanvano.idnbaselib.widget.InterceptCheckBox;
import com.caldevio.android.statistics.AutoTrackHelper;

public class DebtBorrowerListActivity_ViewBinding extends BorrowerListBaseActivity_ViewBinding {
    /**
     * Kept apart from the base class's private reference, so each level checks and clears its own
     * binding.
     */
    private DebtBorrowerListActivity activity;

    private View viewConfirm;

    private View viewGotoMain;

    @UiThread
    public DebtBorrowerListActivity_ViewBinding(DebtBorrowerListActivity target) {
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public DebtBorrowerListActivity_ViewBinding(final DebtBorrowerListActivity activity, View source) {
        // Binds the shared fields, btnConfirm among them, before this class's own fields.
        super(activity, source);

        this.activity = activity;
        View view;

        activity.tvSelectedAmount = Utils.findRequiredViewAsType(source, R.id.tv_selected_amount, "field 'tvSelectedAmount'", TextView.class);

        activity.rlOption = Utils.findRequiredViewAsType(source, R.id.rl_option, "field 'rlOption'", RelativeLayout.class);

        activity.cbChooseAll = Utils.findRequiredViewAsType(source, R.id.cb_choose_all, "field 'cbChooseAll'", InterceptCheckBox.class);

        activity.cbQuickChoose = Utils.findRequiredViewAsType(source, R.id.cb_quick_choose, "field 'cbQuickChoose'", InterceptCheckBox.class);

        activity.llNoOrders = Utils.findRequiredViewAsType(source, R.id.ll_no_orders, "field 'llNoOrders'", LinearLayout.class);

        view = Utils.findRequiredView(source, R.id.btn_goto_main, "field 'btnGotoMain' and method 'gotoMain'");
        activity.btnGotoMain = Utils.castView(view, R.id.btn_goto_main, "field 'btnGotoMain'", Button.class);
        viewGotoMain = view;
        // DebouncingOnClickListener drops clicks that come in a burst; the click is reported to
        // AutoTrackHelper after the activity's handler returns.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                activity.gotoMain();
                AutoTrackHelper.trackViewOnClick(v);
            }
        });

        activity.tvCountdown = Utils.findRequiredViewAsType(source, R.id.tv_countdown, "field 'tvCountdown'", TextView.class);

        // btn_confirm is already assigned to btnConfirm by the base binding, so only its click
        // listener is set here.
        view = Utils.findRequiredView(source, R.id.btn_confirm, "method 'confirm'");
        viewConfirm = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                activity.confirm();
                AutoTrackHelper.trackViewOnClick(v);
            }
        });
    }

    @Override
    public void unbind() {
        DebtBorrowerListActivity target = activity;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        activity = null;

        target.tvSelectedAmount = null;

        target.rlOption = null;

        target.cbChooseAll = null;

        target.cbQuickChoose = null;

        target.llNoOrders = null;

        target.btnGotoMain = null;

        target.tvCountdown = null;

        // Listeners are detached so the views no longer call into the activity after unbinding.
        viewGotoMain.setOnClickListener(null);
        viewGotoMain = null;

        viewConfirm.setOnClickListener(null);
        viewConfirm = null;

        // Runs last, after this level's fields are cleared; the base unbind then clears the shared
        // fields and throws if it was already called.
        super.unbind();
    }
}
