/*
 * A dialog listing direct-debit bank options through QuickRepayGuideCardAdapter in AUTO_REPAY
 * style. A click on an item that is not null hands that bank to the callback and dismisses the
 * dialog; a null item is only tracked. The close icon dismisses unless the tap is a rapid repeat.
 */
package com.lanvano.easycash.widght.bottomDialog;

import android.app.Activity;
import android.os.Bundle;
import android.view.View;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.OnClick;

import com.lanvano.easycash.R;
import com.lanvano.easycash.business.quickrepay.QuickRepayGuideCardAdapter;
import com.lanvano.easycash.models.response.DirectDebitBankInfo;
import com.lanvano.easycash.widght.FullScreenDialog;
import com.lanvano.supertoolkit.widgets.BaseUtils;
import com.caldevio.android.statistics.AutoTrackHelper;

import java.util.List;

/**
 * quick repay select dialog.
 */
public class EasyCashBottomQuickRepayDialog extends FullScreenDialog {
    public interface CallBack {
        void onBankSelected(DirectDebitBankInfo bankInfo);
    }

    @BindView(R.id.rv_selector)
    RecyclerView rvSelector;

    private QuickRepayGuideCardAdapter adapter;


    private List<DirectDebitBankInfo> bankInfoList;
    private CallBack callBack;

    /**
     * The list is kept as given and handed to the adapter in onCreate. The callback may be null,
     * in which case a selection only dismisses.
     */
    public EasyCashBottomQuickRepayDialog(Activity activity, List<DirectDebitBankInfo> bankInfoList, CallBack callBack) {
        super(activity, R.layout.easycash_dialog_bottom_quick_repay);
        this.bankInfoList = bankInfoList;
        this.callBack = callBack;
    }

    private void setupRecyclerView() {
        rvSelector.setLayoutManager(new LinearLayoutManager(activity));
        adapter = new QuickRepayGuideCardAdapter(
                activity,
                bankInfoList,
                QuickRepayGuideCardAdapter.STYLE.AUTO_REPAY
        );
        // The adapter supplies the clicked view, position and item for each click. handleItemClick
        // decides between select and track only.
        adapter.setOnItemClickListener((view, position, item) -> handleItemClick(view, position, item));
        rvSelector.setAdapter(adapter);
    }

    private void handleItemClick(View view, int opPosition, DirectDebitBankInfo bankInfo) {
        // A null item is tracked with its position and leaves the dialog open.
        if (bankInfo == null) {
            AutoTrackHelper.trackRecyclerViewItemOnClick(view, opPosition, bankInfo);
            return;
        }
        // click item
        if (callBack != null) {
            callBack.onBankSelected(bankInfo);
        }
        // The callback runs before the dismiss, so it sees the dialog still showing.
        dismiss();
        AutoTrackHelper.trackRecyclerViewItemOnClick(view, opPosition, bankInfo);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Runs after super.onCreate because rvSelector has to be bound before the adapter is
        // attached.
        setupRecyclerView();
    }

    @OnClick(R.id.iv_close)
    public void onClickClose() {
        // A repeat within the rapid-click window does nothing here, though the binding listener
        // still tracks it.
        if (BaseUtils.isRapidClick500())
            return;
        dismiss();
    }
}
