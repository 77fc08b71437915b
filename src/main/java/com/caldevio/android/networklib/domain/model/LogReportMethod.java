/*
 * Kotlin Function1 that takes report arguments; Java implementations must return null for Void.
 */
package com.caldevio.android.networklib.domain.model;

import kotlin.jvm.functions.Function1;

@FunctionalInterface
public interface LogReportMethod extends Function1<LogReportMethodArgs, Void> {
}
