/*
 * Holds the selectable loan products and amount bounds, and answers whether an entered amount is
 * valid and which product id to select for it. Amount checks compare against minAmount and
 * maxAmount, require a multiple of 100000 and, in some methods, a product whose
 * lowerLimit–upperLimit range covers the amount. Selection tries a given id, then
 * defaultChooseProductId, then falls back to getSortDaysOfPeriodList, which groups products by
 * timePeriod and sorts them. Each call builds new group objects, but the products inside are the
 * same objects as in data.
 */
package com.lanvano.easycash.models.home;

import android.text.TextUtils;

import com.lanvano.easycash.models.ProductSelectorData;
import com.lanvano.supertoolkit.customtools.CollectionUtils;

import java.io.Serializable;
import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;

import org.jetbrains.annotations.NotNull;

/**
 * 可选择的产品信息
 */
public class HomeProductInfo implements Serializable {
    public String defaultChooseProductId; // 默认选择的产品id
    public List<ProductSelectorData> data;
    public BigDecimal maxAmount; // 最大额度
    public BigDecimal minAmount; // 最小额度
    public BigDecimal stepAmount; // 递增额度
    public String agreementUrl; // 服务协议的H5链接
    public int maxTerms;  // 最大期数
    public BigDecimal beforeMaxAmount;
    public List<BigDecimal> quickInputAmountList; // 快速输入金额列表

    /**
     * True only when the amount is at least 100000, lies within minAmount..maxAmount inclusive,
     * divides evenly by 100000 and sits inside some product's inclusive range. Example: min
     * 500000, max 3000000, one product 1000000–2000000; 1500000 passes, 1550000 fails on its 50000
     * remainder, 2500000 fails with no covering product.
     */
    public boolean isHaveProduct(BigDecimal money) {
        if (money == null) return false;
        if (CollectionUtils.isEmpty(data)){
            return false;
        }
        if (money.compareTo(new BigDecimal(100000)) < 0){
            return false;
        }

        if (money.compareTo(maxAmount) <= 0 && money.compareTo(minAmount) >= 0) {
            BigDecimal remainder = money.remainder(new BigDecimal(100000));
            if (remainder.compareTo(BigDecimal.ZERO) != 0) {
                return false;
            }
            for (ProductSelectorData selectorData : data) {
                if (money.compareTo(selectorData.upperLimit) <= 0 && money.compareTo(selectorData.lowerLimit) >= 0) {
                    return true;
                }
            }
        }
        return false;
    }


    /**
     * 仅判断金额是否合法
     */
    public boolean isLegalAmount(BigDecimal money) {
        // Unlike isHaveProduct, there is no product range check and no 100000 floor, so when
        // minAmount is at or below zero an amount of 0 passes, since its remainder is zero.
        if (money == null) return false;
        if (money.compareTo(maxAmount) > 0 || money.compareTo(minAmount) < 0) {
            return false;
        }

        BigDecimal remainder = money.remainder(new BigDecimal(100000));
        if (remainder.compareTo(BigDecimal.ZERO) != 0) {
            return false;
        }

        return true;
    }

    /**
     * Codes: 102 for null or below minAmount, 101 above maxAmount, 103 when not a multiple of
     * 100000, 100 when a product range covers the amount, 104 otherwise, including an empty
     * product list. Checks run in that order, so 2050000 with maxAmount 2000000 yields 101, not
     * 103.
     */
    public String isLegalAmountCode(BigDecimal money) {
        if (money == null) {
            return "102";
        }
        if (money.compareTo(maxAmount) > 0) {
            return "101";
        }
        if (money.compareTo(minAmount) < 0) {
            return "102";
        }

        BigDecimal remainder = money.remainder(new BigDecimal(100000));
        if (remainder.compareTo(BigDecimal.ZERO) != 0) {
            return "103";
        }

        for (ProductSelectorData selectorData : data) {
            if (money.compareTo(selectorData.upperLimit) <= 0 && money.compareTo(selectorData.lowerLimit) >= 0) {
                return "100";
            }
        }

        return "104";
    }


