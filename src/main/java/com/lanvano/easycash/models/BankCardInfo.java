/*
 * Models one bank account or e-wallet shown to the user, with its status, error texts and popup
 * settings. Equality and hashing use only paymentMethod and credentialId. Two instances with the
 * same pair therefore count as one card in sets and maps even when their names, status or texts
 * differ. The nested PopupTypeEnum and BankStatusEnum each turn a name string into a constant
 * through valueForName and fall back to UN_KNOW for names they do not know.
 */
package com.lanvano.easycash.models;

import androidx.annotation.Nullable;

import java.io.Serializable;
import java.util.Objects;

/**
 * 银行卡Model
 *
 */
public class BankCardInfo implements Serializable {
    /**
     * 账号id
     */
    public String credentialId;

    /**
     * 银行名
     */
    public String bankName;

    /**
     * 银行账号
     */
    public String accountNumber;

    /**
     * 账户姓名
     */
    public String name;
    /**
     * 姓名是否可编辑
     */
    public boolean canModifyName;
    /**
     * 状态
     */
    public BankStatusEnum status;

    /**
     * 银行图标Url
     */
    public String bankLogoUrl;

    /**
     * 是否为电子钱包
     */
    public boolean ewallet;

    /**
     * 报错信息
     */
    public String errRemind;

    /**
     * 银行余额状态
     */
    public String transferStatus;

    /**
     * 银行code
     */
    public String bankCode;

    /**
     * 支付方式
     */
    public String paymentMethod;

    /**
     *不可用提示文案
     */
    public String errRemindTitleForPopup;

    /**
     *不可用提示文案
     */
    public String errRemindContentForPopup;

    /**
     *popup提示文案类型，1-银行卡紧急情况(电子钱包+编辑) 2-无银行卡（编辑+注册） 3-之前审核失败（注册+去编辑）
     */
    public PopupTypeEnum popupType;

    /**
     * 左边按钮文案
     */
    public String popupLeftButtonText;

    /**
     * 右边按钮文案
     */
    public String popupRightButtonText;

    /**
     * 无效警告文案（银行卡名）
     */
    public String errRemindForName;
    /**
     * 无效警告文案（银行卡账号）
     */
    public String errRemindForBankAccount;

    /**
     * 已废弃
     */
    @Deprecated
    public String errRemindForBankType;

    @Override
    public boolean equals(@Nullable Object obj) {
        if (this == obj) {
            return true;
        }

        // Compares exact classes, so an instance of a subclass never equals a BankCardInfo, even
        // when the key fields match.
        if (obj == null || obj.getClass() != this.getClass()) {
            return false;
        }

        BankCardInfo other = (BankCardInfo) obj;
        // Objects.equals treats two nulls as equal, so cards that both have null paymentMethod and
        // credentialId are equal.
        return Objects.equals(paymentMethod, other.paymentMethod)
                && Objects.equals(credentialId, other.credentialId);
    }

    @Override
    public int hashCode() {
        // Hashes the same two fields that equals compares, so equal cards always produce the same
        // hash.
        return Objects.hash(paymentMethod, credentialId);
    }

    public enum PopupTypeEnum {
        /**
         * 1-银行卡紧急情况(电子钱包+编辑)
         */
        EWALLET_AND_EDIT,
        /**
         * 2-无银行卡（编辑+注册）
         */
        EDIT_AND_REGISTER,
        /**
         * 3-之前审核失败（注册+去编辑）
         */
        AUTHENTICATION_AND_REGISTER,

        UN_KNOW;

        /**
         * Matching is exact and case-sensitive: "EDIT_AND_REGISTER" returns that constant, while
         * "edit_and_register" throws IllegalArgumentException, which is caught and turned into
         * UN_KNOW. A null name makes valueOf raise NullPointerException, which this catch does not
         * cover.
         */
        public static PopupTypeEnum valueForName(String name) {
            try {
                return valueOf(name);
            } catch (IllegalArgumentException e) {
                return UN_KNOW;
            }
        }

    }

    /**
     * Status:1-可用（电子钱包）2-不可用 3-紧急状态（因为余额不足会显示该状态） 4审核中
     */
    public enum BankStatusEnum {

        AVAILABLE, UNAVAILABLE, PENDING, IN_REVIEW, UN_KNOW;

        /**
         * Works like PopupTypeEnum.valueForName: any status string that is not an exact constant
         * name, lowercase ones included, becomes UN_KNOW.
         */
        public static BankStatusEnum valueForName(String name) {
            try {
                return valueOf(name);
            } catch (IllegalArgumentException e) {
                return UN_KNOW;
            }
        }
    }

}
