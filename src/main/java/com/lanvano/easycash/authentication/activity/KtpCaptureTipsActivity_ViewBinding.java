/*
 * Connects KtpCaptureTipsActivity to its layout. The constructor finds the take-photo button,
 * stores it in the activity's btnTakePhotoKtp field and routes its clicks to takeKtpPhoto, then
 * logs each click with AutoTrackHelper. unbind may run only once; it clears the field and detaches
 * the listener so the views stop referencing the activity.
 */
package com.lanvano.easycash.authentication.activity;

import android.view.View;
import android.widget.Button;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.lanvano.easycash.R;
import com.caldevio.android.statistics.AutoTrackHelper;

public class KtpCaptureTipsActivity_ViewBinding implements Unbinder {
    private KtpCaptureTipsActivity target;

    /**
     * Kept only so unbind can remove the click listener, because that listener captures the
     * activity.
     */
    private View viewTakePhotoKtp;

    @UiThread
    public KtpCaptureTipsActivity_ViewBinding(KtpCaptureTipsActivity target) {
        // Uses the window's decor view as the search root, so the button id is looked up across
        // the whole window content.
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public KtpCaptureTipsActivity_ViewBinding(final KtpCaptureTipsActivity target, View source) {
        this.target = target;

        View view;
        view = Utils.findRequiredView(source, R.id.btn_take_a_photo_ktp, "field 'btnTakePhotoKtp' and method 'takeKtpPhoto'");
        target.btnTakePhotoKtp = Utils.castView(view, R.id.btn_take_a_photo_ktp, "field 'btnTakePhotoKtp'", Button.class);
        viewTakePhotoKtp = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.takeKtpPhoto(v);
                com.caldevio.android.statistics.AutoTrackHelper.trackViewOnClick(v);
            }
        });
    }

    @Override
    @CallSuper
    public void unbind() {
        KtpCaptureTipsActivity target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.btnTakePhotoKtp = null;

        viewTakePhotoKtp.setOnClickListener(null);
        viewTakePhotoKtp = null;
    }
}
