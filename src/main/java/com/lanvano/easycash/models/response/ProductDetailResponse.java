/*
 * Loan application detail result. Body holds the requested amount, product, payout card, loan
 * list, coupon, fee breakdown and user tips. isSuccess adds a non-null body check to the base
 * result. Body's two getters turn missing tip sections into non-null defaults. LoanFeeInfo keeps
 * BigDecimal figures next to preformatted DisplayData text and an optional OrderFeeDataDetail of
 * label/value strings.
 */
package com.lanvano.easycash.models.response;

import android.text.TextUtils;

import androidx.annotation.Keep;
import androidx.annotation.NonNull;

import com.lanvano.easycash.models.BankCardInfo;
import com.lanvano.easycash.models.EasyCashDynamicTextInfo;
import com.lanvano.easycash.models.InstalmentPlanInfo;
import com.lanvano.easycash.models.Product;
import com.lanvano.easycash.models.home.HomeLoanInfo;
import com.lanvano.easycash.models.home.ProductDiscountInfo;
import com.lanvano.easycash.models.home.TempCreditsQuotaPrompt;
import com.lanvano.idnbaselib.model.IdnBaseResult;

import java.io.Serializable;
import java.math.BigDecimal;
import java.util.List;

public class ProductDetailResponse extends IdnBaseResult {

    public Body body;

    @Override
    public boolean isSuccess() {
        // A null body makes the result fail, so code that passes this check can read body without
        // its own null test.
        return super.isSuccess() && body != null;
    }

    /**
     * This class is static and Serializable, so a Body can be created or passed on by itself
     * without an enclosing ProductDetailResponse.
     */
    public static class Body implements Serializable {
        public BigDecimal amount;
        public String productId;
        public BankCardInfo paymentCredential;
        //申请的产品信息
        public Product product;
        public List<HomeLoanInfo> loanInfoList;
        //优惠券信息，为null表示没有优惠券
        public LoanCouponInfo couponDetail;
        //费用相关内容展示数据
        public LoanFeeInfo feeData;
        //submit成功后返回报告内容
        public String reportContent;
        //主动发现优惠驱动展示
        public ProductDiscountInfo discountDetail;
        /**
         * This field may be null; the getters below read it with fallbacks, so prefer them over
         * direct field access.
         */
        public UserTips userTips;

        //贷款申请页-征信额度说明
        @NonNull
        public String getCreditsAreaContent() {
            // TextUtils.isEmpty covers both null and zero-length content, so a missing userTips, a
            // missing section or blank text all lead to the empty string.
            if (userTips != null && userTips.creditsAreaContent != null &&
                    !TextUtils.isEmpty(userTips.creditsAreaContent.content)) {
                return userTips.creditsAreaContent.content;
            }

            return "";
        }

        //贷款申请页-产品权限说明
        @NonNull
        public ProductTermsAreaContent getProductTermsArea() {
            if (userTips != null && userTips.productTermsAreaContent != null) {
                return userTips.productTermsAreaContent;
            } else {
                // This returns a fresh default with showRedDot false and bubbleContent null on
                // each call. It is not stored back into userTips, so changes to it are not kept.
                return new ProductTermsAreaContent();
            }
        }
    }

    @Keep
    public static class UserTips implements Serializable {
        public CreditsAreaContent creditsAreaContent;
        public ProductTermsAreaContent productTermsAreaContent;
    }

    @Keep
    public static class CreditsAreaContent implements Serializable {
        /**
         * This field is package-private, so code outside this package reads it through
         * Body.getCreditsAreaContent.
         */
        String content;
    }

    @Keep
    public static class ProductTermsAreaContent implements Serializable {
        public boolean showRedDot;  //静默申请，app侧无需关注
        public TempCreditsQuotaPrompt bubbleContent;
    }

    /**
     * Coupon for the application: amount and percent are BigDecimal values, while the countdown
     * and hint fields are ready-made strings.
     */
    public static class LoanCouponInfo implements Serializable {
        public String configName;
        public long id;
        public BigDecimal amount;
        public BigDecimal percent;
        public String countdownReminder;
        public String countdown;
        public String couponHintOfIdlePopupWindow;
        public String discountAmountContent;
    }

    /**
     * Fee figures appear as BigDecimal for arithmetic and as strings or DisplayData for display.
     * totalFee and repayAmount sit beside their BeforeDeduct counterparts. firstRepayAmount is
     * text, while firstRepayAmountNumber holds the same figure as a number for comparison.
     */
    public static class LoanFeeInfo implements Serializable {
        public String productId;
        public int terms;    //期限
        public int timePeriodInDayUnit;     //计息天数
        public BigDecimal totalFeeBeforeDeduct;    //产品费用
        public BigDecimal repayAmountBeforeDeduct;  //还款金额(减优惠前)
        public String productPaymentPlan;       //还款信息
        public boolean lowInterestProduct;       //是否低息产品
        public String ratePreferential;   //低利息
        public String timePeriodContent;
        public List<EasyCashDynamicTextInfo> additionalInfos;

        public BigDecimal loanAmount;    //Product Amount
        public BigDecimal totalFee;
        public BigDecimal repayAmount;
        public BigDecimal receivedAmount;    //Received Amount
        public String firstRepayAmount;     //repay amount
        public BigDecimal firstRepayAmountNumber;     //repay amount(number,for diff)
        public BigDecimal totalDeductAmount;
        public List<EasyCashDynamicTextInfo> feeAmountList;
        public List<InstalmentPlanInfo> instalmentPlanList;
        public int days;
        public DisplayData displayData;


        public OrderFeeDataDetail orderFeeDataDetail;
    }
    /**
     * This groups display rows for interest, received amount and the fee-calculation link; every
     * leaf value is a string.
     */
    public static class OrderFeeDataDetail implements Serializable {
        public InterestFeeDetail interestFeeDetail;
        public ReceivedAmountDetail receivedAmountDetail;
        public FeeCalcDetailResponse feeCalcDetailResponse;
    }
    /**
     * Preformatted strings, so the page shows rates and amounts without doing its own number or
     * percent formatting.
     */
    public static class DisplayData implements Serializable {
        public String standardRatePercentFormat;
        public String dayRatePercentFormat;
        public String firstRepayTimeContent;
        public String firstRepayAmountContent;
        public String rateDiscountContent;
        public String receivedAmountCornerMark;
        public String monthProductPrompt;
        public String formattedInitialPeriodRepayAmount;
        public String formattedActualPeriodRepayAmount;
        public String formattedTotalDeductAmount;
    }

    /**
     * This class and the three after it are non-static inner classes, unlike those above. Each
     * instance refers to an enclosing ProductDetailResponse and cannot be built without one.
     */
    public class InterestFeeDetail implements Serializable {
        public String leftTextForFeeTitle;
        public String rightTextForActualFeeAmount;
        public String rightTextForDeductedFeeAmount;
        public FeeSplittingDetail feeSplittingDetail;
    }
    public class FeeSplittingDetail implements Serializable {
        public String title;
        public String serviceFeeText;
        public String serviceFeeAmount;
        public String interestText;
        public String interestAmount;
    }
    public class ReceivedAmountDetail implements Serializable {
        public String leftTextForReceivedAmount;
        public String rightTextForReceivedAmount;

        public String rightTipsText;
    }

    public class FeeCalcDetailResponse implements Serializable {
        public String text;
        public String url;
    }
}
