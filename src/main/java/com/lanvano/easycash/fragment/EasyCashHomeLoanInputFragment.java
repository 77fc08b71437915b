package com.lanvano.easycash.fragment;

import android.content.DialogInterface;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.MotionEvent;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.Space;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.cardview.widget.CardView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Group;
import androidx.core.widget.NestedScrollView;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.lanvano.easycash.R;
import com.lanvano.easycash.activity.EasyCashMainActivity;
import com.lanvano.easycash.adapters.DynamicTextNewAdapter;
import com.lanvano.easycash.business.home.IHomeContract;
import com.lanvano.easycash.business.loan.dialog.BottomLoanBankCardDlgCompanion;
import com.lanvano.easycash.business.loan.dialog.CompleteInformationDlgCompanion;
import com.lanvano.easycash.business.loan.dialog.CreateOrderIncreaseCreditDlgCompanion;
import com.lanvano.easycash.business.loan.widget.HomeLoanAmountCard;
import com.lanvano.easycash.business.loan.widget.LoanAgreementView;
import com.lanvano.easycash.models.BankCardInfo;
import com.lanvano.easycash.models.Coupon;
import com.lanvano.easycash.models.MobileVerificationPurpose;
import com.lanvano.easycash.models.ProductSelectorData;
import com.lanvano.easycash.models.coupon.TrialCouponListResponse;
import com.lanvano.easycash.models.enums.ChangeAmountButtonType;
import com.lanvano.easycash.models.enums.CreateOrderPopupType;
import com.lanvano.easycash.models.enums.CreateOrderScene;
import com.lanvano.easycash.models.home.HomeBody;
import com.lanvano.easycash.models.home.HomeProductInfo;
import com.lanvano.easycash.models.home.LoanSignAgreementFormat;
import com.lanvano.easycash.models.home.OrderIncentiveAwardInfo;
import com.lanvano.easycash.models.home.TestDisplayStrategy;
import com.lanvano.easycash.models.loan.AfterCreateOrderCheckResponse;
import com.lanvano.easycash.models.loan.CreateOrderCheckStep;
import com.lanvano.easycash.models.response.CreateOrderCheckResponse;
import com.lanvano.easycash.models.response.FeeDataResponse;
import com.lanvano.easycash.models.response.ListPaymentCredentialResponse;
import com.lanvano.easycash.models.response.OrderResponse;
import com.lanvano.easycash.models.response.ProductDetailResponse;
import com.lanvano.easycash.models.survey.UserSatisfactionSurveyScene;
import com.lanvano.easycash.route.RouteCenter;
import com.lanvano.easycash.utils.CreateOrderSuccessUtils;
import com.lanvano.easycash.utils.LoanInputRetainDialogUtil;
import com.lanvano.easycash.widght.LoanConfirmWarningDialog;
import com.lanvano.easycash.widght.bottomDialog.EasyCashBottomOrderIncentiveDlgCompanion;
import com.lanvano.easycash.widght.home.HomeDayAndTermCard;
import com.lanvano.easycash.widght.home.HomeNoticeView;
import com.lanvano.easycash.widght.home.HomeProductDiscountView;
import com.lanvano.easycash.widght.home.HomeTopAreaView;
import com.lanvano.easycash.widght.survey.ECSurveyUtils;
import com.lanvano.idnbaselib.model.IdnObserver;
import com.lanvano.idnbaselib.model.response.BooleanResponse;
import com.lanvano.supertoolkit.customtools.CollectionUtils;
import com.lanvano.supertoolkit.rxjavatools.RxUtil;
import com.lanvano.supertoolkit.widgets.BaseUtils;

import io.reactivex.Observable;
import io.reactivex.disposables.Disposable;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/**
 * Home content for a user who may take a loan: the amount card, the term card, the fees and
 * coupons of the chosen product, and the apply button. Applying checks the order with the server
 * (api/v2/cashloan/createOrderCheck), walks the steps the check returns, then creates the order.
 * Its views are bound by EasyCashHomeLoanInputFragment_ViewBinding.
 */
