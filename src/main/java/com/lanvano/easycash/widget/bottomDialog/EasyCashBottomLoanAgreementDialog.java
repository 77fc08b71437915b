/*
 * Bottom dialog that lists loan agreements in a two-column grid under a description line and hands
 * the chosen agreement to an optional item listener. The constructor only stores the data;
 * onCreate calls setupViews, which puts text and an adapter into the @BindView fields. Rows are
 * drawn from protocols, but a tap at a given position is answered with the entry at that same
 * position in intentAgreements.
 */
package com.lanvano.easycash.widget.bottomDialog;

import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.OnClick;

import com.lanvano.easycash.R;
import com.lanvano.easycash.adapters.LoanAgreementAdapter;
import com.lanvano.easycash.commom.EasyCashCommonActivity;
import com.lanvano.easycash.models.LoanProtocolBean;
import com.lanvano.easycash.models.intentionorder.IntentOrderAgreementBean;
import com.lanvano.easycash.widght.FullScreenDialog;
import com.lanvano.supertoolkit.widgets.BaseUtils;
import com.caldevio.android.statistics.AutoTrackHelper;

import java.util.List;

public class EasyCashBottomLoanAgreementDialog extends FullScreenDialog {
    @BindView(R.id.tv_description)
    TextView tvDescription;
    @BindView(R.id.rv_loan_agreement)
    RecyclerView rvLoanAgreement;
    private EasyCashCommonActivity activity;
    private LoanAgreementAdapter adapter;
    private String description;
    private List<LoanProtocolBean> protocols;
    private List<IntentOrderAgreementBean> intentAgreements;
    private OnItemClickListener itemClickListener;

    public EasyCashBottomLoanAgreementDialog(EasyCashCommonActivity activity, List<LoanProtocolBean> protocols, List<IntentOrderAgreementBean> intentAgreements, String description) {
        super(activity, R.layout.easycash_dialog_bottom_loan_agreement);
        this.activity = activity;
        this.protocols = protocols;
        this.intentAgreements = intentAgreements;
        this.description = description;
    }

    private void setupViews() {
        tvDescription.setText(description);
        // The adapter is built from protocols while clicks index intentAgreements, so
        // intentAgreements must hold at least as many entries as protocols, matched by position; a
        // tap on row 3 hands over intentAgreements.get(3).
        adapter = new LoanAgreementAdapter(activity, protocols);
        adapter.setItemClickListener((v, position, um) -> onItemClicked(v, position, um));
        rvLoanAgreement.setLayoutManager(new GridLayoutManager(activity, 2));
        rvLoanAgreement.setHasFixedSize(true);
        rvLoanAgreement.setAdapter(adapter);
    }

    private void onItemClicked(View view, int position, String um) {
        // The row drops rapid repeat taps before they come here.
        if (itemClickListener != null) {
            itemClickListener.onItemClick(intentAgreements.get(position));
        }
        // The tap is tracked whether or not a listener is set.
        AutoTrackHelper.trackRecyclerViewItemOnClick(view, position, um);
    }

    /**
     * Can be set before or after show, since onItemClicked reads the field at tap time.
     */
    public void setOnItemClickListener(OnItemClickListener listener) {
        this.itemClickListener = listener;
    }

    @OnClick(R.id.iv_close)
    public void onClickClose() {
        // Repeat taps inside the rapid-click window are ignored and leave the dialog open.
        if (BaseUtils.isRapidClick500()) {
            return;
        }
        dismiss();
    }

    public interface OnItemClickListener {
        void onItemClick(IntentOrderAgreementBean agreement);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Needs the @BindView fields filled by the time super.onCreate returns, or setupViews
        // works on null views.
        setupViews();
    }
}
