/*
 * Signing progress of a contract; MultipleSignInfo.getNextSign treats only NEED_SIGN as still to
 * be signed.
 */
package com.lanvano.idnbaselib.model.sign;

import com.caldevio.android.bananalibrary.models.NoProguard;

@NoProguard
public enum  PrivyInfoSignStatus {
    /**
     * 已发送合同
     */
    SEND_CONTRACT,
    /**
     * 去签约
     */
    NEED_SIGN,
    /**
     * 已签约
     */
    SIGNED
}
