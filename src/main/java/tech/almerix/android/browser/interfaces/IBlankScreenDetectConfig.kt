/*
 * Exposes read-only settings for blank screen detection: a load timeout, four sampling rates and a
 * maximum color threshold, all supplied by implementers.
 */
package tech.almerix.android.browser.interfaces

interface IBlankScreenDetectConfig {
    /** 加载超时时间 */
    val loadTimeout: Int

    /** 采样率 */
    val samplingRate: Double

    /** 截屏采样率 */
    val screenShotSamplingRate: Double

    /** 错误上报采样率 */
    val errorReportRate: Double

    /** 像素采样率 */
    val pixelSamplingRate: Double

    /** 最大颜色阈值 */
    val maxColorThreshold: Double
}
