/*
 * Response for splitting an order amount into an effective part and an invalid part.
 * buildSplitInfoList turns the two amounts into a two-entry list for display.
 */
package com.lanvano.easycash.models;

import java.io.Serializable;
import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.List;

/**
 * 订单金额拆单 响应
 */
public class OrderAmountSplitResponse implements Serializable {

    /**
     * 是否需要拆单，true = 需要
     */
    public boolean needSplit;

    /**
     * 标题
     */
    public String title;

    /**
     * 实际申请金额
     */
    public BigDecimal totalAmount;

    /**
     * 有效金额
     */
    public BigDecimal effectiveAmount;

    /**
     * 无效金额
     */
    public BigDecimal invalidAmount;

    /**
     * 弹框中的提示内容
     */
    public String content;

    /**
     * Puts the larger amount first; on a tie the effective amount comes first. E.g. effective 3000
     * and invalid 5000 give [Pinjaman 1: 5000, not real; Pinjaman 2: 3000, real]. The list always
     * has two entries, whatever needSplit says, and both amounts must be non-null or compareTo
     * throws.
     */
    public List<LoanSplitInfo> buildSplitInfoList() {
        List<LoanSplitInfo> list = new ArrayList<>(2);
        if (invalidAmount.compareTo(effectiveAmount) > 0) {
            list.add(new LoanSplitInfo("Pinjaman 1", invalidAmount, false));
            list.add(new LoanSplitInfo("Pinjaman 2", effectiveAmount, true));
        } else {
            list.add(new LoanSplitInfo("Pinjaman 1", effectiveAmount, true));
            list.add(new LoanSplitInfo("Pinjaman 2", invalidAmount, false));
        }

        return list;
    }

}
