/*
 * Feeds a RecyclerView of repayment bills. Order rows from listBody.jbpOrderList come first, and
 * instalment rows from listBody.instalmentList follow, each shifted by the order count.
 * getItemViewType picks one of four row holders from that boundary and from the reminder
 * experiment result, and onCreateViewHolder and onBindViewHolder rely on the same numbers to
 * inflate and cast. Order rows are ticked one by one through selectedOrderIds, while instalment
 * rows are ticked as a run ending at selectedPosition; ticking an unticked instalment also ticks
 * every order. The owner must call setListBody and then updateSelection, showAllBills or
 * showDefaultBills, since nothing shows while visibleCount is zero.
 */
package com.lanvano.easycash.adapters;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.lanvano.easycash.R;
import com.lanvano.easycash.commom.EasyCashCommonActivity;
import com.lanvano.easycash.models.enums.InstalmentRequestStatus;
import com.lanvano.easycash.models.home.TestDisplayStrategy;
import com.lanvano.easycash.models.order.InstalmentForBillInfo;
import com.lanvano.easycash.models.order.InstalmentListBody;
import com.lanvano.easycash.models.order.JbpOrderBillInfo;
import com.lanvano.easycash.route.RouteCenter;
import com.lanvano.easycash.widght.bottomDialog.EasyCashBillDetailDialog;
import com.lanvano.idnbaselib.utils.EcFormatUtil;
import com.lanvano.idnbaselib.utils.ViewUtil;
import com.lanvano.supertoolkit.customtools.CollectionUtils;
import com.lanvano.supertoolkit.rxjavatools.RxUtil;
import com.lanvano.supertoolkit.widgets.BaseUtils;
import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper;
import com.caldevio.android.statistics.AutoTrackHelper;

import io.reactivex.disposables.Disposable;

import java.math.BigDecimal;
import java.text.MessageFormat;
import java.util.ArrayList;
import java.util.HashSet;
import java.util.Set;
import java.util.regex.Pattern;

