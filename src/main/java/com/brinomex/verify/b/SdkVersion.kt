/*
 * Holds fixed SDK version values and forwards log text to ReportSender under the "xlog" tag,
 * ignoring any failure.
 */
package com.brinomex.verify.b

import com.brinomex.verify.ReportSender

object SdkVersion {
    @JvmStatic
    val SDK_VERSION_NAME: String = "1.0.1"

    @JvmStatic
    val SDK_VERSION_CODE: Int = 101

    @JvmStatic
    fun writeLog(str: String?) {
        try {
            ReportSender.reportString(str ?: "", "xlog")
        } catch (e: Throwable) {
        }
    }
}
