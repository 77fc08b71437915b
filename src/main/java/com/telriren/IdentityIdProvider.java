package com.telriren;

import android.os.IInterface;
import android.os.RemoteException;

/**
 * 设备标识提供接口（AIDL）。
 */
public interface IdentityIdProvider extends IInterface {

    /**
     * @return 标识字符串
     */
    String getSecondaryId() throws RemoteException;

    /**
     * @return 标识字符串
     */
    String getPrimaryId();

    /**
     * @return 标识字符串
     */
    String getTertiaryId();
}
