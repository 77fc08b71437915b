/*
 * Lets a lender enter an amount for a fixed-term product, checks it against balance, minimum,
 * maximum and base multiple, and shows the expected interest before sending the lender on to a
 * borrower list, an order-and-signing flow or a top-up page. On start,
 * requestUserInfoAndProductDetail fires three parallel requests (balance, product detail, coupon
 * count), and the loading dialog closes once all three have reported to tryDismissLoadingDialog.
 * Each edit goes from onInputLendAmountChanged to refreshLendAmountCard, which validates the
 * amount and, if it is valid, asks InterestComputer for interest; the callback animates the tip.
 * The state shared by these steps is curInputMoney, curSelectedCouponItem, curTransferType,
 * currentBalance and productsBean, and productsBean stays null until the product detail response
 * arrives.
 */
package com.almerix.lender.module.lend;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.ValueAnimator;
import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Intent;
import android.graphics.Rect;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewStub;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.Group;
import androidx.core.content.ContextCompat;

import butterknife.BindView;
import butterknife.OnCheckedChanged;
import butterknife.OnClick;

import com.almerix.lender.R;
import com.almerix.lender.R2;
import com.almerix.lender.module.baseui.LenderCommonActivity;
import com.almerix.lender.module.common.UserGlobal;
import com.almerix.lender.module.coupon.CouponConverter;
import com.almerix.lender.module.coupon.model.CouponInfoResponse;
import com.almerix.lender.module.coupon.model.CouponStatusGroup;
import com.almerix.lender.module.coupon.model.MoneyGiveCoupon;
import com.almerix.lender.module.coupon.model.MoneyOffCoupon;
import com.almerix.lender.module.coupon.viewitem.CouponItem;
import com.almerix.lender.module.events.EventLendSuccess;
import com.almerix.lender.module.events.EventTopUpSuccess;
import com.almerix.lender.module.events.LenderSignInterrupt;
import com.almerix.lender.module.launch.AppGeneralConfigUtils;
import com.almerix.lender.module.lend.interest.InterestComputer;
import com.almerix.lender.module.lend.model.ExpectedEarningsResponse;
import com.almerix.lender.module.lend.model.OrderInitInfo;
import com.almerix.lender.module.lend.model.OrderInitResponse;
import com.almerix.lender.module.lend.model.ProductAutoReinvestRewardResponse;
import com.almerix.lender.module.lend.model.ProductDetailResponse;
import com.almerix.lender.module.maintab.model.InstalmentMatchModeResult;
import com.almerix.lender.module.maintab.model.ProductsBean;
import com.almerix.lender.module.orders.dialog.CouponSelectDialog;
import com.almerix.lender.module.orders.dialog.TransferTypeSelectDialog;
import com.almerix.lender.module.orders.models.InvestType;
import com.almerix.lender.module.orders.models.TransferType;
import com.almerix.lender.module.profile.model.UserResponse;
import com.almerix.lender.module.rdl.model.RDLAccountStatus;
import com.almerix.lender.module.rdl.model.RDLFinishTopUpEvent;
import com.almerix.lender.module.sign.LenderSignWebActivity;
import com.almerix.lender.module.sign.models.BizCheckResultResponseV3;
import com.almerix.lender.module.topup.TopUpActivity;
import com.almerix.lender.module.traderecord.model.DebtProductType;
import com.almerix.lender.module.utils.AutoReinvestUtil;
import com.almerix.lender.module.utils.SensorTrackEvent;
import com.almerix.lender.widget.LenderSingleButtonDialog;
import com.lanvano.idnbaselib.model.IdnObserver;
import com.lanvano.idnbaselib.model.sign.BizCheckResultInfoV3;
import com.lanvano.idnbaselib.utils.DevUtil;
import com.lanvano.idnbaselib.utils.EcFormatUtil;
import com.lanvano.idnbaselib.utils.EcUriUtil;
import com.lanvano.idnbaselib.utils.JsonParamsBuilder;
import com.lanvano.idnbaselib.utils.ThirdPartEventUtils;
import com.lanvano.idnbaselib.utils.ViewUtil;
import com.lanvano.idnbaselib.widget.TouchDelegateComposite;
import com.lanvano.idnbaselib.widget.editTextBridge.MoneyAmountEditText;
import com.lanvano.idnbaselib.widget.keyboard.MoneyKeyboard;
import com.lanvano.supertoolkit.customtools.CollectionUtils;
import com.lanvano.supertoolkit.lifecycle.LifecycleEvent;
import com.lanvano.supertoolkit.lifecycle.LifecycleUtils;
import com.lanvano.supertoolkit.resourcetools.SharedPreferenceUtils;
import com.lanvano.supertoolkit.widgets.BaseUtils;
import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper;
import com.caldevio.android.statistics.AutoTrackHelper;

import io.reactivex.Observable;
import io.reactivex.ObservableSource;
import io.reactivex.Observer;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

import java.math.BigDecimal;
import java.math.RoundingMode;
import java.text.MessageFormat;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;
import org.json.JSONObject;

import retrofit2.Response;

/**
 * 输入定期的投资信息界面
 */
public class LendingAmountActivity extends LenderCommonActivity {

    /**
     * Must equal the number of requests started in requestUserInfoAndProductDetail; if a request
     * is added there without raising this, the loading dialog closes before all the data is in.
     */
    private static final int TOTAL_REQUEST_NUM = 3;
    /**
     * Reset to 0 at the start of each batch of initial requests and raised once per finished
     * request in tryDismissLoadingDialog.
     */
    private int requestNum = 0;

    @BindView(R2.id.sv_content)
    ScrollView svContent;
    @BindView(R2.id.tv_lending_type)
    TextView tvLendingType;
    @BindView(R2.id.et_money)
    MoneyAmountEditText etMoney;
    @BindView(R2.id.group_current_balance)
    Group groupCurrentBalance;
    @BindView(R2.id.tv_current_balance)
    TextView tvCurrentBalance;
    @BindView(R2.id.tv_money_tip)
    TextView tvMoneyTip;
    /**
     * Consent checkbox for debt downgrading; initTouchDelegate enlarges its touch area.
     */
    @BindView(R2.id.cb_debt_downgraded_message)
    CheckBox cbDebtDowngradedMessage;
    @BindView(R2.id.ll_debt_downgraded_message)
    LinearLayout llDebtDowngradedMessage;
    @BindView(R2.id.btn_select_the_borrowers)
    Button btnSelectTheBorrowers;
    @BindView(R2.id.ll_net_error)
    LinearLayout llNetError;
    @BindView(R2.id.tv_bottom_tip)
    TextView tvBottomTip;
    @BindView(R2.id.tv_transfer_type_title)
    TextView tvTransferTypeTitle;
    @BindView(R2.id.tv_transfer_type)
    TextView tvTransferType;
    @BindView(R2.id.v_transfer_type_region)
    View vTransferTypeRegion;
    /**
     * Hidden by configureTransferTypeView for OJK users and for products that do not allow auto
     * allocation.
     */
    @BindView(R2.id.g_transfer_type)
    Group gpTransferType;
    @BindView(R2.id.tv_auto_reinvest_reward_tip)
    TextView tvAutoAllocateRewardTip;
    @BindView(R2.id.tv_select_coupon)
    TextView tvSelectCoupon;

