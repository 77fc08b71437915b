/*
 * Finds the close icon and the verification list under a root view and stores them in the
 * OtherVerificationDialog's fields. A tap on the close icon calls the dialog's onClick and then
 * records the tap with AutoTrackHelper. unbind clears both fields and the listener, and each
 * binding can be unbound only once.
 */
package com.almerix.lender.widget;

import android.view.View;
import android.widget.ImageView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.almerix.lender.R;
import com.caldevio.android.statistics.AutoTrackHelper;

public class OtherVerificationDialog_ViewBinding implements Unbinder {
	private OtherVerificationDialog target;

	private View ivCloseView;

	@UiThread
	public OtherVerificationDialog_ViewBinding(OtherVerificationDialog target) {
		// With no root given, views are looked up in the dialog window's decor view, so the
		// dialog's content must be set before this runs.
		this(target, target.getWindow().getDecorView());
	}

	@UiThread
	public OtherVerificationDialog_ViewBinding(final OtherVerificationDialog target, View source) {
		this.target = target;

		View view;
		// findRequiredView throws if the id is absent. The description string names the field and
		// method in that error message.
		view = Utils.findRequiredView(source, R.id.iv_close, "field 'ivClose' and method 'onClick'");
		target.ivClose = Utils.castView(view, R.id.iv_close, "field 'ivClose'", ImageView.class);
		// The view is kept so unbind can detach the click listener later.
		ivCloseView = view;
		// The debouncing listener filters rapid repeat taps before doClick runs.
		view.setOnClickListener(new DebouncingOnClickListener() {
			@Override
			public void doClick(View p0) {
				target.onClick();
				AutoTrackHelper.trackViewOnClick(p0);

			}
		});
		target.rvVerification = Utils.findRequiredViewAsType(source, R.id.rv_verification, "field 'rvVerification'", RecyclerView.class);
	}

	@Override
	@CallSuper
	public void unbind() {
		OtherVerificationDialog target = this.target;
		if (target == null) throw new IllegalStateException("Bindings already cleared.");
		// Clearing target first makes a second unbind hit the exception above instead of touching
		// views that were already released.
		this.target = null;

		target.ivClose = null;
		target.rvVerification = null;

		ivCloseView.setOnClickListener(null);
		ivCloseView = null;
	}
}
