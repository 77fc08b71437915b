/*
 * Aggregates the home page sections and answers display questions from them. A null section or an
 * empty list generally means hide or fall back. The page version comes from pageConfig, and V3
 * card layouts come from homepageCardInfoV3Response.moduleCards, keyed by HomeModuleCardKey names.
 * Slider progress combines userInfo's remaining credit and step amount with the smallest product
 * lower limit.
 */
package com.lanvano.easycash.models.home;

import android.text.TextUtils;

import androidx.annotation.Nullable;

import com.lanvano.easycash.commom.EasyCashCommonActivity;
import com.lanvano.easycash.core.HomeCore;
import com.lanvano.easycash.models.ProductSelectorData;
import com.lanvano.easycash.models.enums.HomeModuleCardKey;
import com.lanvano.easycash.models.enums.LoanMarketDisplayStrategy;
import com.lanvano.easycash.models.enums.PageVersion;
import com.lanvano.easycash.models.loanmarket.LoanMarketCardForV2Response;
import com.lanvano.easycash.models.loanmarket.LoanMarketInfo;
import com.lanvano.idnbaselib.model.sign.BizCheckResultInfo;
import com.lanvano.supertoolkit.customtools.CollectionUtils;

import java.io.Serializable;
import java.math.BigDecimal;
import java.util.List;
import java.util.Map;

public class HomeBody implements Serializable {
    /**
     * 用户信息 带到额度界面（额度提升）
     */
    public HomeUserInfo userInfo;

    /**
     * 产品信息 共享到产品选择
     */
    public HomeProductInfo product;

    /**
     * 轮播信息 带到轮播界面
     */
    public HomeBannerInfo banner;

    /**
     * 公告信息
     */
    public HomeNoticeInfo notice;

    /**
     * 底部icon信息
     */
    public HomeMiddleInfo middle;

    /**
     * 预警弹窗信息
     */
    public HomeAlertInfo alert;

    /**
     * 顶部信息
     */
    public HomeTopArea topArea;

    /**
     * 首页消息
     */
    public HomeMessageInfo homeMessage;

    public String reportContent;
    public HomePageConfig pageConfig;
    public HomePageUserInfoV3 pageUserInfoV3;
    public HomepageCardInfoV3Response homepageCardInfoV3Response;


    public boolean needDisplayH5Loan(){
        // Uses getH5LoanUrl, which gives an empty string when any link in
        // userInfo.canOrderPageResponse is missing, so the result is false in that case.
        return !(TextUtils.isEmpty(getH5LoanUrl()));
    }
    /**
     * A missing pageConfig maps to UNKNOWN. Otherwise the version string is resolved through
     * PageVersion.fromName.
     */
    public PageVersion getPageVersion() {
        if(pageConfig == null){
            return PageVersion.UNKNOWN;
        }
        return PageVersion.fromName(pageConfig.version);
    }

    /**
     * V2 and V3 page versions switch the new UI on regardless of the user. For any other version
     * the user-level flag decides, which requires a non-null userInfo.
     */
    public boolean isEnableHomeUIV2() {

        PageVersion pageVersion = getPageVersion();
        return pageVersion == PageVersion.V2
                || pageVersion == PageVersion.V3
                || userInfo.isEnableHomeUIV2();
    }

    public boolean isShowBannerDownV2() {

        // True when the V2 loan market strategy resolves to anything but
        // LOAN_MARKET_LIST_BANNER_UP, unknown names included. A missing userInfo or V2 response
        // gives false.
        return userInfo != null
                && userInfo.loanMarketCardForV2Response != null
                && LoanMarketDisplayStrategy.fromName(
                userInfo.loanMarketCardForV2Response.displayStrategy)
                != LoanMarketDisplayStrategy.LOAN_MARKET_LIST_BANNER_UP;
    }

    public boolean isShowBannerDownV3() {

        // Same rule as isShowBannerDownV2, but the strategy is read from
        // pageUserInfoV3.loanMarketInfo.
        return pageUserInfoV3 != null
                && pageUserInfoV3.loanMarketInfo != null
                && LoanMarketDisplayStrategy.fromName(
                pageUserInfoV3.loanMarketInfo.displayStrategy)
                != LoanMarketDisplayStrategy.LOAN_MARKET_LIST_BANNER_UP;
    }