    @BindView(R2.id.tv_debt_downgraded_message)
    TextView tvDebtDowngradedMessage;

    /**
     * 当前批次债务类型
     */
    private String debtProductType;
    /**
     * Comes from app config in init, not from the product; it picks the submit button label and
     * hides the bottom tip.
     */
    private boolean isAutoDebtProduct;
    /**
     * Null until the product detail request succeeds; refreshInterestsTip, logEvent and the coupon
     * and earnings requests all read it.
     */
    private ProductsBean productsBean;
    /**
     * Set by renderCurrentBalanceView from either the RDL balance or the account balance; null
     * until the user info request emits.
     */
    private BigDecimal currentBalance;

    /**
     * Falls back to zero when the product gives no minimum, so the minimum check is never done
     * against null.
     */
    private BigDecimal minInvestAmount; // 出借最小金额
    /**
     * May stay null, which means there is no upper limit; every comparison checks for null first.
     */
    private BigDecimal maxInvestAmount; // 出借最大金额

    private MoneyKeyboard moneyKeyboard;
    /**
     * Created in onCreate and released in onDestroy; refreshLendAmountCard cancels its pending
     * work before each validation pass.
     */
    private InterestComputer interestComputer;
    /**
     * 输入的出借金额
     */
    private BigDecimal curInputMoney = BigDecimal.ZERO;
    /**
     * Null means no valid interest is known; the tip then shows "*" in its place.
     */
    private BigDecimal curInterest;
    /**
     * Zero or less hides the reward tip; only a successful reward request sets it.
     */
    private BigDecimal autoReinvestRewardRate = BigDecimal.ZERO;
    /**
     * Chosen in configureTransferTypeView, changed by the transfer type dialog, and sent with both
     * the interest computation and order init.
     */
    private TransferType curTransferType;
    /***************
     * 商品信息
     *************/
    private String productId;
    /**
     * Loaded from config in initData; a value of zero turns off the multiple check in
     * refreshLendAmountCard.
     */
    private BigDecimal baseMultipleAmount;
    /**
     * Starts from the product's agreement, follows the checkbox, and is sent as allowDebtDowngrade
     * in order init.
     */
    private boolean allowDebtDowngraded = false;
    /**
     * 当前选中的优惠券
     */
    private CouponItem curSelectedCouponItem;
    /**
     * Only updated when the coupon list is not empty; used to restore the "n coupons" label when
     * no coupon is selected.
     */
    private int curCouponCount;
    /**
     * RDL 参数
     */
    private static final String PARAM_IS_RDL_AVAILABLE = "isRDLAvailable";
    private static final String PARAM_INSTALMENT_MATCH_MODE_RESULT = "instalmentMatchModeResult";
    /**
     * Kept across recreation through saveParams and initParams; it decides whether a shortfall
     * goes to the RDL web top-up or to TopUpActivity.
     */
    private boolean isRDLAvailable;
    private String rdlProvider = "";

    /**
     * Comes from saved state if present, otherwise from the user session; the auto-debt flow uses
     * it to choose between the debt borrower list and order init with signing.
     */
    private InstalmentMatchModeResult instalmentMatchModeResult;

    private ValueAnimator curInterestTipAnimator;

    /**
     * By the Animator contract, cancelling calls onAnimationCancel and then onAnimationEnd, so a
     * cut-off count still ends with the tip showing a final value rather than a partial count.
     */
    private void cancelInterestTipAnimator() {
        if (curInterestTipAnimator != null && curInterestTipAnimator.isRunning()) {
            curInterestTipAnimator.cancel();
        }
    }

    /**
     * The consent row only appears when the product sends a message; the checkbox starts from the
     * product's stored agreement.
     */
    private void configureDebtDowngradedMessageView() {
        if (TextUtils.isEmpty(productsBean.debtDowngradedMessage)) {
            llDebtDowngradedMessage.setVisibility(View.GONE);
        } else {
            llDebtDowngradedMessage.setVisibility(View.VISIBLE);
            tvDebtDowngradedMessage.setText(productsBean.debtDowngradedMessage);
            cbDebtDowngradedMessage.setChecked(productsBean.agreeDebtDowngraded);
        }
    }

    private void configureLendingTypeView() {
        // The label is built from the product's basic and floating display rates and its number of
        // service days.
        String displayRate = EcFormatUtil.formatPercent(productsBean.displayBasicRate + productsBean.displayFloatRate);

        tvLendingType.setText(MessageFormat.format(getString(R.string.lender_lending_type_and_days),
                displayRate, productsBean.inServiceDays));
    }

    private void configureTransferTypeView() {
        // OJK users and products without auto allocation are fixed to REDEEM with the selector
        // hidden, and no reward rate is requested for them.
        if (isOjkUser() || !productsBean.isAllowAutoAllocate()) {
            curTransferType = TransferType.REDEEM;
            gpTransferType.setVisibility(View.GONE);
            return;
        }

        // Otherwise REINVEST is the default; the selector starts disabled until a valid amount is
        // entered, and the reward rate is fetched for the tip.
        curTransferType = TransferType.REINVEST;
        gpTransferType.setVisibility(View.VISIBLE);
        tvTransferType.setText(curTransferType.descResId);
        refreshTransferType(false);
        sendCheckProductAutoReinvestRewardRequest();
    }

    /**
     * A money-off coupon lowers what the lender pays, so its deduction is added to the balance
     * before comparing. For example, balance 900 with a 100 deduction gives 1000, so an input of
     * 1000 passes without a top-up.
     */
    private BigDecimal getCorrectedCurrentBalance() {
        if (curSelectedCouponItem != null && curSelectedCouponItem.coupon instanceof MoneyOffCoupon) {
            MoneyOffCoupon coupon = (MoneyOffCoupon) curSelectedCouponItem.coupon;
            return currentBalance.add(coupon.deductAmount);
        }
        return currentBalance;
    }

    /**
     * Subtracts a money-off coupon's deduction from the typed amount; for example, 1000 with a 100
     * coupon gives 900. Other coupon types leave the amount unchanged.
     */
    private BigDecimal getLendMoneyAfterDiscount(BigDecimal amount) {
        if (curSelectedCouponItem != null && curSelectedCouponItem.coupon instanceof MoneyOffCoupon) {
            MoneyOffCoupon coupon = (MoneyOffCoupon) curSelectedCouponItem.coupon;
            amount = amount.subtract(coupon.deductAmount);
        }
        return amount;
    }

