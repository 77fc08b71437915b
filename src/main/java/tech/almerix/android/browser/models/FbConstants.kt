/*
 * Holds one constant key string naming the local web resource configuration.
 */
package tech.almerix.android.browser.models

object FbConstants {
    /**
     * 本地资源管理配置
     */
    const val SP_KEY_LOCAL_WEB_RESOURCE_CONFIG = "local_web_resource_config"
}
