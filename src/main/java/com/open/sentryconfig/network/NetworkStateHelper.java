/*
 * Keeps a process-wide snapshot of the device network (type, availability, bandwidth, VPN, proxy,
 * DNS servers, losing flag) that callers read through getNetworkState and attachNetworkTags. The
 * singleton registers a ConnectivityManager callback on construction when ACCESS_NETWORK_STATE is
 * granted, and the callback keeps one NetworkState per known Network. onAvailable adds entries;
 * the change callbacks pass their edits through applyNetworkUpdate, which rebuilds
 * lastNetworkState from the active network's entry or else from a merge of all entries.
 * isNetworkAvailable queries the system directly and ignores the snapshot.
 */
package com.open.sentryconfig.network;

import android.Manifest;
import android.annotation.SuppressLint;
import android.content.Context;
import android.net.ConnectivityManager;
import android.net.LinkProperties;
import android.net.Network;
import android.net.NetworkCapabilities;
import android.net.NetworkInfo;
import android.net.NetworkRequest;
import android.os.Build;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.lanvano.supertoolkit.customtools.CollectionUtils;
import com.lanvano.supertoolkit.customtools.CrashReporter;
import com.lanvano.supertoolkit.customtools.Logger;
import com.lanvano.supertoolkit.customtools.SingletonInstanceHolder;
import com.lanvano.supertoolkit.resourcetools.ContextProvider;
import com.open.sentryconfig.Action;
import com.open.sentryconfig.SentryConfig;

import io.reactivex.Flowable;
import io.sentry.ISpan;
import io.sentry.MeasurementUnit;
import io.sentry.Sentry;
import io.sentry.android.core.internal.util.Permissions;