    /**
     * 获取标签前缀
     *
     * @param couponItem
     * @return 标签前缀
     */
    private String getPrefix(@NonNull CouponItem couponItem) {
        // Money-off coupons get "-" and money-give coupons get "+"; any other coupon type gets no
        // prefix.
        String prefix = "";
        if (couponItem.coupon instanceof MoneyOffCoupon) {
            prefix = "-";
        } else if (couponItem.coupon instanceof MoneyGiveCoupon) {
            prefix = "+";
        }
        return prefix;
    }

    /**
     * 进入借款人列表界面
     *
     * @param amount
     */
    private void goBorrowerListActivity(BigDecimal amount) {

        logEvent(SensorTrackEvent.LENDER_LEND_CLICK_CHOOSE_BORROWER);

        // Manual debt products open the debt borrower list keyed by productId. Other products open
        // the regular borrower list with the current transfer type and the product's service days;
        // an empty string stands for no coupon in both cases.
        if (productsBean.isManualDebtProduct()) {
            String productId = this.productId;
            String couponPeriodId = curSelectedCouponItem != null ? curSelectedCouponItem.couponId : "";
            DebtBorrowerListActivity.startDebtBorrowerListActivity(LendingAmountActivity.this,
                    productId,
                    amount,
                    couponPeriodId);
        } else {
            BorrowerListActivity.startBorrowerListActivity(LendingAmountActivity.this,
                    productsBean.id,
                    amount,
                    curTransferType,
                    curSelectedCouponItem != null ? curSelectedCouponItem.couponId : "",
                    null,
                    productsBean.inServiceDays);
        }
    }

    /**
     * RDL 出借跳转充值页面
     *
     * @param topUpAmount               充值金额
     * @param lendAmountWithDiscount 优惠抵扣后的出借金额
     */
    private void goRDLTopUPPage(BigDecimal topUpAmount, BigDecimal lendAmountWithDiscount) {
        // Keeps the web server's scheme and host, replaces the path with the RDL lend top-up page,
        // and passes the shortfall, the discounted lend amount and the RDL provider as query
        // parameters.
        jumpToWebPage(Uri.parse(appGlobal.serverConfig.getWebServer().toString()).buildUpon()
                .path("webview/rdl/lendTopUp")
                .appendQueryParameter("reqSpeBar", "1")
                .appendQueryParameter("topUpAmount", topUpAmount.toString())
                .appendQueryParameter("lendAmountWithDiscount", lendAmountWithDiscount.toString())
                .appendQueryParameter("rdlProvider", rdlProvider)
                .build().toString());
    }

    private void gotoHandWrittenUrl(BizCheckResultInfoV3 bizCheckInfo) {
        // The sign template URL is combined with the minimum stroke count and business id before
        // the signing web page opens.
        Uri handWrittenUri = Uri.parse(bizCheckInfo.handWrittenInfo.templateUrl);
        String handWrittenUrl =
                EcUriUtil.bindSign(handWrittenUri, bizCheckInfo.handWrittenInfo.minStrokeCount, bizCheckInfo.businessId).toString();
        LenderSignWebActivity.startLenderSignWebActivity(this, handWrittenUrl, -1L, bizCheckInfo, null);
    }

    private void gotoNextPage() {
        // Checks the amount again here (positive, at least the minimum, at most the maximum if one
        // is set) and requires a loaded product; if any check fails, nothing happens. The balance
        // and base multiple checks are not repeated here.
        BigDecimal amount = etMoney.getMoneyNoFormatBigDecimal();
        if (amount.compareTo(BigDecimal.ZERO) > 0 && amount.compareTo(minInvestAmount) >= 0 && (maxInvestAmount == null || amount.compareTo(maxInvestAmount) <= 0)
                && productsBean != null) {
            // Auto-debt products in the new match mode go straight to the debt borrower list; in
            // the old mode, or with no mode result, an order is created first and then signed.
            if (productsBean.isAutoDebtProduct()) {
                if (instalmentMatchModeResult != null && instalmentMatchModeResult.isNewMode()) {
                    DebtBorrowerListActivity.startDebtBorrowerListActivity(LendingAmountActivity.this,
                            this.productId,
                            amount,
                            curSelectedCouponItem != null ? curSelectedCouponItem.couponId : "");
                } else {
                    //  先进行software signature
                    tryGotoHandWrittenUrl(amount);
                }
                // Stops the auto-debt path from also logging the borrower click and opening the
                // regular borrower list.
                return;
            }
            // APP埋点请求
            ThirdPartEventUtils.logClickEvent(this, "lender_fixedplan_btn_selectborrower");
            goBorrowerListActivity(amount);
        }

    }

    private boolean isOjkUser() {
        // Reads a config flag and treats a missing value as false.
        return AppGeneralConfigUtils.getInstance().getBooleanConfig("app_config.is_ojk_demo_user", Boolean.FALSE);
    }

    /**
     * 旧的自动债务匹配模式为 true（没有 instalmentMatchModeResult 时为 false）
     *
     * @return boolean
     */
    private boolean isOldAutoDebtMode() {
        // Only used in initView, to pick the first label of the submit button.
        if (instalmentMatchModeResult == null) return false;
        return isAutoDebtProduct && !instalmentMatchModeResult.isNewMode();
    }

    private void logEvent(SensorTrackEvent sensorTrackEvent) {
        try {
            // Adds the product id and current debt product type to the tracking payload; any
            // exception, such as one from a product that has not loaded yet, goes to
            // DevUtil.throwIfDebug instead of stopping the caller.
            JSONObject jsonObject = sensorTrackEvent.getTrackEventObj();
            jsonObject.put("financing_product_id", productsBean.id);
            jsonObject.put("financing_product_type", DebtProductType.getCurrentDebtProductTypeCode());

            ThirdPartEventUtils.logAlmerixEventWithParams(this, null, sensorTrackEvent.getEventName(), null, jsonObject);
        } catch (Exception e) {
            DevUtil.throwIfDebug(e);
        }
    }

    private void onCouponSelected(@Nullable CouponItem selectedCoupon) {

        // The new selection is stored before the comparison, so even a repeated choice leaves the
        // field pointing at the latest item.
        CouponItem oldCoupon = curSelectedCouponItem;
        curSelectedCouponItem = selectedCoupon;

        String newCouponId = selectedCoupon != null ? selectedCoupon.couponId : "";
        String oldCouponId = oldCoupon != null ? oldCoupon.couponId : "";
        // Picking the same coupon id again, or clearing when none was selected, changes nothing
        // visible, so the label update and recalculation are skipped.
        if (TextUtils.equals(oldCouponId, newCouponId)) {
            return;
        }

        if (curSelectedCouponItem != null) {
            tvSelectCoupon.setText(getPrefix(curSelectedCouponItem) + curSelectedCouponItem.amountText);
        } else {
            tvSelectCoupon.setText(MessageFormat.format(getString(R.string.lender_piece_coupon),
                    curCouponCount));
        }

        // A new coupon changes the corrected balance and the coupon id used for interest, so the
        // whole card is validated again.
        refreshLendAmountCard();
    }

