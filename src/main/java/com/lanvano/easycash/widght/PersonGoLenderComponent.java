/*
 * Supplies the guide-view library with the bubble shown beside a highlighted target, inflated from
 * layout_guide_view_go_lender.
 */
package com.lanvano.easycash.widght;

import android.view.LayoutInflater;
import android.view.View;

import com.binioter.guideview.Component;
import com.lanvano.easycash.R;

/**
 * Guide-view component whose getAnchor(), getXOffset(), getFitPosition() and getYOffset() return fixed constants: 0, -10, 2 and 32.
 */
public class PersonGoLenderComponent implements Component {

    @Override
    public int getAnchor() {
        return 0;
    }

    @Override
    public int getXOffset() {
        return -10;
    }

    @Override
    public int getFitPosition() {
        return 2;
    }

    @Override
    public View getView(LayoutInflater inflater) {
        // Inflated with a null root, so the layout root's own layout_ attributes are not applied
        // at inflation.
        return inflater.inflate(R.layout.layout_guide_view_go_lender, null);
    }

    @Override
    public int getYOffset() {
        return 32;
    }
}
