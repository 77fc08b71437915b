/*
 * Fills the six view fields of LenderPermissionConfirmDialog by resource id and clears them on
 * unbind. No listeners are attached here, so unbinding only drops view references.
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

public class LenderPermissionConfirmDialog_ViewBinding implements Unbinder {
    private LenderPermissionConfirmDialog target;

    /**
     * Searches the dialog window's decor view, which holds the content only once the dialog's
     * layout has been set.
     */
    @UiThread
    public LenderPermissionConfirmDialog_ViewBinding(LenderPermissionConfirmDialog target) {
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public LenderPermissionConfirmDialog_ViewBinding(LenderPermissionConfirmDialog target, View source) {
        this.target = target;

        // Each required lookup throws when the id is missing from the searched hierarchy or the
        // view has another type, naming the field in the message.
        target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tvTitle'", TextView.class);
        target.tvMessage = Utils.findRequiredViewAsType(source, R.id.tv_message, "field 'tvMessage'", TextView.class);
        target.nvMessage = Utils.findRequiredViewAsType(source, R.id.nv_message, "field 'nvMessage'", NestedScrollView.class);
        target.tvExplanation = Utils.findRequiredViewAsType(source, R.id.tv_explanation, "field 'tvExplanation'", TextView.class);
        target.tvCancel = Utils.findRequiredViewAsType(source, R.id.tv_cancel, "field 'tvCancel'", TextView.class);
        target.tvConfirm = Utils.findRequiredViewAsType(source, R.id.tv_confirm, "field 'tvConfirm'", TextView.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        LenderPermissionConfirmDialog target = this.target;
        // Nulling target before the fields turns a repeated unbind into an IllegalStateException.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.tvTitle = null;
        target.tvMessage = null;
        target.nvMessage = null;
        target.tvExplanation = null;
        target.tvCancel = null;
        target.tvConfirm = null;
    }
}