    private void onInputLendAmountChanged(BigDecimal amount) {
        curInputMoney = amount;
        // Coupons are fetched for a specific amount in sendGetValidCouponRequest, so each edit
        // drops the selection and the label goes back to the count.
        curSelectedCouponItem = null;
        // With no coupons the label is cleared instead of showing zero.
        if (curCouponCount > 0) {
            tvSelectCoupon.setText(MessageFormat.format(getString(R.string.lender_piece_coupon),
                    curCouponCount));
        } else {
            tvSelectCoupon.setText("");
        }

        refreshLendAmountCard();
    }

    private void preShowTransferTypeSelectDialog() {
        // Asks for the expected earnings under REINVEST for the current amount and coupon so the
        // dialog can show them; if that fails, the dialog still opens, with null for the next
        // order's earnings.
        showLoadingDialog();
        apiHelper.getApi().calcExpectedEarnings(curInputMoney.toString(), productsBean.id,
                curSelectedCouponItem != null ? curSelectedCouponItem.couponId : "",
                TransferType.REINVEST.name(),
                "").subscribe(new IdnObserver<ExpectedEarningsResponse>(this) {

            @Override
            protected void onError(Throwable throwable, ExpectedEarningsResponse errorBean) {
                showTransferTypeSelectDialog(null);
                dismissLoadingDialog();
            }

            @Override
            public void onSuccess(ExpectedEarningsResponse expectedEarningsResponse) {
                showTransferTypeSelectDialog(expectedEarningsResponse.body.expectedEarningsForNextOrder);
                dismissLoadingDialog();
            }
        });
    }

    @SuppressLint("CheckResult")
    private void processCouponInfoResponse(BigDecimal inputLendAmount, CouponInfoResponse response) {
        // With no coupons the dialog opens with an empty list. Otherwise the coupons are converted
        // off the main flow, the converted list opens the dialog, and the loading dialog is
        // dismissed on completion or error.
        if (CollectionUtils.isEmpty(response.body.coupons)) {
            dismissLoadingDialog();
            showSelectCouponDialog(null);
            return;
        }

        CouponConverter
                .asyncConvert2CouponItems(this, response.body.coupons, true)
                .subscribe(this::showSelectCouponDialog, throwable -> dismissLoadingDialog(), this::dismissLoadingDialog);
    }

    private void processGetProductDetailResponse(ProductDetailResponse productDetailResponse) {
        // Must run before any validation or interest request, because those read productsBean,
        // minInvestAmount and maxInvestAmount.
        productsBean = productDetailResponse.body;
        minInvestAmount = productsBean.minInvestAmount == null ? BigDecimal.ZERO : productsBean.minInvestAmount;
        maxInvestAmount = productsBean.maxInvestAmount;
        allowDebtDowngraded = productsBean.agreeDebtDowngraded;
        // Shows the form and hides the retry view, reversing what an earlier failed request did.
        svContent.setVisibility(View.VISIBLE);
        llNetError.setVisibility(View.GONE);
        configureLendingTypeView();
        configureTransferTypeView();
        configureDebtDowngradedMessageView();
    }

    private void processOrderInitResponse(OrderInitInfo orderInitInfo, BigDecimal lendMoney) {
        // APP埋点请求
        String bizId = String.valueOf(orderInitInfo.orderId);
        // The tracking payload carries the new order id and the lend amount as strings.
        String jsonParams = new JsonParamsBuilder()
                .forKey("id").putValue(bizId)
                .forKey("lendAmount").putValue(String.valueOf(lendMoney))
                .toJsonString();

        ThirdPartEventUtils.logLabeledEvent(this, "lender_fixedplan_debt_btn_confirm", jsonParams);
        // The result of this check opens the handwritten signing page.
        sendBizCheckResultRequest(orderInitInfo.businessId, orderInitInfo.businessType, orderInitInfo.checkTypeGroup);
    }

    private void refreshAutoReinvestRewardTipView() {

        // A non-positive rate hides the tip. Otherwise REDEEM gets the first wording and REINVEST
        // the second.
        if (autoReinvestRewardRate.compareTo(BigDecimal.ZERO) <= 0) {
            tvAutoAllocateRewardTip.setVisibility(View.GONE);
        } else {
            if (curTransferType == TransferType.REDEEM) {
                tvAutoAllocateRewardTip.setText(AutoReinvestUtil.getAutoReinvestRewardTip1(this, autoReinvestRewardRate));
            } else {
                tvAutoAllocateRewardTip.setText(AutoReinvestUtil.getAutoReinvestRewardTip2(this, autoReinvestRewardRate));
            }
            // The view is only expanded when it is currently gone, so changing the text of a
            // visible tip does not replay the expand animation.
            if (tvAutoAllocateRewardTip.getVisibility() == View.GONE) {
                ViewUtil.expandView(tvAutoAllocateRewardTip);
            }
        }
    }

    private void refreshCurInterestAndAnimInterestTip(@Nullable BigDecimal newInterest) {
        cancelInterestTipAnimator();

        // 如果上次进入此方法时，有动画Running在执行，会被取消（透传cancel），
        // 这时 refresh方法直接将预显示 值设为 最终值，然后显示
        BigDecimal oldInterest = curInterest;
        curInterest = newInterest;

        // If there is nothing to count from or to, or the value is unchanged, the final text is
        // set directly.
        if (oldInterest == null || newInterest == null || oldInterest.compareTo(newInterest) == 0) {
            setMoneyTip(curInterest);
        } else {
            // Counts the integer parts over 500 ms. For example, going from 120.75 to 135.40 shows
            // 120 up to 135, and then onAnimationEnd writes the exact 135.40.
            curInterestTipAnimator = ValueAnimator.ofInt(oldInterest.intValue(), curInterest.intValue())
                    .setDuration(500);
            curInterestTipAnimator.addListener(new AnimatorListenerAdapter() {
                @Override
                public void onAnimationCancel(Animator animation) {
                    // A cancel shows the plain interest without the gift-coupon suffix; the end
                    // callback that follows the cancel then writes the full text.
                    tvMoneyTip.setText(MessageFormat.format(
                            getString(R.string.lender_lending_interests),
                            curInterest != null ? EcFormatUtil.formatMoneyNoTrailingZeros(curInterest) : "*"
                    ));
                }

                @Override
                public void onAnimationEnd(Animator animation) {
                    setMoneyTip(curInterest);
                }
            });
            curInterestTipAnimator.addUpdateListener(valueAnimator -> {
                // The animated value is an Int, so only whole numbers appear while counting.
                BigDecimal predictInterest = new BigDecimal((int) valueAnimator.getAnimatedValue());
                tvMoneyTip.setText(MessageFormat.format(
                        getString(R.string.lender_lending_interests),
                        EcFormatUtil.formatMoneyNoTrailingZeros(predictInterest)
                ));
            });
            curInterestTipAnimator.start();

        }
    }

