/*
 * Wires HomeToolBarViewV3's message icon as both a field and a click target, and its
 * customer-service icon as a click target only. Clicks go to the toolbar's onMessageClick and
 * onCustomerServiceClick. Both views are held here so unbind can detach their listeners. Lookups
 * throw on a missing or wrongly typed id, and a second unbind throws.
 */
package com.lanvano.easycash.business.home.widget;

import android.view.View;
import android.widget.ImageView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.lanvano.easycash.R;

public class HomeToolBarViewV3_ViewBinding implements Unbinder {
    /**
     * The customer-service view, kept only to clear its listener on unbind.
     */
    private View customerServiceView;
    private View messageView;
    private HomeToolBarViewV3 target;

    @UiThread
    public HomeToolBarViewV3_ViewBinding(final HomeToolBarViewV3 homeToolBarViewV3, View view) {
        this.target = homeToolBarViewV3;
        // Found as a plain View, then cast to ImageView for the field and reused for the listener.
        View messageIconView = Utils.findRequiredView(view, R.id.iv_home_message, "field 'messageIcon' and method 'onMessageClick'");
        homeToolBarViewV3.messageIcon = Utils.castView(messageIconView, R.id.iv_home_message, "field 'messageIcon'", ImageView.class);
        this.messageView = messageIconView;
        messageIconView.setOnClickListener(new DebouncingOnClickListener() {
            @Override // butterknife.internal.DebouncingOnClickListener
            public void doClick(View view2) {
                homeToolBarViewV3.onMessageClick();
            }
        });
        // No field on the toolbar receives this view; it is looked up only to attach the click
        // listener.
        View customerServiceIconView = Utils.findRequiredView(view, R.id.iv_home_customer_service, "method 'onCustomerServiceClick'");
        this.customerServiceView = customerServiceIconView;
        customerServiceIconView.setOnClickListener(new DebouncingOnClickListener() {
            @Override // butterknife.internal.DebouncingOnClickListener
            public void doClick(View view2) {
                homeToolBarViewV3.onCustomerServiceClick();
            }
        });
    }

    @Override // butterknife.Unbinder
    @CallSuper
    public void unbind() {
        HomeToolBarViewV3 homeToolBarViewV3 = this.target;
        // Guards against a repeated unbind, since target is null after the first call.
        if (homeToolBarViewV3 == null) {
            throw new IllegalStateException("Bindings already cleared.");
        }
        this.target = null;
        homeToolBarViewV3.messageIcon = null;
        this.messageView.setOnClickListener(null);
        this.messageView = null;
        this.customerServiceView.setOnClickListener(null);
        this.customerServiceView = null;
    }
}
