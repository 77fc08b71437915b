/*
 * Lists agreements in a RecyclerView, one row per entry in the given list, and hands taps back to
 * the caller as positions. Only the list's size is read here, so the Callback owner must map a
 * position back to its entry. Each holder binds its text view once when created and is relabelled
 * on every bind.
 */
package com.almerix.lender.module.sign;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.almerix.lender.R;
import com.lanvano.supertoolkit.widgets.BaseUtils;

import java.text.MessageFormat;
import java.util.List;

public class MulSignAdapter extends RecyclerView.Adapter<MulSignAdapter.InnerHolder> {

    private Context context;
    private List<String> urls;
    private Callback callback;

    public MulSignAdapter(Context context, List<String> urls, @NonNull Callback callback) {
        this.context = context;
        this.urls = urls;
        this.callback = callback;
    }

    @Override
    public int getItemCount() {
        // A null list shows no rows instead of failing.
        if (urls == null) {
            return 0;
        }
        return urls.size();
    }

    @Override
    public void onBindViewHolder(@NonNull InnerHolder holder, final int position) {
        // Rows are numbered from one: position 0 fills the string's placeholder with "1", position
        // 2 with "3".
        holder.tvContent.setText(MessageFormat.format(context.getString(R.string.lender_loan_agreement), String.valueOf(position + 1)));
        holder.itemView.setOnClickListener(v -> {
            // ignore repeated taps in quick succession
            if (BaseUtils.isRapidClick500()) {
                return;
            }
            // The position passed on is the one captured when this row was last bound.
            callback.onItemClick(position);
        });
    }

    @NonNull
    @Override
    public InnerHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {

        View itemView = LayoutInflater.from(context).inflate(R.layout.general_item_text_redirection, parent, false);
        return new InnerHolder(itemView);
    }

    public class InnerHolder extends RecyclerView.ViewHolder {
        @BindView(R.id.tv_content)
        TextView tvContent;

        public InnerHolder(@NonNull View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }
    }

    public interface Callback {
        void onItemClick(int position);
    }
}
