/*
 * Obtains an Android cellular Network with internet capability and blocks the caller until the
 * network arrives or a timeout passes. obtainCellularNetwork reuses a cached network while it is
 * still valid. Otherwise requestCellularNetwork registers a NetworkCallback, and
 * awaitCellularNetwork waits on a one-shot CountDownLatch that the callback releases on
 * availability or unavailability. The callback thread and the waiting thread share currentNetwork
 * and the latch. release unregisters the callback and clears the cached network; callers must
 * invoke it when done, because the request stays registered until then.
 */
package com.lanvano.easycash.net;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.Network;
import android.net.NetworkCapabilities;
import android.net.NetworkRequest;
import android.text.TextUtils;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.lanvano.easycash.models.CellularNetworkResultBean;
import com.lanvano.supertoolkit.customtools.Logger;

import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;

public class CellularNetworkManager {
    private final Context appContext;
    private ConnectivityManager connectivityManager;

    /**
     * Recreated with a count of one on every request. It is counted down by onAvailable, by
     * onUnavailable, by a SecurityException or by the cached-network shortcut, and any of these
     * lets await return.
     */
    private CountDownLatch connectLatch;

    @Nullable
    private CellularNetworkListener cellularNetworkListener;

    private ConnectivityManager.NetworkCallback networkCallback;
    /**
     * Last network delivered by onAvailable. It is cleared when that same network is lost, by
     * onUnavailable and by release.
     */
    private Network currentNetwork;
    @Nullable
    private LogListener logListener;


    public CellularNetworkManager(Context context, @Nullable LogListener logListener) {
        this.appContext = context.getApplicationContext();
        this.connectivityManager = (ConnectivityManager) appContext.getSystemService(Context.CONNECTIVITY_SERVICE);
        this.logListener = logListener;
    }

    /**
     * Drops null or empty messages, then writes to the shared Logger and, if one is set, to the
     * LogListener.
     */
    private void log(String msg){
        if (TextUtils.isEmpty(msg)) return;

        Logger.getInstance().log(msg);
        if (logListener != null) {
            logListener.onLog(msg);
        }
    }

    private void requestCellularNetwork() {
        // Arms a fresh latch before any path can count it down, so awaitCellularNetwork never
        // waits on an earlier latch that is already at zero.
        connectLatch = new CountDownLatch(1);
        // A cached network is reused here only if it still reports both internet capability and
        // cellular transport.
        if (currentNetwork != null) {
            NetworkCapabilities caps = connectivityManager.getNetworkCapabilities(currentNetwork);
            boolean stillValid = caps != null
                    && caps.hasCapability(NetworkCapabilities.NET_CAPABILITY_INTERNET)
                    && caps.hasTransport(NetworkCapabilities.TRANSPORT_CELLULAR);
            if (stillValid) {
                log("Cellular network already available and valid.");
                connectLatch.countDown();
                return;
            } else {
                log("Cellular network reference exists but is no longer valid, will request again.");
                currentNetwork = null;
            }
        }

        NetworkRequest request = new NetworkRequest.Builder()
                .addTransportType(NetworkCapabilities.TRANSPORT_CELLULAR)
                .addCapability(NetworkCapabilities.NET_CAPABILITY_INTERNET)
                .build();

        // Unregisters any earlier callback before a new one is created, so the previous request is
        // not left registered. release also clears currentNetwork.
        release();
        networkCallback = new ConnectivityManager.NetworkCallback() {
            @Override
            public void onAvailable(@NonNull Network network) {
                super.onAvailable(network);
                log("Cellular network available: " + network);
                currentNetwork = network;

                if (cellularNetworkListener != null) {
                    cellularNetworkListener.onAvailable2(network);
                }

                // Counted down only after currentNetwork is set, so the waiting thread sees the
                // network once await returns.
                connectLatch.countDown();
            }

            @Override
            public void onLost(@NonNull Network network) {
                super.onLost(network);
                log("Cellular network lost: " + network);
                if (network.equals(currentNetwork)) {
                    currentNetwork = null;


                    if (cellularNetworkListener != null) {
                        cellularNetworkListener.onLost2();
                    }
                }
            }

            @Override
            public void onUnavailable() {
                super.onUnavailable();
                log("Cellular network unavailable.");
                currentNetwork = null;

                if (cellularNetworkListener != null) {
                    cellularNetworkListener.onUnavailable2();
                }

                // Releases the latch with currentNetwork null, which awaitCellularNetwork reports
                // as released but not ready.
                connectLatch.countDown();
            }
        };

        log("Requesting cellular network...");
        try {
            connectivityManager.requestNetwork(request, networkCallback);
        } catch (SecurityException e) {
            log("SecurityException when requesting network. Check permissions." + e.getMessage());
            connectLatch.countDown();
        }
    }

