/*
 * Card container that, once its XML children are inflated, inflates a layout holding a ViewPager
 * into itself, creates a CommonPagerAdapter and exposes both through getters.
 */
package com.almerix.lender.widget.commonviewpager;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

import androidx.cardview.widget.CardView;
import androidx.viewpager.widget.ViewPager;

import com.almerix.lender.R;

public class CommonViewPagerWrap extends CardView {

    public CommonViewPagerWrap(Context context) {
        super(context);
    }

    public CommonViewPagerWrap(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public CommonViewPagerWrap(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    private ViewPager viewPager;
    private CommonPagerAdapter pagerAdapter;

    public CommonPagerAdapter getCommonPagerAdapter() {
        return pagerAdapter;
    }


    public ViewPager getWrapViewPager(){
        return viewPager;
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        // The inflated layout must contain a view with id view_pager. Both getters return null
        // until this method has run.
        View.inflate(getContext(), R.layout.lender_layout_common_view_pager, this);
        viewPager = findViewById(R.id.view_pager);
        // The adapter is only created here and is not set on the pager; callers fetch it and
        // attach it themselves.
        pagerAdapter = new CommonPagerAdapter();

    }


}
