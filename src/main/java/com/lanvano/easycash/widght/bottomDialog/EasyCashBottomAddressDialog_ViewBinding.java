/*
 * Connects EasyCashBottomAddressDialog's annotated fields and click handlers to the views of its
 * layout, in the ButterKnife binding form. The constructor looks up each view in a root view and
 * fails if one is missing or has the wrong type. It attaches debouncing listeners that call the
 * dialog's handler and then report the click to AutoTrackHelper. It keeps the six clickable views
 * so that unbind() can detach their listeners and null every bound field, after which the binding
 * cannot be used again.
 */
package com.lanvano.easycash.widght.bottomDialog;

import android.view.View;
import android.widget.HorizontalScrollView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.lanvano.easycash.R;
import com.caldevio.android.statistics.AutoTrackHelper;

public class EasyCashBottomAddressDialog_ViewBinding implements Unbinder {
    /**
     * Dialog being bound. unbind() sets it to null and uses that to detect a second call.
     */
    private EasyCashBottomAddressDialog target;

    /**
     * Clickable views are kept only so unbind() can remove their listeners; the other bound views
     * need no reference here.
     */
    private View viewClose;

    private View viewPleasesChoose;

    private View viewAddressProvince;

    private View viewAddressCity;

    private View viewAddressDistrict;

    private View viewAddressVillage;

    /**
     * Uses the dialog window's decor view as the root for every lookup, so the dialog's content
     * must already be set on its window.
     */
    @UiThread
    public EasyCashBottomAddressDialog_ViewBinding(EasyCashBottomAddressDialog target) {
        this(target, target.getWindow().getDecorView());
    }

    /**
     * Binds from an explicit root; ButterKnife.bind(dialog, contentView) in the dialog's
     * constructor reaches this form, with the inflated content view as the root.
     */
    @UiThread
    public EasyCashBottomAddressDialog_ViewBinding(final EasyCashBottomAddressDialog target,
            View source) {
        this.target = target;

        View view;
        // findRequiredView throws IllegalStateException, with the quoted field and method names in
        // its message, when the id is absent. castView checks the view's type in the same way.
        view = Utils.findRequiredView(source, R.id.iv_close, "field 'ivClose' and method 'onClickClose'");
        target.ivClose = Utils.castView(view, R.id.iv_close, "field 'ivClose'", ImageView.class);
        viewClose = view;
        // DebouncingOnClickListener drops clicks that arrive before it re-enables itself, and each
        // dialog handler also runs its own isRapidClick500 check. The handler runs before the
        // tracking call, so a dismiss happens first.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClickClose();
                AutoTrackHelper.trackViewOnClick(v);
            }
        });
        // Views without a click handler are looked up and type-checked in one step and are not
        // kept by the binding.
        target.rvAddress = Utils.findRequiredViewAsType(source, R.id.rv_address, "field 'rvAddress'", RecyclerView.class);
        target.scrollView = Utils.findRequiredViewAsType(source, R.id.scrollView, "field 'scrollView'", HorizontalScrollView.class);
        target.tvAddressProvince = Utils.findRequiredViewAsType(source, R.id.tv_address_province, "field 'tvAddressProvince'", TextView.class);
        target.tvAddressCity = Utils.findRequiredViewAsType(source, R.id.tv_address_city, "field 'tvAddressCity'", TextView.class);
        target.tvAddressDistrict = Utils.findRequiredViewAsType(source, R.id.tv_address_district, "field 'tvAddressDistrict'", TextView.class);
        target.tvAddressVillage = Utils.findRequiredViewAsType(source, R.id.tv_address_village, "field 'tvAddressVillage'", TextView.class);
        target.lineAddressProvince = Utils.findRequiredView(source, R.id.v_line_address_province, "field 'lineAddressProvince'");
        target.lineAddressCity = Utils.findRequiredView(source, R.id.v_line_address_city, "field 'lineAddressCity'");
        target.lineAddressDistrict = Utils.findRequiredView(source, R.id.v_line_address_district, "field 'lineAddressDistrict'");
        target.lineAddressVillage = Utils.findRequiredView(source, R.id.v_line_address_village, "field 'lineAddressVillage'");
        target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tvTitle'", TextView.class);
        view = Utils.findRequiredView(source, R.id.ll_pleases_choose, "field 'llPleasesChoose' and method 'clickPleasesChoose'");
        target.llPleasesChoose = Utils.castView(view, R.id.ll_pleases_choose, "field 'llPleasesChoose'", LinearLayout.class);
        viewPleasesChoose = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.clickPleasesChoose();
                AutoTrackHelper.trackViewOnClick(v);
            }
        });
        // Only the container ll_pleases_choose takes clicks; the line under it is bound as a plain
        // field.
        target.linePleasesChoose = Utils.findRequiredView(source, R.id.v_line_pleases_choose, "field 'linePleasesChoose'");
        // Each of the four header tabs gets the same debounced click-then-track wiring, mapped to
        // its own click handler on the dialog.
        view = Utils.findRequiredView(source, R.id.ll_address_province, "field 'llAddressProvince' and method 'clickAddressProvince'");
        target.llAddressProvince = Utils.castView(view, R.id.ll_address_province, "field 'llAddressProvince'", LinearLayout.class);
        viewAddressProvince = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.clickAddressProvince();
                AutoTrackHelper.trackViewOnClick(v);
            }
        });
        view = Utils.findRequiredView(source, R.id.ll_address_city, "field 'llAddressCity' and method 'clickAddressCity'");
        target.llAddressCity = Utils.castView(view, R.id.ll_address_city, "field 'llAddressCity'", LinearLayout.class);
        viewAddressCity = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.clickAddressCity();
                AutoTrackHelper.trackViewOnClick(v);
            }
        });
        view = Utils.findRequiredView(source, R.id.ll_address_district, "field 'llAddressDistrict' and method 'clickAddressDistrict'");
        target.llAddressDistrict = Utils.castView(view, R.id.ll_address_district, "field 'llAddressDistrict'", LinearLayout.class);
        viewAddressDistrict = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.clickAddressDistrict();
                AutoTrackHelper.trackViewOnClick(v);
            }
        });
        view = Utils.findRequiredView(source, R.id.ll_address_village, "field 'llAddressVillage' and method 'clickAddressVillage'");
        target.llAddressVillage = Utils.castView(view, R.id.ll_address_village, "field 'llAddressVillage'", LinearLayout.class);
        viewAddressVillage = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.clickAddressVillage();
                AutoTrackHelper.trackViewOnClick(v);
            }
        });
    }

    /**
     * Can run only once: it nulls target first, so a second call throws IllegalStateException.
     * Because of CallSuper, a subclass that overrides it must call this version.
     */
    @Override
    @CallSuper
    public void unbind() {
        EasyCashBottomAddressDialog target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        // Clears all eighteen bound fields so the dialog no longer refers to its views.
        target.ivClose = null;
        target.rvAddress = null;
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

        // The listeners are removed because they capture the dialog; the view references are
        // dropped after that.
        viewClose.setOnClickListener(null);
        viewClose = null;
        viewPleasesChoose.setOnClickListener(null);
        viewPleasesChoose = null;
        viewAddressProvince.setOnClickListener(null);
        viewAddressProvince = null;
        viewAddressCity.setOnClickListener(null);
        viewAddressCity = null;
        viewAddressDistrict.setOnClickListener(null);
        viewAddressDistrict = null;
        viewAddressVillage.setOnClickListener(null);
        viewAddressVillage = null;
    }
}
