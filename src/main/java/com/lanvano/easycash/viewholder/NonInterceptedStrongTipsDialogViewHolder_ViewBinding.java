/*
 * ButterKnife binding that assigns the title, content and button views of the dialog holder and
 * sets them to null on unbind.
 */
package com.lanvano.easycash.viewholder;

import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.lanvano.easycash.R;

public class NonInterceptedStrongTipsDialogViewHolder_ViewBinding implements Unbinder {
    private NonInterceptedStrongTipsDialogViewHolder target;

    @UiThread
    public NonInterceptedStrongTipsDialogViewHolder_ViewBinding(NonInterceptedStrongTipsDialogViewHolder target, View source) {
        this.target = target;

        // Each lookup throws if the id is missing from source or the view has a different type.
        target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tvTitle'", TextView.class);
        target.tvContent = Utils.findRequiredViewAsType(source, R.id.tv_content, "field 'tvContent'", TextView.class);
        target.btnBorrow = Utils.findRequiredViewAsType(source, R.id.btn_borrow, "field 'btnBorrow'", Button.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        // Clearing target first makes any later unbind call throw IllegalStateException.
        NonInterceptedStrongTipsDialogViewHolder target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.tvTitle = null;
        target.tvContent = null;
        target.btnBorrow = null;
    }
}