import java.net.InetAddress;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class NetworkStateHelper {
    private static final SingletonInstanceHolder<NetworkStateHelper> instanceHolder = new SingletonInstanceHolder<>(NetworkStateHelper::new);

    private ConnectivityManager getConnectivityManager(@NonNull Context context) {
        return (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
    }

    public static NetworkStateHelper getInstance() {
        return instanceHolder.get();
    }

    /**
     * Volatile, so other threads see each newly assigned snapshot. When the active network's entry
     * is chosen, this is the same object as that map entry, so later edits to the entry show
     * through immediately.
     */
    @NonNull
    private volatile NetworkState lastNetworkState = new NetworkState();

    /**
     * Defaults are available true, type UNKNOWN, zero bandwidth, no VPN, no proxy, not losing, and
     * the current time.
     */
    private void resetLastNetworkState() {
        lastNetworkState = new NetworkState();
    }

    /**
     * The snapshot only starts filling once the singleton is first created; until then, or when
     * registration is skipped, getNetworkState returns a default state.
     */
    private NetworkStateHelper() {
        listenerNetworkInfo();
    }

    /**
     * Entries are created only in onAvailable and removed in onLost; applyNetworkUpdate ignores
     * networks without an entry.
     */
    Map<Network, NetworkState> networkStates = Collections.synchronizedMap(new HashMap<>());

    ConnectivityManager.NetworkCallback networkCallback = new ConnectivityManager.NetworkCallback() {
        // On API 24 and up the callback follows the default network, so a new onAvailable means
        // the default changed and older entries are dropped; below that, entries accumulate until
        // onLost.
        @Override
        public void onAvailable(@NonNull Network network) {
            super.onAvailable(network);
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
                networkStates.clear();
                networkStates.put(network, new NetworkState());
            } else {
                networkStates.put(network, new NetworkState());
            }
        }

        // A blocked network counts as unavailable, and an unblocked one counts as available again.
        @Override
        public void onBlockedStatusChanged(@NonNull Network network, boolean blocked) {
            super.onBlockedStatusChanged(network, blocked);
            applyNetworkUpdate(network, a -> a.available = !blocked);
        }

        // Wi-Fi wins over cellular when both transports are present; any other transport becomes
        // UNKNOWN. Bandwidth values are the platform's link estimates in kbps.
        @Override
        public void onCapabilitiesChanged(@NonNull Network network, @NonNull NetworkCapabilities networkCapabilities) {
            super.onCapabilitiesChanged(network, networkCapabilities);
            applyNetworkUpdate(network, a -> {
                a.lastUpdated = System.currentTimeMillis();
                a.downstreamKbps = networkCapabilities.getLinkDownstreamBandwidthKbps();
                a.upstreamKbps = networkCapabilities.getLinkUpstreamBandwidthKbps();
                a.vpn = networkCapabilities.hasTransport(NetworkCapabilities.TRANSPORT_VPN);
                boolean wifi = networkCapabilities.hasTransport(NetworkCapabilities.TRANSPORT_WIFI);
                boolean cellular = networkCapabilities.hasTransport(NetworkCapabilities.TRANSPORT_CELLULAR);
                if (wifi) {
                    a.networkType = NetworkState.NetworkTyke.wifi;
                } else if (cellular) {
                    a.networkType = NetworkState.NetworkTyke.cellular;
                } else {
                    a.networkType = NetworkState.NetworkTyke.UNKNOWN;
                }
            });
        }

        @Override
        public void onLinkPropertiesChanged(@NonNull Network network, @NonNull LinkProperties linkProperties) {
            super.onLinkPropertiesChanged(network, linkProperties);
            applyNetworkUpdate(network, a -> {
                if (linkProperties.getHttpProxy() != null) {
                    a.hasHttpProxy = true;
                } else {
                    a.hasHttpProxy = false;
                }
                List<InetAddress> dnsServers = linkProperties.getDnsServers();
                if (!CollectionUtils.isEmpty(dnsServers)) {
                    String s = Flowable.fromIterable(dnsServers)
                            .map(InetAddress::getHostAddress)
                            .reduce((aVoid, aVoid2) -> aVoid + "," + aVoid2)
                            .onErrorReturn(e -> "error")
                            .blockingGet();
                    a.dnsServers = s;
                } else {
                    a.dnsServers = "";
                }
                a.lastUpdated = System.currentTimeMillis();
            });
        }

        // losing is never reset on an existing entry; only a fresh entry from onAvailable starts
        // false.
        @Override
        public void onLosing(@NonNull Network network, int maxMsToLive) {
            super.onLosing(network, maxMsToLive);
            applyNetworkUpdate(network, a -> {
                a.losing = true;
            });
        }

        // The unavailable flag is applied before the entry is removed, so the rebuild still sees
        // the lost network; the removal itself triggers no rebuild.
        @Override
        public void onLost(@NonNull Network network) {
            super.onLost(network);
            applyNetworkUpdate(network, a -> {
                a.available = false;
            });
            networkStates.remove(network);
        }

        // Leaves networkStates untouched and only replaces the snapshot with a default marked
        // unavailable.
        @Override
        public void onUnavailable() {
            super.onUnavailable();
            resetLastNetworkState();
            lastNetworkState.available = false;
            lastNetworkState.lastUpdated = System.currentTimeMillis();
        }
    };

    /**
     * Edits the network's entry, then rebuilds the snapshot. It prefers the active network's
     * entry, otherwise copying the highest-typed entry and ORing the flags of all entries. A
     * missing entry or disabled collection resets the snapshot, as does an exception from the
     * edit, which is also reported.
     */
    private void applyNetworkUpdate(Network network, Action<NetworkState> action) {
        NetworkState networkState = networkStates.get(network);
        if (networkState != null && SentryConfig.getInstance().isNetworkOptCollect()) {
            try {
                action.execute(networkState);
            } catch (Exception e) {
                CrashReporter.report(e);
                resetLastNetworkState();
                return;
            }
            List<NetworkState> networkStateList = new ArrayList<>(networkStates.values());
            if (CollectionUtils.isEmpty(networkStateList)) {
                resetLastNetworkState();
                lastNetworkState.available = false;
                return;
            }

            NetworkState networkState1 = null;
            // Failures while looking up the active network are ignored and fall through to the
            // merge.
            try {
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                    Network ac = getConnectivityManager(ContextProvider.getAppContext()).getActiveNetwork();
                    if (ac != null) {
                        networkState1 = networkStates.get(ac);
                    }
                }
            } catch (Exception ignored) {
            }
            if (networkState1 == null) {
                // highest network type first, then merge flags of all known networks
                Collections.sort(networkStateList, (o1, o2) ->
                        -o1.networkType.compareTo(o2.networkType)
                );
                // Enum order is UNKNOWN, ethernet, cellular, wifi, so with a wifi and a cellular
                // entry the wifi entry supplies type and bandwidth, and available is true if
                // either entry is.
                networkState1 = new NetworkState();
                networkState1.copyFrom(networkStateList.get(0));
                for (NetworkState aState : networkStateList) {
                    networkState1.mergeFrom(aState);
                }
            }
            lastNetworkState = networkState1;
            Logger.getInstance().debug(lastNetworkState.toString());
        } else {
            resetLastNetworkState();
        }
    }

    /**
     * Applies the same capability classification as onCapabilitiesChanged to the active network,
     * on API 23 and up only, and only if that network already has an entry.
     */
    private void refreshActiveNetwork(ConnectivityManager connectivityManager, Long aLong) throws Exception {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            Network activeNetwork = connectivityManager.getActiveNetwork();
            if (activeNetwork != null) {
                NetworkCapabilities networkCapabilities = connectivityManager.getNetworkCapabilities(activeNetwork);
                if (networkCapabilities != null) {
                    applyNetworkUpdate(activeNetwork, a -> {
                        a.lastUpdated = System.currentTimeMillis();
                        a.downstreamKbps = networkCapabilities.getLinkDownstreamBandwidthKbps();
                        a.upstreamKbps = networkCapabilities.getLinkUpstreamBandwidthKbps();
                        a.vpn = networkCapabilities.hasTransport(NetworkCapabilities.TRANSPORT_VPN);
                        boolean wifi = networkCapabilities.hasTransport(NetworkCapabilities.TRANSPORT_WIFI);
                        boolean cellular = networkCapabilities.hasTransport(NetworkCapabilities.TRANSPORT_CELLULAR);
                        if (wifi) {
                            a.networkType = NetworkState.NetworkTyke.wifi;
                        } else if (cellular) {
                            a.networkType = NetworkState.NetworkTyke.cellular;
                        } else {
                            a.networkType = NetworkState.NetworkTyke.UNKNOWN;
                        }
                    });
                }
            }

        }
    }

    /**
     * Without the permission or a ConnectivityManager, no callback is registered and the snapshot
     * keeps its defaults. Older versions request internet networks over cellular, Wi-Fi or VPN,
     * and registration errors are reported rather than thrown.
     */
    @SuppressLint("CheckResult")
    private void listenerNetworkInfo() {
        boolean permissionAllowed = Permissions.hasPermission(ContextProvider.getAppContext(), Manifest.permission.ACCESS_NETWORK_STATE);
        if (permissionAllowed) {
            ConnectivityManager connectivityManager = getConnectivityManager(ContextProvider.getAppContext());
            if (connectivityManager != null) {
                try {
                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
                        connectivityManager.registerDefaultNetworkCallback(networkCallback);
                    } else {
                        NetworkRequest build = new NetworkRequest.Builder()
                                .addCapability(NetworkCapabilities.NET_CAPABILITY_INTERNET)
                                .addTransportType(NetworkCapabilities.TRANSPORT_CELLULAR)
                                .addTransportType(NetworkCapabilities.TRANSPORT_WIFI)
                                .addTransportType(NetworkCapabilities.TRANSPORT_VPN)
                                .build();
                        connectivityManager.registerNetworkCallback(build, networkCallback);
                    }
                } catch (Exception e) {
                    CrashReporter.report(e);
                }
            }
        }
    }

    /**
     * Divides by 1000 to two decimals in the default locale, e.g. 15000 gives "15.00Mbps"; zero or
     * negative input gives "0.0Mbps".
     */
    @SuppressLint("DefaultLocale")
    public static String parseKbpsToMbps(long kbps) {
        if (kbps > 0) {
            float v = kbps / 1000f;
            return String.format("%.2fMbps", v);
        }
        return "0.0Mbps";
    }

    /**
     * Returns the same span for chaining, and null unchanged. validTime is the snapshot's age in
     * whole seconds, e.g. 2500 ms gives "2".
     */
    public <T extends ISpan> T attachNetworkTags(T iSpan) {
        if (iSpan != null) {
            if (SentryConfig.getInstance().isNetworkOptCollect()) {
                iSpan.setTag("networkType", lastNetworkState.getNetworkTypeName());
                iSpan.setTag("networkOnlineOpt", "" + lastNetworkState.available);
                iSpan.setTag("daiLi", "" + lastNetworkState.hasHttpProxy);
                iSpan.setTag("xzdk", parseKbpsToMbps(lastNetworkState.getDownstreamKbps()));
                iSpan.setTag("scdk", parseKbpsToMbps(lastNetworkState.getUpstreamKbps()));
                iSpan.setMeasurement("xzdk", lastNetworkState.getDownstreamKbps(), MeasurementUnit.Information.KIBIBYTE);
                iSpan.setMeasurement("scdk", lastNetworkState.getUpstreamKbps());
                iSpan.setTag("vn", "" + lastNetworkState.isVpn());
                iSpan.setTag("validTime", "" + (System.currentTimeMillis() - lastNetworkState.lastUpdated) / 1000);
                iSpan.setTag("isLosing", "" + lastNetworkState.losing);
            }
        }
        return iSpan;
    }

    /**
     * Returns the live snapshot rather than a copy; it may be a map entry that keeps changing.
     */
    public NetworkState getNetworkState() {
        return lastNetworkState;
    }

    /**
     * Mutable holder for one network's attributes, edited in place by the callbacks.
     */
    public static class NetworkState {
        /**
         * Declaration order drives the merge sort in applyNetworkUpdate, where later constants
         * rank higher.
         */
        enum NetworkTyke {
            UNKNOWN,
            ethernet,
            cellular,
            wifi
        }

        private String dnsServers = "";
        private boolean available = true;
        private boolean vpn;
        private long downstreamKbps = 0L;

        private long upstreamKbps = 0L;

        @NonNull
        private NetworkTyke networkType = NetworkTyke.UNKNOWN;
        private long lastUpdated = System.currentTimeMillis();
        private boolean hasHttpProxy;
        private boolean losing;

        public long getDownstreamKbps() {
            return downstreamKbps;
        }

        public boolean isVpn() {
            return vpn;
        }

        public String getNetworkTypeName() {
            return networkType.name();
        }

        public long getUpstreamKbps() {
            return upstreamKbps;
        }

        /**
         * ORs the flags, so each merged flag is true if any merged state has it.
         */
        public void mergeFrom(NetworkState aState) {
            if (aState == null) {
                return;
            }
            vpn |= aState.vpn;
            available |= aState.available;
            this.hasHttpProxy |= aState.hasHttpProxy;

        }

        /**
         * vpn, available, proxy and lastUpdated are not copied; the merge supplies the flags, and
         * lastUpdated keeps the new object's creation time, so validTime counts from the rebuild.
         */
        public void copyFrom(NetworkState aState) {
            if (aState == null) {
                return;
            }
            networkType = aState.networkType;
            upstreamKbps = aState.upstreamKbps;
            downstreamKbps = aState.downstreamKbps;
            losing = aState.losing;
            dnsServers = aState.dnsServers;
        }

        @Override
        public String toString() {
            return super.toString();
        }
    }

    /**
     * Returns false for a null context, a missing permission, no manager, no active network or any
     * exception, and reports only the first exception to Sentry.
     */
    public boolean isNetworkAvailable(@Nullable Context context) {
        if (context != null) {
            boolean accessNetworkState = Permissions.hasPermission(context, Manifest.permission.ACCESS_NETWORK_STATE);
            if (!accessNetworkState) {
                Logger.getInstance().error("Miss ACCESS_NETWORK_STATE permission!");
                return false;
            }
            try {
                ConnectivityManager connectivityManager = getConnectivityManager(context);
                if (connectivityManager == null) {
                    return false;
                }
                NetworkInfo info = connectivityManager.getActiveNetworkInfo();
                if (info == null) {
                    return false;
                }
                return info.isConnected();
            } catch (Exception e) {
                if (!sentryErrorReported) {
                    Sentry.captureException(e);
                    sentryErrorReported = true;
                }
            }
        }
        return false;
    }

    /**
     * Set after the first reported exception and never reset.
     */
    boolean sentryErrorReported = false;
}
