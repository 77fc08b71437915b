/*
 * Shows the lender's orders that are waiting for a signature, and sends each one either to
 * cancellation or to a signing flow. Each resume, refresh click and successful cancel reloads the
 * list from getWaitSignatureList. The result refills the shared orders list behind the adapter and
 * switches between the list, the empty view and the error view. Tapping sign goes straight to
 * bizCheckResult3, except for a reservation whose original order was redeemed, which first checks
 * the order amount against the asset balance. The check result then opens the orders screen and
 * finishes the host activity, reloads the list on expiry, or starts a signing screen chosen by
 * check type.
 */
package com.almerix.lender.module.pendingtransaction.fragment;

import android.annotation.SuppressLint;
import android.content.DialogInterface;
import android.net.Uri;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import com.almerix.lender.R;
import com.almerix.lender.module.baseui.LenderCommonFragment;
import com.almerix.lender.module.network.LenderResponseCode;
import com.almerix.lender.module.orders.LenderOrdersActivity;
import com.almerix.lender.module.orders.models.TransferType;
import com.almerix.lender.module.pendingtransaction.PendingTransactionActivity;
import com.almerix.lender.module.pendingtransaction.adapter.PendingSignAdapter;
import com.almerix.lender.module.sign.ElectronicContractActivity;
import com.almerix.lender.module.sign.LenderQuickRegisterPrivyIdActivity;
import com.almerix.lender.module.sign.LenderSignWebActivity;
import com.almerix.lender.module.sign.models.BizCheckResultResponseV3;
import com.almerix.lender.module.traderecord.model.InitOrdersResponse;
import com.almerix.lender.module.traderecord.model.UserAssetInfoResponse;
import com.almerix.lender.widget.LenderConfirmDialog;
import com.almerix.lender.widget.LenderSingleButtonDialog;
import com.lanvano.idnbaselib.model.IdnObserver;
import com.lanvano.idnbaselib.model.response.BooleanResponse;
import com.lanvano.idnbaselib.model.sign.BizCheckResultInfoV3;
import com.lanvano.idnbaselib.model.sign.CheckStatus;
import com.lanvano.idnbaselib.model.sign.CheckType;
import com.lanvano.idnbaselib.utils.EcUriUtil;
import com.lanvano.idnbaselib.widget.NetErrorView;
import com.lanvano.supertoolkit.customtools.CollectionUtils;
import com.lanvano.supertoolkit.widgets.BaseUtils;

import java.util.ArrayList;
import java.util.List;

/**
 * 待签约列表
 */
public class PendingSignFragment extends LenderCommonFragment {
    /**
     * Tracking name for the dialog shown when a cancel fails because the order status changed;
     * both cancel paths use it.
     */
    private static final String CANCEL_ERROR_DIALOG_TRACK_NAME = "dialog_cancel_order_error";
    private PendingSignAdapter adapter;
    /**
     * Backing list passed to the adapter by reference; it is changed in place and followed by
     * notifyDataSetChanged, so it must not be reassigned.
     */
    public List<InitOrdersResponse.Order> orders = new ArrayList<>();

    @BindView(R.id.tv_sign_tip)
    TextView tvSignTip;
    @BindView(R.id.rv_trade_records)
    RecyclerView rvTradeRecords;
    @BindView(R.id.ll_no_record)
    LinearLayout llNoTradeRecord;
    @BindView(R.id.net_error_pending_sign)
    NetErrorView netErrorPendingSign;

    /**
     * Builds the adapter and wires the error view's refresh button; the list itself is loaded in
     * onResume, not here.
     */
    @Override
    protected void initViews() {
        initAdapter();
        // Refresh does the same as onResume: it hides the error view and reloads.
        netErrorPendingSign.setOnClickRefreshBtnListener(this::onRefreshClick);
    }

    @Override
    public int getLayoutID() {
        return R.layout.lender_fragment_pending_sign;
    }

    /**
     * Hides any earlier error view and reloads on every resume, so coming back from a signing or
     * registration screen shows the current state.
     */
    @Override
    public void onResume() {
        super.onResume();
        netErrorPendingSign.setVisibility(View.GONE);
        loadWaitSignatureList();
    }

