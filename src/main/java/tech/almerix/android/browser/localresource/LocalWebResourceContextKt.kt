/*
 * Sends error reports through FbLogReporter. reportError turns a throwable into its printed stack
 * trace and passes it to report. report builds a reporter for the error code, attaches each pair
 * as a parameter in order, and sends it.
 */
@file:JvmName("LocalWebResourceContextKt")

package tech.almerix.android.browser.localresource

import java.io.PrintWriter
import java.io.StringWriter
import tech.almerix.android.browser.utils.FbLogReporter

/**
 * Reports the stack trace of [exception] under [code]
 */
internal fun LocalWebResourceContext.reportError(
    code: FbLogReporter.ErrorCode,
    exception: Throwable,
    vararg params: Pair<String, Any>
) {
    report(code, exception.stackTraceToString(), *params)
}

internal fun report(code: FbLogReporter.ErrorCode, message: String, vararg params: Pair<String, Any>) {
    FbLogReporter.forErrorCode(code, message).run {
        params.forEach { putParam(it.first, it.second) }
        report()
    }
}

internal fun Throwable.stackTraceToString(): String {
    val sw = StringWriter()
    printStackTrace(PrintWriter(sw))
    return sw.toString()
}
