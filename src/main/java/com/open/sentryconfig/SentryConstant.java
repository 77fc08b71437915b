/*
 * Public holder for an operation-name interface that declares no members.
 */
package com.open.sentryconfig;

public class SentryConstant {

    public interface OP {
    }
}
