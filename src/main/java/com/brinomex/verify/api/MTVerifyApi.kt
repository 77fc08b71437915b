package com.brinomex.verify.api

import android.app.Activity
import android.content.Context
import com.brinomex.verify.Logger
import com.brinomex.verify.VerifyImpl

/**
 * IP号码认证服务入口类
 */
object MTVerifyApi {

    /**
     * Every entry point shares this one instance, created when the object is first used.
     */
    private val impl = VerifyImpl()

    /**
     * 初始化IP号码认证服务
     *
     * @param context 应用上下文
     * @param appkey 应用密钥
     * @param environment IP环境，默认为沙箱环境
     * @param callback 初始化结果回调
     */
    @JvmStatic
    fun init(
        context: Context,
        appkey: String,
        environment: IPEnvironment = IPEnvironment.SANDBOX,
        callback: InitCallback? = null
    ) {
        impl.init(context, appkey, environment, callback)
    }

    /**
     * 检测手机号码的覆盖状态
     *
     * @param context 应用上下文
     * @param phoneNumber 需要检测的手机号
     * @param callback 覆盖状态回调
     */
    @JvmStatic
    fun checkCoverage(context: Context, phoneNumber: String, callback: CoverageCallback? = null) {
        impl.checkCoverage(context, phoneNumber, callback)
    }

    /**
     * 获取授权token
     *
     * @param activity 当前Activity
     * @param countryCode 国家代码
     * @param phoneNumber 手机号码
     * @param callback 授权结果回调
     */
    @JvmStatic
    fun startAuthentication(activity: Activity, countryCode: String, phoneNumber: String, callback: AuthenticationCallback? = null) {
        impl.startAuthentication(activity, countryCode, phoneNumber, callback)
    }

    /**
     * 设置日志开关
     *
     * @param enable true 开启日志, false 关闭日志
     */
    @JvmStatic
    fun setLogEnable(enable: Boolean) {
        // This switch is global to Logger, so it also covers the IPv6 report logs.
        Logger.setEnabled(enable)
    }

}
