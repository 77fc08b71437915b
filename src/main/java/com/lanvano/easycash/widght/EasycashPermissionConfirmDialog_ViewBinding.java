/*
 * Fills the permission dialog's six view fields from a source view and sets them to null on
 * unbind. The call ButterKnife.bind(this, contentView) in the dialog reaches the two-argument
 * constructor. No click handlers are bound here, because the dialog installs its own listeners
 * after binding.
 */
package com.lanvano.easycash.widght;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.core.widget.NestedScrollView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.lanvano.easycash.R;

public class EasycashPermissionConfirmDialog_ViewBinding implements Unbinder {
    private EasycashPermissionConfirmDialog target;

    @UiThread
    public EasycashPermissionConfirmDialog_ViewBinding(EasycashPermissionConfirmDialog target) {
        // When no source is given, views are searched from the dialog window's decor view.
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public EasycashPermissionConfirmDialog_ViewBinding(EasycashPermissionConfirmDialog target, View source) {
        this.target = target;

        // Each lookup is required and expects a fixed type, so a missing id, or a view of another
        // class, fails at bind time.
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
        EasycashPermissionConfirmDialog target = this.target;
        // Calling unbind twice throws instead of clearing again.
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
