/*
 * Kinds of DNS resolution recorded per host; UNKNOWN is returned when a host has no record.
 */
package com.open.sentryconfig.network;

public enum DNSParseType {
    /**
     * 系统默认DNS解析
     */
    SYSTEM,

    /**
     * 使用OkHttp回滚方案做的DNS解析
     */
    FALLBACK,

    /**
     * 命中了缓存
     */
    HIT_CACHE,

    UNKNOWN

}