public class EasyCashHomeLoanInputFragment extends EasyCashHomeBaseFragment implements EasyCashCaptchaFragment.CallBack {

    NestedScrollView nsvLoan;
    HomeTopAreaView htvTopArea;
    ConstraintLayout clTopArea;
    ImageView ivTopArea;
    TextView tvTopAreaTitle;
    TextView tvTopAreaSubTitle;
    HomeNoticeView hnvNotice;
    HomeLoanAmountCard cvLoanAmount;
    LinearLayout llNoProduct;
    HomeDayAndTermCard hdatcLoanDayAndTerm;
    HomeProductDiscountView hpdvLoanTotalDiscount;
    CardView cvLoanDetail;
    RecyclerView rvLoanInfo;
    CardView cvActivityOrderDetail;
    TextView tvActivityOrder;
    Group groupActivityOrderAgreement;
    TextView tvActivityOrderAgreementPrefix;
    CheckBox cbActivityOrderAgreement;
    ImageView ivCouponDiscountFlag;
    Space spaceLoanHomeBottom;
    View viewShadow;
    ConstraintLayout clLoan;
    Button btnApplyNow;
    RelativeLayout rlApplyNow;
    LinearLayout llLoanTask;
    TextView tvLoanTaskDesc;
    TextView tvLoanTaskCek;
    LoanAgreementView lavLoanAgreementView;

    /**
     * Set while an order is being created, so leaving the page can be held back.
     */
    private boolean creatingOrder;

    private BigDecimal loanAmount;
    @Nullable
    private String selectedProductId;
    @Nullable
    private Coupon selectedCoupon;
    @Nullable
    private ProductDetailResponse.LoanFeeInfo loanFeeInfo;
    /**
     * The receiving account of the order being created.
     */
    @Nullable
    private BankCardInfo receivingCard;
    @Nullable
    private CreateOrderCheckResponse.Body orderCheckBody;
    @Nullable
    private EasyCashCaptchaFragment captchaFragment;
    private Disposable couponDisposable;
    private Disposable feeDisposable;
    private LoanInputRetainDialogUtil retainDialogUtil;

