/*
 * Shows a full-screen bottom dialog that lists fee text entries in a RecyclerView through
 * DynamicTextAdapter. The entries passed to the constructor are only turned into an adapter in
 * onCreate. Link taps in the list are forwarded to an OnDialogClickListener if one is set. Tapping
 * cl_dialog or the close icon dismisses the dialog.
 */
package com.lanvano.easycash.widght.bottomDialog;

import android.app.Activity;
import android.os.Bundle;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.lanvano.easycash.R;
import com.lanvano.easycash.adapters.DynamicTextAdapter;
import com.lanvano.easycash.models.EasyCashDynamicTextInfo;
import com.lanvano.easycash.utils.EasycashUmengEvent;
import com.lanvano.easycash.widght.FullScreenDialog;
import com.lanvano.idnbaselib.utils.ThirdPartEventUtils;
import com.lanvano.supertoolkit.widgets.BaseUtils;
import com.caldevio.android.statistics.AutoTrackHelper;

import java.util.List;

public class EasyCashBottomShowInterestBDialog extends FullScreenDialog {

    @BindView(R.id.rv_fee_detail)
    RecyclerView rvFeeDetail;
    private DynamicTextAdapter adapter;
    /**
     * Page label sent with the AutoTrackHelper report made when a tap dismisses the dialog.
     */
    private String pageName = "dialog_bottom_show_interest_b";
    /**
     * 数据
     */
    public List<EasyCashDynamicTextInfo> textInfos;
    private OnDialogClickListener dialogClickListener;

    public void setDialogClickListener(OnDialogClickListener dialogClickListener) {
        this.dialogClickListener = dialogClickListener;
    }

    public EasyCashBottomShowInterestBDialog(Activity context, List<EasyCashDynamicTextInfo> textInfo) {
        super(context, R.layout.easycash_dialog_bottom_show_interest_b);
        ButterKnife.bind(this, contentView);
        this.textInfos = textInfo;
    }

    @OnClick({R.id.cl_dialog, R.id.iv_close})
    public void dismissInterestDialog(View view) {
        // Taps within the rapid-click window neither dismiss the dialog nor track the tap.
        if (BaseUtils.isRapidClick500()) {
            return;
        }
        AutoTrackHelper.trackViewOnClick(view, pageName);
        dismiss();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Reads textInfos at creation time, so the list must be assigned before the dialog is
        // first created.
        adapter = new DynamicTextAdapter(activity, textInfos);
        adapter.setCallback(new DynamicTextAdapter.Callback() {
            @Override
            public void onUrlClick(String url) {
                // Without a listener, a link tap in the list is ignored.
                if (dialogClickListener != null) {
                    dialogClickListener.onTextClick(url);
                }
            }

            @Override
            public void onTipLinkShown() {
                // Showing a tip link is logged as an event through ThirdPartEventUtils, whether or
                // not a listener is set.
                ThirdPartEventUtils.logClickEvent(activity, EasycashUmengEvent.feeDetailDialogTipLinkShow);
            }
        });
        rvFeeDetail.setAdapter(adapter);
    }

    public interface OnDialogClickListener {
        /**
         * 点击
         */
        void onTextClick(String url);
    }
}
