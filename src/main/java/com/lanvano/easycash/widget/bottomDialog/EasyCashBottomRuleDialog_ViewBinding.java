/*
 * Binds EasyCashBottomRuleDialog to its layout by finding the title and the two text views under a
 * root view. It attaches debounced listeners to the got-it button and to the cl_dialog container.
 * Both listeners call onClickGotIt and then report the click to AutoTrackHelper. unbind clears the
 * dialog's fields and detaches both listeners, and fails if called a second time.
 */
package com.lanvano.easycash.widget.bottomDialog;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.lanvano.easycash.R;
import com.caldevio.android.statistics.AutoTrackHelper;

public class EasyCashBottomRuleDialog_ViewBinding implements Unbinder {
    private EasyCashBottomRuleDialog target;

    @UiThread
    public EasyCashBottomRuleDialog_ViewBinding(EasyCashBottomRuleDialog target) {
        // Defaults the search root to the dialog window's decor view.
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public EasyCashBottomRuleDialog_ViewBinding(EasyCashBottomRuleDialog target, View source) {
        this.target = target;

        target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tvTitle'", TextView.class);
        target.tvTopText = Utils.findRequiredViewAsType(source, R.id.tv_top_text, "field 'tvTopText'", TextView.class);
        target.tvBottomText = Utils.findRequiredViewAsType(source, R.id.tv_bottom_text, "field 'tvBottomText'", TextView.class);
        View view;
        // The handler description appears only in the error raised when the id is missing from the
        // layout.
        view = Utils.findRequiredView(source, R.id.btn_got_it, "method 'onClickGotIt'");
        gotItView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClickGotIt();
                AutoTrackHelper.trackViewOnClick(p0);
            }
        });
        // A second listener for the same handler, so taps on the container dismiss just as the
        // button does.
        view = Utils.findRequiredView(source, R.id.cl_dialog, "method 'onClickGotIt'");
        dialogView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClickGotIt();
                AutoTrackHelper.trackViewOnClick(p0);
            }
        });
    }

    @CallSuper
    @Override
    public void unbind() {
        EasyCashBottomRuleDialog target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        // The target is cleared before the fields so that a repeated call hits the check above.
        this.target = null;

        target.tvTitle = null;
        target.tvTopText = null;
        target.tvBottomText = null;

        gotItView.setOnClickListener(null);
        gotItView = null;
        dialogView.setOnClickListener(null);
        dialogView = null;
    }

    /**
     * Kept only so unbind can remove their listeners.
     */
    private View gotItView;
    private View dialogView;
}
