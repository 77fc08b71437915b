/*
 * A card showing a product's term text, which for auto-debt products becomes an expandable list of
 * debt-match details. Construction inflates and binds the layout and installs a header toggle
 * driven by the shared expanded flag. bindData picks the mode from the product config and sets the
 * title and term texts. setDebtMatchDetails supplies the list rows, which stay hidden until the
 * header is tapped to expand.
 */
package com.almerix.lender.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.almerix.lender.R;
import com.almerix.lender.R2;
import com.almerix.lender.module.baseui.LenderCommonActivity;
import com.almerix.lender.module.orders.adapter.DebtMatchDetailAdapter;
import com.almerix.lender.module.orders.models.DebtMatchDetail;
import com.almerix.lender.module.orders.models.OrderBean;
import com.lanvano.idnbaselib.utils.ThirdPartEventUtils;
import com.lanvano.supertoolkit.widgets.BaseUtils;
import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper;
import com.caldevio.android.statistics.AutoTrackHelper;

import java.util.List;

public class OrderTermDetailView extends FrameLayout {

    @BindView(R2.id.cl_order_term_detail)
    ConstraintLayout clOrderTermDetail;
    @BindView(R2.id.tv_lending_terms_title)
    TextView tvLendingTermsTitle;
    @BindView(R2.id.tv_lending_terms)
    TextView tvLendingTerms;
    @BindView(R2.id.iv_lending_terms_arrow)
    ImageView ivLendingTermsArrow;
    @BindView(R2.id.rv_debt_match_details)
    RecyclerView rvDebtMatchDetails;
    @BindView(R2.id.view_lending_terms_divider_line)
    View viewLendingTermsDividerLine;

    public OrderTermDetailView(@NonNull Context context) {
        this(context, null);
    }

    public OrderTermDetailView(@NonNull Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public OrderTermDetailView(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);

        // Attached to this view; binding has to come before setupClickListener, which uses
        // clOrderTermDetail.
        View view = LayoutInflater.from(context).inflate(R.layout.lender_item_order_term, this, true);
        ButterKnife.bind(this, view);
        setupClickListener();
    }

    /**
     * Starts false, and bindData does not reset it even though it hides the list.
     */
    boolean expanded = false;

    private void setupClickListener() {
        clOrderTermDetail.setOnClickListener(v -> {
            // Rapid repeat clicks are tracked but do not toggle.
            if (BaseUtils.isRapidClick500()) {
                AutoTrackHelper.trackViewOnClick(v);
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
                return;
            }
            // Expanded shows the list and hides the divider line; collapsed restores the divider
            // and hides the list, with the arrow at 90 or 0 degrees to match.
            if (expanded) {
                expanded = false;
                ivLendingTermsArrow.animate().rotation(0f);
                rvDebtMatchDetails.setVisibility(View.GONE);
                viewLendingTermsDividerLine.setVisibility(View.VISIBLE);
            } else {
                expanded = true;
                ivLendingTermsArrow.animate().rotation(90f);
                rvDebtMatchDetails.setVisibility(View.VISIBLE);
                viewLendingTermsDividerLine.setVisibility(View.GONE);
                // This analytics event is logged only on expansion.
                ThirdPartEventUtils.trackManualEvent(getContext(), "ec_productdetailterm_click", null);
            }
            AutoTrackHelper.trackViewOnClick(v);
            SensorsDataAutoTrackHelper.trackViewOnClick(v);
        });
    }

    public void bindData(OrderBean order) {
        // For auto-debt products the arrow is shown and the plain term text hidden; otherwise the
        // arrow is hidden and the text shown. Both branches hide the list.
        if (order.productConfig.isAutoDebtProduct()) {
            ivLendingTermsArrow.setVisibility(View.VISIBLE);
            tvLendingTerms.setVisibility(View.GONE);
            rvDebtMatchDetails.setVisibility(View.GONE);
        } else {
            ivLendingTermsArrow.setVisibility(View.GONE);
            tvLendingTerms.setVisibility(View.VISIBLE);
            rvDebtMatchDetails.setVisibility(View.GONE);
        }
        // Both texts are set in every case, so the term text is filled even while it is hidden.
        tvLendingTermsTitle.setText(order.productConfig.displayTermsAndTimePeriodTitle);
        tvLendingTerms.setText(order.productConfig.displayTermsAndTimePeriod);
    }

    /**
     * Only the adapter is replaced here, and rvDebtMatchDetails' visibility is not changed, so the
     * rows appear when the card is next expanded.
     */
    public void setDebtMatchDetails(LenderCommonActivity activity, List<DebtMatchDetail> debtMatchDetails) {
        DebtMatchDetailAdapter debtAdapter = new DebtMatchDetailAdapter(activity, debtMatchDetails);
        rvDebtMatchDetails.setAdapter(debtAdapter);
    }
}
