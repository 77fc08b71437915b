package com.cyteto.mobile.sdk.android;

import static org.robolectric.Shadows.shadowOf;

import android.net.ConnectivityManager;
import android.os.Looper;
import android.telephony.TelephonyManager;

import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowNetwork;

import java.util.ArrayList;
import java.util.List;
import java.util.function.BooleanSupplier;

import stub.brinomex.NumberVerifyServer;
import stub.cyteto.CellularAuthServer;

/** Plays the device: its SIM, whose number the carriers' networks see, and its cellular network. */
public final class CellularTestSupport {

    private CellularTestSupport() {
    }

    /** A SIM of the operator (MCC + MNC) with the number (country code first) is in the device. */
    public static void sim(String simOperator, String msisdn) {
        shadowOf(RuntimeEnvironment.getApplication().getSystemService(TelephonyManager.class)).setSimOperator(simOperator);
        CellularAuthServer.get().subscriber(msisdn);
        NumberVerifyServer.get().subscriber(msisdn);
    }

    /** Brings up the cellular network for every request the SDK has made and not yet got. */
    public static void provideCellularNetwork() {
        ConnectivityManager cm = RuntimeEnvironment.getApplication().getSystemService(ConnectivityManager.class);
        List<ConnectivityManager.NetworkCallback> callbacks = new ArrayList<>(shadowOf(cm).getNetworkCallbacks());
        for (ConnectivityManager.NetworkCallback callback : callbacks) {
            callback.onAvailable(ShadowNetwork.newInstance(100));
        }
    }

    /** Runs the main looper, bringing up the network as requests come, until done holds. */
    public static void runUntil(BooleanSupplier done) throws InterruptedException {
        long end = System.currentTimeMillis() + 10_000;
        while (!done.getAsBoolean()) {
            if (System.currentTimeMillis() > end) {
                throw new AssertionError("timed out");
            }
            provideCellularNetwork();
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(20);
        }
    }
}