public class BillsAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    /**
     * The row, count and money methods read this without a null check. Set it with setListBody
     * before any of them runs.
     */
    private InstalmentListBody listBody;
    /**
     * Adapter position of the last ticked instalment row. Instalment rows at or before it are
     * drawn ticked unless disabled. It stores a position, not an instalmentList index, so the
     * getters subtract the order count. Example: with two orders, 4 covers instalment indexes 0 to
     * 2.
     */
    private int selectedPosition = 0;
    /**
     * Row count reported to RecyclerView. It stays zero until showAllBills or showDefaultBills
     * runs. It must not exceed the order count plus the instalment count, because the binds index
     * both lists directly.
     */
    private int visibleCount = 0;
    private Context context;
    private BillsAdapterListener listener;
    /**
     * Order ids of ticked order rows. As a set, an id ticked twice is stored once, and
     * getSelectedOrderIdList returns the ids in no fixed order.
     */
    private Set<String> selectedOrderIds = new HashSet<>();
    /**
     * Fixed at construction. PAID hides every tick control, and the binds return before any row
     * click listener is attached.
     */
    private InstalmentRequestStatus requestStatus;
    /**
     * Registration from the activity's runOnDestroy for the most recently opened fee detail
     * dialog. All instalment holders share it, and each new dialog replaces it.
     */
    private Disposable disposable;
    public BillsAdapter(Context context, InstalmentRequestStatus requestStatus) {
        this.context = context;
        this.requestStatus = requestStatus;
    }

    /**
     * Shows every row by taking listBody.total as the count. The full refresh also redraws any
     * ticks the caller changed beforehand.
     */
    public void showAllBills() {
        visibleCount = listBody.total;
        notifyDataSetChanged();
    }

    /**
     * Shrinks the list to the count InstalmentListBody gives for the default view. Rows past it
     * are hidden but keep their selection state.
     */
    public void showDefaultBills() {
        visibleCount = listBody.getDefaultShowInstalmentNum();
        notifyDataSetChanged();
    }

    /**
     * Both instalment binds disable the row at getFirstOldTypeBillPosition. A disabled Android
     * view swallows taps without calling its click listener, so that row cannot be toggled.
     */
    private boolean isNotFirstOldTypePosition(int position) {
        return position != listBody.getFirstOldTypeBillPosition();
    }

    /**
     * A row is drawn ticked when it lies at or before selectedPosition and is not disabled.
     * Example: with selectedPosition 3 and the row at 2 disabled, row 3 is ticked and row 2 is
     * not.
     */
    private boolean isInstalmentEnabled(int position, InstalmentForBillInfo info) {
        return position <= selectedPosition && !info.disable;
    }

    /**
     * Empties the order ticks only and leaves selectedPosition unchanged.
     */
    private void clearSelection() {
        selectedOrderIds.clear();
    }

    @Override
    public int getItemCount() {
        return visibleCount;
    }

    /**
     * Codes 1 and 3 are order rows; codes 0 and 2 are instalment rows. Experiment C swaps in 3 and
     * 2. Example: with two orders and no experiment, positions 0 and 1 give 1, and position 2
     * gives 0.
     */
    @Override
    public int getItemViewType(int position) {
        if(isReminderExperimentC()){
            if (position < listBody.getJbpOrderListSize()) {
                return 3;
            }
            return 2;
        }
        if (position < listBody.getJbpOrderListSize()) {
            return 1;
        }
        return 0;
    }

    /**
     * Turns selectedPosition into an instalmentList index by subtracting the order count before
     * asking listBody for the ids.
     */
    public ArrayList<String> getSelectedInstalmentIds() {
        return listBody.getInstalmentIdList(selectedPosition - listBody.getJbpOrderListSize());
    }

    public InstalmentListBody getInstalmentListBody() {
        return listBody;
    }
    /**
     * Adds up owedAmount for each ticked order, skipping orders whose amount is null. It returns
     * zero when there are no orders or no ticks. Example: orders A 100, B null and C 50, with A
     * and B ticked, give 100.
     */
    public BigDecimal getOwedTotal() {
        BigDecimal owedTotal = BigDecimal.ZERO;
        if (CollectionUtils.isEmpty(listBody.jbpOrderList) || CollectionUtils.isEmpty(selectedOrderIds)) {
            return owedTotal;
        }
        for (JbpOrderBillInfo jbpOrderBillInfo : listBody.jbpOrderList) {
            if (selectedOrderIds.contains(jbpOrderBillInfo.orderId) && jbpOrderBillInfo.owedAmount != null) {
                owedTotal = owedTotal.add(jbpOrderBillInfo.owedAmount);
            }
        }
        return owedTotal;
    }

    /**
     * Dispatches on the same code that onCreateViewHolder used, so each cast matches the holder
     * inflated for this position.
     */
    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        if (getItemViewType(position) == 1) {
            EasyPlusBillsViewHolder easyPlusBillsViewHolder = (EasyPlusBillsViewHolder) holder;
            easyPlusBillsViewHolder.bind(position);
        } else if(getItemViewType(position) == 3){
            EasyPlusBillsNewViewHolder easyPlusBillsNewViewHolder = (EasyPlusBillsNewViewHolder) holder;
            easyPlusBillsNewViewHolder.bind(position);
        }else if(getItemViewType(position) == 2){
            BillsBViewHolderV2 billsBViewHolderV2 = (BillsBViewHolderV2) holder;
            billsBViewHolderV2.bind(position);
        }else {
            BillsBViewHolder billsBViewHolder = (BillsBViewHolder) holder;
            billsBViewHolder.bind(position);
        }
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // Each code inflates its own row layout without attaching it; parent only supplies the
        // layout parameters.
        if (viewType == 1) {
            View view = LayoutInflater.from(context).inflate(R.layout.easycash_item_bills_easyplus, parent, false);
            return new EasyPlusBillsViewHolder(view);
        } else if(viewType == 3){
            View view = LayoutInflater.from(context).inflate(R.layout.easycash_item_bills_easyplus_v2, parent, false);
            return new EasyPlusBillsNewViewHolder(view);
        }else if(viewType == 2){
            View view = LayoutInflater.from(context).inflate(R.layout.easycash_item_bills_v2, parent, false);
            return new BillsBViewHolderV2(view);
        }else {
            View view = LayoutInflater.from(context).inflate(R.layout.easycash_item_bills, parent, false);
            return new BillsBViewHolder(view);
        }
    }

    /**
     * Uses the same position-to-index shift as getSelectedInstalmentIds.
     */
    public BigDecimal getRepaymentMoney() {
        return listBody.getNormalBillsRepaymentMoney(selectedPosition - listBody.getJbpOrderListSize());
    }

    /**
     * Returns a new list, so callers cannot change selectedOrderIds through it.
     */
    public ArrayList<String> getSelectedOrderIdList() {
        if (CollectionUtils.isEmpty(selectedOrderIds)) {
            return new ArrayList<String>();
        } else {
            return new ArrayList<>(selectedOrderIds);
        }
    }

    class EasyPlusBillsViewHolder extends RecyclerView.ViewHolder {
        @BindView(R.id.cl_item_bills_easyplus)
        ConstraintLayout clItemBillsEasyplus;

        @BindView(R.id.tv_billing_date)
        TextView tvBillingDate;

        @BindView(R.id.tv_member_id)
        TextView tvMemberId;

        @BindView(R.id.tv_unpaid_amount)
        TextView tvUnpaidAmount;

        @BindView(R.id.iv_repay_instalment)
        ImageView ivRepayInstalment;

        @BindView(R.id.iv_repay_rate_detail)
        ImageView ivRepayRateDetail;

        public EasyPlusBillsViewHolder(@NonNull View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }

        /**
         * position is used directly as a jbpOrderList index. This holds because code 1 is only
         * given to positions below the order count.
         */
        public void bind(final int position) {
            final JbpOrderBillInfo jbpOrderBillInfo = listBody.jbpOrderList.get(position);
            tvBillingDate.setText(jbpOrderBillInfo.timeExpiredDateDesc);
            tvMemberId.setText(MessageFormat.format(context.getString(R.string.easycash_member_id_title), jbpOrderBillInfo.orderId));
            tvUnpaidAmount.setText(EcFormatUtil.formatRupiah(jbpOrderBillInfo.owedAmount));

            // Every exit of this listener reports the click to both tracking helpers, including
            // the rapid-click exit and the empty-url exit. The context must be an
            // EasyCashCommonActivity, or the cast throws.
            ivRepayRateDetail.setOnClickListener(v -> {
                if (BaseUtils.isRapidClick500()) {
                    AutoTrackHelper.trackViewOnClick(v);
                    SensorsDataAutoTrackHelper.trackViewOnClick(v);
                    return;
                }
                if (TextUtils.isEmpty(jbpOrderBillInfo.memberPageUrl)) {
                    AutoTrackHelper.trackViewOnClick(v);
                    SensorsDataAutoTrackHelper.trackViewOnClick(v);
                    return;
                }
                RouteCenter.openUrl((EasyCashCommonActivity) context, jbpOrderBillInfo.memberPageUrl);
                AutoTrackHelper.trackViewOnClick(v);
                SensorsDataAutoTrackHelper.trackViewOnClick(v);

            });
            // requestStatus never changes after construction, so in PAID mode every order row
            // hides its tick icon and never gets a click listener.
            if (requestStatus == InstalmentRequestStatus.PAID) {
                clItemBillsEasyplus.setBackgroundResource(R.drawable.base_bg_transparent);
                ivRepayInstalment.setVisibility(View.GONE);
                return;
            } else {
                clItemBillsEasyplus.setBackgroundResource(R.drawable.easycash_selector_bg_item_bills_easyplus);

                // The selector background follows the selected state, so both the background and
                // the icon reflect selectedOrderIds.
                clItemBillsEasyplus.setSelected(selectedOrderIds.contains(jbpOrderBillInfo.orderId));
                ivRepayInstalment.setVisibility(View.VISIBLE);
                ivRepayInstalment.setImageDrawable(selectedOrderIds.contains(jbpOrderBillInfo.orderId) ? ContextCompat.getDrawable(context, R.drawable.easycash_ic_success) : ContextCompat.getDrawable(context, R.drawable.base_ic_ring_blue_gray));
            }
            // Toggling one id redraws only this row. The listener runs after the set has changed,
            // so getOwedTotal already includes the new tick.
            itemView.setOnClickListener(v -> {
                if (selectedOrderIds.contains(jbpOrderBillInfo.orderId)) {
                    selectedOrderIds.remove(jbpOrderBillInfo.orderId);
                } else {
                    selectedOrderIds.add(jbpOrderBillInfo.orderId);
                }
                notifyItemChanged(position);
                if (listener != null) {
                    listener.onJbpOrderClicked(itemView, position, jbpOrderBillInfo);
                }
                AutoTrackHelper.trackViewOnClick(v);
                SensorsDataAutoTrackHelper.trackViewOnClick(v);

            });
        }
    }

    /**
     * 增加布局易加系列订单，只有C测试生效
     */
    class EasyPlusBillsNewViewHolder extends RecyclerView.ViewHolder {
        @BindView(R.id.cl_item_bills_easyplus)
        ConstraintLayout clItemBillsEasyplus;

        @BindView(R.id.tv_title)
        TextView tvTitle;

        @BindView(R.id.tv_unpaid_amount)
        TextView tvUnpaidAmount;

        @BindView(R.id.iv_repay_instalment)
        ImageView ivRepayInstalment;

        @BindView(R.id.iv_repay_rate_detail)
        ImageView ivRepayRateDetail;

        public EasyPlusBillsNewViewHolder(@NonNull View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }

        /**
         * Follows the same flow as EasyPlusBillsViewHolder.bind. Here the title is the creation
         * date text, and the amount is the preformatted amountToBillingWithDesc rather than a
         * formatted owedAmount.
         */
        public void bind(final int position) {
            final JbpOrderBillInfo jbpOrderBillInfo = listBody.jbpOrderList.get(position);
            tvTitle.setText(jbpOrderBillInfo.timeCreatedDateDesc);
            tvUnpaidAmount.setText(jbpOrderBillInfo.amountToBillingWithDesc);

            ivRepayRateDetail.setOnClickListener(v -> {
                if (BaseUtils.isRapidClick500()) {
                    AutoTrackHelper.trackViewOnClick(v);
                    SensorsDataAutoTrackHelper.trackViewOnClick(v);
                    return;
                }
                if (TextUtils.isEmpty(jbpOrderBillInfo.memberPageUrl)) {
                    AutoTrackHelper.trackViewOnClick(v);
                    SensorsDataAutoTrackHelper.trackViewOnClick(v);
                    return;
                }
                RouteCenter.openUrl((EasyCashCommonActivity) context, jbpOrderBillInfo.memberPageUrl);
                AutoTrackHelper.trackViewOnClick(v);
                SensorsDataAutoTrackHelper.trackViewOnClick(v);

            });
            if (requestStatus == InstalmentRequestStatus.PAID) {
                clItemBillsEasyplus.setBackgroundResource(R.drawable.base_bg_transparent);
                ivRepayInstalment.setVisibility(View.GONE);
                return;
            } else {
                clItemBillsEasyplus.setBackgroundResource(R.drawable.easycash_selector_bg_item_bills_easyplus);

                clItemBillsEasyplus.setSelected(selectedOrderIds.contains(jbpOrderBillInfo.orderId));
                ivRepayInstalment.setVisibility(View.VISIBLE);
                ivRepayInstalment.setImageDrawable(selectedOrderIds.contains(jbpOrderBillInfo.orderId) ? ContextCompat.getDrawable(context, R.drawable.easycash_ic_success) : ContextCompat.getDrawable(context, R.drawable.base_ic_ring_blue_gray));
            }
            itemView.setOnClickListener(v -> {
                if (selectedOrderIds.contains(jbpOrderBillInfo.orderId)) {
                    selectedOrderIds.remove(jbpOrderBillInfo.orderId);
                } else {
                    selectedOrderIds.add(jbpOrderBillInfo.orderId);
                }
                notifyItemChanged(position);
                if (listener != null) {
                    listener.onJbpOrderClicked(itemView, position, jbpOrderBillInfo);
                }
                AutoTrackHelper.trackViewOnClick(v);
                SensorsDataAutoTrackHelper.trackViewOnClick(v);

            });
        }
    }


    class BillsBViewHolder extends RecyclerView.ViewHolder {
        @BindView(R.id.tv_billing_date)
        TextView tvBillingDate;

        @BindView(R.id.tv_order_id)
        TextView tvOrderId;

        @BindView(R.id.tv_remaining_days)
        TextView tvRemainingDays;

        @BindView(R.id.tv_unpaid_amount)
        TextView tvUnpaidAmount;

        @BindView(R.id.tv_completed_time)
        TextView tvCompletedTime;

        @BindView(R.id.iv_repay_instalment)
        ImageView ivRepayInstalment;


        @BindView(R.id.iv_repay_rate_detail)
        ImageView ivRepayRateDetail;

        @BindView(R.id.tv_collection_reduction_tip)
        TextView tvCollectionReductionTip;

        public BillsBViewHolder(@NonNull View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }

        public void bind(int position) {
            // Subtracting the order count turns the adapter position into an instalmentList index.
            // Example: with two orders, position 2 reads index 0.
            final InstalmentForBillInfo billInfo = listBody.instalmentList.get(position - listBody.getJbpOrderListSize());
            tvBillingDate.setText(billInfo.billingDateDesc);
            tvOrderId.setText(MessageFormat.format(context.getString(R.string.easycash_order_id_title), billInfo.orderId));
            tvUnpaidAmount.setText(EcFormatUtil.formatRupiah(billInfo.amount));

            // The tip is shown or hidden on every bind, because a recycled row keeps the
            // visibility left by its last item.
            if (TextUtils.isEmpty(billInfo.collectionReductionTip)) {
                tvCollectionReductionTip.setVisibility(View.GONE);
            } else {
                tvCollectionReductionTip.setVisibility(View.VISIBLE);
                tvCollectionReductionTip.setText(billInfo.collectionReductionTip);
            }
            ivRepayRateDetail.setOnClickListener(v -> {
                if (BaseUtils.isRapidClick500()) {
                    AutoTrackHelper.trackViewOnClick(v);
                    SensorsDataAutoTrackHelper.trackViewOnClick(v);
                    return;
                }

                // Without fee details there is nothing to display, so the tap is only tracked.
                if (billInfo.feeAmountDetails == null) {
                    AutoTrackHelper.trackViewOnClick(v);
                    SensorsDataAutoTrackHelper.trackViewOnClick(v);
                    return;
                }
                EasyCashBillDetailDialog detailDialog = new EasyCashBillDetailDialog((EasyCashCommonActivity) context, billInfo.feeAmountDetails, billInfo.orderId, billInfo.instalmentId);
                detailDialog.show();
                // The previous dialog's destroy registration is disposed before the new one is
                // stored. The adapter therefore holds one registration, which dismisses the latest
                // dialog when the activity is destroyed.
                RxUtil.dispose(disposable);
                disposable = ((EasyCashCommonActivity) context).runOnDestroy(detailDialog::dismiss);
                AutoTrackHelper.trackViewOnClick(v);
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
            });

            // Paid rows show the completion date in place of the countdown and return before the
            // row is made clickable.
            if (requestStatus == InstalmentRequestStatus.PAID) {
                ivRepayInstalment.setVisibility(View.GONE);
                tvRemainingDays.setVisibility(View.GONE);
                tvCompletedTime.setVisibility(View.VISIBLE);
                tvCompletedTime.setText(MessageFormat.format(context.getString(R.string.easycash_date_of_return), EcFormatUtil.formatDateFromMillis(billInfo.timeCompleted)));
                return;
            } else {
                ivRepayInstalment.setVisibility(View.VISIBLE);
                tvRemainingDays.setVisibility(View.VISIBLE);
                tvCompletedTime.setVisibility(View.GONE);
                ivRepayInstalment.setImageDrawable(isInstalmentEnabled(position, billInfo) ? ContextCompat.getDrawable(context, R.drawable.easycash_ic_success) : ContextCompat.getDrawable(context, R.drawable.base_ic_ring_blue_gray));
                bindDueTimeView(billInfo, tvRemainingDays);
            }
            // This runs after the PAID return, so rows in PAID mode are never disabled here.
            itemView.setEnabled(isNotFirstOldTypePosition(position));
            itemView.setOnClickListener(v -> {
                // Tapping a ticked row moves selectedPosition to the row above, which unticks it
                // and every later row. Tapping an unticked row ticks it, every earlier row and all
                // orders. Example: with one order and selectedPosition 3, a tap on 2 sets 1, and a
                // tap on 4 sets 4.
                if (isInstalmentEnabled(position, billInfo)) {
                    selectedPosition = position - 1;
                } else {
                    selectedPosition = position;
                    selectAllJbpOrders();
                }
                // A full refresh is needed because ticks can change on many instalment rows and,
                // after selectAllJbpOrders, on every order row.
                notifyDataSetChanged();
                if (listener != null) {
                    listener.onInstalmentClicked(itemView, position, billInfo);
                }
                AutoTrackHelper.trackViewOnClick(v);
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
            });
        }
    }

    class BillsBViewHolderV2 extends RecyclerView.ViewHolder {
        @BindView(R.id.tv_billing_date)
        TextView tvBillingDate;

        @BindView(R.id.tv_remaining_days)
        TextView tvRemainingDays;

        @BindView(R.id.tv_unpaid_amount)
        TextView tvUnpaidAmount;

        @BindView(R.id.tv_unpaid_amount_new)
        TextView tvUnpaidAmountNew;
        @BindView(R.id.iv_repay_instalment)
        ImageView ivRepayInstalment;

        @BindView(R.id.iv_repay_rate_detail)
        ImageView ivRepayRateDetail;

        @BindView(R.id.tv_collection_reduction_tip)
        TextView tvCollectionReductionTip;

        @BindView(R.id.tv_head)
        TextView tvHead;

        @BindView(R.id.tv_mid)
        TextView tvMid;

        @BindView(R.id.tv_rail)
        TextView tvRail;

        @BindView(R.id.tv_divider_title)
        TextView tvDividerTitle;
        @BindView(R.id.ll_inner_block)
        LinearLayout llInnerBlock;
        @BindView(R.id.ll_remaining)
        LinearLayout llRemaining;

        public BillsBViewHolderV2(@NonNull View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }

        public void bind(int position) {
            // Uses the same index shift as BillsBViewHolder.bind.
            InstalmentForBillInfo billInfo = listBody.instalmentList.get(position - listBody.getJbpOrderListSize());
            tvDividerTitle.setVisibility(TextUtils.isEmpty(billInfo.divisionTitle) ? View.GONE : View.VISIBLE);
            tvDividerTitle.setText(billInfo.divisionTitle);
            tvBillingDate.setText(billInfo.loanOrderCreatedDateDesc);
            int color_8A = ContextCompat.getColor(context, R.color.c_base_light_black);
            int color_dark = ContextCompat.getColor(context, R.color.c_base_dark_black);

            // Disabled rows draw both amount views in the light colour.
            if (billInfo.disable) {
                tvUnpaidAmountNew.setTextColor(color_8A);
                tvUnpaidAmount.setTextColor(color_8A);
            } else {
                tvUnpaidAmountNew.setTextColor(color_dark);
                tvUnpaidAmount.setTextColor(color_dark);
            }
            //金额数字超过10位时，将前缀文字与金额分开展示
            String unpaid = billInfo.amountToBillingWithDesc;
            // indexRp > 0 requires text before Rp. At 0 there is no prefix and at -1 there is no
            // Rp, and both cases fall back to one view. amountToBillingWithDesc must be non-null,
            // since indexOf is called on it directly.
            int indexRp = unpaid.indexOf("Rp");
            if (indexRp > 0) {
                String prefix = unpaid.substring(0, indexRp).trim();
                String money = unpaid.substring(indexRp).trim();
                if (money.replaceAll("[^0-9,.]", "").length() > 10) {
                    tvUnpaidAmountNew.setVisibility(View.VISIBLE);
                    tvUnpaidAmountNew.setText(prefix);
                    tvUnpaidAmount.setText(money);
                } else {
                    tvUnpaidAmountNew.setVisibility(View.GONE);
                    tvUnpaidAmount.setText(unpaid);
                }
            } else {
                tvUnpaidAmountNew.setVisibility(View.GONE);
                tvUnpaidAmount.setText(unpaid);
            }

            if (TextUtils.isEmpty(billInfo.collectionReductionTip)) {
                tvCollectionReductionTip.setVisibility(View.GONE);
            } else {
                tvCollectionReductionTip.setVisibility(View.VISIBLE);
                tvCollectionReductionTip.setText(billInfo.collectionReductionTip);
            }
            ivRepayRateDetail.setOnClickListener(v -> {
                if (BaseUtils.isRapidClick500()) {
                    AutoTrackHelper.trackViewOnClick(v);
                    SensorsDataAutoTrackHelper.trackViewOnClick(v);
                    return;
                }

                if (billInfo.feeAmountDetails == null) {
                    AutoTrackHelper.trackViewOnClick(v);
                    SensorsDataAutoTrackHelper.trackViewOnClick(v);
                    return;
                }
                EasyCashBillDetailDialog detailDialog = new EasyCashBillDetailDialog((EasyCashCommonActivity) context, billInfo.feeAmountDetails, billInfo.orderId, billInfo.instalmentId);
                detailDialog.show();
                RxUtil.dispose(disposable);
                disposable = ((EasyCashCommonActivity) context).runOnDestroy(detailDialog::dismiss);
                AutoTrackHelper.trackViewOnClick(v);
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
            });

            // Paid rows hide the tick and the whole countdown block, and return before the
            // drawable and click listener are set.
            if (requestStatus == InstalmentRequestStatus.PAID) {
                ivRepayInstalment.setVisibility(View.GONE);
                llRemaining.setVisibility(View.GONE);
                return;
            } else {
                ivRepayInstalment.setVisibility(View.VISIBLE);
                // Without timeToBillingResponse, the countdown block is hidden.
                if (billInfo.timeToBillingResponse != null) {
                    if (!TextUtils.isEmpty(billInfo.timeToBillingResponse.blockText)) {
                        String content = billInfo.timeToBillingResponse.content;
                        // Pattern.quote makes split treat blockText literally, so characters such
                        // as '.' or '+' in it are not read as regex syntax.
                        String regex = Pattern.quote(billInfo.timeToBillingResponse.blockText);
                        String[] arr = content.split(regex);
                        // Exactly two parts means blockText splits content once. split drops
                        // trailing empty parts, so content ending with blockText gives one part
                        // and falls back to plain text. Content starting with blockText gives an
                        // empty head, and two occurrences give three parts. Example: 'Due in 3
                        // days' split on '3' gives 'Due in ' and ' days'.
                        if (arr.length != 2) {
                            llInnerBlock.setVisibility(View.GONE);
                            tvRemainingDays.setText(billInfo.timeToBillingResponse.content);
                            tvRemainingDays.setVisibility(View.VISIBLE);
                            ViewUtil.tintBackgroundWithColorString(billInfo.timeToBillingResponse.bgColor, tvRemainingDays);
                        } else {
                            // The middle block is tinted light when the row is disabled and with
                            // c_267935 otherwise. Head and rail text colours follow the same rule.
                            if (billInfo.disable) {
                                tvHead.setTextColor(color_8A);
                                ViewUtil.tintBackground(color_8A, tvMid);
                                tvRail.setTextColor(color_8A);
                            } else {
                                tvHead.setTextColor(color_dark);
                                ViewUtil.tintBackground(ContextCompat.getColor(context, R.color.c_267935), tvMid);
                                tvRail.setTextColor(color_dark);
                            }
                            tvHead.setText(arr[0]);
                            tvMid.setText(billInfo.timeToBillingResponse.blockText);
                            tvRail.setText(arr[1]);
                            // Each branch sets the visibility of both tvRemainingDays and
                            // llInnerBlock, so a recycled row does not keep the other layout.
                            tvRemainingDays.setVisibility(View.GONE);
                            llInnerBlock.setVisibility(View.VISIBLE);
                        }
                    } else {
                        llInnerBlock.setVisibility(View.GONE);
                        tvRemainingDays.setText(billInfo.timeToBillingResponse.content);
                        ViewUtil.tintBackgroundWithColorString(billInfo.timeToBillingResponse.bgColor, tvRemainingDays);
                        tvRemainingDays.setVisibility(View.VISIBLE);
                    }
                    llRemaining.setVisibility(View.VISIBLE);
                } else {
                    llRemaining.setVisibility(View.GONE);
                }
            }
            // The disabled icon takes precedence over the tick check. Other rows are ticked
            // according to isInstalmentEnabled.
            Drawable drawable = billInfo.disable ?
                    ContextCompat.getDrawable(context, R.drawable.easycash_ic_cb_disable) :
                    (
                            isInstalmentEnabled(position, billInfo) ?
                                    ContextCompat.getDrawable(context, R.drawable.easycash_ic_success)
                                    : ContextCompat.getDrawable(context, R.drawable.base_ic_ring_blue_gray));
            ivRepayInstalment.setImageDrawable(drawable);
            itemView.setEnabled(isNotFirstOldTypePosition(position));
            itemView.setOnClickListener(v -> {
                // Disabled rows ignore taps apart from tracking, so they never move
                // selectedPosition or change order ticks.
                if (billInfo.disable) {
                    AutoTrackHelper.trackViewOnClick(v);
                    SensorsDataAutoTrackHelper.trackViewOnClick(v);
                    return;
                }
                if (isInstalmentEnabled(position, billInfo)) {
                    selectedPosition = position - 1;
                } else {
                    selectedPosition = position;
                    selectAllJbpOrders();
                }
                notifyDataSetChanged();
                if (listener != null) {
                    listener.onInstalmentClicked(itemView, position, billInfo);
                }
                AutoTrackHelper.trackViewOnClick(v);
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
            });
        }
    }

    /**
     * A negative millisToBillingDate selects the red shape, and zero or above selects dark green.
     * Only BillsBViewHolder calls this.
     */
    private void bindDueTimeView(InstalmentForBillInfo billInfo, TextView tvRemainingDays) {
        tvRemainingDays.setText(billInfo.timeToBillingDesc);
        tvRemainingDays.setBackgroundResource(billInfo.millisToBillingDate < 0 ? R.drawable.easycash_shape_rounded_rectangle_red : R.drawable.easycash_shape_rounded_rectangle_dark_green);
    }


    /**
     * Does nothing when listBody or its order list is missing or empty, and existing ticks stay in
     * place. Otherwise it replaces the ticks with every order id. It does not refresh the list;
     * callers follow it with a notify.
     */
    public void selectAllJbpOrders() {
        if (listBody == null || CollectionUtils.isEmpty(listBody.jbpOrderList)) {
            return;
        }
        selectedOrderIds.clear();
        for (JbpOrderBillInfo jbpOrderBillInfo : listBody.jbpOrderList) {
            selectedOrderIds.add(jbpOrderBillInfo.orderId);
        }
    }

    /**
     * True when visibleCount equals listBody.total. This also holds when the default count happens
     * to equal total.
     */
    public boolean isAllShown() {
        return this.visibleCount == listBody.total;
    }

    /**
     * Returns false when listBody or reminderExpResult is missing. Otherwise it is true only for
     * an exact match with the name of TestDisplayStrategy.C.
     */
    public boolean isReminderExperimentC(){
        if (listBody != null && !TextUtils.isEmpty(listBody.reminderExpResult)) {
            return TextUtils.equals(listBody.reminderExpResult, TestDisplayStrategy.C.name());
        }
        return false;
    }

    public void updateSelection(int allCheckPosition, boolean defaultCount, boolean jbpCheckAll) {
        // An allCheckPosition of -1 falls back to getFirstOldTypeBillPosition. The selection is
        // set before showDefaultBills or showAllBills, whose notifyDataSetChanged is the single
        // refresh that draws the new ticks and count.
        selectedPosition = allCheckPosition == -1 ? listBody.getFirstOldTypeBillPosition() : allCheckPosition;
        if (jbpCheckAll) {
            selectAllJbpOrders();
        } else {
            clearSelection();
        }

        if (defaultCount) {
            showDefaultBills();
        } else {
            showAllBills();
        }
    }

    /**
     * Stores the data without refreshing. A later updateSelection or show call redraws the rows.
     */
    public void setListBody(InstalmentListBody listBody) {
        this.listBody = listBody;
    }

    public void setListener(BillsAdapterListener listener) {
        this.listener = listener;
    }

    /**
     * Each callback runs after the adapter has updated its selection and requested a redraw, so
     * the getters already return the new state.
     */
    public interface BillsAdapterListener {
        void onJbpOrderClicked(View view, int position, JbpOrderBillInfo jbpOrderBillInfo);

        void onInstalmentClicked(View view, int position, InstalmentForBillInfo billInfo);
    }
}
