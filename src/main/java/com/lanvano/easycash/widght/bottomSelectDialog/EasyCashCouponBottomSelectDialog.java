/*
 * Lets the user pick one coupon from a list in a full-screen bottom dialog, or shows a no-coupon
 * message when the list is empty. onCreate picks one of three header layouts from the display
 * strategy and the cut-interest info, then builds the list with a CouponAdapter whose taps come
 * back to onCouponItemClick. Tapping the selected coupon clears the choice; tapping another
 * selects it at once, or first asks in a confirm dialog when the adapter flags it and
 * confirmSuggestEnabled is on. A chosen result is reported through Callback.onCouponSelected
 * before the dialog dismisses itself; selectedCoupon is the dialog's own record of the choice.
 */
package com.lanvano.easycash.widght.bottomSelectDialog;

import android.app.Activity;
import android.app.Dialog;
import android.content.DialogInterface;
import android.content.res.ColorStateList;
import android.graphics.Rect;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.core.content.ContextCompat;
import androidx.core.widget.NestedScrollView;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import com.lanvano.easycash.R;
import com.lanvano.easycash.adapters.CouponAdapter;
import com.lanvano.easycash.models.Coupon;
import com.lanvano.easycash.models.enums.CouponUsedPlaceType;
import com.lanvano.easycash.models.home.CutInterestDiscountCardInfoResponse;
import com.lanvano.easycash.models.home.DiscountDetailDisplayStrategy;
import com.lanvano.easycash.models.home.TestDisplayStrategy;
import com.lanvano.easycash.utils.EasycashUmengEvent;
import com.lanvano.easycash.widght.EasycashConfirmDialog;
import com.lanvano.easycash.widght.FullScreenDialog;
import com.lanvano.easycash.widght.home.CouponDlgTitleView;
import com.lanvano.easycash.widght.home.HomeCutInterestDiscountView;
import com.lanvano.easycash.widght.home.HomeCutInterestDiscountViewV2;
import com.lanvano.idnbaselib.utils.EcFormatUtil;
import com.lanvano.idnbaselib.utils.JsonParamsBuilder;
import com.lanvano.idnbaselib.utils.ThirdPartEventUtils;
import com.lanvano.supertoolkit.customtools.CollectionUtils;
import com.lanvano.supertoolkit.widgets.BaseUtils;
import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper;
import com.caldevio.android.statistics.AutoTrackHelper;

import java.util.List;

public class EasyCashCouponBottomSelectDialog extends FullScreenDialog {

    @BindView(R.id.cdtv_coupon_title)
    CouponDlgTitleView cdtvCouponTitle;
    @BindView(R.id.hcidv_cut_interest_discount)
    HomeCutInterestDiscountView cutInterestDiscountView;
    @BindView(R.id.hcidv_cut_interest_discount_v2)
    HomeCutInterestDiscountViewV2 cutInterestDiscountViewV2;
    @BindView(R.id.tv_bottom_select_title)
    TextView tvBottomSelectTitle;
    @BindView(R.id.rv_bottom_select)
    RecyclerView rvBottomSelect;
    @BindView(R.id.ll_empty_content)
    LinearLayout llEmptyContent;
    @BindView(R.id.cl_dialog)
    ConstraintLayout clDialog;
    @BindView(R.id.iv_close)
    ImageView ivClose;
    @BindView(R.id.tv_coupon_num)
    TextView tvCouponNum;
    @BindView(R.id.view_space)
    View viewSpace;
    @BindView(R.id.nsv_bottom_select)
    NestedScrollView nsvBottomSelect;
    @BindView(R.id.ll_coupon_content)
    LinearLayout llCouponContent;
    @BindView(R.id.fl_coupon_title)
    FrameLayout flCouponTitle;

