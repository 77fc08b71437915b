/*
 * Base class an app extends to configure the debug tools. Four abstract members supply the server
 * config, scaffold page class name, custom kits and a web-page opener. The open members have
 * defaults that a subclass overrides feature by feature.
 */
package com.caldevio.debugTools.model

import android.content.Context
import com.caldevio.android.bananalibrary.infrastructure.IServerConfig
import com.caldevio.debugTools.dokits.DokitsManager

abstract class AbsMsDebugToolsConfig {
    abstract fun getServerConfig(): IServerConfig

    abstract fun getScaffoldPageClassName(): String?

    abstract fun initCustomKits(dokitsManager: DokitsManager)

    abstract fun openWebPage(context: Context, url: String)

    /**
     * Returns a new empty list on each call unless overridden.
     */
    open fun getWebDoorCommonAddress(): ArrayList<UriLabelModel> = arrayListOf()

    open fun isShowSetWebHeaderKit(): Boolean = false

    open fun isShowDnsFailMockKit(): Boolean = false

    /**
     * Unlike most switches here, this one defaults to on, as does isShowSetEnvKit.
     */
    open fun isDebugServiceEnable(): Boolean = true

    /**
     * Null means no list is supplied, which differs from an empty list.
     */
    open fun getAppFluxWhiteDomainList(): MutableList<String>? = null

    open fun isShowMainIcon(): Boolean = false

    open fun isShakeToOpenDoKit(): Boolean = false

    open fun isShowSetEnvKit(): Boolean = true

    open fun isShowLogHistoryKit(): Boolean = false

    open fun isShowApiCallDetectionKit(): Boolean = false

    open fun isShowSetSwimLaneKit(): Boolean = false

    open fun getDebugPreferenceCls(): Class<*>? = null

    open fun getLoginHistoryClassName(): String? = null
}
