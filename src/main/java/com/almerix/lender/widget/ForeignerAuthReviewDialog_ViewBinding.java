/*
 * Assigns the dialog's three view fields from a source root and clears them on unbind. The
 * one-argument constructor uses the window's decor view as the root, so the content view must
 * already be set, as the FullScreenDialog constructor does. Missing or mistyped views throw, and
 * unbind works only once.
 */
package com.almerix.lender.widget;

import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.almerix.lender.R;

public class ForeignerAuthReviewDialog_ViewBinding implements Unbinder {
    private ForeignerAuthReviewDialog target;

    @UiThread
    public ForeignerAuthReviewDialog_ViewBinding(ForeignerAuthReviewDialog target) {
        // getWindow() is non-null for a constructed Dialog, so the decor view is available here.
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public ForeignerAuthReviewDialog_ViewBinding(ForeignerAuthReviewDialog target, View source) {
        this.target = target;

        target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tvTitle'", TextView.class);
        target.tvContent = Utils.findRequiredViewAsType(source, R.id.tv_content, "field 'tvContent'", TextView.class);
        target.btnOk = Utils.findRequiredViewAsType(source, R.id.btn_ok, "field 'btnOk'", Button.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        ForeignerAuthReviewDialog target = this.target;
        // Guards against a second unbind.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.tvTitle = null;
        target.tvContent = null;
        target.btnOk = null;
    }
}
