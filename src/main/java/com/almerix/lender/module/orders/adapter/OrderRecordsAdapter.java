/*
 * Feeds a RecyclerView list of lending orders in three row kinds: savings rows for demand orders,
 * fixed rows for all other orders, and a loading-more row. The list keeps a null entry at its end
 * while more pages may follow. That null becomes the loading-more row: appendOrders inserts new
 * pages just before it, and onNoMoreData removes it. Each bind asks the Delegate for the current
 * modes (after-tax, reservation pending, restructuring), so the host screen decides what rows show
 * and receives item and redeem clicks. A null delegate reads as all modes off and drops those
 * clicks.
 */
package com.almerix.lender.module.orders.adapter;

import android.app.Activity;
import android.content.Context;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.IntDef;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.Group;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.almerix.lender.R;
import com.almerix.lender.R2;
import com.almerix.lender.module.baseui.LenderCommonActivity;
import com.almerix.lender.module.launch.AppGeneralConfigUtils;
import com.almerix.lender.module.orders.models.OrderBean;
import com.almerix.lender.module.orders.models.TransferType;
import com.almerix.lender.module.utils.AutoReinvestUtil;
import com.almerix.lender.module.webpage.LenderWebViewActivity;
import com.almerix.lender.widget.LenderSingleButtonDialog;
import com.lanvano.idnbaselib.utils.EcFormatUtil;
import com.lanvano.supertoolkit.customtools.Logger;
import com.lanvano.supertoolkit.customtools.ScreenUtils;
import com.lanvano.supertoolkit.widgets.BaseUtils;
import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;
import com.caldevio.android.statistics.AutoTrackHelper;
import com.caldevio.android.statistics.annotation.NonDataTrack;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.math.BigDecimal;
import java.text.MessageFormat;
import java.util.ArrayList;
import java.util.List;

