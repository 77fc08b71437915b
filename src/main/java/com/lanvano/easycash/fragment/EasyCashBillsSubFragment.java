package com.lanvano.easycash.fragment;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.core.widget.NestedScrollView;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.lanvano.easycash.R;
import com.lanvano.easycash.activity.EasyCashMainActivity;
import com.lanvano.easycash.activity.EasyCashRepaymentActivity;
import com.lanvano.easycash.activity.EasyCashCouponActivity;
import com.lanvano.easycash.adapters.BillsAdapter;
import com.lanvano.easycash.business.bill.BillCollectionReductionView;
import com.lanvano.easycash.commom.EasyCashBaseFragment;
import com.lanvano.easycash.models.enums.InstalmentRequestStatus;
import com.lanvano.easycash.models.order.InstalmentForBillInfo;
import com.lanvano.easycash.models.order.InstalmentListBody;
import com.lanvano.easycash.models.order.JbpOrderBillInfo;
import com.lanvano.easycash.models.repayment.RepaymentResponse;
import com.lanvano.easycash.models.order.InstalmentListRepose;
import com.lanvano.idnbaselib.model.IdnObserver;
import com.lanvano.idnbaselib.utils.EcFormatUtil;
import com.lanvano.idnbaselib.widget.NetErrorView;
import com.lanvano.supertoolkit.customtools.CollectionUtils;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.HashMap;

/**
 * One page of the bills tab: the unpaid or the paid instalments (api/cashloan/instalmentList),
 * with select-all and repay-now for the unpaid ones.
 */
public class EasyCashBillsSubFragment extends EasyCashBaseFragment {

    private static final String KEY_STATUS = "status";

    NestedScrollView nsvEmptyOrder;
    NetErrorView netErrorViewSubBill;
    ConstraintLayout clBillsContent;
    RelativeLayout rlPaymentOrderTips;
    ImageView ivRepayImmediately;
    ConstraintLayout clRepayImmediately;
    Button btnRepayImmediately;
    CheckBox cbShowsAllBills;
    RecyclerView rvBills;
    LinearLayout llCoupon;
    TextView tvCoupon;
    TextView tvTotal;
    TextView tvDec1;
    TextView tvDec2;
    CheckBox cbSelectAll;
    RelativeLayout rlPlusPaid;
    CheckBox cbEcPlus;
    FrameLayout flCouponPlusCrown;
    BillCollectionReductionView billCollectionReductionView;
    TextView tvCollectionReductionDiscount;
    TextView tvAntiFraud;
    LinearLayout llRepayReminder;
    TextView tvRepayReminder;
    ImageView ivRepayReminder;

    private InstalmentRequestStatus requestStatus = InstalmentRequestStatus.UNPAID;
    private BillsAdapter billsAdapter;

    public static EasyCashBillsSubFragment newInstance(InstalmentRequestStatus status) {
        EasyCashBillsSubFragment fragment = new EasyCashBillsSubFragment();
        Bundle args = new Bundle();
        args.putString(KEY_STATUS, status.name());
        fragment.setArguments(args);
        return fragment;
    }

    /**
     * True unless the fragment sits in the main page while its bills tab is selected; dialogs for
     * this page are skipped meanwhile.
     */
    public static boolean isNotBillFragmentItemOf(@Nullable Fragment fragment) {
        if (fragment == null || !(fragment.getActivity() instanceof EasyCashMainActivity)) {
            return true;
        }
        return !((EasyCashMainActivity) fragment.getActivity()).isBillFragmentItem();
    }

    @Override
    protected int getLayoutResId() {
        return R.layout.easycash_fragment_sub_bills;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (getArguments() != null) {
            requestStatus = InstalmentRequestStatus.valueOf(getArguments().getString(KEY_STATUS, requestStatus.name()));
        }
    }

    @Override
    protected void initData() {
        super.initData();
        billsAdapter = new BillsAdapter(activity, requestStatus);
        billsAdapter.setListener(new BillsAdapter.BillsAdapterListener() {
            @Override
            public void onJbpOrderClicked(View view, int position, JbpOrderBillInfo jbpOrderBillInfo) {
                refreshTotal();
            }

            @Override
            public void onInstalmentClicked(View view, int position, InstalmentForBillInfo billInfo) {
                refreshTotal();
            }
        });
        rvBills.setLayoutManager(new LinearLayoutManager(activity));
        rvBills.setAdapter(billsAdapter);
        netErrorViewSubBill.setOnClickRefreshBtnListener(view -> loadBills());
        clRepayImmediately.setVisibility(requestStatus == InstalmentRequestStatus.UNPAID ? View.VISIBLE : View.GONE);
        loadBills();
    }

