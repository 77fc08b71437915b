/*
 * Builds error logs from a code, a message and key–value params, then sends them; the throwable
 * variant first flattens the stack trace to text.
 */
@file:JvmName("LocalWebResourceContextKt")

package com.caldevio.android.browser.localresource

import com.caldevio.android.browser.utils.FbLogReporter
import java.io.PrintWriter
import java.io.StringWriter

fun LocalWebResourceContext.sendServerLog(
    code: FbLogReporter.ErrorCode, exception: Throwable, vararg params: Pair<String, Any?>
){
    sendServerLog(code, exception.toLogMessage(), *params)
}


/**
 * Returns the full printed stack trace, causes included, as one string.
 */
fun Throwable.toLogMessage(): String {
    val sw = StringWriter()
    printStackTrace(PrintWriter(sw))
    return sw.toString()
}


fun sendServerLog(
    code: FbLogReporter.ErrorCode, message: String, vararg params: Pair<String, Any?>
) {
    val log = FbLogReporter.createErrorLog(code, message)
    params.forEach {
        log.put(it.first, it.second)
    }
    log.send()
}