    private void initAdapter() {
        adapter = new PendingSignAdapter(activity, orders, new PendingSignAdapter.ClickCallback() {
            @Override
            public void onClickCancel(InitOrdersResponse.Order order) {
                // Cancelling always asks for confirmation first; nothing is sent unless the
                // positive button is pressed.
                LenderConfirmDialog.create(getActivity())
                        .setMessage(R.string.lender_confirm_cancel_order)
                        .setTrackContent("dialog_cancel_order")
                        .setPositiveListener((dialog, which) -> {
                            dialog.dismiss();
                            // Reservations are cancelled by their reservationId converted to a
                            // string, and other orders by orderId.
                            if (order.isReservation()) {
                                cancelReservationOrder2(String.valueOf(order.reservationId));
                            } else {
                                cancelOrder2(order.orderId);
                            }
                        })
                        .show();
            }

            @Override
            public void onClickGotoSign(InitOrdersResponse.Order order) {
                if (order.isReservation() && order.originOrderRedeemed) {
                    // 原单已赎回的预约单，先校验余额
                    loadUserAssetInfo(order);
                } else {
                    // Non-reservation orders, and reservations whose original order is not
                    // redeemed, skip the balance check.
                    checkBizResult(order.businessId, order.businessType, order.checkTypeGroup);
                }
            }
        });
        LinearLayoutManager manager = new LinearLayoutManager(activity);
        rvTradeRecords.setLayoutManager(manager);
        rvTradeRecords.setAdapter(adapter);
    }

    private void onRefreshClick(View view) {
        netErrorPendingSign.setVisibility(View.GONE);
        loadWaitSignatureList();
    }

    /**
     * Dismiss listener for the cancel-error dialog; it reloads the list whenever the dialog
     * closes, including by back press.
     */
    private void onStatusDialogDismiss(DialogInterface dialog) {
        loadWaitSignatureList();
    }

    /**
     * Branches on checkGroupStatus as parsed by CheckStatus.fromName; any status other than
     * SUCCESS or EXPIRED is treated as still needing a signature.
     */
    private void handleCheckResult(BizCheckResultInfoV3 bizCheckResultInfo) {
        switch (CheckStatus.fromName(bizCheckResultInfo.checkGroupStatus)) {
            case SUCCESS:
                // Opens the orders screen with the popup text from extraInfo, then finishes the
                // host activity so the user does not return to this list.
                LenderOrdersActivity.startLenderOrdersActivity(getActivity(), TransferType.UNKNOWN,
                        bizCheckResultInfo.extraInfo.popupContent);
                activity.finish();
                break;
            case EXPIRED:
                BaseUtils.showErrorToastText(activity.getApplicationContext(),
                        getString(R.string.lender_sign_expired));
                // The loading dialog from the check stays up until the reload's success handler
                // dismisses it.
                loadWaitSignatureList();
                break;
            default:
                // Loading is dismissed after the sign screen is started; for check types with no
                // matching case, nothing opens.
                startSignByCheckType(bizCheckResultInfo);
                dismissLoadingDialog();
                break;
        }
    }


    /**
     * An empty or null list switches to the empty view and hides the tip; a non-empty list
     * replaces the adapter data and shows the list and the tip.
     */
    private void handleWaitSignatureList(InitOrdersResponse response) {
        if (CollectionUtils.isEmpty(response.body.waitSignatureList)) {
            rvTradeRecords.setVisibility(View.GONE);
            llNoTradeRecord.setVisibility(View.VISIBLE);
            tvSignTip.setVisibility(View.GONE);
        } else {
            orders.clear();
            orders.addAll(response.body.waitSignatureList);
            adapter.notifyDataSetChanged();
            rvTradeRecords.setVisibility(View.VISIBLE);
            llNoTradeRecord.setVisibility(View.GONE);
            tvSignTip.setVisibility(View.VISIBLE);
        }
        // The tab count is updated in both branches, so the suffix disappears when the list is
        // empty.
        updateTabTitle(response.body.waitSignatureList);
    }

