/*
 * Placeholder for the loan market card. It is a ShimmerLayout that inflates the skeleton layout
 * into itself, so the shimmer runs over those placeholder views. HomeLoanMarketCard shows it and
 * starts and stops the shimmer while its H5 card loads.
 */
package com.lanvano.easycash.business.home.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.lanvano.easycash.R;

import io.supercharge.shimmerlayout.ShimmerLayout;

public class HomeLoanMarketSkeleton extends ShimmerLayout {
    public HomeLoanMarketSkeleton(@NonNull Context context) {
        this(context, null);
    }

    public HomeLoanMarketSkeleton(@NonNull Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public HomeLoanMarketSkeleton(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        View.inflate(getContext(), R.layout.easycash_layout_home_loan_market_skeleton, this);
    }
}
