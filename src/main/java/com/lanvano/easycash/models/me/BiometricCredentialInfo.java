/*
 * Serializable holder for one flag telling whether the biometric credential is enabled.
 */
package com.lanvano.easycash.models.me;

import java.io.Serializable;

public class BiometricCredentialInfo implements Serializable {
    /**
     * 生物认证凭证是否已经开启
     */
    public boolean enabled;
}
