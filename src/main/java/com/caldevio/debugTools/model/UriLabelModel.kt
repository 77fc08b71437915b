/*
 * Serializable title and value pair, the element type of the config's web-door address list.
 */
package com.caldevio.debugTools.model

import java.io.Serializable

data class UriLabelModel(
    val title: String?=null,
    val value: String?=null,
    val isTitleAsValue: Boolean = false
) : Serializable {

    // Equality only looks at title and value; isTitleAsValue is ignored.
    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        // Exact class comparison, so null or any other type is unequal.
        if (javaClass != other?.javaClass) return false
        other as UriLabelModel
        if (title != other.title) return false
        if (value != other.value) return false
        return true
    }

    /**
     * Hashes only title and value, matching equals, with null as 0; for example, both null gives
     * 31 * 0 + 0 = 0.
     */
    override fun hashCode(): Int {
        var result = title?.hashCode() ?: 0
        result = 31 * result + (value?.hashCode() ?: 0)
        return result
    }
}
