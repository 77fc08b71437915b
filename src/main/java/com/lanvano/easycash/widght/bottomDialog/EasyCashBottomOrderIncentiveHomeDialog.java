/*
 * Shows a full-screen popup that lists the awards of an order incentive. The constructor casts the
 * order detail's popup info to HomeIncentivePopupInfo, and onCreate reads its award text, button
 * text and award list. The close icon and the confirm button both only dismiss the dialog and
 * report the click. A task posted from onCreate runs once the content has been laid out, and caps
 * the list at 40% of the screen height when the whole content is taller than that.
 */
package com.lanvano.easycash.widght.bottomDialog;

import android.os.Bundle;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import com.lanvano.easycash.R;
import com.lanvano.easycash.adapters.OrderIncentiveAdapter;
import com.lanvano.easycash.commom.EasyCashCommonActivity;
import com.lanvano.easycash.models.home.HomeIncentiveActivityAwardInfo;
import com.lanvano.easycash.models.marketmessage.details.OrderIncentiveDetail;
import com.lanvano.easycash.models.marketmessage.details.popupinfo.HomeIncentivePopupInfo;
import com.lanvano.easycash.widght.FullScreenDialog;
import com.lanvano.idnbaselib.utils.ViewUtil;
import com.lanvano.supertoolkit.customtools.CollectionUtils;
import com.lanvano.supertoolkit.customtools.ScreenUtils;
import com.lanvano.supertoolkit.widgets.BaseUtils;
import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper;
import com.caldevio.android.statistics.AutoTrackHelper;

import java.util.List;

/**
 * 订单激励弹窗
 */
public class EasyCashBottomOrderIncentiveHomeDialog extends FullScreenDialog {

    @BindView(R.id.tv_title)
    TextView tvTitle;

    @BindView(R.id.recycle_view)
    RecyclerView recyclerView;

    @BindView(R.id.tv_confirm)
    TextView tvConfirm;

    @BindView(R.id.iv_close)
    ImageView ivClose;

    @BindView(R.id.cl_content)
    ConstraintLayout constraintLayout;

    private HomeIncentivePopupInfo popupInfo;
    private OrderIncentiveDetail orderDetail;

    /**
     * Passed as the page name to the tracker only on accepted clicks; rapid repeat clicks are
     * reported without it.
     */
    private String pageTrackName = "dialog_order_incentive_home";


    public EasyCashBottomOrderIncentiveHomeDialog(EasyCashCommonActivity activity, @NonNull OrderIncentiveDetail orderDetail) {
        super(activity, R.layout.easycash_dialog_bottom_order_incentive_home);
        this.orderDetail = orderDetail;
        // The cast throws ClassCastException if the popup info is any other type, and orderDetail
        // must not be null. It runs once here, so onCreate and the height task all read this same
        // popupInfo.
        popupInfo = (HomeIncentivePopupInfo) orderDetail.getPopupInfo();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Posting defers the height check until the content has a measured height. Read directly
        // in onCreate, getMeasuredHeight would still be 0 and the cap would never apply.
        constraintLayout.post(this::adjustRecyclerViewHeight);
        // The bound views are used only after super.onCreate returns, so they must be bound by
        // then.
        tvTitle.setText(popupInfo.awardDesc);
        tvConfirm.setText(popupInfo.buttonText);

        // Enlarges the close icon's touch area by the ds20 dimension, so the small icon is easier
        // to hit.
        ViewUtil.expandTouchArea(ivClose, activity.getResources().getDimensionPixelSize(R.dimen.ds20));
        ivClose.setOnClickListener(view -> {
            // When isRapidClick500 reports a rapid repeat, both trackers still get the click but
            // without the page name, and the dialog stays open.
            if (BaseUtils.isRapidClick500()) {
                AutoTrackHelper.trackViewOnClick(view);
                SensorsDataAutoTrackHelper.trackViewOnClick(view);
                return;
            }
            dismiss();
            AutoTrackHelper.trackViewOnClick(view, pageTrackName);
            AutoTrackHelper.trackViewOnClick(view);
            SensorsDataAutoTrackHelper.trackViewOnClick(view);
        });

        // The confirm button runs the same steps as the close icon: dismiss, then track. It
        // triggers no other action.
        tvConfirm.setOnClickListener(view -> {
            if (BaseUtils.isRapidClick500()) {
                AutoTrackHelper.trackViewOnClick(view);
                SensorsDataAutoTrackHelper.trackViewOnClick(view);
                return;
            }
            dismiss();
            AutoTrackHelper.trackViewOnClick(view, pageTrackName);
            AutoTrackHelper.trackViewOnClick(view);
            SensorsDataAutoTrackHelper.trackViewOnClick(view);
        });

        // With no award list, the list gets no layout manager or adapter and stays empty. The
        // posted height check still runs.
        if (popupInfo.awardList == null)
            return;

        List<HomeIncentiveActivityAwardInfo> awardsList = CollectionUtils.toList(popupInfo.awardList);
        recyclerView.setLayoutManager(new LinearLayoutManager(activity));
        OrderIncentiveAdapter adapter = new OrderIncentiveAdapter(awardsList);
        recyclerView.setAdapter(adapter);

    }

    /**
     * 内容超过屏幕高度的 40% 时限制列表高度
     */
    private void adjustRecyclerViewHeight() {

        // Example: with a screen height of 2000 px, maxHeight is 800 px.
        final int maxHeight = (int) (ScreenUtils.getScreenHeight(activity) * 0.4);
        float realHeight = constraintLayout.getMeasuredHeight();
        ConstraintLayout.LayoutParams params = (ConstraintLayout.LayoutParams) recyclerView.getLayoutParams();
        // This compares the height of the whole content, not of the list alone. For content 1000
        // px tall and a cap of 800, the list itself is set to 800 px. Content at or under the cap
        // leaves the list's layout height unchanged.
        if (realHeight > maxHeight) {
            params.height = maxHeight;
            recyclerView.setLayoutParams(params);
        }
    }
}
