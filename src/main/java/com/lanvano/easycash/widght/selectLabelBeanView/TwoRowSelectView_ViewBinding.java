/*
 * Binds TwoRowSelectView. The base constructor fills the title and value text fields. Then
 * tvSelect gets a debouncing click listener that calls onClickTvSelect and afterwards records the
 * click with AutoTrackHelper. unbind detaches that listener and then lets the base clear the
 * fields, and it throws if called a second time.
 */
package com.lanvano.easycash.widght.selectLabelBeanView;

import android.view.View;

import androidx.annotation.UiThread;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.lanvano.easycash.R;
import com.caldevio.android.statistics.AutoTrackHelper;

public class TwoRowSelectView_ViewBinding extends RowSelectBaseView_ViewBinding {
    /**
     * Kept separate from the base's target so this level can catch a repeated unbind on its own.
     */
    private TwoRowSelectView target;

    private View clickView;

    @UiThread
    public TwoRowSelectView_ViewBinding(TwoRowSelectView target, View source) {
        super(target, source);

        this.target = target;

        View view;
        // Fails if tvSelect is missing; the description string names the handler method for the
        // error message.
        view = Utils.findRequiredView(source, R.id.tv_select, "method 'onClickTvSelect'");
        clickView = view;
        view.setOnClickListener(
                new DebouncingOnClickListener() {
                    @Override
                    public void doClick(View clicked) {
                        target.onClickTvSelect();
                        AutoTrackHelper.trackViewOnClick(clicked);
                    }
                });
    }

    @UiThread
    public TwoRowSelectView_ViewBinding(TwoRowSelectView target) {
        this(target, target);
    }

    @Override
    public void unbind() {
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        clickView.setOnClickListener(null);
        clickView = null;

        // The base unbind runs last and nulls the text view fields.
        super.unbind();
    }
}
