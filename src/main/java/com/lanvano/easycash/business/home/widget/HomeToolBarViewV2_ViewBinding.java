/*
 * Binds the toolbar's customer-service icon, right icon and right-icon dot into the
 * HomeToolBarViewV2 fields, and routes clicks on the first two to the toolbar's handlers. Both
 * clickable views are also held here, so unbind can detach their listeners once the toolbar's
 * fields are nulled. Every lookup throws if its id is missing or is not an ImageView, and unbind
 * throws if it is called a second time.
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

public class HomeToolBarViewV2_ViewBinding implements Unbinder {
    /**
     * Holds the right icon only so that unbind can remove its click listener.
     */
    private View ivToolbarRightIconView;
    /**
     * Holds the customer-service icon only so that unbind can remove its click listener.
     */
    private View lavToolbarCustomerServiceIconView;
    private HomeToolBarViewV2 target;

    @UiThread
    public HomeToolBarViewV2_ViewBinding(final HomeToolBarViewV2 homeToolBarViewV2, View view) {
        this.target = homeToolBarViewV2;
        // Found first as a plain View because the same view serves both as the field and as the
        // click target.
        View customerServiceIconView = Utils.findRequiredView(view, R.id.iv_toolbar_customer_service_icon, "field 'customerServiceIcon' and method 'onCustomerServiceClick'");
        homeToolBarViewV2.customerServiceIcon = Utils.castView(customerServiceIconView, R.id.iv_toolbar_customer_service_icon, "field 'customerServiceIcon'", ImageView.class);
        this.lavToolbarCustomerServiceIconView = customerServiceIconView;
        // A debounced click calls the toolbar's onCustomerServiceClick.
        customerServiceIconView.setOnClickListener(new DebouncingOnClickListener() {
            @Override // butterknife.internal.DebouncingOnClickListener
            public void doClick(View view2) {
                homeToolBarViewV2.onCustomerServiceClick();
            }
        });
        View rightIconView = Utils.findRequiredView(view, R.id.iv_toolbar_right_icon, "field 'rightIcon' and method 'onRightIconClick'");
        homeToolBarViewV2.rightIcon = Utils.castView(rightIconView, R.id.iv_toolbar_right_icon, "field 'rightIcon'", ImageView.class);
        this.ivToolbarRightIconView = rightIconView;
        // A debounced click calls the toolbar's onRightIconClick.
        rightIconView.setOnClickListener(new DebouncingOnClickListener() {
            @Override // butterknife.internal.DebouncingOnClickListener
            public void doClick(View view2) {
                homeToolBarViewV2.onRightIconClick();
            }
        });
        // The dot is display-only, so it gets no listener and no holder field here.
        homeToolBarViewV2.rightIconPoint = Utils.findRequiredViewAsType(view, R.id.iv_toolbar_right_icon_point, "field 'rightIconPoint'", ImageView.class);
    }

    @Override // butterknife.Unbinder
    @CallSuper
    public void unbind() {
        HomeToolBarViewV2 homeToolBarViewV2 = this.target;
        // Unbind throws if it was already called, since target is null after the first call.
        if (homeToolBarViewV2 == null) {
            throw new IllegalStateException("Bindings already cleared.");
        }
        this.target = null;
        homeToolBarViewV2.customerServiceIcon = null;
        homeToolBarViewV2.rightIcon = null;
        homeToolBarViewV2.rightIconPoint = null;
        // Detaching the listeners drops the anonymous classes' reference to the toolbar.
        this.lavToolbarCustomerServiceIconView.setOnClickListener(null);
        this.lavToolbarCustomerServiceIconView = null;
        this.ivToolbarRightIconView.setOnClickListener(null);
        this.ivToolbarRightIconView = null;
    }
}
