/*
 * Connects the address-and-contact form activity's fields to views found by id in a given root,
 * and wires two click handlers. Construction looks up each required view and assigns it straight
 * into the activity's fields, so those fields are only usable once a binder has been built. unbind
 * reverses this by nulling every field and detaching both listeners. The binder keeps its own
 * references to the two clickable views because only they carry listeners that must be removed
 * later. Calls run on the UI thread, and unbind succeeds only once.
 */
package com.lanvano.easycash.authentication.addresslocation;

import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.core.widget.NestedScrollView;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.google.android.material.imageview.ShapeableImageView;
import com.lanvano.easycash.R;
import com.lanvano.easycash.widght.AuthGeneralView;
import com.lanvano.easycash.widght.AuthGeneralViewV2;
import com.caldevio.android.statistics.AutoTrackHelper;

public class AddressLocationInfoNewActivity_ViewBinding implements Unbinder {
    /**
     * The activity being bound. unbind sets it to null, which is how a second unbind call is
     * detected.
     */
    private AddressLocationInfoNewActivity target;

    /**
     * The confirm button is not exposed as an activity field, so this reference is the only handle
     * unbind has for removing its listener.
     */
    private View viewConfirm;

    /**
     * This view is also stored on the activity, but it is kept here too so unbind can still clear
     * its listener after the activity field is nulled.
     */
    private View viewEmergencyContactTip;

    /**
     * Binds against the window's decor view, so every id must exist in the activity's current
     * content; call this only after the layout has been set.
     */
    @UiThread
    public AddressLocationInfoNewActivity_ViewBinding(AddressLocationInfoNewActivity target) {
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public AddressLocationInfoNewActivity_ViewBinding(final AddressLocationInfoNewActivity target,
                                                      View source) {
        this.target = target;

        View view;
        // Each lookup throws if the id is absent or the view is not of the given class, and the
        // quoted description goes into the message. A layout change that drops or retypes a view
        // therefore fails here at bind time rather than later as a null field.
        target.scrollView = Utils.findRequiredViewAsType(source, R.id.scrollView, "field 'scrollView'", NestedScrollView.class);
        target.rvAuth = Utils.findRequiredViewAsType(source, R.id.rv_auth, "field 'rvAuth'", RecyclerView.class);
        target.rlAwardContent = Utils.findRequiredViewAsType(source, R.id.rl_award_content, "field 'rlAwardContent'", RelativeLayout.class);
        target.sivAwardContent = Utils.findRequiredViewAsType(source, R.id.siv_award_content, "field 'sivAwardContent'", ShapeableImageView.class);
        target.tvAwardContent = Utils.findRequiredViewAsType(source, R.id.tv_award_content, "field 'tvAwardContent'", TextView.class);
        view = Utils.findRequiredView(source, R.id.v_emergency_contact_tip, "field 'vEmergencyContactTip' and method 'onEmergencyContactWarningTipClick'");
        target.vEmergencyContactTip = view;
        viewEmergencyContactTip = view;
        // The debouncing listener drops taps that arrive in quick succession. The activity handler
        // runs before the tap is reported to the tracking helper.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clickCallbackView) {
                target.onEmergencyContactWarningTipClick();
                AutoTrackHelper.trackViewOnClick(clickCallbackView);
            }
        });
        target.agvLiveAddressCity = Utils.findRequiredViewAsType(source, R.id.agv_live_address_city, "field 'agvLiveAddressCity'", AuthGeneralView.class);
        target.agvEducation = Utils.findRequiredViewAsType(source, R.id.agv_education, "field 'agvEducation'", AuthGeneralView.class);
        target.agvHouseType = Utils.findRequiredViewAsType(source, R.id.agv_house_type, "field 'agvHouseType'", AuthGeneralView.class);
        target.agvMaritalStatus = Utils.findRequiredViewAsType(source, R.id.agv_marital_status, "field 'agvMaritalStatus'", AuthGeneralView.class);
        target.agvStreet = Utils.findRequiredViewAsType(source, R.id.agv_street, "field 'agvStreet'", AuthGeneralView.class);
        target.agvFirstRelation = Utils.findRequiredViewAsType(source, R.id.agv_first_relation, "field 'agvFirstRelation'", AuthGeneralView.class);
        target.agvSecondRelation = Utils.findRequiredViewAsType(source, R.id.agv_second_relation, "field 'agvSecondRelation'", AuthGeneralView.class);
        target.agvFirstName = Utils.findRequiredViewAsType(source, R.id.agv_first_name, "field 'agvFirstName'", AuthGeneralView.class);
        target.agvSecondName = Utils.findRequiredViewAsType(source, R.id.agv_second_name, "field 'agvSecondName'", AuthGeneralView.class);
        target.agvFirstPhoneNumber = Utils.findRequiredViewAsType(source, R.id.agv_first_phone_number, "field 'agvFirstPhoneNumber'", AuthGeneralViewV2.class);
        target.agvSecondPhoneNumber = Utils.findRequiredViewAsType(source, R.id.agv_second_phone_number, "field 'agvSecondPhoneNumber'", AuthGeneralViewV2.class);
        target.agvPersonalEmail = Utils.findRequiredViewAsType(source, R.id.agv_personal_email, "field 'agvPersonalEmail'", AuthGeneralView.class);
        // Unlike the tip handler, which takes no argument, this handler is passed the clicked
        // view.
        view = Utils.findRequiredView(source, R.id.btn_confirm, "method 'onConfirmClicked'");
        viewConfirm = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clickCallbackView) {
                target.onConfirmClicked(clickCallbackView);
                AutoTrackHelper.trackViewOnClick(clickCallbackView);
            }
        });
    }

    @Override
    @CallSuper
    public void unbind() {
        AddressLocationInfoNewActivity target = this.target;
        // Guarding on the cleared target makes a second unbind fail loudly instead of silently
        // nulling the fields of an activity no longer tracked.
        if (target == null) {
            throw new IllegalStateException("Bindings already cleared.");
        }
        this.target = null;

        target.scrollView = null;
        target.rvAuth = null;
        target.rlAwardContent = null;
        target.sivAwardContent = null;
        target.tvAwardContent = null;
        target.vEmergencyContactTip = null;
        target.agvLiveAddressCity = null;
        target.agvEducation = null;
        target.agvHouseType = null;
        target.agvMaritalStatus = null;
        target.agvStreet = null;
        target.agvFirstRelation = null;
        target.agvSecondRelation = null;
        target.agvFirstName = null;
        target.agvSecondName = null;
        target.agvFirstPhoneNumber = null;
        target.agvSecondPhoneNumber = null;
        target.agvPersonalEmail = null;

        // The anonymous listeners capture the activity, so detaching them stops the views from
        // keeping it reachable after unbinding.
        viewEmergencyContactTip.setOnClickListener(null);
        viewEmergencyContactTip = null;
        viewConfirm.setOnClickListener(null);
        viewConfirm = null;
    }
}
