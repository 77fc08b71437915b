/*
 * Drives a term picker: a RecyclerView of loan terms where one row is selected, and rows
 * unavailable for the current amount look and behave differently. applyAmount picks the row to
 * select via findAvailableIndex, then stores amount and selection and rebinds every row. Each bind
 * reads the user session: productStyleFor367 decides the discount tag, and isNewUi picks sizes,
 * backgrounds, tints and colors. Clicks on available rows move selectedPosition and selectedTerms
 * together and report to the provider's listener. In the new UI, clicks on unavailable rows show
 * the item's error toast.
 */
package com.lanvano.easycash.adapters;

import android.content.res.ColorStateList;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.lanvano.easycash.R;
import com.lanvano.easycash.commom.EasyCashCommonActivity;
import com.lanvano.easycash.models.ProductSelectorData;
import com.lanvano.idnbaselib.widget.OnItemClickListener;
import com.lanvano.supertoolkit.customtools.CollectionUtils;
import com.lanvano.supertoolkit.widgets.BaseUtils;
import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;
import com.caldevio.android.statistics.AutoTrackHelper;
import com.caldevio.android.statistics.annotation.NonDataTrack;

import java.math.BigDecimal;
import java.util.List;

/**
 * 期限选择器Adapter
 */
public class HomeTermsAdapter extends RecyclerView.Adapter<HomeTermsAdapter.HomePeriodViewHolder> {

    private List<ProductSelectorData> items;
    public EasyCashCommonActivity activity;
    public BigDecimal amount = BigDecimal.ZERO;
    /**
     * Term value of the last chosen item, kept so findAvailableIndex can look for the same term
     * again after the amount changes. Row clicks and the fallback scan both update it.
     */
    private int selectedTerms;
    /**
     * Index of the selected row; it becomes -1 when applyAmount finds no available item, and then
     * no row draws as selected.
     */
    private int selectedPosition = 0;
    // 为 true 时不查找之前选中的期限，直接选择最后一个可用的期限
    private boolean preferPrevious = true;
    private HomeTermsAdapterProvider provider;

    public HomeTermsAdapter(EasyCashCommonActivity context, List<ProductSelectorData> items, HomeTermsAdapterProvider provider) {
        activity = context;
        this.items = items;
        this.provider = provider;
    }

    @Override
    public int getItemCount() {
        return CollectionUtils.isEmpty(items) ? 0 : items.size();
    }

    public int getSelectedIndex() {
        return selectedPosition;
    }

    public ProductSelectorData getSelectedData() {
        // Only valid while selectedPosition is a real index; after applyAmount finds nothing
        // available it is -1 and the list lookup throws.
        return items.get(selectedPosition);
    }

    @Nullable
    public ColorStateList getTintList(int position) {
        // In the new UI every available row uses the same green background, so unselected rows get
        // a light green tint and the selected row keeps the drawable's own color. The old UI never
        // tints.
        if (this.isNewUi()) {
            if (position == this.selectedPosition) {
                return null;
            } else {
                return ColorStateList.valueOf(ContextCompat.getColor(activity, R.color.c_base_green_a_10));
            }
        } else {
            return null;
        }
    }

    public void updateSelection(BigDecimal amount, int selectedPosition) {
        this.amount = amount;
        this.selectedPosition = selectedPosition;
        // No range check is made on selectedPosition; every row is rebound to pick up both the new
        // amount and the new selection.
        notifyDataSetChanged();
    }

    public void applyAmount(BigDecimal amount, boolean preferPrevious) {
        this.preferPrevious = preferPrevious;
        int availableIndex = findAvailableIndex(amount);
        updateSelection(amount, availableIndex);
    }

