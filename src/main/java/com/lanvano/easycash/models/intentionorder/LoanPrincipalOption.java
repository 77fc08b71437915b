/*
 * Serializable principal choice with a code, a title, an amount and a nested shadow option of the
 * same type; getPrincipal returns the amount unchanged.
 */
package com.lanvano.easycash.models.intentionorder;

import java.io.Serializable;
import java.math.BigDecimal;

public class LoanPrincipalOption implements Serializable {
    public String code;// 产品代码
    public String title;// 期数主标题，比如：Flexible Term（5~15days）
    public BigDecimal principal;
    public LoanPrincipalOption shadow;

    public BigDecimal getPrincipal() {
        return principal;
    }
}
