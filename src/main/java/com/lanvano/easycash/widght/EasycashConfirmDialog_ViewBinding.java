/*
 * Looks up the six views that EasycashConfirmDialog declares with @BindView, assigns them to its
 * package-private fields, and clears them again in unbind(). The dialog sets its own click
 * listeners, so unbinding leaves those in place.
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

public class EasycashConfirmDialog_ViewBinding implements Unbinder {
    private EasycashConfirmDialog target;

    @UiThread
    public EasycashConfirmDialog_ViewBinding(EasycashConfirmDialog target) {
        // Uses the dialog window's decor view as the lookup root.
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public EasycashConfirmDialog_ViewBinding(EasycashConfirmDialog target, View source) {
        this.target = target;

        // Each lookup throws if the id is missing from the layout or the view is not of the
        // expected class.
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
        EasycashConfirmDialog target = this.target;
        // A second unbind() throws, because target is cleared on the first.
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
