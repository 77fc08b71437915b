/*
 * Lists orders waiting to be reinvested, reloading them on resume and then fetching user info to
 * learn whether the RDL account is available. Picking a coupon for a row stores the row position,
 * fetches enabled coupons for that product and amount, converts them to items and shows a
 * selection dialog. The chosen item is recorded per coupon key and written into the row.
 * Reinvesting a pending reservation goes straight to the borrower list. Otherwise the amount is
 * checked against the RDL balance or the asset balance, and the user is sent either to the
 * borrower list or to a top-up page for the shortfall. Static helpers forward callbacks to private
 * members.
 */
package com.almerix.lender.module.pendingtransaction.fragment;

import android.annotation.SuppressLint;
import android.net.Uri;
import android.text.TextUtils;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import com.almerix.lender.R;
import com.almerix.lender.R2;
import com.almerix.lender.module.baseui.LenderCommonFragment;
import com.almerix.lender.module.coupon.CouponConverter;
import com.almerix.lender.module.coupon.model.CouponInfoResponse;
import com.almerix.lender.module.coupon.model.CouponStatusGroup;
import com.almerix.lender.module.coupon.viewitem.CouponItem;
import com.almerix.lender.module.lend.BorrowerListActivity;
import com.almerix.lender.module.orders.dialog.CouponSelectDialog;
import com.almerix.lender.module.orders.models.TransferType;
import com.almerix.lender.module.pendingtransaction.PendingTransactionActivity;
import com.almerix.lender.module.pendingtransaction.adapter.PendingReinvestAdapter;
import com.almerix.lender.module.profile.model.UserResponse;
import com.almerix.lender.module.rdl.model.RDLAccountStatus;
import com.almerix.lender.module.rdl.model.RDLBalanceResponse;
import com.almerix.lender.module.topup.TopUpActivity;
import com.almerix.lender.module.traderecord.model.ReinvestResponse;
import com.almerix.lender.module.traderecord.model.ReinvestResponse.ReinvestOrder;
import com.almerix.lender.module.traderecord.model.UserAssetInfoResponse;
import com.lanvano.idnbaselib.model.IdnObserver;
import com.lanvano.supertoolkit.customtools.CollectionUtils;

