package com.almerix.lender.module.setting;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.almerix.lender.R;
import com.lanvano.idnbaselib.model.DeleteBlockReason;

import java.util.List;

/**
 * Lists the reasons that block an account deletion. Each row shows the reason's message and, when
 * the callback gives a label for its type, an action button with that label.
 */
public class TextAdapter extends RecyclerView.Adapter<TextAdapter.InnerHolder> {

    public interface Callback {
        /**
         * @return the action label for a reason type; empty for none
         */
        String getOperateText(String type);

        /**
         * @return the action for a reason type, or null for none
         */
        View.OnClickListener createOperateClickListener(String type);
    }

    private final Context context;
    private final List<DeleteBlockReason> reasons;
    private final Drawable operateBackground;
    private final Callback callback;

    public TextAdapter(Context context, List<DeleteBlockReason> reasons, Drawable operateBackground, @NonNull Callback callback) {
        this.context = context;
        this.reasons = reasons;
        this.operateBackground = operateBackground;
        this.callback = callback;
    }

    @Override
    public int getItemCount() {
        return reasons == null ? 0 : reasons.size();
    }

    @NonNull
    @Override
    public InnerHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return new InnerHolder(LayoutInflater.from(context).inflate(R.layout.lender_item_block_reason, parent, false));
    }

    @Override
    public void onBindViewHolder(@NonNull InnerHolder holder, int position) {
        DeleteBlockReason reason = reasons.get(position);
        holder.tvReason.setText(reason.msg);
        String operateText = callback.getOperateText(reason.type);
        if (TextUtils.isEmpty(operateText)) {
            holder.tvOperate.setVisibility(View.GONE);
            holder.tvOperate.setOnClickListener(null);
        } else {
            holder.tvOperate.setVisibility(View.VISIBLE);
            holder.tvOperate.setText(operateText);
            holder.tvOperate.setBackground(operateBackground);
            holder.tvOperate.setOnClickListener(callback.createOperateClickListener(reason.type));
        }
    }

    static class InnerHolder extends RecyclerView.ViewHolder {
        final TextView tvReason;
        final TextView tvOperate;

        InnerHolder(@NonNull View itemView) {
            super(itemView);
            tvReason = itemView.findViewById(R.id.tv_reason);
            tvOperate = itemView.findViewById(R.id.tv_operate);
        }
    }
}