    /**
     * True only when the HomeCore session is logged out, the given activity reports logged in and
     * the V3 user page asks for authentication. The activity is touched only after the HomeCore
     * check passes.
     */
    public boolean isAutoJumpAuthPage(EasyCashCommonActivity easyCashCommonActivity) {
        return !HomeCore.getInstance().isLoggedIn()
                && easyCashCommonActivity.isLoggedIn()
                && pageUserInfoV3 != null
                && pageUserInfoV3.userPage != null
                && pageUserInfoV3.userPage.needOpenAuthentication;
    }

    public boolean isShowBanner() {
        return banner != null && !CollectionUtils.isEmpty(banner.data);
    }

    /**
     * Walks userInfo, canOrderPageResponse and its URL. Any missing link or empty URL gives an
     * empty string, so callers test for emptiness, as needDisplayH5Loan does.
     */
    @Nullable
    public String getH5LoanUrl() {
        if (userInfo != null
                && userInfo.canOrderPageResponse != null
                && !TextUtils.isEmpty(userInfo.canOrderPageResponse.webCanCreateOrderPageUrl)) {

            return userInfo.canOrderPageResponse.webCanCreateOrderPageUrl;
        }

        return "";
    }

    public boolean isShowNotice() {
        return notice != null && !CollectionUtils.isEmpty(notice.data);
    }

    public boolean isShowMiddle() {
        return middle != null && !CollectionUtils.isEmpty(middle.data);
    }

    /**
     * Any null on either side counts as a change, so a first load with no stored products always
     * reports changed.
     */
    public boolean isProductChanged(HomeProductInfo homeProductInfo) {
        if (product == null
                || homeProductInfo == null
                || product.data == null
                || homeProductInfo.data == null) {
            return true;
        }
        if (this.product.data.size() != homeProductInfo.data.size()) {
            return true;
        } else {
            // Equal sizes plus containsAll, which uses ProductSelectorData.equals, count as
            // unchanged. Order is ignored, and duplicates such as stored [A, A, B] against
            // incoming [A, B, B] also count as unchanged.
            return !this.product.data.containsAll(homeProductInfo.data);
        }
    }

    /**
     * Turns a missing userInfo or an empty status into an empty string, so the result is never
     * null.
     */
    public String getUserDisplayStatus() {
        if (userInfo == null
                || TextUtils.isEmpty(userInfo.displayStatus)) {
            return "";
        }
        return userInfo.displayStatus;
    }

    /**
     * Scans for the smallest lowerLimit, starting from the first product. No products gives zero.
     * Example: limits 500000, 300000 and 800000 give 300000.
     */
    public BigDecimal getLowerLimitAmount() {
        if (product == null || CollectionUtils.isEmpty(product.data)) {
            return BigDecimal.ZERO;
        }

        BigDecimal lowerLimitAmount = product.data.get(0).lowerLimit;

        for (ProductSelectorData productSelectorData : product.data) {
            if (productSelectorData.lowerLimit.compareTo(lowerLimitAmount) < 0) {
                lowerLimitAmount = productSelectorData.lowerLimit;
            }
        }

        return lowerLimitAmount;
    }

    public int getMaxProgress() {
        // Number of slider steps from the lowest limit up to the remaining credit. Rounding mode 0
        // is ROUND_UP at the dividend's scale, so a partial step counts as a whole one. Example:
        // 2050000 credit, 500000 floor and 100000 step give 15.5, rounded to 16.
        BigDecimal maxProgress = userInfo.remainingCredit
                .subtract(getLowerLimitAmount())
                .divide(userInfo.getAmountSlideBarStepAmount(), 0);
        return maxProgress.intValue();
    }

    public int getCurProgress(BigDecimal amount) {
        // Rounding mode 4 is ROUND_HALF_UP at the dividend's scale, and intValue then drops any
        // leftover fraction. Example: 1550000 with a 500000 floor and a 100000 step gives 10.5,
        // rounded to 11.
        BigDecimal curProgress = amount
                .subtract(getLowerLimitAmount())
                .divide(userInfo.getAmountSlideBarStepAmount(), 4);
        return curProgress.intValue();
    }

