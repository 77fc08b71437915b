package com.lanvano.easycash.adapters;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.lanvano.easycash.R;

import java.util.List;

/**
 * The equities of the interest-discount card, one text each. The card refills the list it hands
 * in and notifies.
 */
public class EquityAdapter extends RecyclerView.Adapter<EquityAdapter.EquityViewHolder> {
    private final LayoutInflater inflater;
    private final List<String> equityItems;

    public EquityAdapter(Context context, List<String> equityItems) {
        this.equityItems = equityItems;
        inflater = LayoutInflater.from(context);
    }

    @Override
    public int getItemCount() {
        return equityItems == null ? 0 : equityItems.size();
    }

    @NonNull
    @Override
    public EquityViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return new EquityViewHolder(inflater.inflate(R.layout.easycash_item_equity, parent, false));
    }

    @Override
    public void onBindViewHolder(@NonNull EquityViewHolder holder, int position) {
        holder.tvEquity.setText(equityItems.get(position));
    }

    static class EquityViewHolder extends RecyclerView.ViewHolder {
        final TextView tvEquity;

        EquityViewHolder(@NonNull View itemView) {
            super(itemView);
            tvEquity = itemView.findViewById(R.id.tv_equity);
        }
    }
}