    private int findAvailableIndex(BigDecimal amount) {
        // When preferPrevious is false, the first item whose terms equals selectedTerms decides:
        // if it is available for amount, its index is returned, otherwise the loop stops and the
        // fallback runs. Example: terms [3, 6, 12] with selectedTerms 6 and term 6 available gives
        // index 1.
        if (!this.preferPrevious) {
            for (int i = 0; i < this.items.size(); ++i) {
                ProductSelectorData productSelectorData = this.items.get(i);
                if (productSelectorData.terms != this.selectedTerms) {
                    continue;
                }
                if (productSelectorData.isAvailable(amount)) {
                    return i;
                }
                break;
            }
        }

        // The fallback scans from the end, so the last available item wins and its terms become
        // selectedTerms. Example: terms [3, 6, 12] with only 3 and 6 available gives index 1 and
        // selectedTerms 6. If none is available it returns -1 and leaves selectedTerms unchanged.
        for (int i = this.items.size() - 1; i >= 0; --i) {
            if (this.items.get(i).isAvailable(amount)) {
                this.selectedTerms = this.items.get(i).terms;
                return i;
            }
        }

        return -1;
    }

    @Override
    public void onBindViewHolder(@NonNull HomePeriodViewHolder homePeriodViewHolder, int i) {
        homePeriodViewHolder.bind(items.get(i), i, amount);
    }

    @NonNull
    @Override
    public HomePeriodViewHolder onCreateViewHolder(@NonNull ViewGroup viewGroup, int i) {
        View view = LayoutInflater.from(activity).inflate(R.layout.easycash_item_period, viewGroup, false);
        return new HomePeriodViewHolder(view);
    }

    public class HomePeriodViewHolder extends RecyclerView.ViewHolder {
        @BindView(R.id.tv_content)
        TextView tvContent;
        @BindView(R.id.tv_discount)
        public TextView tvDiscount;

        public HomePeriodViewHolder(@NonNull View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }

        public void bind(ProductSelectorData productSelectorData, int position, BigDecimal amount) {

            // The switch in updateDiscountTag cannot take a null enum, so a missing style returns
            // before any view is touched, and the row keeps whatever it last showed.
            if (activity.userSession.getUserInfo().productStyleFor367 == null) {
                return;
            }

            this.updateDiscountTag(productSelectorData, productSelectorData.isAvailable(amount));

            //期限
            tvContent.setText(productSelectorData.termsContent);
            tvContent.setTextSize(TypedValue.COMPLEX_UNIT_PX, activity.getResources().getDimensionPixelSize(HomeTermsAdapter.this.isNewUi() ? R.dimen.fontsize24 : R.dimen.fontsize28));
            final int paddingHV = activity.getResources().getDimensionPixelSize(HomeTermsAdapter.this.isNewUi() ? R.dimen.ds10 : R.dimen.ds4);
            tvContent.setPadding(0, paddingHV, 0, paddingHV);

            if (productSelectorData.isAvailable(amount)) {
                // Available rows take a background, tint and text color that depend on selection.
                // They are re-enabled because a recycled holder may have been disabled while it
                // showed an unavailable row.
                tvContent.setBackgroundResource(getBackgroundRes(position));
                tvContent.setBackgroundTintList(HomeTermsAdapter.this.getTintList(position));
                tvContent.setTextColor(getTextColor(position));
                itemView.setEnabled(true);
                itemView.setOnClickListener(new View.OnClickListener() {
                    @NonDataTrack
                    @SensorsDataInstrumented
                    @Override
                    public void onClick(View view) {
                        if (position == selectedPosition) {
                            SensorsDataAutoTrackHelper.trackViewOnClick(view);
                            return;
                        }
                        selectedPosition = position;
                        // selectedTerms moves with the position, so a later applyAmount with
                        // preferPrevious false looks for this term.
                        selectedTerms = productSelectorData.terms;
                        notifyDataSetChanged();
                        provider.getOnItemClickListener().onItemClick(view, position, productSelectorData);
                        SensorsDataAutoTrackHelper.trackViewOnClick(view);
                    }
                });
            } else {
                this.refreshUnAvailableView(productSelectorData);
            }
        }

