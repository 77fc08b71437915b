/*
 * Shows reinvest orders in a RecyclerView and forwards row taps to a ClickCallback. Each holder
 * gets one inflated row layout. On every bind the adapter hands the order at that position, the
 * adapter-wide matured flag and the position to refreshView. refreshView either shows only the
 * days until maturity, or shows the reinvest or reserve button and the coupon area with listeners
 * that report the order, its TransferType or the data needed to pick a coupon. setMatured does not
 * notify the adapter, so rows already bound keep their mode until they are bound again.
 */
package com.almerix.lender.module.pendingtransaction.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.almerix.lender.R;
import com.almerix.lender.R2;
import com.almerix.lender.module.coupon.model.MoneyGiveCoupon;
import com.almerix.lender.module.coupon.model.MoneyOffCoupon;
import com.almerix.lender.module.coupon.viewitem.CouponItem;
import com.almerix.lender.module.orders.models.TransferType;
import com.almerix.lender.module.traderecord.model.ReinvestResponse;
import com.lanvano.idnbaselib.utils.EcFormatUtil;
import com.lanvano.supertoolkit.widgets.BaseUtils;

import java.math.BigDecimal;
import java.text.MessageFormat;
import java.util.List;

public class PendingReinvestAdapter extends RecyclerView.Adapter<PendingReinvestAdapter.PendingReinvestViewHolder>{

    /**
     * Used to read string resources while filling rows.
     */
    private Context context;
    /**
     * Held by reference; a null list yields zero rows, so onBindViewHolder is never asked for a
     * position.
     */
    private List<ReinvestResponse.ReinvestOrder> orders;

    private ClickCallback callback;

    private LayoutInflater inflater;
    /**
     * Holds the last positive coupon count written by any holder in refreshView; it is shared by
     * every row of this adapter.
     */
    private int couponCount;
    /**
     * When true, every row bound afterwards shows maturity days instead of reinvest actions.
     */
    private boolean matured;

    public PendingReinvestAdapter(Context context,List<ReinvestResponse.ReinvestOrder> orders, ClickCallback callback){
        super();
        this.inflater = LayoutInflater.from(context);
        this.context = context;
        this.orders = orders;
        this.callback = callback;
    }

    public void setMatured(boolean matured) {
        this.matured = matured;
    }

    @Override
    public int getItemCount() {
        return orders == null ? 0 : orders.size();
    }

    @Override
    public void onBindViewHolder(@NonNull PendingReinvestViewHolder holder, int position) {
        // The matured flag is read at bind time, so all rows bound after setMatured share the same
        // mode.
        holder.refreshView(orders.get(position),matured,position);
    }

