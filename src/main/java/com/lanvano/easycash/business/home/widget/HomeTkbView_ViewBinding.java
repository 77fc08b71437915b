/*
 * Copies the two text views of HomeTkbView from a root view into its fields and nulls them again
 * on unbind. Each lookup throws if its id is absent or not a TextView.
 */
package com.lanvano.easycash.business.home.widget;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.lanvano.easycash.R;

public class HomeTkbView_ViewBinding implements Unbinder {
    private HomeTkbView target;

    @UiThread
    public HomeTkbView_ViewBinding(HomeTkbView homeTkbView, View view) {
        this.target = homeTkbView;
        homeTkbView.tkbValueText = Utils.findRequiredViewAsType(view, R.id.tv_tkb_value, "field 'tkbValueText'", TextView.class);
        homeTkbView.tkbText = Utils.findRequiredViewAsType(view, R.id.tv_tkb, "field 'tkbText'", TextView.class);
    }

    @Override // butterknife.Unbinder
    @CallSuper
    public void unbind() {
        HomeTkbView homeTkbView = this.target;
        // Unbinding twice throws, because target is nulled on the first call.
        if (homeTkbView == null) {
            throw new IllegalStateException("Bindings already cleared.");
        }
        this.target = null;
        homeTkbView.tkbValueText = null;
        homeTkbView.tkbText = null;
    }
}
