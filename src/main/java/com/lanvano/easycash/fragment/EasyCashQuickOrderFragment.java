/*
 * Shows a quick-order screen that offers a loan at the user's remaining credit and lets them place
 * it, skip it, view the repayment plan or open a link to raise their credit. refreshView fills the
 * texts from the HomeBody's quick-order section, counts the refresh and calls
 * requestProductDetail. On success, bindProductDetail stores the fee data and coupon id, fills the
 * repayment amount and discount rows, and sends page-view tracking. The continue button places the
 * order with that stored coupon id, and the reorder link calls the ignore endpoint and then
 * reloads the home view. The repayment-plan dialog reads the fee data kept by the last successful
 * detail request, so it does nothing before one has arrived.
 */
package com.lanvano.easycash.fragment;

import android.annotation.SuppressLint;
import android.content.DialogInterface;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Group;

import butterknife.BindView;
import butterknife.OnClick;

import com.lanvano.easycash.R;
import com.lanvano.easycash.business.home.IHomeContract;
import com.lanvano.easycash.models.enums.CreateOrderScene;
import com.lanvano.easycash.models.home.CreditsDecreaseQuickOrder;
import com.lanvano.easycash.models.home.HomeBody;
import com.lanvano.easycash.models.home.ProductDiscountInfo;
import com.lanvano.easycash.models.response.OrderResponse;
import com.lanvano.easycash.models.response.ProductDetailResponse;
import com.lanvano.easycash.net.EasyCashResponseCode;
import com.lanvano.easycash.route.RouteCenter;
import com.lanvano.easycash.utils.EasycashUmengEvent;
import com.lanvano.easycash.utils.HomeApiForwardSourceUtil;
import com.lanvano.easycash.widght.bottomDialog.EasyCashBottomRepaymentPlanBDialog;
import com.lanvano.easycash.widght.home.HomeNoticeView;
import com.lanvano.idnbaselib.model.IdnObserver;
import com.lanvano.idnbaselib.model.response.BooleanResponse;
import com.lanvano.idnbaselib.utils.EcFormatUtil;
import com.lanvano.idnbaselib.utils.GsonUtil;
import com.lanvano.supertoolkit.customtools.CollectionUtils;
import com.lanvano.supertoolkit.lifecycle.LifecycleEvent;
import com.lanvano.supertoolkit.lifecycle.LifecycleUtils;
import com.lanvano.supertoolkit.resourcetools.SharedPreferenceUtils;
import com.lanvano.supertoolkit.rxjavatools.RxUtil;
import com.lanvano.supertoolkit.widgets.BaseUtils;

import io.reactivex.disposables.Disposable;

import java.util.HashMap;

import app.home.HomeFragmentHelper;

/**
 * The fields bound below are filled by EasyCashQuickOrderFragment_ViewBinding and set back to null
 * on unbind.
 */
public class EasyCashQuickOrderFragment extends EasyCashHomeBaseFragment {

    @BindView(R.id.hnv_notice)
    HomeNoticeView hnvNotice;
    @BindView(R.id.tv_quick_order_title)
    TextView tvQuickOrderTitle;
    @BindView(R.id.tv_quick_order_credit_title)
    TextView tvQuickOrderCreditTitle;
    @BindView(R.id.tv_quick_order_credit)
    TextView tvQuickOrderCredit;
    @BindView(R.id.tv_repayment_plan_amount)
    TextView tvRepaymentPlanAmount;
    @BindView(R.id.iv_repayment_plan_arrow)
    ImageView ivRepaymentPlanArrow;
    @BindView(R.id.cl_total_discount)
    ConstraintLayout clTotalDiscount;
    @BindView(R.id.tv_product_discount)
    TextView tvProductDiscount;
    @BindView(R.id.tv_coupon)
    TextView tvCoupon;
    @BindView(R.id.tv_total_discount)
    TextView tvTotalDiscount;
    @BindView(R.id.group_quick_order_product_discount)
    Group groupQuickOrderProductDiscount;
    @BindView(R.id.group_quick_order_coupon)
    Group groupQuickOrderCoupon;
    @BindView(R.id.group_quick_order_total_discount)
    Group groupQuickOrderTotalDiscount;
    @BindView(R.id.tv_tip_content)
    TextView tvTipContent;
    @BindView(R.id.ll_increase_credits)
    LinearLayout llIncreaseCredits;
    @BindView(R.id.tv_increase_credits)
    TextView tvIncreaseCredits;
    @BindView(R.id.view_dotted_line)
    View viewDottedLine;

