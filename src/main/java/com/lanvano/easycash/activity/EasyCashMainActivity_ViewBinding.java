package com.lanvano.easycash.activity;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.airbnb.lottie.LottieAnimationView;
import com.ittianyu.bottomnavigationviewex.BottomNavigationViewEx;
import com.lanvano.easycash.R;
import com.lanvano.idnbaselib.widget.UnSlidingConflictViewPager;

/**
 * Binds the five views EasyCashMainActivity annotates; findRequiredViewAsType throws if a view is
 * missing or has another type.
 */
public class EasyCashMainActivity_ViewBinding implements Unbinder {
    private EasyCashMainActivity target;

    @UiThread
    public EasyCashMainActivity_ViewBinding(EasyCashMainActivity target) {
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public EasyCashMainActivity_ViewBinding(EasyCashMainActivity target, View source) {
        this.target = target;

        target.bnvTabs = Utils.findRequiredViewAsType(source, R.id.bnv_tabs, "field 'bnvTabs'", BottomNavigationViewEx.class);
        target.uscvpMain = Utils.findRequiredViewAsType(source, R.id.uscvp_main, "field 'uscvpMain'", UnSlidingConflictViewPager.class);
        target.lavToolbarCustomerServiceIcon = Utils.findRequiredViewAsType(source, R.id.lav_toolbar_customer_service_icon, "field 'lavToolbarCustomerServiceIcon'", LottieAnimationView.class);
        target.ivToolbarRightIconPoint = Utils.findRequiredViewAsType(source, R.id.iv_toolbar_right_icon_point, "field 'ivToolbarRightIconPoint'", ImageView.class);
        target.tvToolbarLeftIconTitle = Utils.findRequiredViewAsType(source, R.id.tv_toolbar_left_icon_title, "field 'tvToolbarLeftIconTitle'", TextView.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        EasyCashMainActivity target = this.target;
        if (target == null) {
            throw new IllegalStateException("Bindings already cleared.");
        }
        this.target = null;

        target.bnvTabs = null;
        target.uscvpMain = null;
        target.lavToolbarCustomerServiceIcon = null;
        target.ivToolbarRightIconPoint = null;
        target.tvToolbarLeftIconTitle = null;
    }
}
