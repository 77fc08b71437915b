/*
 * Binds the address dialog's views to its fields and connects six clickable views to the dialog's
 * handlers, using ButterKnife's lookup helpers against a root view. Construction looks up each
 * view by id and assigns it to the matching field on the target. For the clickable ones, it
 * installs a debounced listener that calls the handler and then reports the click to the tracking
 * helper. unbind reverses this: it clears the target's fields and detaches every listener, and it
 * may succeed only once per binding.
 */
package com.almerix.lender.widget;

import android.view.View;
import android.widget.EditText;
import android.widget.HorizontalScrollView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.almerix.lender.R;
import com.caldevio.android.statistics.AutoTrackHelper;

/**
 * The target is held only between construction and unbind; a null target marks the binding as
 * already cleared.
 */
public class LenderBottomAddressDialog_ViewBinding implements Unbinder {
    private LenderBottomAddressDialog target;

    /**
     * Each of these keeps the raw clicked view, so unbind can still remove its listener after the
     * target's own fields have been nulled.
     */
    private View viewIvClose;
    private View viewLlPleasesChoose;
    private View viewLlAddressProvince;
    private View viewLlAddressCity;
    private View viewLlAddressDistrict;
    private View viewLlAddressVillage;

    @UiThread
    public LenderBottomAddressDialog_ViewBinding(LenderBottomAddressDialog target) {
        // Uses the window's decor view as the lookup root, so the dialog's content must already be
        // set; otherwise the required lookups find nothing and fail.
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public LenderBottomAddressDialog_ViewBinding(final LenderBottomAddressDialog target, View source) {
        this.target = target;

        View view;
        // A required lookup fails at bind time when the id is absent from the layout, and this
        // description string names the field and handler in that error.
        view = Utils.findRequiredView(source, R.id.iv_close, "field 'ivClose' and method 'onClickClose'");
        // The type is checked separately because the same view is also kept untyped in viewIvClose
        // for later listener removal.
        target.ivClose = Utils.castView(view, R.id.iv_close, "field 'ivClose'", ImageView.class);
        viewIvClose = view;
        // The debounced listener drops rapid repeat clicks, and the handler runs before the
        // tracking call, so an exception thrown in onClickClose skips tracking.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClickClose();
                AutoTrackHelper.trackViewOnClick(v);
            }
        });
        // Views from here down to tvTitle are bound for field access only and get no listener.
        target.rvAddress = Utils.findRequiredViewAsType(source, R.id.rv_address, "field 'rvAddress'", RecyclerView.class);
        target.clSearch = Utils.findRequiredViewAsType(source, R.id.cl_search, "field 'clSearch'", ConstraintLayout.class);
        target.etSearchAddress = Utils.findRequiredViewAsType(source, R.id.et_search_address, "field 'etSearchAddress'", EditText.class);
        target.scrollView = Utils.findRequiredViewAsType(source, R.id.scrollView, "field 'scrollView'", HorizontalScrollView.class);
        target.tvAddressProvince = Utils.findRequiredViewAsType(source, R.id.tv_address_province, "field 'tvAddressProvince'", TextView.class);
        target.tvAddressCity = Utils.findRequiredViewAsType(source, R.id.tv_address_city, "field 'tvAddressCity'", TextView.class);
        target.tvAddressDistrict = Utils.findRequiredViewAsType(source, R.id.tv_address_district, "field 'tvAddressDistrict'", TextView.class);
        target.tvAddressVillage = Utils.findRequiredViewAsType(source, R.id.tv_address_village, "field 'tvAddressVillage'", TextView.class);
        // The line views are bound as plain View, so no type check is made on them.
        target.lineAddressProvince = Utils.findRequiredView(source, R.id.v_line_address_province, "field 'lineAddressProvince'");
        target.lineAddressCity = Utils.findRequiredView(source, R.id.v_line_address_city, "field 'lineAddressCity'");
        target.lineAddressDistrict = Utils.findRequiredView(source, R.id.v_line_address_district, "field 'lineAddressDistrict'");
        target.lineAddressVillage = Utils.findRequiredView(source, R.id.v_line_address_village, "field 'lineAddressVillage'");
        target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tvTitle'", TextView.class);
        // Follows the same pattern as the close button: find, cast, remember the raw view, then
        // attach a debounced handler.
        view = Utils.findRequiredView(source, R.id.ll_pleases_choose, "field 'llPleasesChoose' and method 'clickPleasesChoose'");
        target.llPleasesChoose = Utils.castView(view, R.id.ll_pleases_choose, "field 'llPleasesChoose'", LinearLayout.class);
        viewLlPleasesChoose = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.clickPleasesChoose();
                AutoTrackHelper.trackViewOnClick(v);
            }
        });
        target.linePleasesChoose = Utils.findRequiredView(source, R.id.v_line_pleases_choose, "field 'linePleasesChoose'");
        // Each of the four address-level rows routes its clicks to a separate handler on the
        // target.
        view = Utils.findRequiredView(source, R.id.ll_address_province, "field 'llAddressProvince' and method 'clickAddressProvince'");
        target.llAddressProvince = Utils.castView(view, R.id.ll_address_province, "field 'llAddressProvince'", LinearLayout.class);
        viewLlAddressProvince = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.clickAddressProvince();
                AutoTrackHelper.trackViewOnClick(v);
            }
        });
        view = Utils.findRequiredView(source, R.id.ll_address_city, "field 'llAddressCity' and method 'clickAddressCity'");
        target.llAddressCity = Utils.castView(view, R.id.ll_address_city, "field 'llAddressCity'", LinearLayout.class);
        viewLlAddressCity = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.clickAddressCity();
                AutoTrackHelper.trackViewOnClick(v);
            }
        });
        view = Utils.findRequiredView(source, R.id.ll_address_district, "field 'llAddressDistrict' and method 'clickAddressDistrict'");
        target.llAddressDistrict = Utils.castView(view, R.id.ll_address_district, "field 'llAddressDistrict'", LinearLayout.class);
        viewLlAddressDistrict = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.clickAddressDistrict();
                AutoTrackHelper.trackViewOnClick(v);
            }
        });
        view = Utils.findRequiredView(source, R.id.ll_address_village, "field 'llAddressVillage' and method 'clickAddressVillage'");
        target.llAddressVillage = Utils.castView(view, R.id.ll_address_village, "field 'llAddressVillage'", LinearLayout.class);
        viewLlAddressVillage = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.clickAddressVillage();
                AutoTrackHelper.trackViewOnClick(v);
            }
        });
    }

    @Override
    @CallSuper
    public void unbind() {
        LenderBottomAddressDialog target = this.target;
        if (target == null) {
            // A second call to unbind throws instead of silently returning.
            throw new IllegalStateException("Bindings already cleared.");
        }
        // The binding is marked spent before the field resets, so it stays spent even if a later
        // step throws.
        this.target = null;

        // Nulling these fields drops the target's references to the views; dialog code that
        // touches them after unbind sees null.
        target.ivClose = null;
        target.rvAddress = null;
        target.clSearch = null;
        target.etSearchAddress = null;
        target.scrollView = null;
        target.tvAddressProvince = null;
        target.tvAddressCity = null;
        target.tvAddressDistrict = null;
        target.tvAddressVillage = null;
        target.lineAddressProvince = null;
        target.lineAddressCity = null;
        target.lineAddressDistrict = null;
        target.lineAddressVillage = null;
        target.tvTitle = null;
        target.llPleasesChoose = null;
        target.linePleasesChoose = null;
        target.llAddressProvince = null;
        target.llAddressCity = null;
        target.llAddressDistrict = null;
        target.llAddressVillage = null;

        // Listeners are removed through the saved views because the target's fields were already
        // nulled above; this also releases the anonymous listeners, which capture the target.
        viewIvClose.setOnClickListener(null);
        viewIvClose = null;
        viewLlPleasesChoose.setOnClickListener(null);
        viewLlPleasesChoose = null;
        viewLlAddressProvince.setOnClickListener(null);
        viewLlAddressProvince = null;
        viewLlAddressCity.setOnClickListener(null);
        viewLlAddressCity = null;
        viewLlAddressDistrict.setOnClickListener(null);
        viewLlAddressDistrict = null;
        viewLlAddressVillage.setOnClickListener(null);
        viewLlAddressVillage = null;
    }
}
