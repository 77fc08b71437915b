/*
 * Finds the row's title and value text views by id, assigns them into the RowSelectBaseView
 * fields, and clears them again on unbind. The one-argument constructor searches inside the target
 * view itself. unbind may run only once; a second call throws.
 */
package com.lanvano.easycash.widght.selectLabelBeanView;

import android.view.View;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.appcompat.widget.AppCompatTextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.lanvano.easycash.R;

public class RowSelectBaseView_ViewBinding implements Unbinder {
    private RowSelectBaseView target;

    @UiThread
    public RowSelectBaseView_ViewBinding(RowSelectBaseView target) {
        this(target, target);
    }

    @UiThread
    public RowSelectBaseView_ViewBinding(RowSelectBaseView target, View source) {
        this.target = target;

        // If a view is missing or has the wrong type, the lookup fails instead of leaving the
        // field null.
        target.tvSelectTitle = Utils.findRequiredViewAsType(source, R.id.tv_select_title, "field 'tvSelectTitle'", AppCompatTextView.class);
        target.tvSelect = Utils.findRequiredViewAsType(source, R.id.tv_select, "field 'tvSelect'", AppCompatTextView.class);
    }

    @CallSuper
    @Override
    public void unbind() {
        RowSelectBaseView target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        // Nulling target first means any later unbind hits the already-cleared check.
        this.target = null;

        target.tvSelectTitle = null;
        target.tvSelect = null;
    }
}
