/*
 * Blank list row whose height is taken from the bound SpaceItem.
 */
package com.almerix.lender.widget.viewholder;

import android.view.View;

import androidx.annotation.NonNull;

import com.almerix.lender.R;
import com.almerix.lender.widget.viewitem.SpaceItem;
import com.lanvano.supertoolkit.widgets.sugaradapter.SugarHolder;
import com.lanvano.supertoolkit.widgets.sugaradapter.SugarLayout;

import java.util.List;

public class SpaceHolder extends SugarHolder<SpaceItem> {

    public static final SugarLayout LAYOUT  = () -> R.layout.lender_item_space;

    public SpaceHolder(View itemView) {
        super(itemView);
    }

    @Override
    protected void onBindData(@NonNull SpaceItem item, @NonNull List<Object> payloads) {
        // Layout is requested only when the height actually changes, so rebinding a recycled row
        // with the same height does not trigger a new layout pass.
        if (itemView.getLayoutParams().height != item.height) {
            itemView.getLayoutParams().height = item.height;
            itemView.requestLayout();
        }
    }
}
