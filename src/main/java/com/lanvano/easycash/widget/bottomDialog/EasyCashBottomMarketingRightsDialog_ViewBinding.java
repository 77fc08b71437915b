/*
 * Binds the dialog's views: it finds each one by id under a root view, stores it in the dialog's
 * package-visible field, and wires the confirm and close views to clickBtn and closeDlg, each
 * followed by click tracking. It keeps the two clickable views so that unbind can detach their
 * listeners. unbind clears every bound field and listener, and it can run only once.
 */
package com.lanvano.easycash.widget.bottomDialog;

import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.lanvano.easycash.R;
import com.caldevio.android.statistics.AutoTrackHelper;

public class EasyCashBottomMarketingRightsDialog_ViewBinding implements Unbinder {
    private EasyCashBottomMarketingRightsDialog target;

    private View btn_confirm;
    private View iv_close;

    @UiThread
    public EasyCashBottomMarketingRightsDialog_ViewBinding(EasyCashBottomMarketingRightsDialog target) {
        // Searches under the window's decor view, so the dialog's content must already be set when
        // this runs.
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public EasyCashBottomMarketingRightsDialog_ViewBinding(EasyCashBottomMarketingRightsDialog target, View view) {
        this.target = target;
        // Each lookup fails with the quoted field description if the id is missing or the view has
        // the wrong type.
        target.ivTop = Utils.findRequiredViewAsType(view, R.id.iv_top,"field 'ivTop'", ImageView.class);
        target.tvDesc = Utils.findRequiredViewAsType(view, R.id.tv_desc,"field 'tvDesc'", TextView.class);
        target.clCouponMarketingHorizontal = Utils.findRequiredViewAsType(view, R.id.item_marketing_horizontal,"field 'clCouponMarketingHorizontal'", ConstraintLayout.class);
        target.ivCoupon = Utils.findRequiredViewAsType(view, R.id.iv_coupon, "field 'ivCoupon'", ImageView.class);
        target.tvCouponTitle = Utils.findRequiredViewAsType(view, R.id.tv_coupon_title, "field 'tvCouponTitle'", TextView.class);
        target.tvCouponDesc = Utils.findRequiredViewAsType(view, R.id.tv_coupon_description, "field 'tvCouponDesc'", TextView.class);
        target.tvCouponExpired = Utils.findRequiredViewAsType(view, R.id.tv_coupon_expired, "field 'tvCouponExpired'", TextView.class);
        target.rvMarketing = Utils.findRequiredViewAsType(view, R.id.rv_marketing,"field 'rvMarketing'", RecyclerView.class);
        // The confirm view backs both a field and a click method, so the error text names both.
        View view_btn_confirm = Utils.findRequiredView(view, R.id.btn_confirm,"field 'btnConfirm' and method 'clickBtn'");
        target.btnConfirm = Utils.castView(view_btn_confirm,R.id.btn_confirm,"field 'btnConfirm'", Button.class);
        btn_confirm = view_btn_confirm;
        // Butter Knife's debouncing listener filters repeated clicks before clickBtn runs its own
        // rapid-click check.
        view_btn_confirm.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.clickBtn(v);
                // Tracking runs after clickBtn returns, so a click that closes the dialog is still
                // recorded.
                AutoTrackHelper.trackViewOnClick(v);
            }
        });
        // The close view has no field, only the closeDlg handler.
        View view_iv_close = Utils.findRequiredView(view, R.id.iv_close,"method 'closeDlg'");
        iv_close = view_iv_close;
        view_iv_close.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.closeDlg(v);
                AutoTrackHelper.trackViewOnClick(v);
            }
        });
    }

    /**
     * Clearing target first makes a second call throw IllegalStateException. Removing the
     * listeners stops the views from keeping the binder and the dialog reachable.
     */
    @Override
    @CallSuper
    public void unbind() {
        EasyCashBottomMarketingRightsDialog target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.ivTop = null;
        target.tvDesc = null;
        target.clCouponMarketingHorizontal = null;
        target.ivCoupon = null;
        target.tvCouponTitle = null;
        target.tvCouponDesc = null;
        target.tvCouponExpired = null;
        target.rvMarketing = null;
        target.btnConfirm = null;

        btn_confirm.setOnClickListener(null);
        btn_confirm = null;
        iv_close.setOnClickListener(null);
        iv_close = null;
    }
}
