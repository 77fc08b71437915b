/*
 * Shows a list of supported banks as rows with logo and label, and tracks a single selected row by
 * its index. The adapter holds selectedPosition, and each bind compares it with the row's position
 * to pick the background and text color. Tapping an unselected row reports its bank to the
 * listener, makes it the selection and redraws all rows. Tapping the row already selected only
 * records the click event. clearSelection and selectPosition let outside code change the same
 * state.
 */
package com.lanvano.easycash.adapters;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.lanvano.easycash.R;
import com.lanvano.easycash.models.bank.SupportedBankBean;
import com.lanvano.idnbaselib.widget.OnItemClickListener;
import com.lanvano.supertoolkit.customtools.CollectionUtils;
import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;
import com.caldevio.android.imageloaderlib.Imager;
import com.caldevio.android.statistics.annotation.NonDataTrack;

import java.util.ArrayList;

public class DefaultSupportBankAdapter extends RecyclerView.Adapter<DefaultSupportBankAdapter.DefaultSupportBankViewHolder> {

    private Context context;
    private OnItemClickListener<SupportedBankBean> listener;
    private ArrayList<SupportedBankBean> banks;
    /**
     * -1 never equals an adapter position, so no row is highlighted until one is chosen.
     */
    private int selectedPosition = -1;


    public void clearSelection() {
        selectedPosition = -1;
        // Every row is rebound, because the previously highlighted row must go back to its plain
        // look.
        notifyDataSetChanged();
    }


    public void selectPosition(int position) {
        selectedPosition = position;
        // An index outside 0..size-1 leaves every row plain, since no bind will match it.
        notifyDataSetChanged();
    }

    public DefaultSupportBankAdapter(Context context, ArrayList<SupportedBankBean> banks, @NonNull OnItemClickListener<SupportedBankBean> listener) {
        this.context = context;
        this.banks = banks;
        this.listener = listener;
    }

    @Override
    public int getItemCount() {
        // A null or empty list gives 0 rows, so onBindViewHolder is never reached while banks is
        // null.
        if (CollectionUtils.isEmpty(banks)) {
            return 0;
        }
        return banks.size();
    }

    @Override
    public void onBindViewHolder(@NonNull DefaultSupportBankViewHolder holder, int position) {
        // The position is passed on so the holder can compare it with selectedPosition and capture
        // it for its click handler.
        holder.bindBank(banks.get(position), position);
    }

    @NonNull
    @Override
    public DefaultSupportBankViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // With attachToRoot false, RecyclerView attaches the row itself, while parent still
        // supplies the layout params.
        View view = LayoutInflater.from(context).inflate(R.layout.easycash_item_default_support_bank, parent, false);
        return new DefaultSupportBankViewHolder(view);
    }

    /**
     * A non-static inner class, so it reads and writes the adapter's context, listener and
     * selectedPosition.
     */
    public class DefaultSupportBankViewHolder extends RecyclerView.ViewHolder {
        @BindView(R.id.ll_default_support_bank)
        LinearLayout llDefaultSupportBank;
        @BindView(R.id.iv_default_support_bank_logo)
        ImageView ivDefaultSupportBankLogo;
        @BindView(R.id.iv_default_support_bank_name)
        TextView ivDefaultSupportBankName;

        public DefaultSupportBankViewHolder(@NonNull View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }

        public void bindBank(SupportedBankBean bankBean, int position) {
            ivDefaultSupportBankName.setText(bankBean.label);
            // The same default bank drawable is shown while the logo loads and as the fallback
            // image.
            Imager.getInstance().loadIntoView(context, bankBean.logoUrl, ivDefaultSupportBankLogo, config -> config.crossFade()
                    .fallback(R.drawable.base_ic_other_bank_logo)
                    .placeholder(R.drawable.base_ic_other_bank_logo)
            );

            // Both branches set a background, because a recycled view keeps the look of the row it
            // showed before.
            if (selectedPosition == position) {
                llDefaultSupportBank.setBackgroundResource(R.drawable.easycash_shape_c_ffffff_frame_green_r8);
            } else {
                llDefaultSupportBank.setBackgroundResource(R.drawable.base_shape_white_r_8);
            }

            ivDefaultSupportBankName.setTextColor(ContextCompat.getColor(context, selectedPosition == position ? R.color.c_base_green : R.color.c_base_dark_black));

            // A new click handler is set on each bind, so the captured position and bankBean match
            // the row now shown.
            if (listener != null) {
                llDefaultSupportBank.setOnClickListener(new View.OnClickListener() {
                    @Override
                    @NonDataTrack
                    @SensorsDataInstrumented
                    public void onClick(View v) {
                        // Repeat taps on the selected row skip the listener; the tap is still
                        // tracked before returning.
                        if (selectedPosition == position) {
                            SensorsDataAutoTrackHelper.trackViewOnClick(v);
                            return;
                        }
                        listener.onItemClick(v, position, bankBean);
                        // The listener has already run, so during onItemClick selectedPosition
                        // still holds the previous choice.
                        selectedPosition = position;
                        notifyDataSetChanged();
                        SensorsDataAutoTrackHelper.trackViewOnClick(v);
                    }
                });
            }
        }
    }
}
