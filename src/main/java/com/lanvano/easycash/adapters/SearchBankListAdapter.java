/*
 * Lists supported banks, one row per bank, showing its label, a logo loaded from its URL with a
 * generic logo on failure, an optional recommend badge and a tip line. A click on a row calls the
 * registered listener with the row's view, position and bank, records that position as selected
 * and redraws all rows. The listener is read when a row is bound, so rows bound before
 * setOnItemClickListener is called get no click handler until they are bound again.
 */
package com.lanvano.easycash.adapters;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.lanvano.easycash.R;
import com.lanvano.easycash.models.bank.SupportedBankBean;
import com.lanvano.idnbaselib.widget.OnItemClickListener;
import com.lanvano.supertoolkit.customtools.CollectionUtils;
import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;
import com.caldevio.android.imageloaderlib.IImageLoader;
import com.caldevio.android.imageloaderlib.Imager;
import com.caldevio.android.statistics.annotation.NonDataTrack;

import java.util.ArrayList;

public class SearchBankListAdapter extends RecyclerView.Adapter<SearchBankListAdapter.BankViewHolder> {

    private Context context;

    private ArrayList<SupportedBankBean> banks;

    private OnItemClickListener<SupportedBankBean> itemClickListener = null;

    /**
     * -1 means nothing selected; setSelectedPosition ignores negative values, so once set it
     * cannot be put back to -1 through that method.
     */
    private int selectedPosition = -1;

    public SearchBankListAdapter(Context context, ArrayList<SupportedBankBean> banks) {
        this.context = context;
        this.banks = banks;
    }

    @Override
    public void onBindViewHolder(BankViewHolder viewHolder, int position) {
        viewHolder.bind(banks.get(position), position);
    }

    @Override
    public BankViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(context).inflate(R.layout.layout_item_search_bank, parent, false);
        return new BankViewHolder(view);
    }

    public void setSelectedPosition(int position) {
        if (position >= 0) {
            this.selectedPosition = position;
        }
    }

    public void setOnItemClickListener(OnItemClickListener<SupportedBankBean> itemClickListener) {
        this.itemClickListener = itemClickListener;
    }

    @Override
    public int getItemCount() {
        if (CollectionUtils.isEmpty(banks)) {
            return 0;
        }
        return banks.size();
    }


    public class BankViewHolder extends RecyclerView.ViewHolder {

        @BindView(R.id.cl_search_bank_item)
        ConstraintLayout clSearchBankItem;

        @BindView(R.id.iv_bank_logo)
        ImageView ivBankLogo;

        @BindView(R.id.tv_bank_name)
        TextView tvBankName;

        @BindView(R.id.tv_tip)
        TextView tvTip;

        @BindView(R.id.iv_recommend)
        ImageView ivRecommend;

        private BankViewHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }

        /**
         * position is final so the click handler below can capture it.
         */
        public void bind(SupportedBankBean bank, final int position) {
            tvBankName.setText(bank.label);
            // If the logo fails to load, the listener puts the generic bank logo in the view
            // instead.
            Imager.getInstance().loadIntoView(context, bank.logoUrl, ivBankLogo, new IImageLoader.IImageLoaderListener<String>() {
                @Override
                public boolean onException(Exception e, String resource) {
                    ivBankLogo.setImageResource(R.drawable.base_ic_other_bank_logo);
                    return true;
                }

                @Override
                public boolean onResourceReady(String resource) {
                    return false;
                }
            });

            //显示或隐藏推荐标签
            ivRecommend.setVisibility(bank.recommended ? View.VISIBLE : View.GONE);

            //显示或隐藏提示信息
            tvTip.setVisibility(!TextUtils.isEmpty(bank.tag) || !TextUtils.isEmpty(bank.recommendText) ? View.VISIBLE : View.GONE);
            // tag takes precedence: with tag empty and recommendText set, the tip shows
            // recommendText; with both empty the view is GONE and just receives the empty
            // recommendText.
            tvTip.setText(!TextUtils.isEmpty(bank.tag)? bank.tag : bank.recommendText);

            // Only attached when a listener exists at bind time; the click handler captures this
            // row's position and bank.
            if (itemClickListener != null) {
                clSearchBankItem.setOnClickListener(new View.OnClickListener() {
                    @Override
                    @NonDataTrack
                    @SensorsDataInstrumented
                    public void onClick(View v) {
                        itemClickListener.onItemClick(v, position, bank);
                        // Recorded after the listener has run, then every row is rebound so each
                        // gets a fresh handler with its current position.
                        selectedPosition = position;
                        notifyDataSetChanged();
                        // Reports the click to the Sensors Data analytics SDK.
                        SensorsDataAutoTrackHelper.trackViewOnClick(v);
                    }
                });
            }
        }
    }
}