    /**
     * Context for colors, strings, dimensions, the adapter, analytics and the confirm dialog.
     */
    private Activity activity;
    private CouponAdapter adapter;
    /**
     * 页面名称、标题
     */
    private String title;
    /**
     * 优惠券数据集合
     */
    private List<Coupon> coupons;
    /**
     * 选中的优惠券
     */
    private Coupon selectedCoupon;
    /**
     * 回调接口
     */
    private Callback callback;

    /**
     * Page tag passed to AutoTrackHelper with each close click.
     */
    private String pageName = "dialog_coupon";

    /**
     * 是否开启弹窗确认金额推荐提示（二次弹窗）
     */
    private boolean confirmSuggestEnabled = false;
    /**
     * These defaults give the plain layout; only the long constructor changes the five fields
     * below.
     */
    private DiscountDetailDisplayStrategy displayStrategy = DiscountDetailDisplayStrategy.UNKNOWN;
    /**
     * Required by both enhanced layouts; when null, onCreate falls back to the plain layout and
     * the list style is "A".
     */
    private CutInterestDiscountCardInfoResponse cutInterestInfo;
    private TestDisplayStrategy testStrategy = TestDisplayStrategy.A;
    private String discountText;
    private long couponAmount;

    /**
     * Short form: keeps the defaults, so the plain layout, strategy A and list style "A" apply.
     */
    public EasyCashCouponBottomSelectDialog(Activity activity, String title, List<Coupon> coupons, Coupon selectedCoupon, Callback callback) {
        super(activity, R.layout.easycash_dialog_bottom_select_coupon);
        this.activity = activity;
        this.title = title;
        this.coupons = coupons;
        this.selectedCoupon = selectedCoupon;
        this.callback = callback;
    }

    /**
     * enhanceV2 is stored as the display strategy and may select either enhanced layout, not only
     * V2.
     */
    public EasyCashCouponBottomSelectDialog(Activity activity, String title, List<Coupon> coupons, Coupon selectedCoupon,
                                            DiscountDetailDisplayStrategy enhanceV2, CutInterestDiscountCardInfoResponse cutInterestInfo,
                                            TestDisplayStrategy testStrategy, String discountText, long couponAmount, Callback callback) {
        super(activity, R.layout.easycash_dialog_bottom_select_coupon);
        this.activity = activity;
        this.title = title;
        this.coupons = coupons;
        this.selectedCoupon = selectedCoupon;
        this.callback = callback;
        this.displayStrategy = enhanceV2;
        this.cutInterestInfo = cutInterestInfo;
        this.testStrategy = testStrategy;
        this.discountText = discountText;
        this.couponAmount = couponAmount;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Picks one of three layouts: V2 shows the cut-interest card and a coupon count title on a
        // gray tinted content area; V3 shows the V2 card with a total-discount title on a flat
        // gray background; any other case, including a null cutInterestInfo, hides both cards and
        // both titles.
        if (isEnhanceV2Layout()) {
            cutInterestDiscountView.setVisibility(View.VISIBLE);
            cutInterestDiscountViewV2.setVisibility(View.GONE);
            tvCouponNum.setVisibility(View.VISIBLE);
            cdtvCouponTitle.setVisibility(View.GONE);
            flCouponTitle.setVisibility(View.VISIBLE);
            llCouponContent.setBackgroundTintList(ColorStateList.valueOf(ContextCompat.getColor(activity, R.color.c_base_bg_gray)));
            nsvBottomSelect.setBackgroundTintList(null);
            viewSpace.setBackgroundTintList(null);
            cutInterestDiscountView.bind(activity, cutInterestInfo);
            cutInterestDiscountView.bind(activity, cutInterestInfo);
            // cutInterestInfo is non-null here because isEnhanceV2Layout checked it.
            tvCouponNum.setText(cutInterestInfo.couponTitle);
        } else if (isEnhanceV3Layout()) {
            cutInterestDiscountView.setVisibility(View.GONE);
            cutInterestDiscountViewV2.setVisibility(View.VISIBLE);
            llCouponContent.setBackground(null);
            flCouponTitle.setVisibility(View.GONE);
            nsvBottomSelect.setBackgroundColor(ContextCompat.getColor(activity, R.color.c_F5F5F5));
            viewSpace.setBackgroundColor(ContextCompat.getColor(activity, R.color.c_F5F5F5));
            // discountText is shown only in this layout.
            cdtvCouponTitle.setTitleAndDiscount(activity.getString(R.string.easycash_total_discount_new), discountText);
            cdtvCouponTitle.setVisibility(View.VISIBLE);
            tvCouponNum.setVisibility(View.GONE);
            cutInterestDiscountViewV2.bindData(activity, cutInterestInfo);
        } else {
            cutInterestDiscountView.setVisibility(View.GONE);
            cutInterestDiscountViewV2.setVisibility(View.GONE);
            tvCouponNum.setVisibility(View.GONE);
            cdtvCouponTitle.setVisibility(View.GONE);
            flCouponTitle.setVisibility(View.VISIBLE);
            // In the plain layout, strategy A leaves the content area untinted and any other
            // strategy tints it gray.
            if (testStrategy == TestDisplayStrategy.A) {
                llCouponContent.setBackgroundTintList(null);
            } else {
                llCouponContent.setBackgroundTintList(ColorStateList.valueOf(ContextCompat.getColor(activity, R.color.c_base_bg_gray)));
            }
            nsvBottomSelect.setBackgroundTintList(null);
            viewSpace.setBackgroundTintList(null);
        }

        tvBottomSelectTitle.setText(title);
        // A null or empty list shows the empty message instead, so no adapter is created and
        // onCouponItemClick never runs.
        if (CollectionUtils.isEmpty(coupons)) {
            // 空状态
            llEmptyContent.setVisibility(View.VISIBLE);
            rvBottomSelect.setVisibility(View.GONE);
            showEmptyState();
        } else {
            // 非空状态
            llEmptyContent.setVisibility(View.GONE);
            rvBottomSelect.setVisibility(View.VISIBLE);
            setupRecyclerView();
        }
        // Close handlers are attached in both states.
        bindClickListeners();
    }

