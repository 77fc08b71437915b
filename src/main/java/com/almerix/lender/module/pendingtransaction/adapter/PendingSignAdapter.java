/*
 * Lists orders waiting for a signature and sends sign and cancel taps on each row to a
 * ClickCallback. onCreateViewHolder inflates one row layout per holder. onBindViewHolder passes
 * the order at that position to refreshView, which fills the name, amount and deadline and
 * installs both listeners for that order.
 */
package com.almerix.lender.module.pendingtransaction.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.almerix.lender.R;
import com.almerix.lender.R2;
import com.almerix.lender.module.traderecord.model.InitOrdersResponse;
import com.lanvano.idnbaselib.utils.EcFormatUtil;

import java.util.List;

public class PendingSignAdapter extends RecyclerView.Adapter<PendingSignAdapter.PendingSignViewHolder>{

    private Context context;
    /**
     * Held by reference; null counts as an empty list, so no row is ever bound against it.
     */
    private List<InitOrdersResponse.Order> orders;

    private ClickCallback callback;

    private LayoutInflater inflater;

    public PendingSignAdapter(Context context,List<InitOrdersResponse.Order> orders,ClickCallback callback){
        super();
        this.inflater = LayoutInflater.from(context);
        this.context = context;
        this.orders = orders;
        this.callback = callback;
    }

    @Override
    public PendingSignViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // attachToRoot is false because RecyclerView attaches the row itself.
        View view = inflater.inflate(R.layout.lender_adapter_item_pending_sign, parent, false);
        return new PendingSignViewHolder(view);
    }

    @Override
    public int getItemCount() {
        return orders == null ? 0 : orders.size();
    }

    @Override
    public void onBindViewHolder(@NonNull PendingSignViewHolder holder, int position) {
        holder.refreshView(orders.get(position));
    }

    public class PendingSignViewHolder extends RecyclerView.ViewHolder{
        @BindView(R2.id.tv_product_name)
        TextView tvProductName;
        @BindView(R2.id.tv_amount)
        TextView tvAmount;
        @BindView(R2.id.tv_time_deadline)
        TextView tvTimeDeadline;
        @BindView(R2.id.tv_cancel)
        TextView tvCancel;
        @BindView(R2.id.tv_sign)
        TextView tvSign;

        /**
         * Private, so only this adapter creates holders; binding fills the five view fields before
         * refreshView can use them.
         */
        private PendingSignViewHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this,itemView);
        }

        private void refreshView(InitOrdersResponse.Order order) {
            // The bar and rate are added only when displayRateStr is non-empty, the same rule used
            // for reinvest rows.
            tvProductName.setText(order.productName + (TextUtils.isEmpty(order.displayRateStr) ? "" : " \uff5c " + order.displayRateStr));
            tvAmount.setText(EcFormatUtil.formatMoneyComma(order.amount));
            tvTimeDeadline.setText(order.timeExpired);

            // Listeners are set again on every bind, so a recycled row always reports its current
            // order. The callback is checked at tap time, and a null one ignores the tap.
            tvSign.setOnClickListener(v -> {
                if (callback != null) {
                    callback.onClickGotoSign(order);
                }
            });
            tvCancel.setOnClickListener(v -> {
                if (callback != null) {
                    callback.onClickCancel(order);
                }
            });

        }
    }

    /**
     * Both methods receive the order bound to the row that was tapped.
     */
    public interface ClickCallback {
        void onClickGotoSign(@NonNull InitOrdersResponse.Order order);
        void onClickCancel(@NonNull InitOrdersResponse.Order order);
    }

}
