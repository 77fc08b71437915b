/*
 * Binds four views of ECLoanInputActivity from its decor view and wires the floating icon's click
 * handler. unbind clears both the field references and that listener.
 */
package com.lanvano.easycash.business.subhome.loan;

import android.view.View;
import android.widget.FrameLayout;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.lanvano.easycash.R;
import com.lanvano.easycash.widght.ECSwipeRefreshLayout;
import com.lanvano.easycash.widght.home.HomeErrorCard;
import com.lanvano.supertoolkit.widgets.DragImageView;
import com.caldevio.android.statistics.AutoTrackHelper;

public class ECLoanInputActivity_ViewBinding implements Unbinder {

    private ECLoanInputActivity boundActivity;

    @UiThread
    public ECLoanInputActivity_ViewBinding(ECLoanInputActivity activity) {
        // The window's decor view is used as the root, so the activity's content must already be
        // set before this binding is created.
        this(activity, activity.getWindow().getDecorView());
    }

    @UiThread
    public ECLoanInputActivity_ViewBinding(ECLoanInputActivity activity, View view) {
        boundActivity = activity;
        activity.hecNetworkError = Utils.findRequiredViewAsType(view, R.id.hec_network_error, "field 'hecNetworkError'", HomeErrorCard.class);
        activity.srlRefresh = Utils.findRequiredViewAsType(view, R.id.srl_refresh, "field 'srlRefresh'", ECSwipeRefreshLayout.class);
        activity.flRootContainer = Utils.findRequiredViewAsType(view, R.id.root_container, "field 'flRootContainer'", FrameLayout.class);
        // The raw view is kept in its own field so that unbind can detach the listener, even after
        // the activity's field has been cleared.
        divFloatingIconView = Utils.findRequiredView(view, R.id.div_floating_icon, "field 'divFloatingIcon' and method 'clickDivFloatingIcon'");
        activity.divFloatingIcon = Utils.castView(divFloatingIconView, R.id.div_floating_icon, "field 'divFloatingIcon'", DragImageView.class);
        // ButterKnife's debouncing listener filters out rapid repeated clicks. The activity's
        // handler runs first, and the click is then tracked.
        divFloatingIconView.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clickedView) {
                activity.clickDivFloatingIcon(clickedView);
                AutoTrackHelper.trackViewOnClick(clickedView);
            }
        });
    }

    @Override
    @CallSuper
    public void unbind() {
        ECLoanInputActivity activity = boundActivity;
        if (activity == null) {
            throw new IllegalStateException("Bindings already cleared.");
        }
        boundActivity = null;

        activity.hecNetworkError = null;
        activity.srlRefresh = null;
        activity.flRootContainer = null;
        activity.divFloatingIcon = null;

        // Removing the listener drops the anonymous listener's reference to the activity.
        divFloatingIconView.setOnClickListener(null);
        divFloatingIconView = null;
    }

    private View divFloatingIconView;
}