    public static EasyCashHomeLoanInputFragment newInstance(HomeBody homeBody) {
        EasyCashHomeLoanInputFragment fragment = new EasyCashHomeLoanInputFragment();
        Bundle args = new Bundle();
        args.putSerializable("homeBody", homeBody);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    protected int getLayoutResId() {
        return R.layout.easycash_fragment_home_loan_input_coupon;
    }

    public boolean isCreatingOrder() {
        return creatingOrder;
    }

    @Override
    protected void init() {
        super.init();
        retainDialogUtil = new LoanInputRetainDialogUtil(activity, this);
    }

    /**
     * Back on the loan page first offers the retain dialog the server has for the chosen product;
     * without one, or once the user leaves, the page closes (on the main page's home tab, as a back
     * press there does: press again to exit).
     */
    @Override
    public boolean onBackPressed() {
        retainDialogUtil.trigger(selectedProductId, new ECSurveyUtils(activity, isFirstLoan()
                        ? UserSatisfactionSurveyScene.SCENE_FIRST_LOAN : UserSatisfactionSurveyScene.SCENE_REPEAT_LOAN),
                new LoanInputRetainDialogUtil.Provider() {
                    @NonNull
                    @Override
                    public Runnable nextStep() {
                        // The main page's home tab keeps its press-again-to-exit.
                        return activity instanceof EasyCashMainActivity
                                ? ((EasyCashMainActivity) activity)::onTwiceBackPressed : activity::finish;
                    }

                    @NonNull
                    @Override
                    public Runnable refreshHomeFun() {
                        return EasyCashHomeLoanInputFragment.this::refreshHome;
                    }
                });
        return true;
    }

    /**
     * Surveys belong to the loan result; this page shows none.
     */
    public void cancelSurveys() {
    }

    /**
     * Touches of the host page; this page only needs them to hide its amount keyboard, which the
     * amount card does itself.
     */
    public void dispatchTouchEvent(MotionEvent ev) {
    }

    @Override
    protected void refreshView(HomeBody homeBody) {
        super.refreshView(homeBody);
        updateNoticeView(hnvNotice);
        if (homeBody.topArea != null) {
            htvTopArea.setVisibility(View.VISIBLE);
            htvTopArea.bindTopArea(activity, this, homeBody.topArea);
        } else {
            htvTopArea.setVisibility(View.GONE);
        }
        llLoanTask.setVisibility(View.GONE);
        rvLoanInfo.setLayoutManager(new LinearLayoutManager(activity));

        loanAmount = homeBody.userInfo.remainingCredit;
        cvLoanAmount.bind(activity, this, homeBody,
                TestDisplayStrategy.fromName(homeBody.userInfo.productAmountInputStrategy), amountCardListener);
        cvLoanAmount.updateData(loanAmount, homeBody);

        hdatcLoanDayAndTerm.init(activity, this);
        hdatcLoanDayAndTerm.setHomeDayAndTermCardListener(this::onProductChosen);

        LoanSignAgreementFormat signFormat = homeBody.userInfo.canOrderPageResponse == null ? null
                : homeBody.userInfo.canOrderPageResponse.orderPageSignFormat;
        lavLoanAgreementView.refreshView(signFormat, homeBody.userInfo.activityOrderInfoResponse,
                new LoanAgreementView.LoanAgreementViewListener() {
                    @Override
                    public void onLoanAgreementCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                        updateApplyButton();
                    }

                    @Override
                    public void onClickWebUrl(@NonNull String webUrl, boolean isAuthUrl) {
                        RouteCenter.openUrl(activity, webUrl);
                    }
                });
        onAmountChanged(loanAmount);
    }

    private final HomeLoanAmountCard.HomeLoanAmountCardListener amountCardListener = new HomeLoanAmountCard.HomeLoanAmountCardListener() {
        @Override
        public void onAmountInputChanged(BigDecimal amount) {
            onAmountChanged(amount);
        }

        @Override
        public void onAmountStepChanged(BigDecimal amount, ChangeAmountButtonType clickType) {
            onAmountChanged(amount);
        }

        @Override
        public void onBorrowAllAmount(BigDecimal amount) {
            onAmountChanged(amount);
        }

        @Override
        public void onSeekBarProgressChanged(BigDecimal amount) {
        }

        @Override
        public void onSeekBarTrackingStopped(BigDecimal amount) {
            onAmountChanged(amount);
        }
    };

    /**
     * An amount that no product covers (under the minimum, over the credit, not a whole step)
     * hides the terms and fees and disables applying; otherwise the product for the amount is
     * chosen, keeping the current one while it still fits.
     */
    void onAmountChanged(BigDecimal amount) {
        loanAmount = amount;
        HomeProductInfo product = homeBody.product;
        boolean haveProduct = product != null && product.isHaveProduct(amount)
                && homeBody.userInfo.remainingCredit != null && amount.compareTo(homeBody.userInfo.remainingCredit) <= 0;
        llNoProduct.setVisibility(haveProduct ? View.GONE : View.VISIBLE);
        hdatcLoanDayAndTerm.setVisibility(haveProduct ? View.VISIBLE : View.GONE);
        cvLoanDetail.setVisibility(haveProduct ? View.VISIBLE : View.GONE);
        if (!haveProduct) {
            RxUtil.dispose(couponDisposable);
            RxUtil.dispose(feeDisposable);
            selectedProductId = null;
            loanFeeInfo = null;
            updateApplyButton();
            return;
        }
        selectedProductId = product.getChooseProductId(amount, selectedProductId);
        hdatcLoanDayAndTerm.bindData(amount, selectedProductId, product.getSortDaysOfPeriodList(), false);
        requestCoupons();
    }

