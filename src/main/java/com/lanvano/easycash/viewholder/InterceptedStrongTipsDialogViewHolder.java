/*
 * View holder for the strong-tips dialog that fills the title, message and button text from an
 * order limit response.
 */
package com.lanvano.easycash.viewholder;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.lanvano.easycash.R;
import com.lanvano.easycash.models.response.CreateOrderCheckResponse;

public class InterceptedStrongTipsDialogViewHolder {
    @BindView(R.id.tv_title)
    public TextView tvTitle;
    @BindView(R.id.tv_message)
    public TextView tvMessage;
    @BindView(R.id.tv_learn_more)
    public TextView tvLearnMore;
    @BindView(R.id.iv_close)
    public ImageView ivClose;

    /**
     * ButterKnife.bind fills the annotated fields from containerView, so they can be used once
     * this constructor returns.
     */
    public InterceptedStrongTipsDialogViewHolder(View containerView) {
        ButterKnife.bind(this, containerView);
    }

    /**
     * Only copies the three texts from the response; this class attaches no click listeners.
     */
    public void bindResponse(CreateOrderCheckResponse.Body.OrderLimitResponse orderLimitResponse) {
        tvTitle.setText(orderLimitResponse.popupTitle);
        tvMessage.setText(orderLimitResponse.popupContent);
        tvLearnMore.setText(orderLimitResponse.popupSingleButtonText);
    }
}
