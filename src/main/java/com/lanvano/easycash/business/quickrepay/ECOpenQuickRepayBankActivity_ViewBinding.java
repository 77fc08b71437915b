/*
 * Binds the activity's three input fields and its confirm button from a root view, each through a
 * required lookup by id, and routes confirm clicks to onViewClicked. unbind undoes this by
 * clearing those fields and the button listener; it may run only once, since a second call finds
 * target already null and throws.
 */
package com.lanvano.easycash.business.quickrepay;

import android.view.View;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.lanvano.easycash.R;
import com.lanvano.easycash.widght.AuthGeneralView;
import com.lanvano.easycash.widght.AuthGeneralViewV2;
import com.caldevio.android.statistics.AutoTrackHelper;

public class ECOpenQuickRepayBankActivity_ViewBinding implements Unbinder {
    private ECOpenQuickRepayBankActivity target;

    private View viewBtnConfirm;

    @UiThread
    public ECOpenQuickRepayBankActivity_ViewBinding(ECOpenQuickRepayBankActivity target) {
        // Uses the window's decor view as root, so the activity's layout must already be set when
        // this runs.
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public ECOpenQuickRepayBankActivity_ViewBinding(final ECOpenQuickRepayBankActivity target, View source) {
        this.target = target;

        View view;
        target.agvCardNumber = Utils.findRequiredViewAsType(source, R.id.agv_card_number, "field 'agvCardNumber'", AuthGeneralView.class);
        target.agvPhoneNumber = Utils.findRequiredViewAsType(source, R.id.agv_phone_number, "field 'agvPhoneNumber'", AuthGeneralViewV2.class);
        target.agvPersonalEmail = Utils.findRequiredViewAsType(source, R.id.agv_personal_email, "field 'agvPersonalEmail'", AuthGeneralView.class);
        view = Utils.findRequiredView(source, R.id.btn_confirm, "method 'onViewClicked'");
        // The button is kept only so unbind can remove its listener.
        viewBtnConfirm = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            // Click tracking runs after onViewClicked, so it is recorded even when that handler
            // returns early on a failed check.
            @Override
            public void doClick(View v) {
                target.onViewClicked();
                AutoTrackHelper.trackViewOnClick(v);
            }
        });
    }

    @CallSuper
    @Override
    public void unbind() {
        ECOpenQuickRepayBankActivity target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.agvCardNumber = null;
        target.agvPhoneNumber = null;
        target.agvPersonalEmail = null;

        viewBtnConfirm.setOnClickListener(null);
        viewBtnConfirm = null;
    }
}
