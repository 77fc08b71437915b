/*
 * Stand-in for the TikTok Business SDK's event names (not the real library): the names the app sends.
 */
package com.tiktok.appevents.base;

public enum EventName {
    REGISTRATION,
    LOAN_APPLICATION,
    LOAN_APPROVAL
}
