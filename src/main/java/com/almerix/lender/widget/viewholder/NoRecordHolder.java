/*
 * List row holder for an empty-state message: each bind sets the icon and text from the
 * NoRecordItem, with views bound by ButterKnife in the constructor.
 */
package com.almerix.lender.widget.viewholder;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.almerix.lender.R;
import com.almerix.lender.widget.viewitem.NoRecordItem;
import com.lanvano.supertoolkit.widgets.sugaradapter.SugarHolder;
import com.lanvano.supertoolkit.widgets.sugaradapter.SugarLayout;

import java.util.List;

public class NoRecordHolder extends SugarHolder<NoRecordItem> {
    /**
     * Supplies this holder's layout resource through the SugarLayout lambda.
     */
    public static final SugarLayout LAYOUT = () -> R.layout.lender_layout_no_record;

    @BindView(R.id.iv_no_record)
    ImageView ivNoRecord;

    @BindView(R.id.tv_no_record)
    TextView tvNoRecord;

    public NoRecordHolder(View itemView) {
        super(itemView);

        ButterKnife.bind(this, itemView);
    }

    @Override
    protected void onBindData(@NonNull NoRecordItem item, @NonNull List<Object> payloads) {
        // Both values are read fresh on each bind, so a recycled row always shows the current
        // item's icon and text.
        ivNoRecord.setImageResource(item.iconRes);
        tvNoRecord.setText(item.textRes);
    }
}
