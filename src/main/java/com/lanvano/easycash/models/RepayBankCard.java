/*
 * Describes one repayment channel: name, account number, logo, tag, supported modes and
 * relatedInfo entries, whose first item RepayCardDisplayData reads for link payment. canBeUsed and
 * canCopy are display flags defaulting to false.
 */
package com.lanvano.easycash.models;

import java.util.List;

public class RepayBankCard {

    public String channelType;

    public String channelName;

    public String accountNumber;
    public String logoUrl;
    public String tag;

    public List<MODES> modes;

    public List<RelatedInfo> relatedInfo;

    /**
     * 按照卡片需要加上 `can_be_used` 来标识该卡片是如何展示的
     */
    public boolean canBeUsed;

    /**
     * 标识是否允许复制 {@link #accountNumber} 里的值
     */
    public boolean canCopy;

    public static class MODES {
        public String mode;
        public String desc;
    }

    public static class RelatedInfo {
        public String type;
        public boolean internalOpen;
        public String data;
    }

}
