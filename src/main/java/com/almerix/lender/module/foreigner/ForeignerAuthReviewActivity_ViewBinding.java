/*
 * Wires the review screen's views to its activity: it finds tv_content and btn_ok under a root
 * view, stores the text view in the activity's field, and connects the button to clickOK. The
 * button listener calls clickOK first and then reports the click to AutoTrackHelper. unbind
 * reverses both steps and may run only once.
 */
package com.almerix.lender.module.foreigner;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.almerix.lender.R;
import com.caldevio.android.statistics.AutoTrackHelper;

public class ForeignerAuthReviewActivity_ViewBinding implements Unbinder {
    private ForeignerAuthReviewActivity target;

    private View viewBtnOk;

    @UiThread
    public ForeignerAuthReviewActivity_ViewBinding(ForeignerAuthReviewActivity target) {
        // The window's decor view is the search root, so any id in the activity's layout can be
        // found.
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public ForeignerAuthReviewActivity_ViewBinding(final ForeignerAuthReviewActivity target, View source) {
        this.target = target;

        View view;
        // Butter Knife's findRequired helpers throw if the id is missing or has the wrong type, so
        // a layout without these views fails here.
        target.tvContent = Utils.findRequiredViewAsType(source, R.id.tv_content, "field 'tvContent'", TextView.class);
        view = Utils.findRequiredView(source, R.id.btn_ok, "method 'clickOK'");
        viewBtnOk = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clickedView) {
                // Tracking runs after clickOK returns, so a tap is still reported even when
                // clickOK ignores it as a rapid click.
                target.clickOK();

                AutoTrackHelper.trackViewOnClick(clickedView);
            }
        });
    }

    @Override
    @CallSuper
    public void unbind() {
        ForeignerAuthReviewActivity target = this.target;
        // A second unbind throws because target has already been cleared.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.tvContent = null;

        // The listener is removed so the button no longer references the activity through the
        // anonymous handler.
        viewBtnOk.setOnClickListener(null);
        viewBtnOk = null;
    }
}
