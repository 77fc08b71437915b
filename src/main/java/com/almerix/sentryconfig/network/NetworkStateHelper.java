/*
 * Keeps a process-wide snapshot of network conditions taken from Sentry breadcrumb data, and
 * offers a connectivity check. updateFromBreadcrumb builds a new NetworkState and swaps it into a
 * volatile field. Readers such as getState therefore see either the previous or the new snapshot
 * whole, never a half-filled one. isConnected asks Sentry's ConnectivityChecker and reports only
 * its first failure.
 */
package com.almerix.sentryconfig.network;

import android.content.Context;

import androidx.annotation.Nullable;
import androidx.annotation.RestrictTo;

import com.lanvano.supertoolkit.customtools.SingletonInstanceHolder;

import io.sentry.Breadcrumb;
import io.sentry.NoOpLogger;
import io.sentry.Sentry;
import io.sentry.android.core.internal.util.ConnectivityChecker;

@RestrictTo(RestrictTo.Scope.LIBRARY)
public class NetworkStateHelper {
    static class NetworkState {
        /**
         * Values are kept as text; these defaults stand until the first breadcrumb update.
         */
        private String downloadBandwidth = "-1";
        private String uploadBandwidth = "-1";
        private String vpnActive = "false";
        private String networkType = "null";
        private String signalStrength = "-1";

        /**
         * The static setters take the target so the outer class can fill a fresh instance
         * completely before publishing it.
         */
        static void setDownloadBandwidth(NetworkState state, String downloadBandwidth) {
            state.downloadBandwidth = downloadBandwidth;
        }

        static void setVpnActive(NetworkState state, String vpnActive) {
            state.vpnActive = vpnActive;
        }

        static void setNetworkType(NetworkState state, String networkType) {
            state.networkType = networkType;
        }

        static void setSignalStrength(NetworkState state, String signalStrength) {
            state.signalStrength = signalStrength;
        }

        static void setUploadBandwidth(NetworkState state, String uploadBandwidth) {
            state.uploadBandwidth = uploadBandwidth;
        }

        public String getVpnActive() {
            return vpnActive;
        }

        public String getNetworkType() {
            return networkType;
        }
    }

    private static final SingletonInstanceHolder<NetworkStateHelper> instanceHolder = new SingletonInstanceHolder<>(NetworkStateHelper::new);

    public static NetworkStateHelper getInstance() {
        return instanceHolder.get();
    }

    private interface SentryNetworkStateKey {}

    /**
     * Replaced as a whole by updateFromBreadcrumb, never changed after it is published.
     */
    private volatile NetworkState state;
    // Set once the first connectivity check failure has been reported
    boolean reported;

    private NetworkStateHelper() {
        this.state = new NetworkState();
        this.reported = false;
    }

    public NetworkState getState() {
        return state;
    }

    public boolean isConnected(@Nullable Context context) {
        // A null context counts as not connected without any check.
        if (context == null) {
            return false;
        }
        try {
            return ConnectivityChecker.getConnectionStatus(context, NoOpLogger.getInstance())
                         == ConnectivityChecker.Status.CONNECTED;
        } catch (Exception e) {
            // Any exception counts as not connected; only the first is sent to Sentry, since the
            // flag is never reset.
            if(!this.reported) {
                Sentry.captureException(e);
                this.reported = true;
            }
        }
        return false;
    }

    @RestrictTo(RestrictTo.Scope.LIBRARY)
    public void updateFromBreadcrumb(Breadcrumb breadcrumb) {
        if (breadcrumb == null) {
            return;
        }
        // String.valueOf turns a missing key's null into the text "null", so absent fields are
        // stored as "null" instead of keeping earlier values.
        final String download_bandwidth = String.valueOf(breadcrumb.getData("download_bandwidth"));
        final String upload_bandwidth = String.valueOf(breadcrumb.getData("upload_bandwidth"));
        final String vpn_active = String.valueOf(breadcrumb.getData("vpn_active"));
        final String network_type = String.valueOf(breadcrumb.getData("network_type"));
        final String signal_strengh = String.valueOf(breadcrumb.getData("signal_strength"));

        NetworkState updatedState = new NetworkState();
        NetworkState.setDownloadBandwidth(updatedState,download_bandwidth);
        NetworkState.setUploadBandwidth(updatedState, upload_bandwidth);
        NetworkState.setVpnActive(updatedState, vpn_active);
        NetworkState.setNetworkType(updatedState, network_type);
        NetworkState.setSignalStrength(updatedState, signal_strengh);
        // This single write publishes all five values together.
        this.state = updatedState;
    }
}
