/*
 * Records how a host was resolved; UNKNOWN stands for hosts never recorded.
 */
package com.almerix.sentryconfig.network;

public enum DNSParseType {
    SYSTEM,
    FALLBACK,
    HIT_CACHE,
    UNKNOWN,
}
