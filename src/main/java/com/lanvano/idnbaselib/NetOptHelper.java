/*
 * Lets other modules supply the OkHttp Dns resolver that networking code obtains through getDns,
 * falling back to Dns.SYSTEM.
 */
package com.lanvano.idnbaselib;

import androidx.annotation.NonNull;

import okhttp3.Dns;

public class NetOptHelper {

    private static DnsHolder dnsHolder = () -> Dns.SYSTEM;

    public static Dns getDns() {
        // provideDns is called on every call, so a registered holder may return a different Dns
        // each time.
        return dnsHolder.provideDns();
    }

    public static void registerDnsHolder(@NonNull DnsHolder dnsHolder) {
        NetOptHelper.dnsHolder = dnsHolder;
    }

    public interface DnsHolder {
        Dns provideDns();
    }


}
