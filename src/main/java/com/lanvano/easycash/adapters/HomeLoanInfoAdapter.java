/*
 * Renders loan information rows whose icon, texts, colors, weight, strike-through and an optional
 * highlighted card all come from the bound model, with a looping shine sliding across the card.
 * Each bind fills the row, reports it to the show listener and, when the card is present and its
 * animation is not disabled, posts a start of the shine so the card text has a measured width. The
 * attach callback schedules the shine and the detach callback stops it. Each holder keeps its
 * current HomeLoanInfo and animator as state between these calls. A click goes to the item
 * listener unless it follows too quickly on an earlier one.
 */
package com.lanvano.easycash.adapters;

import android.animation.ObjectAnimator;
import android.content.Context;
import android.graphics.Paint;
import android.graphics.Typeface;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.lanvano.easycash.R;
import com.lanvano.easycash.models.enums.ColorType;
import com.lanvano.easycash.models.home.DynamicsTextInfo;
import com.lanvano.easycash.models.home.HomeLoanInfo;
import com.lanvano.idnbaselib.widget.OnItemClickListener;
import com.lanvano.supertoolkit.customtools.CollectionUtils;
import com.lanvano.supertoolkit.widgets.BaseUtils;
import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper;
import com.caldevio.android.imageloaderlib.Imager;
import com.caldevio.android.statistics.AutoTrackHelper;

import java.util.List;

public class HomeLoanInfoAdapter extends RecyclerView.Adapter<HomeLoanInfoAdapter.HomeLoanInfoViewHolder> {
    private Context context;
    private List<HomeLoanInfo> loanInfos;
    private OnItemClickListener<HomeLoanInfo> itemClickListener;
    /**
     * Invoked from onBindViewHolder, so it fires again each time a row is rebound or recycled into
     * view, not once per item.
     */
    private OnShowItemListener showItemListener;

    public interface OnShowItemListener {
        void onItemShown(HomeLoanInfo loanInfo, int position);
    }

    public HomeLoanInfoAdapter(Context context, List<HomeLoanInfo> loanInfos) {
        this.context = context;
        this.loanInfos = loanInfos;
    }

    public void setItemClickListener(OnItemClickListener<HomeLoanInfo> itemClickListener) {
        this.itemClickListener = itemClickListener;
    }
    public void setShowItemListener(OnShowItemListener listener) {
        this.showItemListener = listener;
    }

    @Override
    public int getItemCount() {
        if (CollectionUtils.isEmpty(loanInfos)) {
            return 0;
        } else {
            return loanInfos.size();
        }
    }

    @Override
    public void onBindViewHolder(@NonNull HomeLoanInfoViewHolder holder, int position) {
        holder.bind(loanInfos.get(position), position);
        // Reported after the row is filled, on every bind, including rebinding the same position.
        if (showItemListener != null) {
            showItemListener.onItemShown(loanInfos.get(position), position);
        }
    }

