/*
 * Looks up the views of the ID-card confirmation screen in a given root view and stores them in
 * the activity's fields. It also attaches click handlers that send the next-step button and the
 * birthday field to their activity methods. The constructor must run once the layout exists.
 * unbind later clears the same fields and detaches both listeners, and it may be called only once.
 */
package com.lanvano.easycash.authentication.activity;

import android.view.View;
import android.widget.Button;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.core.widget.NestedScrollView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.google.android.material.imageview.ShapeableImageView;
import com.lanvano.easycash.R;
import com.lanvano.easycash.widght.AuthGeneralView;
import com.lanvano.easycash.widght.AuthGeneralViewV2;

public class EcIdCardTipAndConfirmNewActivity_ViewBinding implements Unbinder {
    /**
     * Holds the activity until unbind; setting it to null is how a second unbind is detected.
     */
    private EcIdCardTipAndConfirmNewActivity target;

    /**
     * Kept only so unbind can remove the next-step listener without looking the view up again.
     */
    private View nextStepView;

    private View birthdayView;

    @UiThread
    public EcIdCardTipAndConfirmNewActivity_ViewBinding(final EcIdCardTipAndConfirmNewActivity target, View source) {
        this.target = target;

        View view;
        // findRequiredViewAsType fails at once if the id is missing from the layout or has a
        // different class, so a layout change shows up at bind time rather than as a later null
        // field.
        target.scrollView = Utils.findRequiredViewAsType(source, R.id.scrollView, "field 'scrollView'", NestedScrollView.class);
        target.rlAwardContent = Utils.findRequiredViewAsType(source, R.id.rl_award_content, "field 'rlAwardContent'", RelativeLayout.class);
        target.sivAwardContent = Utils.findRequiredViewAsType(source, R.id.siv_award_content, "field 'sivAwardContent'", ShapeableImageView.class);
        target.tvAwardContent = Utils.findRequiredViewAsType(source, R.id.tv_award_content, "field 'tvAwardContent'", TextView.class);
        target.sivKtpPic = Utils.findRequiredViewAsType(source, R.id.siv_ktp_pic, "field 'sivKtpPic'", ShapeableImageView.class);
        // The view is found untyped first because the same instance must also receive a listener;
        // the message names both the field and the method so a missing id points at both users.
        view = Utils.findRequiredView(source, R.id.btn_next_step, "field 'btnNextStep' and method 'onNextStepViewClicked'");
        target.btnNextStep = Utils.castView(view, R.id.btn_next_step, "field 'btnNextStep'", Button.class);
        nextStepView = view;
        // Debouncing drops rapid repeat taps, so a double tap does not run the next-step action
        // twice.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clickedView) {
                target.onNextStepViewClicked(clickedView);
            }
        });
        target.agvName = Utils.findRequiredViewAsType(source, R.id.agv_name, "field 'agvName'", AuthGeneralView.class);
        target.agvIdCard = Utils.findRequiredViewAsType(source, R.id.agv_id_card, "field 'agvIdCard'", AuthGeneralViewV2.class);
        target.agvMotherName = Utils.findRequiredViewAsType(source, R.id.agv_mother_name, "field 'agvMotherName'", AuthGeneralView.class);
        view = Utils.findRequiredView(source, R.id.agv_birthday, "field 'agvBirthday' and method 'chooseDatePickView'");
        target.agvBirthday = Utils.castView(view, R.id.agv_birthday, "field 'agvBirthday'", AuthGeneralView.class);
        birthdayView = view;
        // The clicked view is ignored here because chooseDatePickView takes no argument.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clickedView) {
                target.chooseDatePickView();
            }
        });
    }

    @Override
    @CallSuper
    public void unbind() {
        EcIdCardTipAndConfirmNewActivity target = this.target;
        // Reading and clearing the field before the rest means any later call fails here instead
        // of touching views that are gone.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.scrollView = null;
        target.rlAwardContent = null;
        target.sivAwardContent = null;
        target.tvAwardContent = null;
        target.sivKtpPic = null;
        target.btnNextStep = null;
        target.agvName = null;
        target.agvIdCard = null;
        target.agvMotherName = null;
        target.agvBirthday = null;

        // Removing the listeners drops the anonymous classes that capture the activity, so the
        // views no longer keep it reachable.
        nextStepView.setOnClickListener(null);
        nextStepView = null;
        birthdayView.setOnClickListener(null);
        birthdayView = null;
    }
}
