/*
 * Binds the gold-card pay dialog's views to its fields and routes their clicks and checkbox
 * changes to the dialog's handler methods, and each handled event also makes an analytics tracking
 * call. The constructor looks up each view once from a source view tree. Views that get listeners
 * are also kept in private fields so unbind can detach them. Both view_space and ll_dialog invoke
 * onClickDialog. unbind clears the dialog's fields and listeners, and a second call throws because
 * the target is already null.
 */
package com.lanvano.easycash.widget.bottomDialog;

import android.view.View;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.lanvano.easycash.R;
import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;
import com.caldevio.android.statistics.AutoTrackHelper;

public class EasyCashGoldCardPayDialog_ViewBinding implements Unbinder {
    /**
     * Holds the dialog until unbind; a null value marks the bindings as cleared.
     */
    private EasyCashGoldCardPayDialog target;

    /**
     * These references exist only so unbind can remove the listeners; iv_close, cl_content_dialog
     * and ll_dialog have no matching field on the dialog.
     */
    private View viewSpaceView;
    private View cbAgreeView;
    private View ivCloseView;
    private View clContentDialogView;
    private View llDialogView;

    @UiThread
    public EasyCashGoldCardPayDialog_ViewBinding(EasyCashGoldCardPayDialog target) {
        // Uses the window's decor view so the lookup covers the dialog's whole view tree.
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public EasyCashGoldCardPayDialog_ViewBinding(final EasyCashGoldCardPayDialog target, View source) {
        this.target = target;

        target.ivGoldCardBg = Utils.findRequiredViewAsType(source, R.id.iv_gold_card_bg, "field 'ivGoldCardBg'", ImageView.class);
        target.tvProtocol = Utils.findRequiredViewAsType(source, R.id.tv_protocol, "field 'tvProtocol'", TextView.class);
        View view;
        view = Utils.findRequiredView(source, R.id.view_space, "field 'viewSpace' and method 'onClickDialog'");
        target.viewSpace = view;
        viewSpaceView = view;
        // The debouncing listener drops a click that arrives while another debounced click is
        // still pending, so a quick double tap runs onClickDialog only once.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClickDialog();
                AutoTrackHelper.trackViewOnClick(p0);
            }
        });
        // The view is found once as a plain View for the listener and then cast; castView throws
        // if the id is not a CheckBox.
        view = Utils.findRequiredView(source, R.id.cb_agree, "field 'cbAgree' and method 'onCheckedChanged'");
        target.cbAgree = Utils.castView(view, R.id.cb_agree, "field 'cbAgree'", CheckBox.class);
        cbAgreeView = view;
        ((CompoundButton) view).setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            @SensorsDataInstrumented
            public void onCheckedChanged(CompoundButton p0, boolean p1) {
                // The dialog receives only the new checked state. Two trackers then record the
                // same change, one as a checked change and one as a click.
                target.onCheckedChanged(p1);
                AutoTrackHelper.trackCompoundButtonCheckedChanged(p0, p1);
                SensorsDataAutoTrackHelper.trackViewOnClick(p0);
            }
        });
        // This id is stored only for unbinding; its click runs onClickGotIt.
        view = Utils.findRequiredView(source, R.id.iv_close, "method 'onClickGotIt'");
        ivCloseView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClickGotIt();
                AutoTrackHelper.trackViewOnClick(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.cl_content_dialog, "method 'onClickContentDialog'");
        clContentDialogView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClickContentDialog();
                AutoTrackHelper.trackViewOnClick(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.ll_dialog, "method 'onClickDialog'");
        llDialogView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClickDialog();
                AutoTrackHelper.trackViewOnClick(p0);
            }
        });
    }

    @Override
    @CallSuper
    public void unbind() {
        // Copies the target to a local and nulls the field before clearing, so a repeated unbind
        // finds null and throws instead of touching released views.
        EasyCashGoldCardPayDialog target = this.target;
        if (target == null) {
            throw new IllegalStateException("Bindings already cleared.");
        }
        this.target = null;

        target.ivGoldCardBg = null;
        target.tvProtocol = null;
        target.viewSpace = null;
        target.cbAgree = null;

        // Removing the listeners drops the anonymous classes' references to the dialog, so views
        // kept elsewhere do not keep the dialog reachable.
        viewSpaceView.setOnClickListener(null);
        viewSpaceView = null;
        ((CompoundButton) cbAgreeView).setOnCheckedChangeListener(null);
        cbAgreeView = null;
        ivCloseView.setOnClickListener(null);
        ivCloseView = null;
        clContentDialogView.setOnClickListener(null);
        clContentDialogView = null;
        llDialogView.setOnClickListener(null);
        llDialogView = null;
    }
}
