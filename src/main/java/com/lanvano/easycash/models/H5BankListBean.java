/*
 * Serializable bank card list, plus the index of the selected entry in that list.
 */
package com.lanvano.easycash.models;

import java.io.Serializable;
import java.util.List;

public class H5BankListBean implements Serializable {
    /**
     * 选中项
     */
    public int selectItemPosition;
    /**
     * 银行个列表
     */
    public List<BankCardInfo> paymentCredentials;
}
