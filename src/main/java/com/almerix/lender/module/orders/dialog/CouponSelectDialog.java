/*
 * Shows a full-screen list of coupons where tapping a coupon selects it, or clears the selection
 * if it is already selected, then reports the result and closes. The constructor binds the views,
 * copies the list, and then either shows the empty-state panel or attaches a CouponAdapter. That
 * adapter calls back into this dialog as its Delegate to decide how each row draws and what a tap
 * does. The selection is one field compared with equals, so the preselected coupon can be a
 * different instance from the matching list item.
 */
package com.almerix.lender.module.orders.dialog;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.DrawableRes;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.almerix.lender.R;
import com.almerix.lender.R2;
import com.almerix.lender.module.baseui.LenderCommonActivity;
import com.almerix.lender.module.coupon.adapter.CouponAdapter;
import com.almerix.lender.module.coupon.adapter.CouponDelegates;
import com.almerix.lender.module.coupon.viewitem.CouponItem;
import com.almerix.lender.widget.FullScreenDialog;
import com.lanvano.supertoolkit.customtools.CollectionUtils;
import com.caldevio.android.statistics.autotrack.TrackDataApi;

import java.util.ArrayList;
import java.util.List;

/**
 * 优惠券选择弹窗,点击优惠券选择或取消选择
 */
public class CouponSelectDialog extends FullScreenDialog implements CouponAdapter.Delegate {

    private final LenderCommonActivity activity;

    @BindView(R2.id.tv_no_coupon)
    TextView tvNoCoupon;
    @BindView(R2.id.rv_coupon)
    RecyclerView rvCoupon;
    @BindView(R2.id.ll_no_coupon)
    LinearLayout llNoCoupon;

    private final List<CouponItem> couponItems;
    private CouponAdapter couponAdapter;
    private CouponItem selectedCoupon;
    private Listener couponSelectListener;
    /**
     * Click-tracking id given to the cancel view in the constructor.
     */
    private String pageTrackId = "dialog_coupon_select";

    public CouponSelectDialog(
            @NonNull LenderCommonActivity activity,
            @NonNull List<CouponItem> couponItems,
            @Nullable CouponItem selectedCoupon
    ) {
        super(activity, R.layout.layout_dialog_select_coupon);
        // Binding has to come before initCouponList, because that method reads tvNoCoupon,
        // llNoCoupon and rvCoupon.
        ButterKnife.bind(this, inflatedView);

        this.activity = activity;
        // The list is copied, so later changes to the caller's list cannot shift the positions
        // that notifyItemChanged relies on.
        this.couponItems = new ArrayList<>(couponItems);
        // May be null, meaning no row starts selected.
        this.selectedCoupon = selectedCoupon;

        initCouponList();

        TrackDataApi.getInstance().setViewID(inflatedView.findViewById(R.id.tv_cancel), pageTrackId);
    }

    private void initCouponList() {
        // With no coupons, couponAdapter stays null and only the empty-state message is shown.
        if (CollectionUtils.isEmpty(couponItems)) {
            tvNoCoupon.setText(R.string.lender_coupon_no_available);
            llNoCoupon.setVisibility(View.VISIBLE);
            return;
        }

        llNoCoupon.setVisibility(View.GONE);
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(activity);
        // The adapter gets this dialog as its Delegate, so the overrides below decide row flags,
        // selection marks and tap handling.
        couponAdapter = new CouponAdapter(activity, couponItems, this);
        rvCoupon.setLayoutManager(linearLayoutManager);
        rvCoupon.setAdapter(couponAdapter);
    }


    public interface Listener {
        /**
         * 选中优惠券回调
         *
         * @param selectedCoupon 被选择的优惠券, 如果点击的是已选中的优惠券则取消选择, 此时为 null
         */
        void onCouponSelected(@Nullable CouponItem selectedCoupon);
    }

    public void setCouponSelectListener(Listener couponSelectListener) {
        this.couponSelectListener = couponSelectListener;
    }

    @DrawableRes
    @Override
    public int getCouponFlagSrcId() {
        return CouponDelegates.defaultCouponFlagSrcId(this);
    }

    @Override
    public boolean isCouponSelectVisible() {
        // Always true, so every row shows its selection control.
        return true;
    }

    @Override
    public boolean isCouponSelected(CouponAdapter.CouponViewHolder holder, CouponItem couponItem) {
        // equals against a null selectedCoupon is false, so no row is marked while nothing is
        // selected.
        return couponItem.equals(selectedCoupon);
    }

    @Override
    public boolean isCouponStatusVisible() {
        return CouponDelegates.defaultIsCouponStatusVisible(this);
    }

    @OnClick(R2.id.tv_cancel)
    public void onCancelClicked(View view) {
        dismiss();
    }

    @Override
    public void onCouponSelectClicked(CouponAdapter.CouponViewHolder holder, CouponItem couponItem) {
        // Tapping the coupon that is already selected clears it, and the listener then receives
        // null.
        if (couponItem.equals(selectedCoupon)) {
            //反选
            selectedCoupon = null;
        } else {
            //选择新优惠券
            int selectedPosition = couponItems.indexOf(selectedCoupon);
            // The old position is read before selectedCoupon is overwritten, and that row is
            // redrawn without its mark. For example, moving from item 2 to item 5 notifies
            // position 2, while bindSelect redraws row 5. A negative index means the old selection
            // was not found, so no notify is sent.
            selectedCoupon = couponItem;
            if (selectedPosition >= 0) {
                couponAdapter.notifyItemChanged(selectedPosition);
            }
        }
        // Redraws only the tapped row. When clearing, this is the row that was selected, so
        // nothing else needs a refresh.
        holder.bindSelect();

        // The listener is optional. Without one, the tap still updates the rows and closes the
        // dialog.
        if (couponSelectListener != null) {
            couponSelectListener.onCouponSelected(selectedCoupon);
        }
        // Every coupon tap closes the dialog, whether it selects or clears.
        dismiss();
    }

    @Override
    public void onCouponStatusClicked(CouponAdapter.CouponViewHolder holder, CouponItem couponItem) {
        // Status taps go to the shared default handling in CouponDelegates.
        CouponDelegates.defaultOnCouponStatusClicked(this, holder, couponItem);
    }
}
