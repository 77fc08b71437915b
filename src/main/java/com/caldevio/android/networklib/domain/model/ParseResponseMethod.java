/*
 * Kotlin Function1 that turns a raw response string into a DomainList.
 */
package com.caldevio.android.networklib.domain.model;

import kotlin.jvm.functions.Function1;

@FunctionalInterface
public interface ParseResponseMethod extends Function1<String, DomainList> {
}
