/*
 * Binds AlListDlgV2Combined's message, accept-row and shadow views and routes its four button
 * views to the dialog's click methods. Each button gets a DebouncingOnClickListener that calls
 * onCancelClick or onConfirmClick and then reports the click to AutoTrackHelper. The button views
 * are kept in fields so unbind can detach those listeners before clearing the rest.
 */
package com.lanvano.easycash.widget;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.core.widget.NestedScrollView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.lanvano.easycash.R;
import com.caldevio.android.statistics.AutoTrackHelper;

public class AlListDlgV2Combined_ViewBinding implements Unbinder {

    private AlListDlgV2Combined target;

    /**
     * Kept only so unbind can remove the click listeners attached below.
     */
    private View cancelView1;
    private View cancelView2;
    private View confirmView1;
    private View confirmView2;

    @UiThread
    public AlListDlgV2Combined_ViewBinding(AlListDlgV2Combined target) {
        // Uses the dialog window's decor view as the lookup root, whereas the dialog's own
        // constructor binds against its content view through the two-argument form.
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public AlListDlgV2Combined_ViewBinding(AlListDlgV2Combined target, View source) {
        this.target = target;

        target.tvMessage = Utils.findRequiredViewAsType(source, R.id.tv_message, "field 'tvMessage'", TextView.class);
        target.nvMessage = Utils.findRequiredViewAsType(source, R.id.nv_message, "field 'nvMessage'", NestedScrollView.class);
        target.llAcceptTop = Utils.findRequiredViewAsType(source, R.id.ll_accept_top, "field 'llAcceptTop'", LinearLayout.class);
        target.llAcceptBottom = Utils.findRequiredViewAsType(source, R.id.ll_accept_bottom, "field 'llAcceptBottom'", LinearLayout.class);
        // The shadow is fetched as a plain View, so no type check is made for it.
        target.viewShadow = Utils.findRequiredView(source, R.id.view_shadow, "field 'viewShadow'");

        View view;

        view = Utils.findRequiredView(source, R.id.tv_cancel_1, "method 'onCancelClick'");
        cancelView1 = view;
        // The debouncing listener ignores a click that arrives before the previous click's
        // re-enable has run, so a double tap calls the target once. The tap is reported here
        // without a track id and again inside the dialog method with its track id.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clickedView) {
                target.onCancelClick(clickedView);
                AutoTrackHelper.trackViewOnClick(clickedView);
            }
        });

        view = Utils.findRequiredView(source, R.id.tv_cancel_2, "method 'onCancelClick'");
        cancelView2 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clickedView) {
                target.onCancelClick(clickedView);
                AutoTrackHelper.trackViewOnClick(clickedView);
            }
        });

        // Both confirm views lead to onConfirmClick, which dismisses only when no confirm listener
        // is set.
        view = Utils.findRequiredView(source, R.id.tv_confirm_1, "method 'onConfirmClick'");
        confirmView1 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clickedView) {
                target.onConfirmClick(clickedView);
                AutoTrackHelper.trackViewOnClick(clickedView);
            }
        });

        view = Utils.findRequiredView(source, R.id.tv_confirm_2, "method 'onConfirmClick'");
        confirmView2 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clickedView) {
                target.onConfirmClick(clickedView);
                AutoTrackHelper.trackViewOnClick(clickedView);
            }
        });
    }

    @CallSuper
    @Override
    public void unbind() {
        AlListDlgV2Combined target = this.target;
        // A repeated unbind fails here because target was nulled the first time.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");

        this.target = null;

        target.tvMessage = null;
        target.nvMessage = null;
        target.llAcceptTop = null;
        target.llAcceptBottom = null;
        target.viewShadow = null;

        // Listeners are removed before the view fields are cleared. Each listener captures target,
        // so leaving them in place would keep the dialog reachable from its views.
        cancelView1.setOnClickListener(null);
        cancelView1 = null;

        cancelView2.setOnClickListener(null);
        cancelView2 = null;

        confirmView1.setOnClickListener(null);
        confirmView1 = null;

        confirmView2.setOnClickListener(null);
        confirmView2 = null;
    }
}
