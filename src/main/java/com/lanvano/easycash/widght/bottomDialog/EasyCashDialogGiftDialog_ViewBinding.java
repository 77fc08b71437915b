/*
 * Binds the views of a gift dialog to its fields and wires its two click handlers, in the
 * generated Butterknife style. The constructor looks up each view by id under a source view, casts
 * it into the dialog's fields, and attaches debounced listeners that call clickBtn or closeDlg and
 * then report the click to AutoTrackHelper. unbind reverses this once: it nulls the fields and
 * removes both listeners, and a second call throws.
 */
package com.lanvano.easycash.widght.bottomDialog;

import android.view.View;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.lanvano.easycash.R;
import com.caldevio.android.statistics.AutoTrackHelper;

public class EasyCashDialogGiftDialog_ViewBinding implements Unbinder {
    private EasyCashDialogGiftDialog target;

    private View viewBtnBottom;

    /**
     * Kept only so unbind can detach its listener, since iv_close has no matching field on the
     * dialog.
     */
    private View viewIvClose;

    @UiThread
    public EasyCashDialogGiftDialog_ViewBinding(EasyCashDialogGiftDialog target) {
        // Uses the dialog window's decor view as the lookup root, so the content must already be
        // set on the window or the required lookups fail.
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public EasyCashDialogGiftDialog_ViewBinding(final EasyCashDialogGiftDialog target, View source) {
        this.target = target;

        View view;
        // findRequiredView throws if the id is absent, naming the field and method in the message.
        view = Utils.findRequiredView(source, R.id.btn_bottom, "field 'btnBottom' and method 'clickBtn'");
        target.btnBottom = Utils.castView(view, R.id.btn_bottom, "field 'btnBottom'", Button.class);
        viewBtnBottom = view;
        // The debouncing listener drops repeat clicks until the main thread re-enables it, and the
        // dialog's handler runs before the click is tracked.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.clickBtn(v);
                AutoTrackHelper.trackViewOnClick(v);
            }
        });
        target.ivTop = Utils.findRequiredViewAsType(source, R.id.iv_top, "field 'ivTop'", ImageView.class);
        target.rvGift = Utils.findRequiredViewAsType(source, R.id.rv_gift, "field 'rvGift'", RecyclerView.class);
        target.flBottom = Utils.findRequiredViewAsType(source, R.id.fl_bottom, "field 'flBottom'", FrameLayout.class);
        view = Utils.findRequiredView(source, R.id.iv_close, "method 'closeDlg'");
        viewIvClose = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.closeDlg(v);
                AutoTrackHelper.trackViewOnClick(v);
            }
        });
    }

    @Override
    @CallSuper
    public void unbind() {
        EasyCashDialogGiftDialog target = this.target;
        // A null target means unbind already ran, so a second call fails here instead of touching
        // cleared views.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.btnBottom = null;
        target.ivTop = null;
        target.rvGift = null;
        target.flBottom = null;

        viewBtnBottom.setOnClickListener(null);
        viewBtnBottom = null;
        viewIvClose.setOnClickListener(null);
        viewIvClose = null;
    }
}