    /**
     * 用户输入额度后选中的产品id
     *
     * @param originMoney    当前申请额度
     */
    public String getChooseProductId(BigDecimal originMoney, String defaultSelect) {
        // Three tiers, each gated by isAvailable(originMoney): the product matching defaultSelect,
        // then the one named by defaultChooseProductId, then a sorted fallback scan; null when
        // nothing qualifies.
        if (CollectionUtils.isEmpty(data)) {
            return null;
        }
        // 可能原来的期数不可选了，那就选最高期数的
        for (ProductSelectorData selectorData : data) {
            if (TextUtils.equals(defaultSelect, selectorData.productId) && selectorData.isAvailable(originMoney)) {
                return defaultSelect;
            }
        }

        ProductSelectorData defaultProduct = getDefaultChooseProduct();
        if (defaultProduct != null && defaultProduct.isAvailable(originMoney) && !TextUtils.isEmpty(defaultProduct.productId)) {
            return defaultProduct.productId;
        }

        List<DaysPeriodInfo> list = getSortDaysOfPeriodList();
        if (CollectionUtils.isEmpty(list)) {
            return null;
        }

        // Groups are ascending by timePeriod and products by terms, so walking both backward tries
        // the longest period and highest terms first; groups 7 and 14 with terms 1 and 3 are tried
        // as 14/3, 14/1, 7/3, 7/1.
        for (int i = list.size() - 1; i >= 0; i--) {
            DaysPeriodInfo dayPeriod = list.get(i);
            if (dayPeriod == null || CollectionUtils.isEmpty(dayPeriod.productSelectorDataList)) {
                continue;
            }
            // 从期数最高的产品开始选择
            for (int j = dayPeriod.productSelectorDataList.size() - 1 ; j >= 0 ; j -- ){
                ProductSelectorData productSelectorData = dayPeriod.productSelectorDataList.get(j);
                if (productSelectorData.isAvailable(originMoney)){
                    return productSelectorData.productId;
                }
            }
        }
        return null;
    }

    public ProductSelectorData getDefaultChooseProduct() {
        // Returns the first product whose productId equals defaultChooseProductId, or null when
        // that id is empty or absent.
        if (!TextUtils.isEmpty(defaultChooseProductId)) {
            for (ProductSelectorData selectorData : data) {
                if (defaultChooseProductId.equals(selectorData.productId)) {
                    return selectorData;
                }
            }
        }
        return null;
    }

    public String getDefaultShowProductId(BigDecimal originMoney) {
        // Passing defaultChooseProductId as defaultSelect makes the first two selection tiers test
        // the same product.
        return getChooseProductId(originMoney, defaultChooseProductId);
    }

    /**
     * 按照期限分组并且重新设置最大跟最小额度
     *
     * @return 分组列表
     */
    public List<DaysPeriodInfo> getDaysOfPeriodList() {
        // Groups keep the order in which each timePeriod first appears, and each group's limits
        // widen to its members' smallest lowerLimit and largest upperLimit. Example: A(7,
        // 100000–500000), B(14), C(7, 200000–800000) gives [7: 100000–800000, A, C] and [14: B].
        List<DaysPeriodInfo> daysPeriodInfoList = new ArrayList<>();
        // 重新分组
        for (ProductSelectorData selectorData : data) {
            if (CollectionUtils.isEmpty(daysPeriodInfoList)) {
                daysPeriodInfoList.add(getDaysOfPeriodInfo(selectorData));
            } else {
                for (int i = 0; i < daysPeriodInfoList.size(); i++) {
                    DaysPeriodInfo dpi = daysPeriodInfoList.get(i);
                    if (dpi.timePeriod == selectorData.timePeriod) {
                        dpi.upperLimitMoney = selectorData.upperLimit.max(dpi.upperLimitMoney);
                        dpi.lowerLimitMoney = selectorData.lowerLimit.min(dpi.lowerLimitMoney);
                        dpi.productSelectorDataList.add(selectorData);
                        break;
                    } else if (i == daysPeriodInfoList.size() - 1) {
                        daysPeriodInfoList.add(getDaysOfPeriodInfo(selectorData));
                        break;
                    }
                }
            }
        }
        return daysPeriodInfoList;
    }

    /**
     * 获取期限及期数排序后的分组列表
     */
    public List<DaysPeriodInfo> getSortDaysOfPeriodList() {
        // Sorts the fresh groups and their product lists in place; Collections.sort is stable, so
        // equal terms keep their order from data.
        List<DaysPeriodInfo> daysPeriodInfoList = getDaysOfPeriodList();
        // 对期限进行排序，按照从小到大的顺序
        Collections.sort(daysPeriodInfoList, new Comparator<DaysPeriodInfo>() {
            @Override
            public int compare(DaysPeriodInfo o1, DaysPeriodInfo o2) {
                return o1.timePeriod - o2.timePeriod;
            }
        });
        // 对相应的期数分组内进行排序
        for (int i = 0; i < daysPeriodInfoList.size(); i++) {
            Collections.sort(daysPeriodInfoList.get(i).productSelectorDataList, new Comparator<ProductSelectorData>() {
                @Override
                public int compare(ProductSelectorData o1, ProductSelectorData o2) {
                    return o1.terms - o2.terms;
                }
            });
        }
        return daysPeriodInfoList;
    }

    @NotNull
    private DaysPeriodInfo getDaysOfPeriodInfo(ProductSelectorData selectorData) {
        DaysPeriodInfo dpi = new DaysPeriodInfo();
        dpi.timePeriod = selectorData.timePeriod;
        dpi.periodContent = selectorData.periodContent;
        dpi.timePeriodContent = selectorData.timePeriodContent;
        dpi.lowerLimitMoney = selectorData.lowerLimit;
        dpi.upperLimitMoney = selectorData.upperLimit;
        dpi.productSelectorDataList.add(selectorData);
        return dpi;
    }
}
