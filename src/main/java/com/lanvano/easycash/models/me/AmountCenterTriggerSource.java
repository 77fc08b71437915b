/*
 * String constants naming two trigger sources; the private constructor blocks instantiation.
 */
package com.lanvano.easycash.models.me;

public final class AmountCenterTriggerSource {
    public static final String MINE_CARD_AMOUNT_AREA = "MINE_CARD_AMOUNT_AREA";
    public static final String MINE_CARD_DETAIL_TEXT = "MINE_CARD_DETAIL_TEXT";

    private AmountCenterTriggerSource() {}
}
