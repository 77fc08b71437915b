/*
 * Models an instalment bill page: instalment rows, jbp order rows placed before them, and display
 * extras. UI positions count jbp rows first, so instalment index i is position i plus the jbp
 * count, while the repayment sum and id list take an index into instalmentList alone.
 */
package com.lanvano.easycash.models.order;

import androidx.annotation.Nullable;

import com.lanvano.easycash.models.UnionRepaymentInfo;
import com.lanvano.easycash.models.bill.CollectionReductionGuide;
import com.lanvano.easycash.models.home.HomePageGuideBubbleInfo;
import com.lanvano.supertoolkit.customtools.CollectionUtils;

import java.io.Serializable;
import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.Objects;

public class InstalmentListBody implements Serializable {
    public int total;
    public BigDecimal totalUnpaidAmount;
    public List<InstalmentForBillInfo> instalmentList;
    public List<JbpOrderBillInfo> jbpOrderList;
    public ReminderGuide reminderGuide;
    public AmountResponse amountResponse;
    /**
     * Keys are instalment indexes as decimal strings; preProcessTitleMap copies each value's title
     * onto that row.
     */
    public Map<String, ContentBean> indexToContentMap;
    public String reminderExpResult;
    public String fraudAlert;
    public RepayButtonInfo repayButtonInfo;
    public HomePageGuideBubbleInfo instalmentPageGuideBubbleInfo;
    @Nullable
    public List<UnionRepaymentInfo> unionRepaymentInfoResponseList;
    public CollectionReductionGuide collectionReductionGuide;

    /**
     * fraudAlert, repayButtonInfo, the guide bubble, the union repayment list and the collection
     * reduction guide are left out, so bodies differing only there are equal.
     */
    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (o == null || getClass() != o.getClass()) return false;
        InstalmentListBody that = (InstalmentListBody) o;
        return total == that.total &&
                Objects.equals(totalUnpaidAmount, that.totalUnpaidAmount) &&
                Objects.equals(instalmentList, that.instalmentList) &&
                Objects.equals(jbpOrderList, that.jbpOrderList) &&
                Objects.equals(reminderGuide, that.reminderGuide) &&
                Objects.equals(amountResponse, that.amountResponse) &&
                Objects.equals(indexToContentMap, that.indexToContentMap)&&
                Objects.equals(reminderExpResult, that.reminderExpResult);
    }

    @Override
    public int hashCode() {
        return Objects.hash(total, totalUnpaidAmount, instalmentList, jbpOrderList, reminderGuide, amountResponse, indexToContentMap,reminderExpResult);
    }

    /**
     * Among enabled rows, keeps the last one less than three days (259200000 ms) from billing and
     * stops at the first enabled one that is not; disabled rows are skipped. Example:
     * millisToBillingDate of 1d, 2d, 5d gives 1, plus 2 jbp rows gives 3.
     */
    public int getDefaultSelectedPosition() {
        int selectedPos = 0;
        if (!CollectionUtils.isEmpty(instalmentList)) {
            for (int i = 0; i < instalmentList.size(); i++) {
                InstalmentForBillInfo info = instalmentList.get(i);
                if (!info.disable) {
                    //259200000L 为3天的毫秒数
                    if (info.millisToBillingDate >= 259200000L) {
                        break;
                    }
                    selectedPos = i;
                }
            }
        }
        return selectedPos + getJbpOrderListSize();
    }

    /**
     * Returns 0 when total is not positive.
     */
    public int getAllSelectedPosition() {
        return total > 0 ? total - 1 : 0;
    }

    /**
     * Up to 4 rows all show; beyond that, the first row from index 3 more than three days from
     * billing makes the count its index + 1, else all show. Example: 6 rows with the first such
     * row at index 4 gives 5, plus the jbp count.
     */
    public int getDefaultShowInstalmentNum() {
        int defaultShowTotal = getJbpOrderListSize();
        if (CollectionUtils.isEmpty(instalmentList)) return defaultShowTotal;

        int size = instalmentList.size();
        if (size <= 4) {//不超过4个账单时全部展示
            return size + defaultShowTotal;
        } else {
            for (int i = 3; i < size; i++) {//从第四个账单开始查找距出账超过3天的账单
                if (instalmentList.get(i).millisToBillingDate > 259200000L) {
                    return i + 1 + defaultShowTotal;//下标为i，展示个数为i+1
                }
            }
        }
        return size + defaultShowTotal;
    }

    public int getJbpOrderListSize() {
        return CollectionUtils.isEmpty(jbpOrderList) ? 0 : jbpOrderList.size();
    }


    /**
     * True only with no jbp rows and default selection at total - 1.
     */
    public boolean isDefaultSelectedAll() {
        return getDefaultSelectedPosition() == total - 1 && getJbpOrderListSize() == 0;
    }

    public boolean isDefaultShowAll() {
        return getDefaultShowInstalmentNum() == total;
    }

    /**
     * Non-numeric or out-of-range keys are skipped; instalmentList must be non-null when the map
     * has entries.
     */
    public void preProcessTitleMap() {
        if (CollectionUtils.isEmpty(indexToContentMap)) return;

        for (Map.Entry<String, ContentBean> entry : indexToContentMap.entrySet()) {
            int index;
            try {
                index = Integer.parseInt(entry.getKey());
            } catch (NumberFormatException e) {
                continue;
            }

            ContentBean bean = entry.getValue();
            if (index >= instalmentList.size() || index < 0) continue;
            instalmentList.get(index).divisionTitle = bean.title;
        }
    }

    /**
     * Returns the position of the first instalment row, which is the jbp count; with no
     * instalments, the last jbp position, or -1 if there are no jbp rows either.
     */
    public int getFirstOldTypeBillPosition(){
        return CollectionUtils.isEmpty(instalmentList) ? getJbpOrderListSize() - 1 : getJbpOrderListSize();
    }

    /**
     * Adds amounts of enabled rows 0 through position; amounts 100, 50 (disabled), 30 at position
     * 2 give 130. position must be below the list size.
     */
    public BigDecimal getNormalBillsRepaymentMoney(int position) {
        BigDecimal repaymentMoney = BigDecimal.ZERO;
        if (CollectionUtils.isEmpty(instalmentList)) {
            return repaymentMoney;
        }
        for (int i = 0; i <= position; i++) {
            InstalmentForBillInfo billInfo = instalmentList.get(i);
            if (!billInfo.disable) {
                repaymentMoney = repaymentMoney.add(billInfo.amount);
            }
        }
        return repaymentMoney;
    }

    /**
     * Same range and enabled rule as the sum above, collecting instalment ids instead.
     */
    public ArrayList<String> getInstalmentIdList(int position) {
        ArrayList<String> instalmentIdList = new ArrayList<>();
        if (!CollectionUtils.isEmpty(instalmentList)) {
            for (int i = 0; i <= position; i++) {
                InstalmentForBillInfo billInfo = instalmentList.get(i);
                if (!billInfo.disable) {
                    instalmentIdList.add(billInfo.instalmentId);
                }
            }
        }
        return instalmentIdList;
    }

    /**
     * Returns the first entry only, or null when the list is empty.
     */
    @Nullable
    public UnionRepaymentInfo getUnionRepaymentInfo(){
        if(CollectionUtils.isEmpty(unionRepaymentInfoResponseList)){
            return null;
        }
        return unionRepaymentInfoResponseList.get(0);
    }
}
