/*
 * Declares persisted debug toggles with display titles; the Factory companion creates the single
 * instance through its private constructor by reflection.
 */
package com.caldevio.debugTools.preference

/**
 * @ClassName MsDTPreferences
 */
class MsDTPreferences private constructor() : DebugPreferences<MsDTPreferences>() {

    companion object : Factory<MsDTPreferences>()

    var autoUpdate by preference(true) shownAs "自动更新开关"

    var showOneLogin by preference(true) shownAs "快捷登录开关"

    var logRecordEnable by preference(false) shownAs "日志记录开关"
    /**
     * Stored by constant name, so the DisplayName labels do not affect what is saved.
     */
    var dokitMainIconState by preference(MainIconState.DEFAULT) shownAs "DoKit悬浮开关"

    enum class MainIconState {
        @DisplayName("显示")
        SHOW,

        @DisplayName("隐藏")
        HIDE,

        @DisplayName("默认")
        DEFAULT
    }
}
