/*
 * Draws an order's progress as a row of steps, each with a name, a point image and connector lines
 * to its neighbours. bindStep picks which connector lines show from the step's position, then
 * colors the name and lines and picks the point image from the step's status. The step list passed
 * to the constructor is the only data source.
 */
package com.lanvano.easycash.adapters;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.lanvano.easycash.R;
import com.lanvano.easycash.models.enums.OrderProcessStatus;
import com.lanvano.easycash.models.home.OrderStepInfo;
import com.lanvano.supertoolkit.customtools.CollectionUtils;

import java.util.List;

public class OrderStepAdapter extends RecyclerView.Adapter<OrderStepAdapter.OrderStepViewHolder> {

    private Context context;

    /**
     * The caller's list itself is kept, not a copy, so later changes to it show only after a
     * notify call.
     */
    private List<OrderStepInfo> steps;


    public OrderStepAdapter(Context context,List<OrderStepInfo> steps) {
        this.context = context;
        this.steps = steps;
    }

    @Override
    public int getItemCount() {
        // A null or empty list gives no rows.
        return CollectionUtils.isEmpty(steps) ? 0 : steps.size();
    }

    @Override
    public void onBindViewHolder(@NonNull OrderStepViewHolder holder, int position) {
        // The holder reads the step from the adapter's list by position, so the holder and the
        // list must agree at bind time.
        holder.bindStep(position);
    }

    @NonNull
    @Override
    public OrderStepViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View inflate = LayoutInflater.from(context).inflate(R.layout.easycash_item_order_step, parent, false);
        return new OrderStepViewHolder(inflate);
    }

    public class OrderStepViewHolder extends RecyclerView.ViewHolder {

        @BindView(R.id.tv_name)
        TextView tvName;

        @BindView(R.id.view_left)
        View viewLeft;

        @BindView(R.id.view_right)
        View viewRight;

        @BindView(R.id.iv_point_finish)
        ImageView ivPointFinish;

        @BindView(R.id.iv_point_un_done)
        ImageView ivPointUnDone;

        @BindView(R.id.iv_point_doing)
        ImageView ivPointDoing;


        public OrderStepViewHolder(@NonNull View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }

        /**
         * Uses getItemCount for the first and last checks, so it runs against the same list the
         * adapter reports.
         */
        private void bindStep(int position) {
            tvName.setText(steps.get(position).stepName);
            itemView.getLayoutParams();
            // connector lines: hide the left one on the first step and the right one on the last
            if (position == 0) {
                // With 3 steps, position 0 hides the left line, 1 shows both and 2 hides the
                // right. A single step is both first and last, so the next line hides its right
                // line too.
                viewLeft.setVisibility(View.INVISIBLE);
                viewRight.setVisibility(position == getItemCount() - 1 ? View.INVISIBLE : View.VISIBLE);
            } else if (position == getItemCount() - 1) {
                viewLeft.setVisibility(View.VISIBLE);
                viewRight.setVisibility(View.INVISIBLE);
            } else {
                viewLeft.setVisibility(View.VISIBLE);
                viewRight.setVisibility(View.VISIBLE);
            }

            // The status text is mapped by OrderProcessStatus.fromName. DONE colors both lines
            // green with the finish point, DOING colors the left line green and the right c_d9d9d9
            // with the doing point, and UNDONE colors both c_d9d9d9 with the undone point. Each
            // case sets all three point images, so a recycled row shows only one.
            switch (OrderProcessStatus.fromName(steps.get(position).status)) {
                case DONE:
                    tvName.setTextColor(ContextCompat.getColor(context, R.color.c_base_green));
                    viewLeft.setBackgroundColor(ContextCompat.getColor(context, R.color.c_base_green));
                    viewRight.setBackgroundColor(ContextCompat.getColor(context, R.color.c_base_green));
                    ivPointFinish.setVisibility(View.VISIBLE);
                    ivPointUnDone.setVisibility(View.GONE);
                    ivPointDoing.setVisibility(View.GONE);
                    break;
                case DOING:
                    tvName.setTextColor(ContextCompat.getColor(context, R.color.c_base_green));
                    viewLeft.setBackgroundColor(ContextCompat.getColor(context, R.color.c_base_green));
                    viewRight.setBackgroundColor(ContextCompat.getColor(context, R.color.c_d9d9d9));
                    ivPointFinish.setVisibility(View.GONE);
                    ivPointUnDone.setVisibility(View.GONE);
                    ivPointDoing.setVisibility(View.VISIBLE);
                    break;
                case UNDONE:
                    tvName.setTextColor(ContextCompat.getColor(context, R.color.c_base_light_black));
                    viewLeft.setBackgroundColor(ContextCompat.getColor(context, R.color.c_d9d9d9));
                    viewRight.setBackgroundColor(ContextCompat.getColor(context, R.color.c_d9d9d9));
                    ivPointFinish.setVisibility(View.GONE);
                    ivPointUnDone.setVisibility(View.VISIBLE);
                    ivPointDoing.setVisibility(View.GONE);
                    break;
            }
        }
    }
}
