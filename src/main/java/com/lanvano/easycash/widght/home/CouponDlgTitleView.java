/*
 * Title bar for the coupon dialog, showing a title and a total-discount text next to a close icon.
 * Once the view is inflated from XML, onFinishInflate adds its child layout and binds the three
 * fields. setTitleAndDiscount only works after that binding.
 */
package com.lanvano.easycash.widght.home;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.lanvano.easycash.R;

/**
 * 优惠券弹窗标题实现类. <br>
 */
public class CouponDlgTitleView extends FrameLayout {

    @BindView(R.id.tv_title)
    TextView tvTitle;

    @BindView(R.id.tv_total_discount)
    TextView tvTotalDiscount;

    @BindView(R.id.iv_close_top)
    ImageView ivCloseTop;

    public CouponDlgTitleView(@NonNull Context context) {
        this(context, null);
    }

    public CouponDlgTitleView(@NonNull Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public CouponDlgTitleView(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    /**
     * Calling this before onFinishInflate has run leaves tvTitle null and throws.
     */
    public void setTitleAndDiscount(String title, String discount) {
        tvTitle.setText(title);
        tvTotalDiscount.setText(discount);
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        // The child layout is added first, because ButterKnife.bind looks up the ids among the
        // views already attached to this view.
        View.inflate(getContext(), R.layout.easycash_coupon_dlg_title_layout, this);
        ButterKnife.bind(this);
    }
}
