/*
 * Single-method contract that answers yes or no for a given host string.
 */
package com.lanvano.idnbaselib.webview.track;

public interface IThirdPartyChecker {
    boolean isThirdParty(String host);
}
