/*
 * Looks up the five views a LenderConfirmDialog reads by resource id and stores them in the
 * dialog's fields: title, message, the message's NestedScrollView, cancel and confirm. All lookups
 * happen at construction, and unbind clears the fields again; unbind may be called only once.
 */
package com.almerix.lender.widget;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.core.widget.NestedScrollView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.almerix.lender.R;

public class LenderConfirmDialog_ViewBinding implements Unbinder {
    private LenderConfirmDialog target;

    /**
     * With no source view given, the dialog window's decor view is searched, so the dialog's
     * content layout must already be set.
     */
    @UiThread
    public LenderConfirmDialog_ViewBinding(LenderConfirmDialog target) {
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public LenderConfirmDialog_ViewBinding(LenderConfirmDialog target, View source) {
        this.target = target;

        // Each required lookup throws when the id is missing or the view has another type, and the
        // quoted field name appears in that error.
        target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tvTitle'", TextView.class);
        target.tvMessage = Utils.findRequiredViewAsType(source, R.id.tv_message, "field 'tvMessage'", TextView.class);
        target.nvMessage = Utils.findRequiredViewAsType(source, R.id.nv_message, "field 'nvMessage'", NestedScrollView.class);
        target.tvCancel = Utils.findRequiredViewAsType(source, R.id.tv_cancel, "field 'tvCancel'", TextView.class);
        target.tvConfirm = Utils.findRequiredViewAsType(source, R.id.tv_confirm, "field 'tvConfirm'", TextView.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        LenderConfirmDialog target = this.target;
        // Clearing target before the fields makes a second unbind fail here instead of silently
        // succeeding.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.tvTitle = null;
        target.tvMessage = null;
        target.nvMessage = null;
        target.tvCancel = null;
        target.tvConfirm = null;
    }
}
