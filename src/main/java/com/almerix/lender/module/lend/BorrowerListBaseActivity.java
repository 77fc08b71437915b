/*
 * Holds the shared state and behaviour of screens that list BorrowerInfo rows with a checked flag
 * and a loanAmount. It keeps the product, lend amount and coupon values, the bound list, amount,
 * confirm and agreement views, and the borrowerList that both sum methods read.
 * initLendAgreementView turns the agreement name inside the bottom hint into a tappable link.
 * sendBizCheckResultRequest fetches a check result for a business id. Subclasses supply the
 * layout, the request run when the link is tapped, and the handling of the check result, while the
 * lifecycle hooks hand this activity to LifecycleUtils.
 */
package com.almerix.lender.module.lend;

import android.annotation.SuppressLint;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.method.LinkMovementMethod;
import android.widget.Button;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import butterknife.BindView;

import com.almerix.lender.R;
import com.almerix.lender.module.baseui.LenderCommonActivity;
import com.almerix.lender.module.lend.adapter.BorrowerListAdapter;
import com.almerix.lender.module.lend.model.BorrowerInfo;
import com.almerix.lender.module.sign.models.BizCheckResultResponseV3;
import com.almerix.lender.module.utils.YqdUtils;
import com.lanvano.idnbaselib.model.IdnObserver;
import com.lanvano.idnbaselib.model.sign.BizCheckResultInfoV3;
import com.lanvano.supertoolkit.customtools.CollectionUtils;
import com.lanvano.supertoolkit.lifecycle.LifecycleEvent;
import com.lanvano.supertoolkit.lifecycle.LifecycleUtils;

import io.reactivex.disposables.Disposable;

import java.math.BigDecimal;
import java.text.MessageFormat;
import java.util.ArrayList;
import java.util.List;

/**
 * 借款人列表抽象父类
 */
public abstract class BorrowerListBaseActivity extends LenderCommonActivity {
    public String productId;
    public BigDecimal lendMoney;
    public String couponId;
    @BindView(R.id.swipe_refresh_layout)
    SwipeRefreshLayout swipeRefreshLayout;
    @BindView(R.id.rv_borrowers)
    RecyclerView rvBorrowers;
    @BindView(R.id.tv_lend_amount)
    TextView tvLendAmount;
    @BindView(R.id.btn_confirm)
    Button btnConfirm;
    @BindView(R.id.tv_lend_agreement)
    TextView tvLendAgreement;
    /**
     * No method here writes this field; getTotalAmount computes its sum afresh each call and does
     * not store it.
     */
    public BigDecimal totalAmount;
    public static final String KEY_PRODUCT_ID = "productId";
    public static final String KEY_LEND_MONEY = "lendMoney";
    public static final String KEY_COUPON_ID = "couponId";

    public BorrowerListAdapter adapter;

    /**
     * Starts as an empty list rather than null, and both sum methods also return zero when it is
     * empty or null.
     */
    public List<BorrowerInfo> borrowerList = new ArrayList<>();

    public boolean isPulling = false;

    /**
     * 获取选中的投资金额
     *
     * @return 选中的金额之和
     */
    public BigDecimal getSelectedAmount() {
        // Adds the loanAmount of each checked borrower and skips unchecked rows; a checked row's
        // amount is added as is, so it must be set. Example: 100 (checked), 250 (unchecked), 400
        // (checked) gives 500.
        BigDecimal result = BigDecimal.ZERO;
        if (CollectionUtils.isEmpty(borrowerList)) {
            return result;
        }
        for (BorrowerInfo borrower : borrowerList) {
            if (borrower.checked) {
                result = result.add(borrower.loanAmount);
            }
        }
        return result;
    }

    /**
     * 获取所有抢标列表的投资金额
     *
     * @return 所有金额之和
     */
    public BigDecimal getTotalAmount() {
        // Adds every non-null loanAmount whether or not the row is checked; amounts 100, null and
        // 400 give 500.
        BigDecimal result = BigDecimal.ZERO;
        if (CollectionUtils.isEmpty(borrowerList)) {
            return result;
        }
        for (BorrowerInfo borrower : borrowerList) {
            if (borrower.loanAmount != null) {
                result = result.add(borrower.loanAmount);
            }
        }
        return result;
    }


    public void initLendAgreementView() {
        String agreementName = getString(R.string.lender_lend_agreement);
        // MessageFormat puts the agreement name into the hint's {0} placeholder, and it also
        // treats single quotes in the hint text as quoting.
        String agreementStr = MessageFormat.format(getString(R.string.lender_lend_bottom_hint), agreementName);
        SpannableString agreementText = new SpannableString(agreementStr);
        // The first occurrence of the name gives the link range, so the formatted hint must
        // contain it or the span would start at -1.
        int index = agreementStr.indexOf(agreementName);
        agreementText.setSpan(YqdUtils.generateClickSpan(this,
                () -> {
                    // The span drops taps that come too soon after the previous one, so only one
                    // agreement request goes out.
                    sendGetAgreementUrlRequest();
                }),
                index,
                index + agreementName.length(),
                Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);

        // LinkMovementMethod lets the TextView pass taps to the clickable span; without it the
        // link does nothing.
        tvLendAgreement.setMovementMethod(LinkMovementMethod.getInstance());
        tvLendAgreement.setText(agreementText);
    }

    @Override
    public abstract int getLayoutID();

    public void sendBizCheckResultRequest(String businessId, String businessType, String checkTypeGroup) {
        // Only the success path is handled here: it hides the loading dialog and passes the
        // response body to the subclass's processBizCheckResultResponse.
        apiHelper.getApi().bizCheckResult3(businessId, businessType, checkTypeGroup).subscribe(new IdnObserver<BizCheckResultResponseV3>(this) {
            @Override
            public void onSuccess(BizCheckResultResponseV3 bizCheckResultResponseV3) {
                dismissLoadingDialog();
                processBizCheckResultResponse(bizCheckResultResponseV3.body);
            }
        });
    }

    /**
     * 点击查看协议 时调用的方法
     */
    abstract void sendGetAgreementUrlRequest();

    /**
     * Receives the body of each successful check result from sendBizCheckResultRequest.
     */
    abstract void processBizCheckResultResponse(BizCheckResultInfoV3 body);

    @Override
    public Disposable runOnActiveEvent(Runnable run) {
        // Each lifecycle hook passes this activity to the matching LifecycleUtils helper and
        // returns its Disposable, so a caller can cancel the scheduled run.
        return LifecycleUtils.runOnceResumed(this, run);
    }

    @Override
    @SuppressLint("CheckResult")
    public Disposable runOnCreated(@NonNull Runnable run) {
        return LifecycleUtils.runWhenCreated(this, run);
    }

    @Override
    @SuppressLint("CheckResult")
    public Disposable runOnDestroy(@NonNull Runnable run) {
        return LifecycleUtils.runWhenDestroyed(this, run);
    }

    @Override
    @SuppressLint("CheckResult")
    public Disposable runOnEvent(@NonNull LifecycleEvent event, @Nullable Runnable run) {
        return LifecycleUtils.runWhenReached(this, event, run);
    }

    @Override
    public Disposable runOnEvents(@NonNull LifecycleEvent[] events, @Nullable Runnable run) {
        return LifecycleUtils.runWhenAnyEvent(this, events, run);
    }
}
