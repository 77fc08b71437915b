/*
 * Shows a list of selectable sub-products in a vertical RecyclerView and lets the host ask which
 * of them are selected. The layout is inflated in onFinishInflate, so initView must come after
 * inflation. initView stores the activity and rebuilds the list from the given products. It
 * appends one placeholder entry whose productId is "empty_product_id". Selection is read from each
 * item's isSelected flag.
 */
package com.lanvano.easycash.widget;

import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.lanvano.easycash.R;
import com.lanvano.easycash.adapters.IntentOrderExp4Adapter;
import com.lanvano.easycash.adapters.LinearVerticalDecoration;
import com.lanvano.easycash.commom.EasyCashCommonActivity;
import com.lanvano.easycash.models.intentionorder.MultipleProductSubProduct;
import com.lanvano.idnbaselib.widget.OnItemClickListener;

import java.util.ArrayList;
import java.util.List;

public class IntentOrderCardExp4 extends FrameLayout {
    @BindView(R.id.tv_title_exp4)
    TextView tvTitleExp4;
    @BindView(R.id.rv_product)
    RecyclerView rvProduct;

    /**
     * Backing list shared with the adapter; after initView its last entry is the placeholder.
     */
    private List<MultipleProductSubProduct> products = new ArrayList<>();
    private IntentOrderExp4Adapter adapter;
    private EasyCashCommonActivity activity;

    public IntentOrderCardExp4(@NonNull Context context) {
        this(context, null);

    }

    public IntentOrderCardExp4(@NonNull Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    /**
     * Constructors leave inflation to onFinishInflate.
     */
    public IntentOrderCardExp4(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    /**
     * A null product list still yields a one-item list holding only the placeholder. The new
     * adapter gets the click listener and replaces any earlier one, and the item decoration
     * supplies the spacing between rows.
     */
    private void initHomeDaysRecycleView(
            @Nullable List<MultipleProductSubProduct> multipleProducts,
            @NonNull OnItemClickListener<MultipleProductSubProduct> onItemClickListener) {
        products.clear();
        if (multipleProducts != null) {
            products.addAll(multipleProducts);
        }
        MultipleProductSubProduct subProduct = new MultipleProductSubProduct();
        subProduct.productId = "empty_product_id";
        products.add(subProduct);
        rvProduct.setLayoutManager(new LinearLayoutManager(activity));
        adapter = new IntentOrderExp4Adapter(activity, products, onItemClickListener);
        rvProduct.setAdapter(adapter);
        rvProduct.addItemDecoration(new LinearVerticalDecoration(activity,
                R.dimen.ds0,
                R.dimen.ds2,
                R.color.c_base_bg_gray
        ));
    }

    /**
     * True when any item other than the placeholder is selected; the placeholder is ignored even
     * when flagged. Scans the whole list without stopping early.
     */
    public boolean hasSelectedProduct() {
        boolean hasSelectedProduct = false;
        for (MultipleProductSubProduct multipleProductSubProduct : products) {
            if (multipleProductSubProduct.isSelected && !TextUtils.equals("empty_product_id", multipleProductSubProduct.productId)) {
                hasSelectedProduct = true;
            }
        }
        return hasSelectedProduct;
    }

    /**
     * Returns the selected product objects themselves, in list order; the placeholder is not
     * filtered out here, so it is included when flagged.
     */
    public List<MultipleProductSubProduct> getSelectedProductIds() {
        List<MultipleProductSubProduct> selectedProduct = new ArrayList<>();
        for (MultipleProductSubProduct product : products) {
            if (product.isSelected) {
                selectedProduct.add(product);
            }
        }
        return selectedProduct;
    }

    /**
     * Call only after inflation, because it uses the bound RecyclerView.
     */
    public void initView(
            EasyCashCommonActivity activity,
            @Nullable List<MultipleProductSubProduct> multipleProducts,
            @NonNull OnItemClickListener<MultipleProductSubProduct> onItemClickListener) {
        this.activity = activity;
        initHomeDaysRecycleView(multipleProducts, onItemClickListener);
    }

    /**
     * Inflates the card layout into this view and binds the title and list fields.
     */
    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        inflate(getContext(), R.layout.easycash_layout_lntent_order_card4, this);
        ButterKnife.bind(this);
    }
}
