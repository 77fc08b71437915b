/*
 * Shows a list of review step names as a progress track, choosing one of three row layouts by
 * position and styling each row by whether it is the last step, the current step or another step.
 * The current step's background image pulses with an endless scale animation. Each holder keeps
 * its running AnimatorSet so that both rebinding and recycling can cancel it and reset the scale
 * before the view is reused. The steps list and currentStep are set once in the constructor and
 * read by every bind.
 */
package com.lanvano.easycash.adapters;

import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.animation.ValueAnimator;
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
import com.lanvano.supertoolkit.customtools.CollectionUtils;

import java.util.List;

public class ReviewProgressAdapter extends RecyclerView.Adapter<ReviewProgressAdapter.ReviewProgressViewHolder> {

    private EasyCashCommonActivity activity;
    private List<String> steps;
    /**
     * Zero-based index of the step drawn as current; it only takes effect when it is not the last
     * index, because bindStep checks for the last step first.
     */
    private int currentStep;

    public ReviewProgressAdapter(EasyCashCommonActivity activity, List<String> steps, int currentStep) {
        this.activity = activity;
        this.steps = steps;
        this.currentStep = currentStep;
    }

    @Override
    public int getItemCount() {
        // A count of 0 means getItemViewType and bindStep, which index steps directly, are never
        // reached.
        if (CollectionUtils.isEmpty(steps)) {
            return 0;
        }
        return steps.size();
    }

    @Override
    public int getItemViewType(int position) {
        // Position 0 is tested first, so a one-step list gets type 1 (the first-item layout) even
        // though that row is also the last.
        if (position == 0) {
            // 首个 item
            return 1;
        } else if (position == steps.size() - 1) {
            // 结束 item
            return 2;
        }
        // 中间的 item
        return 3;
    }

    @Override
    public void onBindViewHolder(@NonNull ReviewProgressViewHolder holder, int position) {
        holder.bindStep(steps.get(position), position);
    }

    @Override
    public void onViewRecycled(@NonNull ReviewProgressViewHolder holder) {
        super.onViewRecycled(holder);
        // Stops a pulse still running on a holder leaving the screen, so it doesn't keep scaling a
        // view that will be bound to another step.
        holder.stopPulseAnimation();
    }

    @NonNull
    @Override
    public ReviewProgressViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view;
        if (viewType == 1) {
            view = LayoutInflater.from(activity).inflate(R.layout.easycash_item_review_progress_first, parent, false);
        } else if (viewType == 2) {
            view = LayoutInflater.from(activity).inflate(R.layout.easycash_item_review_progress_end, parent, false);
        } else {
            view = LayoutInflater.from(activity).inflate(R.layout.easycash_item_review_progress, parent, false);
        }
        return new ReviewProgressViewHolder(view);

    }


    /**
     * Non-static inner class so bindStep can read the adapter's steps, currentStep and activity.
     */
    public class ReviewProgressViewHolder extends RecyclerView.ViewHolder {
        @BindView(R.id.iv_step)
        ImageView ivStep;
        @BindView(R.id.iv_step_bg)
        ImageView ivStepBg;
        @BindView(R.id.tv_step_name)
        TextView tvStepName;
        /**
         * The running pulse, or null when none is running; owned by this holder so it can be
         * cancelled on rebind or recycle.
         */
        private AnimatorSet pulseAnimator;

        public ReviewProgressViewHolder(@NonNull View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }

        public void bindStep(String stepName, int position) {
            // Holders are reused, and only the current-step branch restarts the pulse, so any
            // pulse left from an earlier position is stopped first.
            stopPulseAnimation();
            tvStepName.setText(stepName);
            // With 4 steps and currentStep 3, position 3 takes this branch and shows the finish
            // icon with no pulse.
            if (position == steps.size() - 1) {
                ivStep.setImageResource(R.drawable.easycash_ic_finish_step);
                tvStepName.setTextAppearance(activity, R.style.ec_text_footnote_light_black);
                ivStepBg.setVisibility(View.INVISIBLE);
            } else if (position == currentStep) {
                ivStep.setImageResource(R.drawable.easycash_ic_not_current_step);
                tvStepName.setTextAppearance(activity, R.style.ec_text_10_dark_black);
                ivStepBg.setVisibility(View.VISIBLE);
                startPulseAnimation();
            } else {
                ivStep.setImageResource(R.drawable.easycash_ic_not_current_step);
                tvStepName.setTextAppearance(activity, R.style.ec_text_footnote_light_black);
                ivStepBg.setVisibility(View.INVISIBLE);
            }
        }

        public void startPulseAnimation() {
            // Shrinks the background from full size to zero on both axes; with INFINITE repeat and
            // REVERSE mode it shrinks over 1000 ms, grows back, and repeats until cancelled.
            ValueAnimator animator1 = ObjectAnimator.ofFloat(ivStepBg, "scaleX", 1f, 0f);
            ValueAnimator animator2 = ObjectAnimator.ofFloat(ivStepBg, "scaleY", 1f, 0f);
            animator1.setRepeatCount(ValueAnimator.INFINITE);
            animator1.setRepeatMode(ValueAnimator.REVERSE);
            animator2.setRepeatCount(ValueAnimator.INFINITE);
            animator2.setRepeatMode(ValueAnimator.REVERSE);
            AnimatorSet animatorSet = new AnimatorSet();
            animatorSet.playTogether(animator1, animator2);
            animatorSet.setDuration(1000);
            pulseAnimator = animatorSet;
            animatorSet.start();
        }

        private void stopPulseAnimation() {
            if (pulseAnimator != null) {
                pulseAnimator.cancel();
                pulseAnimator = null;
            }
            // Scale is reset even when no animator existed, because cancelling leaves the view at
            // whatever scale the pulse had reached.
            ivStepBg.setScaleX(1f);
            ivStepBg.setScaleY(1f);
        }
    }
}