public class OrderRecordsAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    /**
     * Used for resources. In FixedOrderViewHolder.onClick it is also cast to Activity and to
     * LenderCommonActivity, so those clicks need the adapter built with such an activity.
     */
    Context context;
    private LayoutInflater inflater;
    /**
     * Rows in display order. While more pages can arrive, the last entry is null and stands for
     * the loading-more row; every other entry is a real order.
     */
    private List<OrderBean> orders;
    private boolean noMoreData = false;
    /**
     * May be null. Every use checks it, treating the modes as off and ignoring item and redeem
     * clicks.
     */
    Delegate delegate;

    public OrderRecordsAdapter(Context context, Delegate delegate) {
        this.context = context;
        this.orders = new ArrayList<>();
        // Starts with only the placeholder, so a fresh adapter shows a single loading-more row.
        this.orders.add(null);
        this.inflater = LayoutInflater.from(context);
        this.delegate = delegate;
    }

    public void appendOrders(@NonNull List<OrderBean> moreData) {
        final int itemCount = this.orders.size();
        // Inserts before the last index, where the placeholder sits. Example: two orders plus null
        // give size 3. Appending five puts them at indexes 2 to 6, reports 5 inserted from
        // position 2, and the null moves to index 7. This relies on the list holding at least the
        // placeholder.
        this.orders.addAll(itemCount - 1, moreData);
        notifyItemRangeInserted(itemCount - 1, moreData.size());
    }

    public void resetOrders() {
        // Back to the single placeholder, with a full refresh since no old position still matches.
        this.orders.clear();
        orders.add(null);
        notifyDataSetChanged();
    }

    /**
     * Called once the last page has arrived. Removing the trailing null drops the loading-more
     * row, which is reported removed at its old position (now the item count), and from then on
     * every entry is a real order.
     */
    public void onNoMoreData() {
        this.noMoreData = true;
        // 去掉最后一个虚拟占位的数据。
        if (orders.size() >= 1) {
            orders.remove(orders.size() - 1);
        }
        notifyItemRemoved(getItemCount());
    }

    public void updateOrder(OrderBean orderBean) {
        // Linear search by id, where TextUtils.equals treats two null ids as equal. The
        // placeholder is skipped. Only the first match is replaced and refreshed, and nothing
        // happens when no order matches.
        for (int i = 0; i < this.orders.size(); i++) {
            OrderBean order = this.orders.get(i);
            if (order != null && TextUtils.equals(order.id, orderBean.id)) {
                this.orders.set(i, orderBean);
                notifyItemChanged(i);
                break;
            }
        }
    }

    @Override
    public int getItemCount() {
        return orders.size();
    }

    @ViewType
    @Override
    public int getItemViewType(int position) {
        // A null entry is the placeholder. Otherwise isDemand picks the savings layout, and every
        // other order uses the fixed one.
        OrderBean order = this.orders.get(position);
        if (order == null) {
            return ViewType.LOADING_MORE;
        } else if (order.isDemand()) {
            return ViewType.SAVINGS;
        } else {
            return ViewType.FIXED;
        }
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        // The loading-more holder matches neither branch and gets no data.
        if (holder instanceof SavingsOrderViewHolder) {
            ((SavingsOrderViewHolder) holder).bindData(orders.get(position));
        } else if (holder instanceof FixedOrderViewHolder) {
            ((FixedOrderViewHolder) holder).bindData(orders.get(position));
        }
    }

    @Nullable
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, @ViewType int viewType) {
        // Each view type maps to its own layout. Inflating with attachToRoot false leaves adding
        // the view to RecyclerView.
        if (viewType == ViewType.SAVINGS) {
            View view = inflater.inflate(R.layout.lender_item_order_savings, parent, false);
            return new SavingsOrderViewHolder(view);
        } else if (viewType == ViewType.LOADING_MORE) {
            View view = inflater.inflate(R.layout.layout_lender_loan_loading_more, parent, false);
            return new LoadingMoreViewHolder(view);
        } else if (viewType == ViewType.FIXED) {
            View view = inflater.inflate(R.layout.lender_item_order_fixed, parent, false);
            return new FixedOrderViewHolder(view);
        } else {
            // An unlisted type is only logged, and null is returned as the holder.
            Logger.getInstance().error("Unknown view type: " + viewType);
            return null;
        }
    }

    /**
     * Limits view-type ints to these three values for lint checks. SOURCE retention keeps the
     * annotation out of the class files.
     */
    @IntDef({ViewType.SAVINGS, ViewType.LOADING_MORE, ViewType.FIXED})
    @Retention(RetentionPolicy.SOURCE)
    public @interface ViewType {
        int SAVINGS = 1;
        int LOADING_MORE = 0;
        int FIXED = 2;
    }

    class SavingsOrderViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {

        @BindView(R2.id.cv_item_view)
        View cvItemView;
        @BindView(R2.id.tv_lending_time)
        TextView tvLendingTime;
        @BindView(R2.id.tv_name)
        TextView tvName;
        @BindView(R2.id.tv_amount)
        TextView tvAmount;
        @BindView(R2.id.tv_annual_return)
        TextView tvAnnualReturn;
        @BindView(R2.id.tv_earnings)
        TextView tvEarnings;
        @BindView(R2.id.gp_redeem)
        Group gpRedeem;
        @BindView(R2.id.btn_redeem)
        Button btnRedeem;

        private OrderBean order;

        public SavingsOrderViewHolder(View itemView) {
            super(itemView);
            // Fills the @BindView fields before the listeners below are attached to them.
            ButterKnife.bind(this, itemView);
            // The holder itself listens to both views, and onClick tells them apart by identity.
            cvItemView.setOnClickListener(this);
            btnRedeem.setOnClickListener(this);
        }

        private void bindData(OrderBean order) {
            // Kept so onClick can hand the order currently shown in this row to the delegate.
            this.order = order;

            // Read on every bind, so a mode change shows once rows are rebound.
            boolean isAfterTax = delegate != null && delegate.isAfterTaxMode();

            // 投资时间
            String word = itemView.getContext().getString(R.string.lender_lending_time);
            String date = EcFormatUtil.formatDateFromMillis(order.timeCreated);
            tvLendingTime.setText(word + " " + date);

            tvName.setText(order.productConfig.name);
            tvAmount.setText(EcFormatUtil.formatMoneyComma(order.principal));
            tvAnnualReturn.setText(
                    EcFormatUtil.formatPercent(
                            order.productConfig.displayBasicRate +
                                    order.productConfig.displayFloatRate
                    )
            );
            tvEarnings.setText(EcFormatUtil.formatMoneyComma(order.totalEarnings));
            // In after-tax mode the savings row offers no redeem entry.
            gpRedeem.setVisibility(isAfterTax ? View.GONE : View.VISIBLE);
        }

        @NonDataTrack
        @SensorsDataInstrumented
        @Override
        public void onClick(View v) {
            // On a click that BaseUtils.isRapidClick500 flags, only the Sensors click is tracked
            // and the delegate is not called.
            if (BaseUtils.isRapidClick500()) {
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
                return;
            }
            if (v == cvItemView) {
                if (delegate != null)
                    delegate.onItemClick(order);
            } else if (v == btnRedeem) {
                if (delegate != null)
                    delegate.onRedeemClick(order);
            }
            // Tracking runs after the delegate call, using the holder's current adapter position
            // and its order.
            AutoTrackHelper.trackRecyclerViewItemOnClick(v, getAdapterPosition(), order);
            SensorsDataAutoTrackHelper.trackViewOnClick(v);
        }
    }

    class FixedOrderViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {

        @BindView(R2.id.cv_item_view)
        View cvItemView;
        @BindView(R2.id.tv_lending_time)
        TextView tvLendingTime;
        @BindView(R2.id.tv_name)
        TextView tvName;
        @BindView(R2.id.tv_amount)
        TextView tvAmount;
        @BindView(R2.id.tv_annual_return)
        TextView tvAnnualReturn;
        @BindView(R2.id.tv_earnings_title)
        TextView tvEarningsTitle;
        @BindView(R2.id.tv_earnings)
        TextView tvEarnings;
        @BindView(R2.id.iv_include_tax_tip)
        ImageView ivIncludeTaxTip;
        @BindView(R2.id.gp_redeem)
        Group gpRedeem;
        @BindView(R2.id.btn_redeem)
        Button btnRedeem;
        @BindView(R2.id.tv_earnings_after_tax)
        TextView tvEarningsAfterTax;
        @BindView(R2.id.tv_earning_after_tax_title)
        TextView tvEarningsAfterTaxTitle;
        @BindView(R2.id.rl_tax_rate)
        RelativeLayout rlTaxRate;
        @BindView(R2.id.tv_tax_rate_amount)
        TextView tvTaxRateAmount;
        @BindView(R2.id.tv_reduce_tax_entrance)
        TextView tvReduceTaxEntrance;
        @BindView(R2.id.iv_arrow_tax_rate_detail)
        ImageView ivArrowTaxRateDetail;
        @BindView(R2.id.iv_arrow_detail)
        ImageView ivArrowDetail;
        @BindView(R2.id.tv_mature_time)
        TextView tvMatureTime;
        @BindView(R2.id.gp_transfer_type)
        Group gpTransferType;
        @BindView(R2.id.tv_transfer_type)
        TextView tvTransferType;
        @BindView(R2.id.iv_transfer_type_instruction)
        View ivTransferTypeInstruction;
        @BindView(R2.id.tv_auto_allocate_reward_tip)
        TextView tvAutoAllocateRewardTip;
        @BindView(R2.id.tv_restructure_order_title)
        TextView tvRestructureOrderTitle;
        @BindView(R2.id.tv_restructure_order)
        TextView tvRestructureOrder;

        private OrderBean order;

        public FixedOrderViewHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);

            // The card, transfer-type help icon, redeem button and tax tip icon share this holder
            // as their listener. The tax-rate row gets its listener in bindData.
            cvItemView.setOnClickListener(this);
            ivTransferTypeInstruction.setOnClickListener(this);
            btnRedeem.setOnClickListener(this);
            ivIncludeTaxTip.setOnClickListener(this);
        }

        /**
         * Every path sets both the transfer-type group and the reward tip, because the holder is
         * reused for other orders.
         */
        private void bindTransferType(boolean isAfterTaxMode) {
            // 税后模式下不展示转存方式
            if (isAfterTaxMode) {
                gpTransferType.setVisibility(View.GONE);
                tvAutoAllocateRewardTip.setVisibility(View.GONE);
                return;
            }
            // Hidden for reward-principal orders, for orders that disallow auto-allocation, and
            // when no transfer type is set.
            if (this.order.isRewardPrincipal() || !this.order.isAllowAutoAllocate() || this.order.transferType == null) {
                gpTransferType.setVisibility(View.GONE);
                tvAutoAllocateRewardTip.setVisibility(View.GONE);
                return;
            }
            gpTransferType.setVisibility(View.VISIBLE);
            // isAfterTaxMode is false by this point, since that case returned above, so blue is
            // the color applied.
            tvTransferType.setTextColor(context.getResources().getColor(isAfterTaxMode ? R.color.c_base_black : R.color.c_base_blue));
            tvTransferType.setText(this.order.transferType.descResId);
            // The reward tip appears only for the REDEEM transfer type with a reward annual rate
            // above zero. A null reward, a null rate, or a zero or negative rate hides it.
            if (this.order.transferType == TransferType.REDEEM &&
                    this.order.autoReinvestReward != null &&
                    this.order.autoReinvestReward.annualRate != null &&
                    this.order.autoReinvestReward.annualRate.compareTo(BigDecimal.ZERO) > 0) {
                tvAutoAllocateRewardTip.setText(AutoReinvestUtil.getAutoReinvestRewardTip1(context, this.order.autoReinvestReward.annualRate));
                tvAutoAllocateRewardTip.setVisibility(View.VISIBLE);
            } else {
                tvAutoAllocateRewardTip.setVisibility(View.GONE);
            }
        }

        private void bindData(OrderBean order) {
            // Each branch below sets both the shown and hidden states, because a recycled holder
            // still carries the previous order's visibility and layout rules.
            this.order = order;

            // All three modes come from the delegate and read as false when there is none.
            boolean isAfterTaxMode = delegate != null && delegate.isAfterTaxMode();
            boolean reservationPending = delegate != null && delegate.isReservationPending();
            boolean restructuring = delegate != null && delegate.isRestructuring();

            // 预约/投资时间
            String word;
            String date;
            // A pending reservation shows its reservation time under the reservation label.
            // Otherwise the lending-time label shows timeInvest for debt products and timeCreated
            // for the rest.
            if (reservationPending) {
                word = itemView.getContext().getString(R.string.lender_reservation_time);
                date = EcFormatUtil.formatDateFromMillis(this.order.timeReservation);
            } else {
                word = itemView.getContext().getString(R.string.lender_lending_time);
                date = EcFormatUtil.formatDateFromMillis(order.productConfig.isDebtProduct() ? this.order.timeInvest : this.order.timeCreated);
            }

            if (restructuring) {
                // INVISIBLE keeps the arrow's space in the layout, while GONE removes the time
                // line altogether.
                ivArrowDetail.setVisibility(View.INVISIBLE);
                tvLendingTime.setVisibility(View.GONE);
            } else {
                ivArrowDetail.setVisibility(View.VISIBLE);
                tvLendingTime.setText(word + " " + date);
                tvLendingTime.setVisibility(View.VISIBLE);
            }

            tvName.setText(this.order.productConfig.name);
            tvAmount.setText(EcFormatUtil.formatMoneyComma(this.order.principal));
            tvAnnualReturn.setText(
                    EcFormatUtil.formatPercent(
                            this.order.productConfig.displayBasicRate +
                                    this.order.productConfig.displayFloatRate
                    )
            );

            // After-tax mode shows total earnings, plus after-tax earnings for non-demand orders.
            // Otherwise the row shows expected earnings under the expected-interest title, with no
            // after-tax line.
            if (isAfterTaxMode) {
                if (!this.order.isDemand()) {
                    tvEarningsAfterTax.setText(EcFormatUtil.formatMoneyComma(this.order.afterTaxEarnings));
                    tvEarningsAfterTaxTitle.setVisibility(View.VISIBLE);
                    tvEarningsAfterTax.setVisibility(View.VISIBLE);
                } else {
                    tvEarningsAfterTaxTitle.setVisibility(View.GONE);
                    tvEarningsAfterTax.setVisibility(View.GONE);
                }
                tvEarningsTitle.setText(context.getString(R.string.lender_total_earnings));
                tvEarnings.setText(EcFormatUtil.formatMoneyComma(this.order.totalEarnings));
            } else {
                tvEarningsAfterTaxTitle.setVisibility(View.GONE);
                tvEarningsAfterTax.setVisibility(View.GONE);
                tvEarningsTitle.setText(context.getString(R.string.lender_expected_total_interests));
                tvEarnings.setText(EcFormatUtil.formatMoneyComma(this.order.expectedEarnings));
            }

            // 税后模式下隐藏税率栏位
            if (isAfterTaxMode) {
                rlTaxRate.setVisibility(View.GONE);
            } else {
                tvTaxRateAmount.setText(EcFormatUtil.formatPercent(this.order.taxRate));
                RelativeLayout.LayoutParams lpTaxRate = (RelativeLayout.LayoutParams) tvTaxRateAmount.getLayoutParams();
                // compareTo > 0 means strictly above 0.15. A taxRate of 0.2 takes this branch: the
                // amount turns blue, the entrance shows, and the amount sits to its left. Exactly
                // 0.15 goes to the else branch.
                if (this.order.taxRate.compareTo(new BigDecimal("0.15")) > 0) {
                    tvTaxRateAmount.setTextColor(context.getResources().getColor(R.color.c_base_blue));
                    // addRule with 0 removes ALIGN_PARENT_RIGHT, which the other branch may have
                    // set on this same LayoutParams object.
                    lpTaxRate.addRule(RelativeLayout.ALIGN_PARENT_RIGHT, 0);
                    lpTaxRate.addRule(RelativeLayout.LEFT_OF, R.id.tv_reduce_tax_entrance);
                    tvTaxRateAmount.setLayoutParams(lpTaxRate);
                    tvReduceTaxEntrance.setVisibility(View.VISIBLE);
                    ivArrowTaxRateDetail.setVisibility(View.VISIBLE);
                } else {
                    tvTaxRateAmount.setTextColor(context.getResources().getColor(R.color.c_base_black));
                    tvReduceTaxEntrance.setVisibility(View.GONE);
                    ivArrowTaxRateDetail.setVisibility(View.VISIBLE);
                    // In this branch the amount is pinned to the parent's right edge with an 18 dp
                    // right margin.
                    lpTaxRate.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
                    lpTaxRate.addRule(RelativeLayout.LEFT_OF, R.id.tv_tax_rate_amount);
                    lpTaxRate.rightMargin = ScreenUtils.dpToPx(context, 18);
                    tvTaxRateAmount.setLayoutParams(lpTaxRate);
                }
                rlTaxRate.setVisibility(View.VISIBLE);
                // The listener is attached only when the row is shown. onClick then picks the page
                // using the same 0.15 comparison.
                rlTaxRate.setOnClickListener(this);
            }

            // A non-null restructureInfo shows its amount with a leading minus sign.
            if (this.order.restructureInfo != null) {
                // 展示重组金额
                tvRestructureOrderTitle.setVisibility(View.VISIBLE);
                tvRestructureOrder.setVisibility(View.VISIBLE);
                tvRestructureOrder.setText(
                        EcFormatUtil.formatMoneyCommaWithPrefix(
                                this.order.restructureInfo.restructureAmount, "-"
                        )
                );
            } else {
                tvRestructureOrderTitle.setVisibility(View.GONE);
                tvRestructureOrder.setVisibility(View.GONE);
            }

            bindTransferType(isAfterTaxMode);

            // 税后模式、预约中、重组中或订单锁定时，隐藏赎回入口。
            gpRedeem.setVisibility(isAfterTaxMode || reservationPending || restructuring || this.order.locked ? View.GONE : View.VISIBLE);
            // 预约中时展示起息时间
            if (reservationPending) {
                // MessageFormat inserts daysBeforeCalEarnings into the placeholder of the
                // localized string, formatting the number by locale.
                String interestBearingTime = MessageFormat.format(
                        context.getString(R.string.lender_interest_bearing_time),
                        this.order.daysBeforeCalEarnings
                );
                tvMatureTime.setText(interestBearingTime);
                tvMatureTime.setVisibility(View.VISIBLE);
            } else {
                tvMatureTime.setVisibility(View.GONE);
            }
        }

        @NonDataTrack
        @SensorsDataInstrumented
        @Override
        public void onClick(View v) {
            // A click flagged as too quick is tracked for Sensors only and otherwise ignored.
            if (BaseUtils.isRapidClick500()) {
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
                return;
            }
            if (v == cvItemView) {
                if (delegate != null)
                    delegate.onItemClick(order);
            } else if (v == btnRedeem) {
                if (delegate != null)
                    delegate.onRedeemClick(order);
            } else if (v == ivTransferTypeInstruction) {
                // The dialog needs context to be an Activity; the cast throws ClassCastException
                // otherwise.
                LenderSingleButtonDialog.create(((Activity) context))
                        .setContentGravity(Gravity.LEFT)
                        .setContent(R.string.lender_transfer_type_instruction)
                        .setButtonText(R.string.lender_ok)
                        .setTrackName("dialog_transfer_type_instruction")
                        .setNegativeListener((dialog, which) -> {
                            // The single button dismisses the dialog, then records the click with
                            // both tracking libraries.
                            dialog.dismiss();
                            AutoTrackHelper.trackViewOnClick(dialog, which);
                            SensorsDataAutoTrackHelper.trackDialog(dialog, which);
                        })
                        .show();
            } else if (v == ivIncludeTaxTip) {
                LenderSingleButtonDialog.create(((Activity) context))
                        .setContentGravity(Gravity.LEFT)
                        .setContent(R.string.lender_total_earning_dialog_content)
                        .setButtonText(R.string.lender_ok)
                        .setTrackName("dialog_earning_after_tax_instruction")
                        .setNegativeListener((dialog, which) -> {
                            dialog.dismiss();
                            AutoTrackHelper.trackViewOnClick(dialog, which);
                            SensorsDataAutoTrackHelper.trackDialog(dialog, which);
                        })
                        .show();
            } else if (v == rlTaxRate) {
                // Requires context to be a LenderCommonActivity, whose appGlobal supplies the web
                // server base address.
                LenderCommonActivity lenderCommonActivity = (LenderCommonActivity) context;
                // A rate above 0.15 opens the upload-npwp page on that server, unless the config
                // key holds a non-empty address, which then wins. Otherwise the associate-npwp
                // page opens with its query flags.
                if (order.taxRate.compareTo(new BigDecimal("0.15")) > 0) {
                    String uri = lenderCommonActivity.appGlobal.serverConfig.getWebServer() + "/webview/upload-npwp";
                    String config = (String) AppGeneralConfigUtils.getInstance().getConfig("app_config.nik_and_npwp_sync_page_url");
                    if (!TextUtils.isEmpty(config)) {
                        uri = config;
                    }
                    LenderWebViewActivity.startWebActivity(context, uri);
                } else {
                    String uri = lenderCommonActivity.appGlobal.serverConfig.getWebServer() + "/webview/associate-npwp?reqSpeBar=1&isAppBarHid=1";
                    LenderWebViewActivity.startWebActivity(context, uri);
                }
            }
            // Every click that passes the rapid-click check is tracked here, including clicks that
            // matched no branch.
            AutoTrackHelper.trackRecyclerViewItemOnClick(v, getAdapterPosition(), order);
            SensorsDataAutoTrackHelper.trackViewOnClick(v);
        }
    }

    /**
     * Implemented by the host screen. The first two methods receive clicks with the row's order,
     * and the last three are queried on every bind to choose what a row shows.
     */
    public interface Delegate {
        void onItemClick(OrderBean order);

        void onRedeemClick(OrderBean order);

        boolean isAfterTaxMode();

        boolean isReservationPending();

        boolean isRestructuring();
    }

    public class LoadingMoreViewHolder extends RecyclerView.ViewHolder {
        @BindView(R2.id.ll_loading)
        View llLoading;

        /**
         * Only binds llLoading. The row has no listeners, and onBindViewHolder never passes it
         * data.
         */
        private LoadingMoreViewHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }
    }
}