    /**
     * Kept so the next requestProductDetail call can dispose an unfinished earlier request before
     * it starts a new one.
     */
    private Disposable productDetailDisposable;
    /**
     * Set in refreshView from homeBody.userInfo. requestProductDetail and the click handlers read
     * it, so they assume refreshView has already run.
     */
    private CreditsDecreaseQuickOrder creditsDecreaseQuickOrder;
    /**
     * Coupon id from the latest product detail, or null when the response had no coupon. It is
     * passed unchanged to the order request.
     */
    private String couponId = null;
    /**
     * Incremented once per refreshView call, so a value of 1 means the screen is on its first
     * load.
     */
    private int refreshCount = 0;
    /**
     * Fee data from the last successful product detail. It stays null until then, and while it is
     * null showRepaymentPlanDialog returns without showing anything.
     */
    private ProductDetailResponse.LoanFeeInfo loanFeeInfo;
    /**
     * Built in bindProductDetail and reused by trackLoanClick when the continue button is pressed.
     */
    private String reportContentJson;

    /**
     * The HomeBody is stored as a Serializable fragment argument under the key "homeBody".
     */
    public static EasyCashQuickOrderFragment newInstance(HomeBody homeBody) {
        EasyCashQuickOrderFragment fragment = new EasyCashQuickOrderFragment();
        Bundle bundle = new Bundle();
        bundle.putSerializable("homeBody", homeBody);
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    protected int getLayoutResId() {
        return R.layout.easycash_fragment_quick_order;
    }

    /**
     * refreshView increments the counter before it requests the detail. A response to the first
     * refresh therefore sees 1 and counts as the first load, and a response to the second refresh
     * sees 2.
     */
    private boolean isFirstLoad() {
        return refreshCount == 1;
    }

    @Override
    protected void trackLoginPageView(String entrance) {
        // Login page-view tracking is sent only when the host activity implements IHomeContract
        // and reports the HOME container type. In every other host it is dropped silently.
        boolean isBeItemTab = activity instanceof IHomeContract && ((IHomeContract)activity).getContainerType() == IHomeContract.PageType.HOME;
        if (!isBeItemTab) {
            return;
        }
        super.trackLoginPageView(entrance);
    }

    /**
     * The arrow points down while the repayment-plan dialog is open, and onRepaymentPlanDismissed
     * restores it.
     */
    private void onRepaymentPlanShown(DialogInterface dialog) {
        ivRepaymentPlanArrow.setImageResource(R.drawable.base_ic_arrow_dedede_down);
    }

    private void onRepaymentPlanDismissed(DialogInterface dialog) {
        ivRepaymentPlanArrow.setImageResource(R.drawable.base_ic_arrow_dedede);
    }

    /**
     * When isHomePage() is true, the home data is reloaded through the host activity. Otherwise
     * the activity is closed. The continue button uses this both after a successful order and
     * after an expired-credit error.
     */
    private void refreshOrFinish() {
        if(isHomePage()) {
            refreshHomeView();
            return;
        }

        activity.finish();
    }

    private void bindProductDetail(ProductDetailResponse.Body body){
        this.loanFeeInfo = body.feeData;
        // A missing couponDetail leaves couponId null, and that null is then passed to the order
        // request.
        this.couponId = body.couponDetail != null ? String.valueOf(body.couponDetail.id): null;

        // The first repayment amount is formatted as rupiah, and body.feeData is read here without
        // a null check.
        tvRepaymentPlanAmount.setText(EcFormatUtil.formatRupiah(body.feeData.firstRepayAmountNumber));

        updateDiscountViews(body.discountDetail, body.couponDetail);

        markPageLoadFinish("QuickOrderFragment");
        hideLoading();

        // Combines the home-level and detail-level report content into one JSON string. The string
        // is used for this page-view event and again for the continue-button click event.
        this.reportContentJson = GsonUtil.convertFormat(homeBody.reportContent, body.reportContent);
        // The forward source depends on two things: whether the home contract exists and reports a
        // pull refresh, and whether this is the first load.
        trackLoanPageView(reportContentJson,
                HomeApiForwardSourceUtil.getForwardSource(
                        getHomeContract() != null && getHomeContract().isPullRefresh(),
                        isFirstLoad()),
                true);
    }

    /**
     * The whole discount card is hidden, and no display event is logged, when discountInfo is null
     * or showDiscountDetail is false. Otherwise each row is decided on its own. For example, a
     * product discount text with no coupon and a null totalDiscountAmount shows the card with only
     * the product-discount row.
     */
    private void updateDiscountViews(ProductDiscountInfo discountInfo,
            ProductDetailResponse.LoanCouponInfo couponDetail) {
        if (discountInfo == null || !discountInfo.showDiscountDetail) {
            clTotalDiscount.setVisibility(View.GONE);
            return;
        }

        clTotalDiscount.setVisibility(View.VISIBLE);

        // product discount view
        if (TextUtils.isEmpty(discountInfo.interestRateDiscountContent)) {
            groupQuickOrderProductDiscount.setVisibility(View.GONE);
        } else {
            groupQuickOrderProductDiscount.setVisibility(View.VISIBLE);
            tvProductDiscount.setText(discountInfo.interestRateDiscountContent);
        }

        // coupon views
        if (couponDetail == null) {
            groupQuickOrderCoupon.setVisibility(View.GONE);
        } else {
            groupQuickOrderCoupon.setVisibility(View.VISIBLE);
            tvCoupon.setText(couponDetail.discountAmountContent);
        }

        // discount views
        if (discountInfo.totalDiscountAmount == null) {
            groupQuickOrderTotalDiscount.setVisibility(View.GONE);
        } else {
            groupQuickOrderTotalDiscount.setVisibility(View.VISIBLE);
            tvTotalDiscount.setText(EcFormatUtil.formatRupiah(discountInfo.totalDiscountAmount));
        }

        // log
        logEvent(EasycashUmengEvent.lowLimitPlaceOrderDiscountDisplay);
    }

    /**
     * Asks for the product detail using the quick-order section's last product id and the
     * remaining credit as a string. Disposing the previous request first stops an older, slower
     * response from binding over a newer one.
     */
    private void requestProductDetail() {
        RxUtil.dispose(productDetailDisposable);
        showLoading();
        final HashMap<String, String> productDetailParams = new HashMap<>(2);
        productDetailParams.put("productId", creditsDecreaseQuickOrder.lastProductId);
        productDetailParams.put("amount", homeBody.userInfo.remainingCredit.toString());
        apiHelper.getApi().productDetail(productDetailParams)
                .subscribe(new IdnObserver<ProductDetailResponse>(this) {

                    @Override
                    protected void onError(Throwable t, ProductDetailResponse response) {
                        super.onError(t, response);
                        // On failure nothing is bound, so the fee data and coupon id keep their
                        // values from the previous success, if there was one.
                        markPageLoadFinish("QuickOrderFragment");
                    }

                    @Override
                    public void onSuccess(ProductDetailResponse response) {
                        bindProductDetail(response.body);
                    }

                    @Override
                    public void onSubscribe(Disposable d) {
                        super.onSubscribe(d);
                        // Storing the disposable here is what lets the next requestProductDetail
                        // call cancel this request.
                        productDetailDisposable = d;
                    }
                });
    }

    /**
     * Does nothing when the host activity does not implement IHomeContract.
     */
    private void refreshHomeView() {
        if (activity instanceof IHomeContract) {
            ((IHomeContract)activity).refreshHomeView();
        }
    }

    @Nullable
    @Override
    public IHomeContract getHomeContract() {
        return HomeFragmentHelper.findHomeContract(this);
    }

    /**
     * Returns without showing the dialog when no product detail has been bound yet or the
     * instalment plan list is empty.
     */
    public void showRepaymentPlanDialog() {
        if (loanFeeInfo == null || CollectionUtils.isEmpty(loanFeeInfo.instalmentPlanList)) {
            return;
        }

        final EasyCashBottomRepaymentPlanBDialog bottomRepaymentPlanBDialog =
                new EasyCashBottomRepaymentPlanBDialog(activity, loanFeeInfo.instalmentPlanList,
                        loanFeeInfo.displayData.monthProductPrompt);
        bottomRepaymentPlanBDialog.setOnShowListener(this::onRepaymentPlanShown);
        bottomRepaymentPlanBDialog.setOnDismissListener(this::onRepaymentPlanDismissed);
        bottomRepaymentPlanBDialog.show();
    }

    @OnClick(R.id.btn_continue_borrowing)
    protected void onClickContinueBorrowing(View view) {
        // The rapid-click guard drops repeated taps before any tracking or network call is made.
        if (BaseUtils.isRapidClick500()) {
            return;
        }

        trackLoanClick(reportContentJson);

        showLoading();
        // The order uses the remaining credit, the last product id, the
        // CREDITS_DECREASE_QUICK_ORDER scene name and the couponId from the last detail response.
        apiHelper.getApi().creditsDecreaseQuickOrder(homeBody.userInfo.remainingCredit.toString(),
                creditsDecreaseQuickOrder.lastProductId,
                CreateOrderScene.CREDITS_DECREASE_QUICK_ORDER.name(),
                couponId)
                .subscribe(new IdnObserver<OrderResponse>(this) {

                    @Override
                    protected void onError(Throwable t, OrderResponse response) {
                        super.onError(t, response);
                        // Only the credits-expired status code leads to a refresh or finish, plus
                        // the error-toast event. Any other error gets only the base observer's
                        // handling.
                        if (EasyCashResponseCode.CASH_LOAN_CREDITS_EXPIRED.code == response.status.code) {
                            refreshOrFinish();
                            logEvent(EasycashUmengEvent.lowLimitPlaceOrderErrorToast);
                        }
                    }

                    @Override
                    public void onSuccess(OrderResponse response) {
                        // After a successful order, both discount-related preference flags are
                        // reset to false.
                        SharedPreferenceUtils.saveBoolean(getContext(), "sp_loan_fragment_is_displayed_discounts_tips_dialog", false);
                        SharedPreferenceUtils.saveBoolean(getContext(), "sp_loan_fragment_is_clicked_discounts", false);

                        refreshOrFinish();
                        hideLoading();
                    }
                });
        // Logged as soon as the request is subscribed, whether the order later succeeds or fails.
        logEvent(EasycashUmengEvent.lowLimitPaceOrderContinue);
    }

    @OnClick(R.id.tv_reorder)
    protected void onClickReorder(View view) {
        if (BaseUtils.isRapidClick500()) {
            return;
        }

        showLoading();
        // Tells the server to skip this quick order, then reloads the home view. It does not
        // finish the activity, unlike refreshOrFinish.
        apiHelper.getApi().ignoreCreditsDecreaseQuickOrder()
                .subscribe(new IdnObserver<BooleanResponse>(this) {
                    @Override
                    public void onSuccess(BooleanResponse response) {
                        refreshHomeView();
                        hideLoading();
                    }
                });
        logEvent(EasycashUmengEvent.lowLimitPlaceOrderReorder);
    }

    @OnClick(R.id.ll_repayment_plan)
    protected void onClickRepaymentPlan(View view) {
        if (BaseUtils.isRapidClick500()) {
            return;
        }

        showRepaymentPlanDialog();
        logEvent(EasycashUmengEvent.lowLimitPlaceOrderClick);
    }

    @OnClick(R.id.ll_increase_credits)
    protected void onClockIncreaseCredits(View view) {
        if (BaseUtils.isRapidClick500()) {
            return;
        }

        // The link opens only when the URL is non-empty, but the event is logged in either case.
        if (!TextUtils.isEmpty(creditsDecreaseQuickOrder.increaseCreditsUrl)) {
            RouteCenter.openUrl(this.activity, creditsDecreaseQuickOrder.increaseCreditsUrl);
        }

        logEvent(EasycashUmengEvent.lowLimitPlaceOrderIncreaseLimit);
    }

    /**
     * The order of steps matters here. The quick-order section must be assigned before the texts
     * are set and before the detail request reads lastProductId. The counter must be incremented
     * before the request so that isFirstLoad is correct.
     */
    @Override
    protected void refreshView(HomeBody homeBody) {
        super.refreshView(homeBody);
        updateNoticeView(hnvNotice);

        creditsDecreaseQuickOrder = homeBody.userInfo.loanCreditsDecreaseQuickOrderPageResponse;

        // 页面标题
        tvQuickOrderTitle.setText(creditsDecreaseQuickOrder.pageTitle);

        // 额度信息
        tvQuickOrderCreditTitle.setText(creditsDecreaseQuickOrder.creditUpdateContent);
        tvQuickOrderCredit.setText(EcFormatUtil.formatRupiah(homeBody.userInfo.remainingCredit));

        // tip content
        tvTipContent.setText(creditsDecreaseQuickOrder.tipsContent);

        // increase credits content
        llIncreaseCredits.setVisibility(creditsDecreaseQuickOrder.needShowIncreaseCreditsContent ? View.VISIBLE : View.GONE);
        // The dotted line is shown and hidden together with the increase-credits row.
        viewDottedLine.setVisibility(creditsDecreaseQuickOrder.needShowIncreaseCreditsContent ? View.VISIBLE : View.GONE);

        tvIncreaseCredits.setText(creditsDecreaseQuickOrder.increaseCreditsContent);

        // product detail
        refreshCount++;

        requestProductDetail();
    }

    /**
     * These four lifecycle hooks each forward to the matching LifecycleUtils helper, passing this
     * fragment, and return the Disposable that the helper gives back.
     */
    @Override
    @SuppressLint("CheckResult")
    public Disposable runOnCreated(@NonNull Runnable c) {
        return LifecycleUtils.runWhenCreated(this, c);
    }

    @Override
    @SuppressLint("CheckResult")
    public Disposable runOnDestroy(@NonNull Runnable c) {
        return LifecycleUtils.runWhenDestroyed(this, c);
    }

    @Override
    @SuppressLint("CheckResult")
    public Disposable runOnEvent(@NonNull LifecycleEvent e, @Nullable Runnable c) {
        return LifecycleUtils.runWhenReached(this, e, c);
    }

    @Override
    public Disposable runOnEvents(@NonNull LifecycleEvent[] es, @Nullable Runnable c) {
        return LifecycleUtils.runWhenAnyEvent(this, es, c);
    }

}
