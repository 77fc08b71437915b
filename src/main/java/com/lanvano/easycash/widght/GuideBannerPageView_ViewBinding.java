package com.lanvano.easycash.widght;

import android.view.View;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.lanvano.easycash.R;

public class GuideBannerPageView_ViewBinding implements Unbinder {
    private View loginButtonView;
    private GuideBannerPageView target;
    private View skipView;

    @UiThread
    public GuideBannerPageView_ViewBinding(final GuideBannerPageView guideBannerPageView, View view) {
        this.target = guideBannerPageView;
        // Throws if btn_login is missing from the inflated layout.
        View loginButton = Utils.findRequiredView(view, R.id.btn_login, "method 'click'");
        this.loginButtonView = loginButton;
        loginButton.setOnClickListener(new DebouncingOnClickListener() {
            @Override // butterknife.internal.DebouncingOnClickListener
            public void doClick(View view2) {
                guideBannerPageView.click(view2);
            }
        });
        View skipButton = Utils.findRequiredView(view, R.id.tv_skip, "method 'click'");
        this.skipView = skipButton;
        skipButton.setOnClickListener(new DebouncingOnClickListener() {
            @Override // butterknife.internal.DebouncingOnClickListener
            public void doClick(View view2) {
                guideBannerPageView.click(view2);
            }
        });
    }

    @Override // butterknife.Unbinder
    @CallSuper
    public void unbind() {
        // Unbinding twice throws. target is nulled first, then both listeners are removed so the
        // views no longer reference the host.
        if (this.target == null) {
            throw new IllegalStateException("Bindings already cleared.");
        }
        this.target = null;
        this.loginButtonView.setOnClickListener(null);
        this.loginButtonView = null;
        this.skipView.setOnClickListener(null);
        this.skipView = null;
    }
}