    /**
     * The V2 layout uses top padding ds40 instead of ds120; side padding is ds50 and bottom
     * padding 0 in both cases.
     */
    private void showEmptyState() {
        TextView tvEmptyContent = llEmptyContent.findViewById(R.id.tv_empty_content);
        tvEmptyContent.setText(R.string.easycash_coupon_no_available);
        if (isEnhanceV2Layout()) {
            llEmptyContent.setPadding(
                    activity.getResources().getDimensionPixelSize(R.dimen.ds50),
                    activity.getResources().getDimensionPixelSize(R.dimen.ds40),
                    activity.getResources().getDimensionPixelSize(R.dimen.ds50),
                    0);
        } else {
            llEmptyContent.setPadding(
                    activity.getResources().getDimensionPixelSize(R.dimen.ds50),
                    activity.getResources().getDimensionPixelSize(R.dimen.ds120),
                    activity.getResources().getDimensionPixelSize(R.dimen.ds50),
                    0);
        }
    }

    private void bindClickListeners() {
        // Tapping the root layout closes the dialog the same way as the close icon, including the
        // rapid-click guard.
        clDialog.setOnClickListener(v -> {
            onCloseClick(v);
            AutoTrackHelper.trackViewOnClick(v, pageName);
            SensorsDataAutoTrackHelper.trackViewOnClick(v);
        });
        ivClose.setOnClickListener(v -> {
            onCloseClick(v);
            AutoTrackHelper.trackViewOnClick(v, pageName);
            SensorsDataAutoTrackHelper.trackViewOnClick(v);
        });
    }

