package tech.almerix.android.browser.event

/**
 * 事件监听器接口的父接口
 */
interface FbOnEventListener