    private void onProductChosen(@NonNull ProductSelectorData data) {
        selectedProductId = data.productId;
        requestCoupons();
    }

    /**
     * The order's coupon is the enabled one that takes off the most, among the coupons for the
     * amount (api/loan/order/user/coupons) and the interest coupons of the product
     * (api/loan/order/user/cutInterestCoupons); the fees are then asked with it.
     */
    private void requestCoupons() {
        RxUtil.dispose(couponDisposable);
        RxUtil.dispose(feeDisposable);
        loanFeeInfo = null;
        updateApplyButton();
        final BigDecimal amount = loanAmount;
        final String productId = selectedProductId;
        couponDisposable = Observable.zip(
                        apiHelper.getApi().getCouponsByAmount(amount.toPlainString()),
                        apiHelper.getApi().getCutInterestCoupons(productId, amount),
                        (byAmount, cutInterest) -> {
                            List<Coupon> enabled = new ArrayList<>();
                            addEnabledCoupons(enabled, byAmount.body());
                            addEnabledCoupons(enabled, cutInterest.body());
                            return enabled;
                        })
                .subscribe(coupons -> {
                    selectedCoupon = bestCoupon(coupons);
                    ivCouponDiscountFlag.setVisibility(selectedCoupon == null ? View.GONE : View.VISIBLE);
                    requestFeeData();
                }, throwable -> {
                    selectedCoupon = null;
                    ivCouponDiscountFlag.setVisibility(View.GONE);
                    requestFeeData();
                });
        addCompositeDisposable(couponDisposable);
    }

    private static void addEnabledCoupons(List<Coupon> into, @Nullable TrialCouponListResponse response) {
        if (response != null && response.isSuccess() && !CollectionUtils.isEmpty(response.body.enabledCoupons)) {
            into.addAll(response.body.enabledCoupons);
        }
    }

    @Nullable
    static Coupon bestCoupon(List<Coupon> coupons) {
        Coupon best = null;
        for (Coupon coupon : coupons) {
            BigDecimal deduct = coupon.expectDeductAmount == null ? BigDecimal.ZERO : coupon.expectDeductAmount;
            if (best == null || deduct.compareTo(best.expectDeductAmount == null ? BigDecimal.ZERO : best.expectDeductAmount) > 0) {
                best = coupon;
            }
        }
        return best;
    }

    private void requestFeeData() {
        RxUtil.dispose(feeDisposable);
        String couponId = selectedCoupon == null ? null : String.valueOf(selectedCoupon.id);
        apiHelper.getApi().getFeeData(selectedProductId, loanAmount.toPlainString(), couponId)
                .subscribe(new IdnObserver<FeeDataResponse>(this) {
                    @Override
                    public void onSubscribe(Disposable d) {
                        super.onSubscribe(d);
                        feeDisposable = d;
                    }

                    @Override
                    public void onSuccess(FeeDataResponse response) {
                        bindFeeData(response.body);
                    }
                });
    }

    private void bindFeeData(ProductDetailResponse.LoanFeeInfo feeInfo) {
        loanFeeInfo = feeInfo;
        DynamicTextNewAdapter adapter = new DynamicTextNewAdapter(activity, feeInfo.feeAmountList);
        adapter.setCallback(new DynamicTextNewAdapter.Callback() {
            @Override
            public void onUrlClick(String url) {
                RouteCenter.openUrl(activity, url);
            }

            @Override
            public void onTipShown() {
            }
        });
        rvLoanInfo.setAdapter(adapter);
        hdatcLoanDayAndTerm.updateLoanFeeInfo(feeInfo.productId, feeInfo.days, feeInfo, null);
        updateApplyButton();
    }

    /**
     * Applying needs the fees of a covered amount and, when the page shows a loan agreement, its
     * box ticked.
     */
    private void updateApplyButton() {
        btnApplyNow.setEnabled(loanFeeInfo != null && !creatingOrder && isAgreementAccepted());
    }

