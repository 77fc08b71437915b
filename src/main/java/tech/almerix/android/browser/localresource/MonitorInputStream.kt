package tech.almerix.android.browser.localresource

import io.sentry.ISpan
import io.sentry.SpanStatus
import java.io.FilterInputStream
import java.io.InputStream
import tech.almerix.android.browser.FbManager

/**
 * 在流关闭时结束 Sentry span，并回调 [onClose]
 *
 * @param onClose 在 close 释放流时回调，仅在 [FbManager] 初始化完成后才会被调用
 */
internal class MonitorInputStream(
    private val inputStream: InputStream,
    private val span: ISpan?,
    private val onClose: (() -> Unit)?,
) : FilterInputStream(inputStream) {

    override fun close() {
        // If closing the wrapped stream throws, neither the span nor onClose runs.
        super.close()

        // Sentry - 查询是否在使用离线文件
        span?.o(SpanStatus.OK)

        // 仅在 FbManager 初始化完成后回调
        if (FbManager.isInitialized) onClose?.invoke()
    }
}