    private void setupRecyclerView() {
        // The adapter receives the starting selection once here; later changes to selectedCoupon
        // are not passed to it in this code, only refresh notifications.
        adapter = new CouponAdapter(activity, coupons, CouponUsedPlaceType.COUPON_BOTTOM_DIALOG, testStrategy, couponAmount, getCouponListStyle());
        adapter.setSelectedCoupon(selectedCoupon);
        adapter.setSelectListener(this::onCouponItemClick);
        rvBottomSelect.setLayoutManager(new LinearLayoutManager(getContext()));
        rvBottomSelect.setAdapter(adapter);
        RecyclerView.ItemDecoration decoration = new RecyclerView.ItemDecoration() {
            @Override
            public void getItemOffsets(@NonNull Rect outRect, @NonNull View view, @NonNull RecyclerView parent, @NonNull RecyclerView.State state) {
                super.getItemOffsets(outRect, view, parent, state);
                // super clears the offsets, so each item, the first included, gets only a ds20 top
                // gap.
                outRect.top = getContext().getResources().getDimensionPixelSize(R.dimen.ds20);
            }
        };
        rvBottomSelect.addItemDecoration(decoration);
    }

    /**
     * Both layout checks also require cutInterestInfo, so a V2 or V3 strategy with no info gets
     * the plain layout.
     */
    private boolean isEnhanceV2Layout() {
        return displayStrategy == DiscountDetailDisplayStrategy.ENHANCE_DISCOUNT_REMOVE_TOP_AREA_AND_VIP_UI_V2 && cutInterestInfo != null;
    }

    private boolean isEnhanceV3Layout() {
        return displayStrategy == DiscountDetailDisplayStrategy.ENHANCE_DISCOUNT_REMOVE_TOP_AREA_AND_VIP_UI_V3 && cutInterestInfo != null;
    }

    /**
     * Read at each coupon tap, so it may be set after construction; while false, coupons are
     * selected without the confirm dialog.
     */
    public void setConfirmSuggestEnabled(boolean confirmSuggestEnabled) {
        this.confirmSuggestEnabled = confirmSuggestEnabled;
    }

    /**
     * 回调接口
     */
    public interface Callback {

        /**
         * 优惠券选择结果回调
         * @param selectedCoupon 优惠券
         */
        void onCouponSelected(@Nullable Coupon selectedCoupon);
    }

