/*
 * Fills the view fields of ECLoginAndRegisterBaseActivity by id and wires the next-step button,
 * whose click calls clickNextStepBtn and then the statistics click tracker. Each lookup throws if
 * its view is missing or has the wrong type, and the message names the field. unbind reverses both
 * steps: it nulls every field, detaches the button listener, and throws if it is called a second
 * time.
 */
package com.lanvano.easycash.account;

import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Group;
import androidx.core.widget.NestedScrollView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.lanvano.easycash.R;
import com.lanvano.idnbaselib.widget.InterceptCheckBox;
import com.lanvano.idnbaselib.widget.editTextBridge.separatorEditText.MobileEditText;
import com.caldevio.android.statistics.AutoTrackHelper;

public class ECLoginAndRegisterBaseActivity_ViewBinding implements Unbinder {

    private ECLoginAndRegisterBaseActivity target;

    /**
     * Kept so unbind can remove the click listener after target.btnNextStep has been set to null.
     */
    private View btnNextStepView;

    @UiThread
    public ECLoginAndRegisterBaseActivity_ViewBinding(ECLoginAndRegisterBaseActivity target) {
        // Uses the decor view as the root, so ids anywhere in the activity's window resolve.
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public ECLoginAndRegisterBaseActivity_ViewBinding(final ECLoginAndRegisterBaseActivity target, View source) {
        this.target = target;

        target.scrollView = Utils.findRequiredViewAsType(source, R.id.scroll_view, "field 'scrollView'", NestedScrollView.class);
        target.etPhoneNumber = Utils.findRequiredViewAsType(source, R.id.et_phone_number, "field 'etPhoneNumber'", MobileEditText.class);
        target.cbAgreeReceivePromotions = Utils.findRequiredViewAsType(source, R.id.cb_agree_receive_promotions, "field 'cbAgreeReceivePromotions'", CheckBox.class);
        target.tvAgreeReceivePromotions = Utils.findRequiredViewAsType(source, R.id.tv_agree_receive_promotions, "field 'tvAgreeReceivePromotions'", TextView.class);
        target.cbReadProtocol = Utils.findRequiredViewAsType(source, R.id.cb_read_protocol, "field 'cbReadProtocol'", InterceptCheckBox.class);
        // The description names both the field and the click method, so a missing button produces
        // an error that points at both bindings.
        View view = Utils.findRequiredView(source, R.id.btn_next_step, "field 'btnNextStep' and method 'clickNextStepBtn'");
        // The view is looked up once and then cast, so the field and the click listener share the
        // same instance.
        target.btnNextStep = Utils.castView(view, R.id.btn_next_step, "field 'btnNextStep'", Button.class);
        btnNextStepView = view;
        // The debouncing listener ignores a click that arrives right after one it has just
        // handled, so clickNextStepBtn is not run twice for a double tap.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                // The handler runs before the tracking call, so if clickNextStepBtn throws, the
                // click is not tracked.
                target.clickNextStepBtn(v);
                AutoTrackHelper.trackViewOnClick(v);
            }
        });

        target.tvPhoneNumberCheckTip = Utils.findRequiredViewAsType(source, R.id.tv_phone_number_check_tip, "field 'tvPhoneNumberCheckTip'", TextView.class);
        target.clProtocol = Utils.findRequiredViewAsType(source, R.id.cl_protocol, "field 'clProtocol'", ConstraintLayout.class);
        target.groupAgreeReceivePromotions = Utils.findRequiredViewAsType(source, R.id.group_agree_receive_promotions, "field 'groupAgreeReceivePromotions'", Group.class);
        target.cbAgreeBankProtocol = Utils.findRequiredViewAsType(source, R.id.cb_agree_bank_protocol, "field 'cbAgreeBankProtocol'", CheckBox.class);
        target.tvAgreeBankProtocol = Utils.findRequiredViewAsType(source, R.id.tv_agree_bank_protocol, "field 'tvAgreeBankProtocol'", TextView.class);
        target.groupAgreeBankProtocol = Utils.findRequiredViewAsType(source, R.id.group_agree_bank_protocol, "field 'groupAgreeBankProtocol'", Group.class);
        target.tvProtocolPrefix = Utils.findRequiredViewAsType(source, R.id.tv_protocol_prefix, "field 'tvProtocolPrefix'", TextView.class);
        target.clRegister = Utils.findRequiredViewAsType(source, R.id.cl_register, "field 'clRegister'", ConstraintLayout.class);
        target.flAwardContent = Utils.findRequiredViewAsType(source, R.id.fl_award_content, "field 'flAwardContent'", FrameLayout.class);
        target.llSafeTip = Utils.findRequiredViewAsType(source, R.id.ll_safe_tip, "field 'llSafeTip'", LinearLayout.class);
        target.tvRegisterLoginTip = Utils.findRequiredViewAsType(source, R.id.tv_register_login_tip, "field 'tvRegisterLoginTip'", TextView.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        ECLoginAndRegisterBaseActivity target = this.target;
        // A null target means bindings were already cleared, so a repeated unbind fails loudly.
        if (target == null) {
            throw new IllegalStateException("Bindings already cleared.");
        }
        // Clearing target first makes any later unbind call hit the check above.
        this.target = null;

        target.scrollView = null;
        target.etPhoneNumber = null;
        target.cbAgreeReceivePromotions = null;
        target.tvAgreeReceivePromotions = null;
        target.cbReadProtocol = null;
        target.btnNextStep = null;
        target.tvPhoneNumberCheckTip = null;
        target.clProtocol = null;
        target.groupAgreeReceivePromotions = null;
        target.cbAgreeBankProtocol = null;
        target.tvAgreeBankProtocol = null;
        target.groupAgreeBankProtocol = null;
        target.tvProtocolPrefix = null;
        target.clRegister = null;
        target.flAwardContent = null;
        target.llSafeTip = null;
        target.tvRegisterLoginTip = null;

        // The anonymous listener holds the activity, so detaching it stops the button from keeping
        // the activity referenced after unbind.
        btnNextStepView.setOnClickListener(null);
        btnNextStepView = null;
    }
}
