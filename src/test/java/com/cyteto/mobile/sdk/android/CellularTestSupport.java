package com.cyteto.mobile.sdk.android;

import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.Uri;
import android.os.Looper;
import android.telephony.TelephonyManager;

import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowNetwork;

import java.util.ArrayList;
import java.util.List;
import java.util.function.BooleanSupplier;

import stub.cyteto.CellularAuthServer;

/** Points the SDK at the stand-in server and plays the device: its SIM and its cellular network. */
public final class CellularTestSupport {
    public static final String CLIENT = "easycash";
    public static final String REDIRECT = "com.lanvano.easycash://cyteto";

    private CellularTestSupport() {
    }

    public static CellularAuthServer server(String simOperator) throws Exception {
        CellularAuthServer server = new CellularAuthServer().client(CLIENT, REDIRECT);
        IPConfiguration config = IPConfiguration.getInstance();
        config.setENV(IPEnvironment.SANDBOX);
        config.setSTAGE_HOST(server.baseUrl());
        config.setCLIENT_ID(CLIENT);
        config.setREDIRECT_URI(Uri.parse(REDIRECT));
        Context context = RuntimeEnvironment.getApplication();
        shadowOf(context.getSystemService(TelephonyManager.class)).setSimOperator(simOperator);
        return server;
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
