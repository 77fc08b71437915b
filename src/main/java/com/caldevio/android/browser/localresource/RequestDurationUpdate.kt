/*
 * Callback that writes a span's elapsed time, in milliseconds, into a console resource item and
 * pushes that item to the console tools.
 */
package com.caldevio.android.browser.localresource

import com.caldevio.android.browser.debugTools.VConsoleTools
import com.caldevio.android.browser.models.VConsoleData
import io.sentry.ISpan
import java.util.concurrent.TimeUnit
import kotlin.jvm.internal.Ref

class RequestDurationUpdate(
    private val interceptSpan: ISpan?,
    private val vConsoleHtmlData: Ref.ObjectRef<VConsoleData.ResourceItem>,
    private val vConsoleTools: VConsoleTools?
) : () -> Unit {

    override fun invoke() {
        updateDuration()
    }

    fun updateDuration() {
        // Stays null until the span has a finish date, and then the item shows 0ms; a 2,500,000 ns
        // diff shows 2ms.
        val duration = interceptSpan?.finishDate?.let {
            it.diff(interceptSpan.startDate)
        }
        vConsoleHtmlData.element?.duration =
            "${TimeUnit.NANOSECONDS.toMillis(duration ?: 0)}ms"
        vConsoleTools?.updateJsCss(true, vConsoleHtmlData.element)
    }
}