    private void refreshInterestsTip() {
        // Switches the tip back to the normal colour and shows the last known interest (or "*")
        // right away, while the new value is still being computed.
        tvMoneyTip.setTextColor(getResources().getColor(R.color.c_base_blue));
        tvMoneyTip.setText(MessageFormat.format(
                getString(R.string.lender_lending_interests),
                curInterest != null ? EcFormatUtil.formatMoneyNoTrailingZeros(curInterest) : "*"
        ));

        // The request carries the amount, product, coupon id and transfer type; the result comes
        // back through the callback, not as a return value.
        InterestComputer.ComputeRequest computeRequest = new InterestComputer.ComputeRequest();
        computeRequest.amount = curInputMoney;
        computeRequest.productId = productsBean.id;
        computeRequest.periodId = curSelectedCouponItem != null ? curSelectedCouponItem.couponId : "";
        computeRequest.transferType = curTransferType;
        computeRequest.callback = new InterestComputer.CallBack() {
            @Override
            public void onComputeFailed() {
                // On failure the interest becomes null and the tip shows "*".
                refreshCurInterestAndAnimInterestTip(null);
            }

            @Override
            public void onComputeSuccess(BigDecimal interest) {
                refreshCurInterestAndAnimInterestTip(interest);
            }
        };

        interestComputer.scheduleRequest(computeRequest);

        // Only reached once the amount has passed every check in refreshLendAmountCard, so the
        // submit button can be enabled here.
        btnSelectTheBorrowers.setEnabled(true);
    }

    private void refreshLendAmountCard() {
        // Cancels any pending interest request and running count so an old result cannot overwrite
        // the state for the new amount.
        interestComputer.cancelPending();
        cancelInterestTipAnimator();

        // An empty field clears the interest and the hint, disables both the selector and the
        // button, and puts the label back.
        if (etMoney.isTextEmpty()) {
            curInterest = null;
            refreshMoneyErrorTip("", false);
            refreshTransferType(false);
            btnSelectTheBorrowers.setText(getString(isAutoDebtProduct ? R.string.lender_confirm_invest : R.string.lender_select_the_borrowers));
            return;
        }

        // Checks run in order: balance, minimum, maximum, base multiple. With min 100, base 50 and
        // a corrected balance of 1000: 75 shows the minimum hint, 120 shows the multiple hint (120
        // mod 50 = 20), 150 computes interest, and 1200 asks for a top-up.
        if (curInputMoney.compareTo(getCorrectedCurrentBalance()) <= 0) {
            if (curInputMoney.compareTo(minInvestAmount) < 0) {
                curInterest = null;
                // 金额最低提示
                refreshMoneyErrorTip(MessageFormat.format(getString(R.string.lender_lend_amount_error_hint), minInvestAmount), false);
                refreshTransferType(false);
            } else {
                if (maxInvestAmount != null && curInputMoney.compareTo(maxInvestAmount) > 0) {
                    curInterest = null;
                    // 金额上限提示
                    refreshMoneyErrorTip(MessageFormat.format(getString(R.string.lender_lend_amount_more_error_hint), maxInvestAmount), false);
                    refreshTransferType(false);
                } else {
                    // 验证基数提示
                    if (baseMultipleAmount.signum() != 0 && curInputMoney.remainder(baseMultipleAmount).signum() != 0) {
                        curInterest = null;
                        refreshMoneyErrorTip(
                                MessageFormat.format(getString(R.string.lender_base_multiple), baseMultipleAmount),
                                false);
                        refreshTransferType(false);
                    } else {
                        refreshInterestsTip();
                        refreshTransferType(true);
                    }
                }
            }
            btnSelectTheBorrowers.setText(getString(isAutoDebtProduct ? R.string.lender_confirm_invest : R.string.lender_select_the_borrowers));
        } else {
            curInterest = null;
            refreshMoneyErrorTip(getString(R.string.lender_insufficient_balance_to_top_up), true);
            refreshTransferType(false);
            btnSelectTheBorrowers.setText(R.string.lender_top_up);
        }
    }

    private void refreshMoneyErrorTip(String tipText, boolean buttonShouldEnable) {
        // Hints use the warning colour; the caller decides whether the submit button stays usable.
        tvMoneyTip.setTextColor(getResources().getColor(R.color.c_base_yellow));
        tvMoneyTip.setText(tipText);
        btnSelectTheBorrowers.setEnabled(buttonShouldEnable);
    }

    private void refreshTransferType(boolean shouldEnable) {
        // Only products that allow auto allocation show the selector; while disabled, the selector
        // ignores clicks and its text is greyed.
        if (productsBean != null && productsBean.isAllowAutoAllocate()) {
            vTransferTypeRegion.setEnabled(shouldEnable);
            tvTransferTypeTitle.setTextColor(ContextCompat.getColor(this, shouldEnable ? R.color.c_base_black : R.color.c_base_light_black));
            tvTransferType.setTextColor(ContextCompat.getColor(this, shouldEnable ? R.color.c_base_black : R.color.c_base_light_black));
        }
    }

    private void renderCurrentBalanceView(BigDecimal balance) {
        currentBalance = balance;
        // Shows the balance as a whole amount; validation uses the exact value stored here.
        tvCurrentBalance.setText(EcFormatUtil.formatMoneyInteger(currentBalance));
    }

    private void renderCurrentCouponView(CouponInfoResponse response) {
        // An empty list only clears the label and leaves curCouponCount as it was.
        if (CollectionUtils.isEmpty(response.body.coupons)) {
            tvSelectCoupon.setText("");
        } else {
            curCouponCount = response.body.coupons.size();
            tvSelectCoupon.setText(MessageFormat.format(getString(R.string.lender_piece_coupon),
                    curCouponCount));
        }
    }

    private void requestUserInfoAndProductDetail() {
        // The counter is reset before the requests go out so that a retry counts from zero again.
        requestNum = 0;
        showLoadingDialog();
        sendGetUserInfoRequest();
        sendGetProductDetailRequest();
        sendGetCouponAmountRequest();
    }

