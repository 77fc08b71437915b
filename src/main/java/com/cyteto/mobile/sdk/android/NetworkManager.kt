package com.cyteto.mobile.sdk.android

import android.content.Context
import android.net.ConnectivityManager
import android.net.Network
import android.net.NetworkCapabilities
import android.net.NetworkRequest
import android.os.Handler
import android.os.Looper
import java.io.IOException

/**
 * Holds the process's one pending request for the cellular network. The verification requests must leave
 * the device over the SIM's operator, so they are sent on that network even when Wi-Fi is the
 * default.
 */
internal class NetworkManager private constructor(context: Context) {

    private val connectivity =
        context.applicationContext.getSystemService(Context.CONNECTIVITY_SERVICE) as ConnectivityManager
    private val mainHandler = Handler(Looper.getMainLooper())

    private inner class Pending(
        val availableAction: (Network) -> Unit,
        val unavailableAction: (Exception) -> Unit,
        val releasedAction: () -> Unit
    ) : ConnectivityManager.NetworkCallback() {
        var delivered = false
        val timeout = Runnable { fail(this, IOException("cellular network not available")) }

        override fun onAvailable(network: Network) {
            val first = synchronized(NetworkManager) {
                val first = pending === this && !delivered
                delivered = true
                first
            }
            if (first) {
                mainHandler.removeCallbacks(timeout)
                availableAction(network)
            }
        }

        override fun onUnavailable() {
            fail(this, IOException("cellular network not available"))
        }
    }

    /**
     * Asks for the cellular network. onAvailable runs once it is up; onUnavailable when it can't
     * be had within timeoutMs; onReleased when unregisterNetwork ends the request first. A new
     * request replaces a pending one, which gets onReleased.
     */
    fun requestNetwork(
        timeoutMs: Long,
        onAvailable: (Network) -> Unit,
        onUnavailable: (Exception) -> Unit,
        onReleased: () -> Unit
    ): ConnectivityManager.NetworkCallback {
        unregisterNetwork()
        val request = NetworkRequest.Builder()
            .addCapability(NetworkCapabilities.NET_CAPABILITY_INTERNET)
            .addTransportType(NetworkCapabilities.TRANSPORT_CELLULAR)
            .build()
        val callback = Pending(onAvailable, onUnavailable, onReleased)
        synchronized(NetworkManager) { pending = callback }
        try {
            connectivity.requestNetwork(request, callback)
            mainHandler.postDelayed(callback.timeout, timeoutMs)
        } catch (e: RuntimeException) {
            // Without CHANGE_NETWORK_STATE the request is refused with a SecurityException.
            fail(callback, e)
        }
        return callback
    }

    private fun fail(callback: Pending, error: Exception) {
        val first = synchronized(NetworkManager) {
            val first = pending === callback && !callback.delivered
            callback.delivered = true
            first
        }
        if (first) {
            release(callback)
            callback.unavailableAction(error)
        }
    }

    /** Gives the network back once a request has its result. */
    fun release(callback: ConnectivityManager.NetworkCallback) {
        synchronized(NetworkManager) {
            if (pending === callback) {
                pending = null
            }
        }
        mainHandler.removeCallbacks((callback as Pending).timeout)
        try {
            connectivity.unregisterNetworkCallback(callback)
        } catch (ignore: RuntimeException) {
        }
    }

    /** Ends the pending request, if any; its owner hears onReleased. */
    fun unregisterNetwork(): Boolean {
        val callback = synchronized(NetworkManager) { pending } ?: return false
        release(callback)
        callback.releasedAction()
        return true
    }

    companion object {
        /** The one pending request of the process, whichever context asked for it. */
        private var pending: Pending? = null

        @JvmStatic
        fun getInstance(context: Context): NetworkManager = NetworkManager(context)
    }
}
