package com.brinomex.verify

import java.util.concurrent.ExecutorService
import java.util.concurrent.Executors

/**
 * Threads of the SDK: one serial thread for the verification steps, a pool for report I/O.
 */
internal object TaskExecutor {
    private val background: ExecutorService = Executors.newSingleThreadExecutor { r -> Thread(r, "MTVerify-bg").apply { isDaemon = true } }
    private val io: ExecutorService = Executors.newCachedThreadPool { r -> Thread(r, "MTVerify-io").apply { isDaemon = true } }

    @JvmStatic
    fun background(): ExecutorService = background

    @JvmStatic
    fun io(): ExecutorService = io
}
