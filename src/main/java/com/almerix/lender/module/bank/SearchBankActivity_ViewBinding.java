/*
 * Connects SearchBankActivity's view fields and back-button click to the views of a layout, and
 * undoes that wiring on unbind. The one-argument constructor searches the window's decor view.
 * Every lookup is required, so a missing id fails when binding instead of leaving a null field to
 * fail later. unbind may run only once; it nulls the fields and detaches the click listener.
 */
package com.almerix.lender.module.bank;

import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.almerix.lender.R;
import com.caldevio.android.statistics.AutoTrackHelper;

public class SearchBankActivity_ViewBinding implements Unbinder {

    private SearchBankActivity activity;
    private View backView;

    @UiThread
    public SearchBankActivity_ViewBinding(SearchBankActivity activity) {
        this(activity, activity.getWindow().getDecorView());
    }

    @UiThread
    public SearchBankActivity_ViewBinding(SearchBankActivity activity, View view) {
        this.activity = activity;

        View viewBack = Utils.findRequiredView(view, R.id.iv_back, "field 'ivBack' and method 'back'");
        activity.ivBack = Utils.castView(viewBack, R.id.iv_back, "field 'ivBack'", ImageView.class);
        this.backView = viewBack;
        // The activity's back handler runs first, then the click is recorded for tracking.
        viewBack.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                activity.back(v);
                AutoTrackHelper.trackViewOnClick(v);
            }
        });
        activity.etSearch = Utils.findRequiredViewAsType(view, R.id.et_search, "field 'etSearch'", EditText.class);
        activity.rvBanks = Utils.findRequiredViewAsType(view, R.id.rv_bank, "field 'rvBanks'", RecyclerView.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        SearchBankActivity target = activity;
        // A second unbind fails here because the first one set activity to null.
        if (target == null) {
            throw new IllegalStateException("Bindings already cleared.");
        }
        this.activity = null;

        target.ivBack = null;
        target.etSearch = null;
        target.rvBanks = null;

        // Removing the listener drops its captured reference to the activity, so the view no
        // longer keeps the activity reachable.
        backView.setOnClickListener(null);
        backView = null;
    }
}