    @NonNull
    @Override
    public HomeLoanInfoViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(context)
                .inflate(R.layout.easycash_item_loan_info, parent, false);
        return new HomeLoanInfoViewHolder(view);
    }

    /**
     * Restarts the shine when a row comes back into the window, because detaching stopped it.
     */
    @Override
    public void onViewAttachedToWindow(@NonNull HomeLoanInfoViewHolder holder) {
        super.onViewAttachedToWindow(holder);
        holder.scheduleTwinkle();
    }

    @Override
    public void onViewDetachedFromWindow(@NonNull HomeLoanInfoViewHolder holder) {
        // Stops the infinitely repeating animator so rows that are off screen do not keep
        // animating.
        super.onViewDetachedFromWindow(holder);
        holder.stopTwinkle();
    }

    public class HomeLoanInfoViewHolder extends RecyclerView.ViewHolder {
        @BindView(R.id.iv_loan_info_icon)
        ImageView ivLoanInfoIcon;
        @BindView(R.id.tv_loan_info_left_text)
        TextView tvLoanInfoLeftText;
        @BindView(R.id.tv_loan_info_right_top_text)
        TextView tvLoanInfoRightTopText;
        @BindView(R.id.tv_loan_info_right_bottom_text)
        TextView tvLoanInfoRightBottomText;
        @BindView(R.id.iv_loan_info_right_arrow)
        ImageView ivLoanInfoRightArrow;
        /**
         * Last item passed to bind; scheduleTwinkle reads it from the attach callback, so a holder
         * that was never bound schedules nothing.
         */
        private HomeLoanInfo loanInfo;
        @BindView(R.id.tv_right_bottom_card_text)
        TextView tvRightBottomCardText;
        @BindView(R.id.iv_twinkle_effect)
        ImageView ivTwinkleEffect;
        @BindView(R.id.cl_right_bottom_card_text)
        ConstraintLayout clRightBottomCardText;
        /**
         * Non-null from startTwinkle until stopTwinkle; a running one blocks a second start.
         */
        private ObjectAnimator twinkleAnimator;

        public HomeLoanInfoViewHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }

        /**
         * A null textInfo hides the view; otherwise text, color, weight, strike-through and
         * visibility are all set explicitly, so a recycled view keeps nothing from its previous
         * item.
         */
        private void bindTextInfo(TextView textView, DynamicsTextInfo textInfo) {
            if (textInfo == null) {
                textView.setVisibility(View.GONE);
                return;
            }
            textView.setText(textInfo.content);
            // The color name is mapped through ColorType to a color resource, which is then
            // resolved against the context.
            textView.setTextColor(
                    ContextCompat.getColor(context,
                            ColorType.fromName(textInfo.color).getColorRes())
            );
            textView.setTypeface(Typeface.defaultFromStyle(textInfo.bold ? Typeface.BOLD : Typeface.NORMAL));
            // The strike flag is added with OR or removed with AND NOT, so the view's other paint
            // flags stay as they were.
            if (textInfo.strikeThrough) {
                textView.setPaintFlags(textView.getPaintFlags() | Paint.STRIKE_THRU_TEXT_FLAG);
            } else {
                textView.setPaintFlags(textView.getPaintFlags() & ~Paint.STRIKE_THRU_TEXT_FLAG);
            }
            textView.setVisibility(View.VISIBLE);
        }

        public void bind(HomeLoanInfo useLoanInfo, final int position) {
            // A null item returns early and leaves the row showing whatever was bound before.
            if (useLoanInfo == null) return;
            this.loanInfo = useLoanInfo;

            // 左侧图标
            ivLoanInfoIcon.setVisibility(TextUtils.isEmpty(loanInfo.leftIconUrl) ? View.GONE : View.VISIBLE);
            // The load is requested even for an empty URL; in that case the icon view is already
            // hidden.
            Imager.getInstance().loadIntoView(context, loanInfo.leftIconUrl, ivLoanInfoIcon);

            // 文字信息
            bindTextInfo(tvLoanInfoLeftText, loanInfo.leftText);
            bindTextInfo(tvLoanInfoRightTopText, loanInfo.rightTopText);
            bindTextInfo(tvLoanInfoRightBottomText, loanInfo.rightBottomText);

            if (loanInfo.rightBottomCardText == null) {
                clRightBottomCardText.setVisibility(View.GONE);
                // With no card, any shine left over from a recycled item is stopped.
                stopTwinkle();
            } else {
                clRightBottomCardText.setVisibility(View.VISIBLE);
                tvRightBottomCardText.setText(loanInfo.rightBottomCardText.content);
                // Stopping first lets scheduleTwinkle build a new animator for the new text's
                // width, because startTwinkle returns early while an animator is running.
                stopTwinkle();
                // 延迟启动闪光动画（等待文本宽度计算完成）
                scheduleTwinkle();
            }


            // INVISIBLE rather than GONE keeps the arrow's space, so the text layout does not
            // shift between clickable and non-clickable rows.
            ivLoanInfoRightArrow.setVisibility(loanInfo.clickable ? View.VISIBLE : View.INVISIBLE);
            itemView.setClickable(loanInfo.clickable);
            itemView.setOnClickListener(v -> {
                // A click that BaseUtils.isRapidClick500 reports as rapid is still tracked, but it
                // is not passed to the listener.
                if (BaseUtils.isRapidClick500()) {
                    AutoTrackHelper.trackViewOnClick(v);
                    SensorsDataAutoTrackHelper.trackViewOnClick(v);
                    return;
                }
                if (itemClickListener != null) {
                    // The listener gets the item and position captured at bind time, not a fresh
                    // lookup.
                    itemClickListener.onItemClick(v, position, useLoanInfo);
                }
                AutoTrackHelper.trackViewOnClick(v);
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
            });

        }

        /**
         * Deferred through post so that startTwinkle runs after layout, when getWidth can be
         * nonzero; nothing is queued when the card is absent or its animation is disabled.
         */
        public void scheduleTwinkle() {
            if (loanInfo != null &&
                    loanInfo.rightBottomCardText != null &&
                    !loanInfo.rightBottomCardText.disableAnimation) {
                tvRightBottomCardText.post(() -> startTwinkle());
            }
        }

        public void stopTwinkle() {
            // end() and then cancel(), after which the translation is reset to 0, so the next
            // animator starts from the left edge again.
            if (twinkleAnimator != null) {
                ivTwinkleEffect.clearAnimation();
                twinkleAnimator.end();
                twinkleAnimator.cancel();
                ivTwinkleEffect.setTranslationX(0f);
                twinkleAnimator = null;
            }
        }

        private void startTwinkle() {
            // If the text is still unmeasured, with a width of 0, the method returns without
            // retrying, and the shine stays off until the next schedule call.
            int textWidth = tvRightBottomCardText.getWidth();
            if (textWidth <= 0) return;

            if (twinkleAnimator != null && twinkleAnimator.isRunning()) {
                return;
            }

            // With one target value, the animator runs from the current translationX to textWidth.
            // For example, a 240 px wide text slides the shine from 0 to 240 px over 1500 ms, and
            // on each infinite repeat it starts again from 0.
            twinkleAnimator = ObjectAnimator.ofFloat(ivTwinkleEffect, "translationX", textWidth);
            twinkleAnimator.setRepeatCount(ObjectAnimator.INFINITE);
            twinkleAnimator.setDuration(1500);
            twinkleAnimator.start();
        }
    }
}
