/*
 * Binds the address picker's single RecyclerView field by looking it up in a given root, which
 * defaults to the window's decor view, and unbind clears the field again. Binding throws if
 * rv_address is missing or is not a RecyclerView.
 */
package com.lanvano.easycash.authentication.addresslocation;

import android.view.View;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.lanvano.easycash.R;

public class AddressSelectActivity_ViewBinding implements Unbinder {
    private AddressSelectActivity target;

    @UiThread
    public AddressSelectActivity_ViewBinding(AddressSelectActivity target) {
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public AddressSelectActivity_ViewBinding(AddressSelectActivity target, View source) {
        this.target = target;

        target.rvAddress = Utils.findRequiredViewAsType(source, R.id.rv_address, "field 'rvAddress'", RecyclerView.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        AddressSelectActivity target = this.target;
        // Because target is cleared first, a repeated unbind throws instead of running twice.
        if (target == null) {
            throw new IllegalStateException("Bindings already cleared.");
        }
        this.target = null;

        target.rvAddress = null;
    }
}
