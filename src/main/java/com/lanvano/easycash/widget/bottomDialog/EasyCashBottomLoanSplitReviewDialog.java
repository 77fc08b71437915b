/*
 * Bottom dialog that shows how a loan total is split: optional top and bottom notes, the total
 * formatted as Rupiah, and a non-scrolling list of LoanSplitInfo rows. The constructor stores the
 * inputs, and onCreate binds the texts and builds the list once the @BindView fields exist. Row
 * taps and the continue button go to EasyCashDialogListener, while the close icon sends a sensor
 * event and dismisses. show declines to display the dialog when the split list is empty.
 */
package com.lanvano.easycash.widget.bottomDialog;

import android.app.Activity;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.OnClick;

import com.lanvano.easycash.R;
import com.lanvano.easycash.adapters.LoanSplitReviewAdapter;
import com.lanvano.easycash.models.LoanSplitInfo;
import com.lanvano.easycash.utils.SensorTrackEvent;
import com.lanvano.easycash.widght.FullScreenDialog;
import com.lanvano.idnbaselib.utils.EcFormatUtil;
import com.lanvano.idnbaselib.utils.ThirdPartEventUtils;
import com.lanvano.supertoolkit.customtools.CollectionUtils;
import com.lanvano.supertoolkit.widgets.BaseUtils;

import java.math.BigDecimal;
import java.util.HashMap;
import java.util.List;

public class EasyCashBottomLoanSplitReviewDialog extends FullScreenDialog {
    @BindView(R.id.tv_top_text)
    TextView tvTopText;
    @BindView(R.id.tv_bottom_text)
    TextView tvBottomText;
    @BindView(R.id.tv_total_loan_amount)
    TextView tvTotalLoanAmount;
    @BindView(R.id.rv_loan_split)
    RecyclerView rvLoanSplit;
    private BigDecimal totalAmount;
    private List<LoanSplitInfo> splitInfos;
    private EasyCashDialogListener listener;
    private String topText;
    private String bottomText;
    private LoanSplitReviewAdapter adapter;

    public EasyCashBottomLoanSplitReviewDialog(Activity context, String topText, String bottomText, BigDecimal totalAmount, List<LoanSplitInfo> splitInfos, EasyCashDialogListener listener) {
        super(context, R.layout.easycash_dialog_bottom_loan_split_review, R.style.easycash_full_screen_dialog_keyboard);
        this.topText = topText;
        this.bottomText = bottomText;
        this.totalAmount = totalAmount;
        this.splitInfos = splitInfos;
        this.listener = listener;
    }

    private void setupRecyclerView() {
        // activity is not declared in this class, so it is inherited from FullScreenDialog;
        // turning off vertical scrolling keeps the list from scrolling on its own inside the
        // dialog.
        rvLoanSplit.setLayoutManager(new LinearLayoutManager(activity) {
            @Override
            public boolean canScrollVertically() {
                return false;
            }
        });
        // Row taps reach the listener through onSplitInfoClicked with the adapter position.
        adapter = new LoanSplitReviewAdapter(activity, splitInfos, (info, position) -> onSplitInfoClicked(info, position));
        rvLoanSplit.setAdapter(adapter);
    }

    private void bindTexts() {
        // TextUtils.isEmpty is true for both null and "", so a missing note is hidden with GONE
        // and leaves no blank gap.
        tvTopText.setVisibility(TextUtils.isEmpty(topText) ? View.GONE : View.VISIBLE);
        tvTopText.setText(topText);
        tvBottomText.setVisibility(TextUtils.isEmpty(bottomText) ? View.GONE : View.VISIBLE);
        tvBottomText.setText(bottomText);
        // The total is shown as given, and its formatting is left to EcFormatUtil.formatRupiah.
        tvTotalLoanAmount.setText(EcFormatUtil.formatRupiah(totalAmount));
    }

    @OnClick(R.id.iv_close)
    public void onClickClose() {
        if (BaseUtils.isRapidClick500()) {
            return;
        }
        // The close event is sent with an empty property map and only for accepted taps; a rapid
        // repeat neither logs nor dismisses.
        ThirdPartEventUtils.onSensorEvent(activity, SensorTrackEvent.EC_SPLIT_AMOUNT_DLG_CLOSE, new HashMap<>());
        dismiss();
    }

    @OnClick(R.id.btn_continue_application)
    public void onClickContinueApplication() {
        if (BaseUtils.isRapidClick500()) {
            return;
        }
        // The listener is told before dismiss, so it runs while the dialog is still showing.
        if (listener != null) {
            listener.onContinueApplication();
        }
        dismiss();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Touching outside cancels the dialog directly, without the close event or any listener
        // call.
        setCanceledOnTouchOutside(true);
        bindTexts();
        setupRecyclerView();
    }

    private void onSplitInfoClicked(LoanSplitInfo splitInfo, int position) {
        if (listener != null) {
            listener.onSplitInfoClick(splitInfo, position);
        }
    }

    @Override
    public void show() {
        // Returning early means an empty split list never reaches super.show, so nothing is
        // displayed on that call.
        if (CollectionUtils.isEmpty(splitInfos)) {
            return;
        }
        super.show();
    }

    /**
     * onSplitInfoClick gets the row's data and adapter position; onContinueApplication is called
     * once for each accepted tap on the continue button.
     */
    public interface EasyCashDialogListener {
        void onSplitInfoClick(LoanSplitInfo splitInfo, int position);

        void onContinueApplication();
    }
}
