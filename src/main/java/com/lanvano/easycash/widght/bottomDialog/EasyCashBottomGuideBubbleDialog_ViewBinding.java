/*
 * Binds the guide bubble dialog's four view fields from a source view and clears them on unbind.
 * No click listeners are attached here, because the dialog sets its own in onCreate.
 */
package com.lanvano.easycash.widght.bottomDialog;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.lanvano.easycash.R;

public class EasyCashBottomGuideBubbleDialog_ViewBinding implements Unbinder {
    private EasyCashBottomGuideBubbleDialog target;

    @UiThread
    public EasyCashBottomGuideBubbleDialog_ViewBinding(EasyCashBottomGuideBubbleDialog target) {
        // Without an explicit source view, lookups search the dialog window's decor view.
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public EasyCashBottomGuideBubbleDialog_ViewBinding(EasyCashBottomGuideBubbleDialog target, View source) {
        this.target = target;

        // Each lookup fails if the id is missing or the view has the wrong type, naming the field
        // in the error.
        target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tvTitle'", TextView.class);
        target.recyclerView = Utils.findRequiredViewAsType(source, R.id.recycle_view, "field 'recyclerView'", RecyclerView.class);
        target.tvConfirm = Utils.findRequiredViewAsType(source, R.id.tv_confirm, "field 'tvConfirm'", TextView.class);
        target.ivClose = Utils.findRequiredViewAsType(source, R.id.iv_close, "field 'ivClose'", ImageView.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        EasyCashBottomGuideBubbleDialog target = this.target;
        // Clearing target first makes a second unbind throw instead of nulling the fields again.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.tvTitle = null;
        target.recyclerView = null;
        target.tvConfirm = null;
        target.ivClose = null;
    }
}
