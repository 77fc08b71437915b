/*
 * Click listener that closes a FeeDetailDialog and reports the click to analytics.
 */
package com.lanvano.easycash.widght;

import android.view.View;

import com.lanvano.supertoolkit.widgets.BaseUtils;
import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;
import com.caldevio.android.statistics.AutoTrackHelper;
import com.caldevio.android.statistics.annotation.NonDataTrack;

class DismissClickListener implements View.OnClickListener {
	FeeDetailDialog dialog;

	DismissClickListener(final FeeDetailDialog dialog) {
		this.dialog = dialog;
	}

	@Override
	@NonDataTrack
	@SensorsDataInstrumented
	public void onClick(final View view) {
		// A rapid repeat click only reaches the Sensors tracker and leaves the dialog open. A
		// normal click dismisses the dialog first, then records the click under the
		// dialog_fee_detail label and with Sensors.
		if (BaseUtils.isRapidClick500()) {
			SensorsDataAutoTrackHelper.trackViewOnClick(view);
			return;
		}
		this.dialog.dismiss();
		AutoTrackHelper.trackViewOnClick(view, "dialog_fee_detail");
		SensorsDataAutoTrackHelper.trackViewOnClick(view);
	}
}