    /**
     * Shows loading before the request; this observer is built with the fragment itself rather
     * than getCallBack(), and on success the body goes to handleCheckResult.
     */
    private void checkBizResult(String businessId, String businessType, String checkTypeGroup) {
        showLoadingDialog();
        apiHelper.getApi().bizCheckResult3(businessId, businessType, checkTypeGroup)
                .subscribe(new IdnObserver<BizCheckResultResponseV3>(this) {
                    @Override
                    public void onSuccess(BizCheckResultResponseV3 bizCheckResultResponseV3) {
                        handleCheckResult(bizCheckResultResponseV3.body);
                    }
                });
    }

    /**
     * Cancels a normal order; success reloads the list, and a status-changed error code shows a
     * dialog with the server's detail text instead of the default error handling.
     */
    private void cancelOrder2(String orderId) {
        showLoadingDialog();
        apiHelper.getApi().cancelOrder(orderId)
                .subscribe(new IdnObserver<BooleanResponse>(getCallBack()) {
                    @Override
                    protected void onError(Throwable e, BooleanResponse errorResponse) {
                        // Only FINANCING_INIT_ORDER_STATUS_CHANGED is handled here; every other
                        // error goes to the base handler.
                        if (errorResponse.status.code == LenderResponseCode.FINANCING_INIT_ORDER_STATUS_CHANGED.code) {
                            // 订单状态已变化，提示用户并刷新列表
                            dismissLoadingDialog();
                            showCancelErrorDialog(errorResponse.status.detail, CANCEL_ERROR_DIALOG_TRACK_NAME);
                        } else {
                            super.onError(e, errorResponse);
                        }
                    }


                    @Override
                    public void onSuccess(BooleanResponse booleanResponse) {
                        loadWaitSignatureList();
                    }
                });
    }
    /**
     * Same flow as cancelOrder2, but through cancelReservationOrder with a reservation id.
     */
    private void cancelReservationOrder2(String reservationId) {
        showLoadingDialog();
        apiHelper.getApi().cancelReservationOrder(reservationId)
                .subscribe(new IdnObserver<BooleanResponse>(getCallBack()) {
                    @Override
                    protected void onError(Throwable e, BooleanResponse errorResponse) {
                        if (errorResponse.status.code == LenderResponseCode.FINANCING_INIT_ORDER_STATUS_CHANGED.code) {
                            // 订单状态已变化，提示用户并刷新列表
                            dismissLoadingDialog();
                            showCancelErrorDialog(errorResponse.status.detail, CANCEL_ERROR_DIALOG_TRACK_NAME);
                        } else {
                            super.onError(e, errorResponse);
                        }
                    }


                    @Override
                    public void onSuccess(BooleanResponse booleanResponse) {
                        loadWaitSignatureList();
                    }
                });
    }

    /**
     * Shared reload used after resume, refresh, successful cancel, expiry and dialog dismissal.
     */
    private void loadWaitSignatureList() {
        showLoadingDialog();
        apiHelper.getApi().getWaitSignatureList()
                .subscribe(new IdnObserver<InitOrdersResponse>(getCallBack()) {

                    @Override
                    protected void onError(Throwable e, InitOrdersResponse initOrdersResponse) {
                        // On failure the error view replaces the list, the empty view and the tip,
                        // so only the refresh button is left.
                        super.onError(e, initOrdersResponse);
                        netErrorPendingSign.setVisibility(View.VISIBLE);
                        rvTradeRecords.setVisibility(View.GONE);
                        llNoTradeRecord.setVisibility(View.GONE);
                        tvSignTip.setVisibility(View.GONE);
                    }

                    @Override
                    public void onSuccess(InitOrdersResponse response) {
                        dismissLoadingDialog();
                        netErrorPendingSign.setVisibility(View.GONE);
                        handleWaitSignatureList(response);
                    }
                });
    }

    /**
     * Fetches the balance for the redeemed-reservation case; on success it continues in
     * processUserAssetInfoResponse with the same order.
     */
    private void loadUserAssetInfo(InitOrdersResponse.Order order) {
        showLoadingDialog();
        apiHelper.getApi().getUserAssetInfo().subscribe(new IdnObserver<UserAssetInfoResponse>(getCallBack()) {
            @Override
            public void onSuccess(UserAssetInfoResponse userAssetInfoResponse) {
                processUserAssetInfoResponse(userAssetInfoResponse, order);
            }
        });
    }