    @Override
    public void onResume() {
        super.onResume();
        if (billsAdapter != null) {
            loadBills();
        }
    }

    private void loadBills() {
        apiHelper.getApi().instalmentList(requestStatus.name())
                .subscribe(new IdnObserver<InstalmentListRepose>(this) {
                    @Override
                    public void onSuccess(InstalmentListRepose response) {
                        showBills(response.body);
                    }

                    @Override
                    protected void onError(Throwable e, InstalmentListRepose response) {
                        super.onError(e, response);
                        netErrorViewSubBill.setVisibility(View.VISIBLE);
                        clBillsContent.setVisibility(View.GONE);
                        nsvEmptyOrder.setVisibility(View.GONE);
                    }
                });
    }

    private void showBills(InstalmentListBody body) {
        netErrorViewSubBill.setVisibility(View.GONE);
        boolean empty = body == null
                || (CollectionUtils.isEmpty(body.instalmentList) && CollectionUtils.isEmpty(body.jbpOrderList));
        nsvEmptyOrder.setVisibility(empty ? View.VISIBLE : View.GONE);
        clBillsContent.setVisibility(empty ? View.GONE : View.VISIBLE);
        if (body != null) {
            // The native bill page's header shows the total unpaid amount.
            ((EasyCashBillsNativeFragment) getParentFragment()).updateTotalAmount(body);
        }
        if (empty) {
            return;
        }
        body.preProcessTitleMap();
        billsAdapter.setListBody(body);
        billsAdapter.updateSelection(-1, !cbShowsAllBills.isChecked(), cbSelectAll.isChecked());
        cbShowsAllBills.setVisibility(body.total > body.getDefaultShowInstalmentNum() ? View.VISIBLE : View.GONE);
        tvAntiFraud.setVisibility(body.fraudAlert == null ? View.GONE : View.VISIBLE);
        tvAntiFraud.setText(body.fraudAlert);
        refreshTotal();
    }

    /**
     * The selected instalments and Easy Plus orders together.
     */
    private BigDecimal getSelectedTotal() {
        return billsAdapter.getRepaymentMoney().add(billsAdapter.getOwedTotal());
    }

    private void refreshTotal() {
        BigDecimal total = getSelectedTotal();
        tvTotal.setText(EcFormatUtil.formatRupiah(total));
        btnRepayImmediately.setEnabled(total.signum() > 0);
    }

    /**
     * The server decides how the selection is repaid (api/cashloan/instalment/repayment/preCheck):
     * on its H5 page, or on the repayment page, in part or in full.
     */
    void clickRepaymentImmediately(View view) {
        final BigDecimal amount = getSelectedTotal();
        if (amount.signum() <= 0) {
            return;
        }
        final ArrayList<String> instalmentIds = billsAdapter.getSelectedInstalmentIds();
        final ArrayList<String> orderIds = billsAdapter.getSelectedOrderIdList();
        HashMap<String, Object> param = new HashMap<>();
        param.put("amount", amount);
        param.put("instalmentIds", instalmentIds);
        param.put("orderIds", orderIds);
        apiHelper.getApi().repaymentPreCheck(param).subscribe(new IdnObserver<RepaymentResponse>(this) {
            @Override
            public void onSuccess(RepaymentResponse response) {
                if (!TextUtils.isEmpty(response.body.h5RepaymentUrl)) {
                    activity.jumpToWebPage(response.body.h5RepaymentUrl);
                    return;
                }
                EasyCashRepaymentActivity.startEasyCashRepaymentActivity(activity, amount, -1, instalmentIds, orderIds,
                        response.body.canPartialRepayment, response.body.repaymentChannelPageDisplayStrategy);
            }
        });
    }

    void clickShowsAllBills(View view) {
        if (cbShowsAllBills.isChecked()) {
            billsAdapter.showAllBills();
        } else {
            billsAdapter.showDefaultBills();
        }
    }

    void clickCoupon(View view) {
        EasyCashCouponActivity.startCouponActivity(activity);
    }

    void clickSelectAll(View view) {
        InstalmentListBody body = billsAdapter.getInstalmentListBody();
        if (body == null) {
            return;
        }
        int last = (body.instalmentList == null ? 0 : body.instalmentList.size()) - 1;
        billsAdapter.updateSelection(cbSelectAll.isChecked() ? last : -1, !cbShowsAllBills.isChecked(), cbSelectAll.isChecked());
        refreshTotal();
    }

    void clickPlusPaid(View view) {
        cbEcPlus.toggle();
    }

    void clickEcPlus(CompoundButton buttonView, boolean isChecked) {
        refreshTotal();
    }
}
