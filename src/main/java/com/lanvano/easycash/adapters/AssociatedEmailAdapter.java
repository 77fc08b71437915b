/*
 * Lists suggestion strings under a typed keyword and draws each row as the keyword followed by the
 * suggestion, in two colors. Taps go to a listener given at construction. The keyword is pulled
 * through KeyWordsCallback on every bind, so rows repaint with the current keyword whenever the
 * adapter is refreshed. With no callback, or with an empty keyword, the bare suggestion is shown.
 * Each tap also reports the view to both click-tracking helpers.
 */
package com.lanvano.easycash.adapters;

import android.content.Context;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.lanvano.easycash.R;
import com.lanvano.idnbaselib.widget.OnItemClickListener;
import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;
import com.caldevio.android.statistics.AutoTrackHelper;

import java.util.List;

public class AssociatedEmailAdapter extends RecyclerView.Adapter<AssociatedEmailAdapter.InnerViewHolder> {
    private Context context;
    private List<String> items;
    private OnItemClickListener<String> itemClickListener;
    private AssociatedEmailAdapter.KeyWordsCallback keyWordsCallback;

    public AssociatedEmailAdapter(Context context, List<String> items, OnItemClickListener<String> itemClickListener
            , AssociatedEmailAdapter.KeyWordsCallback keyWordsCallback) {
        this.context = context;
        this.items = items;
        this.itemClickListener = itemClickListener;
        this.keyWordsCallback = keyWordsCallback;
    }

    @Override
    public void onBindViewHolder(InnerViewHolder holder, int position) {
        // Example: keyword "abc" and item "defg" give "abcdefg". Characters 0 to 3 get
        // c_base_black and characters 3 to 7 get c_base_light_black. The exclusive-exclusive flags
        // keep each span from growing when text is inserted at its edges.
        if (keyWordsCallback != null && !TextUtils.isEmpty(keyWordsCallback.getKeyword())) {
            String endWithText = keyWordsCallback.getKeyword() + items.get(position);
            SpannableStringBuilder spannableBuilder = new SpannableStringBuilder(endWithText);
            ForegroundColorSpan foregroundSpan = new ForegroundColorSpan(context.getResources().getColor(R.color.c_base_black));
            spannableBuilder.setSpan(foregroundSpan, 0, keyWordsCallback.getKeyword().length(),
                    Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            ForegroundColorSpan endWithSpan = new ForegroundColorSpan(context.getResources().getColor(R.color.c_base_light_black));
            spannableBuilder.setSpan(endWithSpan, keyWordsCallback.getKeyword().length(), spannableBuilder.length(),
                    Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            holder.tvResult.setText(spannableBuilder);
        } else {
            holder.tvResult.setText(items.get(position));
        }
        // The click reports the position from this bind and looks the item up in the list at tap
        // time.
        holder.rootView.setOnClickListener(new View.OnClickListener() {
            @Override
            @SensorsDataInstrumented
            public void onClick(View v) {
                if (itemClickListener != null) {
                    itemClickListener.onItemClick(v, position, items.get(position));
                }
                AutoTrackHelper.trackViewOnClick(v);
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
            }
        });
    }

    @Override
    public AssociatedEmailAdapter.InnerViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Inflates with the parent's context rather than the stored one, so the row picks up the
        // parent's theme.
        View inflate = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.layout_associated_email_item, parent, false);
        return new AssociatedEmailAdapter.InnerViewHolder(inflate);
    }

    @Override
    public int getItemCount() {
        if (items != null) {
            return items.size();
        }
        return 0;
    }


    /**
     * Plain findViewById holder: rootView is the whole row and receives the click listener, and
     * tvResult shows the text.
     */
    class InnerViewHolder extends RecyclerView.ViewHolder {
        TextView tvResult;
        View rootView;

        public InnerViewHolder(View itemView) {
            super(itemView);
            rootView = itemView;
            tvResult = itemView.findViewById(R.id.tv_result);
        }
    }

    /**
     * Supplies the current keyword on demand. A null or empty result turns off the two-color
     * prefix.
     */
    public interface KeyWordsCallback {
        String getKeyword();
    }
}
