/*
 * Connects an ID-card scanning activity's fields to views in its layout, and wires seven of those
 * views to the activity's one click handler. Each click first runs onViewClicked and then reports
 * the click to AutoTrackHelper. The constructor must run after the layout is inflated, because
 * every lookup is required and throws if a view is missing. Calling unbind once clears the
 * activity's fields and the listeners.
 */
package com.lanvano.easycash.authentication.activity;

import android.view.TextureView;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Group;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.lanvano.easycash.R;
import com.almerix.lender.widget.IdCardIndicator;
import com.caldevio.android.statistics.AutoTrackHelper;

public class ECIdCardAutoScanActivity_ViewBinding implements Unbinder {
    /**
     * The activity being bound. Unbind sets it to null, which is how a second unbind is detected.
     */
    private ECIdCardAutoScanActivity target;

    /**
     * Each view field below holds a clicked view, so unbind can still remove its listener after
     * the activity's own field is nulled. The rescan reset and confirm views have no activity
     * field at all.
     */
    private View viewIvClose;

    private View viewIvRescanReset;

    private View viewIvRescanOk;

    private View viewIiCameraFrame;

    private View viewIvCamera;

    private View viewTtvSurface;

    private View viewTvChangeTakeType;

    @UiThread
    public ECIdCardAutoScanActivity_ViewBinding(ECIdCardAutoScanActivity target) {
        // Uses the window's decor view as the root, so lookups search the whole activity window.
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public ECIdCardAutoScanActivity_ViewBinding(final ECIdCardAutoScanActivity target, View source) {
        this.target = target;

        // findRequiredViewAsType throws if the id is absent or the view is not of the given class.
        // The quoted text names the field in that error message.
        target.clRescanKtp = Utils.findRequiredViewAsType(source, R.id.cl_rescan_ktp, "field 'clRescanKtp'", ConstraintLayout.class);
        target.tvTopTip = Utils.findRequiredViewAsType(source, R.id.tv_top_tip, "field 'tvTopTip'", TextView.class);
        View view;
        view = Utils.findRequiredView(source, R.id.iv_close, "field 'ivClose' and method 'onViewClicked'");
        target.ivClose = Utils.castView(view, R.id.iv_close, "field 'ivClose'", ImageView.class);
        viewIvClose = view;
        // DebouncingOnClickListener ignores further clicks that arrive in quick succession, so
        // rapid taps reach the handler once.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {

                // The handler runs before tracking, so if onViewClicked throws, the click is not
                // tracked.
                target.onViewClicked(v);
                AutoTrackHelper.trackViewOnClick(v);

            }
        });
        target.tvPictureTip = Utils.findRequiredViewAsType(source, R.id.tv_picture_tip, "field 'tvPictureTip'", TextView.class);
        view = Utils.findRequiredView(source, R.id.tv_change_take_type, "field 'tvChangeTakeType' and method 'onViewClicked'");
        target.tvChangeTakeType = Utils.castView(view, R.id.tv_change_take_type, "field 'tvChangeTakeType'", TextView.class);
        viewTvChangeTakeType = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {

                target.onViewClicked(v);
                AutoTrackHelper.trackViewOnClick(v);

            }
        });
        // The assignment inside the call stores the found view in view, so the next lines can keep
        // it and give it a listener.
        target.tvSurface = Utils.castView(view = Utils.findRequiredView(source, R.id.ttv_surface, "field 'tvSurface' and method 'onViewClicked'"), R.id.ttv_surface, "field 'tvSurface'", TextureView.class);
        viewTtvSurface = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {

                target.onViewClicked(v);
                AutoTrackHelper.trackViewOnClick(v);

            }
        });
        target.iICameraFrame = Utils.castView(view = Utils.findRequiredView(source, R.id.ii_camera_frame, "field 'iICameraFrame' and method 'onViewClicked'"), R.id.ii_camera_frame, "field 'iICameraFrame'", IdCardIndicator.class);
        viewIiCameraFrame = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {

                target.onViewClicked(v);
                AutoTrackHelper.trackViewOnClick(v);

            }
        });
        target.ivCamera = Utils.castView(view = Utils.findRequiredView(source, R.id.iv_camera, "field 'ivCamera' and method 'onViewClicked'"), R.id.iv_camera, "field 'ivCamera'", ImageView.class);
        viewIvCamera = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {

                target.onViewClicked(v);
                AutoTrackHelper.trackViewOnClick(v);

            }
        });
        target.groupManuallyTakePhotoConfirm = Utils.findRequiredViewAsType(source, R.id.group_manually_take_photo_confirm, "field 'groupManuallyTakePhotoConfirm'", Group.class);
        // No activity field is set for this view. The binding keeps it only to attach the listener
        // and clear it later.
        view = Utils.findRequiredView(source, R.id.iv_rescan_reset, "method 'onViewClicked'");
        viewIvRescanReset = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {

                target.onViewClicked(v);
                AutoTrackHelper.trackViewOnClick(v);

            }
        });
        view = Utils.findRequiredView(source, R.id.iv_rescan_ok, "method 'onViewClicked'");
        viewIvRescanOk = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {

                target.onViewClicked(v);
                AutoTrackHelper.trackViewOnClick(v);

            }
        });
    }

    @Override
    @CallSuper
    public void unbind() {
        ECIdCardAutoScanActivity target = this.target;
        // A second unbind throws instead of passing silently, because the first call already
        // cleared target.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.clRescanKtp = null;
        target.tvTopTip = null;
        target.ivClose = null;
        target.tvPictureTip = null;
        target.tvChangeTakeType = null;
        target.tvSurface = null;
        target.iICameraFrame = null;
        target.ivCamera = null;
        target.groupManuallyTakePhotoConfirm = null;

        // Listeners are removed through the stored views, because the activity fields that could
        // reach them are already null and two of the views never had such fields.
        viewIvClose.setOnClickListener(null);
        viewIvClose = null;
        viewTvChangeTakeType.setOnClickListener(null);
        viewTvChangeTakeType = null;
        viewTtvSurface.setOnClickListener(null);
        viewTtvSurface = null;
        viewIiCameraFrame.setOnClickListener(null);
        viewIiCameraFrame = null;
        viewIvCamera.setOnClickListener(null);
        viewIvCamera = null;
        viewIvRescanReset.setOnClickListener(null);
        viewIvRescanReset = null;
        viewIvRescanOk.setOnClickListener(null);
        viewIvRescanOk = null;
    }
}
