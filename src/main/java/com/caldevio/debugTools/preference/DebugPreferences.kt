/*
 * Property delegates that store debug settings in one private SharedPreferences file, read and
 * written under the property's name unless a key is given. Subclasses declare fields with
 * preference(...), optionally wrapped by shownAs to attach a display title, and each delegate
 * reaches the shared store through thisRef. Factory, used as a companion, builds a single instance
 * of its type argument by reflection on first use. The store opens lazily, so the tools' context
 * must be set before any setting is first read or written.
 */
package com.caldevio.debugTools.preference

import android.content.Context
import android.content.SharedPreferences
import com.caldevio.debugTools.MsDebugToolsManager
import java.lang.reflect.ParameterizedType
import kotlin.properties.ReadWriteProperty
import kotlin.reflect.KClass
import kotlin.reflect.KProperty

/**
 * @ClassName DebugPreferences
 * @Description DoKit 配置管理工具。
 *
 * @property fileName 文件名
 * @property sharedPreferences 内部私有，用于存储数据
 */
open class DebugPreferences<T> {

    private val fileName = "debug_preference"

    protected fun preference(defaultValue: Boolean, key: String? = null) = BooleanPreference(defaultValue, key)

    /**
     * Wraps any delegate so it behaves the same but also carries a title, as in preference(true)
     * shownAs "X".
     */
    protected infix fun <T> ReadWriteProperty<in DebugPreferences<*>, T>.shownAs(name: String) =
        PreferenceUIWrapper(this, PreferenceUIConfig(name))

    protected fun preference(defaultValue: String, key: String? = null) = StringPreference(defaultValue, key)

    protected fun <T : Enum<T>> preference(defaultValue: T, key: String? = null) = EnumPreference(defaultValue, key)

    /**
     * 生成环境 + 调试环境：通过lam表达式来创建类。
     */
    abstract class Factory<T> {
        operator fun invoke(action: T.() -> Unit) {
            whenDebug(action)
        }

        inline fun <R> select(release: R, debug: T.() -> R): R {
            return release
        }

        fun whenDebug(action: T.() -> Unit) {
            select(Unit) {
                action(instance)
            }
        }

        // Reads the type argument from the subclass's generic superclass, so a companion declared
        // as Factory<MsDTPreferences> yields MsDTPreferences. It then calls that type's first
        // declared constructor with access forced, so a private no-argument constructor works, and
        // lazy keeps the one instance it creates.
        private val instance: T by lazy {
            // 反射创建对象。
            val parameterizedType = javaClass.genericSuperclass as ParameterizedType
            parameterizedType.actualTypeArguments.first()
                .let { it as Class<*> }
                .declaredConstructors.first()
                .also { it.isAccessible = true }
                .newInstance() as T
        }
    }

    class BooleanPreference(private val defaultValue: Boolean, private val key: String? = null) :
        ReadWriteProperty<DebugPreferences<*>, Boolean> {

        override fun getValue(thisRef: DebugPreferences<*>, property: KProperty<*>): Boolean {
            // The key falls back to the property name, so a field named autoUpdate is stored under
            // "autoUpdate".
            return thisRef.sharedPreferences.getBoolean(key ?: property.name, defaultValue)
        }

        override fun setValue(thisRef: DebugPreferences<*>, property: KProperty<*>, value: Boolean) {
            // apply updates the in-memory values at once and writes them to disk in the
            // background.
            thisRef.sharedPreferences.edit()
                .putBoolean(key ?: property.name, value)
                .apply()
        }
    }

    class StringPreference(private val defaultValue: String, private val key: String? = null) :
        ReadWriteProperty<DebugPreferences<*>, String> {

        override fun getValue(thisRef: DebugPreferences<*>, property: KProperty<*>): String {
            return thisRef.sharedPreferences.getString(key ?: property.name, defaultValue)!!
        }

        override fun setValue(thisRef: DebugPreferences<*>, property: KProperty<*>, value: String) {
            thisRef.sharedPreferences.edit()
                .putString(key ?: property.name, value)
                .apply()
        }
    }

    class EnumPreference<T : Enum<T>>(private val defaultValue: T, private val key: String? = null) :
        ReadWriteProperty<DebugPreferences<*>, T> {

        override fun getValue(thisRef: DebugPreferences<*>, property: KProperty<*>): T {
            // Stores the constant's name and maps it back by searching the property's enum type. A
            // missing value or an unknown name such as "OTHER" gives the default, while "HIDE"
            // gives HIDE.
            return thisRef.sharedPreferences.getString(key ?: property.name, null)?.let { enumStr ->
                (property.returnType.classifier as? KClass<*>)?.java?.enumConstants?.firstOrNull {
                    (it as Enum<*>).name == enumStr
                }
            } as? T ?: defaultValue
        }

        override fun setValue(thisRef: DebugPreferences<*>, property: KProperty<*>, value: T) {
            thisRef.sharedPreferences.edit()
                .putString(key ?: property.name, value.name)
                .apply()
        }
    }

    class PreferenceUIWrapper<T>(
        val real: ReadWriteProperty<in DebugPreferences<*>, T>,
        val uiConfig: PreferenceUIConfig
    ) : ReadWriteProperty<DebugPreferences<*>, T> {

        /**
         * Forwards both reads and writes to the wrapped delegate unchanged; only uiConfig is
         * added.
         */
        override fun getValue(thisRef: DebugPreferences<*>, property: KProperty<*>): T {
            return real.getValue(thisRef, property)
        }

        override fun setValue(thisRef: DebugPreferences<*>, property: KProperty<*>, value: T) {
            return real.setValue(thisRef, property, value)
        }
    }

    open class PreferenceUIConfig(val title: String)

    /**
     * Created on first access and cached; throws IllegalStateException if
     * MsDebugToolsManager.context is still null at that moment.
     */
    private val sharedPreferences by lazy {
        (MsDebugToolsManager.context ?: throw IllegalStateException("Context is null!"))
            .getSharedPreferences(fileName, Context.MODE_PRIVATE)
    }
}
