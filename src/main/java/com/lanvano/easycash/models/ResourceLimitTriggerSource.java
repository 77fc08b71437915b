package com.lanvano.easycash.models;

public enum ResourceLimitTriggerSource {
    /**
     * 刚进 App
     */
    INIT,
    /**
     * reLaunch 或者 返回主页时触发
     */
    RESUME,
    /**
     * 切换 Tab 时触发
     */
    TAB_SWITCH,
    /**
     * 下拉刷新时触发
     */
    PULL_REFRESH,
    /**
     * Covers any trigger not matched by the values above.
     */
    OTHER
}
