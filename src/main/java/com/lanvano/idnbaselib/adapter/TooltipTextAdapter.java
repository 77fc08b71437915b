/*
 * Feeds a list of strings into a RecyclerView, one row per string. Each row is inflated from the
 * tooltip text layout and shows its string in the tv_content TextView.
 */
package com.lanvano.idnbaselib.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.lanvano.idnbaselib.R;

import java.util.List;

/**
 * Tooltip里面的多行文本Adapter
 *
 */
public class TooltipTextAdapter extends RecyclerView.Adapter<TooltipTextAdapter.TooltipTextViewHolder> {

    /**
     * Held by reference, not copied. A null list shows no rows.
     */
    private List<String> items;
    private Context context;

    public TooltipTextAdapter(Context context, List<String> items) {
        this.context = context;
        this.items = items;
    }

    @Override
    public void onBindViewHolder(TooltipTextViewHolder holder, int position) {
        holder.bindText(items.get(position));
    }

    @Override
    public TooltipTextViewHolder onCreateViewHolder(ViewGroup viewParent, int viewType) {
        // attachToRoot is false because RecyclerView attaches the row itself. Passing the parent
        // still lets the layout's own layout params apply.
        View itemView = LayoutInflater.from(context).inflate(R.layout.base_easycash_item_tooltip_text, viewParent, false);
        return new TooltipTextViewHolder(itemView);
    }

    @Override
    public int getItemCount() {
        // A null list counts as empty instead of throwing.
        if (items == null) {
            return 0;
        }
        return items.size();
    }

    public class TooltipTextViewHolder extends RecyclerView.ViewHolder {
        private TextView contentView;

        public TooltipTextViewHolder(View itemView) {
            super(itemView);
            contentView = (TextView) itemView.findViewById(R.id.tv_content);
        }

        public void bindText(String text) {
            contentView.setText(text);
        }
    }
}
