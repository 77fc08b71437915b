/*
 * Links the launch activity's four view fields to views in its layout and clears them again. The
 * one-argument constructor searches the window's decor view, while the two-argument one searches
 * any given root and fails if a view is missing or has another type. unbind nulls the fields and
 * the held activity, so a second unbind throws.
 */
package com.lanvano.easycash.activity.launch;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Group;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.lanvano.easycash.R;

public class ECLoanLaunchActivity_ViewBinding implements Unbinder {
    private ECLoanLaunchActivity activity;

    @UiThread
    public ECLoanLaunchActivity_ViewBinding(ECLoanLaunchActivity activity) {
        this(activity, activity.getWindow().getDecorView());
    }

    @UiThread
    public ECLoanLaunchActivity_ViewBinding(ECLoanLaunchActivity activity, View source) {
        this.activity = activity;

        // The string names the field in the error raised when the id is absent or the view has the
        // wrong class.
        activity.clParent = Utils.findRequiredViewAsType(source, R.id.cl_parent, "field 'clParent'", ConstraintLayout.class);
        activity.ivSplash = Utils.findRequiredViewAsType(source, R.id.iv_splash, "field 'ivSplash'", ImageView.class);
        activity.tvSkip = Utils.findRequiredViewAsType(source, R.id.tv_skip, "field 'tvSkip'", TextView.class);
        activity.gpSplash = Utils.findRequiredViewAsType(source, R.id.gp_splash, "field 'gpSplash'", Group.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        ECLoanLaunchActivity activity = this.activity;
        if (activity == null) {
            throw new IllegalStateException("Bindings already cleared.");
        }

        // Clearing the reference first marks the binding as used, which the null check above
        // relies on.
        this.activity = null;

        activity.clParent = null;
        activity.ivSplash = null;
        activity.tvSkip = null;
        activity.gpSplash = null;
    }
}
