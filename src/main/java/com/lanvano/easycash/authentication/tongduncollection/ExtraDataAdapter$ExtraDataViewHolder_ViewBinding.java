/*
 * Butter Knife binding that fills the view holder's five view fields from the row layout when it
 * is constructed and sets them back to null in unbind(). The constructor looks up each id under
 * the given source view and fails if a view is missing or has the wrong type. unbind() works once
 * per binding.
 */
package com.lanvano.easycash.authentication.tongduncollection;

import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.lanvano.easycash.R;

public class ExtraDataAdapter$ExtraDataViewHolder_ViewBinding implements Unbinder {
    private ExtraDataAdapter.ExtraDataViewHolder target;

    @UiThread
    public ExtraDataAdapter$ExtraDataViewHolder_ViewBinding(ExtraDataAdapter.ExtraDataViewHolder target, View source) {
        this.target = target;

        target.tvName = Utils.findRequiredViewAsType(source, R.id.tv_name, "field 'tvName'", TextView.class);
        target.ivIcon = Utils.findRequiredViewAsType(source, R.id.iv_icon, "field 'ivIcon'", ImageView.class);
        target.ivStateIcon = Utils.findRequiredViewAsType(source, R.id.iv_state_icon, "field 'ivStateIcon'", ImageView.class);
        target.relativeLayout = Utils.findRequiredViewAsType(source, R.id.rl_extra_item, "field 'relativeLayout'", RelativeLayout.class);
        // The field is typed View, so the plain lookup is used and no type check applies.
        target.vDividingLineBottom = Utils.findRequiredView(source, R.id.v_dividing_line_bottom, "field 'vDividingLineBottom'");
    }

    @Override
    @CallSuper
    public void unbind() {
        ExtraDataAdapter.ExtraDataViewHolder target = this.target;
        // On a second call target is already null, so clearing twice throws instead of passing
        // silently.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.tvName = null;
        target.ivIcon = null;
        target.ivStateIcon = null;
        target.relativeLayout = null;
        target.vDividingLineBottom = null;
    }
}
