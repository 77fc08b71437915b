/*
 * Gives the config's initCustomKits hook a place to edit kit groups; neither edit call applies its
 * wrapper.
 */
package com.caldevio.debugTools.dokits

import android.app.Application
import com.didichuxing.doraemonkit.kit.AbstractKit

class DokitsManager(val application: Application) {
    /**
     * A new map on each call, so changes to the result are not kept.
     */
    fun getKits(): LinkedHashMap<String, List<AbstractKit>> = linkedMapOf()

    fun editNormalFuncGroup(wrapper: (ArrayList<AbstractKit>) -> Unit) {
        // no-op
    }

    fun editMoreSettingGroup(wrapper: (ArrayList<AbstractKit>) -> Unit) {
        // no-op
    }
}
