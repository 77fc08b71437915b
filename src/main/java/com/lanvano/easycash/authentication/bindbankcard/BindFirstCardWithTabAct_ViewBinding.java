/*
 * Butter Knife binding for BindFirstCardWithTabAct. The constructor looks up six required views by
 * id in the given root view and stores them directly into the activity's fields, and unbind sets
 * those fields back to null. It must be built after the layout is set, because each lookup throws
 * if its view is missing or has the wrong type; unbind may run only once.
 */
package com.lanvano.easycash.authentication.bindbankcard;

import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.google.android.material.imageview.ShapeableImageView;
import com.google.android.material.tabs.TabLayout;
import com.lanvano.easycash.R;

public class BindFirstCardWithTabAct_ViewBinding implements Unbinder {
    private BindFirstCardWithTabAct target;

    @UiThread
    public BindFirstCardWithTabAct_ViewBinding(BindFirstCardWithTabAct target) {
        // With no explicit root, the search runs over the activity window's decor view, which
        // covers the whole content layout.
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public BindFirstCardWithTabAct_ViewBinding(BindFirstCardWithTabAct target, View source) {
        this.target = target;

        target.tlTabs = Utils.findRequiredViewAsType(source, R.id.tl_tabs, "field 'tlTabs'", TabLayout.class);
        target.vpBindCard = Utils.findRequiredViewAsType(source, R.id.vp_bind_card, "field 'vpBindCard'", ViewPager.class);
        target.rvAuth = Utils.findRequiredViewAsType(source, R.id.rv_auth, "field 'rvAuth'", RecyclerView.class);
        target.rlAwardContent = Utils.findRequiredViewAsType(source, R.id.rl_award_content, "field 'rlAwardContent'", RelativeLayout.class);
        target.tvAwardContent = Utils.findRequiredViewAsType(source, R.id.tv_award_content, "field 'tvAwardContent'", TextView.class);
        target.sivAwardContent = Utils.findRequiredViewAsType(source, R.id.siv_award_content, "field 'sivAwardContent'", ShapeableImageView.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        BindFirstCardWithTabAct target = this.target;
        // A second unbind fails here; target is set to null before the fields are cleared so that
        // this check holds for every later call.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.tlTabs = null;
        target.vpBindCard = null;
        target.rvAuth = null;
        target.rlAwardContent = null;
        target.tvAwardContent = null;
        target.sivAwardContent = null;
    }
}