    /**
     * The button dismisses the dialog and reloads; the dismiss listener set below also reloads,
     * which covers closing the dialog by other means.
     */
    private void showCancelErrorDialog(String errorText, String trackName) {
        LenderSingleButtonDialog cancelErrorDialog =
                LenderSingleButtonDialog.create(activity)
                        .showContent(errorText)
                        .setTrackName(trackName)
                        .setButtonText(R.string.lender_ok)
                        .setNegativeListener((dialog, which) -> {
                            dialog.dismiss();
                            loadWaitSignatureList();
                        });

        cancelErrorDialog.setOnDismissListener(this::onStatusDialogDismiss);
        cancelErrorDialog.show();
    }


    /**
     * Example: three pending orders give the sign string followed by (3), while an empty or null
     * list gives the plain string.
     */
    private void updateTabTitle(List<InitOrdersResponse.Order> waitSignatureList) {
        String titleSuffix = "";
        if (!CollectionUtils.isEmpty(waitSignatureList)) {
            titleSuffix = "(" + waitSignatureList.size() + ")";
        }
        // The cast assumes the host is PendingTransactionActivity; any other host throws
        // ClassCastException.
        String title = getString(R.string.lender_sign) + titleSuffix;
        ((PendingTransactionActivity) activity).modifyTabTitle(PendingSignFragment.this, title);
    }

    /**
     * PRIVY_SIGNATURE and OJK_FIN_DEMO_SIGNATURE share one path: with no PrivyId in the
     * multiple-sign info the quick-register screen opens, otherwise the electronic contract
     * screen.
     */
    private void startSignByCheckType(BizCheckResultInfoV3 bizCheckResultInfo) {
        switch (CheckType.fromName(bizCheckResultInfo.checkType)) {
            case PRIVY_SIGNATURE:
            case OJK_FIN_DEMO_SIGNATURE:
                if (bizCheckResultInfo.obtainMultipleSignInfo().isPrivyIdEmpty()) {
                    LenderQuickRegisterPrivyIdActivity.startLenderQuickRegisterPrivyIdActivity(activity,
                            bizCheckResultInfo, null);
                } else {
                    ElectronicContractActivity.startElectronicContractActivity(activity,
                            bizCheckResultInfo, null);
                }
                break;

            case HAND_WRITTEN_SIGNATURE:
                startHandWrittenSign(bizCheckResultInfo);
                break;
            default:
                break;
        }
    }

    /**
     * Builds the sign URL by passing the template URL, the minimum stroke count and businessId to
     * EcUriUtil.bindSign; reservation orders open with PENDING_RESERVATION and all others with
     * UNKNOWN.
     */
    private void startHandWrittenSign(BizCheckResultInfoV3 bizCheckResultInfo) {
        String url = EcUriUtil
                .bindSign(Uri.parse(bizCheckResultInfo.handWrittenInfo.templateUrl),
                        bizCheckResultInfo.handWrittenInfo.minStrokeCount,
                        bizCheckResultInfo.businessId)
                .toString();
        TransferType transferType = TransferType.UNKNOWN;
        if (bizCheckResultInfo.isReservationOrder()) {
            transferType = TransferType.PENDING_RESERVATION;
        }
        LenderSignWebActivity.startLenderSignWebActivity(activity, url, -1L, bizCheckResultInfo, transferType);
    }

    @SuppressLint("CheckResult")
    private void processUserAssetInfoResponse(UserAssetInfoResponse response, InitOrdersResponse.Order order) {
        UserAssetInfoResponse.Body body = response.body;
        // With a null body, neither the toast nor the check runs.
        if (body != null) {
            // Example: an amount of 500 against a balance of 300 compares greater than zero, so
            // the insufficient-balance toast shows and the check is skipped; an equal or smaller
            // amount goes on to checkBizResult.
            boolean amountExceedsBalance = order.amount.compareTo(body.balance) > 0;
            if (amountExceedsBalance) {
                dismissLoadingDialog();
                BaseUtils.showErrorToastText(getContext(), getString(R.string.lender_insufficient_balance_to_top_up));
                return;
            }
            checkBizResult(order.businessId, order.businessType, order.checkTypeGroup);
        }
    }
}
