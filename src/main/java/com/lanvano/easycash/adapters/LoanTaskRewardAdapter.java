/*
 * Shows a list of LoanTaskReward entries, each row with a reward image loaded from a URL, a name
 * and a description. onCreateViewHolder inflates a row and ButterKnife binds its three views.
 * onBindViewHolder passes the reward at that position to the holder, which fills the views. The
 * rows have no click handling.
 */
package com.lanvano.easycash.adapters;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.lanvano.easycash.R;
import com.lanvano.easycash.models.marketmessage.details.LoanTaskReward;
import com.lanvano.supertoolkit.customtools.CollectionUtils;
import com.caldevio.android.imageloaderlib.Imager;

import java.util.List;

public class LoanTaskRewardAdapter extends RecyclerView.Adapter<LoanTaskRewardAdapter.LoanTaskRewardViewHolder> {

    private Context context;
    private List<LoanTaskReward> rewards;
    /**
     * Keeps the caller's list as given, so bound rows reflect its contents at bind time.
     */
    public LoanTaskRewardAdapter(Context context, List<LoanTaskReward> rewards ) {
        this.context = context;
        this.rewards = rewards;
    }

    @Override
    public int getItemCount() {
        // Returns 0 whenever CollectionUtils.isEmpty reports the list empty, so no holder is bound
        // against it.
        if (CollectionUtils.isEmpty(rewards)) {
            return 0;
        }
        return rewards.size();
    }

    @Override
    public void onBindViewHolder(@NonNull LoanTaskRewardViewHolder holder, int position) {
        // The position argument is passed along but bindReward does not use it.
        holder.bindReward(rewards.get(position), position);
    }

    @NonNull
    @Override
    public LoanTaskRewardViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(context).inflate(R.layout.easycash_item_loan_task_reward, parent, false);
        return new LoanTaskRewardViewHolder(view);
    }

    public class LoanTaskRewardViewHolder extends RecyclerView.ViewHolder {
        @BindView(R.id.iv_loan_task_reward)
        ImageView ivLoanTaskReward;
        @BindView(R.id.tv_loan_task_reward_title)
        TextView tvLoanTaskRewardTitle;
        @BindView(R.id.tv_loan_task_reward_content)
        TextView tvLoanTaskRewardContent;

        public LoanTaskRewardViewHolder(@NonNull View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }

        public void bindReward(LoanTaskReward reward, int position) {
            // Hands the URL, the adapter's context and the target view to the shared Imager
            // instance, which does the loading; title and description are set directly from the
            // reward fields.
            Imager.getInstance().loadIntoView(context, reward.rewardImageUrl, ivLoanTaskReward);
            tvLoanTaskRewardTitle.setText(reward.rewardName);
            tvLoanTaskRewardContent.setText(reward.rewardDesc);
        }
    }
}
