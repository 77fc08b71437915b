/*
 * Reads, writes and deletes typed key-value entries through a ContentProvider, using content URIs
 * built from AUTHORITIES plus an insert, query or delete path. Each public getter and putter
 * passes a fixed type tag to the private get or put, which sends the tag, key and value in the URI
 * or in ContentValues. Every call catches and prints its own exceptions, so a failure shows up as
 * null, false or nothing done. isContentProviderValid checks the provider with a real insert.
 */
package com.caldevio.debugTools.utils

import android.content.ContentValues
import android.content.Context
import android.database.Cursor
import android.net.Uri
import kotlin.jvm.JvmStatic

object KeyValueProviderUtils {
    private const val AUTHORITIES = "content://com.almerix.distribution.KeyValueProvider"
    private const val TYPE_STRING = "string"
    private const val TYPE_INT = "integer"
    private const val TYPE_LONG = "long"
    private const val TYPE_FLOAT = "float"
    private const val TYPE_BOOLEAN = "boolean"
    private const val CONTENT_VALUE_KEY_TYPE = "type"
    private const val CONTENT_VALUE_KEY_KEY = "key"
    private const val CONTENT_VALUE_KEY_VALUE = "value"
    private const val PATH_INSERT = "/sp/insert"
    private const val PATH_QUERY = "/sp/query/"
    private const val PATH_DELETE = "/sp/delete/"

    /**
     * 获取唯一Key
     */
    private inline fun <reified T : Any> get(context: Context, type: String, key: String): T? {
        // Stays null unless a row comes back and T is one of the five handled classes, so any
        // other T, an empty cursor or a thrown exception all give null.
        var value: T? = null
        try {
            var uri = Uri.parse("$AUTHORITIES$PATH_QUERY/$type/$key")
            val valueCursor: Cursor? = context.contentResolver
                .query(uri, null, null, null, null)
            // Only column 0 of the first row is read, and an empty cursor makes moveToFirst return
            // false.
            if (valueCursor != null && valueCursor.moveToFirst()) {
                // The column is read according to the requested result type
                when (T::class) {
                    // Only the String branch tells a NULL column apart from a value. The Boolean
                    // branch reads text, and toBoolean is true only for "true" in any case, so "1"
                    // or "yes" read as false.
                    String::class -> value = getStringOrNull(valueCursor, 0) as T?
                    Boolean::class -> value = valueCursor.getString(0).toBoolean() as T?
                    Int::class -> value = valueCursor.getInt(0) as T?
                    Long::class -> value = valueCursor.getLong(0) as T?
                    Float::class -> value = valueCursor.getFloat(0) as T?
                }
            }
            valueCursor?.close()
        } catch (e: Exception) {
            e.printStackTrace()
        }
        return value
    }

    /**
     * Each getter fixes the type tag and T together, so the tag in the URI always matches the
     * column read.
     */
    @JvmStatic
    fun getBoolean(context: Context, key: String): Boolean? {
        return get(context, TYPE_BOOLEAN, key)
    }

    @JvmStatic
    fun getFloat(context: Context, key: String): Float? {
        return get(context, TYPE_FLOAT, key)
    }

    @JvmStatic
    fun getInt(context: Context, key: String): Int? {
        return get(context, TYPE_INT, key)
    }

    @JvmStatic
    fun getLong(context: Context, key: String): Long? {
        return get(context, TYPE_LONG, key)
    }

    @JvmStatic
    fun getString(context: Context, key: String): String? {
        return get(context, TYPE_STRING, key)
    }

    private fun getStringOrNull(cursor: Cursor, columnIndex: Int): String? {
        return if (cursor.isNull(columnIndex)) {
            null
        } else {
            cursor.getString(columnIndex)
        }
    }

    @JvmStatic
    fun isContentProviderValid(context: Context): Boolean {
        // Returns true whenever insert does not throw, whatever Uri it returns. Each check stores
        // a string entry with key "key" and value "value".
        return try {
            val uri = Uri.parse((AUTHORITIES + PATH_INSERT))
            context.contentResolver.insert(
                uri, ContentValues().apply {
                    put(CONTENT_VALUE_KEY_KEY, "key")
                    put(CONTENT_VALUE_KEY_VALUE, "value")
                    put(CONTENT_VALUE_KEY_TYPE, TYPE_STRING)
                }
            )
            true
        } catch (e: Exception) {
            e.printStackTrace()
            false
        }
    }

    /**
     * 存入唯一Key
     */
    private fun put(context: Context, type: String, key: String, value: Any?) {
        // A value whose class does not match the tag throws ClassCastException inside apply. The
        // catch below prints it, and nothing is inserted.
        try {
            var uri = Uri.parse((AUTHORITIES + PATH_INSERT))
            context.contentResolver.insert(
                uri, ContentValues().apply {
                    put(CONTENT_VALUE_KEY_KEY, key)
                    when (type) {
                        TYPE_STRING -> put(CONTENT_VALUE_KEY_VALUE, value as String)
                        TYPE_INT -> put(CONTENT_VALUE_KEY_VALUE, value as Int)
                        TYPE_LONG -> put(CONTENT_VALUE_KEY_VALUE, value as Long)
                        TYPE_FLOAT -> put(CONTENT_VALUE_KEY_VALUE, value as Float)
                        TYPE_BOOLEAN -> put(CONTENT_VALUE_KEY_VALUE, value as Boolean)
                    }
                    // The tag is stored next to the value, and it is the same tag that get puts in
                    // its query path.
                    put(CONTENT_VALUE_KEY_TYPE, type)
                }
            )
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    /**
     * Each putter's parameter type matches its tag, so the cast in put holds.
     */
    @JvmStatic
    fun putBoolean(context: Context, key: String, value: Boolean) {
        put(context, TYPE_BOOLEAN, key, value)
    }

    @JvmStatic
    fun putFloat(context: Context, key: String, value: Float) {
        put(context, TYPE_FLOAT, key, value)
    }

    @JvmStatic
    fun putInt(context: Context, key: String, value: Int) {
        put(context, TYPE_INT, key, value)
    }

    @JvmStatic
    fun putLong(context: Context, key: String, value: Long) {
        put(context, TYPE_LONG, key, value)
    }

    @JvmStatic
    fun putString(context: Context, key: String, value: String) {
        put(context, TYPE_STRING, key, value)
    }

    /**
     * 移除唯一Key
     */
    @JvmStatic
    fun remove(context: Context, key: String): Boolean {
        // Any count returned by delete counts as success, including 0 when nothing matched. Only
        // an exception sets -1 and gives false.
        var result: Int
        try {
            val uri = Uri.parse("$AUTHORITIES$PATH_DELETE$key")
            result = context.contentResolver.delete(uri, null, null)
        } catch (e: java.lang.Exception) {
            e.printStackTrace()
            result = -1
        }
        return result != -1
    }
}
