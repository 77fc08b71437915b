/*
 * Supplies a RecyclerView with coupon rows in one of three layouts, chosen once for the whole list
 * from the style tag and the display strategy. onCreateViewHolder inflates the matching layout and
 * holder, and onBindViewHolder passes each coupon to that holder's bind, which runs the shared
 * CouponHolder steps before the style-specific ones. The holders are inner classes that read the
 * adapter's place type, selection and listeners directly, so changes to these fields apply on the
 * next bind or click.
 */
package com.lanvano.easycash.adapters;

import android.app.Activity;
import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.DrawableRes;
import androidx.annotation.IntDef;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.lanvano.easycash.R;
import com.lanvano.easycash.models.Coupon;
import com.lanvano.easycash.models.enums.CouponUsedPlaceType;
import com.lanvano.easycash.models.home.TestDisplayStrategy;
import com.lanvano.easycash.widget.bottomDialog.EasyCashBottomRuleDialog;
import com.lanvano.idnbaselib.utils.EcFormatUtil;
import com.lanvano.supertoolkit.customtools.CollectionUtils;
import com.lanvano.supertoolkit.widgets.BaseUtils;
import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;
import com.caldevio.android.statistics.AutoTrackHelper;
import com.caldevio.android.statistics.annotation.NonDataTrack;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.util.List;

public class CouponAdapter extends RecyclerView.Adapter {

    /**
     * View type codes returned by getItemViewType and switched on in onCreateViewHolder, each
     * mapping to the holder with the same letter; note that the style tag "B" selects STYLE_C, not
     * STYLE_B.
     */
    @CouponUIType
    private static final int STYLE_A = 0;
    @CouponUIType
    private static final int STYLE_B = 1;
    @CouponUIType
    private static final int STYLE_C = 2;


    /**
     * The caller's list reference is kept, not copied, and is indexed by position in
     * onBindViewHolder, so it must not change size without the adapter being notified.
     */
    private List<Coupon> coupons;
    private Activity activity;
    private CouponUsedPlaceType placeType;
    /**
     * Compared by reference in refreshSelect and bindSelect, so it must be the same instance that
     * sits in the list. Setting it does not refresh rows; the caller has to notify the adapter.
     */
    private Coupon selectedCoupon;
    private OnSelectedCouponListener selectListener;
    private OnClickCouponListener clickListener;
    /**
     * Defaults for the three-argument constructor: strategy A with tag "A" gives STYLE_A rows, and
     * selectedId -1 shows the most-profitable badge only for a coupon whose id is -1.
     */
    private TestDisplayStrategy displayStrategy = TestDisplayStrategy.A;
    private String styleTag = "A";
    private long selectedId = -1L;


    public CouponAdapter(Activity activity, List<Coupon> coupons, CouponUsedPlaceType placeType){
        this.activity = activity;
        this.coupons = coupons;
        this.placeType = placeType;
    }

    /**
     * A styleTag of "B" overrides displayStrategy entirely, and a null displayStrategy counts as
     * not A, which gives STYLE_B rows.
     */
    public CouponAdapter(Activity activity, List<Coupon> coupons, CouponUsedPlaceType placeType, TestDisplayStrategy displayStrategy,
                         long selectedId, String styleTag){
        this.activity = activity;
        this.coupons = coupons;
        this.placeType = placeType;
        this.displayStrategy = displayStrategy;
        this.selectedId = selectedId;
        this.styleTag = styleTag;
    }

    private boolean isStyleB() {
        return TextUtils.equals(styleTag, "B");
    }

    @Override
    public int getItemCount() {
        // Returns 0 whenever CollectionUtils.isEmpty reports the list empty, before size() is
        // called.
        if (CollectionUtils.isEmpty(coupons)) {
            return 0;
        } else {
            return coupons.size();
        }
    }

    @Override
    public int getItemViewType(int position) {
        // Every position gets the same type, so the whole list shares one layout. The tag is
        // checked first, so "B" gives STYLE_C whatever the strategy; tag "A" with a strategy other
        // than A gives STYLE_B.
        if (isStyleB()) {
            return STYLE_C;
        }

        if (displayStrategy == TestDisplayStrategy.A) {
            return STYLE_A;
        } else {
            return STYLE_B;
        }
    }

    public void setSelectedCoupon(Coupon selectedCoupon) {
        this.selectedCoupon = selectedCoupon;
    }

    public void setClickListener(OnClickCouponListener clickListener) {
        this.clickListener = clickListener;
    }

