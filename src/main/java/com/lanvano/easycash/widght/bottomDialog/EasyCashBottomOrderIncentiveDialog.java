/*
 * Full-screen bottom dialog that shows an order incentive award: a title, the award amount
 * formatted into two string resources, descriptions, and an optional list of award entries. Its
 * view fields are filled by the matching view binding, and onCreate reads them once super.onCreate
 * returns. Outside taps do not cancel it. The confirm and cancel buttons only notify the listener
 * from setListener and send tracking events, so dismissing is left to that listener. After the
 * first layout pass, the list height is capped at 40% of the screen.
 */
package com.lanvano.easycash.widght.bottomDialog;

import android.os.Bundle;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import com.lanvano.easycash.R;
import com.lanvano.easycash.adapters.OrderIncentiveAdapter;
import com.lanvano.easycash.business.loan.dialog.CreateOrderIncreaseCreditDialog;
import com.lanvano.easycash.commom.EasyCashCommonActivity;
import com.lanvano.easycash.models.home.HomeIncentiveActivityAwardInfo;
import com.lanvano.easycash.models.home.OrderIncentiveAwardInfo;
import com.lanvano.easycash.widght.FullScreenDialog;
import com.lanvano.supertoolkit.customtools.CollectionUtils;
import com.lanvano.supertoolkit.customtools.ScreenUtils;
import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper;
import com.caldevio.android.statistics.AutoTrackHelper;

import java.text.MessageFormat;
import java.util.ArrayList;
import java.util.List;

public class EasyCashBottomOrderIncentiveDialog extends FullScreenDialog {

  /**
   * Null until setListener is called; clicks without a listener still send their tracking events.
   */
  private CreateOrderIncreaseCreditDialog.CreateOrderIncreaseCreditDialogListener listener;
  private EasyCashCommonActivity activity;
  private OrderIncentiveAwardInfo awardInfo;
  @BindView(R.id.tv_title)
  TextView tvTitle;
  @BindView(R.id.recycle_view)
  RecyclerView recyclerView;
  @BindView(R.id.tv_confirm)
  TextView tvConfirm;
  @BindView(R.id.tv_cancel)
  TextView tvCancel;
  @BindView(R.id.tv_amount)
  TextView tvAmount;
  @BindView(R.id.tv_sub_title)
  TextView tvSubTitle;
  @BindView(R.id.cl_content)
  ConstraintLayout constraintLayout;
  /**
   * Sent with the confirm click as its tracking tag.
   */
  private String dialogTag = "dialog_bottom_order_incentive";


  public EasyCashBottomOrderIncentiveDialog(@NonNull EasyCashCommonActivity activity,
      @NonNull OrderIncentiveAwardInfo awardInfo) {
    super(activity, R.layout.easycash_dialog_bottom_order_incentive);
    this.awardInfo = awardInfo;
    this.activity = activity;
  }

  /**
   * 根据内容调整列表高度
   */
  private void adjustListHeight() {
    // For example, a screen height of 2000 px gives a maxHeight of 800.
    int maxHeight = (int) (ScreenUtils.getScreenHeight(activity) * 0.4);
    // The whole content block is measured, not just the list. With content at 900 px on that
    // screen, the list is set to 800 px.
    float contentHeight = constraintLayout.getMeasuredHeight();
    // The cast assumes the list sits directly inside a ConstraintLayout; any other parent throws
    // ClassCastException.
    ViewGroup.MarginLayoutParams params = (ConstraintLayout.LayoutParams) recyclerView
        .getLayoutParams();
    // When the content fits, the list keeps its layout height, and nothing ever restores a height
    // reduced earlier.
    if (contentHeight > maxHeight) {
      params.height = maxHeight;
      recyclerView.setLayoutParams(params);
    }
  }

  public void setListener(CreateOrderIncreaseCreditDialog.CreateOrderIncreaseCreditDialogListener listener) {
    this.listener = listener;
  }

  @Override
  protected void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    setKeyBackCancelable(false);
    setCanceledOnTouchOutside(false);
    // Posted so the check runs after layout, when getMeasuredHeight reports a real size instead of
    // 0.
    constraintLayout.post(this::adjustListHeight);
    tvTitle.setText(awardInfo.conditionDesc);
    String getAwardFormat = activity.getResources()
        .getString(R.string.easycash_incentive_get_award);
    // The confirm label and the amount text both fill their resource patterns with the same
    // motivateAmount; MessageFormat gives quote characters in the pattern special meaning.
    tvConfirm.setText(MessageFormat.format(getAwardFormat,
        awardInfo.motivateAmount));
    String amountFormat = activity.getResources()
        .getString(R.string.easycash_incentive_amount);
    tvAmount.setText(MessageFormat.format(amountFormat, awardInfo.motivateAmount));
    tvSubTitle.setText(awardInfo.awardDesc);
    tvCancel.setText(awardInfo.abandonDesc);

    tvConfirm.setOnClickListener(v -> {
      if (listener != null) {
        listener.onConfirm();
      }
      // Confirm is reported twice to AutoTrackHelper, once with the dialog tag and once without,
      // then to Sensors.
      AutoTrackHelper.trackViewOnClick(v,dialogTag);
      AutoTrackHelper.trackViewOnClick(v);
      SensorsDataAutoTrackHelper.trackViewOnClick(v);
    });
    tvCancel.setOnClickListener(v -> {
      if (listener != null) {
        listener.onCancel();
      }
      AutoTrackHelper.trackViewOnClick(v);
      SensorsDataAutoTrackHelper.trackViewOnClick(v);
    });

    // A null award list ends onCreate early with no adapter set; the texts and buttons are already
    // wired, so the dialog still works.
    ArrayList<HomeIncentiveActivityAwardInfo> awardInfoList = awardInfo.awardList;
    if (awardInfoList == null) {
      return;
    }
    List<HomeIncentiveActivityAwardInfo> displayList =
        CollectionUtils.toList(awardInfoList);

    // A vertical linear list, one row per award entry, rendered by OrderIncentiveAdapter.
    recyclerView.setLayoutManager(new LinearLayoutManager(activity));
    OrderIncentiveAdapter adapter = new OrderIncentiveAdapter(displayList);
    recyclerView.setAdapter(adapter);

  }
}