    @Override
    public PendingReinvestViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // attachToRoot is false because RecyclerView adds the row itself; the parent is passed
        // only so the row's layout params are resolved.
        View itemView = inflater.inflate(R.layout.lender_adapter_item_pending_reinvest, parent, false);
        return new PendingReinvestViewHolder(itemView);
    }

    /**
     * onClickReinvest gets the order and the TransferType chosen from its investType.
     * onClickSelectCoupon gets the amount, the productId as text, the origin order id and the row
     * position.
     */
    public interface ClickCallback {
        void onClickReinvest(ReinvestResponse.ReinvestOrder order, TransferType actionType);
        void onClickSelectCoupon(BigDecimal amount, String productId,String originOrderId,int position);

    }

    public class PendingReinvestViewHolder extends RecyclerView.ViewHolder{
        @BindView(R2.id.tv_product_name)
        TextView tvProductName;
        @BindView(R2.id.tv_amount)
        TextView tvAmount;

        @BindView(R2.id.rl_reinvest_actionable)
        RelativeLayout rlReinvestActionable;
        @BindView(R2.id.tv_time_deadline)
        TextView tvTimeDeadline;
        @BindView(R2.id.tv_reinvest)
        TextView tvReinvest;

        @BindView(R2.id.tv_mature_time)
        TextView tvMatureTime;

        @BindView(R2.id.rl_select_coupon_region)
        RelativeLayout rlSelectCouponRegin;
        @BindView(R2.id.tv_select_coupon)
        TextView tvSelectCoupon;

        /**
         * Set in refreshView from order.investType and read when the reinvest button is tapped.
         */
        private TransferType transferType;

        public PendingReinvestViewHolder(@NonNull View itemView) {
            super(itemView);
            ButterKnife.bind(this,itemView);
        }

        private void refreshView(ReinvestResponse.ReinvestOrder order,boolean matured, int position) {
            // The bar and rate are appended only when displayRateStr is non-empty. For example,
            // name Fund A with rate 8% gives Fund A, a fullwidth bar, then 8%; an empty rate gives
            // just Fund A.
            tvProductName.setText(order.productName + (TextUtils.isEmpty(order.displayRateStr) ? "" : " \uff5c " + order.displayRateStr));
            tvAmount.setText(EcFormatUtil.formatMoneyComma(order.amount));
            if (matured){// show days until maturity
                rlReinvestActionable.setVisibility(View.GONE);
                tvMatureTime.setVisibility(View.VISIBLE);
                // daysExpired is passed to MessageFormat as the pattern's first argument.
                tvMatureTime.setText(MessageFormat.format(context.getString(R.string.lender_mature_in_days),order.daysExpired));
            }else {// reinvest actions available
                rlReinvestActionable.setVisibility(View.VISIBLE);
                tvMatureTime.setVisibility(View.GONE);
                tvTimeDeadline.setText(order.timeExpired);

                // Only the exact strings REINVEST and RESERVE change the button label and
                // transferType; any other value, empty or not, leaves both untouched.
                if (!TextUtils.isEmpty(order.investType)){
                    if (order.investType.equals("REINVEST")) {
                        tvReinvest.setText(context.getString(R.string.lender_reinvest));
                        transferType = TransferType.PENDING_REINVEST;
                    }else if (order.investType.equals("RESERVE")) {
                        tvReinvest.setText(context.getString(R.string.lender_reservation));
                        transferType = TransferType.PENDING_RESERVATION;
                    }
                }

                // show the selected coupon if there is one, otherwise the number of coupons
                CouponItem curSelectCouponItem = order.curSelectCouponItem;
                // A selected coupon takes precedence. Otherwise the area appears only when
                // couponCount is above zero: for example, 3 fills the piece-coupon text with 3,
                // and 0 hides the area.
                if (curSelectCouponItem==null){
                    if (order.couponCount>0){// coupons available
                        rlSelectCouponRegin.setVisibility(View.VISIBLE);
                        couponCount = order.couponCount;
                        tvSelectCoupon.setText(MessageFormat.format(context.getString(R.string.lender_piece_coupon),couponCount));
                    }else{
                        rlSelectCouponRegin.setVisibility(View.GONE);
                    }
                }else{
                    rlSelectCouponRegin.setVisibility(View.VISIBLE);
                    showSelectedCoupon(curSelectCouponItem);
                }

                // Listeners are replaced on every bind, so a tap uses the order, transferType and
                // position captured by this holder's latest refreshView.
                tvReinvest.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // Taps are ignored while BaseUtils.isRapidClick500 returns true, and
                        // nothing happens when no callback was given.
                        if (!BaseUtils.isRapidClick500()){
                            if (callback != null) {
                                callback.onClickReinvest(order,transferType);
                            }
                        }
                    }
                });
                tvSelectCoupon.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if (!BaseUtils.isRapidClick500()){
                            if (callback != null) {
                                // productId is turned into text with String.valueOf; position is
                                // the adapter position at bind time.
                                callback.onClickSelectCoupon(order.amount,String.valueOf(order.productId), order.originOrderId,position);
                            }
                        }
                    }
                });
            }
        }

        /**
         * Returns the sign shown before the coupon amount.
         * @return "-" for a money-off coupon, "+" for a money-give coupon, otherwise ""
         */
        private String getPrefix(@NonNull CouponItem couponItem){
            String symbol = "";
            if (couponItem.coupon instanceof MoneyOffCoupon){
                symbol = "-";
            }else if (couponItem.coupon instanceof MoneyGiveCoupon){
                symbol = "+";
            }
            return symbol;
        }

        /**
         * Puts the sign from getPrefix in front of amountText, so a money-off coupon with
         * amountText 10 shows -10 and a money-give coupon shows +10.
         */
        public void showSelectedCoupon(CouponItem couponItem) {
            tvSelectCoupon.setText(getPrefix(couponItem)+couponItem.amountText);
        }

    }
}
