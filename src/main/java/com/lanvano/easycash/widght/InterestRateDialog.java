/*
 * A centred alert dialog that shows a list of fee details and a formatted total, closed by an OK
 * text button. The constructor only stores the total and the item list. In onCreate the views are
 * bound, the window is adjusted, the list is built, and then visibility and the total are set.
 * When CollectionUtils reports the list empty, both the list and its divider line are hidden,
 * leaving only the total.
 */
package com.lanvano.easycash.widght;

import android.content.Context;
import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.appcompat.app.AlertDialog;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.lanvano.easycash.R;
import com.lanvano.easycash.adapters.DynamicTextAdapter;
import com.lanvano.easycash.models.EasyCashDynamicTextInfo;
import com.lanvano.idnbaselib.utils.EcFormatUtil;
import com.lanvano.supertoolkit.customtools.CollectionUtils;
import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;
import com.caldevio.android.statistics.AutoTrackHelper;
import com.caldevio.android.statistics.annotation.NonDataTrack;

import java.math.BigDecimal;
import java.util.List;

public class InterestRateDialog extends AlertDialog {

    @BindView(R.id.rv_fee_detail)
    RecyclerView rvFeeDetail;
    @BindView(R.id.tv_total)
    TextView tvTotal;
    @BindView(R.id.tv_ok)
    TextView tvOk;
    @BindView(R.id.view_divider_line)
    View viewDividerLine;

    private Context context;
    private DynamicTextAdapter dynamicTextFeeDetailAdapter;
    /**
     * Formatted with EcFormatUtil.formatRupiah when the dialog is first shown. Being final, it
     * cannot change after construction.
     */
    private final BigDecimal totalFee;
    /**
     * Decides whether the fee list and divider appear and supplies the rows for
     * DynamicTextAdapter.
     */
    private List<EasyCashDynamicTextInfo> dynamicTextInfoList;


    /**
     * Protected, so instances come from this package or subclasses; nothing is inflated until the
     * first show.
     */
    protected InterestRateDialog(@NonNull Context context, BigDecimal totalFee, List<EasyCashDynamicTextInfo> dynamicTextInfoList) {
        super(context, R.style.easycash_alert_dialog);
        this.context = context;
        this.totalFee = totalFee;
        this.dynamicTextInfoList = dynamicTextInfoList;
    }

    private void initData() {
        // Repeats the emptiness check from initView so the divider line follows the list's
        // visibility.
        if (CollectionUtils.isEmpty(dynamicTextInfoList)) {
            viewDividerLine.setVisibility(View.GONE);
            rvFeeDetail.setVisibility(View.GONE);
        } else {
            viewDividerLine.setVisibility(View.VISIBLE);
            rvFeeDetail.setVisibility(View.VISIBLE);
        }
        // Runs last in onCreate, after binding, because tvTotal is null until then.
        tvTotal.setText(EcFormatUtil.formatRupiah(totalFee));
    }

    private void initView() {

        if (CollectionUtils.isEmpty(dynamicTextInfoList)) {
            rvFeeDetail.setVisibility(View.GONE);
        } else {
            rvFeeDetail.setVisibility(View.VISIBLE);
            // The layout manager and adapter are created only when there are items, so
            // dynamicTextFeeDetailAdapter stays null for an empty list.
            LinearLayoutManager layoutManager = new LinearLayoutManager(context);
            rvFeeDetail.setLayoutManager(layoutManager);
            dynamicTextFeeDetailAdapter = new DynamicTextAdapter(context, dynamicTextInfoList);
            rvFeeDetail.setAdapter(dynamicTextFeeDetailAdapter);
        }

        tvOk.setOnClickListener(new View.OnClickListener() {
            @NonDataTrack
            @SensorsDataInstrumented
            @Override
            public void onClick(View v) {
                // Dismisses before recording the click; both trackers still receive the view
                // afterwards.
                dismiss();
                AutoTrackHelper.trackViewOnClick(v,"dialog_interest_ok");
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
            }
        });

    }

    private void initWindow() {
        Window window = this.getWindow();
        if (window != null) {
            // AlertDialog can set these flags when its content has no text input. Clearing them
            // lets the window take input focus and the soft keyboard.
            window.clearFlags(WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE
                    | WindowManager.LayoutParams.FLAG_ALT_FOCUSABLE_IM);
            window.setBackgroundDrawableResource(android.R.color.transparent);
            window.setGravity(Gravity.CENTER);
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.layout_fee_detail_dialog);
        // Must follow setContentView, because the one-argument bind searches the window's decor
        // view, which holds the layout only after it is set.
        ButterKnife.bind(this);
        initWindow();
        initView();
        initData();
    }

    public static class Builder {
        private Context context;
        private final BigDecimal totalFee;
        private List<EasyCashDynamicTextInfo> dynamicTextInfoList;

        public Builder(Context context, BigDecimal totalFee, List<EasyCashDynamicTextInfo> dynamicTextInfoList) {
            this.context = context;
            this.totalFee = totalFee;
            this.dynamicTextInfoList = dynamicTextInfoList;
        }
    }
}