    public void setSelectListener(OnSelectedCouponListener selectListener) {
        this.selectListener = selectListener;
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        // The three holders are unrelated subclasses of CouponHolder, so the order of these checks
        // does not change which bind runs.
        if (holder instanceof CouponHolderB) {
            ((CouponHolderB) holder).bind(coupons.get(position));
        } else if (holder instanceof CouponHolderA) {
            ((CouponHolderA)holder).bind(coupons.get(position));
        } else if (holder instanceof CouponHolderC) {
            ((CouponHolderC)holder).bind(coupons.get(position));
        }
    }

    @Override
    public @NonNull
    RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, @CouponUIType int viewType) {
        // Any code other than STYLE_B or STYLE_C, including STYLE_A, falls through to the style A
        // layout and holder; attachToRoot is false because the RecyclerView attaches the row
        // itself.
        if (viewType == STYLE_B) {
            View view = LayoutInflater.from(activity).inflate(R.layout.easycash_item_coupon_new, parent, false);
            return new CouponHolderB(activity, view);
        } else if(viewType == STYLE_C){
            View view = LayoutInflater.from(activity).inflate(R.layout.easycash_item_coupon_371, parent, false);
            return new CouponHolderC(activity, view);
        } else {
            View view = LayoutInflater.from(activity).inflate(R.layout.easycash_item_coupon, parent, false);
            return new CouponHolderA(activity, view);
        }
    }

    /**
     * Source retention means the annotation only feeds lint checks on int arguments and is gone at
     * runtime.
     */
    @IntDef({STYLE_A, STYLE_B, STYLE_C})
    @Retention(RetentionPolicy.SOURCE)
    public @interface CouponUIType {};

    public interface OnClickCouponListener {
        void onCouponClicked(Coupon coupon);
    }

    public interface OnSelectedCouponListener {
        void onCouponSelected(Coupon coupon, boolean needShowPopTip);
    }

    /**
     * Row for display strategy A: adds a content line, a colored tag, half-circle decorations and
     * a status button with a minimum-loan hint to the shared fields.
     */
    public class CouponHolderA extends CouponHolder {
        @BindView(R.id.tv_content)
        TextView tvContent;
        @BindView(R.id.fl_color_tag)
        FrameLayout flColorTag;
        @BindView(R.id.iv_top_half_circle)
        View ivTopHalfCircle;
        @BindView(R.id.iv_bottom_half_circle)
        View ivBottomHalfCircle;
        @BindView(R.id.tv_status)
        TextView tvStatus;
        @BindView(R.id.tv_min_loan_amount)
        TextView tvMinLoanAmount;

        public CouponHolderA(Context context, @NonNull View view) {
            super(context, view);
        }

        /**
         * Only the two known place types set the half circles; for any other, the visibility left
         * by the layout or an earlier bind stays. A disabled coupon always gets the blue-gray tag,
         * and any enabled display type besides AMOUNT and DAY, null included, takes c_FDA900.
         */
        private void applyCircleAndTag(){
            if (placeType == CouponUsedPlaceType.COUPON_LIST_ACTIVITY){
                ivTopHalfCircle.setVisibility(View.VISIBLE);
                ivBottomHalfCircle.setVisibility(View.VISIBLE);
            } else if (placeType == CouponUsedPlaceType.COUPON_BOTTOM_DIALOG){
                ivTopHalfCircle.setVisibility(View.GONE);
                ivBottomHalfCircle.setVisibility(View.GONE);
            }

            if (!coupon.isEnabled){
                flColorTag.setBackgroundColor(activity.getResources().getColor(R.color.c_base_blue_gray));
            } else {
                if (coupon.displayType == Coupon.DisplayType.AMOUNT){
                    flColorTag.setBackgroundColor(activity.getResources().getColor(R.color.c_base_green));
                } else if (coupon.displayType == Coupon.DisplayType.DAY){
                    flColorTag.setBackgroundColor(activity.getResources().getColor(R.color.c_base_blue));
                } else {
                    flColorTag.setBackgroundColor(activity.getResources().getColor(R.color.c_FDA900));
                }
            }
        }

        private void applyColors(){
            tvName.setTextColor(ContextCompat.getColor(activity,
                    coupon.isEnabled ? R.color.c_base_black : R.color.c_base_light_black));
            // Red only when the coupon is both enabled and expiring soon; a disabled coupon is
            // light black whatever isExpireSoon says.
            tvExpireTime.setTextColor(ContextCompat.getColor(activity,
                    coupon.isEnabled ? (coupon.isExpireSoon ? R.color.c_base_red : R.color.c_base_black) : R.color.c_base_light_black));
        }

        private void bindStatus(){
            // On the coupon list page the status button always shows and routes taps to onClick,
            // green only when the coupon is enabled and isUsable. Elsewhere the button and its
            // hint show only if the coupon has a couponButton, and the listener is removed
            // otherwise so a recycled row keeps no stale tap target.
            if (placeType == CouponUsedPlaceType.COUPON_LIST_ACTIVITY){
                tvStatus.setVisibility(View.VISIBLE);
                tvMinLoanAmount.setVisibility(View.GONE);
                tvStatus.setOnClickListener(this);
                if (coupon.isEnabled) {
                    tvStatus.setBackgroundResource(coupon.isUsable() ? R.drawable.easycash_shape_green_r4 : R.drawable.easycash_shape_mid_gray_r4);
                } else {
                    tvStatus.setBackgroundResource(R.drawable.easycash_shape_mid_gray_r4);
                }
                tvStatus.setText(coupon.status.displayStrId);
            } else {
                if (coupon.couponButton == null) {
                    tvStatus.setVisibility(View.GONE);
                    tvMinLoanAmount.setVisibility(View.GONE);
                    tvStatus.setOnClickListener(null);
                } else {
                    tvStatus.setVisibility(View.VISIBLE);
                    tvMinLoanAmount.setVisibility(View.VISIBLE);
                    tvStatus.setText(coupon.couponButton.buttonContent);
                    tvMinLoanAmount.setText(coupon.couponButton.buttonTips);
                    tvStatus.setOnClickListener(this);
                }
            }
        }

        @Override
        public void bind(Coupon coupon) {
            // super.bind must run first because it stores the coupon that every helper below
            // reads.
            super.bind(coupon);
            tvContent.setText(coupon.displayTitle);
            applyCircleAndTag();
            bindStatus();
            refreshSelect(R.drawable.base_ic_ring_blue_gray);
            applyColors();
        }
    }

    /**
     * Row for any strategy other than A when the tag is not "B": shows the expected deduction via
     * EcFormatUtil.formatRupiah and uses the seek-bar thumb as its unselected icon.
     */
    public class CouponHolderB extends CouponHolder {
        @BindView(R.id.tv_expect_deduct_amount)
        TextView tvExpectDeductAmount;

        public CouponHolderB(Context context, @NonNull View view) {
            super(context, view);
        }

        private void applyColors(){
            tvName.setTextColor(ContextCompat.getColor(activity,
                    coupon.isEnabled ? R.color.c_base_black : R.color.c_base_gray));
            tvExpireTime.setTextColor(ContextCompat.getColor(activity,
                    coupon.isEnabled ? (coupon.isExpireSoon ? R.color.c_base_red : R.color.c_base_light_black) : R.color.c_base_gray));
            // The frame follows the same three cases as the text: red when enabled and expiring
            // soon, light black when enabled otherwise, gray when disabled.
            tvExpireTime.setBackgroundResource(coupon.isEnabled ? (coupon.isExpireSoon ? R.drawable.easycash_shape_transparent_frame_red_r4 : R.drawable.easycash_shape_transparent_frame_light_black_r4) : R.drawable.easycash_shape_transparent_frame_gray_r4);
            tvExpectDeductAmount.setTextColor(ContextCompat.getColor(activity,
                    coupon.isEnabled ? R.color.c_base_green : R.color.c_base_gray));
            tvDesc.setTextColor(ContextCompat.getColor(activity,
                    coupon.isEnabled ? R.color.c_base_light_black: R.color.c_base_gray));
        }

        @Override
        public void bind(Coupon coupon) {
            super.bind(coupon);
            tvExpectDeductAmount.setText(EcFormatUtil.formatRupiah(coupon.expectDeductAmount));
            applyColors();
            refreshSelect(R.drawable.repayment_seekbar_thumb);
        }
    }

    /**
     * Row used when the style tag is "B": a status button, a tappable description area, the
     * deduction amount, a most-profitable badge and its own select icons. The disable reason is
     * shown inside the description text, not in the separate container.
     */
    public class CouponHolderC extends CouponHolder {
        @BindView(R.id.tv_status)
        TextView tvStatus;
        @BindView(R.id.view_desc)
        View viewDesc;
        @BindView(R.id.tv_deduct_amount)
        TextView tvDeductAmount;
        @BindView(R.id.iv_most_profitable)
        ImageView ivMostProfitable;
        @BindView(R.id.iv_triangle)
        ImageView ivTriangle;
        public CouponHolderC(Context context, @NonNull View view) {
            super(context, view);
        }

        private void bindStatus(){
            if (placeType == CouponUsedPlaceType.COUPON_LIST_ACTIVITY){
                tvStatus.setVisibility(View.VISIBLE);
                tvStatus.setOnClickListener(this);
                if (coupon.isEnabled) {
                    tvStatus.setBackgroundResource(coupon.isUsable() ? R.drawable.easycash_shape_green_r4 : R.drawable.easycash_shape_mid_gray_r4);
                } else {
                    tvStatus.setBackgroundResource(R.drawable.easycash_shape_mid_gray_r4);
                }
                tvStatus.setText(coupon.status.displayStrId);
            } else {
                if (coupon.couponButton == null) {
                    tvStatus.setVisibility(View.GONE);
                    tvStatus.setOnClickListener(null);
                } else {
                    tvStatus.setVisibility(View.VISIBLE);
                    tvStatus.setText(coupon.couponButton.buttonContent);
                    tvStatus.setOnClickListener(this);
                }
            }
        }

        private void bindMostProfitable(){
            // Matches by id against the adapter's selectedId, not by the selectedCoupon reference,
            // so the badge and the selection icon can mark different coupons.
            ivMostProfitable.setVisibility(coupon.id == selectedId ? View.VISIBLE : View.GONE);
        }

        @Override
        protected void refreshDesc() {
            String disableReason = "";
            if (placeType == CouponUsedPlaceType.COUPON_BOTTOM_DIALOG) {
                disableReason = coupon.disableReason;
            }

            String desc = coupon.description;

            if (!TextUtils.isEmpty(disableReason)) {
                tvDesc.setTextColor(ContextCompat.getColor(activity, R.color.c_ff3b30));
                tvDesc.setText(disableReason);
            } else {
                tvDesc.setTextColor(ContextCompat.getColor(activity, R.color.c_base_light_black));
                tvDesc.setText(desc);
            }

            // The lambda needs an effectively final copy because disableReason may be reassigned
            // above.
            String finalDisableReason = disableReason;
            viewDesc.setOnClickListener(view -> {
                // Taps within the debounce window skip the dialog but are still tracked, so both
                // branches call the two tracking helpers.
                if(!BaseUtils.isRapidClick500()) {
                    new EasyCashBottomRuleDialog(activity, activity.getString(R.string.easycash_rules),
                            finalDisableReason, desc)
                            .show();
                    AutoTrackHelper.trackViewOnClick(view);
                    SensorsDataAutoTrackHelper.trackViewOnClick(view);
                } else {
                    AutoTrackHelper.trackViewOnClick(view);
                    SensorsDataAutoTrackHelper.trackViewOnClick(view);
                }
            });
        }

        @Override
        protected void bindDisableReason() { }

        @Override
        public void bind(Coupon coupon) {
            super.bind(coupon);
            tvName.setText(coupon.couponConfigName);
            bindStatus();
            bindSelect();
            tvDeductAmount.setText(EcFormatUtil.formatRupiah(coupon.expectDeductAmount));
            applyColors();
            bindMostProfitable();
        }

        private void applyColors(){
            tvName.setTextColor(ContextCompat.getColor(activity,
                    coupon.isEnabled ? R.color.c_base_black : R.color.c_base_light_black));
            tvExpireTime.setTextColor(ContextCompat.getColor(activity,
                    coupon.isEnabled ? (coupon.isExpireSoon ? R.color.c_base_red : R.color.c_base_black) : R.color.c_base_light_black));
        }

        public void bindSelect() {
            // Same rule as refreshSelect, but with the kupon selected and unselected drawables.
            // When the icon is hidden, the row keeps whatever click listener it had from the
            // constructor or an earlier bind.
            if (placeType == CouponUsedPlaceType.COUPON_BOTTOM_DIALOG && coupon.couponButton == null) {
                ivSelect.setVisibility(View.VISIBLE);
                if (coupon.isEnabled) {
                    ivSelect.setImageResource(selectedCoupon == coupon ? R.drawable.easycash_kupon_selected : R.drawable.easycash_kupon_unselected);
                    itemView.setOnClickListener(this);
                } else {
                    ivSelect.setImageResource(R.drawable.easycash_kupon_unselected);
                    itemView.setOnClickListener(null);
                }
            } else {
                ivSelect.setVisibility(View.GONE);
            }
        }
    }

    /**
     * Base holder for all three styles: binds the name, countdown, disable reason and description,
     * and handles taps on the row and on the status buttons, which register this same listener.
     */
    public class CouponHolder extends RecyclerView.ViewHolder implements View.OnClickListener {
        /**
         * May be absent from a layout, leaving the field null; bindDisableReason checks both
         * fields before use.
         */
        @Nullable
        @BindView(R.id.ll_disable_reason)
        LinearLayout llDisableReason;
        @Nullable
        @BindView(R.id.tv_disable_reason)
        TextView tvDisableReason;
        @BindView(R.id.iv_select)
        ImageView ivSelect;
        @BindView(R.id.tv_name)
        TextView tvName;
        @BindView(R.id.tv_expire_time)
        TextView tvExpireTime;
        @BindView(R.id.mv_desc)
        TextView tvDesc;
        @BindView(R.id.iv_desc_divider)
        View ivDescDivider;
        /**
         * Set at the start of bind and read by every helper and by onClick, so it always refers to
         * the coupon last bound to this row.
         */
        protected Coupon coupon;

        public CouponHolder(Context context, @NonNull View view) {
            super(view);
            // The row listener is set before any bind; refreshSelect may later clear or restore
            // it. ButterKnife.bind resolves the binding from the holder's runtime class, so each
            // style's binding fills both its own fields and the shared ones.
            view.setOnClickListener(this);
            ButterKnife.bind(this, view);
        }

        private void bindExpireTime(){
            tvExpireTime.setText(coupon.countdown);
        }

        protected void bindDisableReason() {
            if (llDisableReason == null || tvDisableReason == null) return;
            // Shown only in the bottom dialog with a non-empty reason; otherwise it is hidden so a
            // recycled row does not keep an old reason.
            if (placeType == CouponUsedPlaceType.COUPON_BOTTOM_DIALOG && !TextUtils.isEmpty(coupon.disableReason)) {
                tvDisableReason.setText(coupon.disableReason);
                llDisableReason.setVisibility(View.VISIBLE);
            } else {
                llDisableReason.setVisibility(View.GONE);
            }
        }

        protected void refreshDesc(){
            // An empty or null description hides both the text and its divider, since
            // TextUtils.isEmpty treats null as empty.
            if (!TextUtils.isEmpty(coupon.description)){
                tvDesc.setText(coupon.description);
                tvDesc.setTextColor(activity.getResources().getColor(R.color.c_base_light_black));
                tvDesc.setVisibility(View.VISIBLE);
                ivDescDivider.setVisibility(View.VISIBLE);
            } else {
                tvDesc.setVisibility(View.GONE);
                ivDescDivider.setVisibility(View.GONE);
            }
        }

        /**
         * bindDisableReason and refreshDesc are overridable, so for a style C row these calls run
         * that holder's versions.
         */
        public void bind(Coupon coupon) {
            this.coupon = coupon;
            tvName.setText(coupon.couponConfigName);
            bindExpireTime();
            bindDisableReason();
            refreshDesc();
        }

        @NonDataTrack
        @SensorsDataInstrumented
        @Override
        public void onClick(View v) {
            // Taps within the debounce window reach only the second tracking helper. An accepted
            // tap notifies a listener and both helpers; place types other than the list page and
            // the bottom dialog notify no listener.
            if (!BaseUtils.isRapidClick500()){
                if (placeType == CouponUsedPlaceType.COUPON_LIST_ACTIVITY) {
                    if (clickListener != null) {
                        clickListener.onCouponClicked(coupon);
                    }
                } else if (placeType == CouponUsedPlaceType.COUPON_BOTTOM_DIALOG){
                    if (selectListener != null) {
                        // Example: a coupon with a null couponButton passes false; one whose
                        // button has needShowPopUpTips true passes true.
                        selectListener.onCouponSelected(coupon, coupon.couponButton != null &&
                                coupon.couponButton.needShowPopUpTips);
                    }
                }
                AutoTrackHelper.trackRecyclerViewItemOnClick(v, getAdapterPosition(), coupon);
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
            } else {
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
            }
        }

        public void refreshSelect(@DrawableRes int unSelectedResId) {
            // The icon appears only in the bottom dialog for coupons without a button. An enabled
            // coupon shows the success icon when it is the same instance as selectedCoupon,
            // otherwise the given unselected drawable, and stays tappable. A disabled coupon shows
            // the unselected drawable and loses its row click.
            if (placeType == CouponUsedPlaceType.COUPON_BOTTOM_DIALOG && coupon.couponButton == null) {
                ivSelect.setVisibility(View.VISIBLE);
                if (coupon.isEnabled) {
                    ivSelect.setImageResource(selectedCoupon == coupon ? R.drawable.easycash_ic_success : unSelectedResId);
                    itemView.setOnClickListener(this);
                } else {
                    ivSelect.setImageResource(unSelectedResId);
                    itemView.setOnClickListener(null);
                }
            } else {
                // The row listener is restored here because a recycled holder may have had it
                // cleared for a disabled coupon.
                ivSelect.setVisibility(View.GONE);
                itemView.setOnClickListener(this);
            }
        }
    }

}
