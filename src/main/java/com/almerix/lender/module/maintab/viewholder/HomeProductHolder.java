/*
 * Renders one product card on the home list using one of two layouts, chosen for each item in
 * onBindData: a debt-transfer layout or a normal layout. Each bind helper sets both branches of
 * every text and visibility it touches, so a recycled holder never keeps values from its previous
 * item. The normal path sets the name and rates, then the description, the quota progress and the
 * sold-out state. The debt path sets the rates and terms, then its own sold-out state. An optional
 * Delegate is told after every bind and on each accepted tap of the whole item view.
 */
package com.almerix.lender.module.maintab.viewholder;

import android.text.TextUtils;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.almerix.lender.R;
import com.almerix.lender.module.maintab.model.ProductsBean;
import com.lanvano.supertoolkit.widgets.BaseUtils;
import com.lanvano.supertoolkit.widgets.sugaradapter.SugarHolder;
import com.lanvano.supertoolkit.widgets.sugaradapter.SugarLayout;
import com.caldevio.android.statistics.AutoTrackHelper;
import com.caldevio.android.statistics.annotation.NonDataTrack;

import java.math.BigDecimal;
import java.math.RoundingMode;
import java.text.MessageFormat;
import java.util.List;

/**
 * The constructor registers this holder as the item view's click listener, and onClick still
 * checks that the tapped view is itemView before notifying the delegate.
 */
public class HomeProductHolder extends SugarHolder<ProductsBean> implements View.OnClickListener {
    public static final SugarLayout LAYOUT = ()-> R.layout.lender_item_home_product;

    /**
     * May be null; binds and clicks then go unreported to anyone, but click tracking in onClick
     * still runs.
     */
    private Delegate delegate;

    @BindView(R.id.fl_super_novice_remain) FrameLayout flSuperNoviceRemain;
    //普通产品
    @BindView(R.id.cl_normal_product) ConstraintLayout clNormalProduct;
    //债务转让产品
    @BindView(R.id.cl_debt_product) ConstraintLayout clDebtProduct;

    @BindView(R.id.tv_super_novice_remain) TextView tvSuperNoviceRemain;
    @BindView(R.id.tv_product_name) TextView tvProductName;
    @BindView(R.id.iv_sold_out) ImageView ivSoldOut;
    @BindView(R.id.tv_basic_rate) TextView tvBasicRate;
    @BindView(R.id.tv_float_rate) TextView tvFloatRate;
    @BindView(R.id.tv_lend) TextView tvLend;
    @BindView(R.id.pb_limit_amount) ProgressBar pbLimitAmount;
    @BindView(R.id.tv_remaining_amount) TextView tvRemainingAmount;
    @BindView(R.id.tv_description) TextView tvDescription;

    @BindView(R.id.tv_debt_interest_rate) TextView tvDebtInterestRate;
    @BindView(R.id.tv_debt_float_rate) TextView tvDebtFloatRate;
    @BindView(R.id.tv_debt_terms_title) TextView tvDebtTermsTitle;
    @BindView(R.id.tv_debt_terms) TextView tvDebtTerms;
    @BindView(R.id.tv_debt_lend) TextView tvDebtLend;
    @BindView(R.id.iv_debt_sold_out) ImageView ivDebtSoldOut;

    public HomeProductHolder(final View itemView) {
        super(itemView);
        // View fields must be bound before any bind call, because every helper below dereferences
        // them.
        ButterKnife.bind(this, itemView);
        itemView.setOnClickListener(this);
    }

    private void bindNormalProductData(@NonNull ProductsBean data) {
        // Both branches set visibility, so a recycled card that showed the remaining banner hides
        // it for an item without one.
        if (data.isSuperNoviceRemaining()) {
            flSuperNoviceRemain.setVisibility(View.VISIBLE);
            tvSuperNoviceRemain.setText(data.superNoviceRemain);
        } else {
            flSuperNoviceRemain.setVisibility(View.GONE);
        }
        tvProductName.setText(data.name);
        tvBasicRate.setText(data.displayBasicRateStr);
        // The "+" is added only to a non-empty float rate, so "2%" becomes "+2%". An empty rate
        // clears the text so no stale value is left behind.
        if (!TextUtils.isEmpty(data.displayFloatRateStrV2)) {
            tvFloatRate.setText("+" + data.displayFloatRateStrV2);
        } else {
            tvFloatRate.setText("");
        }
        bindDescription(data);
        bindQuotaState(data);
        updateSoldOutState(data);
    }