    private void sendBizCheckResultRequest(String businessId, String businessType, String checkTypeGroup) {
        // Only success is handled here: the loading dialog that sendOrderInitRequest opened is
        // closed and signing starts.
        apiHelper.getApi().bizCheckResult3(
                businessId, businessType, checkTypeGroup
        ).subscribe(new IdnObserver<BizCheckResultResponseV3>(this) {
            @Override
            public void onSuccess(BizCheckResultResponseV3 response) {
                dismissLoadingDialog();
                gotoHandWrittenUrl(response.body);
            }
        });
    }


    private void sendCheckProductAutoReinvestRewardRequest() {
        // Opens its own loading dialog outside the three-request counter; only onSuccess closes
        // it.
        showLoadingDialog();
        apiHelper.getApi().checkProductAutoReinvestReward(productId)
                .subscribe(new IdnObserver<ProductAutoReinvestRewardResponse>(this) {

                    @Override
                    public void onSuccess(ProductAutoReinvestRewardResponse productAutoReinvestRewardResponse) {
                        dismissLoadingDialog();
                        autoReinvestRewardRate = productAutoReinvestRewardResponse.body.autoReinvestInterestRate;
                        refreshAutoReinvestRewardTipView();
                    }
                });
    }

    private void sendGetCouponAmountRequest() {
        // Asks for enabled coupons without an amount, only to show how many there are.
        apiHelper.getApi().getCouponInfo(CouponStatusGroup.ENABLED, productId, "")
                .subscribe(new IdnObserver<CouponInfoResponse>(this) {
                    @Override
                    protected void onError(Throwable throwable, CouponInfoResponse errorBean) {
                        super.onError(throwable, errorBean);
                        tryDismissLoadingDialog();
                    }

                    @Override
                    public void onSuccess(CouponInfoResponse couponInfo) {
                        renderCurrentCouponView(couponInfo);
                        tryDismissLoadingDialog();
                    }
                });
    }

    private void sendGetProductDetailRequest() {
        apiHelper.getApi().getProductDetail(productId)
                .subscribe(new IdnObserver<ProductDetailResponse>(this) {
                    @Override
                    protected void onError(Throwable throwable, ProductDetailResponse errorBean) {
                        super.onError(throwable, errorBean);
                        // If the product cannot load, the form is hidden and the retry view shown,
                        // since the form cannot be used without product data.
                        hideSoftInput();
                        svContent.setVisibility(View.GONE);
                        llNetError.setVisibility(View.VISIBLE);
                        tryDismissLoadingDialog();
                    }

                    @Override
                    public void onSuccess(ProductDetailResponse productDetailResponse) {
                        processGetProductDetailResponse(productDetailResponse);
                        tryDismissLoadingDialog();
                        // Logged after the product is stored, so the event includes the product
                        // id.
                        logEvent(SensorTrackEvent.LENDER_LEND_CLICK_RESUME);
                    }
                });
    }

    /**
     * 更新用户信息，并根据 RDL 账户状态取得可用余额
     */
    private ObservableSource<BigDecimal> fetchAvailableBalance(Response<UserResponse> response) {
        if (response.body() != null) {
            updateUserInfo(response.body().body);
        }
        // The RDL status decides where the balance comes from. With RDL, the balance comes from
        // the RDL endpoint, and zero is used if that response has no body; without RDL, the user
        // info balance is used.
        isRDLAvailable = RDLAccountStatus.isRDLAvailable(response.body().body.rdlAccountStatus);
        rdlProvider = response.body().body.rdlProvider;
        if (isRDLAvailable) {
            return apiHelper.getApi().getRDLBalance().map(rdlResponse -> {
                if (rdlResponse.body() != null) {
                    return rdlResponse.body().body.balance;
                }
                return BigDecimal.ZERO;
            });
        }
        return Observable.just(response.body().body.balance);
    }

