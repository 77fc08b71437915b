/*
 * Shows a full-screen prompt with a title, confirm text and a three-column grid of icon entries,
 * all taken from one bubble pop info. The views are filled in onCreate, after super.onCreate, so
 * they must be bound by then. Both the close icon and the confirm button only dismiss the dialog
 * and record tracking events. The confirm button also records an extra event under
 * promptTrackName. Icons are preloaded through Glide before the grid adapter is attached.
 */
package com.lanvano.easycash.widght.bottomDialog;

import android.app.Activity;
import android.os.Bundle;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import com.bumptech.glide.Glide;
import com.lanvano.easycash.R;
import com.lanvano.easycash.adapters.HomePageGuideBubbleAdapter;
import com.lanvano.easycash.models.home.HomePageGuideBubbleInfo;
import com.lanvano.easycash.widght.FullScreenDialog;
import com.lanvano.idnbaselib.utils.ViewUtil;
import com.lanvano.supertoolkit.customtools.CollectionUtils;
import com.lanvano.supertoolkit.widgets.BaseUtils;
import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper;
import com.caldevio.android.statistics.AutoTrackHelper;

import java.util.List;

public class EasyCashBottomGuideBubbleDialog extends FullScreenDialog {

    @BindView(R.id.tv_title)
    TextView tvTitle;
    @BindView(R.id.recycle_view)
    RecyclerView recyclerView;
    @BindView(R.id.tv_confirm)
    TextView tvConfirm;
    @BindView(R.id.iv_close)
    ImageView ivClose;

    private HomePageGuideBubbleInfo.BubblePopInfo bubblePopInfo;
    /**
     * Event name attached only to the confirm click, in addition to the generic click tracking.
     */
    private String promptTrackName = "dialog_bottom_information_prompt";

    public EasyCashBottomGuideBubbleDialog(Activity context, @NonNull HomePageGuideBubbleInfo.BubblePopInfo bubblePopInfo) {
        super(context, R.layout.easycash_dialog_bottom_information_prompt);
        this.bubblePopInfo = bubblePopInfo;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        tvTitle.setText(bubblePopInfo.topTitle);
        tvConfirm.setText(bubblePopInfo.buttonText);
        // Enlarges the small close icon's touch area by the ds20 dimension.
        ViewUtil.expandTouchArea(ivClose, activity.getResources().getDimensionPixelSize(R.dimen.ds20));
        ivClose.setOnClickListener(v -> {
            // A tap inside the rapid-click window is still tracked but does not dismiss.
            if (BaseUtils.isRapidClick500()) {
                AutoTrackHelper.trackViewOnClick(v);
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
                return;
            }
            dismiss();
            AutoTrackHelper.trackViewOnClick(v);
            SensorsDataAutoTrackHelper.trackViewOnClick(v);
        });

        tvConfirm.setOnClickListener(v -> {
            if (BaseUtils.isRapidClick500()) {
                AutoTrackHelper.trackViewOnClick(v);
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
                return;
            }
            dismiss();
            AutoTrackHelper.trackViewOnClick(v, promptTrackName);
            AutoTrackHelper.trackViewOnClick(v);
            SensorsDataAutoTrackHelper.trackViewOnClick(v);
        });
        List<HomePageGuideBubbleInfo.BubbleIconInfo> bubbleIconInfoList = bubblePopInfo.bubbleIconInfoList;
        // With no icon list, the buttons stay wired but the grid gets no layout manager or
        // adapter.
        if (bubbleIconInfoList == null) {
            return;
        }
        List<HomePageGuideBubbleInfo.BubbleIconInfo> list = CollectionUtils.safeList(bubbleIconInfoList);
        for (HomePageGuideBubbleInfo.BubbleIconInfo info: list) {
            // Preloading warms Glide's cache so the grid cells can show their icons sooner when
            // bound.
            Glide.with(activity).load(info.icon).preload();
        }
        // The icons are laid out three per row.
        GridLayoutManager gridLayoutManager = new GridLayoutManager(activity, 3);
        recyclerView.setLayoutManager(gridLayoutManager);
        recyclerView.setAdapter(new HomePageGuideBubbleAdapter(list));
    }
}
