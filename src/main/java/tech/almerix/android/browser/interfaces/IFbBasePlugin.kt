package tech.almerix.android.browser.interfaces

import android.content.Context
import android.view.View
import com.github.lzyzsd.jsbridge.BridgeWebView

/**
 * 插件基础接口
 */
interface IFbBasePlugin {
    /**
     * 远程资源请求
     */
    fun onResourceRequest(
        url: String?,
        referrer: String?,
    )

    /**
     * 页面加载完成
     */
    fun onPageFinished(url: String?)

    /**
     * 页面开始加载
     */
    fun onPageStarted(url: String?)

    /***
     * 初始化插件
     *
     * @param appContext App上下文
     */
    fun initialize(
        appContext: Context,
        configName: String?,
    )

    /**
     * Web页面地址变更
     */
    fun onUrlChanged(url: String?)

    /**
     * 插件是否已加载完资源
     */
    fun isResourceLoaded(): Boolean

    /**
     * 插件是否已加载完HTML资源
     */
    fun isHtmlResourceLoaded(): Boolean

    /**
     * 绑定页面
     */
    fun bindWebView(
        view: BridgeWebView?,
        url: String?,
    )

    /**
     * 错误发生
     *
     * @param url 出错页面URL
     */
    fun onPageError(
        view: View,
        url: String?,
    )

    /**
     * 销毁插件
     */
    fun onDestroy()
}
