/*
 * Shows a bottom sheet that lists fee entries in a vertical list, sized to three quarters of the
 * screen. onCreate sets the layout, resizes the sheet, binds the list and close icon, then builds
 * the adapter from feeItems. Link taps from the adapter go to the caller's listener, and its tip
 * event is logged as a click event. The close icon only dismisses the sheet.
 */
package com.lanvano.easycash.widght.bottomDialog;

import android.os.Bundle;
import android.view.View;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.google.android.material.bottomsheet.BottomSheetDialog;
import com.lanvano.easycash.R;
import com.lanvano.easycash.adapters.DynamicTextNewAdapter;
import com.lanvano.easycash.commom.EasyCashCommonActivity;
import com.lanvano.easycash.models.EasyCashDynamicTextInfo;
import com.lanvano.easycash.utils.EasycashUmengEvent;
import com.lanvano.idnbaselib.utils.ThirdPartEventUtils;
import com.lanvano.supertoolkit.phonetools.ScreenUtils;
import com.lanvano.supertoolkit.widgets.BaseUtils;
import com.caldevio.android.statistics.AutoTrackHelper;

import java.util.List;

public class EasyCashBottomFeeInfoDialog extends BottomSheetDialog {

    @BindView(R.id.rv_fee_detail)
    RecyclerView rvFeeDetail;

    /**
     * Read when onCreate builds the adapter; assigning a new list to this field afterwards does
     * not change what the adapter was given.
     */
    public List<EasyCashDynamicTextInfo> feeItems;
    private DynamicTextNewAdapter adapter;
    private OnDialogClickListener listener;
    private EasyCashCommonActivity activity;
    /**
     * Fixed tag sent to AutoTrackHelper with every close-icon click.
     */
    private String trackName = "dialog_bottom_fee_info";

    public EasyCashBottomFeeInfoDialog(EasyCashCommonActivity activity, List<EasyCashDynamicTextInfo> feeItems, OnDialogClickListener listener) {
        // Uses the base_bottom_dialog style rather than the default bottom sheet theme.
        super(activity, R.style.base_bottom_dialog);
        this.activity = activity;
        this.feeItems = feeItems;
        this.listener = listener;
    }

    private void setupRecyclerView() {
        adapter = new DynamicTextNewAdapter(activity, feeItems);
        adapter.setCallback(new DynamicTextNewAdapter.Callback() {
            @Override
            public void onUrlClick(String url) {
                // The listener may be null, and link taps are then ignored.
                if (listener != null) {
                    listener.onItemClick(url);
                }
            }

            @Override
            public void onTipShown() {
                // Logs FEE_INFO_DIALOG_EVENT each time the adapter reports that a tip was shown.
                ThirdPartEventUtils.logClickEvent(activity, EasycashUmengEvent.FEE_INFO_DIALOG_EVENT);
            }
        });
        rvFeeDetail.setAdapter(adapter);
        rvFeeDetail.setLayoutManager(new LinearLayoutManager(activity));
    }

    @OnClick(R.id.iv_close)
    public void dismissRepaymentPlanDialog(View view) {
        // A tap flagged by BaseUtils.isRapidClick500 leaves the sheet open and is not tracked.
        if (BaseUtils.isRapidClick500()) {
            return;
        }
        AutoTrackHelper.trackViewOnClick(view, trackName);
        dismiss();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Content must be set before binding so the list view exists; BottomSheetDialog places it
        // inside design_bottom_sheet, whose height is then overridden.
        setContentView(R.layout.easycash_dialog_fee_info);
        super.onCreate(savedInstanceState);
        // Sets 75% of screen height, truncated to int: a 2000 px screen gives 1500, and 2001 px
        // gives 1500.75, so 1500.
        getWindow().findViewById(R.id.design_bottom_sheet).getLayoutParams().height = (int) (ScreenUtils.getScreenHeight(activity) * 0.75);
        ButterKnife.bind(this);
        // Must follow bind, because it uses rvFeeDetail.
        setupRecyclerView();
    }

    public interface OnDialogClickListener {

        void onItemClick(String url);
    }
}
