/*
 * Connects the dialog's view fields and click handlers to views found in a source view, and undoes
 * that on unbind. The constructor looks up each view by id and stores it in the dialog's
 * package-visible fields. It attaches debouncing listeners that forward to onCancelClose or
 * onViewClicked, and keeps the clicked views so unbind can detach those listeners. unbind may run
 * only once for each binding.
 */
package com.lanvano.easycash.widght.bottomDialog;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.constraintlayout.widget.Group;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.lanvano.easycash.R;

public class EasyCashBottomConfirmKtpDialog_ViewBinding implements Unbinder {
    private EasyCashBottomConfirmKtpDialog target;

    /**
     * Held only so unbind can remove the listeners set on them.
     */
    private View closeView;
    private View editView;
    private View confirmView;

    @UiThread
    public EasyCashBottomConfirmKtpDialog_ViewBinding(EasyCashBottomConfirmKtpDialog target, View source) {
        this.target = target;

        // Each required lookup throws with a message naming the field if the id is missing or the
        // view has another type, so a layout change fails at binding time rather than as a later
        // null.
        target.tvKtpName = Utils.findRequiredViewAsType(source, R.id.tv_ktp_name, "field 'tvKtpName'", TextView.class);
        target.tvNik = Utils.findRequiredViewAsType(source, R.id.tv_nik, "field 'tvNik'", TextView.class);
        target.gpBirthday = Utils.findRequiredViewAsType(source, R.id.gp_birthday, "field 'gpBirthday'", Group.class);
        target.tvBirthday = Utils.findRequiredViewAsType(source, R.id.tv_birthday, "field 'tvBirthday'", TextView.class);
        View view;
        view = Utils.findRequiredView(source, R.id.iv_close, "method 'onCancelClose'");
        closeView = view;
        // DebouncingOnClickListener drops a click that comes before it re-enables on the next
        // frame; this adds to the dialog's own rapid-click check.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clicked) {
                target.onCancelClose(clicked);
            }
        });
        // The edit button is wired to the same cancel handler as the close icon.
        view = Utils.findRequiredView(source, R.id.btn_edit, "method 'onCancelClose'");
        editView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clicked) {
                target.onCancelClose(clicked);
            }
        });
        view = Utils.findRequiredView(source, R.id.btn_confirm, "method 'onViewClicked'");
        confirmView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clicked) {
                target.onViewClicked(clicked);
            }
        });
    }

    @Override
    @CallSuper
    public void unbind() {
        EasyCashBottomConfirmKtpDialog target = this.target;
        // A second unbind throws instead of silently doing nothing.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        // Setting the fields and listeners to null drops the references between the views, this
        // binding and the dialog.
        target.tvKtpName = null;
        target.tvNik = null;
        target.gpBirthday = null;
        target.tvBirthday = null;

        closeView.setOnClickListener(null);
        closeView = null;
        editView.setOnClickListener(null);
        editView = null;
        confirmView.setOnClickListener(null);
        confirmView = null;
    }
}
