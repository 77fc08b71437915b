package com.lanvano.easycash.widght;

import android.view.LayoutInflater;
import android.view.View;

import com.binioter.guideview.Component;
import com.lanvano.easycash.R;

/**
 * Guide-view component whose a() to e() return fixed constants: 0, -10, 2 and 32.
 */
public class PersonGoLenderComponent implements Component {

    @Override
    public int a() {
        return 0;
    }

    @Override
    public int b() {
        return -10;
    }

    @Override
    public int c() {
        return 2;
    }

    @Override
    public View d(LayoutInflater inflater) {
        // With a null root, the layout's own root layout params are not applied.
        return inflater.inflate(R.layout.layout_guide_view_go_lender, null);
    }

    @Override
    public int e() {
        return 32;
    }
}
