/*
 * ButterKnife binding for the order incentive dialog. It finds five required views under a root
 * view and assigns them to the dialog's package-visible fields, and unbind sets those fields back
 * to null.
 */
package com.lanvano.easycash.widght.bottomDialog;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.lanvano.easycash.R;

public class EasyCashBottomOrderIncentiveHomeDialog_ViewBinding implements Unbinder {
    private EasyCashBottomOrderIncentiveHomeDialog target;

    @UiThread
    public EasyCashBottomOrderIncentiveHomeDialog_ViewBinding(EasyCashBottomOrderIncentiveHomeDialog target) {
        // Uses the dialog window's decor view as the root, so the content view must already be
        // set, or the required lookups below fail.
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public EasyCashBottomOrderIncentiveHomeDialog_ViewBinding(EasyCashBottomOrderIncentiveHomeDialog target, View source) {
        this.target = target;

        // findRequiredViewAsType throws IllegalStateException when the id is absent or the view
        // has a different type. The description string names the field in that message.
        target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tvTitle'", TextView.class);
        target.recyclerView = Utils.findRequiredViewAsType(source, R.id.recycle_view, "field 'recyclerView'", RecyclerView.class);
        target.tvConfirm = Utils.findRequiredViewAsType(source, R.id.tv_confirm, "field 'tvConfirm'", TextView.class);
        target.ivClose = Utils.findRequiredViewAsType(source, R.id.iv_close, "field 'ivClose'", ImageView.class);
        target.constraintLayout = Utils.findRequiredViewAsType(source, R.id.cl_content, "field 'constraintLayout'", ConstraintLayout.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        EasyCashBottomOrderIncentiveHomeDialog target = this.target;
        // A second unbind call throws instead of clearing twice.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        // Clearing target first makes this binding unusable even though the dialog's fields are
        // cleared on the next lines.
        this.target = null;

        target.tvTitle = null;
        target.recyclerView = null;
        target.tvConfirm = null;
        target.ivClose = null;
        target.constraintLayout = null;
    }
}
