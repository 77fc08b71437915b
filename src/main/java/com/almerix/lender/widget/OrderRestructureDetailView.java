/*
 * A collapsible card listing an order's restructure details in a RecyclerView. Construction
 * inflates the layout, binds the views and installs a header click listener that toggles the
 * shared expanded flag. When expanded the list is shown and a spacer is hidden; when collapsed it
 * is the other way around. bindData turns the order's restructure info into rows and hands them to
 * setDetailList, which installs a fresh adapter and layout manager.
 */
package com.almerix.lender.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.Space;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.almerix.lender.R;
import com.almerix.lender.R2;
import com.almerix.lender.module.orders.adapter.GeneralDetailAdapter;
import com.almerix.lender.module.orders.models.OrderBean;
import com.almerix.lender.module.orders.models.RestructureDetail;
import com.almerix.lender.module.utils.LenderUmengEvent;
import com.lanvano.idnbaselib.utils.ThirdPartEventUtils;
import com.lanvano.supertoolkit.widgets.BaseUtils;
import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper;
import com.caldevio.android.statistics.AutoTrackHelper;

import java.util.List;

public class OrderRestructureDetailView extends FrameLayout {

    @BindView(R2.id.cl_order_restructure_detail)
    ConstraintLayout clOrderRestructureDetail;
    @BindView(R2.id.tv_lending_restructure_title)
    TextView tvLendingRestructureTitle;
    @BindView(R2.id.iv_lending_restructure_arrow)
    ImageView ivLendingRestructureArrow;
    @BindView(R2.id.rv_details)
    RecyclerView rvDetails;
    @BindView(R2.id.space_lending_restructure)
    Space space;

    public OrderRestructureDetailView(@NonNull Context context) {
        this(context, null);
    }

    public OrderRestructureDetailView(@NonNull Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public OrderRestructureDetailView(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);

        // The layout is attached to this view; binding must follow and precede setupClickListener,
        // since the listener goes on clOrderRestructureDetail.
        View view = LayoutInflater.from(context).inflate(R.layout.lender_item_order_restructure, this, true);
        ButterKnife.bind(this, view);
        setupClickListener();
    }

    /**
     * False at creation, so the first accepted tap expands; bindData and setDetailList leave it
     * unchanged.
     */
    boolean expanded = false;

    private void setupClickListener() {
        clOrderRestructureDetail.setOnClickListener(v -> {
            // Rapid repeat clicks are still sent to both trackers but skip the toggle.
            if (BaseUtils.isRapidClick500()) {
                AutoTrackHelper.trackViewOnClick(v);
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
                return;
            }
            // Collapsing shows the spacer in place of the list, so the card keeps some bottom room
            // while the rows are hidden.
            if (expanded) {
                expanded = false;
                ivLendingRestructureArrow.animate().rotation(0f);
                space.setVisibility(View.VISIBLE);
                rvDetails.setVisibility(View.GONE);
            } else {
                expanded = true;
                ivLendingRestructureArrow.animate().rotation(90f);
                space.setVisibility(GONE);
                rvDetails.setVisibility(View.VISIBLE);
                // The manual analytics event is sent only when expanding, not when collapsing.
                ThirdPartEventUtils.trackManualEvent(getContext(), LenderUmengEvent.restructureClickEvent, null);
            }
            AutoTrackHelper.trackViewOnClick(v);
            SensorsDataAutoTrackHelper.trackViewOnClick(v);
        });
    }

    public void bindData(OrderBean order) {
        // order.restructureInfo is dereferenced directly, so callers must pass an order that
        // carries restructure info; the conversion uses this view's context.
        List<RestructureDetail> detailBeanList = order.restructureInfo.convertToLabelBeanList(getContext());
        setDetailList(getContext(), detailBeanList);
        // The arrow is made visible here, so the card only looks expandable once data has been
        // bound.
        ivLendingRestructureArrow.setVisibility(View.VISIBLE);
    }

    /**
     * Each call builds a new adapter and a new LinearLayoutManager and replaces the ones already
     * on rvDetails, so calling it again rebuilds the list from the given details.
     */
    public void setDetailList(Context context, List<RestructureDetail> details) {
        GeneralDetailAdapter detailAdapter = new GeneralDetailAdapter(context, details);
        LinearLayoutManager layoutManager = new LinearLayoutManager(context);
        rvDetails.setLayoutManager(layoutManager);
        rvDetails.setAdapter(detailAdapter);
    }
}
