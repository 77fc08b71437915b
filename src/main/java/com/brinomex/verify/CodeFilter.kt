package com.brinomex.verify

internal object CodeFilter {
    @JvmStatic
    fun containsCode(code: Int): Boolean {
        val cg = ReportStore.configCg
        return cg != null && cg.contains(code)
    }
}
