/*
 * Lists the ways the protocol and promotion agreements can end up signed.
 */
package com.lanvano.idnbaselib.model;

//protocol sign status
public enum ProtocolSignStatus {
    ALL_AGREE,
    ALL_DISAGREE,
    ONLY_AGREE_READ_PROTOCOL,
    ONLY_AGREE_PROMOTION,
    DISAGREE_PROMOTION_WITH_DIVERSION
}