    /**
     * The result is ready only when the latch was released within the timeout and currentNetwork
     * is non-null. For example, a 5-second timeout with no callback returns false after 5 seconds,
     * together with whatever currentNetwork holds at that moment.
     */
    private CellularNetworkResultBean awaitCellularNetwork(long timeout, TimeUnit unit) {
        boolean ready = false;
        try {
            log("Waiting for cellular network...");
            boolean arrived = connectLatch.await(timeout, unit);

            if (arrived && currentNetwork != null) {
                log("Cellular network is ready.");
                ready = true;
            } else if (!arrived){
                log("Timeout waiting for cellular network.");
            } else {
                log("Cellular network not obtained after wait, latch was released but network is null.");
            }

        } catch (InterruptedException e) {
            log("Interrupted while waiting for cellular network." + e.getMessage());
            // Restores the interrupt flag so code further up the stack can still see the
            // interruption.
            Thread.currentThread().interrupt();
        }

        return new CellularNetworkResultBean(ready, currentNetwork);
    }

    /**
     * 释放请求，调用方务必调用
     */
    public void release() {
        // Unregistering a callback that is not registered throws IllegalArgumentException. That
        // exception is logged and ignored, so release can be called repeatedly.
        if (networkCallback != null) {
            try {
                log("Releasing cellular network request.");
                connectivityManager.unregisterNetworkCallback(networkCallback);
            } catch (IllegalArgumentException e) {
                log("NetworkCallback was not registered or already unregistered: " + e.getMessage());
            }
            networkCallback = null;
        }
        currentNetwork = null;
    }

    /**
     * 获取蜂窝网络，这个方法会等timeout时间，如果希望静默，请在线程中执行
     */
    public CellularNetworkResultBean obtainCellularNetwork(long timeout, TimeUnit unit) {
        // This fast path checks only internet capability, not cellular transport, and returns
        // without touching the latch or the callback.
        if (currentNetwork != null) {
            NetworkCapabilities caps = connectivityManager.getNetworkCapabilities(currentNetwork);
            boolean stillValid = caps != null
                    && caps.hasCapability(NetworkCapabilities.NET_CAPABILITY_INTERNET);

            if (stillValid) {
                log("Cellular network already available and valid, return directly.");
                return new CellularNetworkResultBean(true, currentNetwork);
            } else {
                log("Cellular network reference exists but is no longer valid, will request again.");
                currentNetwork = null;
            }
        }

        // The order matters: the request arms the latch that the await then waits on.
        requestCellularNetwork();
        return awaitCellularNetwork(timeout, unit);
    }

    /**
     * Hooks that the NetworkCallback invokes. The field holding a listener is nullable and is
     * checked before each call.
     */
    public interface CellularNetworkListener {

        void onAvailable2(Network network);

        void onLost2();

        void onUnavailable2();
    }

    /**
     * Receives every non-empty log message alongside the shared Logger.
     */
    public interface LogListener{
        void onLog(String msg);
    }
}
