/*
 * Connects InvitationCodeActivity's code text view and its three click handlers (copy, SMS and
 * mail) to views in a layout, and undoes that in unbind. Each required lookup throws if its view
 * is missing or of the wrong type. Every accepted click first calls the activity method, then
 * reports the view to AutoTrackHelper. unbind may run once; it nulls the field and detaches all
 * three listeners.
 */
package com.almerix.lender.module.profile;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.almerix.lender.R;
import com.caldevio.android.statistics.AutoTrackHelper;

public class InvitationCodeActivity_ViewBinding implements Unbinder {
    /**
     * Set to null by unbind, which lets a second call be detected.
     */
    private InvitationCodeActivity target;

    /**
     * These views are held only so unbind can remove their listeners.
     */
    private View viewCopy;
    private View viewSms;
    private View viewMail;

    @UiThread
    public InvitationCodeActivity_ViewBinding(InvitationCodeActivity target) {
        // Searches the window's decor view, so each id is looked up across the whole activity.
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public InvitationCodeActivity_ViewBinding(final InvitationCodeActivity target, View source) {
        this.target = target;

        View view;
        target.tvInvitationCode = Utils.findRequiredViewAsType(source, R.id.tv_invitation_code, "field 'tvInvitationCode'", TextView.class);
        view = Utils.findRequiredView(source, R.id.btn_copy, "method 'copyToClipboard'");
        viewCopy = view;
        // ButterKnife's DebouncingOnClickListener drops a click that arrives while another is
        // still being dispatched, so repeated taps on copy do not stack up.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clickedView) {
                target.copyToClipboard();
                AutoTrackHelper.trackViewOnClick(clickedView);
            }
        });
        view = Utils.findRequiredView(source, R.id.ll_sms, "method 'shareBySMS'");
        viewSms = view;
        // Each handler runs before click tracking, so the tracked click follows whatever the
        // activity did.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clickedView) {
                target.shareBySMS();
                AutoTrackHelper.trackViewOnClick(clickedView);
            }
        });
        view = Utils.findRequiredView(source, R.id.ll_mail, "method 'shareByMail'");
        viewMail = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clickedView) {
                target.shareByMail();
                AutoTrackHelper.trackViewOnClick(clickedView);
            }
        });
    }

    @Override
    @CallSuper
    public void unbind() {
        InvitationCodeActivity target = this.target;
        // A second unbind throws rather than clearing the views twice.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.tvInvitationCode = null;

        // Each listener is removed before its reference is dropped, so no view keeps calling into
        // the activity.
        viewCopy.setOnClickListener(null);
        viewCopy = null;
        viewSms.setOnClickListener(null);
        viewSms = null;
        viewMail.setOnClickListener(null);
        viewMail = null;
    }
}
