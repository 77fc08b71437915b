/*
 * Displays a single plain string as a home card section title, binding the tv_card_title TextView
 * once in the constructor and setting its text on each bind.
 */
package com.almerix.lender.module.maintab.viewholder;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.almerix.lender.R;
import com.almerix.lender.R2;
import com.lanvano.supertoolkit.widgets.sugaradapter.SugarHolder;
import com.lanvano.supertoolkit.widgets.sugaradapter.SugarLayout;

import java.util.List;

public class HomeCardTitleHolder extends SugarHolder<String> {

    public static final SugarLayout LAYOUT = () -> R.layout.lender_item_home_card_title;

    @BindView(R2.id.tv_card_title)
    TextView tvCardTitle;

    public HomeCardTitleHolder(View itemView) {
        super(itemView);
        ButterKnife.bind(this, itemView);
    }

    @Override
    protected void onBindData(@NonNull String itemData, @NonNull List<Object> payloads) {
        // The whole item is the title text; this row has no other data.
        tvCardTitle.setText(itemData);
    }
}