    private boolean isAgreementAccepted() {
        LoanSignAgreementFormat signFormat = homeBody.userInfo.canOrderPageResponse == null ? null
                : homeBody.userInfo.canOrderPageResponse.orderPageSignFormat;
        boolean shown = signFormat != null && !TextUtils.isEmpty(signFormat.agreementContent);
        return !shown || lavLoanAgreementView.isLoanAgreementChecked();
    }

    void clickActivityOrderDetail(View view) {
        cvLoanDetail.setVisibility(cvLoanDetail.getVisibility() == View.VISIBLE ? View.GONE : View.VISIBLE);
    }

    void clickActivityOrderAgreement(View view) {
        cbActivityOrderAgreement.toggle();
    }

    void changeActivityOrderAgreementChecked(CompoundButton buttonView, boolean isChecked) {
        btnApplyNow.setEnabled(isChecked);
    }

    void clickLoanBtn(View view) {
        trackLoanClick(getClass().getSimpleName());
        if (loanFeeInfo == null || creatingOrder) {
            return;
        }
        if (!isAgreementAccepted()) {
            BaseUtils.showNormalToast(activity, getString(R.string.easycash_loan_agreement_unchecked));
            return;
        }
        setCreatingOrder(true);
        chooseReceivingCard();
    }

    private void setCreatingOrder(boolean creating) {
        creatingOrder = creating;
        updateApplyButton();
        if (creating) {
            showLoading();
        } else {
            hideLoading();
        }
    }

    /**
     * The loan is paid to one of the user's payment credentials; with several, the user picks
     * one. Without any, adding one comes first.
     */
    private void chooseReceivingCard() {
        apiHelper.getApi().listPaymentCredentials().subscribe(new IdnObserver<ListPaymentCredentialResponse>(this) {
            @Override
            protected void onError(Throwable e, ListPaymentCredentialResponse response) {
                super.onError(e, response);
                setCreatingOrder(false);
            }

            @Override
            public void onSuccess(ListPaymentCredentialResponse response) {
                List<BankCardInfo> cards = response.body == null ? null : response.body.paymentCredentials;
                if (CollectionUtils.isEmpty(cards)) {
                    setCreatingOrder(false);
                    BaseUtils.showNormalToast(activity, getString(R.string.easycash_loan_no_bank_card));
                    return;
                }
                if (cards.size() == 1) {
                    checkOrder(cards.get(0));
                    return;
                }
                hideLoading();
                receivingCard = null;
                new BottomLoanBankCardDlgCompanion(activity).show(cards, 0, new BottomLoanBankCardDlgCompanion.CallBack() {
                    @Override
                    public void onBankcardSelected(int pos) {
                        showLoading();
                        checkOrder(cards.get(pos));
                    }

                    @Override
                    public void onAddBankCard() {
                        setCreatingOrder(false);
                    }

                    @Override
                    public void onShow(DialogInterface di) {
                    }

                    @Override
                    public void onDismiss(DialogInterface di) {
                        // Closed without picking a card: the order is given up.
                        if (receivingCard == null) {
                            setCreatingOrder(false);
                        }
                    }
                });
            }
        });
    }

    private void checkOrder(BankCardInfo card) {
        receivingCard = card;
        apiHelper.getApi().createOrderCheckV2(card.paymentMethod, card.credentialId, selectedProductId, loanAmount.toPlainString())
                .subscribe(new IdnObserver<CreateOrderCheckResponse>(this) {
                    @Override
                    protected void onError(Throwable e, CreateOrderCheckResponse response) {
                        super.onError(e, response);
                        setCreatingOrder(false);
                    }

                    @Override
                    public void onSuccess(CreateOrderCheckResponse response) {
                        orderCheckBody = response.body;
                        runOrderCheckStep(Math.max(response.body.currentStepIndex, 0));
                    }
                });
    }

