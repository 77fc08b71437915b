/*
 * Binds this page's two click targets on top of the base binding. The close icon and the
 * cl_register view each get a debouncing listener that calls the matching activity handler and
 * then reports the click to AutoTrackHelper. Both views are looked up as required, so a layout
 * missing either fails when binding, and unbind may run only once.
 */
package com.lanvano.easycash.account;

import android.view.View;

import androidx.annotation.UiThread;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.lanvano.easycash.R;
import com.caldevio.android.statistics.AutoTrackHelper;

public class ECLoginAndRegisterHalfActivity_ViewBinding extends ECLoginAndRegisterBaseActivity_ViewBinding {
    private ECLoginAndRegisterHalfActivity target2;

    private View closeView;

    private View registerView;

    @UiThread
    public ECLoginAndRegisterHalfActivity_ViewBinding(ECLoginAndRegisterHalfActivity target) {
        // Uses the window's decor view as the root for the view lookups.
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public ECLoginAndRegisterHalfActivity_ViewBinding(final ECLoginAndRegisterHalfActivity target,
            View source) {
        super(target, source);

        this.target2 = target;

        View view;
        view = Utils.findRequiredView(source, R.id.iv_close, "method 'clickClose'");
        this.closeView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clickedView) {
                target.clickClose(clickedView);
                AutoTrackHelper.trackViewOnClick(clickedView);
            }
        });
        view = Utils.findRequiredView(source, R.id.cl_register, "method 'clickOuter'");
        this.registerView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clickedView) {
                target.clickOuter(clickedView);
                AutoTrackHelper.trackViewOnClick(clickedView);
            }
        });
    }

    /**
     * A second unbind throws because target2 is already null; the click listeners are removed
     * before the base class clears its own bindings.
     */
    @Override
    public void unbind() {
        if (this.target2 == null) {
            throw new IllegalStateException("Bindings already cleared.");
        }
        this.target2 = null;

        this.closeView.setOnClickListener(null);
        this.closeView = null;
        this.registerView.setOnClickListener(null);
        this.registerView = null;

        super.unbind();
    }
}