import io.reactivex.functions.Consumer;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class PendingReinvestFragment extends LenderCommonFragment {

  /**
   * The adapter holds this same list instance, so refreshes mutate it in place.
   */
  public List<ReinvestOrder> reinvestOrders = new ArrayList<>();
  /**
   * Holds the last coupon chosen for each coupon key. A null value means the user chose no coupon.
   * The map is cleared whenever a non-empty list is rendered.
   */
  Map<String, CouponItem> couponItemMap = new HashMap<>();

  @BindView(R2.id.ll_no_record)
  LinearLayout llNoTradeRecord;
  @BindView(R2.id.tv_reinvest_tip)
  TextView tvReinvestTip;
  @BindView(R2.id.rv_reinvest_orders)
  RecyclerView rvReinvestOrders;

  private PendingReinvestAdapter adapter;

  /**
   * Stays false until loadUserInfo succeeds, so a reinvest click before that takes the
   * user-asset-info path.
   */
  private boolean rdlAvailable;
  /**
   * Index of the row whose coupon dialog was opened last. onCouponSelected writes the chosen
   * coupon into this row.
   */
  private int selectedPosition;
  /**
   * These static helpers let anonymous callbacks read or set private state and call private
   * methods on the given instance.
   */
  static boolean isRdlAvailable(PendingReinvestFragment target) {
    return target.rdlAvailable;
  }

  static void setSelectedPosition(PendingReinvestFragment target, int position) {
    target.selectedPosition = position;
  }

  static void setRdlAvailable(PendingReinvestFragment target, boolean available) {
    target.rdlAvailable = available;
  }

  static void dispatchCouponSelected(PendingReinvestFragment target, CouponItem couponItem, String postId) {
    target.onCouponSelected(couponItem, postId);
  }

  static void dispatchCouponInfoResponse(PendingReinvestFragment target, CouponInfoResponse response, String postId) {
    target.processCouponInfoResponse(response, postId);
  }

  static void dispatchReinvestResponse(PendingReinvestFragment target, ReinvestResponse response) {
    target.renderReinvestList(response);
  }

  static void dispatchRdlBalanceResponse(PendingReinvestFragment target, BigDecimal rdlBalance, String productId, BigDecimal amount, String applyCouponId, TransferType transferType, String originOrderId, int inServiceDays) {
    target.processRDLBalanceResponse(rdlBalance, productId, amount, applyCouponId, transferType, originOrderId, inServiceDays);
  }

  static void dispatchUserAssetInfo(PendingReinvestFragment target, UserAssetInfoResponse response, String productId, BigDecimal amount, String applyCouponId, TransferType transferType, String originOrderId, int inServiceDays) {
    target.handleUserAssetInfo(response, productId, amount, applyCouponId, transferType, originOrderId, inServiceDays);
  }

  static void callLoadRdlBalance(PendingReinvestFragment target, String productId, BigDecimal amount, String tag, TransferType transferType, String originOrderId, int inServiceDays) {
    target.loadRdlBalance(productId, amount, tag, transferType, originOrderId, inServiceDays);
  }

  static void callLoadUserAssetInfo(PendingReinvestFragment target, String productId, BigDecimal amount, String tag, TransferType transferType, String originOrderId, int inServiceDays) {
    target.loadUserAssetInfo(productId, amount, tag, transferType, originOrderId, inServiceDays);
  }

  static void callLoadUserInfo(PendingReinvestFragment target) {
    target.loadUserInfo();
  }

  static void callLoadCouponInfo(PendingReinvestFragment target, BigDecimal amount, String productId, String couponKey) {
    target.loadCouponInfo(amount, productId, couponKey);
  }

  static void dispatchSelectCoupons(PendingReinvestFragment target, List couponItems, String couponKey) {
    target.showSelectCouponDialog(couponItems, couponKey);
  }

  @Override
  public int getLayoutID() {
    return R.layout.lender_fragment_pending_reinvest;
  }

  @Override
  protected void initViews() {
    adapter = new PendingReinvestAdapter(activity, reinvestOrders,
      new PendingReinvestAdapter.ClickCallback() {
        @Override
        public void onClickSelectCoupon(BigDecimal amount, String productId, String couponKey, int position) {
          // The position is stored before the request, so the later selection is applied to the
          // row that was clicked.
          setSelectedPosition(PendingReinvestFragment.this, position);

          callLoadCouponInfo(PendingReinvestFragment.this, amount, productId, couponKey);
        }

        @Override
        public void onClickReinvest(ReinvestOrder order, TransferType transferType) {
          // Pending reservations skip any balance check.
          if (transferType == TransferType.PENDING_RESERVATION) {
            BorrowerListActivity.startBorrowerListActivity(getActivity(), String.valueOf(order.productId),
              order.amount, transferType, order.curSelectCouponId, order.originOrderId, order.inServiceDays);
            } else {
              // Chooses the balance source: the RDL balance when the account is available,
              // otherwise the asset info balance.
              if (isRdlAvailable(PendingReinvestFragment.this)) {
                callLoadRdlBalance(PendingReinvestFragment.this, String.valueOf(order.productId),
                  order.amount, order.curSelectCouponId, transferType, order.originOrderId, order.inServiceDays);
              } else {
                callLoadUserAssetInfo(PendingReinvestFragment.this,  String.valueOf(order.productId),
                  order.amount, order.curSelectCouponId, transferType, order.originOrderId, order.inServiceDays);
              }
          }
        }
    });

    LinearLayoutManager layoutManager = new LinearLayoutManager(activity);
    rvReinvestOrders.setLayoutManager(layoutManager);
    rvReinvestOrders.setAdapter(adapter);
  }

  /**重新加载复利数据
   */
  @Override
  public void onResume() {
    super.onResume();
    loadReinvestList();
  }

  private void loadReinvestList() {
    showLoadingDialog();
    apiHelper.getApi().getWaitingList()
      .subscribe(new IdnObserver<ReinvestResponse>(getCallBack()) {
        @Override
        public void onSuccess(ReinvestResponse response) {
          // The list is rendered first and user info is loaded afterwards. The loading dialog
          // shown above is dismissed only by loadUserInfo's onSuccess.
          dispatchReinvestResponse(PendingReinvestFragment.this, response);

          callLoadUserInfo(PendingReinvestFragment.this);
        }
      });
  }

  private void renderReinvestList(ReinvestResponse response) {
    if (CollectionUtils.isEmpty(response.body.waitingReinvestList)) {
      tvReinvestTip.setVisibility(View.GONE);
      rvReinvestOrders.setVisibility(View.GONE);
      llNoTradeRecord.setVisibility(View.VISIBLE);
    } else {
      reinvestOrders.clear();
      // Clearing the map stops selections made for the previous list from carrying over to the new
      // one.
      couponItemMap.clear();
      reinvestOrders.addAll(response.body.waitingReinvestList);
      // The onlyShow flag from the response is handed to the adapter through setMatured before the
      // redraw.
      adapter.setMatured(response.body.onlyShow);
      adapter.notifyDataSetChanged();

      tvReinvestTip.setVisibility(View.VISIBLE);
      rvReinvestOrders.setVisibility(View.VISIBLE);
      llNoTradeRecord.setVisibility(View.GONE);
    }
    updateTabTitle(response.body.waitingReinvestList);
  }

  private void updateTabTitle(List<ReinvestOrder> reinvestOrders) {
    // Two orders give the reinvest label followed by "(2)". A null or empty list adds nothing.
    String subTitle = CollectionUtils.isEmpty(reinvestOrders) ? "" : "("+ reinvestOrders.size() +")";
    String title = getString(R.string.lender_reinvest) + subTitle;
    ((PendingTransactionActivity)activity).modifyTabTitle(this, title);
  }

  private void loadUserInfo() {
    apiHelper.getApi().getUserInfo()
      .subscribe(new IdnObserver<UserResponse>(this) {
        @Override
        public void onSuccess(UserResponse response) {
          dismissLoadingDialog();
          // Sets the flag that onClickReinvest reads to choose between loadRdlBalance and
          // loadUserAssetInfo.
          setRdlAvailable(PendingReinvestFragment.this, RDLAccountStatus.isRDLAvailable(response.body.rdlAccountStatus));
        }
      });
  }

  private void loadCouponInfo(BigDecimal amount, String productId, String couponKey) {
    showLoadingDialog();
    // Requests only coupons in the ENABLED group for this product, with the amount passed as its
    // string form.
    apiHelper.getApi().getCouponInfo(CouponStatusGroup.ENABLED, productId, amount.toString())
      .subscribe(new IdnObserver<CouponInfoResponse>(getCallBack()) {
        @Override
        public void onSuccess(CouponInfoResponse response) {
          dispatchCouponInfoResponse(PendingReinvestFragment.this, response, couponKey);
          dismissLoadingDialog();
        }
      });
  }

  private void onCouponSelected(@Nullable CouponItem curSelectCouponItem, String couponKey) {
    // The previous choice is read before the new one is stored. A null selection is stored as a
    // null value.
    CouponItem lastSelectedCouponItem = couponItemMap.get(couponKey);
    couponItemMap.put(couponKey, curSelectCouponItem);

    // A missing coupon becomes "", so "no coupon" before and after compares equal. For example, a
    // previous "A" and a current null compare as "A" against "", so the row is cleared.
    String lastSelectedCouponId = (lastSelectedCouponItem != null) ? lastSelectedCouponItem.couponId : "";
    String curSelectedCouponId = (curSelectCouponItem != null) ? curSelectCouponItem.couponId : "";

    if (!TextUtils.equals(lastSelectedCouponId, curSelectedCouponId)) {
      // Both the item and its id are updated, and only the affected row is redrawn.
      reinvestOrders.get(selectedPosition).curSelectCouponItem = curSelectCouponItem;
      reinvestOrders.get(selectedPosition).curSelectCouponId = curSelectedCouponId;
      adapter.notifyItemChanged(selectedPosition);
    }
  }

  @SuppressLint("CheckResult")
  private void processCouponInfoResponse(CouponInfoResponse response, String couponKey) {
    if (CollectionUtils.isEmpty(response.body.coupons)) {
      // With no coupons the dialog still opens, with an empty list. loadCouponInfo dismisses the
      // loading dialog after this returns.
      showSelectCouponDialog(null, couponKey);
    } else {
      // Conversion runs asynchronously and the dialog is shown in accept. Both the error and
      // completion handlers dismiss the loading dialog.
      CouponConverter.asyncConvert2CouponItems(getContext(), response.body.coupons, true)
        .subscribe(new Consumer<List<CouponItem>>() {
          @Override
          public void accept(List<CouponItem> couponItems) throws Exception {
            dispatchSelectCoupons(PendingReinvestFragment.this, couponItems, couponKey);
          }
        }, throwable -> dismissLoadingDialog(),
          () -> dismissLoadingDialog()
        );
    }
  }

  @SuppressLint("CheckResult")
  private void processRDLBalanceResponse(BigDecimal rdlBalance, String productId, BigDecimal amount, String applyCouponId, TransferType transferType, String originOrderId, int inServiceDays) {
    dismissLoadingDialog();
    // An amount equal to the balance counts as covered.
    if (amount.compareTo(rdlBalance) <= 0) {
      BorrowerListActivity.startBorrowerListActivity(getActivity(),
        productId, amount, transferType, applyCouponId, originOrderId, inServiceDays);
    } else {
      // setScale(0, 0) uses BigDecimal.ROUND_UP. For example, 150000.50 minus 100000 gives
      // 50000.50, which becomes 50001.
      BigDecimal topUpAmount = amount.subtract(rdlBalance).setScale(0, 0);
      openRdlTopUpPage(topUpAmount, amount);
    }
  }

  private void showSelectCouponDialog(@Nullable List<CouponItem> couponItems, final String couponKey) {
    // A null or empty input becomes a new empty list. Otherwise the items are copied into an
    // ArrayList for the dialog.
    ArrayList<CouponItem> dialogDataList = CollectionUtils.isEmpty(couponItems) ? new ArrayList<>() : new ArrayList<>(couponItems);

    // The coupon previously chosen for this key is passed in as the dialog's current selection.
    CouponSelectDialog dialog = new CouponSelectDialog(activity, dialogDataList, couponItemMap.get(couponKey));
    dialog.setCouponSelectListener(new CouponSelectDialog.Listener() {
      @Override
      public void onCouponSelected(@Nullable CouponItem couponItem) {
        dispatchCouponSelected(PendingReinvestFragment.this, couponItem, couponKey);
      }
    });
    dialog.show();
  }

  private void loadRdlBalance(String productId, BigDecimal amount, String applyCouponId, TransferType transferType, String originOrderId, int inServiceDays) {
    showLoadingDialog();
    apiHelper.getApi().getRDLBalance()
      .subscribe(new IdnObserver<RDLBalanceResponse>(this) {
        @Override
        public void onSuccess(RDLBalanceResponse response) {
          // The order's parameters are carried through so the balance decision can either launch
          // the borrower list or open the top-up page.
          dispatchRdlBalanceResponse(PendingReinvestFragment.this, response.body.balance, productId, amount, applyCouponId, transferType, originOrderId, inServiceDays);
        }
      });
  }

  private void loadUserAssetInfo(String productId, BigDecimal amount, String applyCouponId, TransferType transferType, String originOrderId, int inServiceDays) {
    showLoadingDialog();
    apiHelper.getApi().getUserAssetInfo()
      .subscribe(new IdnObserver<UserAssetInfoResponse>(getCallBack()) {
        @Override
        public void onSuccess(UserAssetInfoResponse response) {
          dispatchUserAssetInfo(PendingReinvestFragment.this, response, productId, amount, applyCouponId, transferType, originOrderId, inServiceDays);
          // The navigation in handleUserAssetInfo starts before the loading dialog is dismissed.
          dismissLoadingDialog();
        }
      });
  }

  private void handleUserAssetInfo(UserAssetInfoResponse response, String productId, BigDecimal amount, String applyCouponId, TransferType transferType, String originOrderId, int inServiceDays) {
    // A null body leads to no navigation at all.
    if (response.body != null) {
      if (amount.compareTo(response.body.balance) <= 0) {
        BorrowerListActivity.startBorrowerListActivity(getActivity(),
          productId, amount, transferType, applyCouponId, originOrderId, inServiceDays);
      } else {
        // Uses the same round-up shortfall as the RDL path, but opens the native TopUpActivity
        // instead of a web page.
        BigDecimal topUpAmount = amount.subtract(response.body.balance).setScale(0, 0);
        TopUpActivity.startTopUpActivity(activity, topUpAmount);
      }
    }
  }

  /**
   * 打开RDL转账页面
   * @param lendAmount  reinvest 页面点击借款按钮时选定的借款金额，即复利金额
   */
  private void openRdlTopUpPage(BigDecimal topUpAmount, BigDecimal lendAmount) {
    // Replaces the base path with webview/rdl/lendTopUp and passes reqSpeBar as "1". topUpAmount
    // carries the rounded shortfall and lendAmountWithDiscount carries the full reinvest amount.
    String url = Uri
      .parse(activity.appGlobal.serverConfig.getWebServer().toString())
      .buildUpon()
      .path("webview/rdl/lendTopUp")
      .appendQueryParameter("reqSpeBar", "1")
      .appendQueryParameter("topUpAmount", topUpAmount.toString())
      .appendQueryParameter("lendAmountWithDiscount", lendAmount.toString())
      .build()
      .toString();

    activity.jumpToWebPage(url);
  }
}