    /**
     * Walks the steps of the order check from index on; each step that needs the user goes on to
     * the next one once the user is through with it. Past the last step, or at START_CREATE_ORDER,
     * the order is created.
     */
    void runOrderCheckStep(int index) {
        CreateOrderCheckResponse.Body body = orderCheckBody;
        if (body == null) {
            return;
        }
        if (body.createOrderCheckStepList == null || index >= body.createOrderCheckStepList.size()) {
            createLoanOrder(null, null);
            return;
        }
        final int next = index + 1;
        switch (CreateOrderCheckStep.fromName(body.createOrderCheckStepList.get(index))) {
            case CREATE_ORDER_INCENTIVE_ACTIVITY:
                if (!body.isShowOrderIncentiveDialog()) {
                    runOrderCheckStep(next);
                    return;
                }
                hideLoading();
                new EasyCashBottomOrderIncentiveDlgCompanion(activity, this, getPageName())
                        .showFromOrderCheck(body, new EasyCashBottomOrderIncentiveDlgCompanion.Callback() {
                            @Override
                            public void onConfirm(DialogInterface dialog) {
                                dialog.dismiss();
                                showLoading();
                                confirmReward(body.getCreateOrderIncentiveParam(), next);
                            }

                            @Override
                            public void onFailure() {
                                showLoading();
                                runOrderCheckStep(next);
                            }
                        });
                break;
            case CREATE_ORDER_INCREASE_CREDIT_ACTIVITY:
                hideLoading();
                new CreateOrderIncreaseCreditDlgCompanion(activity, this, getPageName()).showCreditDialog(body, new CreateOrderIncreaseCreditDlgCompanion.Callback() {
                    @Override
                    public void onCancel() {
                        showLoading();
                        runOrderCheckStep(next);
                    }

                    @Override
                    public void onConfirm() {
                        // The raised credit changes the amounts on offer, so the page is loaded anew.
                        setCreatingOrder(false);
                        refreshHome();
                    }
                });
                break;
            case COLLECT_INFORMATION:
                if (!body.isShowCompleteInformationDialog()) {
                    runOrderCheckStep(next);
                    return;
                }
                hideLoading();
                new CompleteInformationDlgCompanion(activity, this, getPageName()).displayBottomCompleteInformationDialog(
                        body.getCompleteInformationParam(), body.getCompleteInformationMarketResource().resourceId,
                        new CompleteInformationDlgCompanion.Callback() {
                            @Override
                            public void onConfirm() {
                                showLoading();
                                runOrderCheckStep(next);
                            }

                            @Override
                            public void onFailure(String dismissType) {
                                setCreatingOrder(false);
                            }
                        });
                break;
            case CREATE_ORDER_POPUPTYPE:
                if (CreateOrderPopupType.fromName(body.createOrderPopupType) == CreateOrderPopupType.OTP_POPUP) {
                    hideLoading();
                    showCaptchaFragment();
                } else {
                    runOrderCheckStep(next);
                }
                break;
            case START_CREATE_ORDER:
                createLoanOrder(null, null);
                break;
            default:
                runOrderCheckStep(next);
                break;
        }
    }

    private void confirmReward(@Nullable OrderIncentiveAwardInfo awardInfo, int nextStep) {
        if (awardInfo == null) {
            runOrderCheckStep(nextStep);
            return;
        }
        apiHelper.getApi().confirmReward(loanAmount.toPlainString(), awardInfo.motivateAmount, awardInfo.activityId)
                .subscribe(new IdnObserver<BooleanResponse>(this) {
                    @Override
                    protected void onError(Throwable e, BooleanResponse response) {
                        super.onError(e, response);
                        setCreatingOrder(false);
                    }

                    @Override
                    public void onSuccess(BooleanResponse response) {
                        runOrderCheckStep(nextStep);
                    }
                });
    }

    private void showCaptchaFragment() {
        if (captchaFragment == null) {
            captchaFragment = EasyCashCaptchaFragment.newInstance(userSession.getUserInfo().mobileNumber,
                    MobileVerificationPurpose.VERIFY_CREATE_ORDER);
            captchaFragment.setCallBack(this);
        }
        if (!captchaFragment.isAdded()) {
            activity.getSupportFragmentManager().beginTransaction()
                    .add(android.R.id.content, captchaFragment)
                    .commitAllowingStateLoss();
        }
    }

