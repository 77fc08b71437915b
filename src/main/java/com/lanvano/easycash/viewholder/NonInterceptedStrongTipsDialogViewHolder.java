/*
 * View holder for the strong-tips dialog that sets the title and button text and can turn part of
 * the content into a tappable link. Tapping it opens the highlight URL through the activity,
 * dismisses the dialog and records an event tagged with the order limit level.
 */
package com.lanvano.easycash.viewholder;

import android.app.Dialog;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.TextUtils;
import android.text.method.LinkMovementMethod;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.lanvano.easycash.R;
import com.lanvano.easycash.commom.EasyCashBaseFragment;
import com.lanvano.easycash.commom.EasyCashCommonActivity;
import com.lanvano.easycash.models.response.CreateOrderCheckResponse;
import com.lanvano.easycash.utils.EasycashUmengEvent;
import com.lanvano.easycash.utils.YqdUtils;
import com.lanvano.idnbaselib.utils.JsonParamsBuilder;
import com.lanvano.idnbaselib.utils.TextViewUtil;
import com.lanvano.idnbaselib.utils.ThirdPartEventUtils;

import java.util.HashMap;

public class NonInterceptedStrongTipsDialogViewHolder {
    @BindView(R.id.tv_title)
    public TextView tvTitle;
    @BindView(R.id.tv_content)
    public TextView tvContent;
    @BindView(R.id.btn_borrow)
    public Button btnBorrow;
    private Dialog dialog;
    private EasyCashCommonActivity activity;
    private EasyCashBaseFragment fragment;

    public NonInterceptedStrongTipsDialogViewHolder(View view, Dialog dialog, EasyCashCommonActivity activity, EasyCashBaseFragment fragment) {
        ButterKnife.bind(this, view);
        this.activity = activity;
        this.fragment = fragment;
        this.dialog = dialog;
    }

    /**
     * Navigation runs before the dialog is dismissed; the event then sends the same JSON params
     * that bindContent built.
     */
    private void onHighlightClicked(CreateOrderCheckResponse.Body.OrderLimitResponse response, String jsonParams) {
        activity.jumpToWebPage(response.popupContentHighlightUrl);
        dialog.dismiss();
        ThirdPartEventUtils.trackFragmentEventWithContent(activity, fragment, EasycashUmengEvent.ORDER_LIMIT_HIGHLIGHT_CLICK, jsonParams);
    }

    public void bindContent(CreateOrderCheckResponse.Body.OrderLimitResponse response) {
        // Built once per bind and captured by the click lambda, so the tracked event carries this
        // response's level.
        String jsonParams = new JsonParamsBuilder()
                .key("orderLimitLevel")
                .value(response.orderLimitLevel)
                .build();

        tvTitle.setText(response.popupTitle);
        btnBorrow.setText(response.popupSingleButtonText);
        // All three texts must be non-empty, otherwise this method leaves tvContent unset.
        if (!TextUtils.isEmpty(response.popupContent)
                && !TextUtils.isEmpty(response.popupContentMatchText)
                && !TextUtils.isEmpty(response.popupContentHighlightText)) {
            HashMap<String, String> hashMap = new HashMap<>();
            hashMap.put(response.popupContentMatchText, response.popupContentHighlightText);
            SpannableStringBuilder spannableStringBuilder = TextViewUtil.buildHighlightText(response.popupContent, hashMap, activity.getResources().getColor(R.color.c_base_green), 0);
            // The span position comes from searching the built text; for example, content "Read
            // the terms" with highlight "terms" gives start 9 and end 14.
            int start = String.valueOf(spannableStringBuilder).indexOf(response.popupContentHighlightText);
            int end = start + response.popupContentHighlightText.length();
            // When the highlight text is absent from the built text, the method stops before any
            // span or content is applied.
            if (start < 0) {
                return;
            }
            spannableStringBuilder.setSpan(YqdUtils.createClickableSpan(() -> onHighlightClicked(response, jsonParams)), start, end, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            // LinkMovementMethod lets the TextView pass taps to the clickable span, and the
            // transparent highlight color hides the tap background.
            tvContent.setMovementMethod(LinkMovementMethod.getInstance());
            tvContent.setText(spannableStringBuilder);
            tvContent.setHighlightColor(activity.getResources().getColor(R.color.transparent));
        }
    }
}
