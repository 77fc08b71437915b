/*
 * Turns a throwable into its full printed stack trace and sends it through LogReporter, tagged
 * with the environment's app id and SDK type plus any extra key-value pairs.
 */
@file:JvmName("LocalWebResourceContextKt")

package com.almerix.web.preloadresource.localresource

import java.io.PrintWriter
import java.io.StringWriter

fun LocalWebResourceContext.reportError(env: LocalWebResourceManager.WebResourceEnv, code: LogReporter.ErrorCode, exception: Throwable, vararg  params: Pair<String, Any?>) {
  sendReport(env, code, exception.stackTraceOf(), *params)
}

private fun sendReport(
  env: LocalWebResourceManager.WebResourceEnv,
  code: LogReporter.ErrorCode,
  s: String,
  vararg params: Pair<String, Any?>
) {
  LogReporter.create(env.appId.toString(), env.sdkType, code, s).apply {
    // Pairs are added as extras in the order given.
    for (param in params) putExtra(param.first, param.second)
  }.report()
}

private fun Throwable.stackTraceOf(): String {
  val writer = StringWriter()
  printStackTrace(PrintWriter(writer))
  return writer.toString()
}