    private void removeCaptchaFragment() {
        if (captchaFragment != null && captchaFragment.isAdded()) {
            captchaFragment.dismissDialogs();
            activity.getSupportFragmentManager().beginTransaction()
                    .remove(captchaFragment)
                    .commitAllowingStateLoss();
        }
        captchaFragment = null;
    }

    @Override
    public void onCheckVerification(String verification) {
        removeCaptchaFragment();
        showLoading();
        createLoanOrder(verification, null);
    }

    @Override
    public void onCheckPwd(String password) {
        removeCaptchaFragment();
        showLoading();
        createLoanOrder(null, password);
    }

    @Override
    public void onClose() {
        removeCaptchaFragment();
        setCreatingOrder(false);
    }

    /**
     * Creates the order (api/v2/cashloan/createOrder) with what the page and the check settled.
     * A refused order leaves the page as it was.
     */
    private void createLoanOrder(@Nullable String verificationCode, @Nullable String password) {
        HashMap<String, Object> params = new HashMap<>();
        params.put("loanAmount", loanAmount.toPlainString());
        params.put("productId", selectedProductId);
        params.put("scene", CreateOrderScene.NORMAL.name());
        if (receivingCard != null) {
            params.put("paymentMethod", receivingCard.paymentMethod);
            params.put("paymentCredentialId", receivingCard.credentialId);
        }
        if (selectedCoupon != null) {
            params.put("couponId", String.valueOf(selectedCoupon.id));
        }
        if (!TextUtils.isEmpty(verificationCode)) {
            params.put("verificationCode", verificationCode);
        }
        if (!TextUtils.isEmpty(password)) {
            params.put("password", password);
        }
        if (orderCheckBody != null && !TextUtils.isEmpty(orderCheckBody.certificateInfo)) {
            params.put("certificateInfo", orderCheckBody.certificateInfo);
        }
        apiHelper.getApi().createLoanOrder(params).subscribe(new IdnObserver<OrderResponse>(this) {
            @Override
            protected void onError(Throwable e, OrderResponse response) {
                super.onError(e, response);
                setCreatingOrder(false);
            }

            @Override
            public void onSuccess(OrderResponse response) {
                CreateOrderSuccessUtils.resetDiscountTipsState();
                if (TextUtils.isEmpty(response.body.message)) {
                    afterCreateOrderCheck();
                } else {
                    hideLoading();
                    new LoanConfirmWarningDialog(activity, response.body.message, () -> afterCreateOrderCheck()).show();
                }
            }
        });
    }

    /**
     * After an order the server may ask for the user's immediate contacts first; either way the
     * user ends on the main page, which then uploads the order's app list.
     */
    private void afterCreateOrderCheck() {
        apiHelper.getApi().afterCreateOrderCheck().subscribe(new IdnObserver<AfterCreateOrderCheckResponse>(this) {
            @Override
            protected void onError(Throwable e, AfterCreateOrderCheckResponse response) {
                super.onError(e, response);
                finishOrder(false);
            }

            @Override
            public void onSuccess(AfterCreateOrderCheckResponse response) {
                finishOrder(response.body.showUserImmediateContact);
            }
        });
    }

    private void finishOrder(boolean showUserImmediateContact) {
        setCreatingOrder(false);
        orderCheckBody = null;
        if (showUserImmediateContact) {
            CreateOrderSuccessUtils.openAddContactPage(null, false, activity);
            return;
        }
        refreshHome();
        CreateOrderSuccessUtils.jumpToMainPageWithSupplement(null, false, activity);
    }

    private void refreshHome() {
        IHomeContract homeContract = getHomeContract();
        if (homeContract != null) {
            homeContract.refreshHomeView();
        }
    }

    @Override
    public void onDestroyView() {
        removeCaptchaFragment();
        super.onDestroyView();
    }
}
