/*
 * CardView that, once XML inflation finishes, inflates a layout into itself, looks up the
 * ViewPager in it and creates a CommonPagerAdapter, both then reachable through the getters. Until
 * onFinishInflate has run, as for an instance built only in code, both getters return null.
 */
package com.lanvano.supertoolkit.widgets.commonviewpager;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

import androidx.cardview.widget.CardView;
import androidx.viewpager.widget.ViewPager;

import com.lanvano.supertoolkit.R;

public class CommonViewPagerWrap extends CardView {

    private CommonPagerAdapter commonPagerAdapter;
    private ViewPager viewPager;

    public CommonViewPagerWrap(Context context) {
        super(context);
    }

    public CommonViewPagerWrap(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public CommonViewPagerWrap(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    public CommonPagerAdapter getCommonPagerAdapter() {
        return commonPagerAdapter;
    }

    public ViewPager getWrapViewPager() {
        return viewPager;
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        // Passing this as root attaches the inflated layout directly under the card, so
        // findViewById below can find the pager.
        View.inflate(getContext(), R.layout.layout_common_view_pager,this);
        viewPager = (ViewPager) findViewById(R.id.view_pager);
        commonPagerAdapter = new CommonPagerAdapter();
    }
}