    /**
     * The debt layout shows terms and their title instead of a description or quota bar. It reuses
     * the same rate fields as the normal layout.
     */
    private void bindDebtProductData(ProductsBean data) {
        tvDebtInterestRate.setText(data.displayBasicRateStr);
        tvDebtTerms.setText(data.displayTermsAndTimePeriod);
        tvDebtTermsTitle.setText(data.displayTermsAndTimePeriodTitle);
        if (!TextUtils.isEmpty(data.displayFloatRateStrV2)) {
            tvDebtFloatRate.setText("+" + data.displayFloatRateStrV2);
        } else {
            tvDebtFloatRate.setText("");
        }
        updateDebtSoldOutState(data);
    }

    private void updateDebtSoldOutState(ProductsBean data) {
        // Exactly one of the lend label and the sold-out image is visible after this runs.
        if (data.soldOut) {
            tvDebtLend.setVisibility(View.GONE);
            ivDebtSoldOut.setVisibility(View.VISIBLE);
        } else {
            tvDebtLend.setVisibility(View.VISIBLE);
            ivDebtSoldOut.setVisibility(View.GONE);
        }
    }

    private void bindDescription(ProductsBean data) {
        if (TextUtils.isEmpty(data.description)) {
            tvDescription.setVisibility(View.GONE);
        } else {
            tvDescription.setVisibility(View.VISIBLE);
            tvDescription.setText(data.description);
        }
    }

    /**
     * The bar is hidden when either amount is null or the total is zero, because BigDecimal
     * division by zero throws. compareTo is used so that a zero with scale, such as 0.00, also
     * counts as zero, which equals() would miss.
     */
    private void bindQuotaState(ProductsBean data) {
        //是否开启剩余额度
        if (data.quota) {
            //进度条 progress = (remainingAmount/totalLimitAmount)*100
            if (data.remainingAmount != null && data.totalLimitAmount != null && data.totalLimitAmount.compareTo(
                    BigDecimal.ZERO) != 0) {
                // The quotient is truncated to two decimals before scaling. For example, remaining
                // 333 over total 1000 gives 0.333, which is cut to 0.33 and multiplied by 100 to
                // give progress 33.
                BigDecimal progress = data.remainingAmount.divide(data.totalLimitAmount, 2,
                        RoundingMode.DOWN).multiply(BigDecimal.valueOf(100));
                pbLimitAmount.setProgress(progress.intValue());
                pbLimitAmount.setVisibility(View.VISIBLE);
            } else {
                pbLimitAmount.setVisibility(View.GONE);
            }
            // The text is shown whenever quota is on, even when the bar is hidden. It fills the
            // string resource's pattern with remainingAmountDesc through MessageFormat.
            tvRemainingAmount.setText(MessageFormat.format(getString(R.string.lender_remaining_amount),
                    data.remainingAmountDesc));
            tvRemainingAmount.setVisibility(View.VISIBLE);
        } else {
            pbLimitAmount.setVisibility(View.GONE);
            tvRemainingAmount.setVisibility(View.GONE);
        }
    }

    private void updateSoldOutState(ProductsBean data) {
        if (data.soldOut) {
            tvLend.setVisibility(View.GONE);
            ivSoldOut.setVisibility(View.VISIBLE);
        } else {
            tvLend.setVisibility(View.VISIBLE);
            ivSoldOut.setVisibility(View.GONE);
        }
    }

    public void setDelegate(Delegate delegate) {
        this.delegate = delegate;
    }

    @NonDataTrack
    @Override
    public void onClick(View v) {
        // A click is dropped entirely when isRapidClick500 reports true. Every other click is
        // tracked, whether or not a delegate is set.
        if (BaseUtils.isRapidClick500()) return;
        if (v == itemView) {
            if (delegate != null) {
                // Passes the base class's data field, not a value captured at bind time.
                delegate.onProductClicked(data);
            }
        }
        AutoTrackHelper.trackRecyclerViewItemOnClick(v, getAdapterPosition(),data);
    }

    @Override
    protected void onBindData(@NonNull ProductsBean data, @NonNull List<Object> payloads) {
        // Shows exactly one of the two containers, then fills only that container's views. The
        // hidden container's views keep whatever they last held.
        if (data.isManualDebtProduct()) {
            clDebtProduct.setVisibility(View.VISIBLE);
            clNormalProduct.setVisibility(View.GONE);
            bindDebtProductData(data);
        } else {
            clDebtProduct.setVisibility(View.GONE);
            clNormalProduct.setVisibility(View.VISIBLE);
            bindNormalProductData(data);
        }
        if (delegate != null) {
            // Reports the base class's data field rather than the data parameter.
            delegate.onProductBound(this.data);
        }
    }

    /**
     * Callbacks for whoever owns the list: onProductBound runs after every bind, and
     * onProductClicked runs on each tap that passes the rapid-click check.
     */
    public interface Delegate {
        void onProductBound(ProductsBean products);
        void onProductClicked(ProductsBean products);
    }
}
