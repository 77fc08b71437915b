/*
 * Shows a TKB value and opens a tooltip list when the value or its label is tapped. The
 * constructor inflates the layout, finds both text views and creates one EasyCashTooltip that
 * every tap reuses. bindData sets the value text and attaches listeners that capture the given
 * config; setValue changes only the text.
 */
package com.lanvano.easycash.business.home.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.lanvano.easycash.R;
import com.lanvano.idnbaselib.model.CashLoanTkbConfig;
import com.lanvano.idnbaselib.widget.EasyCashTooltip;
import com.lanvano.supertoolkit.widgets.BaseUtils;
import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper;
import com.caldevio.android.statistics.AutoTrackHelper;

public class HomeTkbView extends FrameLayout {

    TextView tkbValueText;
    TextView tkbText;
    private EasyCashTooltip tooltip;

    public HomeTkbView(@NonNull Context context) {
        this(context, null);
    }

    public HomeTkbView(@NonNull Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public HomeTkbView(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        inflate(getContext(), R.layout.easycash_layout_home_tkb, this);

        tkbValueText = this.findViewById(R.id.tv_tkb_value);
        tkbText = this.findViewById(R.id.tv_tkb);
        tooltip = new EasyCashTooltip(context);
    }

    /**
     * Debounced with isRapidClick500(). Offsets of -26dp and -28dp are converted to pixels, and
     * the int cast truncates toward zero, so -52.5 becomes -52. The tooltip anchors on the value
     * text and lists internalList.
     */
    public void showTooltip(CashLoanTkbConfig cashLoanTkbConfig) {
        if (BaseUtils.isRapidClick500()) {
            return;
        }
        int xOffset = (int) BaseUtils.dpToPx(-26f, getContext());
        int yOffset = (int) BaseUtils.dpToPx(-28f, getContext());
        tooltip.showTooltipList(tkbValueText, cashLoanTkbConfig.internalList, xOffset, yOffset);
    }

    /**
     * Listeners are replaced on each call because setOnClickListener keeps only the latest one, so
     * taps always use the most recently bound config.
     */
    public void bindData(CashLoanTkbConfig cashLoanTkbConfig) {
        tkbValueText.setText(cashLoanTkbConfig.externalTKBNumString);
        tkbValueText.setOnClickListener(v -> {
            showTooltip(cashLoanTkbConfig);
            AutoTrackHelper.trackViewOnClick(v);
            SensorsDataAutoTrackHelper.trackViewOnClick(v);
        });

        tkbText.setOnClickListener(v -> {
            showTooltip(cashLoanTkbConfig);
            AutoTrackHelper.trackViewOnClick(v);
            SensorsDataAutoTrackHelper.trackViewOnClick(v);
        });
    }

    /**
     * Leaves the listeners, and the config they captured, unchanged.
     */
    public void setValue(String value) {
        tkbValueText.setText(value);
    }
}
