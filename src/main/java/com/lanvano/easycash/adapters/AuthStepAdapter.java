/*
 * Draws a horizontal bar of verification steps, splitting a fixed width among the steps and
 * styling each step by its place relative to the current one. getItemViewType sorts steps into
 * finished, current and unfinished, and onCreateViewHolder inflates a different layout for each.
 * All three holder types share bindData, which sizes the row and shows or hides the connectors on
 * its left and right.
 */
package com.lanvano.easycash.adapters;

import android.content.Context;
import android.view.Gravity;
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
import com.lanvano.easycash.commom.EasyCashCommonActivity;
import com.lanvano.easycash.models.auth.AuthOrderStepData;
import com.lanvano.supertoolkit.customtools.CollectionUtils;
import com.lanvano.supertoolkit.customtools.ScreenUtils;

import java.util.List;

public class AuthStepAdapter extends RecyclerView.Adapter<AuthStepAdapter.AuthStepViewHolder> {
    private Context context;
    /**
     * Index of the step in progress. Lower indices count as finished and higher ones as
     * unfinished.
     */
    private int currentPosition;
    public List<AuthOrderStepData> steps;
    private int availableWidth;

    public AuthStepAdapter(Context context, List<AuthOrderStepData> data, int currentStage) {
        this.context = context;
        this.steps = data;
        this.currentPosition = currentStage;
        // The context must be an EasyCashCommonActivity, or the cast throws. The width left for
        // the steps is the screen width minus 50dp, measured once here.
        availableWidth = ScreenUtils.getScreenWidth((EasyCashCommonActivity) context) - ScreenUtils.dpToPx(context, 50);
    }

    @Override
    public int getItemCount() {
        if (CollectionUtils.isEmpty(steps)) {
            return 0;
        }
        return steps.size();
    }

    @Override
    public int getItemViewType(int position) {
        // Example: with currentPosition 2, positions 0 and 1 give 1, position 2 gives 2, and
        // position 3 onward gives 3.
        if (position < currentPosition) {
            return 1;
        } else if (position > currentPosition) {
            return 3;
        } else {
            return 2;
        }
    }

    @Override
    public void onBindViewHolder(@NonNull AuthStepViewHolder holder, int position) {
        holder.bindData(position);
    }


    @Override
    @NonNull
    public AuthStepAdapter.AuthStepViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // Any type other than 1 or 3 falls through to the current-step layout.
        if (viewType == 1) {
            View inflate = LayoutInflater.from(context)
                    .inflate(R.layout.easycash_item_auth_finish_stap, parent, false);
            return new AuthFinishStepViewHolder(inflate);
        } else if (viewType == 3) {
            View inflate = LayoutInflater.from(context)
                    .inflate(R.layout.easycash_item_auth_unfinish_stap, parent, false);
            return new AuthUnFinishStepViewHolder(inflate);
        } else {
            View inflate = LayoutInflater.from(context)
                    .inflate(R.layout.easycash_item_auth_current_stap, parent, false);
            return new AuthCurrentStepViewHolder(inflate);
        }
    }

    public class AuthStepViewHolder extends RecyclerView.ViewHolder {
        @BindView(R.id.tv_name)
        TextView tvName;
        @BindView(R.id.view_left)
        View viewLeft;
        @BindView(R.id.view_right)
        View viewRight;
        @BindView(R.id.iv_point)
        ImageView ivPoint;
        public AuthStepViewHolder(@NonNull View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }

        private void bindData(int position) {
            AuthOrderStepData authOrderStepData = steps.get(position);
            tvName.setText(authOrderStepData.desc);
            // The row was inflated against its parent, so it already has layout params to edit in
            // place; the new width applies at the next layout pass.
            ViewGroup.LayoutParams layoutParams = itemView.getLayoutParams();
            // End steps get half a slot and inner steps a full slot, so n-1 slots fill
            // availableWidth. Example: 930 px and 4 steps give 155 for the first and last steps
            // and 310 for each middle step, 930 in total. With 1000 px, integer division gives
            // 166, 333, 333 and 166, which leaves 2 px unused. A single step takes the whole
            // width, which also avoids dividing by zero. The first step hides its left connector
            // and the last step hides its right one.
            if (position == 0) {
                layoutParams.width = getItemCount() == 1 ? availableWidth : availableWidth / (getItemCount() - 1) / 2;
                tvName.setGravity(Gravity.START);
                viewLeft.setVisibility(View.GONE);
                viewRight.setVisibility(View.VISIBLE);
            } else if (position == getItemCount() - 1) {
                layoutParams.width = availableWidth / (getItemCount() - 1) / 2;
                tvName.setGravity(Gravity.END);
                viewLeft.setVisibility(View.VISIBLE);
                viewRight.setVisibility(View.GONE);
            } else {
                layoutParams.width = availableWidth / (getItemCount() - 1);
                tvName.setGravity(Gravity.CENTER);
                viewLeft.setVisibility(View.VISIBLE);
                viewRight.setVisibility(View.VISIBLE);
            }
        }
    }

    /**
     * The three subclasses add nothing; they only give each view type its own holder class.
     */
    public class AuthFinishStepViewHolder extends AuthStepViewHolder {
        public AuthFinishStepViewHolder(@NonNull View itemView) {
            super(itemView);
        }
    }

    public class AuthUnFinishStepViewHolder extends AuthStepViewHolder {

        public AuthUnFinishStepViewHolder(@NonNull View itemView) {
            super(itemView);
        }
    }

    public class AuthCurrentStepViewHolder extends AuthStepViewHolder {
        public AuthCurrentStepViewHolder(@NonNull View itemView) {
            super(itemView);
        }
    }
}
