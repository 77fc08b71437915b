/*
 * Shows the orders that are waiting to be matched and reloads them each time the fragment resumes.
 * The public matchOrders list is shared with the adapter, so it is cleared and refilled in place
 * and the adapter is then notified. The order count is written into the tab title of the host
 * activity, which must be a PendingTransactionActivity. Tapping a row opens a match-detail web
 * page and logs an event. When the server sets needPopup, a consent dialog is shown, and accepting
 * it calls the downgrade endpoint.
 */
package com.almerix.lender.module.pendingtransaction.fragment;

import android.content.DialogInterface;
import android.net.Uri;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import com.almerix.lender.R;
import com.almerix.lender.R2;
import com.almerix.lender.module.baseui.LenderCommonFragment;
import com.almerix.lender.module.pendingtransaction.PendingTransactionActivity;
import com.almerix.lender.module.pendingtransaction.adapter.PendingMatchAdapter;
import com.almerix.lender.module.traderecord.model.DebtProductType;
import com.almerix.lender.module.traderecord.model.MatchResponse;
import com.almerix.lender.module.traderecord.model.MatchResponse.MatchOrder;
import com.almerix.lender.module.webpage.LenderWebViewActivity;
import com.almerix.lender.widget.LenderConfirmDialog;
import com.lanvano.idnbaselib.model.IdnObserver;
import com.lanvano.idnbaselib.model.response.BooleanResponse;
import com.lanvano.idnbaselib.utils.JsonParamsBuilder;
import com.lanvano.idnbaselib.utils.ThirdPartEventUtils;
import com.lanvano.supertoolkit.customtools.CollectionUtils;
import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper;
import com.caldevio.android.statistics.AutoTrackHelper;

import java.util.ArrayList;
import java.util.List;

public class PendingMatchFragment extends LenderCommonFragment {

  /**
   * The adapter holds this same list instance, so renderMatchResponse changes its contents rather
   * than replacing the reference.
   */
  public List<MatchOrder> matchOrders = new ArrayList<>();

  @BindView(R2.id.ll_no_record)
  LinearLayout llNoTradeRecord;
  @BindView(R2.id.tv_match_tip)
  TextView tvMatchTip;
  @BindView(R2.id.rv_match_orders)
  RecyclerView rvMatchOrders;

  private PendingMatchAdapter adapter;

  @Override
  public int getLayoutID() {
    return R.layout.lender_fragment_pending_match;
  }

  @Override
  protected void initViews() {
    // The method reference sends each row click to openMatchDetail with that row's MatchOrder.
    adapter = new PendingMatchAdapter(activity, matchOrders, this::openMatchDetail);

    LinearLayoutManager layoutManager = new LinearLayoutManager(activity);
    rvMatchOrders.setLayoutManager(layoutManager);
    rvMatchOrders.setAdapter(adapter);
  }

  @Override
  public void onResume() {
    super.onResume();
    // Reloading on every resume refreshes the list after returning from the detail web page.
    loadMatchList();
  }

  private void loadMatchList() {
    // The loading dialog stays up until onSuccess below dismisses it.
    showLoadingDialog();
    apiHelper.getApi().getMatchList()
      .subscribe(new IdnObserver<MatchResponse>(getCallBack()) {
        @Override
        public void onSuccess(MatchResponse response) {
          dismissLoadingDialog();
          // Goes through the static helper so that the private renderMatchResponse runs on this
          // fragment instance.
          PendingMatchFragment.applyMatchResponse(PendingMatchFragment.this, response);
        }
      });
  }

  private void renderMatchResponse(MatchResponse response) {
    // A null or empty waitMatchList only switches to the empty-state view. The popup is not
    // checked in this branch.
    if (CollectionUtils.isEmpty(response.body.waitMatchList)) {
      tvMatchTip.setVisibility(View.GONE);
      rvMatchOrders.setVisibility(View.GONE);
      llNoTradeRecord.setVisibility(View.VISIBLE);
    } else {
      // Clear-then-add keeps the adapter's list reference valid before notifyDataSetChanged
      // redraws every row.
      matchOrders.clear();
      matchOrders.addAll(response.body.waitMatchList);
      adapter.notifyDataSetChanged();

      tvMatchTip.setVisibility(View.VISIBLE);
      tvMatchTip.setText(response.body.title);

      rvMatchOrders.setVisibility(View.VISIBLE);
      llNoTradeRecord.setVisibility(View.GONE);

      // The downgrade popup is considered only when at least one order is listed.
      showDowngradeRemindDialog(response);
    }

    // Runs in both branches, so the tab title always reflects the latest response.
    updateTabTitle(response.body.waitMatchList);
  }