        private void refreshUnAvailableView(ProductSelectorData data) {
            if (HomeTermsAdapter.this.isNewUi()) {
                // The new UI keeps unavailable rows enabled, drawn in gray with white text, so a
                // tap can show why the term cannot be chosen.
                itemView.setEnabled(true);
                tvContent.setBackgroundResource(R.drawable.easycash_shape_mid_gray_r4);
                tvContent.setBackgroundTintList(
                        ColorStateList.valueOf(ContextCompat.getColor(activity, R.color.c_base_gray))
                );

                tvContent.setTextColor(activity.getResources().getColor(R.color.c_base_white));
                itemView.setOnClickListener(v -> {
                    // When BaseUtils.isRapidClick500 reports a rapid repeat tap, only the two
                    // tracking calls run and no toast appears; both branches track the click.
                    if (BaseUtils.isRapidClick500()) {
                        AutoTrackHelper.trackViewOnClick(v);
                        SensorsDataAutoTrackHelper.trackViewOnClick(v);
                        return;
                    }
                    BaseUtils.showNormalToastWithParams(activity, data.errorToastStr);
                    AutoTrackHelper.trackViewOnClick(v);
                    SensorsDataAutoTrackHelper.trackViewOnClick(v);
                });
            } else {
                // The old UI disables the row so it takes no clicks, and clears any tint a
                // recycled row may still carry.
                itemView.setEnabled(false);
                tvContent.setBackgroundResource(R.drawable.easycash_shape_transparent_frame_gray_r4);
                tvContent.setBackgroundTintList(null);
                tvContent.setTextColor(activity.getResources().getColor(R.color.c_base_gray));
            }
        }

        private void updateDiscountTag(ProductSelectorData productSelectorData, boolean available) {
            // Style B never shows the tag. Style C shows maxTermsCornerMark only for available
            // items with a non-empty mark. Any other style shows rateDiscountCornerMark whenever
            // it is non-empty, regardless of availability.
            switch (activity.userSession.getUserInfo().productStyleFor367) {
                case B:
                    tvDiscount.setVisibility(View.GONE);
                    break;
                case C:
                    if (TextUtils.isEmpty(productSelectorData.maxTermsCornerMark) || !available) {
                        tvDiscount.setVisibility(View.GONE);
                    } else {
                        tvDiscount.setVisibility(View.VISIBLE);
                        tvDiscount.setText(productSelectorData.maxTermsCornerMark);
                    }
                    break;
                default:
                    tvDiscount.setVisibility(TextUtils.isEmpty(productSelectorData.rateDiscountCornerMark) ? View.GONE : View.VISIBLE);
                    tvDiscount.setText(productSelectorData.rateDiscountCornerMark);
                    break;
            }
        }
    }

    private int getBackgroundRes(int position) {
        // The new UI returns one filled green shape for every row and leaves selection to
        // getTintList and getTextColor. The old UI marks the selected row with a green frame and
        // other rows with a black one.
        if (this.isNewUi()) {
            return R.drawable.easycash_shape_green_r4;
        } else {
            if (position == selectedPosition) {
                return R.drawable.easycash_shape_transparent_frame_green_r4;
            }
            return R.drawable.easycash_shape_transparent_frame_black_r4;
        }
    }

    private int getTextColor(int position) {
        // Selected text is white in the new UI, on the untinted green, and green in the old UI, on
        // its green frame. Unselected text is black in both.
        if (this.isNewUi()) {
            return HomeTermsAdapter.this.activity.getResources().getColor(
                    position == selectedPosition ? R.color.c_base_white : R.color.c_base_black
            );
        } else {
            return HomeTermsAdapter.this.activity.getResources().getColor(
                    position == selectedPosition ? R.color.c_base_green : R.color.c_base_black
            );
        }
    }

    /**
     * Supplies the click listener for available rows; the adapter asks for it on each click rather
     * than storing it.
     */
    public interface HomeTermsAdapterProvider {

        @NonNull
        OnItemClickListener getOnItemClickListener();
    }

    private boolean isNewUi() {
        return activity.userSession.getUserInfo().isProductStyleDisplayStrategyNewUI();
    }
}
