package com.caldevio.android.browser.jsbridge

/**
 * Groups constant names under one internal object; no members are declared yet.
 */
internal object FbJsMethodConstants {

    // JSMethod 是定义 H5 调用 Native 的方法名称

}
