package com.lanvano.easycash.models;

import androidx.annotation.Keep;

import java.io.Serializable;

/**
 * BundleSize监控配置
 */

@Keep
public class BundleSizeGuardConfig implements Serializable {
    /**
     * 开关
     */
    public boolean isEnabled = false;
    /**
     * 允许范围
     */
    public int limitBytes = 1024 * 1000;

    /**
     * 取limit朝向key细节的topN个，用于上报
     */
    public int keysDetailTopN = 3;
}
