/*
 * Shows a list of strings, one per row, each inflated from the tooltip text layout and written
 * into its content view. The list is stored as passed, not copied, so later changes to it appear
 * only once the RecyclerView is told to refresh.
 */
package com.lanvano.easycash.adapters;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.lanvano.easycash.R;

import java.util.List;

public class TooltipTextAdapter extends RecyclerView.Adapter<TooltipTextAdapter.TooltipTextViewHolder> {

    private Context context;

    private List<String> items;

    public TooltipTextAdapter(Context context, List<String> items) {
        this.context = context;
        this.items = items;
    }

    @Override
    public void onBindViewHolder(TooltipTextViewHolder viewHolder, int position) {
        viewHolder.bind(items.get(position));
    }

    @Override
    public TooltipTextViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(context).inflate(R.layout.base_easycash_item_tooltip_text, parent, false);
        return new TooltipTextViewHolder(view);
    }

    @Override
    public int getItemCount() {
        // Only null needs a guard; an empty list already gives size 0, so bind is never called.
        if (items == null) {
            return 0;
        }
        return items.size();
    }


    /**
     * Non-static inner class so it can reach the adapter's fields; bind only sets the text, since
     * every row uses the same layout.
     */
    public class TooltipTextViewHolder extends RecyclerView.ViewHolder {

        @BindView(R.id.tv_content)
        TextView tvContent;

        public TooltipTextViewHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }

        public void bind(String item) {
            tvContent.setText(item);
        }
    }
}