    /**
     * Falls back to a fixed 100000 when the product section or its stepAmount is absent. This is
     * the same figure DaysPeriodInfo.isAvailable uses for its multiple check.
     */
    public BigDecimal getProductStepAmount() {
        if (product != null && product.stepAmount != null) {
            return product.stepAmount;
        }
        return new BigDecimal(100000);
    }

    /**
     * Each card getter reads one HomeModuleCardKey entry from the V3 moduleCards map by enum name.
     * It returns null when the response, the map or that key is missing, so callers must
     * null-check.
     */
    public Map<String, HomeMainCardElement> getMitraCardElementMap() {
        if (homepageCardInfoV3Response == null || homepageCardInfoV3Response.moduleCards == null) {
            return null;
        }

        Map<String, Map<String, HomeMainCardElement>> moduleCards = homepageCardInfoV3Response.moduleCards;
        return moduleCards.get(HomeModuleCardKey.MITRA_CARD.name());
    }

    public Map<String, HomeMainCardElement> getTkbCardElementMap() {
        if (homepageCardInfoV3Response == null || homepageCardInfoV3Response.moduleCards == null) {
            return null;
        }

        Map<String, Map<String, HomeMainCardElement>> moduleCards = homepageCardInfoV3Response.moduleCards;
        return moduleCards.get(HomeModuleCardKey.TKB_CARD.name());
    }

    /**
     * 主卡片部分元素
     */
    public Map<String, HomeMainCardElement> getMainCardElementMap() {
        if (homepageCardInfoV3Response == null || homepageCardInfoV3Response.moduleCards == null) {
            return null;
        }

        Map<String, Map<String, HomeMainCardElement>> moduleCards = homepageCardInfoV3Response.moduleCards;
        return moduleCards.get(HomeModuleCardKey.MAIN_CARD.name());
    }

    /**
     * 还款计划部分元素
     */
    public Map<String, HomeMainCardElement> getRepaymentCardElementMap() {
        if (homepageCardInfoV3Response == null || homepageCardInfoV3Response.moduleCards == null) {
            return null;
        }

        Map<String, Map<String, HomeMainCardElement>> moduleCards = homepageCardInfoV3Response.moduleCards;
        return moduleCards.get(HomeModuleCardKey.REPAYMENT_CARD.name());
    }

    /**
     * 品牌部分元素
     */
    public Map<String, HomeMainCardElement> getRegulatorCardElementMap() {
        if (homepageCardInfoV3Response == null || homepageCardInfoV3Response.moduleCards == null) {
            return null;
        }

        Map<String, Map<String, HomeMainCardElement>> moduleCards = homepageCardInfoV3Response.moduleCards;
        return moduleCards.get(HomeModuleCardKey.REGULATOR_CARD.name());
    }

    /**
     * 借款市场
     */
    public Map<String, HomeMainCardElement> getLoanMarketCardElementMap() {
        if (homepageCardInfoV3Response == null || homepageCardInfoV3Response.moduleCards == null) {
            return null;
        }

        Map<String, Map<String, HomeMainCardElement>> moduleCards = homepageCardInfoV3Response.moduleCards;
        return moduleCards.get(HomeModuleCardKey.LOAN_MARKET_CARD.name());
    }

    /**
     * True when the V3 layout cannot render: no response, no card map or an empty one, or no
     * MAIN_CARD entry. The absence of other cards does not trigger the fallback.
     */
    public boolean isV3NeedFallbackToV2() {
        return homepageCardInfoV3Response == null
                || homepageCardInfoV3Response.moduleCards == null
                || homepageCardInfoV3Response.moduleCards.isEmpty()
                || homepageCardInfoV3Response.moduleCards.get(HomeModuleCardKey.MAIN_CARD.name()) == null;
    }


    // 获取string原始结构
    public String  originJsonString;


    /**
     * Returns the V3 order's bizCheckInfo, or null when pageUserInfoV3 or its orderInfo is
     * missing.
     */
    public BizCheckResultInfo getBizCheckInfoFromV3() {

        if (pageUserInfoV3 != null) {
            if (pageUserInfoV3.orderInfo != null) {
                return pageUserInfoV3.orderInfo.bizCheckInfo;
            }
        }

        return null;
    }

}