    /**
     * The back key on the confirm dialog logs a back event and dismisses only that dialog, leaving
     * the list open and the selection unchanged; returning true consumes the key, while other keys
     * return false for default handling.
     */
    private boolean onDialogKey(DialogInterface dialogInterface, int keyCode, KeyEvent event) {
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            ThirdPartEventUtils.logClickEvent(activity, EasycashUmengEvent.couponSuggestAmountDialogClickBack);
            dialogInterface.dismiss();
            return true;
        }
        return false;
    }

    /**
     * Logs the confirm dialog's display each time it is shown.
     */
    private void onDialogShow(DialogInterface dialogInterface) {
        ThirdPartEventUtils.logClickEvent(activity, EasycashUmengEvent.couponSuggestAmountDialogDisplay);
    }

    /**
     * 优惠券选择处理
     * @param coupon 当前点击的优惠券
     * @param couponsUsed 是否使用优惠券
     */
    private void onCouponItemClick(final Coupon coupon, boolean couponsUsed) {
        // The tracking label carries the coupon's expiry formatted from millis and is built before
        // either branch, so every path logs the same label.
        JsonParamsBuilder paramsBuilder = new JsonParamsBuilder()
                .forKey("timeExpired").value(EcFormatUtil.formatDateFromMillis(coupon.timeExpired));
        String params = paramsBuilder.toJsonString();
        // Compared by reference, so the tapped item must be the very object held as
        // selectedCoupon; with c1 selected in [c0, c1, c2], tapping c1 clears the selection,
        // reports null and closes, while tapping c2 takes the branch below.
        if (coupon == selectedCoupon) {
            // 取消使用当前选中的优惠券
            selectedCoupon = null;
            ThirdPartEventUtils.logLabeledEvent(getContext(), EasycashUmengEvent.loanBottomSelectCouponCancel, params);
            adapter.notifyDataSetChanged();
            // 更新外部选中状态
            if (this.callback != null) {
                this.callback.onCouponSelected(selectedCoupon);
            }
            // 关闭窗口
            dismiss();
        } else {
            // The confirm dialog appears only when the adapter passes couponsUsed as true and
            // confirmSuggestEnabled is set; otherwise the coupon is applied at once.
            if (couponsUsed && confirmSuggestEnabled) {
                // 弹出确认窗口
                showConfirmSuggestAmountDialog(coupon, params);
            } else {
                // 使用当前优惠券
                onCouponSelect(coupon, params);
            }
        }
    }

    /**
     * 使用优惠券
     * @param coupon 当前选中的优惠券
     * @param params 埋点用参数
     */
    private void onCouponSelect(Coupon coupon, String params) {
        // The old index is read before selectedCoupon is overwritten; indexOf uses equals and
        // gives -1 when nothing was selected, so no single-row refresh happens. With c1 selected,
        // picking c2 refreshes row 1 and then the whole list.
        int selectedCouponIndex = coupons.indexOf(selectedCoupon);
        selectedCoupon = coupon;
        if (selectedCouponIndex >= 0) {
            adapter.notifyItemChanged(selectedCouponIndex);
        }
        ThirdPartEventUtils.logLabeledEvent(activity, EasycashUmengEvent.loanBottomSelectCouponChoose, params);
        adapter.notifyDataSetChanged();
        // 更新外部选中状态
        if (this.callback != null) {
            this.callback.onCouponSelected(selectedCoupon);
        }
        // 关闭窗口
        dismiss();
    }

    /**
     * 展示确认建议金额窗口
     * @param coupon 当前点击的优惠券
     * @param params 埋点用参数
     */
    private void showConfirmSuggestAmountDialog(Coupon coupon, String params) {
        // couponButton is dereferenced for the prompt texts, so it must be non-null for any coupon
        // that reaches this dialog; the negative button has no listener set here.
        Dialog dialog = EasycashConfirmDialog.create(activity)
                .setMessageText(coupon.couponButton.popUpTipsContent)
                .setTitleText(coupon.couponButton.popUpTipsTitle)
                .setNegativeText(R.string.easycash_cancel)
                .setPositiveText(R.string.easycash_confirm)
                .setPositiveListener((dialogInterface, which) -> {
                    // Confirm closes this prompt first, then applies the coupon, which reports it
                    // and closes the list dialog too; tracking runs last.
                    dialogInterface.dismiss();
                    onCouponSelect(coupon, params);
                    AutoTrackHelper.trackViewOnClick(dialogInterface, which);
                    SensorsDataAutoTrackHelper.trackDialog(dialogInterface, which);
                })
                .setAnalyticsTag("dialog_confirm_coupon_suggest_amount");
        // Routes keys to onDialogKey so the back key is logged before the prompt closes.
        dialog.setOnKeyListener((dialogInterface, keyCode, event) ->
                EasyCashCouponBottomSelectDialog.this.onDialogKey(dialogInterface, keyCode, event));
        dialog.setOnShowListener(this::onDialogShow);
        dialog.show();
    }

    /**
     * Bound to both close targets; a click that BaseUtils flags as rapid is ignored, so a quick
     * second tap is dropped.
     */
    public void onCloseClick(View view) {
        // Ignore rapid repeated clicks
        if (BaseUtils.isRapidClick500()) {
            return;
        }
        dismiss();
    }

    /**
     * Falls back to "A" when no cut-interest info was given; otherwise returns the info's style as
     * is, which may itself be null.
     */
    private String getCouponListStyle() {
        if (cutInterestInfo == null) return "A";
        return cutInterestInfo.couponListStyle;
    }
}
