/*
 * ButterKnife binding for the photo source dialog. For each of the three options it finds the
 * required view, stores it in the dialog's field and in a local field here, and sets a debounced
 * click listener. Each listener calls onClickView first and then reports the click to
 * AutoTrackHelper. unbind clears the dialog's fields and removes the listeners from the views it
 * kept.
 */
package com.lanvano.easycash.widght.bottomDialog;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.lanvano.easycash.R;
import com.caldevio.android.statistics.AutoTrackHelper;

public class EasyCashBottomPhotoProviderDialog_ViewBinding implements Unbinder {
    private EasyCashBottomPhotoProviderDialog target;

    /**
     * These keep the views that own the listeners, so unbind can detach the listeners after the
     * dialog's own fields are cleared.
     */
    private View viewCancel;
    private View viewTakePhoto;
    private View viewChooseFile;

    @UiThread
    public EasyCashBottomPhotoProviderDialog_ViewBinding(EasyCashBottomPhotoProviderDialog target) {
        // Resolves the views from the window's decor view, so the dialog's content must already be
        // set when this runs.
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public EasyCashBottomPhotoProviderDialog_ViewBinding(final EasyCashBottomPhotoProviderDialog target, View source) {
        this.target = target;

        View view;
        // The description names both the field and the method, so a missing view fails with a
        // message pointing at both.
        view = Utils.findRequiredView(source, R.id.tv_cancel, "field 'tvCancel' and method 'onClickView'");
        target.tvCancel = Utils.castView(view, R.id.tv_cancel, "field 'tvCancel'", TextView.class);
        viewCancel = view;
        // DebouncingOnClickListener drops any other click that comes before its re-enable step
        // runs on the main thread, so one fast double tap calls onClickView once.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                // onClickView dismisses the dialog before returning, so tracking runs after the
                // dismiss.
                target.onClickView(v);
                AutoTrackHelper.trackViewOnClick(v);
            }
        });
        // Same pattern as cancel: find and cast, keep the view, then attach the same debounced
        // listener that calls onClickView.
        view = Utils.findRequiredView(source, R.id.tv_take_photo, "field 'tvTakePhoto' and method 'onClickView'");
        target.tvTakePhoto = Utils.castView(view, R.id.tv_take_photo, "field 'tvTakePhoto'", TextView.class);
        viewTakePhoto = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClickView(v);
                AutoTrackHelper.trackViewOnClick(v);
            }
        });
        // The tv_choose_file view is stored in the field tvChooseCamera, matching the dialog's
        // @BindView declaration.
        view = Utils.findRequiredView(source, R.id.tv_choose_file, "field 'tvChooseCamera' and method 'onClickView'");
        target.tvChooseCamera = Utils.castView(view, R.id.tv_choose_file, "field 'tvChooseCamera'", TextView.class);
        viewChooseFile = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClickView(v);
                AutoTrackHelper.trackViewOnClick(v);
            }
        });
    }

    @Override
    @CallSuper
    public void unbind() {
        EasyCashBottomPhotoProviderDialog target = this.target;
        // Calling unbind a second time throws instead of silently doing nothing.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.tvCancel = null;
        target.tvTakePhoto = null;
        target.tvChooseCamera = null;

        // Removing the listeners drops the views' references to the dialog through the anonymous
        // listener classes.
        viewCancel.setOnClickListener(null);
        viewCancel = null;
        viewTakePhoto.setOnClickListener(null);
        viewTakePhoto = null;
        viewChooseFile.setOnClickListener(null);
        viewChooseFile = null;
    }
}
