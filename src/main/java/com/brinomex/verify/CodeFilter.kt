package com.brinomex.verify

internal object CodeFilter {
    @JvmStatic
    fun containsCode(code: Int): Boolean {
        val cg = ReportStore.getConfigCg()
        return cg != null && cg.contains(code)
    }
}
