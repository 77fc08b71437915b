/*
 * Connects the agreement dialog's fields and click handlers to views found under a source view.
 * The text view and agree button are assigned to the dialog's fields. The agree button and close
 * icon get debouncing listeners that call the dialog's handler and then report the click to
 * AutoTrackHelper. unbind reverses this, and a second call to it throws.
 */
package com.lanvano.easycash.widght.bottomDialog;

import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.lanvano.easycash.R;
import com.caldevio.android.statistics.AutoTrackHelper;

public class EasyCashBottomAgreementDialog_ViewBinding implements Unbinder {
    private EasyCashBottomAgreementDialog target;

    private View viewBtnAgreement;
    private View viewIvAgreementClose;

    @UiThread
    public EasyCashBottomAgreementDialog_ViewBinding(EasyCashBottomAgreementDialog target) {
        // Without an explicit source view, lookups search the dialog window's decor view.
        this(target, target.getWindow().getDecorView());
    }
    
    @UiThread
    public EasyCashBottomAgreementDialog_ViewBinding(final EasyCashBottomAgreementDialog target, View source) {
        this.target = target;

        View view;
        // findRequiredView fails if the id is absent, and the quoted description names the field
        // or method in that error.
        target.tvAgreementContent = Utils.findRequiredViewAsType(source, R.id.tv_agreement_content, "field 'tvAgreementContent'", TextView.class);
        view = Utils.findRequiredView(source, R.id.btn_agreement, "field 'btnAgreement' and method 'clickAgreementButton'");
        target.btnAgreement = Utils.castView(view, R.id.btn_agreement, "field 'btnAgreement'", Button.class);
        // The view is kept so unbind can detach its listener later.
        viewBtnAgreement = view;
        // DebouncingOnClickListener filters rapid repeat clicks before doClick runs; the dialog
        // handler also applies its own rapid-click check.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View view) {
                target.clickAgreementButton(view);
                AutoTrackHelper.trackViewOnClick(view);
            }
        });
        view = Utils.findRequiredView(source, R.id.iv_agreement_close, "method 'clickAgreementClose'");
        viewIvAgreementClose = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View view) {
                target.clickAgreementClose(view);
                AutoTrackHelper.trackViewOnClick(view);
            }
        });
    }

    @Override
    @CallSuper
    public void unbind() {
        EasyCashBottomAgreementDialog target = this.target;
        // Clearing target first makes a repeated unbind fail rather than touch null views.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.tvAgreementContent = null;
        target.btnAgreement = null;

        viewBtnAgreement.setOnClickListener(null);
        viewBtnAgreement = null;
        viewIvAgreementClose.setOnClickListener(null);
        viewIvAgreementClose = null;
    }
}
