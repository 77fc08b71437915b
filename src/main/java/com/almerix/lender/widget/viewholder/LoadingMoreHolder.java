/*
 * List row holder for a loading footer: it shows a progress bar while more items are loading and a
 * no-more-data text otherwise, based on the bound LoadingMoreItem.
 */
package com.almerix.lender.widget.viewholder;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.core.widget.ContentLoadingProgressBar;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.almerix.lender.R;
import com.almerix.lender.widget.viewitem.LoadingMoreItem;
import com.lanvano.supertoolkit.widgets.sugaradapter.SugarHolder;
import com.lanvano.supertoolkit.widgets.sugaradapter.SugarLayout;

import java.util.List;

public class LoadingMoreHolder extends SugarHolder<LoadingMoreItem> {
    /**
     * Supplies this holder's layout resource through the SugarLayout lambda.
     */
    public static final SugarLayout LAYOUT = () -> R.layout.layout_lender_loan_loading_more;

    @BindView(R.id.v_process_bar)
    ContentLoadingProgressBar progressBar;

    @BindView(R.id.tv_no_more_data)
    TextView tvNoMoreData;

    public LoadingMoreHolder(View itemView) {
        super(itemView);

        // Fills progressBar and tvNoMoreData through ButterKnife before any bind call uses them.
        ButterKnife.bind(this, itemView);
    }

    @Override
    protected void onBindData(@NonNull LoadingMoreItem loadingMoreItem, @NonNull List<Object> payloads) {
        // The two views always have opposite visibility, so exactly one shows.
        progressBar.setVisibility(loadingMoreItem.loading ? View.VISIBLE : View.GONE);
        tvNoMoreData.setVisibility(loadingMoreItem.loading ? View.GONE : View.VISIBLE);
    }
}
