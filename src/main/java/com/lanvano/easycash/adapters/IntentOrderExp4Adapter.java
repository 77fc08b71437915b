/*
 * Shows a list of sub-products as selectable rows and picks a full row or a text-only row for each
 * item. getItemViewType marks an item as text-only when its productId equals "empty_product_id".
 * onCreateViewHolder inflates the layout for that type code, and onBindViewHolder casts the holder
 * back by the same code. Both holders write checkbox changes straight into the product objects and
 * report them through the item click listener. The full row also opens and closes a detail panel
 * driven by isExpanded.
 */
package com.lanvano.easycash.adapters;

import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatCheckBox;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.lanvano.easycash.R;
import com.lanvano.easycash.commom.EasyCashCommonActivity;
import com.lanvano.easycash.models.intentionorder.MultipleProductSubProduct;
import com.lanvano.idnbaselib.utils.ViewUtil;
import com.lanvano.idnbaselib.widget.OnItemClickListener;
import com.lanvano.supertoolkit.customtools.CollectionUtils;
import com.lanvano.supertoolkit.widgets.BaseUtils;
import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper;
import com.caldevio.android.statistics.AutoTrackHelper;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.util.List;

public class IntentOrderExp4Adapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    private EasyCashCommonActivity activity;
    private List<MultipleProductSubProduct> products;
    private OnItemClickListener<MultipleProductSubProduct> itemClickListener;

    /**
     * The list is stored as given, so the caller and the adapter share the same product objects
     * that the rows mutate. Both holders call itemClickListener without a null check, so it must
     * not be null.
     */
    public IntentOrderExp4Adapter(EasyCashCommonActivity activity, List<MultipleProductSubProduct> products, OnItemClickListener<MultipleProductSubProduct> itemClickListener) {
        this.activity = activity;
        this.products = products;
        this.itemClickListener = itemClickListener;
    }

    @Override
    public int getItemCount() {
        // A null or empty list gives zero rows, so RecyclerView never asks for a view type or a
        // bind on it.
        if (CollectionUtils.isEmpty(products)) {
            return 0;
        }
        return products.size();
    }

    @Override
    public int getItemViewType(int position) {
        // 0: normal item, 1: text-only item
        boolean isEmptyProduct = TextUtils.equals("empty_product_id", products.get(position).productId);
        return isEmptyProduct ? 1 : 0;
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        // The view type picks the cast, and it matches the holder class onCreateViewHolder built
        // for the same code.
        if (holder.getItemViewType() == 0) {
            ((InnerViewNormalHolder) holder).refreshView(products.get(position), position);
        } else {
            ((InnerViewTextHolder) holder).refreshView(products.get(position), position);
        }
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup viewGroup, int viewType) {
        // Any view type other than 1 falls through to the normal layout.
        if (viewType == 1) {
            View view = LayoutInflater.from(activity).inflate(R.layout.easycash_item_intent_order_exp4_text, viewGroup, false);
            return new InnerViewTextHolder(view);
        }
        View view = LayoutInflater.from(activity).inflate(R.layout.easycash_item_intent_order_exp4, viewGroup, false);
        return new InnerViewNormalHolder(view);
    }

    @Retention(RetentionPolicy.SOURCE)
    public @interface UIType {}

    public class InnerViewNormalHolder extends RecyclerView.ViewHolder {

        @BindView(R.id.cb_selected)
        AppCompatCheckBox cbSelected;
        @BindView(R.id.tv_loan_amount)
        TextView tvLoanAmount;
        @BindView(R.id.tv_loan_terms)
        TextView tvLoanTerms;
        @BindView(R.id.iv_loan_info_right_arrow)
        ImageView ivLoanInfoRightArrow;
        @BindView(R.id.cl_loan_info)
        ConstraintLayout clLoanInfo;
        @BindView(R.id.tv_loan_duration)
        TextView tvLoanDuration;
        @BindView(R.id.tv_daily_interest)
        TextView tvDailyInterest;
        @BindView(R.id.tv_installment_principal)
        TextView tvInstallmentPrincipal;
        View rootView;

        public InnerViewNormalHolder(@NonNull View view) {
            super(view);
            rootView = view;
            ButterKnife.bind(this, view);
        }

        public void refreshView(MultipleProductSubProduct product, int position) {
            // 扩大选择区域
            int size = activity.getResources().getDimensionPixelSize(R.dimen.ds20);
            ViewUtil.expandTouchArea(cbSelected, size);

            // The old listener is removed first, so setChecked on a recycled view does not fire
            // the previous row's callback and overwrite another product's state.
            cbSelected.setOnCheckedChangeListener(null);
            cbSelected.setChecked(product.isSelected);
            // Checking a row also expands it, and unchecking collapses it. notifyItemChanged
            // rebinds this row so the arrow and the panel follow the new isExpanded. The position
            // is the one captured at bind time.
            cbSelected.setOnCheckedChangeListener((buttonView, isChecked) -> {
                product.isSelected = isChecked;
                product.isExpanded = isChecked;
                notifyItemChanged(position);
                itemClickListener.onItemClick(rootView, position, product);
                AutoTrackHelper.trackCompoundButtonCheckedChanged(buttonView, isChecked);
                SensorsDataAutoTrackHelper.trackViewOnClick(buttonView);
            });

            // For example, isExpanded true turns the arrow 180 degrees and shows the details,
            // while false gives 0 degrees and GONE, so a collapsed panel takes no space.
            if (product.isExpanded) {
                ivLoanInfoRightArrow.setRotation(180);
                clLoanInfo.setVisibility(View.VISIBLE);
            } else {
                ivLoanInfoRightArrow.setRotation(0);
                clLoanInfo.setVisibility(View.GONE);
            }

            // product.display must be non-null. Its loanDuration goes to tvLoanTerms and its
            // repayFrequency to tvLoanDuration, as written.
            tvLoanAmount.setText(product.display.principal);
            tvLoanTerms.setText(product.display.loanDuration);
            tvLoanDuration.setText(product.display.repayFrequency);
            tvDailyInterest.setText(product.display.dailyInterestRate);
            tvInstallmentPrincipal.setText(product.display.repayAmount);
            rootView.setOnClickListener(v -> {
                // A click inside the rapid-click window is still tracked, but it does not toggle
                // the panel.
                if (BaseUtils.isRapidClick500()) {
                    AutoTrackHelper.trackViewOnClick(v);
                    SensorsDataAutoTrackHelper.trackViewOnClick(v);
                    return;
                }
                // A row click flips only isExpanded and updates the views directly, without a
                // rebind. It leaves isSelected unchanged, so a row can be open while unselected.
                if (!product.isExpanded) {
                    product.isExpanded = true;
                    ivLoanInfoRightArrow.setRotation(180);
                    clLoanInfo.setVisibility(View.VISIBLE);
                } else {
                    product.isExpanded = false;
                    ivLoanInfoRightArrow.setRotation(0);
                    clLoanInfo.setVisibility(View.GONE);
                }
                AutoTrackHelper.trackViewOnClick(v);
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
            });
        }
    }

    public class InnerViewTextHolder extends RecyclerView.ViewHolder {

        @BindView(R.id.cb_selected)
        AppCompatCheckBox cbSelected;

        public InnerViewTextHolder(@NonNull View view) {
            super(view);
            ButterKnife.bind(this, view);
        }

        public void refreshView(MultipleProductSubProduct product, int position) {
            // The listener is cleared before setChecked for the same reason as in the full row: a
            // recycled view must not fire the old product's callback.
            cbSelected.setOnCheckedChangeListener(null);
            cbSelected.setChecked(product.isSelected);
            // Unlike the full row, this checkbox changes only isSelected. There is no panel here
            // and no notifyItemChanged.
            cbSelected.setOnCheckedChangeListener((buttonView, isChecked) -> {
                product.isSelected = isChecked;
                itemClickListener.onItemClick(itemView, position, product);
                AutoTrackHelper.trackCompoundButtonCheckedChanged(buttonView, isChecked);
                SensorsDataAutoTrackHelper.trackViewOnClick(buttonView);
            });
        }
    }
}
