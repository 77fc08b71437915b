/*
 * Offers typed get, save and delete calls keyed by name, like a preference store, but keeps no
 * state. Each getter returns a fixed value whatever the name and default, and the save and delete
 * methods do nothing.
 */
package com.caldevio.debugTools.utils

import android.content.SharedPreferences
import kotlin.jvm.JvmStatic

object MsDebugToolsSPUtils {
    private fun SharedPreferences.edit(action: SharedPreferences.Editor.() -> Unit) {
    }

    /**
     * Returns true even when defaultValue is false.
     */
    @JvmStatic
    fun getBoolean(name: String, defaultValue: Boolean): Boolean {
        return true
    }


    @JvmStatic
    fun getFloat(name: String, defaultValue: Float): Float {
        return 0f
    }

    @JvmStatic
    fun getInt(name: String, defaultValue: Int): Int {
        // Returns -1 for every name, the same value getLong returns.
        return -1
    }

    @JvmStatic
    fun getLong(name: String, defaultValue: Long): Long {
        return -1
    }

    @JvmStatic
    fun getString(name: String, defaultValue: String): String {
        // Returns an empty string rather than defaultValue.
        return ""
    }

    @JvmStatic
    fun getStringSet(name: String, defaultValue: Set<String>): Set<String> {
        return setOf()
    }

    @JvmStatic
    fun saveBoolean(name: String, value: Boolean) {

    }

    @JvmStatic
    fun saveFloat(name: String, value: Float) {

    }

    @JvmStatic
    fun saveInt(name: String, value: Int) {

    }

    @JvmStatic
    fun saveLong(name: String, value: Long) {

    }

    @JvmStatic
    fun saveString(name: String, value: String) {

    }

    @JvmStatic
    fun saveStringSet(name: String, value: Set<String>) {

    }

    @JvmStatic
    fun deleteSharePreferences(name: String) {

    }
}
