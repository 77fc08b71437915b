/*
 * Serializable event that reports an added, updated or deleted bank account and whether the
 * selected bank changed.
 */
package com.lanvano.easycash.models.bank;

import java.io.Serializable;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

public class BankAccountChangeEvent implements Serializable {

    @Retention(RetentionPolicy.SOURCE)
    public @interface BankChangeType {
        //删除
        int DELETED = 0;
        //添加
        int ADD = 1;
        //更新
        int UPDATE = 2;

    }

    /**
     * The constructor does not set this; assign it after construction when it is needed.
     */
    public String bankAccountName;

    /**
     * Should hold one of the BankChangeType constants; the int is not checked.
     */
    public int bankChangeType;

    public boolean isChangeSelectedBank;

    public BankAccountChangeEvent(int bankChangeType, boolean isChangeSelectedBank) {
        this.bankChangeType = bankChangeType;
        this.isChangeSelectedBank = isChangeSelectedBank;
    }
}