    private void sendGetUserInfoRequest() {
        // The chain runs on the IO scheduler and delivers on the main thread; completion or error
        // each count once toward closing the loading dialog.
        apiHelper.getApi().getUserInfo()
                .flatMap(this::fetchAvailableBalance)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<BigDecimal>() {
                    @Override
                    public void onSubscribe(Disposable d) {

                    }

                    @Override
                    public void onNext(BigDecimal balance) {
                        LendingAmountActivity.this.renderCurrentBalanceView(balance);
                    }

                    @Override
                    public void onError(Throwable e) {
                        // A failure in either the user info call or the RDL balance call replaces
                        // the form with the retry view.
                        hideSoftInput();
                        svContent.setVisibility(View.GONE);
                        llNetError.setVisibility(View.VISIBLE);
                        tryDismissLoadingDialog();
                    }

                    @Override
                    public void onComplete() {
                        tryDismissLoadingDialog();
                    }
                });
    }

    private void sendGetValidCouponRequest(@NonNull BigDecimal amount) {
        showLoadingDialog();
        // Uses the typed amount so the server returns only coupons that apply to it; the product
        // must already be loaded.
        apiHelper.getApi().getCouponInfo(CouponStatusGroup.ENABLED, productsBean.id, amount.toString())
                .subscribe(new IdnObserver<CouponInfoResponse>(getCallBack()) {
                    @Override
                    public void onSuccess(CouponInfoResponse response) {
                        processCouponInfoResponse(amount, response);
                    }
                });
    }

    private void sendOrderInitRequest(@NonNull BigDecimal amount) {
        showLoadingDialog();

        // Auto-debt orders send no borrowers: the borrower amounts are zero and the list is null,
        // with the AUTO_DEBT_V2 invest type and the current downgrade consent.
        HashMap<String, Object> urlData = new HashMap<>();
        urlData.put("productId", productId);
        urlData.put("lenderInputAmount", amount.toString());
        urlData.put("totalBorrowerAmount", BigDecimal.ZERO);
        urlData.put("selectedBorrowerAmount", BigDecimal.ZERO);
        urlData.put("couponId", curSelectedCouponItem != null ? curSelectedCouponItem.couponId : "");
        urlData.put("transferType", curTransferType);
        urlData.put("investType", InvestType.AUTO_DEBT_V2.name());
        urlData.put("borrowerInfoList", null);
        urlData.put("allowDebtDowngrade", allowDebtDowngraded);

        apiHelper.getApi().orderInit(urlData).subscribe(new IdnObserver<OrderInitResponse>(this) {
            @Override
            public void onSuccess(OrderInitResponse response) {
                // 打开签名页面
                LendingAmountActivity.this.processOrderInitResponse(response.body, amount);
            }
        });
    }

    private void setMoneyTip(@Nullable BigDecimal interest) {
        String moneyTipString = MessageFormat.format(getString(R.string.lender_lending_interests),
                interest != null ? EcFormatUtil.formatMoneyNoTrailingZeros(interest) : "*");
        // A money-give coupon adds its gift text after the interest; money-off coupons change the
        // amounts instead.
        if (curSelectedCouponItem != null && curSelectedCouponItem.coupon != null
                && curSelectedCouponItem.coupon instanceof MoneyGiveCoupon) {
            moneyTipString += ("+" + MessageFormat.format(getString(R.string.lender_give_welfare),
                    curSelectedCouponItem.amountText));
        }
        tvMoneyTip.setText(moneyTipString);
    }

    private void showSelectCouponDialog(@Nullable List<CouponItem> couponItems) {
        // The dialog always gets a fresh list, even when there are no coupons, with the current
        // selection pre-marked.
        ArrayList<CouponItem> displayCouponItems
                = !CollectionUtils.isEmpty(couponItems)
                ? new ArrayList<>(couponItems)
                : new ArrayList<>();

        CouponSelectDialog couponSelectDialog = new CouponSelectDialog(this, displayCouponItems, curSelectedCouponItem);
        couponSelectDialog.setCouponSelectListener(this::onCouponSelected);
        couponSelectDialog.show();
    }

    private void showTransferTypeSelectDialog(@Nullable BigDecimal interestForNextOrder) {
        TransferTypeSelectDialog typeSelectDialog = new TransferTypeSelectDialog(this, curTransferType, autoReinvestRewardRate, interestForNextOrder);
        typeSelectDialog.setTransferTypeListener(transferType -> {
            // Picking the current type again does nothing; a real change updates the label, the
            // reward wording and the interest, since earnings depend on the type.
            if (transferType != curTransferType) {
                curTransferType = transferType;
                tvTransferType.setText(transferType.descResId);
                refreshAutoReinvestRewardTipView();
                // transfer type 影响 expectedEarnings
                refreshInterestsTip();
            }
        });
        typeSelectDialog.show();
    }

    public static void startLendActivity(Activity activity, String productId) {
        Intent intent = new Intent(activity, LendingAmountActivity.class);
        // The key matches the one that saveParams writes and initParams reads.
        intent.putExtra("productId", productId);
        activity.startActivity(intent);
    }

    /**
     * The counter is reset whenever the initial requests start. Each initial request reports exactly once:
     * user info on complete or error, product detail and coupon count on success or error.
     */
    private void tryDismissLoadingDialog() {
        requestNum++;
        if (requestNum >= TOTAL_REQUEST_NUM) {
            dismissLoadingDialog();
        }
    }

    private void tryGotoHandWrittenUrl(BigDecimal lendMoney) {
        // Creating the order is the first step; its response leads to the biz check and then to
        // signing.
        sendOrderInitRequest(lendMoney);
    }

    private void updateUserInfo(UserResponse.BodyBean userInfo) {
        UserGlobal userGlobal = userSession.getUserInfo();
        String userMobile;
        // Copies the user info fields into the session object and stores the mobile number in
        // shared preferences.
        userGlobal.lenderId = userInfo.invitationCode;
        userMobile = userGlobal.userPhone = userInfo.mobileNumber;
        userGlobal.totalInvested = userInfo.balance;
        userGlobal.pendingAmount = userInfo.fixedAmount;
        userGlobal.frozenAmount = userInfo.demandAmount;
        userGlobal.bankInfo = userInfo.bankInfo;
        userGlobal.vipLevel = userInfo.remainWithdrawTimes;
        userGlobal.noticeCount = userInfo.couponCount;
        SharedPreferenceUtils.saveString(this, "userMobile", userMobile);
    }

    @OnClick(R2.id.btn_retry)
    public void clickRetryBtn() {
        // Retry runs all three initial requests again with a fresh counter.
        if (BaseUtils.isRapidClick500()) return;
        requestUserInfoAndProductDetail();
    }

    @OnClick(R2.id.v_select_coupon_region)
    public void clickSelectCoupon() {
        if (BaseUtils.isRapidClick500()) return;
        // The coupon list is fetched for whatever amount is typed at the moment of the click.
        sendGetValidCouponRequest(etMoney.getMoneyNoFormatBigDecimal());
        logEvent(SensorTrackEvent.LENDER_LEND_CLICK_COUPON);
    }

    @OnClick(R2.id.v_transfer_type_region)
    public void clickSelectTransferType() {
        if (BaseUtils.isRapidClick500()) return;

        // The dialog opens only after the earnings request finishes or fails.
        preShowTransferTypeSelectDialog();
    }

    @OnClick(R2.id.iv_transfer_type_instruction)
    public void clickTransferTypeInstruction() {
        if (BaseUtils.isRapidClick500()) return;

        // An informational dialog; its button dismisses it and reports the click to both tracking
        // helpers.
        LenderSingleButtonDialog.create(this)
                .setContentGravity(Gravity.LEFT)
                .setContent(R.string.lender_transfer_type_instruction)
                .setButtonText(R.string.lender_ok)
                .setTrackName("dialog_transfer_type_instruction")
                .setNegativeListener((dialog, which) -> {
                    dialog.dismiss();
                    AutoTrackHelper.trackViewOnClick(dialog, which);
                    SensorsDataAutoTrackHelper.trackDialog(dialog, which);
                })
                .show();
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        // The custom keyboard sees every touch before normal dispatch.
        moneyKeyboard.dispatchTouch(ev);
        return super.dispatchTouchEvent(ev);
    }

    @Override
    public int getLayoutID() {
        return R.layout.lender_activity_lend;
    }

    @Override
    protected void init() {
        super.init();
        // Without a config value, the product type defaults to RIGID_PAYMENT, so isAutoDebtProduct
        // is false.
        debtProductType = AppGeneralConfigUtils.getInstance().getStringConfig("app_config.debt_product_type", DebtProductType.RIGID_PAYMENT.name());
        isAutoDebtProduct = DebtProductType.AUTO_DEBT_MATCH.name().equals(debtProductType);

    }

    @Override
    protected void initData() {
        super.initData();
        // Loaded before the requests start, so that refreshLendAmountCard always has a base value
        // when the user types.
        baseMultipleAmount = AppGeneralConfigUtils.getInstance().getLendAmountBaseNum();
        requestUserInfoAndProductDetail();
    }

    @Override
    protected void initParams(@NonNull Bundle savedInstanceState) {
        super.initParams(savedInstanceState);
        // Restores the product id and RDL flag; the match mode comes from saved state if present,
        // otherwise from the user session.
        productId = savedInstanceState.getString("productId");
        isRDLAvailable = savedInstanceState.getBoolean(PARAM_IS_RDL_AVAILABLE);
        if (savedInstanceState.containsKey(PARAM_INSTALMENT_MATCH_MODE_RESULT)) {
            instalmentMatchModeResult = (InstalmentMatchModeResult) savedInstanceState.getSerializable(PARAM_INSTALMENT_MATCH_MODE_RESULT);
        } else {
            instalmentMatchModeResult = userSession.getUserInfo().instalmentMatchModeResult;
        }
    }

    /**
     * 扩大checkbox与textView的点击区域。
     */
    private TouchDelegateComposite touchDelegateComposite;

    public void initTouchDelegate() {
        // An empty ViewStub is used as the base view of the composite delegate, which is attached
        // to the consent row.
        touchDelegateComposite = new TouchDelegateComposite(new ViewStub(this));
        llDebtDowngradedMessage.setTouchDelegate(touchDelegateComposite);
        // Posted so the hit rect is read after layout; the guard skips the work if the activity is
        // already finishing or destroyed.
        cbDebtDowngradedMessage.post(() -> {
            if (isFinishing() || isDestroyed()) {
                return;
            }
            Rect rect = new Rect();
            cbDebtDowngradedMessage.getHitRect(rect);
            // Grows the checkbox hit area by the ds30 dimension on every side before adding it as
            // a delegate.
            int padding = getResources().getDimensionPixelSize(R.dimen.ds30);
            rect.left -= padding;
            rect.top -= padding;
            rect.right += padding;
            rect.bottom += padding;
            touchDelegateComposite.addDelegate(cbDebtDowngradedMessage, rect);
        });
    }

    @SuppressLint({"ClickableViewAccessibility", "RestrictedApi"})
    @Override
    protected void initView() {
        super.initView();
        moneyKeyboard = new MoneyKeyboard(this);
        // Each text change passes the parsed amount into the validation flow.
        etMoney.setAfterTextChangedListener(this::onInputLendAmountChanged);
        // OJK users never see the balance row.
        groupCurrentBalance.setVisibility(isOjkUser() ? View.GONE : View.VISIBLE);
        btnSelectTheBorrowers.setText(isOldAutoDebtMode() ? getString(R.string.lender_confirm_invest) : getString(R.string.lender_select_the_borrowers));
        tvBottomTip.setVisibility(isAutoDebtProduct ? View.GONE : View.VISIBLE);

        initTouchDelegate();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void lendSuccess(EventLendSuccess eventLendSuccess) {
        finish();
    }

    @Override
    public void onBackPressed() {
        // Back first collapses the money keyboard and only leaves the screen if it was already
        // collapsed.
        if (!moneyKeyboard.tryCollapse()) super.onBackPressed();
    }

    @OnCheckedChanged(R2.id.cb_debt_downgraded_message)
    public void onCheckDebtDowngradedMessage(CompoundButton buttonView, boolean isChecked) {
        // Keeps the consent flag for order init in step with the checkbox and logs a checked or
        // unchecked event.
        allowDebtDowngraded = isChecked;
        ThirdPartEventUtils.trackManualEvent(LendingAmountActivity.this,
                isChecked
                        ? "ec_lendingselectedcheckbox_click"
                        : "ec_lendingcancelcheckbox_click",
                null);

    }

    @SuppressLint("CheckResult")
    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Created here, before any text change can reach refreshLendAmountCard, and released in
        // onDestroy.
        interestComputer = new InterestComputer(this);
    }
    @Override
    protected void onDestroy() {
        super.onDestroy();
        interestComputer.release();
    }
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventTopUpSuccess(EventTopUpSuccess eventTopUpSuccess) {
        finish();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onRDLFinishTopUpEvent(RDLFinishTopUpEvent event) {
        // When RDL top-up finishes, the amount is checked again and the lender moves on without
        // tapping again.
        gotoNextPage();
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Attaches the keyboard to the amount field, listing the instruction icon, the transfer
        // type region, the coupon region and the submit button.
        moneyKeyboard.attachTo(etMoney, new int[]{
                R.id.iv_transfer_type_instruction,
                R.id.v_transfer_type_region,
                R.id.v_select_coupon_region,
                R.id.btn_select_the_borrowers
        });
        etMoney.requestFocus();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onSignInterrupt(LenderSignInterrupt lenderSignInterrupt) {
        // 机构签名失败
        finish();
    }

    @Override
    public Disposable runOnActiveEvent(Runnable runnable) {
        // The lifecycle hooks all forward to LifecycleUtils with this activity as the owner.
        return LifecycleUtils.runOnceResumed(this, runnable);
    }

    @Override
    @SuppressLint("CheckResult")
    public Disposable runOnCreated(@NonNull Runnable runnable) {
        return LifecycleUtils.runWhenCreated(this, runnable);
    }

    @Override
    @SuppressLint("CheckResult")
    public Disposable runOnDestroy(@NonNull Runnable runnable) {
        return LifecycleUtils.runWhenDestroyed(this, runnable);
    }

    @Override
    @SuppressLint("CheckResult")
    public Disposable runOnEvent(@NonNull LifecycleEvent targetEvent, @Nullable Runnable runnable) {
        return LifecycleUtils.runWhenReached(this, targetEvent, runnable);
    }

    @Override
    public Disposable runOnEvents(@NonNull LifecycleEvent[] events, @Nullable Runnable runnable) {
        return LifecycleUtils.runWhenAnyEvent(this, events, runnable);
    }

    @Override
    protected void saveParams(@NonNull Bundle outState) {
        super.saveParams(outState);
        // These keys are the ones initParams reads back; the match mode is only written when it is
        // known.
        outState.putString("productId", productId);
        outState.putBoolean(PARAM_IS_RDL_AVAILABLE, isRDLAvailable);
        if (instalmentMatchModeResult != null) {
            outState.putSerializable(PARAM_INSTALMENT_MATCH_MODE_RESULT, instalmentMatchModeResult);
        }
    }

    @OnClick(R2.id.btn_select_the_borrowers)
    public void selectTheBorrowers() {
        if (BaseUtils.isRapidClick500()) {
            return;
        }

        if (etMoney.isTextEmpty()) {
            BaseUtils.showNormalToast(this, getString(R.string.lender_please_fill_in_the_amount));
            return;
        }


        // Uses the coupon-corrected balance, so a money-off coupon can cover part of a shortfall.
        BigDecimal inputMoney = etMoney.getMoneyNoFormatBigDecimal();
        final BigDecimal currentBalance = getCorrectedCurrentBalance();
        if (inputMoney.compareTo(currentBalance) > 0) {
            ThirdPartEventUtils.logClickEvent(this, "lender_insufficient_balance_btn_topup");
            // 充值
            BigDecimal amount = inputMoney.subtract(currentBalance).setScale(0, RoundingMode.UP);
            if (isRDLAvailable) {
                goRDLTopUPPage(amount, getLendMoneyAfterDiscount(inputMoney));
            } else {
                TopUpActivity.startTopUpActivity(LendingAmountActivity.this, amount);
            }
            logEvent(SensorTrackEvent.LENDER_LEND_CLICK_RECHARGE);
        } else {
            gotoNextPage();
        }
    }

}
