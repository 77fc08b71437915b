/*
 * Shows a list of titled beans as selectable rows, typed by T so the listener receives the
 * concrete bean. It uses the same row layout as the loan amount rows and keeps one
 * selectedPosition, -1 for none. Taps and selectPosition write that index and then call
 * notifyDataSetChanged, so every row redraws its selected state. setSelection only stores the
 * index, and rows pick it up when they are next bound.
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
import com.lanvano.easycash.models.intentionorder.TitleBaseBean;
import com.lanvano.idnbaselib.widget.OnItemClickListener;
import com.lanvano.supertoolkit.widgets.BaseUtils;
import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;
import com.caldevio.android.statistics.AutoTrackHelper;

import java.util.List;

public class AuthLoanTermAdapter<T extends TitleBaseBean> extends RecyclerView.Adapter<AuthLoanTermAdapter<T>.AuthLoanTermViewHolder> {
    private Context context;
    private List<T> items;
    private OnItemClickListener<T> itemClickListener;
    private int selectedPosition = -1;

    public AuthLoanTermAdapter(Context context, List<T> data) {
        this.context = context;
        this.items = data;
    }

    /**
     * Out-of-range indices are ignored. Otherwise the row is selected and the listener is called
     * with a null view, so a listener must be set before this is used.
     */
    public void selectPosition(int position) {
        if (position < 0 || position >= items.size()) {
            return;
        }
        selectedPosition = position;
        notifyDataSetChanged();
        itemClickListener.onItemClick(null, selectedPosition, items.get(selectedPosition));
    }
    @Override
    public void onBindViewHolder(AuthLoanTermViewHolder holder, int position) {
        holder.bindData(position);
    }

    @Override
    public AuthLoanTermViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View inflate = LayoutInflater.from(context)
                .inflate(R.layout.easycash_item_loan_amount_term, parent, false);
        return new AuthLoanTermViewHolder(inflate);
    }

    @Override
    public int getItemCount() {
        if (items == null) {
            return 0;
        }
        return items.size();
    }

    public class AuthLoanTermViewHolder extends RecyclerView.ViewHolder {
        @BindView(R.id.tv_content)
        TextView tvContent;
        public AuthLoanTermViewHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }

        private void bindData(int position) {
            final T bean = items.get(position);
            tvContent.setText(bean.title);
            itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                @SensorsDataInstrumented
                public void onClick(View v) {
                    // Without a listener, a tap changes nothing but is still tracked. With one, a
                    // rapid repeat tap is tracked and then dropped.
                    if (itemClickListener != null) {
                        if (BaseUtils.isRapidClick500()) {
                            AutoTrackHelper.trackViewOnClick(v);
                            SensorsDataAutoTrackHelper.trackViewOnClick(v);
                            return;
                        }
                        // The selection is stored before the listener runs, so a listener that
                        // reads the adapter already sees this row as selected.
                        selectedPosition = position;
                        notifyDataSetChanged();
                        itemClickListener.onItemClick(v, position, bean);
                    }
                    AutoTrackHelper.trackViewOnClick(v);
                    SensorsDataAutoTrackHelper.trackViewOnClick(v);
                }
            });
            // Reset on every bind because recycled rows otherwise keep an old highlight.
            tvContent.setSelected(selectedPosition == position);
        }
    }
    public void setItemClickListener(OnItemClickListener<T> itemClickListener) {
        this.itemClickListener = itemClickListener;
    }

    /**
     * Example: setSelection(2) followed by a later refresh highlights the third row; until that
     * refresh the drawn rows stay as they were.
     */
    public void setSelection(int selection) {
        selectedPosition = selection;
    }
}