  private void updateTabTitle(List<MatchOrder> matchList) {
    // With 3 orders the suffix is "(3)", so the tab reads the matching label followed by "(3)". A
    // null or empty list adds no suffix.
    String subTitle = CollectionUtils.isEmpty(matchList) ? "" : "("+ matchList.size() +")";
    String title = getString(R.string.lender_matching) + subTitle;
    ((PendingTransactionActivity)activity).modifyTabTitle(this, title);
  }


  private void openMatchDetail(MatchOrder matchOrder) {
    // Uri.Builder.path replaces any path on the web server base with webview/match-detail. The
    // order id, product id and current debt product type code are then appended as query
    // parameters.
    String matchPageUrl = Uri.parse(activity.appGlobal.serverConfig.getWebServer().toString())
      .buildUpon().path("webview/match-detail")
      .appendQueryParameter("orderId", matchOrder.orderId)
      .appendQueryParameter("financing_product_id", matchOrder.productId)
      .appendQueryParameter("financing_product_type", DebtProductType.getCurrentDebtProductTypeCode())
      .build().toString();

    // The page is launched first, and the analytics event is logged afterwards with the order id
    // under the key "id".
    LenderWebViewActivity.startWebActivity(getActivity(), matchPageUrl);

    String params = new JsonParamsBuilder()
      .forKey("id").putValue(String.valueOf(matchOrder.orderId)).toJsonString();
    ThirdPartEventUtils.logLabeledEvent(getActivity(), "lender_appdetail_check_match",
      params);
  }

  private void showDowngradeRemindDialog(MatchResponse response) {
    if(response.body.needPopup) {

      LenderConfirmDialog dialog = LenderConfirmDialog.create(activity)
        .setTrackContent("dialog_downgrade_remind")
        .setMessageText(response.body.downgradeRemindText)
        .setPositiveLabel(activity.getString(R.string.ec_consent))
        .setNegativeLabel(activity.getString(R.string.ec_refuse))
        .setNegativeListener((dialog1, which) -> {
        // Refusing only closes the dialog and records the click. No request is made.
        dialog1.dismiss();

        ThirdPartEventUtils.trackFragmentEvent(activity, PendingMatchFragment.this, "ec_matchingpopupno_click");
        AutoTrackHelper.trackViewOnClick(dialog1, which);
        SensorsDataAutoTrackHelper.trackDialog(dialog1, which);
      })
        .setPositiveListener((dialog1, which) -> {
          // Accepting leaves the dialog open. agreeDowngrade dismisses it only after the server
          // call succeeds.
          agreeDowngrade(dialog1);
          ThirdPartEventUtils.trackFragmentEvent(activity, PendingMatchFragment.this, "ec_machingpopupyes_click");
          AutoTrackHelper.trackViewOnClick(dialog1, which);
          SensorsDataAutoTrackHelper.trackDialog(dialog1, which);
        });

      //noinspection AndroidLintInvalidTrackEvent
      dialog.setOnShowListener(dialog1 -> trackPopupDisplay(dialog1));
      dialog.show();
    }
  }

  private void trackPopupDisplay(DialogInterface dialog) {
    // Runs from the dialog's show listener, so the display event is recorded once the popup is
    // actually on screen.
    ThirdPartEventUtils.trackFragmentEvent(activity, this, "ec_matchingpopup_display");
  }

  private void agreeDowngrade(DialogInterface dialog) {
    showLoadingDialog();
    apiHelper.getApi().agreeDebtDowngrade()
      .subscribe(new IdnObserver<BooleanResponse>(this) {
        @Override
        public void onSuccess(BooleanResponse response) {
          // The dialog and the loading indicator are dismissed only on success here.
          dialog.dismiss();
          dismissLoadingDialog();
        }
      });
  }

  /**
   * Static bridge used by the anonymous observer to reach the private render method.
   */
  static void applyMatchResponse(PendingMatchFragment instance, MatchResponse response) {
    instance.renderMatchResponse(response);
  }
}
